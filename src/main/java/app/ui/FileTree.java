/*
 * Shows folders as a lazily loaded JTree under a hidden root whose children are the top-level
 * paths. Each folder node holds a RenamedFile and starts with one blank child, so it shows an
 * expand handle before its contents are read. treeWillExpand vetoes expansion of such a node and
 * starts a DirectoryExpandThread for it. expandNode lists subfolders and then, on the event
 * thread, swaps them in and expands the node again, which now passes isLoaded. Outside handlers
 * reach the private state through the static accessors at the bottom. deleteSelected and
 * openSelectedFolder act on the selection recorded there.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.cache.FileOpener;

class FileTree implements TreeWillExpandListener
{
    private TreePanel model;
    private FileTablePanel panel;
    private JTree tree;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    /**
     * Holds the three folder actions; each item's listener is built around this tree.
     */
    private final JPopupMenu popupMenu = new JPopupMenu();
    private File selectedFile;
    private DefaultMutableTreeNode selectedNode;
    private int selectedRow = -1;
    private File loadingFile;
    /**
     * The node whose load was last started; a second expand request for the same node starts no
     * new thread.
     */
    private DefaultMutableTreeNode loadingNode;
    private int expandedRow = -1;

    FileTree(TreePanel model, FileTablePanel panel)
    {
        this.model = model;
        this.panel = panel;
        treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel);
        // The hidden root lets several top-level folders sit side by side, each with its own
        // handle.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new TreeSelectionHandler(this));
        tree.addMouseListener(new TreePopupMouseListener(this));
        tree.addTreeWillExpandListener(this);
        JMenuItem dms = new JMenuItem("");
        JMenuItem oms = new JMenuItem("");
        JMenuItem rms = new JMenuItem("");
        dms.addActionListener(new DeleteFilesListener(this));
        oms.addActionListener(new OpenFolderListener(this));
        rms.addActionListener(new ReloadListener(this));
        popupMenu.add(dms);
        popupMenu.add(oms);
        popupMenu.add(rms);
    }

    /** A node for a folder; a blank child stands for its subfolders until they are listed. */
    private DefaultMutableTreeNode createNode(String path)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new RenamedFile(this, path));
        node.add(new DefaultMutableTreeNode());
        return node;
    }

    private static boolean isLoaded(DefaultMutableTreeNode node)
    {
        // A node counts as unloaded only when it has exactly one child with no user object, the
        // placeholder. A folder loaded with no subfolders has zero children and counts as loaded.
        return node.getChildCount() != 1
            || ((DefaultMutableTreeNode)node.getFirstChild()).getUserObject() != null;
    }

    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
        if (isLoaded(node))
            return;
        // Repeated expand attempts while the same node is still loading only raise the veto again.
        if (loadingNode != node)
        {
            loadingNode = node;
            loadingFile = (File)node.getUserObject();
            expandedRow = tree.getRowForPath(event.getPath());
            new DirectoryExpandThread(node, this).start();
        }
        // An unloaded node never opens directly; expandNode opens it with expandPath once its
        // children are in place.
        throw new ExpandVetoException(event);
    }

    public void treeWillCollapse(TreeExpansionEvent event)
    {
    }

    void setRoots(String[] paths)
    {
        // Removing the old children detaches them, so the root check in expandNode drops any load
        // still pending for them.
        root.removeAllChildren();
        for (int i = 0; i < paths.length; i++)
            root.add(createNode(paths[i]));
        treeModel.reload();
    }

    void addRoot(String path)
    {
        for (int i = 0; i < root.getChildCount(); i++)
        {
            File f = (File)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject();
            // Compared by absolute path, so a relative and an absolute form of the same folder
            // count as one root.
            if (f.getAbsoluteFile().equals(new File(path).getAbsoluteFile()))
                return;
        }
        DefaultMutableTreeNode node = createNode(path);
        // insertNodeInto notifies the tree model itself, unlike root.add in setRoots, which relies
        // on reload.
        treeModel.insertNodeInto(node, root, root.getChildCount());
        tree.scrollPathToVisible(new TreePath(node.getPath()));
    }

    String[] getRoots()
    {
        String[] paths = new String[root.getChildCount()];
        for (int i = 0; i < paths.length; i++)
            paths[i] = ((File)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject()).getPath();
        return paths;
    }

    public void reload()
    {
        // Rebuilds every root from its path, discarding all loaded subtrees, then empties the file
        // table.
        setRoots(getRoots());
        panel.clearFiles();
    }

    public void deleteSelected()
    {
        DefaultMutableTreeNode node = selectedNode;
        // Only folders below a top-level root can be deleted; roots and detached nodes are
        // ignored.
        if (node == null || node.getParent() == null || node.getParent() == root)
            return;
        int option = Dialogs.confirm(tree, "" + selectedFile.getName() + "", "", JOptionPane.YES_NO_OPTION);
        // File.delete removes only empty folders, so a folder with contents stays and its node is
        // kept.
        if (option == JOptionPane.YES_OPTION && selectedFile.delete())
        {
            treeModel.removeNodeFromParent(node);
            selectedNode = null;
            selectedFile = null;
            panel.clearFiles();
        }
    }

    public void openSelectedFolder()
    {
        if (selectedFile == null)
            return;
        try
        {
            // On IOException, a message with the folder's absolute path is shown instead.
            FileOpener.open(selectedFile.getAbsolutePath());
        }
        catch (IOException ioe)
        {
            Dialogs.showMessage("" + selectedFile.getAbsolutePath());
        }
    }

    static void expandNode(final FileTree ft, final DefaultMutableTreeNode node)
    {
        // Reads the disk on the calling thread; listFiles returns null for an unreadable folder,
        // which is treated here as empty.
        File[] files = ((File)node.getUserObject()).listFiles();
        if (files == null)
            files = new File[0];
        // File ordering compares pathnames, so subfolders appear in name order.
        Arrays.sort(files);
        // A detached holder collects the new nodes so the live tree is left unchanged until the
        // event thread runs.
        final DefaultMutableTreeNode children = new DefaultMutableTreeNode();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
                children.add(ft.createNode(files[i].getPath()));
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // If setRoots replaced the roots in the meantime, node is no longer under root and
                // the result is discarded.
                if (node.getRoot() != ft.root)
                    return;
                node.removeAllChildren();
                // node.add takes each child out of the holder, so the loop drains it from the
                // front.
                while (children.getChildCount() > 0)
                    node.add((DefaultMutableTreeNode)children.getFirstChild());
                ft.treeModel.nodeStructureChanged(node);
                // With the placeholder gone, isLoaded now passes and this expansion goes through.
                ft.tree.expandPath(new TreePath(node.getPath()));
            }
        });
    }

    static JTree treeOf(FileTree ft)
    {
        return ft.tree;
    }

    static JTree getTree(FileTree ft)
    {
        return ft.tree;
    }

    static JPopupMenu getPopupMenu(FileTree ft)
    {
        return ft.popupMenu;
    }

    static TreePanel getModel(FileTree ft)
    {
        return ft.model;
    }

    static FileTablePanel panelOf(FileTree ft)
    {
        return ft.panel;
    }

    static File currentDirOf(FileTree ft)
    {
        return ft.selectedFile;
    }

    static File getSelectedFile(FileTree ft)
    {
        return ft.selectedFile;
    }

    static void setSelectedEntryOf(FileTree ft, RenamedFile file)
    {
        ft.selectedFile = file;
    }

    static void setCurrentFile(FileTree ft, RenamedFile file)
    {
        ft.selectedFile = file;
    }

    static void setLoadingFile(FileTree ft, File file)
    {
        ft.loadingFile = file;
    }

    static DefaultMutableTreeNode getSelectedNode(FileTree ft)
    {
        return ft.selectedNode;
    }

    static void setSelectedNode(FileTree ft, DefaultMutableTreeNode node)
    {
        ft.selectedNode = node;
    }

    static void setSelectedNodeOf(FileTree ft, DefaultMutableTreeNode node)
    {
        ft.selectedNode = node;
    }

    static void setSelectedRowOf(FileTree ft, int row)
    {
        ft.selectedRow = row;
    }

    static void setLoadingNode(FileTree ft, DefaultMutableTreeNode node)
    {
        ft.loadingNode = node;
    }

    static void setExpandedRow(FileTree ft, int row)
    {
        ft.expandedRow = row;
    }
}
