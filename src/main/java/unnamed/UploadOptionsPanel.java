/*
 * Shows a page where the user picks one of three upload speeds with radio buttons placed under
 * explanatory text. setValue selects the button matching the speed stored in Settings, and
 * isInputValid writes the selected speed back. A dialog is therefore expected to call setValue
 * before showing the page and isInputValid when accepting it. The whole layout is built once, from
 * the constructor, through jbInit.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Defines settings page for the upload options.
 */
public class UploadOptionsPanel extends JPanel implements DialogHandler {
   /**
    * Constructs panel object.
    *
    * @param pageSize   Size of the panel.
    */
   public UploadOptionsPanel(final Dimension pageSize) {
      // Any exception raised while building the layout is only printed, so construction still
      // succeeds and the panel may be left partly built.
      try {
         setSize(pageSize);
         jbInit();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   /**
    * Sets value for the panel. This method requires no extra data.
    *
    * @param data   Ignored.
    */
   public final void setValue(final Object data) {
      // The codes are 0 fast, 1 moderate and 2 slow, and must match isInputValid. Any other
      // stored value leaves the current selection unchanged.
      switch(Settings.getInstance().getUploadSpeed()) {
         case 0:
            fastButton.setSelected(true);       
            break;
         case 1:
            moderateButton.setSelected(true);       
            break;
         case 2:
            slowButton.setSelected(true);       
            break;
      }
   }

   /**
    * Stores the selected upload speed.
    *
    * @return Always true.
    */
   public final boolean isInputValid() {
      int uploadSpeed;
      // Falls through to slow (2) whenever neither fast nor moderate is selected, including when
      // no button is selected at all, so some speed is always stored and the method never rejects
      // input.
      if(fastButton.isSelected()) uploadSpeed = 0;
      else if(moderateButton.isSelected()) uploadSpeed = 1;
         else uploadSpeed = 2;
      Settings.getInstance().setUploadSpeed(uploadSpeed);
      return true;
   }

   /**
    * Required dialog method. 
    */
   public final void accept() {}

   /**
    * Builds panel layout.
    */
   private final void jbInit() throws Exception {
       // The group makes the three radio buttons mutually exclusive, so selecting one in setValue
       // clears the others.
       speedGroup.add(fastButton);
       speedGroup.add(moderateButton);
       speedGroup.add(slowButton);  

      explainText.setLineWrap(true);
      explainText.setWrapStyleWord(true);
      // Giving the text area the panel's background and a label's text colour makes the wrapped
      // text read like a label rather than an editable field.
      explainText.setBackground(getBackground());
      explainText.setFont(Fonts.mediumText);
      // titleLabel is never added to the panel; here it only supplies the default label foreground
      // colour.
      explainText.setForeground(titleLabel.getForeground());
 
      explainPanel.setLayout(layout);
      explainPanel.setBorder(BorderFactory.createEtchedBorder());
      
      explainPanel.add(explainText,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
               new Insets(10, 10, 10, 10), 0, 0));

      instructionText.setLineWrap(true);
      instructionText.setWrapStyleWord(true);
      instructionText.setBackground(getBackground());
      instructionText.setFont(Fonts.largeBoldText);
      instructionText.setForeground(titleLabel.getForeground());


      fastButton.setFont(Fonts.largeText);
      moderateButton.setFont(Fonts.largeText);
      slowButton.setFont(Fonts.largeText);
         
      // Everything stacks in one column: the bordered explanation in row 0, the instruction in row
      // 1, and the fast, moderate and slow buttons in rows 2 to 4.
      setLayout(layout);
      add(explainPanel, 
               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
               new Insets(20, 10, 0, 10), 0, 0));
      add(instructionText,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
               new Insets(20, 10, 0, 10), 0, 0));
      add(fastButton,
               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
               new Insets(10, 10, 0, 10), 0, 0));
      add(moderateButton,
               new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
               new Insets(0, 10, 0, 10), 0, 0));
      // The bottom inset of 20 on the last button leaves space beneath the list.
      add(slowButton,
               new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
               new Insets(0, 10, 20, 10), 0, 0));
   }

   /**
    * Data members.
    */

   private JLabel titleLabel = new JLabel();
   private GridBagLayout layout = new GridBagLayout();

   private JPanel explainPanel  = new JPanel();
   private JTextArea explainText  = new JTextArea(Messages.getString("CAPTION_UPLOAD_OPTIONS_EXPLAIN"));
   private JTextArea instructionText  = new JTextArea(Messages.getString("CAPTION_UPLOAD_OPTIONS_INSTRUCTION"));
      
   private ButtonGroup speedGroup = new ButtonGroup();
   private JRadioButton fastButton = new JRadioButton(Messages.getString("CAPTION_UPLOAD_OPTIONS_FAST"));
   private JRadioButton moderateButton = new JRadioButton(Messages.getString("CAPTION_UPLOAD_OPTIONS_MODERATE"));
   private JRadioButton slowButton = new JRadioButton(Messages.getString("CAPTION_UPLOAD_OPTIONS_SLOW"));
}
