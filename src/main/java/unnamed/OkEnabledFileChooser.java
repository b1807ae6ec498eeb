/*
 * File chooser that hides its cancel, approve and view-toggle buttons and drops the accept-all
 * filter. It finds these internal parts by fixed child indexes. On matching Java versions it also
 * listens to the file list and the file name field. A list selection writes the chosen names into
 * the field, and text edits enable or disable the OK component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OkEnabledFileChooser extends JFileChooser implements ListSelectionListener, DocumentListener
{


	public OkEnabledFileChooser()
	{
		super();
		try
		{
			setupComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public OkEnabledFileChooser(String currentDirectoryPath)
	{
		super(currentDirectoryPath);
		try
		{
			setupComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Hides the cancel, approve and view buttons. On Java versions whose
	 * third character is '2' the OK button also follows the file selection
	 * and the file name field.
	 */
	private final void setupComponents()
	{
		// The OK component, the list and the field are stored, and the listeners registered, only
		// in this branch. Otherwise valueChanged and the document callbacks are never attached.
		boolean isJava12 = System.getProperty("java.version").startsWith("2", 2);
		if (isJava12)
		{
			okButton = getFileNameComponent();
			// Starts disabled until a selection or typed name appears.
			okButton.setEnabled(false);
			fileList = getFileList();
			fileList.addListSelectionListener(this);
			fileNameField = getFileNameField();
			fileNameField.getDocument().addDocumentListener(this);
		}
		JButton cancelButton = getCancelButton();
		cancelButton.setVisible(false);
		JButton approveButton = getApproveButton();
		approveButton.setVisible(false);
		JToggleButton toggleButtons[] = getViewToggleButtons();
		for (int i = 0; i < toggleButtons.length; ++i)
		{
			toggleButtons[i].setVisible(false);
		}
		// Leaves only the filters that callers add.
		setAcceptAllFileFilterUsed(false);
	}


	/**
	 * Returns null instead of an empty array, so callers test a single case.
	 */
	public final Object[] getSelectedFilesOrNull()
	{
		Object ret[] = getSelectedFiles();
		if (ret.length == 0)
		{
			ret = null;
		}
		return ret;
	}


	public final void valueChanged(ListSelectionEvent event)
	{
		String newFN = "";
		// For example, selecting a.jpg and b.jpg writes "a.jpg, b.jpg". Setting the text also
		// fires this object's document callbacks.
		selectedItems = fileList.getSelectedValues();
		for (int i = 0; i < selectedItems.length; ++i)
		{
			File f = (File)selectedItems[i];
			newFN = newFN.concat(f.getName());
			if (i < selectedItems.length - 1)
			{
				newFN = newFN.concat(", ");
			}
		}

		fileNameField.setText(newFN);
		okButton.setEnabled(newFN != "");
	}


	// The lookups below rely on the position of the chooser's internal components.
	public final JList getFileList()
	{
		// Descends through first children of child 3 and stops at the first JList.
		Container parent = (Container)getComponent(3);
		JList ret = null;
		while (parent != null)
		{
			Container child = (Container)parent.getComponent(0);
			parent = child;
			if (child instanceof JList)
			{
				ret = (JList)child;
				break;
			}
		}

		return ret;
	}


	public final JTextField getFileNameField()
	{
		JTextField ret = null;
		// The name field may sit in either of the first two slots of this panel; null if neither
		// holds a text field.
		Container cnt = (Container)getComponent(5);
		cnt = (Container)cnt.getComponent(3);
		if (cnt.getComponent(0) instanceof JTextField)
		{
			ret = (JTextField)cnt.getComponent(0);
		}
		else if (cnt.getComponent(1) instanceof JTextField)
		{
			ret = (JTextField)cnt.getComponent(1);
		}
		return ret;
	}


	public final JButton getCancelButton()
	{
		JButton ret = null;
		// Cancel is child 7 and approve is child 9 of this panel; each getter returns null if that
		// slot holds no JButton.
		Container buttonPanel = (Container)getComponent(1);
		Component candidate = buttonPanel.getComponent(7);
		if (candidate instanceof JButton)
		{
			ret = (JButton)candidate;
		}
		return ret;
	}


	public final JButton getApproveButton()
	{
		JButton ret = null;
		Container buttonPanel = (Container)getComponent(1);
		Component candidate = buttonPanel.getComponent(9);
		if (candidate instanceof JButton)
		{
			ret = (JButton)candidate;
		}
		return ret;
	}


	public final JToggleButton[] getViewToggleButtons()
	{
		// Both entries stay null unless slots 11 and 12 both hold toggle buttons.
		JToggleButton ret[] = new JToggleButton[2];
		Container buttonPanel = (Container)getComponent(1);
		Component firstToggle = buttonPanel.getComponent(11);
		Component secondToggle = buttonPanel.getComponent(12);
		if (firstToggle instanceof JToggleButton && secondToggle instanceof JToggleButton)
		{
			ret[0] = (JToggleButton)firstToggle;
			ret[1] = (JToggleButton)secondToggle;
		}
		return ret;
	}


	/**
	 * This result is what setupComponents stores and toggles as the OK component.
	 */
	public final Component getFileNameComponent()
	{
		Component ret = null;
		Container fileNamePanel = (Container)getComponent(5);
		Component fileNamePanelComponents[] = fileNamePanel.getComponents();
		if (fileNamePanelComponents[5] instanceof Container)
		{
			Component components[] = ((Container)fileNamePanelComponents[5]).getComponents();
			ret = components[0];
		}
		return ret;
	}


	/**
	 * Takes the second child of the fourth child of component 3.
	 */
	public final Component getFileTypeComponent()
	{
		Component ret = null;
		Container fileTypePanel = (Container)getComponent(3);
		Component components[] = fileTypePanel.getComponents();
		if (components[3] instanceof Container)
		{
			Container subPanel = (Container)components[3];
			Component subcomps[] = subPanel.getComponents();
			ret = subcomps[1];
		}
		return ret;
	}


	public final void insertUpdate(DocumentEvent de)
	{
		// Enables only when text is present, and removeUpdate disables only on empty text.
		// Deleting part of a name therefore leaves the OK component enabled.
		if (de.getDocument().getLength() != 0)
		{
			okButton.setEnabled(true);
		}
	}


	public final void removeUpdate(DocumentEvent de)
	{
		if (de.getDocument().getLength() == 0)
		{
			okButton.setEnabled(false);
		}
	}


	/**
	 * Attribute changes do not change the text, so they need no handling.
	 */
	public final void changedUpdate(DocumentEvent de)
	{
	}


	private JTextField fileNameField;
	private JList fileList;
	private Component okButton;
	private Object selectedItems[] = null;


}
