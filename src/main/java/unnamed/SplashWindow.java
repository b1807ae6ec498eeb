package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JWindow;

/**
 * Splashscreen for the application.
 * 
 * 
 */
public class SplashWindow extends JWindow {

    /**
     * Create a new window, using the specified frame as its parent.
     *
     * @param parentFrame parent of the window
     */
    public SplashWindow(Frame parentFrame) 
    {
        // Field initialisers run after the super constructor returns, so splashImage and message
        // are set before initLayout.
        super(parentFrame);
        try 
        {
            initLayout();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Performs the actual construction of the user interface layout.
     * 
     */
    private void initLayout() throws Exception 
    {
        // A null layout leaves the splash image at its own size and position, and the window takes
        // that size.
        getContentPane().setLayout(null);
        getContentPane().add(splashImage);

        setSize(splashImage.getSize());

        // position window in the center of the screen

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension splashSize = getSize();

        setLocation((screenSize.width - splashSize.width) / 2, 
            (screenSize.height - splashSize.height) / 2);
    }

    /**
     * Paint the splashscreen.
     * 
     * @param g {@code Graphics} context to draw on
     */
    public final void paint(Graphics g) 
    {
        splashImage.paint(g);
        g.setFont(Fonts.largeBoldText);
        // The message is drawn at a fixed baseline of 270 pixels, at the image's own text x
        // position.
        g.drawString(message, splashImage.textX, 270);
    }

    // control visibility 

    public final void setVisible(boolean visible) 
    {
        super.setVisible(visible);
        // Hiding the window also disposes it and releases its native resources.
        if (!visible) 
        {
            // when no longer visible, dispose of 
            // window
            dispose();
        }
        else 
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }       
    }

    /**
     * Window graphic.
     */
    public SplashScreen splashImage = SplashScreen.getInstance();
    public String message = Messages.getMessage("MESSAGE_PLEASE_WAIT");
}
