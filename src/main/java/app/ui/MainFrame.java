/*
 * Main window: builds the menu bar, then a tabbed pane whose five tabs are added in a fixed order
 * (search, transfers, connections split pane, library browser, monitor), with a progress panel and
 * status labels along the bottom. The constructor stores the frame in a static field so other
 * classes reach it through getInstance, and menu listeners such as OpenSelectedListener call the
 * library methods here, which forward to BrowserFrame. Tab indexes follow the adding order:
 * startSearch selects 0 and focusHostField selects 2. Closing the window goes through confirmExit,
 * which saves settings before the JVM exits.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import app.archive.format.Session;
import app.archive.format.Settings;

public class MainFrame extends JFrame
{
    /**
     * Static flags shared across the package; MonitorPanel.applyLimit and OpenDownloadListener
     * read busy to choose a different path.
     */
    public static boolean busy;
    public static boolean abort;

    /**
     * Set at the very start of the constructor, so getInstance returns null until a MainFrame is
     * built and returns the most recently built one after that.
     */
    private static MainFrame instance;

    private MainMenuBar menuBar;
    private JTabbedPane tabs;
    private TaskProcessor searchTab;
    private ListPanel listPanel;
    private ResultsPanel resultsPanel;
    private SlotPanel slotPanel;
    private BrowserFrame library;
    private MonitorPanel monitor;
    private ProgressSlider statusModel;
    private ProgressPanel progressPanel;
    private app.archive.format.ui.FilterPanel optionsDialog;
    private StatsDialog statsDialog;
    private Session session;

    public MainFrame()
    {
        instance = this;
        // the menu bar comes first: the tab listener rebuilds its File menu as the tabs are added
        menuBar = new MainMenuBar(this);
        setJMenuBar(menuBar);
        tabs = new JTabbedPane();
        tabs.addChangeListener(new TabSelectionListener(this));

        // Created before ProgressPanel because that panel is given it; it is later placed at the
        // bottom right.
        statusModel = new ProgressSlider();
        progressPanel = new ProgressPanel(this, statusModel);

        searchTab = new TaskProcessor(this);
        tabs.addTab("", searchTab);

        listPanel = new ListPanel();
        resultsPanel = new ResultsPanel(this);
        JPanel downloads = new JPanel(new BorderLayout());
        downloads.add(listPanel, BorderLayout.CENTER);
        downloads.add(new LogViewPanel(listPanel), BorderLayout.SOUTH);
        // GridLayout(2, 1) gives the download list and the results panel equal halves of the tab.
        JPanel transfers = new JPanel(new GridLayout(2, 1));
        transfers.add(downloads);
        transfers.add(resultsPanel);
        JPanel transferTab = new JPanel(new BorderLayout());
        transferTab.add(transfers, BorderLayout.CENTER);
        transferTab.add(new ButtonPanel(new String[]{""}, new String[]{null},
                                        new ActionListener[]{new SetModeAction(this)}, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL), BorderLayout.SOUTH);
        tabs.addTab("", transferTab);

        slotPanel = new SlotPanel(this);
        EntryListPanel entryListPanel = new EntryListPanel();
        NodeBrowserPanel nodeBrowser = new NodeBrowserPanel(this);
        JPanel left = new JPanel(new BorderLayout());
        left.add(slotPanel, BorderLayout.CENTER);
        left.add(new ItemListPanel(this), BorderLayout.SOUTH);
        JPanel right = new JPanel(new BorderLayout());
        right.add(nodeBrowser, BorderLayout.CENTER);
        right.add(entryListPanel, BorderLayout.SOUTH);
        JSplitPane connections = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        // The divider starts 480 pixels from the left, inside the 800-pixel-wide frame set below.
        connections.setDividerLocation(480);
        tabs.addTab("", connections);

        library = new BrowserFrame();
        tabs.addTab("", library);

        monitor = new MonitorPanel(this);
        tabs.addTab("", monitor);

        JPanel south = new JPanel(new BorderLayout());
        south.add(progressPanel, BorderLayout.CENTER);
        south.add(statusModel, BorderLayout.EAST);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        // Stops Swing from closing the window on its own, so the close box ends the program only
        // when confirmExit gets a yes.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                confirmExit();
            }
        });
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    public static MainFrame getInstance()
    {
        return instance;
    }

    static MainMenuBar getMenuBar(MainFrame frame)
    {
        return frame.menuBar;
    }

    public void setSession(Session session)
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    public TaskProcessor getTaskProcessor()
    {
        return searchTab;
    }

    public ListPanel getListPanel()
    {
        return listPanel;
    }

    public ResultsPanel getResultsPanel()
    {
        return resultsPanel;
    }

    public SlotPanel getSlotPanel()
    {
        return slotPanel;
    }

    public MonitorPanel getMonitor()
    {
        return monitor;
    }

    public BrowserFrame getLibrary()
    {
        return library;
    }

    public ProgressPanel getProgressPanel()
    {
        return progressPanel;
    }

    public ProgressSlider getStatusModel()
    {
        return statusModel;
    }

    public void refreshViews()
    {
        // With no session the active connection count is shown as 0, next to the configured number
        // of connections; the min and max labels show the configured values as text.
        slotPanel.setCounts(session == null ? 0 : session.getConnectionCount(), Settings.getInstance().getConnections());
        statusModel.setMinText(String.valueOf(Settings.getInstance().getMinValue()));
        statusModel.setMaxText(String.valueOf(Settings.getInstance().getMaxValue()));
    }

    public void selectTab(int index)
    {
        tabs.setSelectedIndex(index);
    }

    public void startSearch(String text)
    {
        // A null query is ignored; otherwise the search tab is brought forward before the query
        // runs.
        if (text == null)
        {
            return;
        }
        selectTab(0);
        searchTab.setQueryAndSearch(text);
    }

    public void showOptions(int page)
    {
        // The options dialog is built once and reused; each call reloads the settings into it so
        // it shows current values, then turns to the requested page.
        if (optionsDialog == null)
        {
            optionsDialog = new app.archive.format.ui.FilterPanel(this);
            optionsDialog.setLocationRelativeTo(this);
        }
        optionsDialog.loadSettings();
        optionsDialog.selectTab(page);
        optionsDialog.setVisible(true);
    }

    public void showStatsDialog()
    {
        // Built on first use like the options dialog, and refreshed on every call before it is
        // shown.
        if (statsDialog == null)
        {
            statsDialog = new StatsDialog(this);
        }
        StatsDialog.triggerRefresh(statsDialog);
        statsDialog.setVisible(true);
    }

    public void confirmExit()
    {
        // Only YES saves the settings and ends the JVM with status 0; any other answer leaves the
        // program running.
        int answer = Dialogs.confirm(this, "", "", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION)
        {
            Settings.getInstance().save();
            System.exit(0);
        }
    }

    public void resetCounters()
    {
        // Zeroes all progress values and switches the progress panel to its last card.
        progressPanel.setProgress(0L, 0L, 0L, 0);
        progressPanel.showLastCard();
    }

    public void chooseLibraryDirectory()
    {
        library.chooseDirectory();
    }

    public void openLibrarySelection()
    {
        library.openSelected();
    }

    public void deleteLibrarySelection()
    {
        library.deleteSelected();
    }

    public void refreshLibrary()
    {
        library.refreshAll();
    }

    public void collapseLibrary()
    {
        library.collapseAll();
    }

    public void expandLibrary()
    {
        library.expandAll();
    }

    public void resetLibraryTree()
    {
        library.resetTree();
    }

    public void refreshSession()
    {
        // Does nothing when no session has been set.
        if (session != null)
        {
            session.refresh();
        }
    }

    public void focusHostField()
    {
        // Index 2 is the connections tab that holds the SlotPanel, so it must be visible before
        // its host field is asked for focus.
        selectTab(2);
        SlotPanel.getHostField(slotPanel).requestFocusInWindow();
    }
}
