/*
 * Text field for integers that formats and parses with US number rules, keeps only the integer
 * part, and uses IntegerDocument as its text model.
 */
package app.ui;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class IntegerField extends JTextField {
  private Toolkit      toolkit       = Toolkit.getDefaultToolkit();
  private NumberFormat numberFormat  = NumberFormat.getNumberInstance(Locale.US);

  public IntegerField(int value, int columns) {
    super(columns);
    numberFormat.setParseIntegerOnly(true);
    setIntValue(value);
  }

  public IntegerField(int columns) {
    super(columns);
    numberFormat.setParseIntegerOnly(true);
  }

  /**
   * Returns 0 and beeps when the text does not parse; "1,234" reads as 1234 and "12.7" as 12, and
   * a value outside int range is narrowed by intValue.
   */
  public int getIntValue() {
    int retVal = 0;
    try {
      retVal = numberFormat.parse(getText()).intValue();
    } catch (ParseException e) {
      toolkit.beep();
    }
    return retVal;
  }

  public void setIntValue(int value) {
    setText(numberFormat.format(value));
  }

  protected Document createDefaultModel() {
    return new IntegerDocument(this);
  }

  static Toolkit getToolkit(IntegerField field) {
    return field.toolkit;
  }
}
