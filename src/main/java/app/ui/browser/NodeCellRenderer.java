/*
 * Renders TreeRow cells in the browser table. Normally a loaded row shows its host, and any other
 * row shows a prefix followed by its child count. Expandable rows are drawn in red and the rest in
 * black. When SearchPanel.disabled is set, every row uses the count form and the foreground is
 * left as the base renderer set it.
 */
package app.ui.browser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class NodeCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        boolean pollingEnabled = SearchPanel.disabled;
        // Each value routed here is cast to TreeRow; BrowserPanel registers this renderer for the
        // class held in its rendererClass field.
        TreeRow node = (TreeRow) value;
        String stringValue = null;
        if (!pollingEnabled && node.isLoaded())
            stringValue = node.getHost();
        else
            stringValue = new StringBuffer(decode("")).append(node.getChildCount()).append(
                "").toString();
        // The base renderer receives the computed string rather than the row, so the cell draws
        // that text.
        Component renderer = super.getTableCellRendererComponent(table,
                stringValue, isSelected, hasFocus, row, col);
        if (!pollingEnabled) {
            if (node.isExpandable())
                renderer.setForeground(Color.red);
            else
                renderer.setForeground(Color.black);
        }
        return renderer;
    }

    /**
     * XORs each character with a key picked by its index modulo 5 from this class's own five keys.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 0) return text;
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (decodeFirst || index < length) {
            decodeFirst = false;
            int key;
            switch (index % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
