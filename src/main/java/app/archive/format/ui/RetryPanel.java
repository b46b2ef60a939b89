/*
 * Builds a titled panel with one three-column integer field, registered with the FilterPanel as
 * its retry field.
 */
package app.archive.format.ui;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class RetryPanel extends TitledBoxPanel {
	RetryPanel(FilterPanel dialog) {
		super("");
		IntegerField retry = new IntegerField(3);
		FilterPanel.setRetryField(dialog, retry);
		add(FilterPanel.row("", retry));
	}
}
