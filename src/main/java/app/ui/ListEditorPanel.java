/*
 * Builds an editable list view: a text field with add and remove buttons above a scrolling JList
 * whose DefaultListModel is seeded from a caller-supplied Vector. The field's Enter key and the
 * add button share one AddItemListener, the remove button gets a RemoveItemListener and selection
 * changes go to an ItemSelectionListener, each handed this panel so it can reach the
 * package-visible fields. getValues returns the Vector object given to the constructor itself, so
 * the list model and that vector stay in step only when both are updated, as OptionsPanel.fill
 * does.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataListener;

public class ListEditorPanel extends JPanel
{
    JTextField textField = new JTextField(12);
    JList list;
    Vector items;
    DefaultListModel listModel = new DefaultListModel();
    /**
     * Listeners added through addListDataListener are only stored here; no method in this class
     * calls them.
     */
    Vector listeners = new Vector();
    /**
     * Starts true and no method in this class changes it; isAppendMode exposes it to other classes
     * in the package.
     */
    private boolean appendMode = true;
    private JButton addButton = new JButton("");
    private JButton removeButton = new JButton("");

    public ListEditorPanel(Vector items)
    {
        super(new BorderLayout());
        this.items = items;
        // Copies each initial value into the list model in order; an empty vector gives an empty
        // list.
        for (int i = 0; i < items.size(); i++)
        {
            listModel.addElement(items.get(i));
        }
        list = new JList(listModel);
        AddItemListener addListener = new AddItemListener(this);
        textField.addActionListener(addListener);
        addButton.addActionListener(addListener);
        removeButton.addActionListener(new RemoveItemListener(this));
        list.addListSelectionListener(new ItemSelectionListener(this));
        JPanel top = new JPanel(new BorderLayout());
        top.add(textField, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(removeButton);
        top.add(buttons, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public void addListDataListener(ListDataListener listener)
    {
        listeners.add(listener);
    }

    public Vector getValues()
    {
        return items;
    }

    /**
     * A JPanel's enabled state does not pass to its children, so the text field, list and both
     * buttons are switched explicitly to match.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        Component[] parts = {textField, list, addButton, removeButton};
        for (int i = 0; i < parts.length; i++)
        {
            parts[i].setEnabled(enabled);
        }
    }

    static boolean isAppendMode(ListEditorPanel panel)
    {
        return panel.appendMode;
    }
}
