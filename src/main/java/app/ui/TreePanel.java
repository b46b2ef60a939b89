/*
 * Wraps a FileTree and its JTree for a BrowserFrame. The roots are loaded from the Settings paths,
 * can be added later on the event thread, and are reported as one string separated by ';'. The
 * tree is editable through a DefaultTreeCellEditor whose inner editor is a FocusingTreeCellEditor
 * built around a text field that uses the look and feel's tree editor border.
 */
package app.ui;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;

import app.archive.format.Settings;

public class TreePanel
{
    private BrowserFrame browser;
    private FileTree fileTree;
    private JTree tree;

    public TreePanel(BrowserFrame browser)
    {
        this.browser = browser;
        fileTree = new FileTree(this, browser.getTableView());
        tree = FileTree.getTree(fileTree);
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        tree.setCellRenderer(renderer);
        tree.setCellEditor(new DefaultTreeCellEditor(tree, renderer)
        {
            protected TreeCellEditor createTreeCellEditor()
            {
                return new FocusingTreeCellEditor(TreePanel.this,
                        new DefaultTextField(UIManager.getBorder("Tree.editorBorder")));
            }
        });
        tree.setEditable(true);
        resetTree();
    }

    public JTree getTree()
    {
        return tree;
    }

    public void refresh()
    {
        fileTree.reload();
    }

    public void selectRow(int row)
    {
        tree.setSelectionRow(row);
    }

    public String getSelectedDirectory()
    {
        // Separators go only between entries; for example, roots "a" and "b" give "a;b", and with
        // no roots the buffer stays empty.
        String[] roots = fileTree.getRoots();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < roots.length; i++)
            sb.append(i > 0 ? ";" : "").append(roots[i]);
        return sb.toString();
    }

    /**
     * getRowCount is read again on every pass, so rows revealed by one expansion are also visited
     * and expanded, and the whole tree opens.
     */
    public void expandAll()
    {
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
    }

    /**
     * Works backwards because collapsing a row removes only the rows below it, so the indices
     * still to be visited stay valid.
     */
    public void collapseAll()
    {
        for (int i = tree.getRowCount() - 1; i >= 0; i--)
            tree.collapseRow(i);
    }

    public void resetTree()
    {
        fileTree.setRoots(Settings.getInstance().getPaths());
    }

    /**
     * addRoot runs later on the event-dispatch thread, not on the caller's thread.
     */
    public void setFilter(final String dir)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                fileTree.addRoot(dir);
            }
        });
    }

    static FileTree getFileTree(TreePanel panel)
    {
        return panel.fileTree;
    }

    static BrowserFrame browserOf(TreePanel panel)
    {
        return panel.browser;
    }
}
