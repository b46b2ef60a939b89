/*
 * Builds a titled panel holding a slider from 10 to 100, starting at 100 with ticks every 25, and
 * a label. It registers both with the FilterPanel and refreshes the dialog's size label whenever
 * the slider moves.
 */
package app.archive.format.ui;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.ui.TitledBoxPanel;

class AdvancedOptionsPanel extends TitledBoxPanel {
	AdvancedOptionsPanel(final FilterPanel dialog) {
		super("");
		JSlider percent = new JSlider(10, 100, 100);
		percent.setMajorTickSpacing(25);
		percent.setPaintTicks(true);
		JLabel percentLabel = new JLabel(" ");
		FilterPanel.setPercentSlider(dialog, percent, percentLabel);
		percent.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				FilterPanel.updateSizeLabel(dialog);
			}
		});
		add(percent);
		add(percentLabel);
	}
}
