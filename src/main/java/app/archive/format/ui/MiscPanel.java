package app.archive.format.ui;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import app.ui.IntegerField;
import app.ui.TitledBoxPanel;

// Tab 3: how the shared folders are read, and the library filter.
class MiscPanel extends TitledBoxPanel {
	MiscPanel(FilterPanel dialog) {
		super("Library");
		JCheckBox recursive = new JCheckBox("Include subfolders");
		JCheckBox followCheck = new JCheckBox("Follow links");
		JTextField filterField = new JTextField(12);
		IntegerField filterSize = new IntegerField(4);
		JCheckBox reloadCheck = new JCheckBox("Full update");
		FilterPanel.setMiscFields(dialog, recursive, followCheck, filterField, filterSize, reloadCheck);
		add(recursive);
		add(followCheck);
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("Filter:", filterField));
		add(Box.createVerticalStrut(6));
		add(FilterPanel.row("Filter size:", filterSize));
		add(reloadCheck);
	}
}
