package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Static helpers around JOptionPane; the parent is the main window unless one is given. */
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
        return JOptionPane.showConfirmDialog(parent, message, title, options, JOptionPane.QUESTION_MESSAGE);
    }

    /** A byte count in the largest unit it reaches. */
    public static String formatSize(int bytes)
    {
        String[] units = {"", "", "", ""};
        long value = bytes & 0xffffffffL;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1)
        {
            value /= 1024;
            unit++;
        }
        return value + " " + units[unit];
    }
}
