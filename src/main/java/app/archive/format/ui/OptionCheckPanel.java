/*
 * Wraps one check box tied to the "option" setting: refreshCheckBox copies the stored value into
 * the box, and applySetting writes the box state back without saving the file.
 */
package app.archive.format.ui;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.archive.format.Settings;

class OptionCheckPanel extends JPanel {
	private JCheckBox checkBox;

	OptionCheckPanel() {
		checkBox = new JCheckBox("");
		add(checkBox);
	}

	void refreshCheckBox() {
		checkBox.setSelected(Settings.getInstance().getOption());
	}

	void applySetting() {
		Settings.getInstance().setOption(checkBox.isSelected());
	}
}
