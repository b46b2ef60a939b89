package app.ui;

/** A node of NodeBrowserPanel's tree: a title, a description and, unless it is a leaf, its children. */
class TreeNode
{
    private String title;
    private String description;
    Object[] children;

    TreeNode(String title, String description, Object[] children)
    {
        this.title = title;
        this.description = description;
        this.children = children;
    }

    String getTitle()
    {
        return title;
    }

    String getDescription()
    {
        return description;
    }

    public String toString()
    {
        return title;
    }
}
