package app.ui;

class DeferredSaveRunnable implements Runnable{
  
  private MonitorPanel owner;
  String name = null;
  
  public DeferredSaveRunnable(MonitorPanel owner, String name){
    this.owner = owner;
    this.name = name;
  }
  
  public void run(){owner.setText(name);}  
}
