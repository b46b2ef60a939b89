/*
 * Plain node for TreeNodeModel. A null children array marks a leaf, while an empty array is a
 * branch with no children. toString returns the title, so the tree displays titles.
 */
package app.ui;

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
