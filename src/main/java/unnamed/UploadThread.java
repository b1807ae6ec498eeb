package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;

import javax.swing.JOptionPane;

public class UploadThread extends Thread {
		
		public final AlbumUploadTask2 uploader;
		
		public UploadThread(AlbumUploadTask2 uploader) {
			this.uploader = uploader;
		}
		
		public final void run() {
			
				try {
				
					// Arguments: index 0 status URL, 1 album id, 2 start offset as a decimal
					// string.
					AlbumUploadTask2.setPhase(uploader, 0);
					uploader.state = 1;
					AlbumUploadTask2.setRunning(uploader, true);
								
					String albumId = (String) AlbumUploadTask2.getArguments(uploader).elementAt(1);
					
					// "ABC12345" splits into "ABC" and "12345". Ids shorter than three characters
					// throw and end in the general handler.
					try {
						// the first three characters identify the supplier
						AlbumUploadTask2.setAlbum(uploader, new AlbumIdentifier(
							albumId.substring(
								0,3),
								albumId.substring(3)));
						
					} catch (ConfigException ce) {
						
						// A ConfigException leaves the album null, but the upload still continues.
						AlbumUploadTask2.setAlbum(uploader, null);
					}
											
					AlbumUploadTask2.setProgressBounds(uploader, new AlbumUploadTask(uploader));
					AlbumUploadTask2.getProgressBounds(uploader).upload();
						 	
					// state should still be 1, otherwise something unexpected has happened
					if (uploader.state == 1) {
					
						// calculate bytes to send
						AlbumUploadTask2.setFileSize(uploader, AlbumUploadTask2.getFile(uploader).length());
					
						AlbumUploadTask2.setStatusUrl(uploader, (String) AlbumUploadTask2.getArguments(uploader).elementAt(0));
						//get value for start of upload
						long startValue = Long.parseLong((String)	AlbumUploadTask2.getArguments(uploader).elementAt(2)); 
						
						// open an URL connection to the status url
						URL url = new URL(AlbumUploadTask2.getStatusUrl(uploader));
						
						// The connection must be an UploadVisitor; any other type fails the cast
						// and lands in the general handler.
						UploadVisitor connection = (UploadVisitor)url.openConnection();
					
						// The offset is set before accept, and PUT before any data is written.
						uploader.setOffset(startValue);
						connection.setRequestMethod("PUT");
					
						try {
					
							uploader.accept(connection);
						
							// Reading the input stream completes the request and surfaces server
							// errors as IOException.
							connection.getInputStream();
						
						} catch (IOException re) {
							
							// check whether problem was caused by missing internet connection
							if (re instanceof NoRouteToHostException) {
								// NoRouteToHostException marks the upload failed here. Other I/O
								// errors of an upload still running or reported sent go to the
								// IOException handler below; after a failure or cancel they are
								// just printed.
								uploader.state = 3;
								AlbumUploadTask2.setRunning(uploader, false);
								JOptionPane.showMessageDialog(AppState.getMainFrame(), 
										Messages.getMessage("ERROR_INTERNET_CONNECTION_FAILED"), //$NON-NLS-1$
										Messages.getLabel("WINDOW_TITLE_ERROR"), //$NON-NLS-1$
										JOptionPane.ERROR_MESSAGE);

								uploader.notifyFailed();
							}
							else if (uploader.state == 1 || uploader.state == 2) {
								throw re;
							}
							
							re.printStackTrace();
						}
				}
				
			} catch (MalformedURLException mfe) {
				
				// MalformedURLException extends IOException, so this catch must stay before the
				// IOException one.
				uploader.state = 3;
				AlbumUploadTask2.setRunning(uploader, false);
				
				JOptionPane.showMessageDialog(AppState.getMainFrame(), 
						mfe.getMessage(), Messages.getLabel("WINDOW_TITLE_ERROR"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				
				mfe.printStackTrace();

				uploader.notifyFailed();
				
			} catch (AlbumFormatException afe) {
				
				uploader.state = 3;
				AlbumUploadTask2.setRunning(uploader, false);
				
				JOptionPane.showMessageDialog(AppState.getMainFrame(), 
						Messages.getMessage("ERROR_PREPARING_DATA"), //$NON-NLS-1$
						Messages.getLabel("WINDOW_TITLE_ERROR"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				
				afe.printStackTrace();
				
				uploader.notifyFailed();
					
			} catch (IOException ioe) {
								
				// Every failure path sets state 3 and stops running before the dialog and
				// notifyFailed.
				uploader.state = 3;
				AlbumUploadTask2.setRunning(uploader, false);
				
				String message;
					
				// check whether internet connection got lost
				if (!ConnectionChecker.isServerReachable()) {
					// Reachability picks between a connection message and a communication message.
					message = Messages.getMessage("ERROR_INTERNET_CONNECTION");		
				} else {
					message = Messages.getMessage("ERROR_COMMUNICATION"); //$NON-NLS-1$
				}
				
				JOptionPane.showMessageDialog(AppState.getMainFrame(),
						message,
						Messages.getLabel("WINDOW_TITLE_ERROR"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
								
				ioe.printStackTrace();
				
				uploader.notifyFailed();
				
			} catch (Exception ex) {
				
				uploader.state = 3;
				AlbumUploadTask2.setRunning(uploader, false);
				
				JOptionPane.showMessageDialog(AppState.getMainFrame(), 
						Messages.getMessage("MESSAGE_UPLOADING_FAILED"), //$NON-NLS-1$
						Messages.getLabel("WINDOW_TITLE_ERROR"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				
			
				ex.printStackTrace();
				
				uploader.notifyFailed();
			}
		}
		
		
		
	}
