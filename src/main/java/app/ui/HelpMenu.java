/*
 * A menu with two items, with mnemonics H and A. Each item is wired to a listener that receives
 * this menu and reaches its owner and icon through fetchOwner and fetchIcon.
 */
package app.ui;

import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

class HelpMenu extends JMenu
{
    private MainMenuBar owner;
    private Icon icon; // no image resources: the dialogs show their default icon

    HelpMenu(MainMenuBar owner)
    {
        super("");
        this.owner = owner;
        JMenuItem item = new JMenuItem("", KeyEvent.VK_H);
        item.addActionListener(new OpenHelpListener(this));
        add(item);
        item = new JMenuItem("", KeyEvent.VK_A);
        item.addActionListener(new InfoDialogActionListener(this));
        add(item);
    }

    static MainMenuBar fetchOwner(HelpMenu menu)
    {
        return menu.owner;
    }

    static Icon fetchIcon(HelpMenu menu)
    {
        return menu.icon;
    }
}
