/*
 * Swing panel that edits one TextElement through a text field sized like the element, font, style
 * and size combos, a colour swatch and three alignment toggle buttons. setValue loads an element
 * into the controls, actionPerformed keeps the text field's font and alignment in step with them,
 * and isInputValid checks that the text fits and writes everything back. Sizes are kept in points
 * and turned into screen pixels with scaleToScreen only for the text field's own font. The combos'
 * listeners are detached while setValue fills them and by accept, so filling them does not
 * re-enter actionPerformed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Editor panel for one TextElement: text, font, style, size, colour and horizontal alignment.
 * Edits are held in the selected* fields and written back to the element only by isInputValid.
 */
public class TextEntryPanel extends JPanel implements DialogHandler, ActionListener {
	
	/**
	 * setValue gives this field the element's size, so its width and height are the limits
	 * isInputValid checks the text against.
	 */
	public AlignedTextField textField = new AlignedTextField();
	private TextElement textElement;
	private JButton clearButton = new JButton(); 
	private Font defaultFont = Fonts.mediumBoldText;
	
	private JPanel 			textPanel = new JPanel(),
					   		fontPanel = new JPanel(), 
							colorPanel = new JPanel();

	private GridBagLayout 	textPanelLayout = new GridBagLayout(),
							fontPanelLayout = new GridBagLayout(),
							colorPanelLayout = new GridBagLayout();
	
	/**
	 * setValue stores selectedFont as a plain font at FontManager2.defaultSize; style and point
	 * size are held apart and combined only when a font is derived.
	 */
	private Font 			selectedFont;
	private int 			selectedStyle, 
							selectedSize;

	private JComboBox 		fontCombo;
	private FontComboBox 	sizeCombo;
	private JComboBox 		styleCombo;
	
	private final JLabel fontNameLabel = new JLabel(Messages.getMessage("CAPTION_FONT_NAME")),
						 fontSizeLabel = new JLabel(Messages.getMessage("CAPTION_FONT_SIZE")),
						 fontStyleLabel = new JLabel(Messages.getMessage("CAPTION_FONT_STYLE"));

	private ColorSwatch	colorSwatch;
	private JPanel		colorPreview = new JPanel();
	private Color 		selectedColor; 
	
	private JToggleButton alignLeftButton, alignCenterButton, alignRightButton; 
	private ButtonGroup alignGroup;

	private FontStyleRenderer fontRenderer = new FontStyleRenderer(); 
	
	/**
	 * A point is 1/72 inch, so these convert between points and screen pixels; at 96 dpi
	 * pixelScale is 1.333 and inversePixelScale 0.75.
	 */
	public static double pixelScale = Toolkit.getDefaultToolkit().getScreenResolution() / 72.0;
	public static final double inversePixelScale = 72.0 / Toolkit.getDefaultToolkit().getScreenResolution();
	
	 /**
	 * ratios by which the element's width & height are reduced for the text field
	 */
	public double widthMarginRatio = Settings.getInstance().getWidthMarginRatio();
	public double heightMarginRatio = Settings.getInstance().getHeightMarginRatio();
	
	 /**
	 * Construct a new TextEntryPanel.
	 */ 
    public TextEntryPanel() {
    	try {
    		initComponents();
    	} 
    	catch (Exception exception) {
    		exception.printStackTrace();
    	}
    }
  
