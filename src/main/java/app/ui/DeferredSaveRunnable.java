package app.ui;

class DeferredSaveRunnable implements Runnable{
  
  private FilterPanel owner;
  String name = null;
  
  public DeferredSaveRunnable(FilterPanel owner, String name){
    this.owner = owner;
    this.name = name;
  }
  
  public void run(){owner.setText(name);}  
}
