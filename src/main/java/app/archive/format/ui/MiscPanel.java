/*
 * Builds a titled panel with two check boxes, a filter text field, a four-column filter-size field
 * and a reload check box. All five are handed to the FilterPanel first and then laid out, with
 * 6-pixel vertical gaps around the filter row.
 */
package app.archive.format.ui;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

class MiscPanel extends TitledBoxPanel {
	MiscPanel(FilterPanel dialog) {
		super("");
		JCheckBox recursive = new JCheckBox("");
		JCheckBox followCheck = new JCheckBox("");
		JTextField filterField = new JTextField(12);
		IntegerField filterSize = new IntegerField(4);
		JCheckBox reloadCheck = new JCheckBox("");
		FilterPanel.setMiscFields(dialog, recursive, followCheck, filterField, filterSize, reloadCheck);
		add(recursive);
		add(followCheck);
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("", filterField));
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("", filterSize));
		add(reloadCheck);
	}
}
