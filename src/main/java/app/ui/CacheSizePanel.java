/*
 * Builds a settings panel for the cache with a numeric field for the cache size and a slider from
 * 10 to 100 that has labels at both ends. loadSettings copies the values stored in the shared
 * Settings into the two controls, and saveSettings writes the controls back. Both methods check
 * first that the constructor has set up the settings and both controls.
 */
package app.ui;

import java.util.Hashtable;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import app.archive.format.Preconditions;
import app.archive.format.Settings;

public class CacheSizePanel extends TitledBoxPanel
{
   private IntegerField size;
   private JSlider slider;
   private Settings settings;
 
   public CacheSizePanel()
   {
      super(decodeString(""));
      settings = Settings.getInstance();
 
      JLabel czWarn = new JLabel(decodeString(""));
 
      // The field starts with the stored cache size and is sized for 3 characters.
      size = new IntegerField(settings.getCacheSize(), 3);
      // Minimum, preferred and maximum sizes are all the same, so BoxLayout cannot stretch the
      // field.
      Dimension field = new Dimension(8, 20);
      size.setMinimumSize(field);
      size.setPreferredSize(field);
      size.setMaximumSize(field);
      JLabel czUnits = new JLabel(decodeString(""));
      JPanel topPanel = new JPanel();
      topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
      topPanel.add(czWarn);
      topPanel.add(size);
      topPanel.add(czUnits);
      topPanel.add(Box.createHorizontalGlue());
      int minVal = 10;
      int maxVal = 100;
      // The starting value is raised to the slider minimum, so a stored size of 5 puts the slider
      // at 10.
      int value = Math.max(minVal, settings.getCacheSize());
      slider = new JSlider(minVal, maxVal, value);
      // Labels are placed only at the two ends of the slider, keyed by their values.
      Hashtable labelTable = new Hashtable();
      labelTable.put(new Integer(minVal), 
                     new JLabel(decodeString("")));
      labelTable.put(new Integer(maxVal), 
                     new JLabel(decodeString("")));
      slider.setLabelTable(labelTable);
      slider.setPaintLabels(true);
      JLabel space = new JLabel(decodeString(""));
      JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
      bottomPanel.add(space);
      bottomPanel.add(slider);
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(topPanel);
      int gap = 10;
      add(Box.createVerticalStrut(gap));
      add(bottomPanel);
   }
 
   public void loadSettings()
   {
      Preconditions.check(settings != null);
      Preconditions.check(size != null);
      Preconditions.check(slider != null);
 
      size.setIntValue(settings.getCacheSize());
      // The slider is loaded from the cache percent, not from the cache size used in the
      // constructor.
      slider.setValue(settings.getCachePercent());
   }
 
   public void saveSettings()
   {
      Preconditions.check(this.settings != null);
      Preconditions.check(size != null);
      Preconditions.check(slider != null);
 
      // If a setter throws IllegalArgumentException, it is turned into a failed precondition
      // check.
      try
      {
         settings.setCacheSize(size.getIntValue());
         settings.setCachePercent(slider.getValue());
      }
      catch (IllegalArgumentException ex)
      {
         Preconditions.check(false);
      }
   }
 
   // Decodes an XOR-obfuscated string literal.
   private static String decodeString(String str)
   {
      // Each char is XORed with a key picked by its position mod 5. For example, index 7 falls in
      // case 2 and uses key 53. An empty input is returned unchanged.
      char[] s = str.toCharArray();
      if (s.length == 0) return str;
      int len = s.length;
      int i = 0;
      do
      {
         char c = s[i];
         switch (i % 5)
         {
         case 0:
            c ^= 97;
            break;
         case 1:
            c ^= 96;
            break;
         case 2:
            c ^= 53;
            break;
         case 3:
            c ^= 13;
            break;
         default:
            c ^= 71;
            break;
         }
         s[i] = c;
         i++;
      }
      while (i < len);
      return new String(s);
   }
}
