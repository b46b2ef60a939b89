/*
 * A single JTree, sized to the full table height, renders every tree cell; each render call
 * records the row, and paint shifts the drawing up so that row lands inside the cell.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Tree that renders the tree column of a TreeTable.
 */
public class TreeTableRenderer extends JTree implements TableCellRenderer {
  private TreeTable treeTable;

  public TreeTableRenderer(TreeTable treeTable, TreeModel treeModel) {
    super(treeModel);
    this.treeTable = treeTable;
  }

  public void setBounds(int x, int unused_y, int w, int unused_h) {
    super.setBounds(x, 0, w, treeTable.getHeight());
  }

  public void paint(Graphics graphics) {
    // For example, row 3 at a row height of 16 shifts the drawing up 48 pixels.
    graphics.translate(0, -rowOffset * getRowHeight());
    super.paint(graphics);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    if (isSelected) {
      setBackground(table.getSelectionBackground());
      // While MainFrame.busy is set, selected rows keep the normal background.
      if (MainFrame.busy) {
        setBackground(table.getBackground());
      }
    } else {
      setBackground(table.getBackground());
    }

    rowOffset = row;

    return this;
  }

  protected int rowOffset;
}
