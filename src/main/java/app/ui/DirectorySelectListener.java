/*
 * Lets the user pick a directory and appends it to a FilterPanel's list of paths through addPath.
 * The panel's shared file chooser supplies the dialog, and the decrypt helper produces its
 * approve-button text. Unlike the field-setting listener, no duplicate check happens here.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.JFileChooser;

import app.archive.format.ui.FilterPanel;

public class DirectorySelectListener implements ActionListener {
    private FilterPanel owner;

    public DirectorySelectListener(FilterPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        int result;
        String newPath;

        result = FilterPanel.getFileChooser(this.owner).showDialog(this.owner, decrypt(""));
        if (result == JFileChooser.APPROVE_OPTION) {
            newPath = FilterPanel.getFileChooser(this.owner).getSelectedFile().getAbsolutePath();
            // Adds the platform separator when it is missing, e.g. "C:\data" becomes "C:\data\",
            // so paths always end the same way.
            if (!newPath.endsWith(File.separator)) {
                newPath = new StringBuffer(String.valueOf(newPath)).append(File.separator).toString();
            }
            // Called on every approved choice, even when the same directory was added before.
            this.owner.addPath(newPath);
        }
    }  

    // XOR each character with a repeating five-value key
    private static String decrypt(String s) {
        char[] d = s.toCharArray();
        // Guards the do-while loop, which would otherwise index an empty array.
        if (d.length == 0) return s;
        int i = 0;
        do {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x5f;
                    break;
                case 1:
                    k = 0x5f;
                    break;
                case 2:
                    k = 0x7a;
                    break;
                case 3:
                    k = 0x47;
                    break;
                default:
                    k = 0x08;
            }
            // Key value cycles with position: character five reuses the key of character zero.
            d[i] = ((char) (d[i] ^ k));
            i++;
        } while (i < d.length);
        return new String(d);
    }
}
