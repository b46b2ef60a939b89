/*
 * Action that refreshes the host's session and then shows the settings' minimum and maximum values
 * as text on the progress slider.
 */
package app.ui;

import app.archive.format.Session;
import app.archive.format.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshStatusAction extends AbstractAction {
   private final ProgressPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      Session session = ProgressPanel.getHost(owner).getSession();
      session.refresh();
      Settings settings = Settings.getInstance();
      ProgressSlider slider = ProgressPanel.getModel(owner);
      // The numbers are turned into decimal text with String.valueOf. The minimum is set before
      // the maximum, each from a freshly fetched slider model.
      String minStr = String.valueOf(settings.getMinValue());
      slider.setMinText(minStr);
      slider = ProgressPanel.getModel(owner);
      String maxStr = String.valueOf(settings.getMaxValue());
      slider.setMaxText(maxStr);
   }

   RefreshStatusAction(ProgressPanel owner) {
      this.owner = owner;
   }
}
