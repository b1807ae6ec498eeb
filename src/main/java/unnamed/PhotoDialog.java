package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A modal dialog whose content is a panel implementing {@code DialogHandler}.
 */
public abstract class PhotoDialog extends JDialog {
    /**
     * Creates a new dialog.
     *
     * @param owner The super frame.
     * @param caption The caption.
     */
    public PhotoDialog(Frame owner, String caption) {
        // The dialog is modal, so setVisible(true) blocks the caller until it is hidden.
        super(owner, caption, true);
        this.owner = owner;

        try {
            initDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog.
     *
     * @param owner The super frame.
     */
    public PhotoDialog(Frame owner) {
        this(owner, "");
    }

    /**
     * Sets the content of this dialog; ignored unless it is a {@code DialogHandler}.
     *
     * @param component The new attached component.
     */
    protected final void setContent(JComponent component) {
        // Any other component is silently ignored. This keeps the DialogHandler casts in
        // resetContent and showData valid.
        if (component instanceof DialogHandler) {
            if (content != null) {
                getContentPane().remove(content);
            }

            content = component;
            getContentPane().add(component, BorderLayout.CENTER);
        }
    }

    /**
     * Sets the visibility of this dialog.
     *
     * @param value New flag to set the dialog to visible ({@code true}) or invisible.
     */
    public final void setVisible(boolean value) {
        if (value) {
            // Every show resets the size to dialogSize, discarding any user resize.
            setSize(dialogSize);
            // Content must be set before the first show, or this throws.
            content.doLayout();
            content.revalidate();
            setLocationRelativeTo(owner);
        } else {
            // Every hide, including a window close, calls accept on the content.
            resetContent();
        }

        // The modal super call comes last, after size and layout are set.
        super.setVisible(value);
    }

    /**
     * Lets the content accept its state when the dialog is hidden.
     */
    protected void resetContent() {
        ((DialogHandler) content).accept();
    }

    /**
     * Called when this dialog is closing.
     * This will hide it.
     *
     * @param source The source that triggered this method.
     */
    public final void hideOnClose(WindowEvent source) {
        // The dialog is only hidden, not disposed, so it can be shown again.
        setVisible(false);
    }

    /**
     * Shows the given value in the content; hides the dialog on errors.
     *
     * @param v Object to show.
     */
    public final void showData(Object v) {
        if (v != null) {
            // The error is cleared first, so the check below sees only errors from setValue.
            ErrorReportStream.resetError();
            content.doLayout();
            ((DialogHandler) content).setValue(v);

            if (ErrorReportStream.hasError()) {
                setVisible(false);
                ErrorReportStream.showErrorDialog();
            }
        }
    }

    /**
     * Paints this dialog; hides it on errors.
     *
     * @param g The graphics.
     */
    public final void paint(Graphics g) {
        // Only errors raised while painting close the dialog.
        ErrorReportStream.resetError();
        super.paint(g);

        if (ErrorReportStream.hasError()) {
            setVisible(false);
            ErrorReportStream.showErrorDialog();
        }
    }

    /** Container component. */
    private JComponent content;

    /** Default layout of this dialog. */
    private BorderLayout layout = new BorderLayout();

    /** Handles closing this dialog. */
    private WindowAdapter closeListener = new WindowCloseHandler(this);

    /** Default size of this dialog. */
    protected static Dimension dialogSize = Toolkit.getDefaultToolkit().getScreenSize();

    static {
        // This scales the screen size and truncates. For example, 1920x1080 becomes 1344x864. The
        // Dimension is shared by every dialog.
        dialogSize.width = (int) (dialogSize.width * 0.7);
        dialogSize.height = (int) (dialogSize.height * 0.8);
    }

    /** Owner the dialog is centred on. */
    private Component owner;

    /**
     * Basic initialization.
     *
     * @throws Exception generic Exception.
     */
    private void initDialog()
        throws Exception {
        addWindowListener(closeListener);
        getContentPane().setLayout(layout);
        setSize(dialogSize);
    }
}
