/*
 * Static helpers that show JOptionPane message and confirm dialogs. They also format a byte count
 * by dividing it by 1024 for each step up a four-entry unit list.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class Dialogs
{
    private Dialogs()
    {
    }

    public static void showMessage(String message)
    {
        JOptionPane.showMessageDialog(MainFrame.getInstance(), message);
    }

    public static void showMessageWithTitle(Component parent, String message, String title, int type)
    {
        JOptionPane.showMessageDialog(parent, message, title, type);
    }

    public static int showConfirmWithTitle(Component parent, String message, String title, int options)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, options);
    }

    public static int confirm(Component parent, String message, String title, int options)
    {
        // Same as showConfirmWithTitle, but with the question message type.
        return JOptionPane.showConfirmDialog(parent, message, title, options, JOptionPane.QUESTION_MESSAGE);
    }

    public static String formatSize(int bytes)
    {
        String[] units = {"", "", "", ""};
        // Masking treats the int as unsigned, so a negative count such as -1 becomes 4294967295
        // instead of a negative size.
        long value = bytes & 0xffffffffL;
        int unit = 0;
        // Stops at the last unit, and whole division truncates: 5000 gives 4 with unit index 1,
        // and -1 gives 3 with unit index 3.
        while (value >= 1024 && unit < units.length - 1)
        {
            value /= 1024;
            unit++;
        }
        return value + " " + units[unit];
    }
}
