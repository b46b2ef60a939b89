/*
 * Opens a path with the platform desktop. A string containing "://" after its first character goes
 * to the browser when browsing is supported; anything else is opened as a local file. Every
 * failure surfaces as an IOException, and non-IO exceptions such as a malformed URI are wrapped
 * with the path.
 */
package app.cache;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

public class FileOpener
   {
      private FileOpener ()
         {
         }

      public static void open (String path) throws IOException
         {
            if (!Desktop.isDesktopSupported())
               throw new IOException(path);
            Desktop desktop = Desktop.getDesktop();
            try
               {
                  if (path.indexOf("://") > 0 && desktop.isSupported(Desktop.Action.BROWSE))
                     {
                        desktop.browse(new URI(path));
                        return;
                     }
                  if (!desktop.isSupported(Desktop.Action.OPEN))
                     throw new IOException(path);
                  desktop.open(new File(path));
               }
            catch (IOException e)
               {
                  throw e;
               }
            catch (Exception e)
               {
                  throw new IOException(path, e);
               }
         }
   }
