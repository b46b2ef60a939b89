/*
 * Builds a titled panel with a wrapped header text above a row holding a label and a mode combo
 * box. The combo box is created here from UiConstants.labels, handed to the given FilterPanel
 * through its static setter, and read back through the getter, so the FilterPanel holds the
 * reference and this panel only lays it out.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import app.archive.format.ui.FilterPanel;

public class ComboPanel extends TitledBoxPanel {
   private FilterPanel window;

   public ComboPanel(FilterPanel filterPanel) {
      super(decode(""));
      this.window = filterPanel;
      String headerText = decode("");
      JComponent header = new WrappingTextArea(headerText);
      // Caps the header at 500 by 40 so the wrapping text area cannot stretch to fill the vertical
      // box.
      Dimension size = new Dimension(500, 40);
      header.setMaximumSize(size);
      FilterPanel.setModeBox(filterPanel, new JComboBox(UiConstants.labels));
      size = new Dimension(6, 25);
      FilterPanel.getModeBox(filterPanel).setPreferredSize(size);
      JLabel label = new JLabel(decode(""));
      Box row = new Box(BoxLayout.X_AXIS);
      // Glue placed first takes all spare width, which pushes the label and combo box to the right
      // edge.
      Component glue = Box.createHorizontalGlue();
      row.add(glue);
      row.add(label);
      Component spacer = Box.createRigidArea(new Dimension(6, 0));
      row.add(spacer);
      row.add(FilterPanel.getModeBox(filterPanel));
      this.add(header);
      // A six-pixel vertical gap separates the header from the row.
      this.add(Box.createVerticalStrut(6));
      this.add(row);
   }

   // XORs each character with a key that repeats every five characters.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      // Empty input is returned unchanged; without this guard the do-while, which runs its body
      // before testing, would index chars[0] of an empty array.
      if (chars.length == 0) return encoded;
      int length = chars.length;
      int index = 0;

      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 126;
            break;
         case 1:
            key = 13;
            break;
         case 2:
            key = 40;
            break;
         case 3:
            key = 30;
            break;
         default:
            key = 87;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < length);

      return new String(chars);
   }
}
