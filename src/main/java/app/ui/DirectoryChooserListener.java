/*
 * Lets the user pick a directory for a FilterPanel's path field, using the panel's shared file
 * chooser. When the dialog is approved, the absolute path gets a trailing separator and replaces
 * the field's value only if it differs. The decrypt helper produces the chooser's approve-button
 * text at call time.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.JFileChooser;

import app.archive.format.ui.FilterPanel;

public class DirectoryChooserListener implements ActionListener {
    private FilterPanel owner;

    public DirectoryChooserListener(FilterPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        int result;
        String newPath;
        String panelPath;

        result = FilterPanel.getFileChooser(this.owner).showDialog(this.owner, decrypt(""));
        // Cancel, close or error results leave the path field untouched.
        if (result == JFileChooser.APPROVE_OPTION) {
            newPath = FilterPanel.getFileChooser(this.owner).getSelectedFile().getAbsolutePath();
            panelPath = FilterPanel.getPathField(this.owner).getValue();
            // Normalises the path so it always ends with the platform separator, e.g.
            // "/home/u/docs" becomes "/home/u/docs/", which keeps the later equality test
            // consistent with stored values.
            if (!newPath.endsWith(File.separator)) {
                newPath = new StringBuffer(String.valueOf(newPath)).append(File.separator).toString();
            }
            // The field is written only when the normalised path differs from its current value,
            // so picking the directory already shown causes no setValue call.
            if (!newPath.equals(panelPath)) FilterPanel.getPathField(this.owner).setValue(newPath);
        }
    }  

    // XOR each character with a repeating five-value key
    private static String decrypt(String s) {
        char[] d = s.toCharArray();
        // Without this return the do-while loop would read index zero of an empty array.
        if (d.length == 0) return s;
        int i = 0;
        do {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x03;
                    break;
                case 1:
                    k = 0x79;
                    break;
                case 2:
                    k = 0x28;
                    break;
                case 3:
                    k = 0x20;
                    break;
                default:
                    k = 0x1d;
            }
            // Applying the same key twice restores the original character, since XOR is its own
            // inverse.
            d[i] = ((char) (d[i] ^ k));
            i++;
        } while (i < d.length);
        return new String(d);
    }
}
