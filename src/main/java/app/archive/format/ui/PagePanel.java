/*
 * Builds a titled panel with two five-column integer fields, registered with the FilterPanel
 * through setTimeFields and stacked with a 6-pixel gap.
 */
package app.archive.format.ui;

import javax.swing.Box;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class PagePanel extends TitledBoxPanel {
	PagePanel(FilterPanel dialog) {
		super("");
		IntegerField minIdleTime = new IntegerField(5);
		IntegerField maxTimeout = new IntegerField(5);
		FilterPanel.setTimeFields(dialog, minIdleTime, maxTimeout);
		add(FilterPanel.row("", minIdleTime));
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("", maxTimeout));
	}
}
