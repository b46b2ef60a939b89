/*
 * Search and results panel. The query field, extension filter and button start a session search,
 * and each search or host browse opens a BrowserPanel in its own tab. tabSessions and the tab pane
 * share indices, so lookups by selected index read both under the tabSessions lock. A card layout
 * shows an intro card until tabs exist and returns to it when the last tab closes. The download
 * actions turn the selected tab's nodes into Item arrays and pass them to the session, asking
 * before overwriting files. Menu items, buttons and the field reach these methods through small
 * listener classes.
 */
package app.ui.browser;

import app.archive.format.ExtensionFilter;
import app.archive.format.Session;
import app.archive.format.Settings;
import app.archive.format.ByteKey;
import app.archive.format.Item;
import app.archive.format.Preconditions;
import app.session.FileExistsException;
import app.ui.Dialogs;
import app.ui.IconButton;
import app.ui.MainFrame;
import app.ui.ButtonPanel;
import app.ui.TitledBoxPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SearchPanel extends TitledBoxPanel {
    private JButton searchButton;
    private JTextField queryField;
    private JComboBox filterBox;
    private JLabel imageLabel;
    private ImageIcon loadingIcon;
    private ImageIcon idleIcon;
    private Timer delayTimer;
    private JLabel statusLabel;
    private JTextField countField;
    private JButton extraButton;
    public static final String PLACEHOLDER_O = "";
    private JButton cancelButton;
    public static final String PLACEHOLDER_Q = "";
    private JButton saveButton;
    public static final String PLACEHOLDER_S = "";
    private JButton openButton;
    public static final String PLACEHOLDER_U = "";
    private JCheckBox keepOpenBox;
    public static final String PLACEHOLDER_W = "";
    /**
     * Runs parallel to the tab pane: the BrowserPanel at index i belongs to tab i. The list is
     * also the lock that keeps the two aligned.
     */
    protected final List tabSessions;
    private static final int MAX_PREVIEW_ROWS = 10;
    private JTabbedPane tabs;
    JPanel cardPanel;
    CardLayout cards;
    protected MainFrame context;
    public static boolean disabled;

    public SearchPanel(MainFrame browser) {
        super(unscramble(""));
        this.tabSessions = new LinkedList();
        this.context = browser;
        JPanel searchPanel = new JPanel();
        searchPanel.setLayout(new BorderLayout());
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new FlowLayout());
        this.queryField = new JTextField(18);
        this.filterBox = new JComboBox(ExtensionFilter.createFilters());
        this.searchButton = new IconButton(unscramble(""));
        // The filter box keeps its own width but takes the search button's height, so the controls
        // in the row line up.
        int maxWidth = this.filterBox.getPreferredSize().width;
        int maxHeight = this.searchButton.getPreferredSize().height;
        this.filterBox.setPreferredSize(new Dimension(maxWidth, maxHeight));
        this.searchButton.setToolTipText(unscramble(""));
        inputPanel.add(this.queryField);
        inputPanel.add(this.filterBox);
        inputPanel.add(this.searchButton);
        searchPanel.add(inputPanel, BorderLayout.CENTER);
        String imagePath = unscramble("");
        // Icons are loaded from the system class path; a missing resource leaves the icon null,
        // and the label then shows no image.
        URL loadingUrl = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(imagePath)).append(unscramble("")).toString());
        if (loadingUrl != null) {
            this.loadingIcon = new ImageIcon(loadingUrl);
        }
        URL idleUrl = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(imagePath)).append(unscramble("")).toString());
        if (idleUrl != null) {
            this.idleIcon = new ImageIcon(idleUrl);
        }
        this.imageLabel = new JLabel(this.idleIcon);
        this.imageLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 14));
        searchPanel.add(this.imageLabel, BorderLayout.EAST);
        add(searchPanel);
        // Settings give seconds and Timer takes milliseconds, so a setting of 2 gives a 2000 ms
        // delay; with repeats off, the listener fires once per start or restart.
        int animationDelay = Settings.getInstance().getTimerDelaySeconds() * 1000;
        this.delayTimer = new Timer(animationDelay, new IconUpdateListener(this));
        this.delayTimer.setRepeats(false);
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        this.statusLabel = new JLabel(unscramble(""));
        statusPanel.add(this.statusLabel, BorderLayout.CENTER);
        JPanel countPanel = new JPanel();
        countPanel.setLayout(new FlowLayout());
        JLabel countLabel = new JLabel(unscramble(""));
        this.countField = new JTextField("", 3);
        countPanel.add(countLabel);
        countPanel.add(this.countField);
        statusPanel.add(countPanel, BorderLayout.EAST);
        this.cardPanel = new JPanel();
        this.cardPanel.setPreferredSize(new Dimension(10000, 10000));
        this.cards = new CardLayout();
        this.cardPanel.setLayout(this.cards);
        JPanel introPanel = new JPanel();
        introPanel.setLayout(new BorderLayout());
        JLabel promptLabel = new JLabel(unscramble(""));
        promptLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        introPanel.add(promptLabel, BorderLayout.NORTH);
        BrowserPanel emptySession = new BrowserPanel(this, new ByteKey(new byte[16]), "", true);
        introPanel.add(emptySession, BorderLayout.CENTER);
        // The intro card is added before the tab pane, so cards.first below shows the intro until
        // a tab exists.
        this.cardPanel.add(unscramble(""), introPanel);
        this.tabs = new JTabbedPane();
        this.cardPanel.add(unscramble(""), this.tabs);
        this.cards.first(this.cardPanel);
        add(this.cardPanel);
        JPopupMenu contextMenu = new JPopupMenu();
        JMenuItem closeTabItem = new JMenuItem(unscramble(""));
        closeTabItem.addActionListener(new CloseTabAction(this));
        contextMenu.add(closeTabItem);
        JMenuItem downloadAllItem = new JMenuItem(unscramble(""));
        downloadAllItem.addActionListener(new DownloadAllAction(this));
        contextMenu.add(downloadAllItem);
        JMenuItem downloadItem = new JMenuItem(unscramble(""));
        downloadItem.addActionListener(new DownloadAction(this));
        contextMenu.add(downloadItem);
        // A single popup menu serves all tabs; the listener is attached to the tab pane, and the
        // browse item is added after the listener is created.
        ContextMenuListener menuListener = new ContextMenuListener(contextMenu, this);
        JMenuItem browseHostItem = new JMenuItem(unscramble(""));
        browseHostItem.addActionListener(new BrowseHostListener(this));
        contextMenu.add(browseHostItem);
        this.tabs.addMouseListener(menuListener);
        // Names, tooltips and listeners are three four-entry arrays kept in the same order; the
        // listeners are download all, download selected, close tab and browse host.
        String[] buttonNames = {unscramble(""), unscramble(""), unscramble(""), unscramble("")};
        String[] buttonTooltips = {unscramble(""), unscramble(""), unscramble(""), unscramble("")};
        DownloadAllListener downloadAllListener = new DownloadAllListener(this);
        DownloadListener downloadListener = new DownloadListener(this);
        CloseTabListener closeTabListener = new CloseTabListener(this);
        BrowseHostButtonListener browseHostListener = new BrowseHostButtonListener(this);
        ActionListener[] buttonActions = {downloadAllListener, downloadListener, closeTabListener, browseHostListener};
        ButtonPanel resultButtons = new ButtonPanel(buttonNames, buttonTooltips, buttonActions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL);
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.X_AXIS));
        controlPanel.add(resultButtons);
        // Starts checked; createSession reads its current state for each new tab.
        this.keepOpenBox = new JCheckBox(unscramble(""), true);
        this.keepOpenBox.addActionListener(new ToggleAction(this));
        controlPanel.add(this.keepOpenBox);
        add(controlPanel);
        this.searchButton.addActionListener(new SearchButtonAction(this));
        this.queryField.addActionListener(new SearchFieldAction(this));
    }

    /**
     * Sets the field first, so the text goes through every check that runSearch applies to typed
     * queries.
     */
    public void setQueryAndSearch(String query) {
        this.queryField.setText(query);
        runSearch();
    }

    /**
     * The raw query is checked unchanged first. After that it is lower-cased, '*' and '.' become
     * spaces, and the result is trimmed; for example, "*.MP3" becomes "mp3" before the
     * comparisons.
     */
    private static boolean isIgnoredQuery(String query) {
        if (query.equals(unscramble(""))) {
            return true;
        } else {
            String lower = query.toLowerCase();
            String replaced = lower.replace('*', ' ');
            String noDots = replaced.replace('.', ' ').trim();
            if (noDots.equals(unscramble("")) || noDots.equals(unscramble("")) || noDots.equals(unscramble(""))) {
                return true;
            } else {
                return noDots.equals(unscramble("")) || noDots.equals(unscramble("")) || noDots.equals(unscramble(""));
            }
        }
    }

    void runSearch() {
        String fieldText = this.queryField.getText();
        String searchText = fieldText.trim();
        // Empty or whitespace-only queries return without any message.
        if (searchText.equals("")) {
            return;
        }
        // Queries of one or two characters are refused with an error dialog unless they equal one
        // of the two exempt strings.
        if (searchText.length() <= 2 && !unscramble("").equals(searchText) && !unscramble("").equals(searchText)) {
            Dialogs.showMessageWithTitle(this, unscramble(""), unscramble(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Queries flagged by isIgnoredQuery proceed only if the user answers Yes.
        if (isIgnoredQuery(searchText)) {
            int choice = Dialogs.showConfirmWithTitle(this, unscramble(""), unscramble(""), JOptionPane.YES_NO_OPTION);
            if (choice != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // The search type is always 0 here; the query id returned by the session becomes the key
        // of the new tab.
        int searchType = 0;
        ExtensionFilter filter = (ExtensionFilter) this.filterBox.getSelectedItem();
        byte[] queryId = this.context.getSession().search(searchText, searchType, filter);
        createSession(new ByteKey(queryId), searchText);
    }

    /**
     * The panel is built on the calling thread, while AddTabTask adds the tab on the
     * event-dispatch thread. The panel is returned at once, so the caller can keep using it before
     * the tab appears.
     */
    private BrowserPanel createSession(ByteKey pkt, String name) {
        BrowserPanel browserPanel = new BrowserPanel(this, pkt, name, this.keepOpenBox.isSelected());
        SwingUtilities.invokeLater(new AddTabTask(name, browserPanel, this));
        return browserPanel;
    }

    /**
     * Drops the update when the index is out of range or the tab at that index holds a different
     * panel, as happens after tabs in front of it close. Otherwise the title gets the panel's row
     * count plus one, so 4 rows show 5, and the nodes are refreshed.
     */
    public void updateTab(FileEntry nodeFrom, FileEntry nodeTo, BrowserPanel browserPanel, int index) {
        synchronized (this.tabSessions) {
            try {
                if (this.tabSessions.get(index) != browserPanel) {
                    return;
                }
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            this.tabs.setTitleAt(index, new StringBuffer(String.valueOf(browserPanel.getTitle())).append(unscramble("")).append(browserPanel.getRowCount() + 1).append("").toString());
        }
        // The refresh holds the panel's own lock, the same lock the download and browse methods
        // take while iterating its nodes.
        synchronized (browserPanel) {
            browserPanel.refreshNodes(nodeFrom, nodeTo);
        }
        // Restarting the one-shot timer delays its listener until updates pause for the configured
        // delay.
        this.delayTimer.restart();
    }

    /**
     * Reads the selected panel under the tabSessions lock, then works outside it. true sends every
     * record in one download call, and false sends one call per group.
     */
    void applyToSelected(boolean allInOne) {
        BrowserPanel selectedSession;
        synchronized (this.tabSessions) {
            int selectedIndex = this.tabs.getSelectedIndex();
            if (selectedIndex < 0) {
                return;
            }
            selectedSession = (BrowserPanel) this.tabSessions.get(selectedIndex);
        }
        if (allInOne) {
            gatherItems(selectedSession);
        } else {
            processEntries(selectedSession);
        }
    }

    /**
     * Flattens all nodes into one list. A node with children adds each child record, and
     * Preconditions requires that none of them repeats an earlier record. A node without children
     * adds its record only if it is not already present. contains uses Item.equals, so each check
     * scans the whole list.
     */
    private void gatherItems(BrowserPanel session) {
        List uniqueItems = new ArrayList();
        synchronized (session) {
            Iterator fileIterator = session.getNodes();
            while (fileIterator.hasNext()) {
                FileEntry currentFile = (FileEntry) fileIterator.next();
                if (currentFile.children != null) {
                    for (int childIndex = 0; childIndex < currentFile.children.size(); childIndex++) {
                        FileEntry childNode = (FileEntry) currentFile.children.get(childIndex);
                        Item childRecord = childNode.toRecord();
                        boolean isDuplicate = uniqueItems.contains(childRecord);
                        Preconditions.check(!isDuplicate, unscramble(""));
                        uniqueItems.add(childRecord);
                    }
                } else {
                    Item fileRecord = currentFile.toRecord();
                    boolean isDuplicate = uniqueItems.contains(fileRecord);
                    if (!isDuplicate) {
                        uniqueItems.add(fileRecord);
                    }
                }
            }
        }
        // An empty list still reaches saveItems, which returns without calling the session.
        Item[] itemArray = new Item[uniqueItems.size()];
        uniqueItems.toArray(itemArray);
        saveItems(itemArray);
    }

    // Groups entries: one group per node with children, single records otherwise,
    // skipping a record already present in the last group.
    private void processEntries(BrowserPanel session) {
        List filesList = new ArrayList();
        synchronized (session) {
            Iterator fileIterator = session.getNodes();
            while (fileIterator.hasNext()) {
                FileEntry currentFile = (FileEntry) fileIterator.next();
                if (currentFile.children != null) {
                    Item[] childRecords = new Item[currentFile.children.size()];
                    for (int i = 0; i < childRecords.length; i++) {
                        childRecords[i] = ((FileEntry) currentFile.children.get(i)).toRecord();
                    }
                    filesList.add(childRecords);
                } else {
                    Item fileRecord = currentFile.toRecord();
                    boolean hasDuplicate = false;
                    if (!filesList.isEmpty()) {
                        // Only the most recent group is searched; for example, with groups [A,B]
                        // and [C], a single A still forms a new group [A].
                        Item[] lastGroup = (Item[]) filesList.get(filesList.size() - 1);
                        for (int j = 0; j < lastGroup.length; j++) {
                            if (lastGroup[j].equals(fileRecord)) {
                                hasDuplicate = true;
                                break;
                            }
                        }
                    }
                    if (!hasDuplicate) {
                        filesList.add(new Item[] { fileRecord });
                    }
                }
            }
        }
        // Each group gets its own saveItems call, so the overwrite prompt can appear once per
        // group.
        Iterator itemsGroupIterator = filesList.iterator();
        while (itemsGroupIterator.hasNext()) {
            Item[] itemsGroup = (Item[]) itemsGroupIterator.next();
            saveItems(itemsGroup);
        }
    }

    /**
     * The first attempt never overwrites. If the session reports an existing file, the user is
     * asked with that file name; Yes retries the whole batch with overwrite on, and No drops the
     * whole batch. A second FileExistsException goes to Preconditions.check(false).
     */
    private void saveItems(Item[] items) {
        if (items.length < 1) {
            return;
        }
        Session session = this.context.getSession();
        try {
            boolean overwrite = false;
            session.download(items, overwrite);
        } catch (FileExistsException ex) {
            String fileName = ex.getFileName();
            String confirmMessage = new StringBuffer(unscramble("")).append(fileName).append(unscramble("")).toString();
            String title = unscramble("");
            int choice = Dialogs.showConfirmWithTitle(this, confirmMessage, title, JOptionPane.YES_NO_OPTION);
            if (choice != JOptionPane.YES_OPTION) {
                return;
            }
            try {
                session.download(items, true);
            } catch (FileExistsException ex2) {
                Preconditions.check(false, unscramble(""));
            }
        }
    }

    /**
     * Sets the expansion state of every tab under the list lock; other classes reach it through
     * applyToAllOf.
     */
    private void applyToAll(boolean expand) {
        synchronized (this.tabSessions) {
            for (int i = 0; i < this.tabSessions.size(); i++) {
                BrowserPanel session = (BrowserPanel) this.tabSessions.get(i);
                session.setExpanded(expand);
            }
        }
    }

    /**
     * Called from the browse-host daemon threads. Only the first node of the selected tab is
     * examined, and nothing happens if the tab is empty or that node's detail is not an
     * attachment. Otherwise the host and port name a new tab, which is created before the
     * session's browseHost call and receives the returned key afterwards. A null result queues
     * ShowMessageTask instead.
     */
    void openSelected() {
        BrowserPanel selectedSession;
        synchronized (this.tabSessions) {
            int selectedIndex = this.tabs.getSelectedIndex();
            if (selectedIndex < 0) {
                return;
            }
            selectedSession = (BrowserPanel) this.tabSessions.get(selectedIndex);
        }
        FileEntry firstNode;
        synchronized (selectedSession) {
            Iterator nodeIterator = selectedSession.getNodes();
            if (!nodeIterator.hasNext()) {
                return;
            }
            firstNode = (FileEntry) nodeIterator.next();
            boolean isAttachment = firstNode.detail.isAttachment();
            if (!isAttachment) {
                return;
            }
        }
        String host = firstNode.detail.getHost();
        int port = firstNode.detail.getPort();
        String sessionName = new StringBuffer(String.valueOf(host)).append("").append(port).toString();
        byte[] tempBuffer = new byte[16];
        BrowserPanel newSession = createSession(new ByteKey(tempBuffer), new StringBuffer(unscramble("")).append(sessionName).toString());
        byte[] queryId = this.context.getSession().browseHost(host, port);
        if (queryId == null) {
            SwingUtilities.invokeLater(new ShowMessageTask(sessionName, this));
        } else {
            ByteKey decoder = new ByteKey(queryId);
            newSession.setResource(decoder);
        }
    }

    /**
     * Removes the same index from tabSessions and the tab pane under one lock so the two stay
     * aligned, and -1 means no tab is selected. When the last tab goes, the intro card returns and
     * the idle icon is restored.
     */
    void closeSelectedTab() {
        synchronized (this.tabSessions) {
            int selectedIndex = this.tabs.getSelectedIndex();
            if (selectedIndex != -1) {
                this.tabSessions.remove(selectedIndex);
                this.tabs.removeTabAt(selectedIndex);
                if (this.tabSessions.size() == 0) {
                    this.cards.first(this.cardPanel);
                    synchronized (this.imageLabel) {
                        this.imageLabel.setIcon(this.idleIcon);
                    }
                }
            }
        }
    }

    /**
     * Static accessors let the listener and task classes in this package reach private state.
     */
    static JLabel getImageLabel(SearchPanel explorer) {
        return explorer.imageLabel;
    }

    static ImageIcon getIdleIcon(SearchPanel explorer) {
        return explorer.idleIcon;
    }

    static JTabbedPane getTabs(SearchPanel explorer) {
        return explorer.tabs;
    }

    static JCheckBox getKeepOpenBox(SearchPanel explorer) {
        return explorer.keepOpenBox;
    }

    static void applyToAllOf(SearchPanel explorer, boolean expand) {
        explorer.applyToAll(expand);
    }

    static JLabel getStatusLabel(SearchPanel explorer) {
        return explorer.statusLabel;
    }

    static JTextField getQueryField(SearchPanel explorer) {
        return explorer.queryField;
    }

    static ImageIcon getLoadingIcon(SearchPanel explorer) {
        return explorer.loadingIcon;
    }

    static Timer getDelayTimer(SearchPanel explorer) {
        return explorer.delayTimer;
    }

    // XORs each character with a repeating five-value key.
    private static String unscramble(String s) {
        // The output has the same length as the input, and applying the method twice restores the
        // input because XOR with the same key undoes itself.
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 99;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c);
    }
}
