/*
 * Mouse listener for the file tree that selects the clicked row and, on a right-click, opens the
 * tree's popup menu at the click point.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

final class TreePopupMouseListener extends MouseAdapter {
   private final FileTree tree;

   public void mouseClicked(MouseEvent event) {
      JTree tree = FileTree.getTree(this.tree);
      int row = tree.getRowForLocation(event.getX(), event.getY());
      // getRowForLocation gives -1 when no row is under the click, and such clicks are ignored.
      if(row != -1) {
         JTree tree2 = FileTree.getTree(this.tree);
         // The row is selected before the menu opens, so the popup's actions apply to the clicked
         // row.
         tree2.setSelectionRow(row);
         if(SwingUtilities.isRightMouseButton(event)) {
            JPopupMenu menu = FileTree.getPopupMenu(this.tree);
            tree2 = FileTree.getTree(this.tree);
            menu.show(tree2, event.getX(), event.getY());
         }

      }
   }

   TreePopupMouseListener(FileTree tree) {
      this.tree = tree;
   }
}
