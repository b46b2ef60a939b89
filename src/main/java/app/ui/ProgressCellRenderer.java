/*
 * Table renderer that draws an IntValueHolder cell as a bold progress bar labeled with its
 * percentage; one bar is reused for every cell, so each call resets the value, the label and the
 * border.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ProgressCellRenderer extends JProgressBar implements TableCellRenderer {
  private Border selectedBorder;
  private Border normalBorder;

  public ProgressCellRenderer(JTable table) {
    setStringPainted(true);
    Font font = getFont();
    setFont(new Font(font.getName(), Font.BOLD, 9));
    Color selectedBackground = table.getSelectionBackground();
    Color normalBackground = table.getBackground();
    // Both borders are 2 pixels at top and bottom and 5 at the sides, in the table colors read
    // once here, so later color changes on the table are not picked up.
    selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, selectedBackground);
    normalBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, normalBackground);
  }

  public Component getTableCellRendererComponent(JTable table, Object progressValue,
      boolean isSelected, boolean hasFocus, int row, int col) {
    boolean b = MainFrame.busy;
    // A cell value of any other type throws ClassCastException; a value of 42 sets the bar to 42
    // with the label "42%".
    int intValue = ((IntValueHolder) progressValue).getValue();
    String intText = new StringBuffer(String.valueOf(Integer.toString(intValue))).append("%")
        .toString();
    setValue(intValue);
    if (!b) {
      setString(intText);
      if (isSelected) {
        setBorder(selectedBorder);
        if (!b) {
          return this;
        }
      }
    }
    setBorder(normalBorder);
    return this;
  }
}
