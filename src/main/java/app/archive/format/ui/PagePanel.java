package app.archive.format.ui;

import javax.swing.Box;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

// Tab 2: the idle time and the time-out.
class PagePanel extends TitledBoxPanel {
	PagePanel(FilterPanel dialog) {
		super("Timing");
		IntegerField minIdleTime = new IntegerField(5);
		IntegerField maxTimeout = new IntegerField(5);
		FilterPanel.setTimeFields(dialog, minIdleTime, maxTimeout);
		add(FilterPanel.row("Idle time:", minIdleTime));
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("Time-out:", maxTimeout));
	}
}
