/*
 * Drives the main window's node browser and its entry list through Swing components, which are
 * found by type after MainFrameTest.startApp. The first test covers four things: the tree table's
 * rows, an icon button that acts on the selected row, a second icon button that writes the
 * settings maximum into the status counters, and a refresh that rebuilds the content without
 * changing the component count. The second test checks that the entry list's text field stays
 * disabled until its check box is ticked, and that each add or removal shows up at once in
 * Settings.getEntries.
 */
package app.ui;

import static app.ui.MainFrameTest.answer;
import static app.ui.MainFrameTest.edt;
import static app.ui.MainFrameTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

import app.archive.format.Settings;

/** The connections tab's tree table and the list of values beside it. */
public class NodeBrowserPanelTest {

    @Test
    public void showsGroupsOpensLeafAndRefreshes() throws Exception {
        MainFrameTest.startApp();
        MainFrame frame = MainFrameTest.frame;
        NodeBrowserPanel browser = (NodeBrowserPanel) find(frame, NodeBrowserPanel.class).get(0);
        TreeTable table = (TreeTable) find(browser, TreeTable.class).get(0);
        // the category, the first group open with its 3 leaves, the two other groups
        assertEquals(7, table.getRowCount());
        List buttons = find(browser, IconButton.class);
        // Row 0 is the category and row 1 is the open first group, so row 2 is that group's first
        // leaf, and the first icon button acts on it.
        edt(() -> table.setRowSelectionInterval(2, 2));
        MainFrameTest.click((AbstractButton) buttons.get(0));
        assertEquals(((TreeNode) table.getValueAtRow(2)).getTitle(), answer(JOptionPane.OK_OPTION));

        ProgressSlider counters = frame.getStatusModel();
        // A marker text is set first, so the later check proves that the second button rewrote the
        // label rather than finding the value already there.
        edt(() -> counters.setMaxText("x"));
        edt(() -> ((AbstractButton) buttons.get(1)).doClick());
        assertEquals(String.valueOf(Settings.getInstance().getMaxValue()),
                ((JLabel) find(counters, JLabel.class).get(2)).getText());

        // a refresh builds the content anew in place of the old
        int parts = find(browser, Component.class).size();
        // The component count is taken before and after the refresh; a refresh that added new
        // content without removing the old would make it grow.
        edt(() -> browser.refresh());
        assertEquals(parts, find(browser, Component.class).size());
        assertEquals(7, ((TreeTable) find(browser, TreeTable.class).get(0)).getRowCount());
    }

    @Test
    public void listEditsSettingsValuesOnceTicked() throws Exception {
        MainFrameTest.startApp();
        EntryListPanel graph = (EntryListPanel) find(MainFrameTest.frame, EntryListPanel.class).get(0);
        JTextField text = (JTextField) find(graph, JTextField.class).get(0);
        JList list = (JList) find(graph, JList.class).get(0);
        List buttons = find(graph, JButton.class);
        assertFalse(text.isEnabled());
        edt(() -> ((JCheckBox) find(graph, JCheckBox.class).get(0)).doClick());
        assertTrue(text.isEnabled());
        // Each postActionEvent acts as Enter in the field, so "first" and then "second" are added
        // in that order.
        edt(() -> { text.setText("first"); text.postActionEvent(); text.setText("second"); text.postActionEvent(); });
        assertEquals(Arrays.asList("first", "second"), Arrays.asList(Settings.getInstance().getEntries()));
        // Selecting index 0 and pressing the second button removes "first", so only "second"
        // remains in Settings.
        edt(() -> { list.setSelectedIndex(0); ((AbstractButton) buttons.get(1)).doClick(); });
        assertEquals(Arrays.asList("second"), Arrays.asList(Settings.getInstance().getEntries()));
    }
}
