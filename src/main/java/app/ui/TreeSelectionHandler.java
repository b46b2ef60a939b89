/*
 * On a tree selection change, records the selected node, its RenamedFile user object and the lead
 * selection row on the FileTree. It then loads the tree's current directory into the file table
 * panel. A cleared selection gives a null node and changes nothing.
 */
package app.ui;

import java.io.File;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionHandler 
implements TreeSelectionListener
{
    private FileTree owner; 


    public void valueChanged(TreeSelectionEvent event)
    {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)FileTree.treeOf(owner).getLastSelectedPathComponent();
        if (selectedNode != null)
        {
            RenamedFile file = (RenamedFile)selectedNode.getUserObject();
            FileTree.setSelectedEntryOf(owner, file);
            FileTree.setSelectedNodeOf(owner, selectedNode);
            FileTree.setSelectedRowOf(owner, FileTree.treeOf(owner).getLeadSelectionRow());
            String currentDir = FileTree.currentDirOf(owner).getAbsolutePath();
            // A trailing separator is added because FileListModel builds entry paths by appending
            // names straight onto the directory string. For example, "/data" becomes "/data/", so
            // "a.txt" gives "/data/a.txt".
            if (!currentDir.endsWith(File.separator))
                currentDir = new StringBuffer(String.valueOf(currentDir)).append(File.separator).toString();
            FileTree.panelOf(owner).setDirectory(currentDir);
        }
    }


    TreeSelectionHandler(FileTree owner)
    {
        this.owner = owner;
    }
}
