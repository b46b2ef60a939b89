/*
 * Builds a scrollable Swing survey window, checks that each required answer is present, joins all
 * answers into one URL-encoded body and sends it by POST to a configurable URL. The constructor
 * runs buildLayout to create and place every widget, then setupForm to group radio buttons, add
 * check boxes and fill the combo boxes; setupForm relies on widgets that buildLayout creates, so
 * that order must hold. On submit, validateInput gates the send, the getters read widgets into
 * strings, buildPostData joins them and postData writes them and reads the reply. Most visible
 * text comes from decode, and several loops read the shared MainFrame.busy flag to choose their
 * path.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The frame holds every widget as a private field except the two check box arrays, which have
 * package access. No field is reset between uses, because a successful send, the reset button and
 * closing the window all dispose the frame.
 */
public class SubmissionForm extends JFrame {
    private static final int maxRows = 55;
    /**
     * Seven groups keep their radio buttons mutually exclusive, and setupForm fills them: one with
     * the gender buttons, two with age, three with income, four with education, five with marital,
     * six with contact and seven with language. Each getter further down picks a group by field,
     * so moving buttons between groups changes what that getter returns.
     */
    private javax.swing.ButtonGroup sectionOneGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionTwoGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionThreeGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionFourGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionFiveGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionSixGroup = new javax.swing.ButtonGroup();
    private javax.swing.ButtonGroup sectionSevenGroup = new javax.swing.ButtonGroup();
    /**
     * Nine labels, one per check box built by addFirstCheckBoxes; the length of this array alone
     * sets how many boxes appear in employmentOptions.
     */
    private static final String[] firstBoxLabels = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    /**
     * Filled by addFirstCheckBoxes in label order; selectedCommands later walks it by index.
     */
    JCheckBox[] firstCheckBoxes;
    /**
     * Eighteen labels for the boxes in multiCheckBoxes. addMultiCheckBoxes hands out the index
     * ranges 0-5, 6-12, 13-14 and 15-17, which together cover all eighteen, so adding a label also
     * needs a matching range change.
     */
    private static final String[] multiBoxLabels = {decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    /**
     * Parallel to multiBoxLabels: entry i becomes the action command of box i, and that command,
     * not the label, is what getMultiValues sends. Both arrays hold eighteen entries and must stay
     * the same length.
     */
    private static final String[] multiBoxCommands = {decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode("")};
    /**
     * Sized from multiBoxLabels and filled in four slices by addCheckBoxRange.
     */
    JCheckBox[] multiCheckBoxes;
    private static final String blankText = "";
    private static final String emptyValue = "";
    private JScrollPane scrollPane;
    private JPanel outerPanel;
    private JPanel innerPanel;
    private JPanel formPanel;
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JPanel nameRow;
    private JLabel nameLabel;
    private JTextField nameField;
    private JPanel genderRow;
    private JLabel genderLabel;
    private JPanel genderOptions;
    private JRadioButton genderOptionOne;
    private JRadioButton genderOptionTwo;
    private JRadioButton genderOptionThree;
    private JRadioButton genderOptionFour;
    private JRadioButton genderOptionFive;
    private JPanel ageRow;
    private JLabel ageLabel;
    private JPanel ageOptions;
    private JRadioButton ageOptionOne;
    private JRadioButton ageOptionTwo;
    private JRadioButton ageOptionThree;
    private JRadioButton ageOptionFour;
    private JRadioButton ageOptionFive;
    private JPanel incomeRow;
    private JLabel incomeLabel;
    private JPanel incomeOptions;
    private JRadioButton incomeOptionOne;
    private JRadioButton incomeOptionTwo;
    private JRadioButton incomeOptionThree;
    private JRadioButton incomeOptionFour;
    private JRadioButton incomeOptionFive;
    private JPanel educationRow;
    private JLabel educationLabel;
    private JPanel educationOptions;
    private JRadioButton educationOptionOne;
    private JRadioButton educationOptionTwo;
    private JRadioButton educationOptionThree;
    private JRadioButton educationOptionFour;
    private JRadioButton educationOptionFive;
    private JPanel employmentRow;
    private JLabel employmentLabel;
    private JPanel employmentOptions;
    private JPanel maritalRow;
    private JLabel maritalLabel;
    private JPanel maritalOptions;
    private JRadioButton maritalOptionOne;
    private JRadioButton maritalOptionTwo;
    private JRadioButton maritalOptionThree;
    private JPanel hobbiesPanel;
    private JPanel hobbiesRowOne;
    private JLabel hobbiesLabelOne;
    private JPanel hobbiesRowTwo;
    private JLabel hobbiesLabelTwo;
    private JPanel hobbiesOptionsTwo;
    private JPanel hobbiesSubOne;
    private JPanel hobbiesSubTwo;
    private JPanel sportsRow;
    private JLabel sportsLabel;
    private JPanel sportsOptions;
    private JPanel sportsSubOne;
    private JPanel sportsSubTwo;
    private JPanel musicRow;
    private JLabel musicLabel;
    private JPanel musicOptions;
    private JPanel musicSubOne;
    private JPanel musicSubTwo;
    private JPanel readingRow;
    private JLabel readingLabel;
    private JPanel readingOptions;
    private JPanel readingSubOne;
    private JPanel readingSubTwo;
    private JPanel commentsRow;
    private JLabel commentsLabel;
    private JTextArea commentsArea;
    private JPanel suggestionsRow;
    private JLabel suggestionsLabel;
    private JTextArea suggestionsArea;
    private JPanel complaintsRow;
    private JLabel complaintsLabel;
    private JTextArea complaintsArea;
    private JPanel contactRow;
    private JLabel contactLabel;
    private JPanel contactOptions;
    private JRadioButton contactOptionOne;
    private JRadioButton contactOptionTwo;
    private JRadioButton contactOptionThree;
    private JRadioButton contactOptionFour;
    private JRadioButton contactOptionFive;
    private JPanel countryRow;
    private JLabel countryLabel;
    private JPanel countryOptions;
    private JComboBox countryBox;
    private JComboBox regionBox;
    private JPanel languageRow;
    private JLabel languageLabel;
    private JPanel languageOptions;
    private JRadioButton languageOptionOne;
    private JRadioButton languageOptionTwo;
    private JRadioButton languageOptionThree;
    private JRadioButton languageOptionFour;
    private JRadioButton languageOptionFive;
    private JPanel typeRow;
    private JLabel typeLabel;
    private JPanel typeOptions;
    private JComboBox typeBox;
    private JPanel notesRow;
    private JLabel notesLabel;
    private JTextArea notesArea;
    private JPanel feedbackRow;
    private JLabel feedbackLabel;
    private JTextArea feedbackArea;
    private JPanel buttonPanel;
    private JButton submitButton;
    private JButton resetButton;

    /**
     * Creates the form fully built and packed but not shown; the caller must make it visible.
     */
    public SubmissionForm() {
        // The icon resource name is joined from two decoded parts and looked up through the system
        // class loader, so the resource must be on the application class path.
        URL systemResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(decode(""))).append(decode("")).toString());
        // A missing icon is not an error; the frame keeps its default icon.
        if (systemResource != null) {
            setIconImage(new ImageIcon(systemResource).getImage());
        }
        setTitle(decode(""));
        // buildLayout creates the panels and combo boxes that setupForm adds to; run the other way
        // round, setupForm would call methods on null fields.
        buildLayout();
        setupForm();
        // pack sizes the frame from the preferred sizes set in buildLayout, mainly the 720 by 500
        // scroll pane.
        pack();
    }

    /**
     * Wires the widgets buildLayout created: groups the radio buttons, creates both sets of check
     * boxes and fills the three combo boxes. Each step touches its own widgets.
     */
    private void setupForm() {
        addGroupOne();
        addGroupTwo();
        addGroupThree();
        addGroupFour();
        // These boxes go into employmentOptions, which buildLayout has already placed at grid row
        // 6.
        addFirstCheckBoxes();
        addGroupSix();
        // The multi check boxes are created after the first set; the two arrays are filled
        // independently.
        addMultiCheckBoxes();
        addGroupEight();
        addGroupNine();
        addCountryItems();
        addRegionItems();
        addTypeItems();
    }

    /**
     * Puts the five gender buttons into sectionOneGroup, so at most one of them can be selected;
     * getGenderValue reads this group.
     */
    private void addGroupOne() {
        this.sectionOneGroup.add(this.genderOptionOne);
        this.sectionOneGroup.add(this.genderOptionTwo);
        this.sectionOneGroup.add(this.genderOptionThree);
        this.sectionOneGroup.add(this.genderOptionFour);
        this.sectionOneGroup.add(this.genderOptionFive);
    }

    /**
     * Fills sectionTwoGroup with the five age buttons; getEducationValue is the getter that reads
     * this group.
     */
    private void addGroupTwo() {
        this.sectionTwoGroup.add(this.ageOptionOne);
        this.sectionTwoGroup.add(this.ageOptionTwo);
        this.sectionTwoGroup.add(this.ageOptionThree);
        this.sectionTwoGroup.add(this.ageOptionFour);
        this.sectionTwoGroup.add(this.ageOptionFive);
    }

    /**
     * sectionThreeGroup receives the five income buttons and is read by getIncomeValue.
     */
    private void addGroupThree() {
        this.sectionThreeGroup.add(this.incomeOptionOne);
        this.sectionThreeGroup.add(this.incomeOptionTwo);
        this.sectionThreeGroup.add(this.incomeOptionThree);
        this.sectionThreeGroup.add(this.incomeOptionFour);
        this.sectionThreeGroup.add(this.incomeOptionFive);
    }

    /**
     * sectionFourGroup receives the five education buttons and is read by getAgeValue.
     */
    private void addGroupFour() {
        this.sectionFourGroup.add(this.educationOptionOne);
        this.sectionFourGroup.add(this.educationOptionTwo);
        this.sectionFourGroup.add(this.educationOptionThree);
        this.sectionFourGroup.add(this.educationOptionFour);
        this.sectionFourGroup.add(this.educationOptionFive);
    }

    /**
     * Creates one check box per entry in firstBoxLabels and adds each to employmentOptions in
     * label order. With MainFrame.busy false the loop acts as a for loop over indexes 0 to length
     * minus one and returns when the index reaches the length. No action command is set on these
     * boxes, so their label text is what getFirstValues later returns.
     */
    private void addFirstCheckBoxes() {
        // The flag is copied once into a local, so a change to MainFrame.busy while the loop runs
        // does not alter its path.
        boolean busy = MainFrame.busy;
        this.firstCheckBoxes = new JCheckBox[firstBoxLabels.length];
        int i = 0;
        // when busy is set the first pass skips the bounds check
        boolean checkBounds = !busy;
        // Each pass alternates between a bounds check, which either moves on to the build step or
        // leaves, and one build step followed by i++ and a return to the check. With three labels:
        // check 0, build 0, check 1, build 1, check 2, build 2, then the check at 3 fails and the
        // method returns.
        while (true) {
            if (checkBounds) {
                if (i < this.firstCheckBoxes.length) {
                    checkBounds = false;
                    continue;
                }
                if (!busy) {
                    return;
                }
            } else {
                this.firstCheckBoxes[i] = new JCheckBox(firstBoxLabels[i]);
                this.firstCheckBoxes[i].setAlignmentX(0.0f);
                this.firstCheckBoxes[i].setAlignmentY(0.5f);
                this.employmentOptions.add(this.firstCheckBoxes[i]);
            }
            i++;
            checkBounds = true;
        }
    }

    /**
     * Fills sectionFiveGroup with the three marital buttons; getMaritalValue reads it.
     */
    private void addGroupSix() {
        this.sectionFiveGroup.add(this.maritalOptionOne);
        this.sectionFiveGroup.add(this.maritalOptionTwo);
        this.sectionFiveGroup.add(this.maritalOptionThree);
    }

    /**
     * Allocates the shared array once; each addCheckBoxRange call then fills a separate inclusive
     * slice and adds those boxes to one sub-panel. The slices 0-5, 6-12, 13-14 and 15-17 hold 6,
     * 7, 2 and 3 boxes, 18 in all, matching the array length. An overlapping slice would replace a
     * box in the array while the old box stayed on screen.
     */
    private void addMultiCheckBoxes() {
        this.multiCheckBoxes = new JCheckBox[multiBoxLabels.length];
        addCheckBoxRange(this.hobbiesSubTwo, 0, 5);
        addCheckBoxRange(this.sportsSubTwo, 6, 12);
        addCheckBoxRange(this.musicSubTwo, 13, 14);
        addCheckBoxRange(this.readingSubTwo, 15, 17);
    }

    /**
     * Creates boxes for indexes index through end, both inclusive, stores them in multiCheckBoxes
     * and adds them to panel; label and action command come from the two parallel arrays at the
     * same index. With MainFrame.busy false and the call (13, 14), the check passes at 13 and 14,
     * two boxes are built, and the method returns when i reaches 15. An end past 17 would index
     * beyond the arrays and throw.
     */
    private void addCheckBoxRange(JPanel panel, int index, int end) {
        boolean busy = MainFrame.busy;
        int i = index;
        boolean checkBounds = !busy;
        while (true) {
            if (checkBounds) {
                if (i <= end) {
                    checkBounds = false;
                    continue;
                }
                if (!busy) {
                    return;
                }
            } else {
                this.multiCheckBoxes[i] = new JCheckBox(multiBoxLabels[i]);
                this.multiCheckBoxes[i].setActionCommand(multiBoxCommands[i]);
                this.multiCheckBoxes[i].setAlignmentY(0.0f);
                panel.add(this.multiCheckBoxes[i]);
            }
            i++;
            checkBounds = true;
        }
    }

    /**
     * sectionSixGroup takes the five contact buttons and is read by getLanguageValue.
     */
    private void addGroupEight() {
        this.sectionSixGroup.add(this.contactOptionOne);
        this.sectionSixGroup.add(this.contactOptionTwo);
        this.sectionSixGroup.add(this.contactOptionThree);
        this.sectionSixGroup.add(this.contactOptionFour);
        this.sectionSixGroup.add(this.contactOptionFive);
    }

    /**
     * sectionSevenGroup takes the five language buttons and is read by getContactValue.
     */
    private void addGroupNine() {
        this.sectionSevenGroup.add(this.languageOptionOne);
        this.sectionSevenGroup.add(this.languageOptionTwo);
        this.sectionSevenGroup.add(this.languageOptionThree);
        this.sectionSevenGroup.add(this.languageOptionFour);
        this.sectionSevenGroup.add(this.languageOptionFive);
    }

    /**
     * Adds the country choices in display order. comboValue treats a selection at index 0 the same
     * as no selection, so the first item added here is never returned as its own text.
     */
    private void addCountryItems() {
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
        this.countryBox.addItem(decode(""));
    }

    /**
     * The same index 0 rule as the country list applies: comboValue reads the first region added
     * as unset, not as its text.
     */
    private void addRegionItems() {
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
        this.regionBox.addItem(decode(""));
    }

    /**
     * Three type items; because index 0 reads as unset, only the second and third can be returned
     * as their own text by getTypeValue.
     */
    private void addTypeItems() {
        this.typeBox.addItem(decode(""));
        this.typeBox.addItem(decode(""));
        this.typeBox.addItem(decode(""));
    }

    /**
     * Creates every widget first, then configures each section and adds it to formPanel at column
     * 1 on its own grid row, from 0 for the header down to 18 for the buttons. Every row has
     * weightx and weighty 1.0, so spare space is split evenly between rows. Most rows anchor WEST,
     * while the header and button rows keep the default centre anchor. The finished formPanel sits
     * inside outerPanel, which becomes the scroll pane's view.
     */
    private void buildLayout() {
        this.scrollPane = new JScrollPane();
        this.outerPanel = new JPanel();
        this.innerPanel = new JPanel();
        this.formPanel = new JPanel();
        this.headerPanel = new JPanel();
        this.headerLabel = new JLabel(decode(""));
        this.nameRow = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.genderRow = new JPanel();
        this.genderLabel = new JLabel();
        this.genderOptions = new JPanel();
        this.genderOptionOne = new JRadioButton();
        this.genderOptionTwo = new JRadioButton();
        this.genderOptionThree = new JRadioButton();
        this.genderOptionFour = new JRadioButton();
        this.genderOptionFive = new JRadioButton();
        this.ageRow = new JPanel();
        this.ageLabel = new JLabel();
        this.ageOptions = new JPanel();
        this.ageOptionOne = new JRadioButton();
        this.ageOptionTwo = new JRadioButton();
        this.ageOptionThree = new JRadioButton();
        this.ageOptionFour = new JRadioButton();
        this.ageOptionFive = new JRadioButton();
        this.incomeRow = new JPanel();
        this.incomeLabel = new JLabel();
        this.incomeOptions = new JPanel();
        this.incomeOptionOne = new JRadioButton();
        this.incomeOptionTwo = new JRadioButton();
        this.incomeOptionThree = new JRadioButton();
        this.incomeOptionFour = new JRadioButton();
        this.incomeOptionFive = new JRadioButton();
        this.educationRow = new JPanel();
        this.educationLabel = new JLabel();
        this.educationOptions = new JPanel();
        this.educationOptionOne = new JRadioButton();
        this.educationOptionTwo = new JRadioButton();
        this.educationOptionThree = new JRadioButton();
        this.educationOptionFour = new JRadioButton();
        this.educationOptionFive = new JRadioButton();
        this.employmentRow = new JPanel();
        this.employmentLabel = new JLabel();
        this.employmentOptions = new JPanel();
        this.maritalRow = new JPanel();
        this.maritalLabel = new JLabel();
        this.maritalOptions = new JPanel();
        this.maritalOptionOne = new JRadioButton();
        this.maritalOptionTwo = new JRadioButton();
        this.maritalOptionThree = new JRadioButton();
        this.hobbiesPanel = new JPanel();
        this.hobbiesRowOne = new JPanel();
        this.hobbiesLabelOne = new JLabel();
        this.hobbiesRowTwo = new JPanel();
        this.hobbiesLabelTwo = new JLabel();
        this.hobbiesOptionsTwo = new JPanel();
        this.hobbiesSubOne = new JPanel();
        this.hobbiesSubTwo = new JPanel();
        this.sportsRow = new JPanel();
        this.sportsLabel = new JLabel();
        this.sportsOptions = new JPanel();
        this.sportsSubOne = new JPanel();
        this.sportsSubTwo = new JPanel();
        this.musicRow = new JPanel();
        this.musicLabel = new JLabel();
        this.musicOptions = new JPanel();
        this.musicSubOne = new JPanel();
        this.musicSubTwo = new JPanel();
        this.readingRow = new JPanel();
        this.readingLabel = new JLabel();
        this.readingOptions = new JPanel();
        this.readingSubOne = new JPanel();
        this.readingSubTwo = new JPanel();
        this.commentsRow = new JPanel();
        this.commentsLabel = new JLabel();
        this.commentsArea = new JTextArea();
        this.suggestionsRow = new JPanel();
        this.suggestionsLabel = new JLabel();
        this.suggestionsArea = new JTextArea();
        this.complaintsRow = new JPanel();
        this.complaintsLabel = new JLabel();
        this.complaintsArea = new JTextArea();
        this.contactRow = new JPanel();
        this.contactLabel = new JLabel();
        this.contactOptions = new JPanel();
        this.contactOptionOne = new JRadioButton();
        this.contactOptionTwo = new JRadioButton();
        this.contactOptionThree = new JRadioButton();
        this.contactOptionFour = new JRadioButton();
        this.contactOptionFive = new JRadioButton();
        this.countryRow = new JPanel();
        this.countryLabel = new JLabel();
        this.countryOptions = new JPanel();
        this.countryBox = new JComboBox();
        this.regionBox = new JComboBox();
        this.languageRow = new JPanel();
        this.languageLabel = new JLabel();
        this.languageOptions = new JPanel();
        this.languageOptionOne = new JRadioButton();
        this.languageOptionTwo = new JRadioButton();
        this.languageOptionThree = new JRadioButton();
        this.languageOptionFour = new JRadioButton();
        this.languageOptionFive = new JRadioButton();
        this.typeRow = new JPanel();
        this.typeLabel = new JLabel();
        this.typeOptions = new JPanel();
        this.typeBox = new JComboBox();
        this.notesRow = new JPanel();
        this.notesLabel = new JLabel();
        this.notesArea = new JTextArea();
        this.feedbackRow = new JPanel();
        this.feedbackLabel = new JLabel();
        this.feedbackArea = new JTextArea();
        this.buttonPanel = new JPanel();
        this.submitButton = new IconButton(decode(""));
        this.resetButton = new IconButton(decode(""));
        getContentPane().setLayout(new BorderLayout());
        // The listener is given this form; handleWindowClose, further down, is the static entry
        // point that forwards a window event to onWindowClosing.
        addWindowListener(new WindowCloseListener(this));
        // Preferred and minimum sizes match, so pack gives a 720 by 500 viewport, while formPanel
        // is fixed at 680 by 1700 and so scrolls vertically.
        this.scrollPane.setPreferredSize(new Dimension(720, 500));
        this.scrollPane.setMinimumSize(new Dimension(720, 500));
        // Each scroll step moves 100 pixels, so the wheel and arrow buttons cover the 1700 pixel
        // form in a few steps.
        this.scrollPane.getVerticalScrollBar().setUnitIncrement(100);
        this.outerPanel.add(this.innerPanel);
        this.formPanel.setLayout(new GridBagLayout());
        this.formPanel.setPreferredSize(new Dimension(680, 1700));
        this.formPanel.setMinimumSize(new Dimension(680, 1700));
        this.formPanel.setAutoscrolls(true);
        this.headerPanel.add(this.headerLabel);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.weighty = 1.0d;
        this.formPanel.add(this.headerPanel, gridBagConstraints2);
        // The name row places its label and text field side by side; the other question rows use a
        // vertical BoxLayout with the label above the options.
        this.nameRow.setLayout(new BoxLayout(this.nameRow, BoxLayout.X_AXIS));
        this.nameLabel.setAlignmentX(0.5f);
        this.nameLabel.setText(decode(""));
        this.nameRow.add(this.nameLabel);
        // Sixteen columns set the field's preferred width; the 128 by 20 minimum keeps BoxLayout
        // from shrinking it below that.
        this.nameField.setColumns(16);
        this.nameField.setMinimumSize(new Dimension(128, 20));
        // NameFieldListener is given this form; handleNameField, further down, forwards to onNoOp,
        // which has an empty body.
        this.nameField.addActionListener(new NameFieldListener(this));
        this.nameRow.add(this.nameField);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0d;
        gridBagConstraints3.weighty = 1.0d;
        this.formPanel.add(this.nameRow, gridBagConstraints3);
        this.genderRow.setLayout(new BoxLayout(this.genderRow, BoxLayout.Y_AXIS));
        this.genderLabel.setText(decode(""));
        this.genderLabel.setHorizontalAlignment(JLabel.LEFT);
        this.genderRow.add(this.genderLabel);
        // Alignment X of 0 lines the options panel up with the left edge inside the row's vertical
        // BoxLayout; the same setting repeats on each option panel below.
        this.genderOptions.setAlignmentX(0.0f);
        // The action command set here is what selectedValue returns when this button is its
        // group's selection, so the command, not the button text, is the submitted value.
        this.genderOptionOne.setActionCommand("");
        this.genderOptionOne.setText(decode(""));
        this.genderOptions.add(this.genderOptionOne);
        this.genderOptionTwo.setActionCommand("");
        this.genderOptionTwo.setText(decode(""));
        this.genderOptions.add(this.genderOptionTwo);
        this.genderOptionThree.setActionCommand("");
        this.genderOptionThree.setText(decode(""));
        this.genderOptions.add(this.genderOptionThree);
        this.genderOptionFour.setActionCommand("");
        this.genderOptionFour.setText(decode(""));
        this.genderOptions.add(this.genderOptionFour);
        this.genderOptionFive.setActionCommand("");
        this.genderOptionFive.setText(decode(""));
        this.genderOptions.add(this.genderOptionFive);
        this.genderRow.add(this.genderOptions);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0d;
        gridBagConstraints4.weighty = 1.0d;
        this.formPanel.add(this.genderRow, gridBagConstraints4);
        this.ageRow.setLayout(new BoxLayout(this.ageRow, BoxLayout.Y_AXIS));
        this.ageLabel.setText(decode(""));
        this.ageRow.add(this.ageLabel);
        this.ageOptions.setAlignmentX(0.0f);
        this.ageOptionOne.setActionCommand("");
        this.ageOptionOne.setText(decode(""));
        this.ageOptions.add(this.ageOptionOne);
        this.ageOptionTwo.setActionCommand("");
        this.ageOptionTwo.setText(decode(""));
        this.ageOptions.add(this.ageOptionTwo);
        this.ageOptionThree.setActionCommand("");
        this.ageOptionThree.setText(decode(""));
        this.ageOptions.add(this.ageOptionThree);
        this.ageOptionFour.setActionCommand("");
        this.ageOptionFour.setText(decode(""));
        this.ageOptions.add(this.ageOptionFour);
        this.ageOptionFive.setActionCommand("");
        this.ageOptionFive.setText(decode(""));
        this.ageOptions.add(this.ageOptionFive);
        this.ageRow.add(this.ageOptions);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0d;
        gridBagConstraints5.weighty = 1.0d;
        this.formPanel.add(this.ageRow, gridBagConstraints5);
        this.incomeRow.setLayout(new BoxLayout(this.incomeRow, BoxLayout.Y_AXIS));
        this.incomeLabel.setText(decode(""));
        this.incomeRow.add(this.incomeLabel);
        this.incomeOptions.setAlignmentX(0.0f);
        this.incomeOptionOne.setActionCommand("");
        this.incomeOptionOne.setText(decode(""));
        this.incomeOptions.add(this.incomeOptionOne);
        this.incomeOptionTwo.setActionCommand("");
        this.incomeOptionTwo.setText(decode(""));
        this.incomeOptions.add(this.incomeOptionTwo);
        this.incomeOptionThree.setActionCommand("");
        this.incomeOptionThree.setText(decode(""));
        this.incomeOptions.add(this.incomeOptionThree);
        this.incomeOptionFour.setActionCommand("");
        this.incomeOptionFour.setText(decode(""));
        this.incomeOptions.add(this.incomeOptionFour);
        this.incomeOptionFive.setActionCommand("");
        this.incomeOptionFive.setText(decode(""));
        this.incomeOptions.add(this.incomeOptionFive);
        this.incomeRow.add(this.incomeOptions);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0d;
        gridBagConstraints6.weighty = 1.0d;
        this.formPanel.add(this.incomeRow, gridBagConstraints6);
        this.educationRow.setLayout(new BoxLayout(this.educationRow, BoxLayout.Y_AXIS));
        this.educationLabel.setText(decode(""));
        this.educationRow.add(this.educationLabel);
        this.educationOptions.setAlignmentX(0.0f);
        this.educationOptionOne.setActionCommand("");
        this.educationOptionOne.setText(decode(""));
        this.educationOptions.add(this.educationOptionOne);
        this.educationOptionTwo.setActionCommand("");
        this.educationOptionTwo.setText(decode(""));
        this.educationOptions.add(this.educationOptionTwo);
        this.educationOptionThree.setActionCommand("");
        this.educationOptionThree.setText(decode(""));
        this.educationOptions.add(this.educationOptionThree);
        this.educationOptionFour.setActionCommand("");
        this.educationOptionFour.setText(decode(""));
        this.educationOptions.add(this.educationOptionFour);
        this.educationOptionFive.setActionCommand("");
        this.educationOptionFive.setText(decode(""));
        this.educationOptions.add(this.educationOptionFive);
        this.educationRow.add(this.educationOptions);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 5;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0d;
        gridBagConstraints7.weighty = 1.0d;
        this.formPanel.add(this.educationRow, gridBagConstraints7);
        // The employment row is built with no options here; addFirstCheckBoxes adds its check
        // boxes later.
        this.employmentRow.setLayout(new BoxLayout(this.employmentRow, BoxLayout.Y_AXIS));
        this.employmentLabel.setText(decode(""));
        this.employmentRow.add(this.employmentLabel);
        this.employmentOptions.setAlignmentX(0.0f);
        this.employmentRow.add(this.employmentOptions);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 6;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0d;
        gridBagConstraints8.weighty = 1.0d;
        this.formPanel.add(this.employmentRow, gridBagConstraints8);
        this.maritalRow.setLayout(new BoxLayout(this.maritalRow, BoxLayout.Y_AXIS));
        this.maritalLabel.setText(decode(""));
        this.maritalRow.add(this.maritalLabel);
        // Marital options use a left-aligned FlowLayout with 5 pixel gaps, while the gender, age,
        // income and education option panels keep the JPanel default centred FlowLayout.
        this.maritalOptions.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.maritalOptions.setAlignmentX(0.0f);
        this.maritalOptionOne.setActionCommand("");
        this.maritalOptionOne.setText(decode(""));
        this.maritalOptions.add(this.maritalOptionOne);
        this.maritalOptionTwo.setActionCommand("");
        this.maritalOptionTwo.setText(decode(""));
        this.maritalOptions.add(this.maritalOptionTwo);
        this.maritalOptionThree.setActionCommand("");
        this.maritalOptionThree.setText(decode(""));
        this.maritalOptions.add(this.maritalOptionThree);
        this.maritalRow.add(this.maritalOptions);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 7;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0d;
        gridBagConstraints9.weighty = 1.0d;
        this.formPanel.add(this.maritalRow, gridBagConstraints9);
        // The hobbies block stacks four sub-rows vertically in the single grid cell at row 8. Each
        // sub-row holds a label and an options panel made of a first sub-panel and a vertical
        // second sub-panel that addMultiCheckBoxes fills.
        this.hobbiesPanel.setLayout(new BoxLayout(this.hobbiesPanel, BoxLayout.Y_AXIS));
        this.hobbiesPanel.setAlignmentX(0.0f);
        this.hobbiesRowOne.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.hobbiesRowOne.setAlignmentX(0.492307f);
        this.hobbiesLabelOne.setText(decode(""));
        this.hobbiesLabelOne.setHorizontalAlignment(JLabel.LEFT);
        this.hobbiesRowOne.add(this.hobbiesLabelOne);
        this.hobbiesPanel.add(this.hobbiesRowOne);
        this.hobbiesRowTwo.setLayout(new BoxLayout(this.hobbiesRowTwo, BoxLayout.Y_AXIS));
        this.hobbiesRowTwo.setAlignmentX(0.492307f);
        this.hobbiesLabelTwo.setText(decode(""));
        this.hobbiesLabelTwo.setHorizontalAlignment(JLabel.LEFT);
        this.hobbiesRowTwo.add(this.hobbiesLabelTwo);
        this.hobbiesOptionsTwo.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.hobbiesOptionsTwo.setAlignmentX(0.0f);
        // hobbiesRowOne holds only a label, while hobbiesRowTwo holds a second label plus the
        // options panel that receives boxes 0 to 5.
        this.hobbiesOptionsTwo.add(this.hobbiesSubOne);
        // The second sub-panel in each of the four groups stacks its check boxes vertically; these
        // four panels are the ones addMultiCheckBoxes passes to addCheckBoxRange.
        this.hobbiesSubTwo.setLayout(new BoxLayout(this.hobbiesSubTwo, BoxLayout.Y_AXIS));
        this.hobbiesSubTwo.setAlignmentX(0.0f);
        this.hobbiesOptionsTwo.add(this.hobbiesSubTwo);
        this.hobbiesRowTwo.add(this.hobbiesOptionsTwo);
        this.hobbiesPanel.add(this.hobbiesRowTwo);
        this.sportsRow.setLayout(new BoxLayout(this.sportsRow, BoxLayout.Y_AXIS));
        this.sportsRow.setAlignmentX(0.4923077f);
        this.sportsLabel.setText(decode(""));
        this.sportsRow.add(this.sportsLabel);
        this.sportsOptions.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.sportsOptions.setAlignmentX(0.0f);
        this.sportsOptions.add(this.sportsSubOne);
        this.sportsSubTwo.setLayout(new BoxLayout(this.sportsSubTwo, BoxLayout.Y_AXIS));
        this.sportsSubTwo.setAlignmentX(0.0f);
        this.sportsOptions.add(this.sportsSubTwo);
        this.sportsRow.add(this.sportsOptions);
        this.hobbiesPanel.add(this.sportsRow);
        this.musicRow.setLayout(new BoxLayout(this.musicRow, BoxLayout.Y_AXIS));
        this.musicRow.setAlignmentX(0.4871795f);
        this.musicLabel.setText(decode(""));
        this.musicRow.add(this.musicLabel);
        this.musicOptions.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.musicOptions.setAlignmentX(0.0f);
        this.musicOptions.add(this.musicSubOne);
        this.musicSubTwo.setLayout(new BoxLayout(this.musicSubTwo, BoxLayout.Y_AXIS));
        this.musicSubTwo.setAlignmentX(0.0f);
        this.musicOptions.add(this.musicSubTwo);
        this.musicRow.add(this.musicOptions);
        this.hobbiesPanel.add(this.musicRow);
        this.readingRow.setLayout(new BoxLayout(this.readingRow, BoxLayout.Y_AXIS));
        this.readingRow.setAlignmentX(0.492307f);
        this.readingLabel.setText(decode(""));
        this.readingRow.add(this.readingLabel);
        this.readingOptions.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.readingOptions.setAlignmentX(0.0f);
        this.readingOptions.add(this.readingSubOne);
        this.readingSubTwo.setLayout(new BoxLayout(this.readingSubTwo, BoxLayout.Y_AXIS));
        this.readingSubTwo.setAlignmentX(0.0f);
        this.readingOptions.add(this.readingSubTwo);
        this.readingRow.add(this.readingOptions);
        this.hobbiesPanel.add(this.readingRow);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 8;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0d;
        gridBagConstraints10.weighty = 1.0d;
        this.formPanel.add(this.hobbiesPanel, gridBagConstraints10);
        // Each free-text row puts its label in a horizontal Box with trailing glue, which pushes
        // the label to the left; the suggestions, complaints, notes and feedback rows repeat the
        // same pattern.
        this.commentsRow.setLayout(new BoxLayout(this.commentsRow, BoxLayout.Y_AXIS));
        this.commentsLabel.setText(decode(""));
        Box box = new Box(BoxLayout.X_AXIS);
        box.add(this.commentsLabel);
        box.add(Box.createHorizontalGlue());
        this.commentsRow.add(box);
        this.commentsArea.setAlignmentX(0.0f);
        // The area and its own scroll pane get fixed sizes, 550 by 80 and 570 by 90, and the same
        // values are used for all five free-text rows.
        this.commentsArea.setPreferredSize(new Dimension(550, 80));
        this.commentsArea.setColumns(70);
        this.commentsArea.setRows(5);
        this.commentsArea.setText(decode(""));
        this.commentsArea.setMinimumSize(new Dimension(550, 80));
        // Each text area gets its own scroll pane, separate from the outer one around the whole
        // form.
        JScrollPane jScrollPane = new JScrollPane(this.commentsArea);
        jScrollPane.setPreferredSize(new Dimension(570, 90));
        jScrollPane.setMinimumSize(new Dimension(570, 90));
        this.commentsRow.add(jScrollPane);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 9;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0d;
        gridBagConstraints11.weighty = 1.0d;
        this.formPanel.add(this.commentsRow, gridBagConstraints11);
        this.suggestionsRow.setLayout(new BoxLayout(this.suggestionsRow, BoxLayout.Y_AXIS));
        this.suggestionsLabel.setText(decode(""));
        Box box2 = new Box(BoxLayout.X_AXIS);
        box2.add(this.suggestionsLabel);
        box2.add(Box.createHorizontalGlue());
        this.suggestionsRow.add(box2);
        this.suggestionsArea.setAlignmentX(0.0f);
        this.suggestionsArea.setPreferredSize(new Dimension(550, 80));
        this.suggestionsArea.setColumns(70);
        this.suggestionsArea.setRows(5);
        this.suggestionsArea.setText(decode(""));
        this.suggestionsArea.setMinimumSize(new Dimension(550, 80));
        JScrollPane jScrollPane2 = new JScrollPane(this.suggestionsArea);
        jScrollPane2.setPreferredSize(new Dimension(570, 90));
        jScrollPane2.setMinimumSize(new Dimension(570, 90));
        this.suggestionsRow.add(jScrollPane2);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 10;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0d;
        gridBagConstraints12.weighty = 1.0d;
        this.formPanel.add(this.suggestionsRow, gridBagConstraints12);
        this.complaintsRow.setLayout(new BoxLayout(this.complaintsRow, BoxLayout.Y_AXIS));
        this.complaintsLabel.setText(decode(""));
        Box box3 = new Box(BoxLayout.X_AXIS);
        box3.add(this.complaintsLabel);
        box3.add(Box.createHorizontalGlue());
        this.complaintsRow.add(box3);
        this.complaintsArea.setAlignmentX(0.0f);
        this.complaintsArea.setPreferredSize(new Dimension(550, 80));
        this.complaintsArea.setColumns(70);
        this.complaintsArea.setRows(5);
        this.complaintsArea.setText(decode(""));
        this.complaintsArea.setMinimumSize(new Dimension(550, 80));
        JScrollPane jScrollPane3 = new JScrollPane(this.complaintsArea);
        jScrollPane3.setPreferredSize(new Dimension(570, 90));
        jScrollPane3.setMinimumSize(new Dimension(570, 90));
        this.complaintsRow.add(jScrollPane3);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 11;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0d;
        gridBagConstraints13.weighty = 1.0d;
        this.formPanel.add(this.complaintsRow, gridBagConstraints13);
        this.contactRow.setLayout(new BoxLayout(this.contactRow, BoxLayout.Y_AXIS));
        this.contactLabel.setText(decode(""));
        this.contactRow.add(this.contactLabel);
        this.contactOptions.setAlignmentX(0.0f);
        this.contactOptionOne.setActionCommand("");
        this.contactOptionOne.setText(decode(""));
        this.contactOptions.add(this.contactOptionOne);
        this.contactOptionTwo.setActionCommand("");
        this.contactOptionTwo.setText(decode(""));
        this.contactOptions.add(this.contactOptionTwo);
        this.contactOptionThree.setActionCommand("");
        this.contactOptionThree.setText(decode(""));
        this.contactOptions.add(this.contactOptionThree);
        this.contactOptionFour.setActionCommand("");
        this.contactOptionFour.setText(decode(""));
        this.contactOptions.add(this.contactOptionFour);
        this.contactOptionFive.setActionCommand("");
        this.contactOptionFive.setText(decode(""));
        this.contactOptions.add(this.contactOptionFive);
        this.contactRow.add(this.contactOptions);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 12;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0d;
        gridBagConstraints14.weighty = 1.0d;
        this.formPanel.add(this.contactRow, gridBagConstraints14);
        this.countryRow.setLayout(new BoxLayout(this.countryRow, BoxLayout.Y_AXIS));
        this.countryLabel.setText(decode(""));
        this.countryRow.add(this.countryLabel);
        // The country and region boxes sit side by side in a horizontal BoxLayout.
        this.countryOptions.setLayout(new BoxLayout(this.countryOptions, BoxLayout.X_AXIS));
        this.countryOptions.setAlignmentX(0.0f);
        this.countryBox.setToolTipText(decode(""));
        this.countryOptions.add(this.countryBox);
        this.regionBox.setToolTipText(decode(""));
        // RegionBoxListener is given this form; handleRegionBox forwards to onNoOpTwo, which has
        // an empty body.
        this.regionBox.addActionListener(new RegionBoxListener(this));
        this.countryOptions.add(this.regionBox);
        this.countryRow.add(this.countryOptions);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 13;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0d;
        gridBagConstraints15.weighty = 1.0d;
        this.formPanel.add(this.countryRow, gridBagConstraints15);
        this.languageRow.setLayout(new BoxLayout(this.languageRow, BoxLayout.Y_AXIS));
        this.languageLabel.setText(decode(""));
        this.languageRow.add(this.languageLabel);
        this.languageOptions.setAlignmentX(0.0f);
        this.languageOptionOne.setActionCommand("");
        this.languageOptionOne.setText(decode(""));
        this.languageOptions.add(this.languageOptionOne);
        this.languageOptionTwo.setActionCommand("");
        this.languageOptionTwo.setText(decode(""));
        this.languageOptions.add(this.languageOptionTwo);
        this.languageOptionThree.setActionCommand("");
        this.languageOptionThree.setText(decode(""));
        this.languageOptions.add(this.languageOptionThree);
        this.languageOptionFour.setActionCommand("");
        this.languageOptionFour.setText(decode(""));
        this.languageOptions.add(this.languageOptionFour);
        this.languageOptionFive.setActionCommand("");
        this.languageOptionFive.setText(decode(""));
        this.languageOptions.add(this.languageOptionFive);
        this.languageRow.add(this.languageOptions);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 14;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0d;
        gridBagConstraints16.weighty = 1.0d;
        this.formPanel.add(this.languageRow, gridBagConstraints16);
        this.typeRow.setLayout(new BoxLayout(this.typeRow, BoxLayout.Y_AXIS));
        this.typeLabel.setText(decode(""));
        this.typeRow.add(this.typeLabel);
        this.typeOptions.setAlignmentX(0.0f);
        this.typeBox.setToolTipText(decode(""));
        this.typeOptions.add(this.typeBox);
        this.typeRow.add(this.typeOptions);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 15;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0d;
        gridBagConstraints17.weighty = 1.0d;
        this.formPanel.add(this.typeRow, gridBagConstraints17);
        this.notesRow.setLayout(new BoxLayout(this.notesRow, BoxLayout.Y_AXIS));
        this.notesLabel.setText(decode(""));
        Box box4 = new Box(BoxLayout.X_AXIS);
        box4.add(this.notesLabel);
        box4.add(Box.createHorizontalGlue());
        this.notesRow.add(box4);
        this.notesArea.setAlignmentX(0.0f);
        this.notesArea.setPreferredSize(new Dimension(550, 80));
        this.notesArea.setColumns(70);
        this.notesArea.setRows(5);
        this.notesArea.setText(decode(""));
        this.notesArea.setMinimumSize(new Dimension(550, 80));
        JScrollPane jScrollPane4 = new JScrollPane(this.notesArea);
        jScrollPane4.setPreferredSize(new Dimension(570, 90));
        jScrollPane4.setMinimumSize(new Dimension(570, 90));
        this.notesRow.add(jScrollPane4);
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 16;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0d;
        gridBagConstraints18.weighty = 1.0d;
        this.formPanel.add(this.notesRow, gridBagConstraints18);
        this.feedbackRow.setLayout(new BoxLayout(this.feedbackRow, BoxLayout.Y_AXIS));
        this.feedbackLabel.setText(decode(""));
        Box box5 = new Box(BoxLayout.X_AXIS);
        box5.add(this.feedbackLabel);
        box5.add(Box.createHorizontalGlue());
        this.feedbackRow.add(box5);
        this.feedbackArea.setAlignmentX(0.0f);
        this.feedbackArea.setPreferredSize(new Dimension(550, 80));
        this.feedbackArea.setColumns(70);
        this.feedbackArea.setRows(5);
        this.feedbackArea.setText(decode(""));
        this.feedbackArea.setMinimumSize(new Dimension(550, 80));
        JScrollPane jScrollPane5 = new JScrollPane(this.feedbackArea);
        jScrollPane5.setPreferredSize(new Dimension(570, 90));
        jScrollPane5.setMinimumSize(new Dimension(570, 90));
        this.feedbackRow.add(jScrollPane5);
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 17;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0d;
        gridBagConstraints19.weighty = 1.0d;
        this.formPanel.add(this.feedbackRow, gridBagConstraints19);
        this.buttonPanel.setFont(new Font(decode(""), Font.PLAIN, 24));
        // SubmitButtonListener is given this form; handleSubmitButton forwards to onSubmit, the
        // only method here that sends data.
        this.submitButton.addActionListener(new SubmitButtonListener(this));
        this.buttonPanel.add(this.submitButton);
        // handleResetButton forwards to onCancel, which disposes the frame rather than clearing
        // the fields.
        this.resetButton.addActionListener(new ResetButtonListener(this));
        this.buttonPanel.add(this.resetButton);
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 18;
        gridBagConstraints20.weightx = 1.0d;
        gridBagConstraints20.weighty = 1.0d;
        this.formPanel.add(this.buttonPanel, gridBagConstraints20);
        // The form is added to outerPanel rather than set directly as the view; the default
        // FlowLayout of outerPanel centres it and keeps its preferred size.
        this.outerPanel.add(this.formPanel);
        this.scrollPane.setViewportView(this.outerPanel);
        // The scroll pane fills the centre of the BorderLayout set on the content pane near the
        // top of this method.
        getContentPane().add(this.scrollPane, BorderLayout.CENTER);
    }

    /**
     * Runs validateInput, which shows its own message on failure, and only then builds and sends
     * the body. An IOException from postData shows an error dialog and leaves the form open for
     * another try; on success a dialog is shown and the frame is disposed.
     */
    private void onSubmit(ActionEvent actionEvent) {
        // validateInput has already shown a message when it returns false, so this returns without
        // one.
        if (!validateInput()) return;
        try {
            // buildPostData runs only after validation has passed, so each value checked there is
            // filled when the body is built.
            postData(buildPostData());
        } catch (IOException e) {
            // The dialog has no parent component, so it is centred on the screen rather than over
            // this frame.
            JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // This dialog also has no parent and blocks until it is dismissed; the frame is disposed
        // only after that.
        JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);
        // onWindowClosing calls dispose without super, which reaches the same JFrame method
        // because this class does not override dispose.
        super.dispose();
    }

    /**
     * Opens a connection to the URL in the app.form.url system property, or a decoded default,
     * writes postData as the request body and reads the reply. With MainFrame.busy false the reply
     * is read line by line until the end of the stream and then closed, so the method returns only
     * after the server has finished replying. An IOException closes whichever streams were opened
     * and is rethrown to onSubmit.
     */
    private void postData(String postData) throws IOException {
        boolean busy = MainFrame.busy;
        DataOutputStream dataOutputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // Because the system property is checked first, starting the JVM with -Dapp.form.url
            // set sends submissions to another address without code changes.
            URLConnection openConnection = new URL(System.getProperty("app.form.url", decode(""))).openConnection();
            // setDoOutput true lets the body be written; for an HTTP connection this also turns
            // the request into a POST.
            openConnection.setDoOutput(true);
            openConnection.setDoInput(true);
            // With caches off, the reply comes from a fresh exchange rather than a cached
            // response.
            openConnection.setUseCaches(false);
            // Both header names and this first header value are decoded literals; the second
            // header's value is computed at run time from the body.
            openConnection.setRequestProperty(decode(""), decode(""));
            // The length header uses the character count, which equals the byte count because
            // writeBytes writes exactly one byte per char, its low eight bits.
            openConnection.setRequestProperty(decode(""), String.valueOf(postData.length()));
            // getOutputStream connects if the connection is not yet open, so the request
            // properties above must be set first; setting them afterwards throws
            // IllegalStateException.
            dataOutputStream = new DataOutputStream(openConnection.getOutputStream());
            dataOutputStream.writeBytes(postData);
            dataOutputStream.flush();
            // The output stream is closed before getInputStream, which finishes the request and
            // waits for the reply.
            dataOutputStream.close();
            // For an HTTP error status getInputStream throws IOException, which the catch below
            // handles like any other send failure.
            bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            // the response body is read and discarded
            while (true) {
                // A non-null line is discarded and the outer loop reads the next one; null marks
                // the end of the stream.
                while (bufferedReader.readLine() == null) {
                    if (!busy) {
                        bufferedReader.close();
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // Either stream may still be null, depending on which step failed; the checks keep the
            // close calls from throwing NullPointerException.
            if (dataOutputStream != null) dataOutputStream.close();
            if (bufferedReader != null) bufferedReader.close();
            // Rethrowing hands the failure to onSubmit, which shows an error and keeps the form
            // open.
            throw e;
        }
    }

    /**
     * Checks required answers in a fixed order and stops at the first missing one, showing its
     * message through showError and returning false. The order is the name, then getGenderValue,
     * getEducationValue, getIncomeValue, getAgeValue, the first check boxes, getMaritalValue, the
     * multi check boxes, getLanguageValue, getCountryValue, getRegionValue, getContactValue and
     * getTypeValue. True is returned only when the last check passes; the free-text areas are not
     * checked.
     */
    private boolean validateInput() {
        // The name must be non-blank and contain both '@' (char code 64) and '.' (46), in any
        // order: "a@b" fails for lack of a dot, while "x.y@z" passes. The trim only affects the
        // blank test, and buildPostData sends the text untrimmed.
        if (getNameText().trim().equals("") || getNameText().indexOf(64) == -1 || getNameText().indexOf(46) == -1) {
            showError(decode(""));
            return false;
        } else if (getGenderValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getEducationValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getIncomeValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getAgeValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getFirstValues()[0].equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getMaritalValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getMultiValues()[0].equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getLanguageValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getCountryValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getRegionValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (getContactValue().equals(decode(""))) {
            showError(decode(""));
            return false;
        } else if (!getTypeValue().equals(decode(""))) {
            return true;
        } else {
            showError(decode(""));
            return false;
        }
    }

    /**
     * Wraps the given text between two decoded fragments and shows it in a modal error dialog with
     * a decoded title; the method returns after the user closes the dialog.
     */
    private void showError(String str) {
        JOptionPane.showMessageDialog(null, new StringBuffer(decode("")).append(str).append(decode("")).toString(), decode(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Builds the body by appending, for each answer, a decoded fragment followed by the
     * URL-encoded value, in the order name, getGenderValue, getEducationValue, getIncomeValue,
     * getAgeValue, first check boxes, getMaritalValue, multi check boxes, getCommentsText,
     * getComplaintsText, getSuggestionsText, getLanguageValue, getCountryValue, getRegionValue,
     * getContactValue, getTypeValue, getFeedbackText and getNotesText. Each step creates a new
     * string from the previous one.
     */
    private String buildPostData() {
        // The single-argument URLEncoder.encode uses the platform default charset, so non-ASCII
        // input can encode differently on different machines.
        String stringBuffer = new StringBuffer(String.valueOf("")).append(decode("")).append(URLEncoder.encode(getNameText())).toString();
        String stringBuffer2 = new StringBuffer(String.valueOf(stringBuffer)).append(decode("")).append(URLEncoder.encode(getGenderValue())).toString();
        String stringBuffer3 = new StringBuffer(String.valueOf(stringBuffer2)).append(decode("")).append(URLEncoder.encode(getEducationValue())).toString();
        String stringBuffer4 = new StringBuffer(String.valueOf(stringBuffer3)).append(decode("")).append(URLEncoder.encode(getIncomeValue())).toString();
        String stringBuffer5 = new StringBuffer(String.valueOf(stringBuffer4)).append(decode("")).append(URLEncoder.encode(getAgeValue())).toString();
        // Check box values go through joinEncoded, which repeats its decoded fragment before each
        // selected command.
        String stringBuffer6 = new StringBuffer(String.valueOf(stringBuffer5)).append(joinEncoded(decode(""), getFirstValues())).toString();
        String stringBuffer7 = new StringBuffer(String.valueOf(stringBuffer6)).append(decode("")).append(URLEncoder.encode(getMaritalValue())).toString();
        String stringBuffer8 = new StringBuffer(String.valueOf(stringBuffer7)).append(joinEncoded(decode(""), getMultiValues())).toString();
        String stringBuffer9 = new StringBuffer(String.valueOf(stringBuffer8)).append(decode("")).append(URLEncoder.encode(getCommentsText())).toString();
        String stringBuffer10 = new StringBuffer(String.valueOf(stringBuffer9)).append(decode("")).append(URLEncoder.encode(getComplaintsText())).toString();
        String stringBuffer11 = new StringBuffer(String.valueOf(stringBuffer10)).append(decode("")).append(URLEncoder.encode(getSuggestionsText())).toString();
        String stringBuffer12 = new StringBuffer(String.valueOf(stringBuffer11)).append(decode("")).append(URLEncoder.encode(getLanguageValue())).toString();
        String stringBuffer13 = new StringBuffer(String.valueOf(stringBuffer12)).append(decode("")).append(URLEncoder.encode(getCountryValue())).toString();
        String stringBuffer14 = new StringBuffer(String.valueOf(stringBuffer13)).append(decode("")).append(URLEncoder.encode(getRegionValue())).toString();
        String stringBuffer15 = new StringBuffer(String.valueOf(stringBuffer14)).append(decode("")).append(URLEncoder.encode(getContactValue())).toString();
        String stringBuffer16 = new StringBuffer(String.valueOf(stringBuffer15)).append(decode("")).append(URLEncoder.encode(getTypeValue())).toString();
        String stringBuffer17 = new StringBuffer(String.valueOf(stringBuffer16)).append(decode("")).append(URLEncoder.encode(getFeedbackText())).toString();
        // The fragment and value for getNotesText close the body; nothing is appended after them.
        return new StringBuffer(String.valueOf(stringBuffer17)).append(decode("")).append(URLEncoder.encode(getNotesText())).toString();
    }

    /**
     * Reads feedbackArea, the text area at grid row 17; buildPostData sends this value last.
     */
    private String getNotesText() {
        return this.feedbackArea.getText();
    }

    /**
     * Reads notesArea, the text area at grid row 16.
     */
    private String getFeedbackText() {
        return this.notesArea.getText();
    }

    /**
     * typeBox goes through comboValue, so index 0 and no selection both read as unset.
     */
    private String getTypeValue() {
        return comboValue(this.typeBox);
    }

    /**
     * Reads sectionSevenGroup, which addGroupNine fills with the language buttons.
     */
    private String getContactValue() {
        return selectedValue(this.sectionSevenGroup);
    }

    /**
     * regionBox goes through comboValue, with the same index 0 rule.
     */
    private String getRegionValue() {
        return comboValue(this.regionBox);
    }

    /**
     * countryBox goes through comboValue, with the same index 0 rule.
     */
    private String getCountryValue() {
        return comboValue(this.countryBox);
    }

    /**
     * Reads sectionSixGroup, which addGroupEight fills with the contact buttons.
     */
    private String getLanguageValue() {
        return selectedValue(this.sectionSixGroup);
    }

    /**
     * Reads complaintsArea, the text area at grid row 11.
     */
    private String getSuggestionsText() {
        return this.complaintsArea.getText();
    }

    /**
     * Reads suggestionsArea, the text area at grid row 10.
     */
    private String getComplaintsText() {
        return this.suggestionsArea.getText();
    }

    private String getCommentsText() {
        return this.commentsArea.getText();
    }

    /**
     * Commands of the selected multi check boxes in index order, or the one-element fallback when
     * none is selected.
     */
    private String[] getMultiValues() {
        return selectedCommands(this.multiCheckBoxes);
    }

    /**
     * Reads sectionFiveGroup, which addGroupSix fills with the marital buttons.
     */
    private String getMaritalValue() {
        return selectedValue(this.sectionFiveGroup);
    }

    /**
     * Concatenates, for each value in strArr, the fragment str followed by the URL-encoded value;
     * an empty array yields an empty string. With MainFrame.busy false it loops exactly
     * strArr.length times: for values a and b the result is str, encoded a, str, encoded b.
     */
    private String joinEncoded(String str, String[] strArr) {
        boolean busy = MainFrame.busy;
        String str2 = "";
        int i = 0;
        boolean checkBounds = !busy;
        while (true) {
            if (checkBounds) {
                if (i < strArr.length) {
                    checkBounds = false;
                    continue;
                }
                if (!busy) {
                    return str2;
                }
            } else {
                // Each value is encoded separately, while str is appended as given, so the
                // fragment passed in must already be in its final form.
                str2 = new StringBuffer(String.valueOf(str2)).append("").append(str).append("").append(URLEncoder.encode(strArr[i])).toString();
            }
            i++;
            checkBounds = true;
        }
    }

    /**
     * Commands of the nine first boxes. addFirstCheckBoxes sets no action command on them, so
     * getActionCommand falls back to each box's label text.
     */
    private String[] getFirstValues() {
        return selectedCommands(this.firstCheckBoxes);
    }

    /**
     * Collects the action commands of selected boxes in array order, using i as the count of hits
     * and i2 as the position; with MainFrame.busy false each box is visited once. If nothing is
     * selected it returns a one-element array holding a decoded fallback, and otherwise it copies
     * the i hits into a right-sized array. For example, nine boxes with boxes 2 and 5 selected
     * give i = 2 and the result {command 2, command 5}.
     */
    private String[] selectedCommands(JCheckBox[] jCheckBoxArr) {
        boolean busy = MainFrame.busy;
        // The scratch array is as long as the input, which is enough for the case where every box
        // is selected.
        String[] strArr = new String[jCheckBoxArr.length];
        int i = 0;
        int i2 = 0;
        boolean checkBounds = !busy;
        while (true) {
            boolean selected;
            if (checkBounds) {
                if (i2 < jCheckBoxArr.length) {
                    checkBounds = false;
                    continue;
                }
                if (!busy) {
                    break;
                }
                selected = i != 0;
            } else {
                selected = jCheckBoxArr[i2].isSelected();
            }
            if (selected) {
                strArr[i++] = jCheckBoxArr[i2].getActionCommand();
            }
            i2++;
            checkBounds = true;
        }
        // The fallback keeps element 0 present, so callers such as validateInput can index [0]
        // without checking the length.
        if (i == 0) {
            return new String[]{new String(decode(""))};
        }
        // Trimming keeps the null slots left by unselected boxes out of joinEncoded, where
        // URLEncoder.encode would throw on null.
        String[] strArr2 = new String[i];
        for (int i4 = 0; i4 < i; i4++) {
            strArr2[i4] = strArr[i4];
        }
        return strArr2;
    }

    /**
     * Reads sectionFourGroup, which addGroupFour fills with the education buttons.
     */
    private String getAgeValue() {
        return selectedValue(this.sectionFourGroup);
    }

    /**
     * Reads sectionThreeGroup, which addGroupThree fills with the income buttons.
     */
    private String getIncomeValue() {
        return selectedValue(this.sectionThreeGroup);
    }

    /**
     * Reads sectionTwoGroup, which addGroupTwo fills with the age buttons.
     */
    private String getEducationValue() {
        return selectedValue(this.sectionTwoGroup);
    }

    /**
     * Reads sectionOneGroup, which addGroupOne fills with the gender buttons.
     */
    private String getGenderValue() {
        return selectedValue(this.sectionOneGroup);
    }

    /**
     * ButtonGroup.getSelection is null until a button in the group has been chosen; that case
     * returns a decoded fallback, and otherwise the result is the selected button's action command
     * as set in buildLayout.
     */
    private String selectedValue(javax.swing.ButtonGroup buttonGroup) {
        ButtonModel selection = buttonGroup.getSelection();
        if (selection == null) {
            return decode("");
        }
        return selection.getActionCommand();
    }

    /**
     * Returns the selected item's text only for index 1 or higher. Index -1, no selection, and
     * index 0, the first item added, both give the decoded fallback, so the first entry of each
     * list works as an unset choice.
     */
    private String comboValue(JComboBox jComboBox) {
        if (jComboBox.getSelectedIndex() <= 0) {
            return decode("");
        }
        Object selectedItem = jComboBox.getSelectedItem();
        // A null selected item also gives the fallback; otherwise toString yields the item's text,
        // since the fill methods add Strings.
        return selectedItem == null ? decode("") : selectedItem.toString();
    }

    /**
     * Returns the raw, untrimmed text; validateInput trims it only for its blank test.
     */
    private String getNameText() {
        return this.nameField.getText();
    }

    /**
     * Reached through handleResetButton; it disposes the frame without sending anything.
     */
    private void onCancel(ActionEvent actionEvent) {
        super.dispose();
    }

    /**
     * Empty handler; handleNameField forwards here, so an action event from the name field has no
     * effect.
     */
    private void onNoOp(ActionEvent actionEvent) {
    }

    /**
     * Empty handler; handleRegionBox forwards here, so choosing a region triggers nothing in this
     * class.
     */
    private void onNoOpTwo(ActionEvent actionEvent) {
    }

    /**
     * Disposes the frame when the window is closing; handleWindowClose forwards here.
     */
    private void onWindowClosing(WindowEvent windowEvent) {
        dispose();
    }

    /**
     * Standalone launch: builds the form and calls show to make the frame visible.
     */
    public static void main(String[] strArr) {
        new SubmissionForm().show();
    }

    /**
     * The static handle methods are package-level entry points that forward an event to the
     * matching private handler, so listener classes given this form in buildLayout can reach those
     * handlers.
     */
    static void handleWindowClose(SubmissionForm submissionForm, WindowEvent windowEvent) {
        submissionForm.onWindowClosing(windowEvent);
    }

    static void handleRegionBox(SubmissionForm submissionForm, ActionEvent actionEvent) {
        submissionForm.onNoOpTwo(actionEvent);
    }

    static void handleNameField(SubmissionForm submissionForm, ActionEvent actionEvent) {
        submissionForm.onNoOp(actionEvent);
    }

    /**
     * Forwards to onSubmit, which validates and then sends.
     */
    static void handleSubmitButton(SubmissionForm submissionForm, ActionEvent actionEvent) {
        submissionForm.onSubmit(actionEvent);
    }

    static void handleResetButton(SubmissionForm submissionForm, ActionEvent actionEvent) {
        submissionForm.onCancel(actionEvent);
    }

    // Decodes a string literal stored XOR-scrambled with a five-value key.
    private static String decode(String str) {
        // Works on a copy of the characters, since toCharArray returns a new array, and builds a
        // new String of the same length from it; the input string is not changed.
        char[] chars = str.toCharArray();
        // Empty input is returned as is, which also keeps the loop below from reading chars[0].
        if (chars.length == 0) return str;
        int length = chars.length;
        int i = 0;
        // For a single character checkBounds starts false, so the first pass goes straight to the
        // transform; longer input starts at the bounds check. Either way, each position from 0 to
        // length minus one is transformed exactly once before i reaches length and the method
        // returns.
        boolean checkBounds = length > 1;
        while (true) {
            if (checkBounds) {
                if (i >= length) {
                    return new String(chars);
                }
                checkBounds = false;
                continue;
            }
            // Each pass of this inner loop transforms chars[i] and then breaks back to the bounds
            // check, so it handles one character per outer pass.
            int index = i;
            while (true) {
                char c = chars[index];
                int key;
                // The key depends only on i mod 5, so the pattern repeats every five characters:
                // positions 0, 5 and 10 share one key, and position 7 uses the key for case 2.
                switch (i % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 65;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 6;
                        break;
                    default:
                        key = 68;
                        break;
                }
                // XOR is its own inverse, so running the output through decode again gives back
                // the input.
                chars[index] = (char) (c ^ key);
                i++;
                if (length != 0) {
                    checkBounds = true;
                    break;
                }
                index = length;
            }
        }
    }
}
