/*
 * A text document that keeps only the characters Character.isDigit accepts, which include digits
 * of other scripts. It beeps once through the field's toolkit for each character it drops.
 */
package app.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IntegerDocument extends PlainDocument
{
    private IntegerField field;

    IntegerDocument(IntegerField field)
    {
        this.field = field;
    }

    public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException
    {
        // Null insertions are ignored.
        if (str == null)
        {
            return;
        }
        char[] source = str.toCharArray();
        char[] result = new char[source.length];
        int count = 0;
        for (int i = 0; i < source.length; i++)
        {
            if (Character.isDigit(source[i]))
            {
                result[count++] = source[i];
            }
            else
            {
                IntegerField.getToolkit(field).beep();
            }
        }
        // The kept digits are inserted in order: "1a2" inserts "12" with one beep, and input with
        // no digits inserts an empty string.
        super.insertString(offset, new String(result, 0, count), attributes);
    }
}