    /**
	* Integrated method to initialise GUI components. 
	*
	*/
	private final void initComponents() throws Exception {
		
		Font fonts[] = null;
		
		try {
			// A failure here is only logged; the font combo is then built empty and without the
			// style renderer.
			fonts = FontManager2.getInstance().getFonts();
		} 
		catch (Exception exception) { 
			System.err.println("Exception in TextEntryPanel::jbInit() ".concat(String.valueOf(exception.getMessage())));
		}
			
		if (fonts != null && fonts.length > 0) {
			fontCombo = new JComboBox(fonts);
			fontCombo.setRenderer(fontRenderer);
		} 
		else  {
			fontCombo = new JComboBox();
		}
		
		sizeCombo = new FontComboBox(this, this);
		
		styleCombo = new JComboBox();
		styleCombo.setRenderer(fontRenderer);
		
		fontNameLabel.setLabelFor(fontCombo);
		fontStyleLabel.setLabelFor(styleCombo);
		fontSizeLabel.setLabelFor(sizeCombo);
		
		fontPanel.setLayout(fontPanelLayout);
		// Labels take column 0 and the combos column 1 of rows 0 to 2; only the combos fill their
		// cell horizontally.
		fontPanel.add(fontNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 10, 0), 0, 0));
		fontPanel.add(fontSizeLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 10, 0), 0, 0));
		fontPanel.add(fontStyleLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 10, 0), 0, 0));
		fontPanel.add(fontCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 10, 4), 0, 0));
		fontPanel.add(sizeCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 10, 4), 0, 0));
		fontPanel.add(styleCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 10, 4), 0, 0));
	
		clearButton.setFont(defaultFont);
		clearButton.setMargin(new Insets(0, 2, 0, 2));
		clearButton.setText(Messages.getMessage("ACTION_CLEAR_TEXT"));
		clearButton.addActionListener(this);

    	// set panel borders
		
		TitledBorder
			textTitled = new TitledBorder(BorderFactory.createEtchedBorder(), Messages.getMessage("TITLE_TEXT_PROPERTIES_TEXT")),
			fontTitled = new TitledBorder(BorderFactory.createEtchedBorder(), Messages.getMessage("TITLE_TEXT_PROPERTIES_FONT")),
			colorTitled = new TitledBorder(BorderFactory.createEtchedBorder(), Messages.getMessage("TITLE_TEXT_PROPERTIES_COLOR"));
		
		textPanel.setBorder(textTitled);
		fontPanel.setBorder(fontTitled);
		colorPanel.setBorder(colorTitled);
		
		try {
			// The icon is a class-path resource; if the class or the image cannot be found the
			// constructor throws and a button labelled with a single space is used instead, so the
			// button always exists.
			alignLeftButton = new JToggleButton(new ImageIcon(Class.forName("unnamed.TextEntryPanel").getResource("/images/alignLeft.gif")));
		} 
		catch (Exception ex) { 
			alignLeftButton = new JToggleButton(" "); 
		}
		
		try {
			alignCenterButton = new JToggleButton(new ImageIcon(Class.forName("unnamed.TextEntryPanel").getResource("/images/alignCenter.gif")));
		} 
		catch (Exception ex) { 
			alignCenterButton = new JToggleButton(" "); 
		}
		
		try {
			alignRightButton = new JToggleButton(new ImageIcon(Class.forName("unnamed.TextEntryPanel").getResource("/images/alignRight.gif")));
		} 
		catch (Exception ex) { 
			alignRightButton = new JToggleButton(" "); 
		}
		
		// Zero margins keep the toggle buttons tight around their icons; one Insets object serves
		// all three.
		Insets insets = new Insets(0, 0, 0, 0);
		alignLeftButton.setMargin(insets);
		alignCenterButton.setMargin(insets);
		alignRightButton.setMargin(insets);
		
		alignLeftButton.addActionListener(this);
		alignCenterButton.addActionListener(this);
		alignRightButton.addActionListener(this);
		
		// The group keeps at most one of the three selected, which isInputValid relies on when it
		// checks them in order.
		alignGroup = new ButtonGroup();
		alignGroup.add(alignLeftButton);
		alignGroup.add(alignCenterButton);
		alignGroup.add(alignRightButton);
	
		textPanel.setLayout(textPanelLayout);
		textPanel.add(clearButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		textPanel.add(alignLeftButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		textPanel.add(alignCenterButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		textPanel.add(alignRightButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		// The field spans the four columns under the buttons and uses fill NONE, so it keeps the
		// size setValue gives it instead of growing with the panel.
		textPanel.add(textField, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		
		// setup colour swatch
		colorSwatch = new ColorSwatch();		
		PaletteMouseListener paletteListener = new PaletteMouseListener(this);
		colorSwatch.addMouseListener(paletteListener);
		
		Dimension baseSize = new Dimension(10, 10);
		colorPreview.setPreferredSize(new Dimension((int)(baseSize.getWidth() * 2), (int)(baseSize.getHeight() * 2)));
		colorPreview.setBorder(new LineBorder(Color.black));
		
		colorPanel.setLayout(colorPanelLayout);
		colorPanel.add(colorPreview, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 10, 20), 0, 0));
		colorPanel.add(colorSwatch, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 20), 0, 0));
		
		setLayout(textPanelLayout);
		// The text panel spans both columns and, with weights of 1.0, takes all extra space; the
		// font and colour panels share row 1, splitting extra width 1 to 3.
		add(textPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
		add(fontPanel, new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 10), 0, 0));
		add(colorPanel, new GridBagConstraints(1, 1, 1, 1, 0.75, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
	
	}
	
	/**
	* Get a reference to the current TextElement
	*
	*/
	public final TextElement getTextElement() {
		return textElement;
	}
	
	/**
	 * set the current text element
	 */
	public final void setValue(Object value) {
		
		// Listeners come off first so the programmatic selections below do not fire
		// actionPerformed and rerun the size and style logic mid-load; a value that is not a
		// TextElement returns with the combos still detached.
		fontCombo.removeActionListener(this);
		sizeCombo.removeActionListener(this);
		styleCombo.removeActionListener(this);
		
		if (!(value instanceof TextElement)) {
			return;
		}
		
		textElement = (TextElement)value;
		// The point size is copied into a new Dimension, so the swap and shrink below leave the
		// Dimension returned by getPointSize alone.
		Dimension size = new Dimension(textElement.getBounds().getPointSize());
		
		switch(textElement.getRotation()) {
		// At 90 and 270 degrees width and height swap, then fall through to the margin step every
		// rotation gets. Example: bounds 200 by 40 at 90 degrees become 40 by 200, and ratios of
		// 0.1 and 0.2 shrink that to 36 by 160.
		case 90: case 270:
			int swap = size.width;
			size.width = size.height;
			size.height = swap;
		default:
			size.width -= (int)(size.width * widthMarginRatio);
			size.height -= (int)(size.height * heightMarginRatio);
		}
		
		// The current size is set as well as the preferred one, so the field has its new size
		// before the next layout pass.
		textField.setPreferredSize(size);
		textField.setSize(size);
		textField.setText(textElement.getText());
		
		// The alignment is shown rotated by the element's rotation; isInputValid rotates it back.
		CompassPosition cp = textElement.getAlignment().rotated(textElement.getRotation());
		textField.setAlignment(cp);
		
		// Values 0, 1, 2, 4 and 7 select the centre button, 8, 10 and 12 the right one, 16, 18 and
		// 20 the left one; any other value leaves the group's previous selection in place.
		switch(cp.getValue()) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 7:
			alignCenterButton.setSelected(true);
			break;
		
		case 8:
		case 10:
		case 12:
			alignRightButton.setSelected(true);
			break;
		
		case 16:
		case 18:
		case 20:
			alignLeftButton.setSelected(true);
			break;
		
		default:
			
		}
		
		Font font = textElement.getFont();
		// getIndexOf compares with Font.equals, which also checks style and size, so a plain
		// default-size font can equal a combo entry held in that form; the element's own style and
		// size go to selectedStyle and selectedSize.
		selectedFont = ensureFontInList(font.deriveFont(Font.PLAIN, FontManager2.defaultSize));
		selectedSize = font.getSize();
		sizeCombo.invalidateFont();
		
		// selectStyle refills the style combo from selectedFont's family, so it must run after
		// selectedFont is set.
		selectedStyle = selectStyle(font.getStyle());
		
		// If reading or applying the colour fails, the failure is only logged and selectedColor
		// keeps its previous value.
		try {
			selectedColor = textElement.getColor();
			textField.setForeground(selectedColor);
			colorPreview.setBackground(selectedColor);
		} 
		catch (Exception ex) { 
			System.err.println("TextEntryPanel: 10");
		}
		
		// force the text panel to lay out again
		textPanel.doLayout();
		
		// Only the font and style combos get this panel back as listener in this method; the size
		// combo is not re-added here.
		fontCombo.addActionListener(this);
		styleCombo.addActionListener(this);
	}
	
	/**
	 * Test if the font exists in combo, otherwise replace with 
	 * the default font
	 */
	private final Font ensureFontInList(Font testFont) {
	
		// If the model is not a DefaultComboBoxModel, the font is returned unchecked and nothing
		// is selected. Example: a font absent from the list comes back as the plain default font
		// at the default size.
		try {
			ComboBoxModel model = fontCombo.getModel();
			if (!(model instanceof DefaultComboBoxModel)) {
				return testFont;
			}
			DefaultComboBoxModel comboModel = (DefaultComboBoxModel)model;
			if (comboModel.getIndexOf(testFont) == -1) {
				testFont = FontManager2.getDefaultFont().deriveFont(Font.PLAIN, FontManager2.defaultSize);
			}
			// Selecting an item fires the combo's action event, so setValue detaches its listener
			// before this call.
			fontCombo.setSelectedItem(testFont);
		}
		catch (Exception ex) {
			System.err.println("TextEntryPanel: 9");
		}
		return testFont;
	}
	
	/**
	 * Fill the style combo with the styles available for the selected font's family
	 * and select the one matching the parameter, or else the first one
	 */
	private final int selectStyle(int style) {
		
		DefaultComboBoxModel model;
		Object matchStyle = null;
		int[] styles = null; 
		
		try {
			// The family name is taken in English, so the lookup does not depend on the default
			// locale; if it fails, styles stays null and the combo is only cleared.
			styles = FontManager2.getInstance().getStyles(selectedFont.getFamily(Locale.ENGLISH));
		}
		catch (Exception e) { 
			System.err.println("TextEntryPanel: 4");	
		}
		
		try {
			model = (DefaultComboBoxModel)styleCombo.getModel();
		}
		catch (Exception ex) { 
			return style;
		}
		
		if (model != null) {
				
			boolean selected = false;
				
			if (model.getSize() > 0) {
				model.setSelectedItem(null);
				model.removeAllElements();
			}
				
			// Each style is added as an Integer and the one equal to the request is selected; if
			// none is equal, the first is selected and returned. Example: a request of 3 (bold and
			// italic) against styles 0, 1 and 2 selects and returns 0.
			if (styles != null) {
				for (int i = 0; i < styles.length; i++) {
					Integer styleInteger = new Integer(styles[i]);
					model.addElement(styleInteger);
					if (style == styles[i]) {
						model.setSelectedItem(styleInteger); 
						selected = true;
					}
				}
			
				if (!selected) {
					styleCombo.setSelectedIndex(0);
					style = styles[0];
				}
			}
		}
		
		// The request comes back unchanged when styles is null.
		return style;
	}

	/**
	 * fill the size combo with the font sizes whose rendered height fits
	 * within the height of the TextField
	 */
	private final void populateSizeCombo() {
		
		// Line heights are measured with the field's own Graphics; getGraphics returns null while
		// the field is not displayable, and the exception that follows is caught below, leaving
		// the model as far as it got.
		int height = textField.getHeight();
		Graphics graphics = textField.getGraphics();
		
		Object matchSize = null;
		int fontSizes[] = null;
		
		try {
			fontSizes = FontManager2.getInstance().getFontSizes();
			if (fontSizes != null && fontSizes.length > 0) {
				DefaultComboBoxModel model = (DefaultComboBoxModel)sizeCombo.getModel(); 
				if (model.getSize() > 0) {
					model.removeAllElements();
				}
				// Sizes are tried in the order getFontSizes gives them, and the loop stops at the
				// first whose scaled line height reaches the field height. Example at 96 dpi with
				// a field 30 pixels high: if the 20-point entry scales to ceil(26.67) = 27 pixels
				// with a line height of 31, then 20 and every later size are left out.
				for (int i=0; i < fontSizes.length; i++) {
					graphics.setFont(selectedFont.deriveFont((float)scaleToScreen(fontSizes[i])));
					if (graphics.getFontMetrics().getHeight() >= height) {
						break;
					}
					model.addElement(new Integer(fontSizes[i]));
				}
			}
		}
		catch (Exception ex) { 
			System.err.println("TextEntryPanel: 2");
		}
 	}
 	
 	/**
	 * select the nearest available size to the value passed; this is to make 
	 * sure the size selected is actually available for the specified font.
 	 */
 	private final int chooseNearestSize(int size) {
 		
 		try {
			// The list is rebuilt first because which sizes fit depends on the current font and
			// field height.
			populateSizeCombo();
			DefaultComboBoxModel model = (DefaultComboBoxModel)sizeCombo.getModel();
 	
			Integer integerSize = new Integer(size);
 			int index = -1;
 	
 			if ((index = model.getIndexOf(integerSize)) != -1) {
 				model.setSelectedItem(integerSize);; // select that size, or the nearest
 				return size;
 			}
 	
 			int modelSize = model.getSize();
 			int i;
 	
 			// Without an exact match, the scan picks the largest listed size below the request, or
 			// the smallest listed size when all are larger, or the largest when all are smaller.
 			// Example: with 8, 10, 12 and 14, a request of 11 gives 10, 6 gives 8 and 20 gives 14.
 			for (i=0; i < modelSize; i++) {
 				Integer modelInteger = (Integer)model.getElementAt(i);
 				if (modelInteger.intValue() > size && i > 0) {
 					size = ((Integer)model.getElementAt(i-1)).intValue();
 					break;
 				}
 				// selected size is smaller than min. in combo
 				else if (modelInteger.intValue() > size && i == 0) {
 					size = ((Integer)model.getElementAt(i)).intValue();
 					break;
 				}
 			}
 			// selected size is larger than max. in combo
 			if (i == modelSize) {
 				// On an empty list getElementAt(-1) returns null and the exception that follows is
 				// caught, so the requested size is returned unchanged.
 				size = ((Integer)model.getElementAt(modelSize-1)).intValue();
 			}
 			sizeCombo.setSelectedItem(new Integer(size));
		}
		catch (Exception ex) { 
			System.err.println("TextEntryPanel: 22-12"); 
		}
		
 		return size;
 	}
 	
 	/***
 	 * Check that the entered text fits the field and apply it to the text element
 	 ***/
 	 public final boolean isInputValid() {
 	 	
 	 	// Empty or null text skips the fit check and is still written to the element.
 	 	String textEntered = textField.getText();
 	 	
 	 	if (textEntered != null && textEntered.length() > 0) {
 	 	 
 	 		int
 	 		    width = textField.getWidth(),
 	 			height = textField.getHeight();
 	 			
 	 		// getGraphics carries the field's current screen-scaled font; if the text's width or
 	 		// one line height exceeds the field's pixel size, an error is shown and the element is
 	 		// left untouched.
 	 		FontMetrics metrics = textField.getGraphics().getFontMetrics();
 	 		
 	 		if ((metrics.charsWidth(textEntered.toCharArray(), 0, textEntered.length()) > width) ||
 	 			(metrics.getHeight() > height)) {
 	 			JOptionPane.showMessageDialog(this, Messages.getMessageText("WARNING_TEXT_TOO_LONG"),
					Messages.getMessage("WINDOW_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
 	 			return false;
 	 		}
 	 	}
 	 	
 	 	textElement.setText(textEntered);
 	 	// The element gets the point size, not the screen-scaled size used by the text field.
 	 	textElement.setFont(selectedFont.deriveFont(selectedStyle, selectedSize));
 	 	textElement.setColor(selectedColor);
 	 	CompassPosition cp = new CompassPosition();
 	 	// Left writes 16 and centre 0; anything else, including no selected button, writes 8.
 	 	if (alignLeftButton.isSelected()) {
 	 		cp.setValue(16);
 	 	} else if (alignCenterButton.isSelected()) {
 	 		cp.setValue(0);
 	 	} else {
 	 		cp.setValue(8);
 	 	}
 	 	
 	 	// Example: at 90 degrees the button's value is rotated by 270, at 0 degrees by 360.
 	 	textElement.setAlignment(cp.rotated(360 - textElement.getRotation()));
 	 	
 	 	return true;
 	 }
	 
	
	/**
	 * hide the combo popups and stop listening to the combos
	 */
	public final void accept() {
		// Popups are closed and the combos detached so nothing fires into this panel after the
		// edit ends; setValue re-attaches the font and style combos.
		sizeCombo.hidePopup();
		styleCombo.hidePopup();
		fontCombo.hidePopup();
		fontCombo.removeActionListener(this);
		sizeCombo.removeActionListener(this);
		styleCombo.removeActionListener(this);
	}
	
	public final void requestFocus() {
		// Delegates to the text field, whose own requestFocus keeps its selection.
		textField.requestFocus();
	}
	
	/**
	 * handle screen resolution resizing 
	 */
	private final int scaleToScreen(int size) {
		// Points to pixels, rounded up. Example at 96 dpi: 12 gives 16.0, so 16; 10 gives 13.33,
		// so 14.
		return (int)Math.ceil(size * pixelScale);
	}
	
	// actionPerformed event
	public final void actionPerformed(ActionEvent aev) {
		
		// Clear empties only the text field; the element keeps its text until isInputValid writes
		// it.
		if (aev.getSource() == clearButton) {
			textField.setText("");
		} 
		else if (aev.getSource() == fontCombo) {
			
			try {
				Font font = (Font)fontCombo.getSelectedItem();
				
				if (font == null) {
					return;
				}
				
				// selectedFont is set first because selectStyle and populateSizeCombo both read
				// it; the style is re-fitted to the new family, then the size to the rebuilt list.
				// The field font is the scaled size plus FontManager2.getZoom for the style.
				selectedFont = font;
				selectedStyle = selectStyle(selectedStyle);
				selectedSize = chooseNearestSize(selectedSize);
				textField.setFont(font.deriveFont(selectedStyle, scaleToScreen(selectedSize) + 
					FontManager2.getZoom(selectedStyle))); 
			} 
			catch (Exception ex)  { 
				ex.printStackTrace();
				System.err.println("TextEntryPanel: 3");
			}
		} 
		else if (aev.getSource() == sizeCombo) {
			
			try {
				Object oSelectedSize = sizeCombo.getSelectedItem();
				if (oSelectedSize == null) {
					return;
				}
				// A size picked from the list updates only selectedSize and the field font.
				selectedSize = ((Integer)oSelectedSize).intValue();
				textField.setFont(selectedFont.deriveFont(selectedStyle, scaleToScreen(selectedSize) +	FontManager2.getZoom(selectedStyle)));
			}
			catch (Exception ex) { 
				System.err.println("TextEntryPanel: 11");
			}
		} 
		else if (aev.getSource() == styleCombo) {
			
			try {
				Object oSelectedStyle = styleCombo.getSelectedItem();
				if (oSelectedStyle == null) {
					return;
				}
				// A style change re-fits the size and derives the new field font from the field's
				// current font, not from selectedFont.
				selectedStyle = ((Integer)oSelectedStyle).intValue();
				selectedSize = chooseNearestSize(selectedSize);
				textField.setFont(textField.getFont().deriveFont(selectedStyle, scaleToScreen(selectedSize) + 
					FontManager2.getZoom(selectedStyle)));
			} 
			catch (Exception ex) { 
				System.err.println("TextEntryPanel: 10");
			}
		} 
		else if (aev.getSource() == alignLeftButton) {
			// Alignment buttons change only how the field shows the text; isInputValid later sets
			// the element's alignment from whichever button is selected.
			textField.setAlignment(new CompassPosition(16));
		} 
		else if (aev.getSource() == alignCenterButton) {
			textField.setAlignment(new CompassPosition(0));
		} 
		else if (aev.getSource() == alignRightButton) {
			textField.setAlignment(new CompassPosition(8));
		} 

		// Every event, clear included, ends with a repaint within 10 ms and focus back on the
		// field.
		textField.repaint(10);
		textField.requestFocus();
	}
	
	/**
	 * Static accessors give other classes the panel's private helpers and state.
	 */
	public static final int scaleSize(TextEntryPanel panel, int size) {
		return panel.scaleToScreen(size);
	}
	
	public static final int chooseSize(TextEntryPanel panel, int size) {
		return panel.chooseNearestSize(size);
	}
	
	/**
	 * Only stores the colour; the preview, the field's foreground and the element are not touched
	 * here.
	 */
	public static final Color setSelectedColor(TextEntryPanel panel, Color selectedColor) {
		panel.selectedColor = selectedColor;
		return selectedColor;
	}
	
	public static final Color getSelectedColor(TextEntryPanel panel) {
		return panel.selectedColor;
	}
	
	public static final JPanel getColorPreview(TextEntryPanel panel) {
		return panel.colorPreview;
	}
	
	public static final ColorSwatch getColorSwatch(TextEntryPanel panel) {
		return panel.colorSwatch;
	}

	public static final FontComboBox getSizeCombo(TextEntryPanel panel) {
		return panel.sizeCombo;
	}
	
	/**
	 * Stores the point size without changing the field font or the size combo.
	 */
	public static final int setSelectedSize(TextEntryPanel panel, int size) {
		panel.selectedSize = size;
		return size;
	}
	
	public static final int getSelectedSize(TextEntryPanel panel) {
		return panel.selectedSize;
	}
	
	public static final int getSelectedStyle(TextEntryPanel panel) {
		return panel.selectedStyle;
	}
	
	public static final Font getSelectedFont(TextEntryPanel panel) {
		return panel.selectedFont;
	}

}
