package app.ui;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.archive.format.ui.FilterPanel;

/**
 *   The LabeledTextField class is a GUI component which puts together a
 * horizontal combo containing a JLabel and a JTextField.  The intended use is
 * to provide a labeled textfield to which values can be assigned or view the
 * values it contains.
 */
public class LabeledTextField extends JPanel
{
    private FilterPanel owner;
    private JTextField textField;

    /**
     * Public constructor.
     * @param owner as a <code>SettingsDialog</code>
     * @param message as a <code>String</code>
     * @param length as an <code>int</code>
     * @param gap as an <code>int</code>
     */
    public LabeledTextField(FilterPanel owner,
                            String message,
                            int length,
                            int gap)
    {
        this.owner = owner;

        Dimension dim;

        super.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );

        dim = new Dimension(500, 20);
        this.setPreferredSize(dim);
        this.setMaximumSize(dim);

        JLabel label = new JLabel( message );
        textField = new JTextField( "", length );

        if ( gap > 0 )
        {
            this.add(Box.createHorizontalStrut(gap));
        }
        this.add(label);
        this.add(Box.createHorizontalStrut( 6 ));
        this.add(textField);
    }

    /**
     * @return The value the textfield contains as a <code>String</code>
     */
    public String getValue()
    {
        return textField.getText();
    }

    /**
     * Sets the value of the textfield
     * @param s as a <code>String</code>
     */
    public void setValue( String s )
    {
        textField.setText( s );
    }

    /**
     * Sets the tooltip text of the textfield.
     * @param text as a <code>String</code>
     */
    public void setToolTipText(String text)
    {
        textField.setToolTipText(text);
    }

    /**
     * Sets whether the textfield is editable.
     * @param editable as a  <code>boolean</code>
     */
    public void setFieldEditable(boolean editable)
    {
        textField.setEditable(editable);
    }
}
