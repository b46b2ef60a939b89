/*
 * Starts the application: loads settings, creates the shared AppContext and installs the custom
 * look and feel. A splash window stays up while the main frame, controller, router and session are
 * built and wired together. Once the frame's views are refreshed, the splash is closed and the
 * frame shown. A failure while building prints two messages and the stack trace. Either way, a
 * daemon thread then runs the task from IncomingListener, and being a daemon it does not keep the
 * JVM alive.
 */
package app.ui;

import java.awt.Window;

import javax.swing.UIManager;

import app.archive.format.IncomingListener;
import app.archive.format.AppContext;
import app.archive.format.ForwardingRouter;
import app.archive.format.Session;
import app.archive.format.Settings;

public class MainApp
{
    public static void main(String[] args)
    {
        Settings.load();
        AppContext.getInstance();
        try
        {
            // If the look and feel cannot be installed, the failure is ignored and the default
            // stays in place.
            UIManager.setLookAndFeel(new AppLookAndFeel());
        }
        catch (Exception ex)
        {
        }
        Window splash = new SplashWindow();
        try
        {
            MainFrame frame = new MainFrame();
            Controller controller = new Controller(frame);
            ForwardingRouter router = new ForwardingRouter(controller);
            // The session needs both the controller and the router, so it is built last and given
            // to the frame before refreshViews.
            Session session = new Session(controller, router);
            frame.setSession(session);
            frame.refreshViews();
            splash.dispose();
            frame.setVisible(true);
        }
        catch (Exception ex)
        {
            System.err.println(decode(""));
            System.err.println(decode(""));
            ex.printStackTrace();
        }
        Thread thread = new Thread(IncomingListener.createTask());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Same cyclic five-key XOR as FileTablePanel's decode, with a different key. Empty input is
     * returned unchanged.
     */
    private static String decode(String str)
    {
        char xarr[] = str.toCharArray();
        if (xarr.length == 0) return str;
        int len = xarr.length;
        int i = 0;
        do
        {
            int n;
            switch (i % 5)
            {
                case 0:
                    n = 57;
                    break;
                case 1:
                    n = 3;
                    break;
                case 2:
                    n = 47;
                    break;
                case 3:
                    n = 119;
                    break;
                default:
                    n = 26;
                    break;
            }
            xarr[i] = (char)(xarr[i] ^ n);
            i++;
        }
        while (i < len);
        return new String(xarr);
    }
}
