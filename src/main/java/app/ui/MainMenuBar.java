/*
 * Builds the menu bar of four menus and changes the file menu's items to suit the active view. The
 * constructor creates every item once, with labels and descriptions passed through decode, and
 * attaches a listener that is handed this bar. At the end of construction the file menu holds only
 * the exit item. showFileMenu and showEditMenu each clear the file menu and refill it with a
 * different set of the prebuilt items, and resetFileMenu brings it back to the exit item alone.
 */
package app.ui;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuBar extends JMenuBar
{
    /**
     * Read only through the static getOwner accessor below.
     */
    private MainFrame owner;
    
    /**
     * Only fileMenu, editMenu, toolsMenu and windowMenu are created and added to the bar, in that
     * order, at the end of the constructor.
     */
    private JMenu     fileMenu,
                      editMenu,
                      toolsMenu,
                      windowMenu,
                      optionsMenu,
                      extraMenu;
    /**
     * Built once and reused: the show methods move these same instances in and out of fileMenu
     * rather than creating new ones.
     */
    private JMenuItem chooseDirectoryItem,
                      openSelectedItem,
                      deleteSelectedItem,
                      refreshItem,
                      exitItem,
                      refreshSessionItem,
                      connectItem,
                      expandItem,
                      collapseItem,
                      resetTreeItem;
    
    public MainMenuBar(MainFrame owner) 
    {
        super();
        
        this.owner = owner;
        
        fileMenu   = new JMenu(decode(""));
        editMenu   = new JMenu(decode(""));
        toolsMenu  = new JMenu(decode(""));
        // The fourth menu is a HelpMenu that is handed this bar, unlike the three plain JMenus
        // above it.
        windowMenu = new HelpMenu(this);
        
        fileMenu.setMnemonic(KeyEvent.VK_F);
        editMenu.setMnemonic(KeyEvent.VK_N);
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        windowMenu.setMnemonic(KeyEvent.VK_H);
        
        
        // The second JMenuItem argument is the item's mnemonic key, used while its menu is open.
        chooseDirectoryItem = new JMenuItem(decode(""), KeyEvent.VK_A);
        openSelectedItem = new JMenuItem(decode(""), KeyEvent.VK_N);
        deleteSelectedItem = new JMenuItem(decode(""), KeyEvent.VK_D);
        refreshItem = new JMenuItem(decode(""), KeyEvent.VK_R);
        collapseItem = new JMenuItem(decode(""), KeyEvent.VK_L);
        expandItem = new JMenuItem(decode(""), KeyEvent.VK_E);
        resetTreeItem = new JMenuItem(decode(""), KeyEvent.VK_S);
        
        chooseDirectoryItem.getAccessibleContext().setAccessibleDescription(decode(""));
        openSelectedItem.getAccessibleContext().setAccessibleDescription(decode(""));
        deleteSelectedItem.getAccessibleContext().setAccessibleDescription(decode(""));
        refreshItem.getAccessibleContext().setAccessibleDescription(decode(""));
        collapseItem.getAccessibleContext().setAccessibleDescription(decode(""));
        expandItem.getAccessibleContext().setAccessibleDescription(decode(""));
        resetTreeItem.getAccessibleContext().setAccessibleDescription(decode(""));
        
        // Each listener receives this bar rather than the frame, so it can reach the frame through
        // getOwner.
        chooseDirectoryItem.addActionListener(new ChooseDirectoryListener(this));
        openSelectedItem.addActionListener(new OpenSelectedListener(this));
        deleteSelectedItem.addActionListener(new DeleteSelectedListener(this));
        refreshItem.addActionListener(new RefreshLibraryListener(this));
        collapseItem.addActionListener(new CollapseLibraryListener(this));
        expandItem.addActionListener(new ExpandLibraryListener(this));
        resetTreeItem.addActionListener(new ResetTreeListener(this));
        
        // refreshSessionItem and connectItem are not placed in any menu here; only showEditMenu
        // adds them.
        refreshSessionItem = new JMenuItem(decode(""), KeyEvent.VK_C);
        refreshSessionItem.getAccessibleContext().setAccessibleDescription(decode(""));
        refreshSessionItem.addActionListener(new SessionRefreshListener(this));
        connectItem = new JMenuItem(decode(""), KeyEvent.VK_L);
        connectItem.getAccessibleContext().setAccessibleDescription(decode(""));
        connectItem.addActionListener(new FocusHostFieldListener(this));
        
        exitItem   = new JMenuItem(decode(""), KeyEvent.VK_X);
        exitItem.getAccessibleContext().setAccessibleDescription(decode(""));
        exitItem.addActionListener(new ExitListener(this));
        
        // exitItem is the only item fileMenu holds after construction; the other file items appear
        // only when showFileMenu runs.
        fileMenu.add(exitItem);
        
        // menuChild and title are reused for each item, which works because each item is added to
        // its menu before the variables are reassigned.
        JMenuItem menuChild = new JMenuItem(decode(""), KeyEvent.VK_S);
        String title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectTabZeroListener(this));
        editMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_M);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectTabOneListener(this));
        editMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_C);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectTabTwoListener(this));
        editMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_N);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectTabThreeListener(this));
        editMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_L);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectTabFourListener(this));
        editMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_S);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new StatsDialogListener(this));
        toolsMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_O);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new ShowOptionsListener(this));
        toolsMenu.add(menuChild);
        
        this.add(fileMenu);
        this.add(editMenu);
        this.add(toolsMenu);
        this.add(windowMenu);
    }
    
    /**
     * removeAll runs first so that repeated calls don't stack duplicate items. Because a Swing
     * component has only one parent, adding a prebuilt item puts it back in fileMenu.
     */
    void showFileMenu()
    {
        fileMenu.removeAll();
        fileMenu.add(chooseDirectoryItem);
        fileMenu.add(openSelectedItem);
        fileMenu.add(refreshItem);
        fileMenu.add(deleteSelectedItem);
        fileMenu.addSeparator();
        fileMenu.add(collapseItem);
        fileMenu.add(expandItem);
        fileMenu.addSeparator();
        fileMenu.add(resetTreeItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
    }
    
    /**
     * Also rebuilds fileMenu, not editMenu, this time holding the two session items, a separator
     * and exitItem.
     */
    void showEditMenu()
    {
        fileMenu.removeAll();
        fileMenu.add(refreshSessionItem);
        fileMenu.add(connectItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
    }
    
    void resetFileMenu()
    {
        // getItemCount counts separators too. After construction or a reset it is 1, so the
        // rebuild is skipped; after showFileMenu it is 11, and after showEditMenu it is 4.
        if (fileMenu.getItemCount() > 1)
        {
            fileMenu.removeAll();
            fileMenu.add(exitItem);
        }
    }
    
    /**
     * Static so that listeners holding only the bar can reach the main frame.
     */
    static MainFrame getOwner(MainMenuBar menuBar)
    {
        return menuBar.owner;
    }
    
    // Menu texts are stored XOR-masked with a repeating five-value key.
    private static String decode(String s)
    {
        // toCharArray gives a separate array, so the argument string is left unchanged. XOR with
        // the same key undoes itself, so one routine both masks and unmasks.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles every five characters by index: index 7 gives 7 % 5 = 2 and so key 7,
            // while index 5 wraps back to key 42.
            switch (i % 5)
            {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 96;
                    break;
            }
            // The XOR yields an int, but both operands fit in 16 bits, so the cast back to char
            // keeps the whole result.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
