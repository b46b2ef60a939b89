package app.ui;

import javax.swing.JTextField;

/** The in-cell editor of a file name (the extension is not part of the text). */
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
