/*
 * Builds a titled panel with two 20-column labeled text fields, registered as the FilterPanel's
 * path fields, above a row of two buttons. One button's clicks go to a DirectoryChooserListener
 * and the other's to a DirectorySelectListener, each built on the dialog.
 */
package app.archive.format.ui;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import app.ui.DirectoryChooserListener;
import app.ui.DirectorySelectListener;
import app.ui.LabeledTextField;
import app.ui.TitledBoxPanel;

class PathFilterPanel extends TitledBoxPanel {
	PathFilterPanel(FilterPanel dialog) {
		super("");
		LabeledTextField downPath = new LabeledTextField(dialog, "", 20, 0);
		LabeledTextField targetDirs = new LabeledTextField(dialog, "", 20, 0);
		FilterPanel.setPathFields(dialog, downPath, targetDirs);
		JButton browse = new JButton("");
		browse.addActionListener(new DirectoryChooserListener(dialog));
		JButton addDir = new JButton("");
		addDir.addActionListener(new DirectorySelectListener(dialog));
		Box buttons = new Box(BoxLayout.X_AXIS);
		// Leading glue pushes both buttons to the right end of the row, with a 6-pixel strut
		// between them.
		buttons.add(Box.createHorizontalGlue());
		buttons.add(browse);
		buttons.add(Box.createHorizontalStrut(6));
		buttons.add(addDir);
		add(downPath);
		add(Box.createVerticalStrut(6));
		add(targetDirs);
		add(Box.createVerticalStrut(6));
		add(buttons);
	}
}
