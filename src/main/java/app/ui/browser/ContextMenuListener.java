/*
 * Shows a popup menu over the search panel's tab pane at the click point on a double click or a
 * right click.
 */
package app.ui.browser;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class ContextMenuListener extends MouseAdapter {
    private final SearchPanel tabs;
    private final JPopupMenu menu;
    public void mouseClicked(MouseEvent evt) {
        boolean doubleClick = evt.getClickCount() == 2;
        // In AWT's legacy modifiers, META_MASK shares its bit with the right mouse button, so this
        // test catches right clicks.
        boolean rightClick = (evt.getModifiers() & InputEvent.META_MASK) != 0;
        if (doubleClick || rightClick)
            menu.show(SearchPanel.getTabs(tabs), evt.getX(), evt.getY());
    }

    ContextMenuListener(JPopupMenu menu, SearchPanel tabs) {
        this.menu = menu;
        this.tabs = tabs;
    }
}
