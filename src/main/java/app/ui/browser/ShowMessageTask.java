/*
 * Runnable that shows an error dialog over the search panel. The given message is placed between a
 * decoded prefix and suffix, and the title is decoded too.
 */
package app.ui.browser;

import app.ui.Dialogs;

import javax.swing.JOptionPane;

final class ShowMessageTask implements Runnable {
    private final SearchPanel tabs;
    private final String message;
    public void run() {
        // The error message type selects the dialog's error icon.
        Dialogs.showMessageWithTitle(tabs, new StringBuffer(decode("")).append(message).append(decode("")).toString(), decode(""), JOptionPane.ERROR_MESSAGE);
    }

    ShowMessageTask(String message, SearchPanel tabs) {
        this.message = message;
        this.tabs = tabs;
    }

    /**
     * XORs each character with one of five keys picked by its index modulo 5. For example, index 7
     * uses the third key, since 7 mod 5 is 2.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 0) return text;
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (decodeFirst || index < length) {
            decodeFirst = false;
            int key;
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
