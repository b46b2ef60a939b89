/*
 * Horizontal box holding one label, with glue placed before it so the label is pushed to the box's
 * trailing edge. The filter panel owner is kept as a field.
 */
package app.ui;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import app.archive.format.ui.FilterPanel;

class LabelRow extends Box {
   private FilterPanel owner;

   public LabelRow(FilterPanel owner, String text, int alignment) {
      super(BoxLayout.X_AXIS);
      this.owner = owner;
      JLabel label = new JLabel(text, alignment);
      add(Box.createHorizontalGlue());
      add(label);
   }
}
