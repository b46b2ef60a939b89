package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 *   The ButtonPanel class represents a panel containing a row or column of
 * buttons separated by fixed spacers.  It is an extension of JPanel and can
 * place open space before or after the buttons.
 */
public class ButtonPanel extends JPanel
{
    JButton[] buttons;    
    Component[] spacers;
    
    public static final int LEFT         = 0;
    public static final int RIGHT        = 1;
    public static final int GLUE_START   = 10;
    public static final int GLUE_END     = 11;
    public static final int GLUE_BOTH    = 12;
    public static final int GLUE_MIDDLE  = 13;
    public static final int GLUE_ALL     = 14;
    
    /**
     * ButtonPanel public constructor.
     * @param buttonTitles as a <code>String[]</code>
     * @param buttonTips as a <code>String[]</code>
     * @param buttonActions as an <code>ActionListener[]</code>
     * @param alignment as an <code>int</code>
     * @param glue as an <code>int</code>
     */
    public ButtonPanel(String[] buttonTitles, String[] buttonTips,
                          ActionListener[] buttonActions, int alignment, int glue)
    {
        super();
        
        this.setLayout( new BoxLayout( this, alignment ) );
        
        int size;
        int limit;
        
        size = buttonTitles.length;
        limit = size - 1;
        buttons = new JButton[size];
        spacers = new Component[limit];
        
        // loop, creating buttons
        for (int i=0;i<size;i++)
        {
            buttons[i] = new IconButton(buttonTitles[i]);
            
            if (buttonTips[i] != null)
            {
                buttons[i].setToolTipText(buttonTips[i]);
            }
        }
        
        addListeners(buttonActions);
        
        // loop, creating spacers
        Dimension dim;
        
        if (alignment == BoxLayout.X_AXIS)
        {
            dim = new Dimension( 6, 0 );
        }
        else
        {
            dim = new Dimension( 0, 6 );
        }
        
        for (int i=0;i<limit;i++)
        {
            spacers[i] = Box.createRigidArea(dim);
        }
        
        // leading glue, depending on glue position and axis
        if (alignment == BoxLayout.X_AXIS)
        {
            if ((glue==GLUE_START) || (glue==GLUE_BOTH) || 
                (glue==GLUE_ALL))
            {
                this.add( Box.createHorizontalGlue() );
            }
        }
        else if (alignment == BoxLayout.Y_AXIS)
        {
            if (glue==GLUE_START)
            {
                this.add( Box.createVerticalGlue() );
            }
        }

        // internal loop, placing buttons and spacers
        for (int i=0;i<size;i++)
        {
            this.add(buttons[i]);
            
            if (i < limit)
            {
                this.add(spacers[i]);
            }
        }
        
        // trailing glue, depending on glue position and axis
        if (alignment == BoxLayout.X_AXIS)
        {
            if ((glue==GLUE_END) || (glue==GLUE_BOTH) || (glue==GLUE_ALL))
            {
                this.add( Box.createHorizontalGlue() );
            }
        }
        else if (alignment == BoxLayout.Y_AXIS)
        {
            if (glue==GLUE_END)
            {
                this.add( Box.createVerticalGlue() );
            }
        }
    }

    private void addListeners(ActionListener[] listeners)
    {
        if (listeners.length >= buttons.length)
        {
            for (int i=0;i<buttons.length;++i)
            {
                buttons[i].addActionListener(listeners[i]);
            }
        }
    }
}
