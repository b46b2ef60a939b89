/*
 * Shows a fixed tree of items in a tree table and lets the user open a leaf, reporting status
 * through the main frame's progress panel. The constructor loads an optional leaf icon and calls
 * refresh, which clears the content, rebuilds the tree, table and buttons, and revalidates.
 * Opening runs from openSelected to onItemSelected and then constructs an OpenItemThread. Status
 * text goes through the progress panel: showStatus locks it against progress updates and
 * clearStatus releases it. Package-level static accessors expose the private fields and helpers to
 * other classes in the package.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.archive.format.Settings;

public class NodeBrowserPanel extends TitledBoxPanel {
   private Settings settings;
   private TreeTable table;
   private ImageIcon leafIcon;
   private MainFrame mainFrame;
   private ProgressPanel progressPanel;

   public NodeBrowserPanel(MainFrame mainFrame) {
      super(decode(""));
      this.mainFrame = mainFrame;
      this.settings = Settings.getInstance();
      URL iconUrl = ClassLoader.getSystemResource(decode(""));
      // A missing resource leaves leafIcon null, and that null is passed to setLeafIcon as is.
      if (iconUrl != null) {
         this.leafIcon = new ImageIcon(iconUrl);
      }

      this.refresh();
   }

   public void refresh() {
      // removeAll is overridden in TitledBoxPanel to clear only the inner content panel, so the
      // titled border survives each refresh.
      this.removeAll();
      this.buildContent();
      this.revalidate();
   }

   private void buildContent() {
      // path from the root to the first group, expanded initially
      Object[] expandedPath = new Object[3];
      Object[] firstLeaves = new Object[3];
      firstLeaves[0] = new TreeNode(decode(""), decode(""), (Object[])null);
      firstLeaves[1] = new TreeNode(decode(""), decode(""), (Object[])null);
      firstLeaves[2] = new TreeNode(decode(""), decode(""), (Object[])null);
      TreeNode firstGroup = new TreeNode(decode(""), decode(""), firstLeaves);
      expandedPath[2] = firstGroup;
      Object[] secondLeaves = new Object[7];
      secondLeaves[0] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[1] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[2] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[3] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[4] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[5] = new TreeNode(decode(""), decode(""), (Object[])null);
      secondLeaves[6] = new TreeNode(decode(""), decode(""), (Object[])null);
      TreeNode secondGroup = new TreeNode(decode(""), decode(""), secondLeaves);
      Object[] thirdLeaves = new Object[6];
      thirdLeaves[0] = new TreeNode(decode(""), decode(""), (Object[])null);
      thirdLeaves[1] = new TreeNode(decode(""), decode(""), (Object[])null);
      thirdLeaves[2] = new TreeNode(decode(""), decode(""), (Object[])null);
      thirdLeaves[3] = new TreeNode(decode(""), decode(""), (Object[])null);
      thirdLeaves[4] = new TreeNode(decode(""), decode(""), (Object[])null);
      thirdLeaves[5] = new TreeNode(decode(""), decode(""), (Object[])null);
      TreeNode thirdGroup = new TreeNode(decode(""), decode(""), thirdLeaves);
      Object[] groups = new Object[3];
      groups[0] = firstGroup;
      groups[1] = secondGroup;
      groups[2] = thirdGroup;
      TreeNode category = new TreeNode(decode(""), decode(""), groups);
      expandedPath[1] = category;
      Object[] rootChildren = new Object[1];
      rootChildren[0] = category;
      // The root has a blank title and description and one child, the category, which holds three
      // groups of 3, 7 and 6 leaves; leaves get a null child array.
      TreeNode root = new TreeNode("", "", rootChildren);
      expandedPath[0] = root;
      this.table = new TreeTable(new TreeNodeModel(root));
      this.table.setLeafIcon(this.leafIcon);
      // Preferred widths are 150 for the first column and 260 for the second.
      this.table.getColumnModel().getColumn(0).setPreferredWidth(150);
      this.table.getColumnModel().getColumn(1).setPreferredWidth(260);
      this.table.installTreeClientProperty();
      DoubleClickListener mouseHandler = new DoubleClickListener(this);
      this.table.addMouseListener(mouseHandler);
      // Expands root, category and first group in that order, so the first group's three leaves
      // show when the panel opens while the other two groups stay collapsed.
      this.table.expandPath(expandedPath);
      JPanel tablePanel = new JPanel();
      tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
      JScrollPane scrollPane = new JScrollPane(this.table);
      tablePanel.setBackground(Color.white);
      tablePanel.add(scrollPane);
      // The table area asks for far more room than any window has, so it takes the space the rows
      // added after it leave free.
      tablePanel.setPreferredSize(new Dimension(10000, 10000));
      this.add(tablePanel);
      String[] buttonLabels = new String[]{decode(""), decode("")};
      String[] buttonTips = new String[]{decode(""), decode("")};
      ViewAction viewAction = new ViewAction(this);
      RefreshAction refreshAction = new RefreshAction(this);
      // Labels, tips and listeners are matched by position: the first button runs ViewAction and
      // the second RefreshAction.
      ActionListener[] listeners = new ActionListener[]{viewAction, refreshAction};
      ButtonPanel buttonBar = new ButtonPanel(buttonLabels, buttonTips, listeners, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL);
      this.add(buttonBar);
      String headerText = decode("");
      WrappingTextArea header = new WrappingTextArea(headerText);
      this.add(header);
      JPanel gluePanel = new JPanel();
      gluePanel.setLayout(new BoxLayout(gluePanel, BoxLayout.X_AXIS));
      gluePanel.add(Box.createHorizontalGlue());
      this.add(gluePanel);
   }

   public void onItemSelected(String name) {
      // MainFrame.busy is read once, so every check below sees the same value.
      boolean busy = MainFrame.busy;
      String checked = name;
      if (!busy) {
         // When nothing is busy, a null name shows a message and returns before any status change
         // or thread is created.
         if (checked == null) {
            this.showMessage(decode(""));
            return;
         }

         checked = name;
      }

      // One particular name gets its own status text, plus a second status write when busy that
      // replaces the first; any other name gets a different text.
      if (checked.equals(decode(""))) {
         this.showStatus(decode(""));
         if (busy) {
            this.showStatus(decode(""));
         }
      } else {
         this.showStatus(decode(""));
      }

      // The thread object receives this panel and the name as passed in; the constructed object is
      // not kept here.
      new OpenItemThread(this, name);
   }

   public void onActivate() {
      this.openSelected();
   }

   public void openSelected() {
      // getSelectedRow gives -1 when nothing is selected, and then nothing happens.
      int row = this.table.getSelectedRow();
      if (row >= 0) {
         TreeNode node = (TreeNode)this.table.getValueAtRow(row);
         if (node != null) {
            // Only leaves open an item; activating a group or the category does nothing.
            if (((TreeTableModel)this.table.getTreeModel()).isLeaf(node)) {
               this.onItemSelected(node.getTitle());
            }
         }
      }
   }

   private void showStatus(String text) {
      // The progress panel is fetched from the main frame on first use and cached for later calls.
      if (this.progressPanel == null) {
         this.progressPanel = this.mainFrame.getProgressPanel();
      }

      // Passing true locks the status label, so setProgress stops overwriting this text until
      // clearStatus runs.
      this.progressPanel.setStatusText(text, true);
   }

   private void clearStatus() {
      if (this.progressPanel == null) {
         this.progressPanel = this.mainFrame.getProgressPanel();
      }

      // A null text keeps the label's current text and only unlocks it, so the next setProgress
      // call replaces it.
      this.progressPanel.setStatusText((String)null, false);
   }

   private void showMessage(String message) {
      Dialogs.showMessage(message);
   }

   private void refreshStatusModel() {
      // Copies the minimum and maximum from the Settings singleton into the status model as text,
      // asking getInstance again instead of using the settings field captured in the constructor.
      ProgressSlider statusModel = this.mainFrame.getStatusModel();
      Settings current = Settings.getInstance();
      statusModel.setMinText(String.valueOf(current.getMinValue()));
      statusModel.setMaxText(String.valueOf(current.getMaxValue()));
   }

   /**
    * This and the static methods after it give other classes in the package access to the panel's
    * private fields and helpers.
    */
   static Settings getSettings(NodeBrowserPanel panel) {
      return panel.settings;
   }

   static MainFrame getMainFrame(NodeBrowserPanel panel) {
      return panel.mainFrame;
   }

   static void refreshStatusModelOf(NodeBrowserPanel panel) {
      panel.refreshStatusModel();
   }

   static void clearStatusOf(NodeBrowserPanel panel) {
      panel.clearStatus();
   }

   static void showStatusOf(NodeBrowserPanel panel, String text) {
      panel.showStatus(text);
   }

   // XORs each character with a key that repeats every five characters.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      // Empty input is returned unchanged; the do-while below would otherwise index chars[0] of an
      // empty array.
      if (chars.length == 0) return encoded;
      int length = chars.length;
      int index = 0;

      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 7;
            break;
         case 1:
            key = 90;
            break;
         case 2:
            key = 11;
            break;
         case 3:
            key = 64;
            break;
         default:
            key = 9;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < length);

      return new String(chars);
   }
}
