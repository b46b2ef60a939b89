package app.ui;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme that reports its own name.
 */
public class NamedMetalTheme extends DefaultMetalTheme {
  public String getName() {
    return "";
  }
}
