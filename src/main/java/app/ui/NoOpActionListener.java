/*
 * Serves where an ActionListener is required but no response is wanted.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener{

  public void actionPerformed(ActionEvent e){
    //No action to perform
  } 
}
