/*
 * Builds a titled panel with two four-column integer fields, passed to the FilterPanel through
 * setSizeFields in min-then-max order and separated by a 6-pixel gap.
 */
package app.archive.format.ui;

import javax.swing.Box;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class SizeFilterPanel extends TitledBoxPanel {
	SizeFilterPanel(FilterPanel dialog) {
		super("");
		IntegerField min = new IntegerField(4);
		IntegerField max = new IntegerField(4);
		FilterPanel.setSizeFields(dialog, min, max);
		add(FilterPanel.row("", min));
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("", max));
	}
}
