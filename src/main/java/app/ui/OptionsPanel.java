/*
 * Options page with six check boxes and two ListEditorPanels, bound to the Settings singleton. All
 * box changes go to one shared ItemStateChangeListener and list data events from both editors to
 * one VectorChangeListener; the static accessors let those listeners read the controls and
 * settings. loadSettings copies the current settings into the controls, removing the item listener
 * while each box is set so that loading is not passed on as a change.
 */
package app.ui;

import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.archive.format.Settings;

public class OptionsPanel extends JPanel {
  private Settings settings;
  private JCheckBox checkD, checkE, checkF, checkG, checkH, checkI;
  private ListEditorPanel leftList, rightList;
  private ItemStateChangeListener boxListener;

  public OptionsPanel() {
    settings = Settings.getInstance();
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    boxListener = new ItemStateChangeListener(this);
    TitledBoxPanel boxes = new TitledBoxPanel("");
    checkD = new JCheckBox("");
    checkE = new JCheckBox("");
    checkF = new JCheckBox("");
    checkG = new JCheckBox("");
    checkH = new JCheckBox("");
    checkI = new JCheckBox("");
    JCheckBox[] all = getBoxes();
    for (int i = 0; i < all.length; i++) {
      boxes.add(all[i]);
      all[i].addItemListener(boxListener);
    }
    // Both editors start empty and get their values from loadSettings.
    leftList = new ListEditorPanel(new Vector());
    rightList = new ListEditorPanel(new Vector());
    VectorChangeListener listListener = new VectorChangeListener(this);
    leftList.addListDataListener(listListener);
    rightList.addListDataListener(listListener);
    TitledBoxPanel lists = new TitledBoxPanel("", TitledBoxPanel.HORIZONTAL);
    lists.add(leftList);
    lists.add(Box.createHorizontalStrut(6));
    lists.add(rightList);
    add(boxes);
    add(lists);
  }

  private JCheckBox[] getBoxes() {
    // The D-to-I order here is what loadSettings relies on to pair each box with its setting by
    // index.
    return new JCheckBox[] {checkD, checkE, checkF, checkG, checkH, checkI};
  }

  public void loadSettings() {
    JCheckBox[] all = getBoxes();
    // Must stay in the same order as getBoxes: values[0] goes to checkD and values[5] to checkI.
    boolean[] values = {settings.getOptionD(), settings.getOptionE(), settings.getOptionF(),
                        settings.getOptionG(), settings.getOptionH(), settings.getOptionI()};
    for (int i = 0; i < all.length; i++) {
      all[i].removeItemListener(boxListener);
      all[i].setSelected(values[i]);
      all[i].addItemListener(boxListener);
    }
    fill(leftList, settings.getLeftValues());
    fill(rightList, settings.getRightValues());
  }

  private static void fill(ListEditorPanel editor, String[] values) {
    // Replaces the editor's backing Vector and its list model with the same values in order,
    // keeping the two in step; an empty array leaves both empty. The fields are written directly,
    // so the listeners added through addListDataListener are not called.
    editor.items.removeAllElements();
    editor.listModel.clear();
    for (int i = 0; i < values.length; i++) {
      editor.items.addElement(values[i]);
      editor.listModel.addElement(values[i]);
    }
  }

  static JCheckBox getCheckD(OptionsPanel p) { return p.checkD; }
  static JCheckBox getCheckE(OptionsPanel p) { return p.checkE; }
  static JCheckBox getCheckF(OptionsPanel p) { return p.checkF; }
  static JCheckBox getCheckG(OptionsPanel p) { return p.checkG; }
  static JCheckBox getCheckH(OptionsPanel p) { return p.checkH; }
  static JCheckBox getCheckI(OptionsPanel p) { return p.checkI; }
  static Settings getSettings(OptionsPanel p) { return p.settings; }
  static ListEditorPanel getLeftList(OptionsPanel p) { return p.leftList; }
  static ListEditorPanel getRightList(OptionsPanel p) { return p.rightList; }
}
