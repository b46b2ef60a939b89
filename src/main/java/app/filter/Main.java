/*
 * Starts the program by passing the command-line arguments to MainApp.main.
 */
package app.filter;

import app.ui.MainApp;

 public class Main {

     public static void main(String args[]) {

         MainApp.main(args);
     }
}
