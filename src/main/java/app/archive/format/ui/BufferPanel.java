/*
 * Builds a titled panel with one six-column integer field, registered with the FilterPanel as its
 * buffer field.
 */
package app.archive.format.ui;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class BufferPanel extends TitledBoxPanel {
	BufferPanel(FilterPanel dialog) {
		super("");
		IntegerField bufSize = new IntegerField(6);
		FilterPanel.setBufField(dialog, bufSize);
		add(FilterPanel.row("", bufSize));
	}
}
