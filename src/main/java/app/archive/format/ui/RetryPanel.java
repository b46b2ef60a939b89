package app.archive.format.ui;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

// Tab 2: how often a failed transfer is tried again.
class RetryPanel extends TitledBoxPanel {
	RetryPanel(FilterPanel dialog) {
		super("");
		IntegerField retry = new IntegerField(3);
		FilterPanel.setRetryField(dialog, retry);
		add(FilterPanel.row("", retry));
	}
}
