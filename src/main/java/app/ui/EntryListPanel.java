/*
 * A titled panel with a list editor over the entries stored in Settings and a check box above it
 * whose state comes from Settings.getOption. The editor works on the items Vector, which a
 * ListChangeListener also receives. The editor starts disabled; ticking the box enables it and
 * clearing the box disables it again. Labels pass through decodeString before use.
 */
package app.ui;

import java.util.Vector;

import app.archive.format.Settings;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class EntryListPanel extends TitledBoxPanel
{
   private Vector items;
   private ListEditorPanel editor;
   
   public EntryListPanel()
   {
      super(decodeString(""), 6, 6);
      boolean busy = MainFrame.busy;
      setContentLayout(new BorderLayout());
      items = new Vector();
      String[] names = Settings.getInstance().getEntries();
      int i = 0;
      // With MainFrame.busy false, the loop alternates a bounds check with an add. Every stored
      // entry is thus copied into items in order before the editor is built.
      boolean check = !busy;
      while(true)
      {
        if(check)
        {
          if(i < names.length)
          {
            check = false;
            continue;
          }
          editor = new ListEditorPanel(items);
          editor.setEnabled(false);
          editor.addListDataListener(new ListChangeListener(items));
          addToContent(editor, BorderLayout.CENTER);
          final JCheckBox useBox = new JCheckBox(decodeString(""));
          useBox.addItemListener(new CheckBoxToggleListener(useBox));
          useBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) { editor.setEnabled(useBox.isSelected()); }
          });
          // Set after both listeners are attached, so a stored true value fires them and enables
          // the editor; a stored false fires nothing and the editor stays disabled.
          useBox.setSelected(Settings.getInstance().getOption());
          addToContent(useBox, BorderLayout.NORTH);
          if(!busy)
            return;
        }
        else
          items.add(names[i]);
        ++i;
        check = true;
      }
   }
   
   // Decodes an XOR-obfuscated string literal.
   private static String decodeString(String str)
   {
      // XORs each character with one of five fixed values, chosen by its position modulo 5; an
      // empty string comes back unchanged.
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
            c ^= 125;
            break;
         case 1:
            c ^= 84;
            break;
         case 2:
            c ^= 23;
            break;
         case 3:
            c ^= 28;
            break;
         default:
            c ^= 99;
            break;
         }
         s[i] = c;
         i++;
      }
      while (i < len);
      return new String(s);
   }
}
