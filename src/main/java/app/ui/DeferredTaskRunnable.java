/*
 * Packages the arguments of a TaskProcessor.updateTab call into a Runnable so the call can run
 * later, from whatever thread executes it.
 */
package app.ui;

import app.ui.browser.BrowserPanel;
import app.ui.browser.FileEntry;

final class DeferredTaskRunnable implements Runnable{
  private final int index;
  private final BrowserPanel pane;
  private final FileEntry source;
  private final FileEntry target;
  private final TaskProcessor handler;
  
  DeferredTaskRunnable(int index, BrowserPanel pane, FileEntry source, FileEntry target, TaskProcessor handler){
    this.index = index;
    this.pane = pane;
    this.source = source;
    this.target = target;
    this.handler = handler;
  }

  public void run(){
    // updateTab takes target before source, the reverse of the constructor's order.
    handler.updateTab(target, source, pane, index);
  }
}
