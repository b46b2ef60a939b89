package app.ui;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuBar extends JMenuBar
{
    private MainFrame owner;
    
    private JMenu     fileMenu,
                      editMenu,
                      toolsMenu,
                      windowMenu,
                      optionsMenu,
                      extraMenu;
    private JMenuItem openItem,
                      saveItem,
                      saveAsItem,
                      printItem,
                      exitItem,
                      findItem,
                      replaceItem,
                      copyItem,
                      pasteItem,
                      deleteItem;
    
    public MainMenuBar(MainFrame owner) 
    {
        super();
        
        this.owner = owner;
        
        fileMenu   = new JMenu(decode(""));
        editMenu   = new JMenu(decode(""));
        toolsMenu  = new JMenu(decode(""));
        windowMenu = new HelpMenu(this);
        
        fileMenu.setMnemonic(KeyEvent.VK_F);
        editMenu.setMnemonic(KeyEvent.VK_N);
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        windowMenu.setMnemonic(KeyEvent.VK_H);
        
        
        openItem   = new JMenuItem(decode(""), KeyEvent.VK_A);
        saveItem   = new JMenuItem(decode(""), KeyEvent.VK_N);
        saveAsItem = new JMenuItem(decode(""), KeyEvent.VK_D);
        printItem  = new JMenuItem(decode(""), KeyEvent.VK_R);
        pasteItem  = new JMenuItem(decode(""), KeyEvent.VK_L);
        copyItem   = new JMenuItem(decode(""), KeyEvent.VK_E);
        deleteItem = new JMenuItem(decode(""), KeyEvent.VK_S);
        
        openItem.getAccessibleContext().setAccessibleDescription(decode(""));
        saveItem.getAccessibleContext().setAccessibleDescription(decode(""));
        saveAsItem.getAccessibleContext().setAccessibleDescription(decode(""));
        printItem.getAccessibleContext().setAccessibleDescription(decode(""));
        pasteItem.getAccessibleContext().setAccessibleDescription(decode(""));
        copyItem.getAccessibleContext().setAccessibleDescription(decode(""));
        deleteItem.getAccessibleContext().setAccessibleDescription(decode(""));
        
        openItem.addActionListener(new ViewTriggerListener(this));
        saveItem.addActionListener(new UpdateActionListener(this));
        saveAsItem.addActionListener(new RefreshActionListener(this));
        printItem.addActionListener(new RefreshLibraryListener(this));
        pasteItem.addActionListener(new CollapseLibraryListener(this));
        copyItem.addActionListener(new ExpandLibraryListener(this));
        deleteItem.addActionListener(new ResetAllActionListener(this));
        
        findItem    = new JMenuItem(decode(""), KeyEvent.VK_C);
        findItem.getAccessibleContext().setAccessibleDescription(decode(""));
        findItem.addActionListener(new SaveActionListener2(this));
        replaceItem = new JMenuItem(decode(""), KeyEvent.VK_L);
        replaceItem.getAccessibleContext().setAccessibleDescription(decode(""));
        replaceItem.addActionListener(new FocusHostFieldListener(this));
        
        exitItem   = new JMenuItem(decode(""), KeyEvent.VK_X);
        exitItem.getAccessibleContext().setAccessibleDescription(decode(""));
        exitItem.addActionListener(new ViewEnableListener(this));
        
        fileMenu.add(exitItem);
        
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
        menuChild.addActionListener(new ResetActionListener(this));
        toolsMenu.add(menuChild);
        
        menuChild = new JMenuItem(decode(""), KeyEvent.VK_O);
        title = decode("");
        menuChild.getAccessibleContext().setAccessibleDescription(title);
        menuChild.addActionListener(new SelectIndexZeroListener(this));
        toolsMenu.add(menuChild);
        
        this.add(fileMenu);
        this.add(editMenu);
        this.add(toolsMenu);
        this.add(windowMenu);
    }
    
    void showFileMenu()
    {
        fileMenu.removeAll();
        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.add(printItem);
        fileMenu.add(saveAsItem);
        fileMenu.addSeparator();
        fileMenu.add(pasteItem);
        fileMenu.add(copyItem);
        fileMenu.addSeparator();
        fileMenu.add(deleteItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
    }
    
    void showEditMenu()
    {
        fileMenu.removeAll();
        fileMenu.add(findItem);
        fileMenu.add(replaceItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
    }
    
    void resetFileMenu()
    {
        if (fileMenu.getItemCount() > 1)
        {
            fileMenu.removeAll();
            fileMenu.add(exitItem);
        }
    }
    
    static MainFrame getOwner(MainMenuBar menuBar)
    {
        return menuBar.owner;
    }
    
    // Menu texts are stored XOR-masked with a repeating five-value key.
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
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
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
