/*
 * Opens a named item away from the event thread: the constructor marks the thread as a daemon, so
 * it does not keep the JVM alive, and starts it at once. An exception from FileOpener queues a
 * MessageTask with the name; afterwards, in either case, the browser panel's status is cleared and
 * refreshed on the event thread.
 */
package app.ui;

import javax.swing.SwingUtilities;

import app.cache.FileOpener;

final class OpenItemThread extends Thread
{
    private final NodeBrowserPanel panel;
    private final String name;

    OpenItemThread(NodeBrowserPanel panel, String name)
    {
        this.panel = panel;
        this.name = name;
        setDaemon(true);
        start();
    }

    public void run()
    {
        try
        {
            FileOpener.open(name);
        }
        catch (Exception e)
        {
            SwingUtilities.invokeLater(new MessageTask("" + name));
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                NodeBrowserPanel.clearStatusOf(panel);
                NodeBrowserPanel.refreshStatusModelOf(panel);
            }
        });
    }
}
