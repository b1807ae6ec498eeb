/*
 * Panel that hosts one browser viewport. It has a close button, an optional provider list, a
 * bordered content panel for the viewport's content, and a progress bar with a status label. It
 * listens to the browser for its viewport id and reacts to "contentLoading" events. "connect"
 * shows a status, starts a progress animation and disables the provider buttons. "end" clears the
 * status, stops the animation and re-enables the buttons. "error" stops the animation, shows an
 * error dialog and closes the viewport. releaseResources cancels the provider list if one was
 * created.
 */
package unnamed;

import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ViewportPanel
    extends JPanel
    implements PropertyChangeListener
{
    /**
     * All components are created before buildUi, which adds them. An exception while reading the
     * id or building is only printed, which leaves the panel partly built.
     */
    protected ViewportPanel(BrowserController manager, Viewport viewport)
    {
        this.manager = manager;

        layout = new BorderLayout();
        closeButton = new JButton();
        progressBar = new JProgressBar();
        contentPanel = new JPanel();

        border = BorderFactory.createLoweredBevelBorder();
        statusLabel = new JLabel();
        try
        {
            // The id must be set before buildUi, because the listener registration is keyed by it.
            viewportId = viewport.getId();
            buildUi();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private final void buildUi() throws Exception
    {
        // register for changes
        BrowserController.getBrowser().addPropertyChangeListener(this, this.viewportId);

        // setup viewport panel
        this.setOpaque(true);
        this.setLayout(new GridBagLayout());
        this.setBackground(ColorPalette.BACKGROUND);

        // When the setting is off, providerPanel stays null, and every later use checks for that.
        if (Settings.getInstance().isProviderListEnabled())
        {
            this.providerPanel = new ProviderListLoader(null);
            this.providerPanel.setBackground(ColorPalette.BACKGROUND);
            this.add(this.providerPanel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
        }

        this.closeButton.setText(Messages.getLabel("CAPTION_CLOSE"));
        this.closeButton.addActionListener(new ActionForwarder2(this));

        this.contentPanel.setBorder(this.border);

        // The close button sits right-aligned in row 0, the provider list in row 1 and the content
        // in row 2 with weighty 1 so it takes the extra height. The progress bar and the status
        // label share row 3.
        this.add(this.closeButton, new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 4, 10), 0, 0));

        this.add(this.contentPanel, new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        this.add(this.progressBar, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
        this.add(this.statusLabel, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
    }

    /**
     * This is the panel into which callers place the viewport's content. A trace line is printed
     * on each call.
     */
    public final Container getContentPanel()
    {
        System.out.println("Container getPanel()");
        return this.contentPanel;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        // Only "contentLoading" events are handled, and their new value must be a String, because
        // of the cast below.
        if (e.getPropertyName().equals("contentLoading"))
        {
            String what = (String) e.getNewValue();
            if (what.equals("connect"))
            {
                // show status and animate the progress bar
                try
                {
                    this.statusLabel.setText(Messages.getMessage("CONNECTING_TO_SERVER"));
                    (new ProgressThread(this.progressBar, 1000)).start();

                    if (this.providerPanel != null)
                    {
                        this.providerPanel.setButtonEnabled(false);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (what.equals("end"))
            {
                try
                {
                    this.statusLabel.setText("");
                    ProgressThread.stopAll();

                    if (this.providerPanel != null)
                    {
                        // The provider buttons are re-enabled only on "end". The error branch
                        // leaves them disabled.
                        this.providerPanel.setButtonEnabled(true);
                    }
                }
                catch (Exception ex)
                {
                    System.err.println("ice: property change: end");
                    ex.printStackTrace();
                }
            }
            else
            {
                if (what.equals("error"))
                {
                    ProgressThread.stopAll();
                    try
                    {
                        // check for failed cert
                        String message;
						// When trust retries are exhausted, status 1 selects one certificate
						// message and any other status selects the other. The trust manager is
						// reset afterwards. Otherwise, reachability decides between the connection
						// error and the server-not-responding message.
						if (CacertsTrustManager.getInstance().isRetryExhausted())
                        {
							int type = CacertsTrustManager.getInstance().getStatus();
							CacertsTrustManager.getInstance();
							if (type == 1)
                            {
								message = Messages.getMessage("MESSAGE_TRUSTING_ERROR_CNS_NOT_TRUSTED");
								
								JOptionPane.showMessageDialog(AppState.getMainFrame(),
										message,
										Messages.getLabel("WINDOW_TITLE_ERROR"),
										JOptionPane.ERROR_MESSAGE);
							}
							else
                            {
								message = Messages.getMessage("MESSAGE_TRUSTING_ERROR_SP_NOT_TRUSTED");
								JOptionPane.showMessageDialog(AppState.getMainFrame(),
										message,
										Messages.getLabel("WINDOW_TITLE_ERROR"),
										JOptionPane.ERROR_MESSAGE);
							}
							// reset trust manager
							CacertsTrustManager.getInstance().reset();
						}
                        else
                        {
							if (!ConnectionChecker.isServerReachable()) {
						        message = Messages.getMessage("ERROR_INTERNET_CONNECTION");
							} else {
						        message = Messages.getMessage("SERVER_NOT_RESPONDING");
							}
					        JOptionPane.showMessageDialog(AppState.getMainFrame(),
					                          message,
					                          Messages.getLabel("WINDOW_TITLE_ERROR"),
					                    	JOptionPane.ERROR_MESSAGE);
					    }
					}
					catch (Exception ex)
					{
							ex.printStackTrace();  
					}

                    // The viewport is closed after the modal error dialog is dismissed, even if
                    // building the message threw an exception.
                    BrowserController.getBrowser().closeViewport(viewportId);
                }
            }
        }
    }

    public final void onCloseClicked(ActionEvent e)
    {
        try
        {
            // Closing is delegated to the browser by viewport id, and a failure is only printed.
            BrowserController.getBrowser().closeViewport(this.viewportId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public final void releaseResources()
    {
        if (this.providerPanel != null)
        {
            // This is needed only when the provider list was created at build time.
            this.providerPanel.cancel();
        }
    }

    public final BrowserController manager;

    private BorderLayout layout;
    private JButton closeButton;
    private ProviderListLoader providerPanel;
    private JProgressBar progressBar;
    private Border border;
    private JLabel statusLabel;
    private String viewportId;
    private JPanel contentPanel;
}
