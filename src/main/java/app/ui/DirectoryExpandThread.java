/*
 * Background thread that expands a tree node when the node holds a directory, then clears the
 * tree's loading file, loading node and expanded row (set to -1). For a plain file, nothing is
 * reset.
 */
package app.ui;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

final class DirectoryExpandThread extends Thread {
   private final FileTree owner;
   private final DefaultMutableTreeNode node;

   public void run() {
      // The node's user object must be a File, or this cast throws.
      File file = (File)node.getUserObject();
      if(file.isDirectory()) {
         FileTree.expandNode(owner, node);
         FileTree.setLoadingFile(owner, null);
         FileTree.setLoadingNode(owner, null);
         FileTree.setExpandedRow(owner, -1);
      }
      
   }

   DirectoryExpandThread(DefaultMutableTreeNode node, FileTree owner) {
      this.node = node;
      this.owner = owner;
   }
}
