/*
 * Connects to a host and port under a deadline. connect starts a ConnectThread, then waits on this
 * object until setSocket marks the request done or the timeout passes. If time runs out first, the
 * request is marked abandoned, which isAbandoned reports. A socket still null at the end becomes
 * an IOException naming host:port.
 */
package app.cache;

import java.io.IOException;
import java.net.Socket;

public class ConnectRequest
   {
      private String host;
      private int port;
      private Socket socket;
      private boolean done;
      private boolean abandoned;

      public ConnectRequest (String host, int port)
         {
            this.host = host;
            this.port = port;
         }

      public synchronized Socket connect (int timeout) throws IOException
         {
            new ConnectThread(this).start();
            long end = System.currentTimeMillis() + timeout;
            try
               {
                  while (!done)
                     {
                        // The remaining time is recomputed on each pass, so early wakeups never
                        // stretch the total wait: with a timeout of 5000 and a wakeup after 2000,
                        // it waits at most 3000 more.
                        long left = end - System.currentTimeMillis();
                        if (left <= 0)
                           break;
                        wait(left);
                     }
               }
            catch (InterruptedException e)
               {
                  Thread.currentThread().interrupt();
               }
            if (!done)
               abandoned = true;
            if (socket == null)
               throw new IOException(host + ":" + port);
            return socket;
         }

      static String getHost (ConnectRequest request)
         {
            return request.host;
         }

      static int getPort (ConnectRequest request)
         {
            return request.port;
         }

      /** True once the caller has given up waiting. */
      static boolean isAbandoned (ConnectRequest request)
         {
            return request.abandoned;
         }

      static void setSocket (ConnectRequest request, Socket socket)
         {
            request.socket = socket;
            request.done = true;
         }
   }
