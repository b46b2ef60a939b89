/*
 * Builds a directory browser panel with a directory tree on the left of a split pane and a file
 * table on the right. Most public methods just forward to the table view or the tree view, so this
 * class mainly wires the two together and starts the loader threads. Choosing a directory
 * registers it in the shared settings and starts a StringApplyThread, while startLoad starts a
 * StringSetThread for the directory selected in the tree. Package-level static accessors hand the
 * shared context, settings and tree view to other classes.
 */
package app.ui;

import java.awt.Color;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;

import app.archive.format.AppContext;
import app.archive.format.Settings;

public class BrowserFrame extends TitledBoxPanel
{
   private JTable       table;
   private JTree        tree;
   private FileTablePanel tableView;
   private TreePanel treeView;
   private FileDragHandler navigator;
   private JFileChooser fileChooser;
 
   private AppContext   context;
   private Settings     settings;
 
   public BrowserFrame()
   {
      super(decodeString(""));
      buildLayout();
   }
 
   public void buildLayout()
   {
      // Both objects come from getInstance, so every panel that uses them shares the same settings
      // and context.
      settings = Settings.getInstance();
      context  = AppContext.getInstance();
      fileChooser = new JFileChooser();
      // The chooser only lets the user pick directories, which chooseDirectory relies on.
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileChooser.setDialogTitle(decodeString(""));
 
      tableView = new FileTablePanel(this);
      table = tableView.getTable();
      treeView = new TreePanel(this);
      tree = treeView.getTree();
      // The table's click count starts at 4 and can be changed later through setClickCount.
      tableView.setClickCount(4);
 
      // The same handler gets both click and motion events, so it sees the whole press, drag and
      // release on the table.
      navigator  = new FileDragHandler(this);
      table.addMouseListener(navigator);
      table.addMouseMotionListener(navigator);
 
      JScrollPane l = new JScrollPane(table);
      JScrollPane r = new JScrollPane(tree);
 
      JPanel rightPanel = new JPanel();
      rightPanel.setBackground(Color.white);
      rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
      rightPanel.add(l);
      Box b = new Box(BoxLayout.X_AXIS);
      // The tree goes in the left pane and the table panel in the right, with the divider 150
      // pixels from the left.
      JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                            r, rightPanel);
      splitPane.setDividerLocation(150);
      splitPane.setOneTouchExpandable(true);
      b.add(splitPane);
      add(b);
   }
   
   public void setClickCount(int clickCount)
   {
      tableView.setClickCount(clickCount);
   }
   
   public int getClickCount()
   {
      return tableView.getClickCount();
   }
   
   public void openSelected()
   {
      tableView.openSelected();
   }
   
   public void deleteSelected()
   {
      tableView.deleteSelected();
   }
   
   public void selectFirstRow()
   {
      // The busy flag and the selected rows are read before refresh, because refreshing the tree
      // can change its selection.
      boolean busy = MainFrame.busy;
      int[] selPaths = tree.getSelectionRows();
      treeView.refresh();
      if(!busy)
      {
        tableView.clearFiles();
        if(selPaths != null)
        {
          // Only the first previously selected row is restored: rows {2, 5} become row 2.
          tree.setSelectionRow(selPaths[0]);
          if(!busy)
            return;
        }
      }
      // With no earlier selection, row 0 is selected only if the refreshed tree has any rows.
      if(busy || tree.getRowCount() > 0)
      {
        tree.setSelectionRow(0);
      }
   }
   
   public void setDirectory(String dir)
   {
      tableView.setDirectory(dir);
   }
   
   public void refreshAll()
   {
      // The table is reloaded for the current selection before the tree is rebuilt and its first
      // row selected.
      reloadAll();
      treeView.refresh();
      treeView.selectRow(0);
   }
   
   public void reloadAll()
   {
      startLoad();
      tableView.reload();
   }
   
   public void chooseDirectory()
   {
      String msg = decodeString("");
      int res = fileChooser.showDialog(this, msg);
      if (res == JFileChooser.APPROVE_OPTION) {
         String f = fileChooser.getSelectedFile().getAbsolutePath(); 
         // The path always ends in a separator, so "/tmp/x" is stored as "/tmp/x/".
         if (!f.endsWith(File.separator))
         {
            f += File.separator;
         }
         // The apply thread starts only when the settings accept the new directory.
         if (settings.addDirectory(f)) {
            (new StringApplyThread(f, this)).start();
         }
      } 
   }
   
   public void startLoad()
   {
      String dir = treeView.getSelectedDirectory();
      Thread t = new StringSetThread(dir, this);
      // A non-daemon thread keeps the JVM running until the load finishes.
      t.setDaemon(false);
      t.start();
   }
   
   public JTree getTree()
   {
      return this.tree;
   }
   
   public JTable getTable()
   {
      return table;
   }
   
   public FileTablePanel getTableView()
   {
      return tableView;
   }
   
   void setAutoSort(boolean autoSort)
   {
      // The flag set here is the same one isActive reads back.
      tableView.setSuppressed(autoSort);
   }
   
   boolean isActive()
   {
      return tableView.isSuppressed();
   }

   public File getFileAt(int i)
   {
      // Column 5 of the table model holds the row's File object.
      return (File) tableView.getCell(i, 5);
   }
   
   int getSelectedRow()
   {
      return tableView.getSelectedRow();
   }
   
   public Object valueAt(int i, int j)
   {
      return tableView.getCell(i, j);
   }
 
   public void expandAll()
   {
      treeView.expandAll();
   }
   
   public void collapseAll()
   {
      treeView.collapseAll();
   }

   public void resetTree()
   {
      treeView.resetTree();
   }
 
   // Decodes an XOR-obfuscated string literal.
   private static String decodeString(String str)
   {
      // Each char is XORed with one of five keys picked by its position mod 5, so index 6 uses the
      // key for case 1 (40). An empty input is returned unchanged.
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
            c ^= 45;
            break;
         case 1:
            c ^= 40;
            break;
         case 2:
            c ^= 98;
            break;
         case 3:
            c ^= 38;
            break;
         default:
            c ^= 72;
            break;
         }
         s[i] = c;
         i++;
      }
      while (i < len);
      return new String(s);
   }
 
   /**
    * These static accessors let other classes in the package reach the frame's private fields.
    */
   static AppContext getContext(BrowserFrame frame)
   {
      return frame.context;
   }
   
   static Settings getSettings(BrowserFrame frame)
   {
      return frame.settings;
   }
   
   static TreePanel getTreeView(BrowserFrame frame)
   {
      return frame.treeView;
   }
}
