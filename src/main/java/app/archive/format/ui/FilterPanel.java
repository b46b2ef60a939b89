/*
 * A modal settings dialog that copies values from the shared Settings object into form widgets,
 * then writes back only the ones the user changed. The constructor builds six tabs of sub-panels,
 * which hand their widgets back through the static setters at the end of the class. loadSettings
 * reads every setting into a cached copy and into its widget. saveSettings compares each widget
 * against that cache, validates and stores the differences, and updates the cache. Changes to the
 * directory list, the extension list or the search filter start background threads instead of
 * being applied inline.
 */
package app.archive.format.ui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import app.archive.format.Settings;
import app.ui.ButtonPanel;
import app.ui.CacheSizePanel;
import app.ui.ComboPanel;
import app.ui.Dialogs;
import app.ui.IntegerField;
import app.ui.LabeledTextField;
import app.ui.ListUpdateThread;
import app.ui.MainFrame;
import app.ui.OptionsPanel;
import app.ui.TreeReloadThread;

/**
 * Some widget fields below are not created here but assigned by the sub-panels built in
 * createTabs. They stay null until that call has run.
 */
public class FilterPanel extends JDialog {
	private Settings config;
	private JTabbedPane tabs;
	private CacheSizePanel cachePath;
	private OptionCheckPanel extndOptsPanel;
	private OptionsPanel plyrOptsPanel;
	private JComboBox dlMode;
	/**
	 * Filled by PathFilterPanel and the other sub-panels via setPathFields, setExtsField and
	 * setAffixFields.
	 */
	private LabeledTextField downPath, targetDirs, allowedExts, forcedPrefix, forceSuffix;
	private IntegerField minFileSize, maxFileSize, maxTimeout, bufSize, maxConn, retry, minIdleTime, filterSize;
  private JSlider percent;
	private boolean recurse, follow, fullUpdCheck;
	/**
	 * Baseline copies from the last load or successful save. saveSettings writes a setting only
	 * when its widget differs from the matching copy.
	 */
	private String downPathStr, targetDirsStr, allowedExtsStr, dlModeStr, filterStr, forcedPrefixStr, forceSuffixStr;
	private int minFileSizeInt, maxFileSizeInt, maxTimeoutInt, maxConnInt, filterSizeInt, bufSizeInt, minIdleTimeInt, retryInt;
  private int percentInt;
	/**
	 * A directory-only chooser shared with the sub-panels through getFileChooser.
	 */
	private JFileChooser chooser;
	private MainFrame mainWin;
  private JLabel percentLabel;
  private JTextField filterField;
  private JCheckBox recursive, followCheck, reloadCheck;
	/**
	 * The dialog is owned by the main window. Modality is switched on later, in initComponents.
	 */
	public FilterPanel(MainFrame mainWin) {
		super(mainWin, decode(""));
		this.mainWin = mainWin;
		initComponents();
	}
	/**
	 * Order matters here: createTabs must run before applyTooltips, because the tooltip targets
	 * are only assigned while the sub-panels are being built.
	 */
	public void initComponents() {
		config = Settings.getSettings();
		setModal(true);
		Container owner = getContentPane();
		tabs = new JTabbedPane();
		JPanel wholePanel = new JPanel();
	 chooser = new JFileChooser();
	 BoxLayout pathLayout = new BoxLayout(wholePanel, BoxLayout.Y_AXIS);
	 chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	 chooser.setDialogTitle(decode(""));
	 wholePanel.setLayout(pathLayout);
		// The dialog has a fixed 460 by 550 size and cannot be resized, so the tab contents must
		// fit that area.
		setSize(460, 550);
		setResizable(false);
		wholePanel.add(tabs);
		createTabs();
		wholePanel.add(Box.createVerticalStrut(17));
		String[] buttons = {decode(""), decode(""), decode("")};
		String[] mnemonics = {"", "", ""};
		// Buttons, labels and listeners are matched by array index; the three arrays must stay the
		// same length and order.
		ActionListener[] listeners = {new app.ui.ShutdownListener(this), new CancelListener(this), new app.ui.ApplyListener(this)};
		wholePanel.add(new ButtonPanel(buttons, mnemonics, listeners, 0, 12));
		wholePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		owner.add(wholePanel);
		applyTooltips();
	}
	/**
	 * Call only after initComponents, since every widget referenced here is set during createTabs.
	 * Each value first goes into its cached field, then into the widget, so the widget and the
	 * baseline start out equal.
	 */
	public void loadSettings() {
    Byte minFileSizeB, maxFileSizeB;
    downPathStr = config.getDownPath();
		targetDirsStr = config.getTargetDirs();
		allowedExtsStr = config.getAllowedExts();
		// The size limits come back from Settings and are boxed as Byte, then widened to int for
		// the integer fields.
		minFileSizeB = new Byte(config.getMinFileSize());
		maxFileSizeB = new Byte(config.getMaxFileSize());
		minFileSizeInt = minFileSizeB.intValue();
		maxFileSizeInt = maxFileSizeB.intValue();
		// The numeric speed is turned into its combo-box label by the int overload of
		// getConnection.
		dlModeStr = getConnection(config.getSpeed());
		maxConnInt = config.getConnections();
		filterStr = config.getFilter();
		filterSizeInt = config.getFilterSize();
		forcedPrefixStr = config.getPrefix();
    forceSuffixStr = config.getSuffix();
		bufSizeInt = config.getBufSize();
		minIdleTimeInt = config.getRetryDelay();
		retryInt = config.getMaxRetry();
		recurse = config.getRecurse();
		follow = config.getFollowLinks();
    fullUpdCheck = config.getForceUpdate();
		percentInt = config.getPercent();
		maxTimeoutInt = config.getMaxTimeout();
		downPath.setValue(downPathStr);
		targetDirs.setValue(targetDirsStr);
		allowedExts.setValue(allowedExtsStr);
		minFileSize.setIntValue(minFileSizeInt);
		maxFileSize.setIntValue(maxFileSizeInt);
		dlMode.setSelectedItem(dlModeStr);
		maxConn.setIntValue(maxConnInt);
		filterSize.setIntValue(filterSizeInt);
		filterField.setText(filterStr);
		forcedPrefix.setValue(forcedPrefixStr);
		forceSuffix.setValue(forceSuffixStr);
		bufSize.setIntValue(bufSizeInt);
		minIdleTime.setIntValue(minIdleTimeInt);
		maxTimeout.setIntValue(maxTimeoutInt);
		retry.setIntValue(retryInt);
		recursive.setSelected(recurse);
    followCheck.setSelected(follow);
    reloadCheck.setSelected(fullUpdCheck);
		percent.setValue(percentInt);
    // The slider label depends on both the percent and the stored speed, so it is refreshed after
    // both are loaded.
    updateSizeLabel();
		cachePath.loadSettings();
		extndOptsPanel.refreshCheckBox();
		plyrOptsPanel.loadSettings();
	}
	/**
	 * Closes the dialog only when saveSettings reports success, so a validation error keeps it
	 * open for correction.
	 */
	class ShutdownListener implements ActionListener {
		private FilterPanel jif;
		ShutdownListener(FilterPanel jif) {
			this.jif = jif;
		}
		public void actionPerformed(ActionEvent ae) {
			if (saveSettings()) jif.dispose();
		}
	}
	class ApplyListener implements ActionListener {
		private FilterPanel jif;
		ApplyListener(FilterPanel jif) {
			this.jif = jif;
		}
		public void actionPerformed(ActionEvent ae) {
			saveSettings();
		}
	}
	class CancelListener implements ActionListener {
		private FilterPanel jif;
		CancelListener(FilterPanel jif) {
			this.jif = jif;
		}
		public void actionPerformed(ActionEvent ae) {
			jif.dispose();
		}
	}
	/**
	 * Each sub-panel receives this dialog and registers its widgets through the static setters.
	 * extndOptsPanel, plyrOptsPanel and cachePath are kept directly because they load and save
	 * their own state.
	 */
	private void createTabs() {
		Box path = new Box(BoxLayout.Y_AXIS);
    Box panel2 = new Box(BoxLayout.Y_AXIS);
    Box buffers = new Box(BoxLayout.Y_AXIS);
    Box pause = new Box(BoxLayout.Y_AXIS);
    Box removeThese = new Box(BoxLayout.Y_AXIS);
    Box rename = new Box(BoxLayout.Y_AXIS);
		path.add(new PathFilterPanel(this));
		path.add(new SizeFilterPanel(this));
		panel2.add(new ServerSettingsPanel(this));
		panel2.add(new BufferPanel(this));
		panel2.add(new ComboPanel(this));
		buffers.add(new PagePanel(this));
		buffers.add(new RetryPanel(this));
		pause.add(new AdvancedOptionsPanel(this));
		pause.add(new MiscPanel(this));
		pause.add(extndOptsPanel = new OptionCheckPanel());
		removeThese.add(plyrOptsPanel = new OptionsPanel());
		rename.add(new ExtensionPanel(this));
		rename.add(new PrefixPanel(this));
    cachePath = new CacheSizePanel();
    rename.add(cachePath);
		tabs.addTab(decode(""), path);
		tabs.addTab(decode(""), panel2);
		tabs.addTab(decode(""), buffers);
		tabs.addTab(decode(""), pause);
		tabs.addTab(decode(""), removeThese);
		tabs.addTab(decode(""), rename);
	}
  /**
   * At 100 percent a fixed label is shown. Otherwise the value is percent/100 times the stored
   * speed divided by 8, formatted to at most two decimals. Example: speed 1000 at 50 percent gives
   * 0.5*1000/8 = 62.5; speed 56 at 30 percent gives 2.1.
   */
  private void updateSizeLabel() {
    String percentMB;
    Float sizeF;
    NumberFormat format;
    if (percent.getValue() == 100) {
      percentMB = decode("");
    } else {
      sizeF = new Float((float) percent.getValue() / 100.0 * (float) config.getSpeed() / 8.0);
      format = NumberFormat.getInstance();
      format.setMaximumFractionDigits(2);
      percentMB = format.format(sizeF) + decode("");
    }
    percentLabel.setText(percentMB);
  }
  /**
   * Appends a directory to the target-dirs text field, not to Settings. Nothing is added if the
   * trimmed path is not an existing directory or cannot be canonicalized.
   */
  public void addPath(String dir) {
    boolean ok = false;
    dir = dir.trim();
    File file = new File(dir);
    if (file.isDirectory()) ok = true;
    else return;
    String[] paths = config.getPaths();
    String elemCan = "";
    String addCan = "";
    // Duplicates are detected by canonical path, so "a/../b" and "b" count as the same directory.
    try { addCan = file.getCanonicalPath(); } catch (IOException ioe) { return; }
    for (int i = 0; i < paths.length; ++i) {
      paths[i] = paths[i].trim();
      File elemFile = new File(paths[i]);
      // If a stored entry cannot be canonicalized, the scan stops there and ok stays true, so the
      // new directory is still added.
      try { elemCan = elemFile.getCanonicalPath(); } catch (IOException ioe) { break; }
      if (elemCan.equals(addCan)) {
        ok = false;
        break;
      }
    }
    if (ok) {
      String text = targetDirs.getValue();
      text = text.trim();
      // A separator is added before the new entry only when the text is non-empty and does not
      // already end with one. Example on Unix: "/x" becomes "/x:/y:", and an empty field becomes
      // "/y:".
      if (!text.endsWith(File.pathSeparator)) {
        if (!text.equals("")) text += File.pathSeparator;
      }
      text += dir;
      text += File.pathSeparator;
      targetDirs.setValue(text);
    }
  }
	/**
	 * Reads every widget first, then checks each setting against its baseline in a fixed order.
	 * The first invalid value shows an error, usually resets its widget and returns false, but
	 * settings written before that point stay written.
	 */
	private boolean saveSettings() {
    String downPathLocal = downPath.getValue();
		String targetDirsLocal = targetDirs.getValue();
		String allowedExtsLocal = allowedExts.getValue();
		int minFileSizeLocal = minFileSize.getIntValue();
		int maxFileSizeLocal = maxFileSize.getIntValue();
		int maxConnLocal = maxConn.getIntValue();
		String dlModeLocal = (String) dlMode.getSelectedItem();
		String forcedPrefixLocal = forcedPrefix.getValue();
		String forcedSuffixLocal = forceSuffix.getValue();
		boolean recurseLocal = recursive.isSelected();
    boolean followLocal = followCheck.isSelected();
		int bufSizeLocal = bufSize.getIntValue();
		int minIdleTimeLocal = minIdleTime.getIntValue();
		int maxTimeoutLocal = maxTimeout.getIntValue();
		int retryLocal = retry.getIntValue();
		int percentLocal = percent.getValue();
		int confirm;
    if (!downPathLocal.equals(downPathStr)) {
			try {
				config.setDownPath(downPathLocal);
        // After a new download path is accepted, the user may choose to add it to the target
        // directories. The field is read again because addPath may have changed it.
        confirm = Dialogs.showConfirmWithTitle(this, decode(""), decode(""), javax.swing.JOptionPane.YES_NO_OPTION);
        if (confirm == javax.swing.JOptionPane.YES_OPTION) addPath(downPathLocal);
        targetDirsLocal = targetDirs.getValue();
				downPathStr = downPathLocal;
			} catch (IllegalArgumentException iae) {
				showError(decode(""));
				// A rejected download path puts the widget back to the last accepted value.
				downPath.setValue(downPathStr);
				return false;
			}
		}
		// A changed directory or extension list is not stored here; a reload thread is started
		// with this dialog, and targetDirsStr/allowedExtsStr are not updated in this method.
		if (!targetDirsLocal.equals(targetDirsStr)) {
      new TreeReloadThread(this).start();
		}
    if (!allowedExtsLocal.equals(allowedExtsStr)) {
      new ListUpdateThread(this).start();
    }
		// The order check runs before either size is written, so a min above max leaves both
		// stored limits untouched and resets both widgets from Settings.
		if (minFileSizeLocal != minFileSizeInt || maxFileSizeLocal != maxFileSizeInt) {
			if (minFileSizeLocal > maxFileSizeLocal) {
				showError(decode(""));
				minFileSize.setIntValue(config.getMinFileSize());
				maxFileSize.setIntValue(config.getMaxFileSize());
				return false;
			}
			Integer val = new Integer(minFileSizeLocal);
			try {
				// The Settings setters take a byte, so the int from the field is narrowed with
				// byteValue before being stored.
				config.setMinFileSize(val.byteValue());
				minFileSizeInt = minFileSizeLocal;
			}
			catch (IllegalArgumentException iae) {
				showError(decode(""));
				minFileSize.setIntValue(config.getMinFileSize());
				return false;
			}
			// The max limit is written only when it changed itself, even if this block was entered
			// because of a min change.
			if (maxFileSizeLocal != maxFileSizeInt) {
				val = new Integer(maxFileSizeLocal);
        try {
					config.setMaxFileSize(val.byteValue());
					maxFileSizeInt = maxFileSizeLocal;
				}
				catch (IllegalArgumentException iae) {
					showError(decode(""));
					maxFileSize.setIntValue(config.getMaxFileSize());
					return false;
				}
			}
		}
		if (!forcedPrefixLocal.equals(forcedPrefixStr)) {
			try {
				config.setPrefix(forcedPrefixLocal);
				forcedPrefixStr = forcedPrefixLocal;
			}
			catch (IllegalArgumentException iae) {
				showError(decode(""));
				return false;
			}
		}
    if (!forcedSuffixLocal.equals(forceSuffixStr)) {
      try {
        config.setSuffix(forceSuffix.getValue());
        forceSuffixStr = forcedSuffixLocal;
      }
      catch (IllegalArgumentException iae) {
        showError(decode(""));
        return false;
      }
    }
    if (retryLocal != retryInt) {
      try {
        config.setMaxRetry(retryLocal);
        retryInt = retryLocal;
      }
      catch (IllegalArgumentException iae) {
        showError(decode(""));
        retry.setIntValue(retryInt);
        return false;
      }
    }
    // The connection count is written to Settings first, then applied to the live session. If the
    // session throws IOException, Settings is rolled back to the previous count so both agree.
    if (maxConnLocal != maxConnInt) {
      try {
       config.setConnections(maxConnLocal);
       try {
         mainWin.getSession().setConnNum(maxConnLocal);
         maxConnInt = maxConnLocal;
       }
       catch (IOException ioe) {
         showError(decode(""));
         config.setConnections(maxConnInt);
         maxConn.setIntValue(maxConnInt);
         return false;
       }
      }
      catch (IllegalArgumentException iae) {
        showError(decode(""));
        maxConn.setIntValue(maxConnInt);
        return false;
      }
    }
		// These two sub-panels save every time this point is reached, whether or not anything
		// changed, after the connection step has passed.
		cachePath.saveSettings();
		extndOptsPanel.applySetting();
    // The speed, percent, flags, buffer and timing values below have no validation and always
    // succeed once reached.
    if (!dlModeLocal.equals(dlModeStr)) {
      int mode = getConnection(dlModeLocal);
      config.setSpeed(mode);
      dlModeStr = dlModeLocal;
    }
    if (percentLocal != percentInt) {
      config.setPercent(percentLocal);
      percentInt = percentLocal;
    }
    if (recurseLocal != recurse) {
      config.setRecurse(recurseLocal);
      recurse = recurseLocal;
    }
    if (followLocal != follow) {
      config.setFollowLinks(followLocal);
      follow = followLocal;
    }
    if (bufSizeLocal != bufSizeInt) {
      config.setBufSize(bufSizeLocal);
      bufSizeInt = bufSizeLocal;
    }
    if (minIdleTimeLocal != minIdleTimeInt) {
      config.setRetryDelay(minIdleTimeLocal);
      minIdleTimeInt = minIdleTimeLocal;
    }
    if (maxTimeoutLocal != maxTimeoutInt) {
      config.setMaxTimeout(maxTimeoutLocal);
      maxTimeoutInt = maxTimeoutLocal;
    }
		// The overall result depends on the search settings too, so OK closes the dialog only if
		// applySearch also succeeds.
		return applySearch();
	}
	/**
	 * Validates the result-size limit, then starts a ReloadTask when the filter text or the reload
	 * checkbox changed. It returns true without waiting for the task. filterStr and fullUpdCheck
	 * are not updated here; setSearch exists to set them.
	 */
	private boolean applySearch() {
		boolean reloadLocal = reloadCheck.isSelected();
		int filterSizeLocal = filterSize.getIntValue();
		String filterStrLocal = filterField.getText();
		if (filterSizeLocal != filterSizeInt) {
			try {
        config.setFilterSize(filterSizeLocal);
				filterSizeInt = filterSizeLocal;
			}
			catch (IllegalArgumentException iae) {
				// This error uses the untitled Dialogs.showMessage rather than showError, unlike
				// the other failures.
				Dialogs.showMessage(decode(""));
				filterSize.setIntValue(filterSizeInt);
				return false;
			}
		}
		if (!filterStrLocal.equals(filterStr) || reloadLocal != fullUpdCheck) {
			new Thread(new ReloadTask(this, filterStrLocal, reloadLocal)).start();
		}
		return true;
	}
	// Translates the selected connection mode name into its numeric mode.
	private int getConnection(String textMode) {
		// Unknown labels fall back to 56, the same value as the first entry.
		if (textMode.equals(decode(""))) return 56;
		if (textMode.equals(decode(""))) return 350;
		if (textMode.equals(decode(""))) return 1000;
		if (textMode.equals(decode(""))) return 3000;
		return 56;
	}
	/**
	 * Inverse of the String overload. Any number outside the four known modes yields the separate
	 * fallback label.
	 */
	private String getConnection(int numMode) {
		switch (numMode) {
			case 56:
				return decode("");
			case 350:
				return decode("");
			case 1000:
				return decode("");
			case 3000:
				return decode("");
		}
		return decode("");
	}
	/**
	 * Every validation failure in saveSettings reports through this error-type message box, titled
	 * and parented to this dialog.
	 */
	public void showError(String text) {
		Dialogs.showMessageWithTitle(this, text, decode(""), JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Index is zero-based in the order tabs are added in createTabs.
	 */
	public void selectTab(int num) {
		tabs.setSelectedIndex(num);
	}
	/**
	 * Must run after createTabs, since every field it touches is set by a sub-panel during tab
	 * construction.
	 */
	private void applyTooltips() {
		String exp1 = decode("");
		String exp2 = decode("");
		String exp3 = decode("");
		String exp4 = decode("");
		String exp5 = decode("");
		String exp6 = decode("");
		String exp7 = decode("");
		String exp8 = decode("");
		dlMode.setToolTipText(exp1);
		downPath.setToolTipText(exp2);
		targetDirs.setToolTipText(exp3);
		allowedExts.setToolTipText(exp4);
		minFileSize.setToolTipText(exp5);
		maxFileSize.setToolTipText(exp6);
		maxConn.setToolTipText(exp7);
		filterField.setToolTipText(exp8);
	}
	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int key;
		for (int i = 0; i < chars.length; ++i) {
			switch (i % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
	/**
	 * These static accessors and setters let the sub-panels and helper threads reach this dialog's
	 * private state. The setters must be called before loadSettings or applyTooltips use the
	 * fields.
	 */
	public static Settings getConfig(FilterPanel d) { return d.config; }
	public static boolean trySave(FilterPanel d) { return d.saveSettings(); }
	public static JFileChooser getFileChooser(FilterPanel d) { return d.chooser; }
	public static LabeledTextField getPathField(FilterPanel d) { return d.downPath; }
	public static LabeledTextField getDirsField(FilterPanel d) { return d.targetDirs; }
	public static LabeledTextField getExtsField(FilterPanel d) { return d.allowedExts; }
	/**
	 * Lets a reload thread record the directory list it applied as the new baseline for
	 * saveSettings.
	 */
	public static void setDirs(FilterPanel d, String dirs) { d.targetDirsStr = dirs; }
	public static void setExts(FilterPanel d, String exts) { d.allowedExtsStr = exts; }
	public static JComboBox getModeBox(FilterPanel d) { return d.dlMode; }
	public static void setModeBox(FilterPanel d, JComboBox box) { d.dlMode = box; }
	static void setPathFields(FilterPanel d, LabeledTextField path, LabeledTextField dirs) { d.downPath = path; d.targetDirs = dirs; }
	static void setSizeFields(FilterPanel d, IntegerField min, IntegerField max) { d.minFileSize = min; d.maxFileSize = max; }
	static void setConnField(FilterPanel d, IntegerField conn) { d.maxConn = conn; }
	static void setBufField(FilterPanel d, IntegerField buf) { d.bufSize = buf; }
	static void setTimeFields(FilterPanel d, IntegerField idle, IntegerField timeout) { d.minIdleTime = idle; d.maxTimeout = timeout; }
	static void setRetryField(FilterPanel d, IntegerField retry) { d.retry = retry; }
	static void setPercentSlider(FilterPanel d, JSlider slider, JLabel label) { d.percent = slider; d.percentLabel = label; }
	static void setMiscFields(FilterPanel d, JCheckBox recurse, JCheckBox follow, JTextField filter, IntegerField size, JCheckBox reload) {
		d.recursive = recurse; d.followCheck = follow; d.filterField = filter; d.filterSize = size; d.reloadCheck = reload;
	}
	static void setExtsField(FilterPanel d, LabeledTextField exts) { d.allowedExts = exts; }
	static void setAffixFields(FilterPanel d, LabeledTextField prefix, LabeledTextField suffix) { d.forcedPrefix = prefix; d.forceSuffix = suffix; }
	static void updateSizeLabel(FilterPanel d) { d.updateSizeLabel(); }
	/**
	 * Records the filter and reload flag as the new baseline once a reload has been handled.
	 */
	static void setSearch(FilterPanel d, String filter, boolean reload) { d.filterStr = filter; d.fullUpdCheck = reload; }
	/**
	 * Builds a label and field row with glue between them. The field is capped at its preferred
	 * size so BoxLayout does not stretch it across the row.
	 */
	static Box row(String text, JComponent field) {
		Box row = new Box(BoxLayout.X_AXIS);
		field.setMaximumSize(field.getPreferredSize());
		row.add(new JLabel(text));
		row.add(Box.createHorizontalGlue());
		row.add(field);
		return row;
	}
}
