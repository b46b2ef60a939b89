/*
 * Nests three vertically stacked panels: this outer panel with empty padding, a middle panel with
 * a titled border, and an inner content panel with its own padding. The add and removeAll
 * overrides send children to the content panel, so subclasses fill the titled frame while the
 * frame itself stays in place.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TitledBoxPanel extends JPanel {
   /**
    * Orientation values for the two-argument constructor; only HORIZONTAL changes the layout.
    */
   public static final int HORIZONTAL = 20;
   public static final int VERTICAL = 21;
   private JPanel content;
   public static boolean enabled;
   public static boolean disabled;

   public TitledBoxPanel(String title, int outerPadding, int innerPadding) {
      JPanel titledPanel = new JPanel();
      this.content = new JPanel();
      BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
      BoxLayout titledLayout = new BoxLayout(titledPanel, BoxLayout.Y_AXIS);
      BoxLayout contentLayout = new BoxLayout(this.content, BoxLayout.Y_AXIS);
      Border outerBorder = BorderFactory.createEmptyBorder(outerPadding, outerPadding, outerPadding, outerPadding);
      TitledBorder titledBorder = BorderFactory.createTitledBorder(title);
      Border innerBorder = BorderFactory.createEmptyBorder(innerPadding, innerPadding, innerPadding, innerPadding);
      this.setLayout(layout);
      titledPanel.setLayout(titledLayout);
      this.content.setLayout(contentLayout);
      this.setBorder(outerBorder);
      titledPanel.setBorder(titledBorder);
      this.content.setBorder(innerBorder);
      titledPanel.add(this.content);
      // super.add is needed because this.add is redirected to the content panel and would try to
      // put the titled panel inside its own child.
      super.add(titledPanel);
   }

   public TitledBoxPanel(String title) {
      // Six pixels of padding both outside and inside the titled border.
      this(title, 6, 6);
   }

   public TitledBoxPanel(String title, int orientation) {
      this(title, 6, 6);
      // Any other orientation value keeps the vertical layout set by the main constructor.
      if (orientation == HORIZONTAL) {
         BoxLayout horizontalLayout = new BoxLayout(this.content, BoxLayout.X_AXIS);
         this.setContentLayout(horizontalLayout);
      }

   }

   public void setContentLayout(LayoutManager manager) {
      this.content.setLayout(manager);
   }

   public Component add(Component component) {
      return this.content.add(component);
   }

   public Component add(Component component, int index) {
      return this.content.add(component, index);
   }

   /**
    * Clears only the content panel; the titled and outer panels stay.
    */
   public void removeAll() {
      this.content.removeAll();
   }

   /**
    * The string constraint only has an effect if the content layout uses constraints, such as a
    * BorderLayout set through setContentLayout.
    */
   public void addToContent(Component component, String constraints) {
      this.content.add(component, constraints);
   }

   public Dimension getContentSize() {
      // Reports the content panel's size, which is zero until it has been laid out.
      return this.content.getSize();
   }
}
