/*
 * Builds a modal About dialog by placing an OK button onto the shared panel from
 * SplashScreen.getInstance() and showing that panel at the top of the dialog. Pressing OK hides
 * the dialog, and so does closing the window through WindowCloser, which is given this dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class AboutDialog
	extends JDialog
    implements ActionListener 
{
	public AboutDialog(JFrame frame)
    {
		// The third argument true makes the dialog modal, so showing it blocks the caller until
		// the dialog is hidden.
		super(frame, Messages.getLabel("WINDOW_TITLE_HELP_ABOUT"), true);

		try 
        {
			jbInit();
		}
        catch (Exception e) 
        {
			e.printStackTrace();
		}
	
	}
	private final void jbInit() 
    throws Exception 
	{
		// The button goes onto the panel returned by SplashScreen.getInstance(), not onto the
		// dialog's own content pane.
		Container panel = SplashScreen.getInstance();

		okButton = new JButton();
		okButton.setText(Messages.getLabel("ACTION_OK"));
		okButton.setMargin(new Insets(4, 4, 4, 4));
		// setBounds positions the button by absolute coordinates within that panel.
		okButton.setBounds(275, 260, 50, 26);
		okButton.addActionListener(this);
		
		panel.add(okButton);

		addWindowListener(new WindowCloser(this));

		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(panel, BorderLayout.NORTH);

		// pack sizes the dialog to the preferred size of the panel in NORTH, and the dialog is
		// then fixed at that size.
		pack();
		setResizable(false);
	}

	public final void closeDialog(WindowEvent e) 
    {
		setVisible(false);
	}
    
	public final void actionPerformed(ActionEvent evt) 
    {
		setVisible(false);
	}
	
	public JButton okButton;
}
