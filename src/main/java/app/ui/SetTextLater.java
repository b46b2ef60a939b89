/*
 * Runnable that applies its stored text to the MonitorPanel's setText when run.
 */
package app.ui;

class SetTextLater implements Runnable{
  
  private MonitorPanel owner;
  String text = null;
  
  public SetTextLater(MonitorPanel owner, String text){
    this.owner = owner;
    this.text = text;
  }
  
  public void run(){owner.setText(text);}  
}
