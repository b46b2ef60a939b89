/*
 * A right-aligned row of three labels: a minimum value, a fixed middle label and a maximum value,
 * the two values starting at "0"; MainFrame.refreshViews sets them from Settings.
 */
package app.ui;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProgressSlider extends JPanel
{
    private JLabel minLabel = new JLabel("0");
    private JLabel maxLabel = new JLabel("0");

    public ProgressSlider()
    {
        setLayout(new FlowLayout(FlowLayout.RIGHT));
        add(minLabel);
        add(new JLabel(""));
        add(maxLabel);
    }

    public void setMinText(String text)
    {
        minLabel.setText(text);
    }

    public void setMaxText(String text)
    {
        maxLabel.setText(text);
    }
}
