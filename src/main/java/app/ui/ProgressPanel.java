/*
 * Builds a status bar: a two-card switcher on the left, a status line and an item count in the
 * centre, and a button wired to ShowDialogAction on the right. Callers feed it through
 * setProgress, which formats sizes and elapsed time into units through formatValue, and through
 * setStatusText, which can lock the status line so progress updates stop overwriting it. Both lock
 * on the status label, so the label text and the statusUpdatesEnabled flag change together. Static
 * accessors hand the main frame, status model and dialog field to other classes in the package.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import app.archive.format.Preconditions;

public class ProgressPanel extends JPanel {
   private JPanel cardPanel;
   private CardLayout cardLayout;
   private JLabel statusLabel;
   private JLabel countLabel;
   private JButton dialogButton;
   private ProgressSlider statusModel;
   private MainFrame mainFrame;
   private ActiveConnectionsDialog connectionsDialog;
   /**
    * While false, setProgress leaves the status label alone; only setStatusText changes this flag.
    */
   private boolean statusUpdatesEnabled;
   // unit thresholds, largest first
   static final long[] sizeUnits = new long[]{1L << 40, 1L << 30, 1L << 20, 1L << 10};
   /**
    * Day, hour, minute and second in milliseconds, largest first like sizeUnits, so the same index
    * search works on both arrays.
    */
   static final long[] timeUnits = new long[]{86400000L, 3600000L, 60000L, 1000L};
   /**
    * Suffixes are indexed in step with the matching unit array.
    */
   static final String[] sizeSuffixes = new String[]{"", "", "", ""};
   static final String[] timeSuffixes = new String[]{decode(""), decode(""), decode(""), decode("")};

   public ProgressPanel(MainFrame mainFrame, ProgressSlider statusModel) {
      // Set before setProgress below so that its first text reaches the label.
      this.statusUpdatesEnabled = true;
      // The status model is checked to be non-null; mainFrame is not checked.
      Preconditions.check(statusModel != null);
      this.mainFrame = mainFrame;
      this.statusModel = statusModel;
      this.setLayout(new BorderLayout());
      this.buildCards();
      this.statusLabel = new JLabel();
      this.statusLabel.setHorizontalAlignment(JLabel.CENTER);
      this.statusLabel.setToolTipText(decode(""));
      this.countLabel = new JLabel(decode(""));
      this.countLabel.setHorizontalAlignment(JLabel.CENTER);
      this.countLabel.setToolTipText(decode(""));
      // With zero progress and MainFrame.busy false this shows the idle text, and the zero count
      // turns the count label red.
      this.setProgress(0L, 0L, 0L, 0);
      this.showLastCard();
      this.setBorder(BorderFactory.createLoweredBevelBorder());
      this.statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      this.countLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
      this.dialogButton = new JButton(decode(""));
      this.dialogButton.setToolTipText(decode(""));
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(this.dialogButton);
      this.dialogButton.addActionListener(new ShowDialogAction(this));
      JPanel labelPanel = new JPanel();
      labelPanel.setLayout(new BorderLayout());
      labelPanel.add(this.statusLabel, BorderLayout.CENTER);
      labelPanel.add(this.countLabel, BorderLayout.EAST);
      this.add(this.cardPanel, BorderLayout.WEST);
      this.add(labelPanel, BorderLayout.CENTER);
      this.add(buttonPanel, BorderLayout.EAST);
   }

   private void buildCards() {
      this.cardPanel = new JPanel();
      this.cardLayout = new CardLayout();
      this.cardPanel.setLayout(this.cardLayout);
      // Both card icons load from this prefix plus a name; a missing resource gives an empty
      // ImageIcon rather than null, so the label is still built.
      String resourcePrefix = decode("");
      JPanel firstCard = new JPanel();
      firstCard.setLayout(new FlowLayout(FlowLayout.LEFT));
      URL iconUrl = ClassLoader.getSystemResource(resourcePrefix + decode(""));
      ImageIcon icon = iconUrl != null ? new ImageIcon(iconUrl) : new ImageIcon();
      IconButton cardButton = new IconButton(decode(""), IconButton.STATE_PRESSED);
      cardButton.setMargin(new Insets(0, 0, 0, 0));
      cardButton.setToolTipText(decode(""));
      cardButton.addActionListener(new StartWorkerAction(this));
      firstCard.add(new JLabel(icon));
      firstCard.add(cardButton);
      // Cards are added first then last, and showFirstCard and showLastCard pick by that order,
      // not by the card names.
      this.cardPanel.add(decode(""), firstCard);
      JPanel lastCard = new JPanel();
      lastCard.setLayout(new FlowLayout(FlowLayout.LEFT));
      iconUrl = ClassLoader.getSystemResource(resourcePrefix + decode(""));
      icon = iconUrl != null ? new ImageIcon(iconUrl) : new ImageIcon();
      cardButton = new IconButton(decode(""), IconButton.STATE_PRESSED);
      cardButton.setMargin(new Insets(0, 0, 0, 0));
      cardButton.setToolTipText(decode(""));
      // The last card's button runs RefreshStatusAction, the first card's StartWorkerAction.
      cardButton.addActionListener(new RefreshStatusAction(this));
      lastCard.add(new JLabel(icon));
      lastCard.add(cardButton);
      this.cardPanel.add(decode(""), lastCard);
   }

   public void showFirstCard() {
      // Card switches are serialized on the card panel.
      synchronized(this.cardPanel) {
         this.cardLayout.first(this.cardPanel);
      }
   }

   public void showLastCard() {
      synchronized(this.cardPanel) {
         this.cardLayout.last(this.cardPanel);
      }
   }

   public void setProgress(long current, long total, long elapsedSeconds, int count) {
      boolean busy = MainFrame.busy;
      // the elapsed time is formatted in milliseconds
      String text = current == 0L && !busy ? decode("") : formatValue(current, false) + decode("") + formatValue(total, false) + decode("") + formatValue(elapsedSeconds * 1000L, true) + decode("");
      // Holding the label's lock means a concurrent setStatusText cannot lock the label between
      // the flag check and the write.
      synchronized(this.statusLabel) {
         if (this.statusUpdatesEnabled) {
            this.statusLabel.setText(text);
         }
      }

      // The count label is updated whether or not the status line is locked.
      this.countLabel.setText(decode("") + String.valueOf(count) + decode(""));
      if (count == 0) {
         // A zero count is drawn in red (208, 0, 5); otherwise the colour the look and feel stores
         // under the given key is used.
         this.countLabel.setForeground(new Color(208, 0, 5));
      } else {
         this.countLabel.setForeground(UIManager.getColor(decode("")));
      }
   }

   public void setStatusText(String text, boolean locked) {
      synchronized(this.statusLabel) {
         // A null text keeps the current label text and changes only the lock: true stops
         // setProgress updates, false resumes them.
         if (text != null) {
            this.statusLabel.setText(text);
         }

         this.statusUpdatesEnabled = !locked;
      }
   }

   // Divides the value by the largest unit it reaches and appends that unit's suffix.
   private static String formatValue(long value, boolean isTime) {
      long[] units = isTime ? timeUnits : sizeUnits;
      String[] suffixes = isTime ? timeSuffixes : sizeSuffixes;
      // Values below the smallest unit are returned as the raw number, with the time suffix for
      // times only; zero and negative values also end here.
      if (value < units[units.length - 1]) {
         if (isTime) {
            return String.valueOf(value) + decode("");
         }

         return String.valueOf(value);
      }

      int index = units.length - 1;
      // Walks from the smallest unit toward the largest while the value still reaches it. For
      // 5,000,000 bytes it passes 1024 and 1,048,576, fails at 2^30 and stops at index 1.
      while (index >= 0 && value >= units[index]) {
         --index;
      }

      // Stepping back one lands on the largest unit reached, index 2 in the byte example, giving 4
      // (5,000,000 / 1,048,576 truncated) plus sizeSuffixes[2]; for 90 s, 90,000 ms lands on the
      // minute and gives 1, the leftover 30 s dropped by integer division.
      ++index;
      // Checks that the chosen unit brackets the value: at least this unit and, unless it is the
      // largest, below the next one up.
      Preconditions.check(index >= 0);
      Preconditions.check(value >= units[index]);
      if (index > 0) {
         Preconditions.check(value < units[index - 1]);
      }

      return String.valueOf(value / units[index]) + suffixes[index];
   }

   /**
    * connectionsDialog starts null and changes only through setHandler.
    */
   static ActiveConnectionsDialog getHandler(ProgressPanel panel) {
      return panel.connectionsDialog;
   }

   static void setHandler(ProgressPanel panel, ActiveConnectionsDialog connectionsDialog) {
      panel.connectionsDialog = connectionsDialog;
   }

   static MainFrame getHost(ProgressPanel panel) {
      return panel.mainFrame;
   }

   static ProgressSlider getModel(ProgressPanel panel) {
      return panel.statusModel;
   }

   // XORs each character with a key that repeats every five characters.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      // Empty input is returned unchanged; the do-while below would otherwise index chars[0] of an
      // empty array.
      if (chars.length == 0) return encoded;
      int length = chars.length;
      int index = 0;

      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 38;
            break;
         case 1:
            key = 87;
            break;
         case 2:
            key = 75;
            break;
         case 3:
            key = 119;
            break;
         default:
            key = 38;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < length);

      return new String(chars);
   }
}
