/*
 * Builds a wrapped text message once from the Settings message text and shows it in an information
 * dialog on each action, using the help menu's icon and the menu bar's owner as parent.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.archive.format.Settings;

class InfoDialogActionListener implements ActionListener{
  
  private HelpMenu owner;
  WrappingTextArea message;
  
  public InfoDialogActionListener(HelpMenu owner){
    this.owner = owner;
    String text = Settings.getInstance().getMessageText();
    // The message is assembled once in the constructor, so later changes to the Settings text are
    // not shown.
    text = new StringBuffer(decodeString("")).append(text).append(decodeString("")).append(decodeString("")).toString();
    this.message = new WrappingTextArea(text);
    message.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    message.setForeground(Color.black);
  }

  public void actionPerformed(ActionEvent e){
    JOptionPane.showMessageDialog(MainMenuBar.getOwner(HelpMenu.fetchOwner(owner)), message, decodeString(""),
                JOptionPane.INFORMATION_MESSAGE, HelpMenu.fetchIcon(owner));
  }
  
  /**
   * Each char is XORed with one of five constants picked by its index modulo 5, so the key repeats
   * every five chars; applying it twice restores the input.
   */
  private static String decodeString(String string){
		 char[] data = string.toCharArray();
		 for(int i = 0; i < data.length; i++){
			 data[i] = (char)(data[i] ^ ((i%5) >= 3 ? ((i%5) == 3 ? 56 : 121) : ((i%5) < 1 ? 108 : ((i%5) == 1 ?  86 : 32))));
		 }
		 return new String(data);
	 } 
}
