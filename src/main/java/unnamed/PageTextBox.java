/*
 * A read-only, transparent view of a TextElement on a page, whose text paint draws rotated and
 * which is edited through one shared TextInputDialog on double-click or accept. Boxes are pooled:
 * obtain hands out a free box or creates and pools a new one, and clear returns a box by dropping
 * its model. setFont scales the model's point font to the screen and shrinks it with fitFont when
 * needed. fitsInside makes the same fit check statically with a hidden measuring component. The
 * popup menu and its two actions are static, so each box retargets them to itself.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class PageTextBox extends AlignedTextField implements PopupSource, ProgressCallback, ActionTarget, Linkable {
	private static final String tooltipText = Messages.getTooltip("TOOLTIP_TEXT_BOX");
	private TextElement model;
	private boolean dirty = false;
	private static TextInputDialog dialog;
	private static JPopupMenu popupMenu = new JPopupMenu();
	private static ClearAction clearAction = new ClearAction("ACTION_CLEAR_TEXT");
	protected static ShowPropertiesAction propertiesAction = new ShowPropertiesAction();
	/**
	 * Fractions of the width and height removed before the fit checks, e.g. 0.1 on a 200-point
	 * width leaves 180.
	 */
	public static double widthMargin = Settings.getInstance().getWidthMargin();
	public static double heightMargin = Settings.getInstance().getHeightMargin();
	/**
	 * Pixels per point, e.g. 96 dpi gives 96/72 ≈ 1.333.
	 */
	public static double screenScale = (double) Toolkit.getDefaultToolkit().getScreenResolution() / 72d;
	/**
	 * Added to the main frame only long enough in fitsInside to get a Graphics for measuring.
	 */
	private static AlignedTextField measureComponent = new AlignedTextField();
	private static Vector instancePool;
	private boolean inUse;
	private MouseAdapter mouseHandler = new PageMouseAdapter(this);
	static {
		measureComponent.setVisible(false);
		popupMenu.add(clearAction);
		popupMenu.addSeparator();
		popupMenu.add(propertiesAction);
		instancePool = new Vector(5);
	}
	/**
	 * Linear search in which the first free box takes the new model. Boxes are only ever added, so
	 * the pool grows to the peak number of boxes in use at once.
	 */
	public static final PageTextBox obtain(TextElement model) {
		PageTextBox box = null;
		int size = instancePool.size();
		box_search: for (int idx = 0; idx < size; ++idx) {
			if (!((PageTextBox) instancePool.elementAt(idx)).inUse) {
				box = (PageTextBox) instancePool.elementAt(idx);
				box.model = model;
				break box_search;
			}
		}
		if (box == null) {
			box = new PageTextBox(model);
			instancePool.addElement(box);
		}
		box.inUse = true;
		return box;
	}
	private PageTextBox(TextElement model) {
		this.model = model;
		try {
			initComponent();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The shared actions are pointed at this box each time, so they act on whichever box opened
	 * the menu.
	 */
	public final void showPopupMenu(MouseEvent event) {
		if (event.isPopupTrigger()) {
			clearAction.setTargets(this, this);
			propertiesAction.setTargets(this, this);
			clearAction.setEnabled(isClearable());
			propertiesAction.setEnabled(true);
			popupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}
	private final void initComponent() throws Exception {
		setToolTipText(tooltipText);
		setEditable(false);
		setOpaque(false);
	}
	public final DataSource getDataSource() {
		return model;
	}
	public final void onItemImported(MediaItem item) {
		if (item instanceof TextElement) {
			refresh();
		}
	}
	public final boolean refusesDrop() {
		return dirty;
	}
	public final void refreshView() {
		// do nothing
	}
	/**
	 * Scales the font from 72 dpi to the screen resolution and divides it by
	 * the current view scale, with a minimum size of 2.
	 */
	public final Font deriveScaledFont(Font font) {
		try {
			// E.g. 12 points at 96 dpi and view scale 1 gives floor(12 × 1.333) = 16, and then the
			// style zoom is added. The minimum of 2 applies before the zoom. Any exception leaves
			// the font unchanged.
			float newSize = (float) Math.max((int) Math.floor(font.getSize() * screenScale / MeasuredValue.getScale()), 2) + FontManager2.getZoom(font.getStyle());
			return font.deriveFont(newSize);
		} catch (Exception ex) {
			return font;
		}
	}
	/**
	 * Shrinks the font until the model's text fits inside this box.
	 */
	public final Font fitFont(Font font) {
		if (model == null) {
			return font;
		}
		try {
			Font resultFont = font;
			String text = model.getText();
			if (text != null && text.length() > 0) {
				int availWidth;
				int availHeight;
				// At 0 and 180 degrees the text runs along the width; any other rotation swaps the
				// available width and height.
				switch (model.getRotation()) {
				default:
					availWidth = getHeight();
					availHeight = getWidth();
					break;
				case 0:
				case 180:
					availWidth = getWidth();
					availHeight = getHeight();
				}
				char[] chars = text.toCharArray();
				Graphics graphics = getGraphics();
				// Tests the original font first, then sizes one point smaller each time (size plus
				// style zoom), and returns the first that fits in both width and line height. If
				// none fits, the last font derived, at 2 plus the zoom, is returned anyway.
				for (int size = font.getSize(); size > 1; --size) {
					graphics.setFont(resultFont);
					FontMetrics fm = graphics.getFontMetrics();
					if (fm.charsWidth(chars, 0, text.length()) <= availWidth && fm.getHeight() <= availHeight) {
						return resultFont;
					}
					if (size - 1 > 1) {
						float newSize = size - 1 + FontManager2.getZoom(font.getStyle());
						resultFont = font.deriveFont(newSize);
					}
				}
				return resultFont;
			}
			return resultFont;
		} catch (Exception ex) {
			return font;
		}
	}
	/**
	 * See if the text of this model element will fit in the area representing
	 * the element on a page.
	 */
	public static final boolean fitsInside(TextElement model) {
		if (model == null) {
			return true;
		}
		try {
			String text = model.getText();
			if (text != null && text.length() > 0) {
				// The fit is judged against the model's bounds in points, less the margins, not
				// against this component's pixels.
				Dimension workSize = new Dimension(model.getBounds().getPointSize());
				switch (model.getRotation()) {
				case 90:
				case 270: {
					int swap = workSize.width;
					workSize.width = workSize.height;
					workSize.height = swap;
					break;
				}
				default:
					break;
				}
				workSize.width -= (int) (workSize.width * widthMargin);
				workSize.height -= (int) (workSize.height * heightMargin);
				char[] chars = text.toCharArray();
				// The hidden component is attached only to get a Graphics and is removed again
				// before the result is computed.
				AppState.getMainFrame().getContentPane().add(measureComponent);
				Graphics graphics = measureComponent.getGraphics();
				graphics.setFont(model.getFont());
				FontMetrics fm = graphics.getFontMetrics();
				AppState.getMainFrame().getContentPane().remove(measureComponent);
				return fm.charsWidth(chars, 0, text.length()) <= workSize.width && fm.getHeight() <= workSize.height;
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure to measure counts as a fit.
			return true;
		}
	}
	/**
	 * Reset our font. Based on product size, this might require some
	 * adjustment.
	 */
	public final void setFont(Font font) {
		Font targetFont = deriveScaledFont(font);
		// Requires a displayable box, because getGraphics returns null on a component that is not
		// displayable.
		if (model != null && model.getText() != null && model.getText().length() > 0 && isDisplayable()) {
			Dimension workSize = new Dimension(model.getBounds().getPointSize());
			switch (model.getRotation()) {
			case 90:
			case 270: {
				int swap = workSize.width;
				workSize.width = workSize.height;
				workSize.height = swap;
				break;
			}
			default:
				break;
			}
			workSize.width -= (int) (workSize.width * widthMargin);
			workSize.height -= (int) (workSize.height * heightMargin);
			Graphics graphics = getGraphics();
			// The unscaled model font is measured against the point-sized area. Only when it fits
			// is the screen-scaled font shrunk further by fitFont; otherwise the scaled font is
			// used as is.
			graphics.setFont(font);
			FontMetrics fm = graphics.getFontMetrics();
			String text = model.getText();
			char[] chars = text.toCharArray();
			if (fm.charsWidth(chars, 0, text.length()) <= workSize.width && fm.getHeight() <= workSize.height) {
				super.setFont(fitFont(targetFont));
				return ;
			}
		}
		super.setFont(targetFont);
	}
	/**
	 * Ignored; paint draws the model's text itself, so the setText calls in refresh and
	 * clearTarget change nothing.
	 */
	public final void setText(String text) {
		// do nothing
	}
	public final void handleDoubleClick(MouseEvent event) {
		if (event.getClickCount() == 2) {
			ProgressTracker.setDragEnabled(false);
			accept(this);
			ProgressTracker.setDragEnabled(true);
		}
	}
	public final void refresh() {
		setBounds(model.getBounds().getBounds());
		String text = model.getText();
		setText(text);
		if (text != null && text.length() > 0) {
			setFont(model.getFont());
		}
		setForeground(model.getColor());
	}
	public final void accept(ActionTarget target) {
		try {
			if (dialog == null) {
				dialog = new TextInputDialog(AppState.getMainFrame());
			}
			// If the shared dialog is already showing, this call does nothing.
			if (!dialog.isVisible()) {
				dialog.setValue(model);
				dialog.setVisible(true);
				refresh();
				repaint();
			}
		} catch (Exception ex) {
			// do nothing
		} finally {
			IdleWatcher.stop();
		}
	}
	/**
	 * Releases the model's content and repaints; the box keeps the same model.
	 */
	public final void clearTarget(Linkable object) {
		model.release();
		setText("");
		repaint();
	}
	/**
	 * Requires a model. Clearable means the model has non-empty text, which also enables the Clear
	 * action.
	 */
	public final boolean isClearable() {
		return (model.getText() != null && model.getText().length() > 0);
	}
	public final void paint(Graphics graphics) {
		super.paint(graphics);
		if (model != null && model.getText() != null && model.getText().length() > 0) {
			TextRenderer.drawRotatedText(graphics, getBounds().getSize(), getFont(),
					model.getText(), model.getRotation(), model.getAlignment(),
					false, 1D);
		}
	}
	/**
	 * Returns the box to the pool. Until obtain assigns a model, refresh and isClearable cannot be
	 * used.
	 */
	public final void clear() {
		inUse = false;
		model = null;
	}
	public final void addNotify() {
		super.addNotify();
		// The handler is attached only while displayable and removed in removeNotify, so a pooled
		// box that is re-added does not get duplicate listeners.
		addMouseListener(mouseHandler);
	}
	public final void removeNotify() {
		// Detaches the shared actions so they no longer act on a box that has left the display.
		clearAction.setTargets(null, null);
		propertiesAction.setTargets(null, null);
		removeMouseListener(mouseHandler);
		super.removeNotify();
	}
}
