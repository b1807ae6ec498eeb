/*
 * Dialog that shows a ProviderRequestPanel at a fixed 350 by 100 preferred size, with resizing
 * turned off and the title taken from a message key; setup errors are printed rather than thrown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;

public class SelectDialog extends PhotoDialog {
  
  public ProviderRequestPanel panel = new ProviderRequestPanel( null );
  
  public SelectDialog(Frame frame){
    super(frame);
    try{
      initDialog();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  
  public final void initDialog() throws Exception{
      setTitle(Messages.getTitle("WINDOW_TITLE_SELECT_SP"));

      setContent( panel );
      
      this.setResizable(false);
      
      panel.setPreferredSize( new Dimension(350, 100) );
      
      
  }
}
