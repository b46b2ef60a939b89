/*
 * Mouse handling for the file table in BrowserFrame. A press records the selected row range and
 * whether it moved outside the previous range. A drag pins the selection to that range and shows
 * the move cursor. A release either collapses or keeps the selection, sets auto-sort, and moves
 * the selected files into a tree directory if the pointer left the table. Single clicks work with
 * a 600 ms one-shot timer and the table panel's click count, which ResetClickTimerListener clears
 * when the timer fires.
 */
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

  public FileDragHandler(BrowserFrame browserFrame) {
    frame = browserFrame;
    tree = frame.getTree();
    table = frame.getTable();
    tablePanel = frame.getTableView();
    selectionModel = table.getSelectionModel();
    // Single-interval mode lets the min and max selection indices describe the whole selection,
    // which is all rangeStart and rangeEnd store.
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    selectionChanged = false;
    clickTimer = new Timer(600, new ResetClickTimerListener(this));
    clickTimer.setRepeats(false);
  }

  /**
   * Static accessor used by ResetClickTimerListener to reach the panel whose click count it
   * clears.
   */
  static FileTablePanel getTablePanel(FileDragHandler fileDragHandler) {
    return fileDragHandler.tablePanel;
  }

  public void mousePressed(MouseEvent mouseevent) {
    int currentSelection = selectionModel.getMinSelectionIndex();
    // The change flag is false when the new selection lies within the last recorded range. For
    // example, an old range of 2..5 and a new one of 3..4 gives false. Either way the new bounds
    // are stored for the drag and release steps.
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
    // After a drag, the current row is remembered so the next single click on it counts as a
    // repeat click.
    if(dragging)
      lastClickedRow = table.getSelectedRow();
    if(frame.isActive() && !dragging) {
      frame.setAutoSort(false);
      // A plain click inside an unchanged multi-row selection narrows it to the frame's selected
      // row.
      if(!selectionChanged) {
        int rowIndex = frame.getSelectedRow();
        if(rowIndex != -1)
          selectionModel.setSelectionInterval(rowIndex, rowIndex);
      }
    } else {
      // After a drag, or when the frame is inactive, auto-sort is turned on only if the pressed
      // range spans more than one row.
      if(rangeStart != rangeEnd)
        frame.setAutoSort(true);
      else
        frame.setAutoSort(false);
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
      // The event point is relative to the table, so the table's screen origin is added before it
      // is tested against the tree's screen bounds, which exclude the edges.
      Point screenPoint = new Point(tableOrigin.x + clickPoint.x, tableOrigin.y + clickPoint.y);
      int treeRight = treeOrigin.x + size.width;
      int treeBottom = treeOrigin.y + size.height;
      if(screenPoint.x > treeOrigin.x && screenPoint.x < treeRight && screenPoint.y > treeOrigin.y && screenPoint.y < treeBottom) {
        Point treePoint = new Point(screenPoint.x - treeOrigin.x, screenPoint.y - treeOrigin.y);
        TreePath treepath = tree.getPathForLocation(treePoint.x, treePoint.y);
        if(treepath != null) {
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treepath.getLastPathComponent();
          File targetDirectory = (File)treeNode.getUserObject();
          // The node's user object must be a File. Only a directory target moves anything.
          if(targetDirectory.isDirectory()) {
            int selectedRows[] = table.getSelectedRows();
            if(selectedRows.length != 0) {
              for(int i = 0; i < selectedRows.length; i++) {
                File movedFile = frame.getFileAt(selectedRows[i]);
                String targetPath = targetDirectory.getAbsolutePath();
                boolean endsWithSeparator = targetPath.endsWith(File.separator);
                if(!endsWithSeparator)
                  targetPath = (new StringBuffer(String.valueOf(targetPath))).append(File.separator).toString();
                // Each file is renamed to the target path plus its own name. A failed rename shows
                // a message with that name and the loop goes on with the next file.
                if(!movedFile.renameTo(new File((new StringBuffer(String.valueOf(targetPath))).append(movedFile.getName()).toString())))
                  Dialogs.showMessage("" + movedFile.getName());
              }

              // The selection is cleared and the frame reloaded only after every selected file has
              // been tried.
              selectionModel.clearSelection();
              frame.reloadAll();
            }
          }
        }
      }
    }
    pointerOutside = false;
  }

  public void mouseClicked(MouseEvent mouseevent) {
    if(SwingUtilities.isRightMouseButton(mouseevent)) {
      tablePanel.showPopup(mouseevent);
      return;
    }
    // A double click opens the selection and cancels any pending single-click state.
    if(mouseevent.getClickCount() == 2) {
      frame.openSelected();
      clickTimer.stop();
      tablePanel.setClickCount(0);
      return;
    }
    if(mouseevent.getClickCount() != 1)
      return;
    int selectedRow = table.getSelectedRow();
    // Trace: clicking row 3 after another row sets the count to 4 and starts the timer. A second
    // click on row 3 within 600 ms re-arms it. Once the timer has reset the count to 0, further
    // clicks on row 3 keep it at 0 without arming.
    if(lastClickedRow == selectedRow) {
      if(tablePanel.getClickCount() < 4) {
        clickTimer.stop();
        tablePanel.setClickCount(0);
        lastClickedRow = selectedRow;
        return;
      }
      tablePanel.setClickCount(4);
      clickTimer.restart();
    } else {
      tablePanel.setClickCount(4);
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
    // With nothing selected a drag is ignored, so no move cursor appears and release sees no drag.
    if(selectedCount == 0)
      return;
    // The first drag event only switches the cursors. Later events reset the selection to the
    // range recorded at the press, so dragging never extends it.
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

  private BrowserFrame frame;
  private FileTablePanel tablePanel;
  private JTable table;
  private JTree tree;
  /**
   * Bounds of the selection recorded at the most recent press. Both start at 0.
   */
  private int rangeStart;
  private int rangeEnd;
  /**
   * Set when the pointer leaves the table and cleared when it re-enters. It is read on release to
   * decide whether to attempt a drop on the tree.
   */
  private boolean pointerOutside;
  private boolean dragging;
  private boolean selectionChanged;
  private ListSelectionModel selectionModel;
  private int lastClickedRow;
  private Timer clickTimer;
}
