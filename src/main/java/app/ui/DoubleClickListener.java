/*
 * Mouse handler that opens the node browser's current selection on a double click and ignores all
 * other click counts.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
    private final NodeBrowserPanel target;

    DoubleClickListener(NodeBrowserPanel target) {
        this.target = target;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            target.openSelected();
        }
    }
}
