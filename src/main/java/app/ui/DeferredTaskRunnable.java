package app.ui;

import app.ui.browser.BrowserPanel;
import app.ui.browser.FileEntry;

final class DeferredTaskRunnable implements Runnable{
  private final int index;
  private final BrowserPanel type;
  private final FileEntry source;
  private final FileEntry target;
  private final TaskProcessor handler;
  
  DeferredTaskRunnable(int index, BrowserPanel type, FileEntry source, FileEntry target, TaskProcessor handler){
    this.index = index;
    this.type = type;
    this.source = source;
    this.target = target;
    this.handler = handler;
  }

  public void run(){
    handler.updateTab(target, source, type, index);
  }
}
