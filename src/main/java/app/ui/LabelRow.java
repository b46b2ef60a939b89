package app.ui;

import javax.swing.Box;
import javax.swing.JLabel;

class LabelRow extends Box {
   private SettingsDialog owner;

   public LabelRow(SettingsDialog owner, String text, int alignment) {
      super(0);
      this.owner = owner;
      JLabel label = new JLabel(text, alignment);
      add(Box.createHorizontalGlue());
      add(label);
   }
}
