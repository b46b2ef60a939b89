/*
 * Keyboard listener for the file table. A typed backspace runs the panel's delete, which asks for
 * confirmation. Pressing and releasing Shift sets and clears the panel's shift-held flag.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyHandler
implements KeyListener
{
    private FileTablePanel owner;


    public void keyTyped(KeyEvent event) 
    {
        // keyTyped reports characters, not key codes, so backspace arrives here as '\b'.
        char key = event.getKeyChar();
        char backspaceKey = '\b';
        if (key == backspaceKey)
            owner.deleteSelected();
    }
    
    
    public void keyPressed(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT)
            FileTablePanel.setShiftHeldOf(owner, true);
    }
    
    
    public void keyReleased(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT)
            FileTablePanel.setShiftHeldOf(owner, false);
    }

    
    KeyHandler(FileTablePanel owner)
    {
        this.owner = owner;
    }
}
