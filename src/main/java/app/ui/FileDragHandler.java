package app.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class FileDragHandler implements MouseInputListener {

  public FileDragHandler(BrowserFrame fileBrowserPanel) {
    controller = fileBrowserPanel;
    tree = controller.getTree();
    table = controller.getTable();
    popupHandler = controller.getTableView();
    selectionModel = table.getSelectionModel();
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    selectionChanged = false;
    clickTimer = new Timer(600, new ResetClickTimerListener(this));
    clickTimer.setRepeats(false);
  }

  static FileTablePanel getPopupHandler(FileDragHandler fileDragHandler) {
    return fileDragHandler.popupHandler;
  }

  public void mousePressed(MouseEvent mouseevent) {
    int currentSelection = selectionModel.getMinSelectionIndex();
    if(currentSelection >= rangeStart) {
      int currentMaxSelection = selectionModel.getMaxSelectionIndex();
      if(currentMaxSelection <= rangeEnd) {
        selectionChanged = false;
        rangeStart = selectionModel.getMinSelectionIndex();
        rangeEnd = selectionModel.getMaxSelectionIndex();
        return;
      }
    }
    selectionChanged = true;
    rangeStart = selectionModel.getMinSelectionIndex();
    rangeEnd = selectionModel.getMaxSelectionIndex();
    return;
  }

  public void mouseReleased(MouseEvent mouseevent) {
    if(dragging)
      lastClickedRow = table.getSelectedRow();
    if(controller.isActive() && !dragging) {
      controller.setAutoSort(false);
      if(!selectionChanged) {
        int rowIndex = controller.getSelectedRow();
        if(rowIndex != -1)
          selectionModel.setSelectionInterval(rowIndex, rowIndex);
      }
    } else {
      if(rangeStart != rangeEnd)
        controller.setAutoSort(true);
      else
        controller.setAutoSort(false);
    }
    dragging = false;
    table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Dropped outside the table: move the selected files into the directory under the pointer in the tree.
    if(pointerOutside) {
      Point tableOrigin = table.getLocationOnScreen();
      Point treeOrigin = tree.getLocationOnScreen();
      Dimension size = tree.getSize();
      Point clickPoint = mouseevent.getPoint();
      Point screenPoint = new Point(tableOrigin.x + clickPoint.x, tableOrigin.y + clickPoint.y);
      int treeRight = treeOrigin.x + size.width;
      int treeBottom = treeOrigin.y + size.height;
      if(screenPoint.x > treeOrigin.x && screenPoint.x < treeRight && screenPoint.y > treeOrigin.y && screenPoint.y < treeBottom) {
        Point treePoint = new Point(screenPoint.x - treeOrigin.x, screenPoint.y - treeOrigin.y);
        TreePath treepath = tree.getPathForLocation(treePoint.x, treePoint.y);
        if(treepath != null) {
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treepath.getLastPathComponent();
          File targetDirectory = (File)treeNode.getUserObject();
          if(targetDirectory.isDirectory()) {
            int selectedRows[] = table.getSelectedRows();
            if(selectedRows.length != 0) {
              for(int i = 0; i < selectedRows.length; i++) {
                File movedFile = controller.getFileAt(selectedRows[i]);
                String targetPath = targetDirectory.getAbsolutePath();
                boolean endsWithSeparator = targetPath.endsWith(File.separator);
                if(!endsWithSeparator)
                  targetPath = (new StringBuffer(String.valueOf(targetPath))).append(File.separator).toString();
                if(!movedFile.renameTo(new File((new StringBuffer(String.valueOf(targetPath))).append(movedFile.getName()).toString())))
                  Dialogs.showMessage("" + movedFile.getName());
              }

              selectionModel.clearSelection();
              controller.reloadAll();
            }
          }
        }
      }
    }
    pointerOutside = false;
  }

  public void mouseClicked(MouseEvent mouseevent) {
    if(SwingUtilities.isRightMouseButton(mouseevent)) {
      popupHandler.showPopup(mouseevent);
      return;
    }
    if(mouseevent.getClickCount() == 2) {
      controller.openSelected();
      clickTimer.stop();
      popupHandler.setClickCount(0);
      return;
    }
    if(mouseevent.getClickCount() != 1)
      return;
    int selectedRow = table.getSelectedRow();
    if(lastClickedRow == selectedRow) {
      if(popupHandler.getClickCount() < 4) {
        clickTimer.stop();
        popupHandler.setClickCount(0);
        lastClickedRow = selectedRow;
        return;
      }
      popupHandler.setClickCount(4);
      clickTimer.restart();
    } else {
      popupHandler.setClickCount(4);
      clickTimer.restart();
    }
    lastClickedRow = selectedRow;
  }

  public void mouseEntered(MouseEvent mouseevent) {
    pointerOutside = false;
  }

  public void mouseExited(MouseEvent mouseevent) {
    pointerOutside = true;
  }

  public void mouseDragged(MouseEvent mouseevent) {
    int selectedCount = table.getSelectedRows().length;
    if(selectedCount == 0)
      return;
    if(dragging) {
      selectionModel.setSelectionInterval(rangeStart, rangeEnd);
    } else {
      table.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      tree.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }
    dragging = true;
  }

  public void mouseMoved(MouseEvent mouseevent) {
  }

  private BrowserFrame controller;
  private FileTablePanel popupHandler;
  private JTable table;
  private JTree tree;
  private int rangeStart;
  private int rangeEnd;
  private boolean pointerOutside;
  private boolean dragging;
  private boolean selectionChanged;
  private ListSelectionModel selectionModel;
  private int lastClickedRow;
  private Timer clickTimer;
}
