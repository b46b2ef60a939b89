/*
 * Keeps a scrolling list of recent text lines in a BoundedListModel that starts with room for 32,
 * a check box that turns capture on or off, and an IntegerField holding the capacity. appendText
 * adds lines only while the box is ticked, trimming one trailing control or undefined character.
 * Edits to the capacity field reach applyLimit through a DocumentChangeListener, while setText
 * raises the updating flag so its own writes take no part in that path. Static accessors give
 * listener classes in the package the limit update, search, the list and the model.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MonitorPanel extends TitledBoxPanel
{
   private JTextField input;
   private JCheckBox enabledBox;
   private JList list;
   private JScrollPane scrollPane;
   
   private MainFrame owner;
   /**
    * Mirrors the model's capacity and matches the field's starting value of 32.
    */
   private int maxLength;
   private BoundedListModel model;
   
   /**
    * True only while setText writes the field, so applyLimit ignores the document events that
    * write causes.
    */
   private boolean updating;
   
   public MonitorPanel(MainFrame owner)
   {
      super(decodeString(""));
      updating = false;
      model = new BoundedListModel(32);
      this.owner = owner;
      setContentLayout(new BorderLayout());
      
      list = new JList(model);
      list.setFont(new Font(decodeString(""), Font.PLAIN, 12));
      list.setPrototypeCellValue(decodeString(""));
      // A prototype value and a fixed row height let the JList size its cells without measuring
      // every entry.
      list.setFixedCellHeight(16);
      
      JPanel first = new JPanel();
      first.setLayout(new BorderLayout());
      enabledBox = new JCheckBox(decodeString(""));
      first.add(enabledBox, BorderLayout.NORTH);
      JPanel firstSouth = new JPanel();
      firstSouth.setLayout(new BoxLayout(firstSouth, BoxLayout.X_AXIS));
      firstSouth.add(new JLabel(decodeString("")));
      maxLength = 32;
      input = new IntegerField(maxLength, 3);
      firstSouth.add(input);
      firstSouth.add(new JLabel(decodeString("")));
      first.add(firstSouth, BorderLayout.SOUTH);
      
      scrollPane = new JScrollPane(list);
      scrollPane.setPreferredSize(new Dimension(340, 180));
      
      addToContent(first, BorderLayout.NORTH);
      addToContent(scrollPane, BorderLayout.CENTER);
      
      enabledBox.addActionListener(new NoOpActionListener());
      input.getDocument()
         .addDocumentListener(new DocumentChangeListener(this));
      ListDoubleClickHandler l = new ListDoubleClickHandler(this);
      list.addMouseListener(l);
   }
   
   private void search(String s)
   {
      owner.startSearch(s);
   }
   
   public void setText(String text)
   {
      updating = true;
      input.setText(text);
      updating = false;
   }
   
   private void applyLimit()
   {
      boolean busy = MainFrame.busy;
      if(!busy && updating)
        return;
      String s = input.getText();
      if(!busy && s == null)
        return;
      // 1 marks an empty field so the non-busy branch returns; for any other text it starts at 0
      // and is replaced by the parsed number.
      int value = s.equals("") ? 1 : 0;
      if(!busy)
      {
        if(value != 0)
          return;
        value = Integer.parseInt(s);
      }
      if(!busy)
      {
        if(value <= 10000)
        {
          maxLength = value;
          model.resize(maxLength);
          scrollPane.validate();
          return;
        }
        maxLength = 32;
        setTextLater(decodeString(""));
      }
      if(busy)
        maxLength = value;
      model.resize(maxLength);
      scrollPane.validate();
   }
   
   public void setTextLater(String s)
   {
      // The write is queued on the event thread through SetTextLater, so this can be called from
      // inside a document listener, where Swing does not allow the same document to be changed
      // directly.
      SwingUtilities.invokeLater(new SetTextLater(this, s));
   }
   
   public void validateSelection()
   {
      String s = (String) list.getSelectedValue();
      if (s != null && !s.equals(""))
      {
      }
   }
   
   public void clear()
   {
      model.clear();
      scrollPane.validate();
   }
   
   public synchronized void appendText(String text)
   {
      // synchronized so concurrent callers add lines one at a time; empty text is dropped. Only
      // the last character is checked, so "abc\n" becomes "abc" and "abc\r\n" becomes "abc\r".
      if(!enabledBox.isSelected())
         return;
      if (text.length() == 0)
      {
         return;
      }
      char c = text.charAt(text.length() - 1);
      if (Character.isISOControl(c) || !Character.isDefined(c))
      {
         text = text.substring(0, text.length() - 1);
      }
      model.addElement(text);
      scrollPane.validate();
   }
   
   static void applyLimitOf(MonitorPanel panel) { panel.applyLimit(); }
   static void searchOf(MonitorPanel panel, String message) { panel.search(message); }
   static JList getList(MonitorPanel panel) { return panel.list; }
   static BoundedListModel getModel(MonitorPanel panel) { return panel.model; }
   
   // Decodes an XOR-obfuscated string literal.
   private static String decodeString(String str)
   {
      // Empty input is returned as is; otherwise each character is XORed with one of five fixed
      // constants picked by its index modulo 5, so applying the function twice gives back the
      // input.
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
            c ^= 115;
            break;
         case 1:
            c ^= 21;
            break;
         case 2:
            c ^= 105;
            break;
         case 3:
            c ^= 118;
            break;
         default:
            c ^= 41;
            break;
         }
         s[i] = c;
         i++;
      }
      while (i < len);
      return new String(s);
   }
}
