/*
 * A plain text field that keeps its FileTablePanel; getTextField returns the field itself.
 */
package app.ui;

import javax.swing.JTextField;

class EditorTextField extends JTextField
{
    private FileTablePanel owner;

    EditorTextField(FileTablePanel owner)
    {
        this.owner = owner;
    }

    JTextField getTextField()
    {
        return this;
    }
}
