/*
 * Builds a titled panel with two 12-column labeled text fields, passed to the FilterPanel through
 * setAffixFields and stacked with a 6-pixel gap.
 */
package app.archive.format.ui;

import javax.swing.Box;

import app.ui.LabeledTextField;
import app.ui.TitledBoxPanel;

class PrefixPanel extends TitledBoxPanel {
	PrefixPanel(FilterPanel dialog) {
		super("");
		LabeledTextField forcedPrefix = new LabeledTextField(dialog, "", 12, 0);
		LabeledTextField forceSuffix = new LabeledTextField(dialog, "", 12, 0);
		FilterPanel.setAffixFields(dialog, forcedPrefix, forceSuffix);
		add(forcedPrefix);
		add(Box.createVerticalStrut(6));
		add(forceSuffix);
	}
}
