/*
 * Read-only text area that wraps at word boundaries; updateUI reapplies these settings, and
 * because it also runs during construction, a look-and-feel change does not undo them.
 */
package app.ui;

import javax.swing.JTextArea;
import javax.swing.LookAndFeel;

class WrappingTextArea extends JTextArea {
  public WrappingTextArea(String string) {
    super(string);
  }

  public WrappingTextArea(String string, int intA, int intB) {
    super(string, intA, intB);
  }

  public void updateUI() {
    super.updateUI();
    setLineWrap(true);
    setWrapStyleWord(true);
    setHighlighter(null);
    setEditable(false);
    LookAndFeel.installBorder(this, "");
    LookAndFeel.installColorsAndFont(this, "", "", "");
  }
}
