/*
 * Builds a titled panel with one four-column integer field, registered with the FilterPanel
 * through setConnField.
 */
package app.archive.format.ui;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class ServerSettingsPanel extends TitledBoxPanel {
	ServerSettingsPanel(FilterPanel dialog) {
		super("");
		IntegerField maxConn = new IntegerField(4);
		FilterPanel.setConnField(dialog, maxConn);
		add(FilterPanel.row("", maxConn));
	}
}
