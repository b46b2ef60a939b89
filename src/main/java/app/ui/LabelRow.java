package app.ui;

import javax.swing.Box;
import javax.swing.JLabel;

import app.archive.format.ui.FilterPanel;

class LabelRow extends Box {
   private FilterPanel owner;

   public LabelRow(FilterPanel owner, String text, int alignment) {
      super(0);
      this.owner = owner;
      JLabel label = new JLabel(text, alignment);
      add(Box.createHorizontalGlue());
      add(label);
   }
}
