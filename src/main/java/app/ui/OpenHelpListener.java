/*
 * On action asks FileOpener to open a fixed path; if that throws IOException it shows an
 * information dialog holding a wrapping text message, parented on the frame reached through the
 * help menu's owner and using the menu's icon. Each literal passes through decodeString before
 * use.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

import app.cache.FileOpener;

class OpenHelpListener implements ActionListener{
  
  private HelpMenu owner;
  
  OpenHelpListener(HelpMenu owner){
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent ae){
    try{
      FileOpener.open(decodeString(""));
    }
    catch(IOException whatever){
      String text = decodeString("");
      WrappingTextArea message = new WrappingTextArea(text);
      message.setFont(new Font(decodeString(""), Font.PLAIN, 11));
      message.setForeground(Color.black);
      JOptionPane.showMessageDialog(MainMenuBar.getOwner(HelpMenu.fetchOwner(owner)), message, decodeString(""),
                JOptionPane.INFORMATION_MESSAGE, HelpMenu.fetchIcon(owner));
    }
  }
  
  private static String decodeString(String string){
		 // Each character is XORed with one of five constants chosen by its index modulo 5; an
		 // empty string comes back empty.
		 char[] data = string.toCharArray();
		 for(int i = 0; i < data.length; i++){
			 data[i] = (char)(data[i] ^ ((i%5) >= 3 ? ((i%5) == 3 ? 55 : 69) : ((i%5) < 1 ? 97 : ((i%5) == 1 ?  40 : 64))));
		 }
		 return new String(data);
	 } 
}
