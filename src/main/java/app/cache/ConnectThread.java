/*
 * Opens a socket to the host and port held by a ConnectRequest on its own thread, then, under the
 * request's monitor, hands the result back and wakes one waiting thread with notify. When the
 * request has been abandoned, a socket that did open is closed instead of being handed over.
 */
package app.cache;

import java.io.IOException;
import java.net.Socket;

class ConnectThread
   extends Thread {

   private ConnectRequest owner;


   public void run() {
      Socket socket = null;

      try {
         socket = new Socket(ConnectRequest.getHost(this.owner), ConnectRequest.getPort(this.owner));
      } catch (IOException e) {
         // a failed connection is handed over as null
         ;
      }

      synchronized(this.owner) {
         if(ConnectRequest.isAbandoned(this.owner)) {
            if(socket == null) {
               ConnectRequest.setSocket(this.owner, socket);
               this.owner.notify();
            } else {
               try {
                  socket.close();
               } catch (IOException e) {
                  ;
               }
            }
         } else {
            ConnectRequest.setSocket(this.owner, socket);
            this.owner.notify();
         }
      }
   }

   ConnectThread(ConnectRequest owner) {
      this.owner = owner;
   }
}
