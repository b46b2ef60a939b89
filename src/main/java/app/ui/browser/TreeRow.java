package app.ui.browser;

import app.archive.format.Item;

class TreeRow extends Item{
    private TreeRowModel treeModel;

    private FileEntry node;

    private boolean expandable;

    private boolean loaded;

    public TreeRow(String host, int port) {
        super(host, port);
        expandable = super.isExpandable();
        loaded = true;
    }

    public TreeRow(TreeRowModel treeModel, FileEntry parent) {
        super("", 0);
        expandable = false;
        loaded = false;
        this.treeModel = treeModel;
        node = parent;
    }

    public boolean isExpandable() {
        return expandable;
    }

    /**
     * Checks whether this tree row was created with its own item data.
     * @return boolean true if the tree row has been loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public int getChildCount() {
        if (treeModel == null || node == null) {
            return 1;
        }
        return treeModel.getChildCount(node);
    }
}
