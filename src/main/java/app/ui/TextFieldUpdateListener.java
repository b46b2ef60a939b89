/*
 * Watches the text documents of a SlotPanel's current and total fields and, on each insert or
 * removal, passes the edited field to the panel's applyField. The field is found by comparing the
 * event's document with each field's document by identity. A document belonging to neither field
 * fails a Preconditions check with a message the decrypt helper builds.
 */
package app.ui;

import app.archive.format.Preconditions;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class TextFieldUpdateListener implements DocumentListener {
    private SlotPanel owner;
    
    TextFieldUpdateListener(SlotPanel owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) {
        owner.applyField(findField(e)); 
    }

    public void removeUpdate(DocumentEvent e) {
        owner.applyField(findField(e)); 
    }

    /**
     * Attribute changes carry no text edit, so they are ignored.
     */
    public void changedUpdate(DocumentEvent e) {}
 
    private JTextField findField(DocumentEvent e) {
        Document doc = e.getDocument();       
        
        // Reference comparison: a field whose document was replaced after the listener was added
        // will no longer match.
        if (doc == SlotPanel.getCurrentField(owner).getDocument()) { 
            return SlotPanel.getCurrentField(owner); 
        }
 
        if (doc == SlotPanel.getTotalField(owner).getDocument()) { 
            return SlotPanel.getTotalField(owner); 
        }
 
        // Reached only for a document that belongs to neither field; the null return after it runs
        // only if the check returns normally.
        Preconditions.check(false, decrypt(""));
 
        return null;
    }

    // XOR each character with a repeating five-value key
    private static String decrypt(String s) {
        char[] d = s.toCharArray();
        // An empty array skips the loop, which would otherwise index position zero.
        if (d.length == 0) return s;
        int i = 0;
        do {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x73;
                    break;
                case 1:
                    k = 0x28;
                    break;
                case 2:
                    k = 0x26;
                    break;
                case 3:
                    k = 0x2e;
                    break;
                default:
                    k = 0x3e;
            }
            // Each character is XORed with the key for its position modulo five.
            d[i] = ((char) (d[i] ^ k));
            i++;
        } while (i < d.length);
        return new String(d);
    }
}
