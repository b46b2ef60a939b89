/*
 * Builds a titled panel around one 20-column labeled text field, handed to the FilterPanel as its
 * extensions field.
 */
package app.archive.format.ui;

import app.ui.LabeledTextField;
import app.ui.TitledBoxPanel;

class ExtensionPanel extends TitledBoxPanel {
	ExtensionPanel(FilterPanel dialog) {
		super("");
		LabeledTextField allowedExts = new LabeledTextField(dialog, "", 20, 0);
		FilterPanel.setExtsField(dialog, allowedExts);
		add(allowedExts);
	}
}
