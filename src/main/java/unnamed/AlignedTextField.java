/*
 * A text field with a one-pixel border in the palette blue, a black caret and no insets, whose
 * horizontal alignment is set from a CompassPosition value. The border and the insets object are
 * static, so every instance shares the same ones. Taking focus keeps the selection the field had
 * before.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.border.Border;
	
public class AlignedTextField extends JTextField {
	
	private static Color borderColor = ColorPalette.BLUE;
	/**
	 * Built once when the class loads and shared by all instances; static initialisers run in
	 * declaration order, so borderColor is already set here.
	 */
	private static Border border = new LineBorder2(AlignedTextField.borderColor, 1);
	private static Insets insets = new Insets(0, 0, 0, 0);
	
	public AlignedTextField() {
		try {
			initialize();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private void initialize() throws Exception {
	
		this.setBorder(AlignedTextField.border);
		
		this.setCaretColor(Color.black);
	}
	
	/**
	 * set the horizontal alignment of the field from a compass position
	 *
	 */
	public final void setAlignment(CompassPosition cp) {
		
		// Values 1, 16, 18 and 20 give LEFT, 8, 10 and 12 give RIGHT, 0, 2, 4 and 7 give CENTER;
		// any other value leaves the alignment as it was.
		switch(cp.getValue()) {
		case 0:
			this.setHorizontalAlignment(JTextField.CENTER);
			break;
		case 1:
			this.setHorizontalAlignment(JTextField.LEFT);
			break;
		case 2:
			this.setHorizontalAlignment(JTextField.CENTER);
			break;
		case 4:
			this.setHorizontalAlignment(JTextField.CENTER);
			break;
		case 7:
			this.setHorizontalAlignment(JTextField.CENTER);
			break;
		case 8:
			this.setHorizontalAlignment(JTextField.RIGHT);
			break;
		case 10:
			this.setHorizontalAlignment(JTextField.RIGHT);
			break;
		case 12:
			this.setHorizontalAlignment(JTextField.RIGHT);
			break;
		case 16:
			this.setHorizontalAlignment(JTextField.LEFT);
			break;
		case 18:
			this.setHorizontalAlignment(JTextField.LEFT);
			break;
		case 20:
			this.setHorizontalAlignment(JTextField.LEFT);
			break;
		
		default:
			
		}
	}
	
	/**
	 * overrides getInsets() to always return empty insets
	 */
	public final Insets getInsets() {
		// One shared Insets object is returned to every caller and every instance, so callers must
		// not modify it.
		return AlignedTextField.insets; 
	}
	
	/**
	 * The selection is read before super.requestFocus and written back afterwards, so gaining
	 * focus does not change which text is selected.
	 */
	public final void requestFocus() {
		int 
			selectionStart = this.getSelectionStart(),
			selectionEnd = this.getSelectionEnd();
		
		super.requestFocus();
		
		this.setSelectionStart(selectionStart);
		this.setSelectionEnd(selectionEnd);
	}
	
}
