/*
 * Tells a refused peer that this side is busy, on a daemon thread started by the constructor. It
 * writes BUSY_LINE followed by two line ends and then closes the socket, ignoring write and close
 * errors.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

class BusyResponder extends Thread
{
    private Socket socket;
    private ServerSettings settings;

    BusyResponder(Socket socket, ServerSettings settings)
    {
        this.socket = socket;
        this.settings = settings;
        setDaemon(true);
        start();
    }

    public void run()
    {
        try
        {
            OutputStream out = socket.getOutputStream();
            out.write((Connection.BUSY_LINE + "\r\n\r\n").getBytes("ISO-8859-1"));
            out.flush();
        }
        catch (IOException e)
        {
        }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
        }
    }
}
