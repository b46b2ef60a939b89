/*
 * Receives pool, batch and validation events from the session layer and turns them into updates on
 * the main frame's panels. Most handlers wrap the panel call in a Runnable posted with
 * SwingUtilities.invokeLater, so it runs on the event dispatch thread whatever thread the event
 * came from. onConnected, onDisconnected and onRequest call the panels directly. setSession must
 * come first for updateCounts to do anything, since that method returns early while there is no
 * session.
 */
package app.ui;

import javax.swing.SwingUtilities;

import app.archive.format.Batch;
import app.archive.format.Connection;
import app.archive.format.Job;
import app.archive.format.BatchListener;
import app.archive.format.PoolListener;
import app.archive.format.Download;
import app.archive.format.Session;
import app.archive.format.TimedRecord;
import app.archive.format.Validator;

public class Controller implements PoolListener, BatchListener, Validator
{
    private MainFrame frame;
    private Session session;
    /**
     * Taken when the controller is built; updateCounts reports the whole seconds elapsed since
     * then.
     */
    private long started = System.currentTimeMillis();

    public Controller(MainFrame frame)
    {
        this.frame = frame;
    }

    public void setSession(Session session)
    {
        this.session = session;
    }

    private void later(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    public void fail(int code, final Exception e)
    {
        later(new Runnable()
        {
            public void run()
            {
                // Falls back to toString when the exception has no message, so the status line
                // still names the exception.
                frame.getProgressPanel().setStatusText(e.getMessage() != null ? e.getMessage() : e.toString(), false);
            }
        });
    }

    public void onConnecting(Connection c)
    {
    }

    public void onConnected(Connection c)
    {
        frame.getSlotPanel().addConnection(c);
        updateCounts();
    }

    public void onDisconnected(Connection c)
    {
        frame.getSlotPanel().removeConnection(c);
        updateCounts();
    }

    public void onRequest(Download job)
    {
        frame.getListPanel().addRow(job);
    }

    public void onRequestDone(Download job)
    {
    }

    public void addEntry(final Batch batch)
    {
        later(new Runnable()
        {
            public void run()
            {
                frame.getResultsPanel().addEntry(batch);
            }
        });
    }

    public void updateEntry(final Batch batch)
    {
        later(new Runnable()
        {
            public void run()
            {
                frame.getResultsPanel().updateEntry(batch);
            }
        });
    }

    public void onPong(TimedRecord pong)
    {
        updateCounts();
    }

    public void onQuery(final String text)
    {
        later(new Runnable()
        {
            public void run()
            {
                frame.getMonitor().appendText(text);
            }
        });
    }

    /**
     * A reply to one of our searches: the search tab shows it. It is handed on
     * behind the events queued now, since the tab of a new search is added by a
     * later event of the one that sent it, and a near peer answers sooner.
     */
    public void onReply(final Job reply)
    {
        later(new Runnable()
        {
            public void run()
            {
                // Posting again from inside the first task puts the enqueue behind anything queued
                // while the first task was waiting.
                later(new Runnable()
                {
                    public void run()
                    {
                        frame.getTaskProcessor().enqueue(reply);
                    }
                });
            }
        });
    }

    public void updateCounts()
    {
        if (session == null)
            return;
        // counts is read by index: entry 0 decides whether the first progress card is shown, and
        // entries 1 and 2 feed setProgress, with entry 2 scaled by 1024.
        final long[] counts = session.getCounts();
        final int connections = session.getConnectionCount();
        // Integer division drops the remainder: 90500 ms since start gives 90.
        final long seconds = (System.currentTimeMillis() - started) / 1000;
        // The slot counts are set on the calling thread; only the progress panel update is
        // deferred.
        frame.getSlotPanel().setCounts(connections, session.getPool().getMaxConnections());
        // The values are captured in finals now, so the deferred task shows what was read at this
        // call.
        later(new Runnable()
        {
            public void run()
            {
                frame.getProgressPanel().setProgress(counts[1], counts[2] * 1024, seconds, connections);
                if (counts[0] > 0)
                    frame.getProgressPanel().showFirstCard();
            }
        });
    }
}
