/*
 * Combines an optional label, a text field and a browse button in one panel, where the field holds
 * the chosen path as plain text. The setters configure the JFileChooser that is built afresh on
 * each browse click: its title, filter, directory mode, dialog type and starting file. Once the
 * user approves, the path goes into the field and each registered listener gets it, in the order
 * added; typing in the field tells no listener.
 */
package net.cytemex.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A text field for a file name with a "Browse..." button that fills it from a file chooser.
 */
public class TextWithFileBrowser extends JPanel
{
	private JTextField _textField = new JTextField();
	private JButton _browse = new JButton("Browse...");
	private String _title = null;
	private FileFilter _filter = null;
	private boolean _directoryOnly = false;
	private int _dialogType = JFileChooser.OPEN_DIALOG;
	private File _defaultFile = null;
	/**
	 * Holds TextWithFileBrowserListeners; a listener added twice is told twice.
	 */
	private Vector _listeners = new Vector();

	public TextWithFileBrowser()
	{
		this(null);
	}

	/**
	 * @param label text shown before the field, or null for none.
	 */
	public TextWithFileBrowser(String label)
	{
		super(new BorderLayout());
		if (label != null)
		{
			add(new JLabel(label), BorderLayout.WEST);
		}
		add(_textField, BorderLayout.CENTER);
		add(_browse, BorderLayout.EAST);
		_browse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				_browse();
			}
		});
	}

	public JTextField getTextArea()
	{
		return _textField;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public void setFilter(FileFilter filter)
	{
		_filter = filter;
	}

	public void setDirectoryOnly(boolean directoryOnly)
	{
		_directoryOnly = directoryOnly;
	}

	/**
	 * @param type JFileChooser.OPEN_DIALOG or SAVE_DIALOG (the same values as FileDialog.LOAD and
	 * SAVE).
	 */
	public void setDialogType(int type)
	{
		_dialogType = type;
	}

	/**
	 * The file or folder the chooser starts at when the field is empty.
	 */
	public void setDefaultFile(File file)
	{
		_defaultFile = file;
	}

	public void addListener(TextWithFileBrowserListener listener)
	{
		_listeners.add(listener);
	}

	public String getFileName()
	{
		return _textField.getText();
	}

	public File getFile()
	{
		return new File(getFileName());
	}

	public boolean isTextAreaEmpty()
	{
		return getFileName().length() == 0;
	}

	/**
	 * Passes the state on to the field and button, since disabling the panel alone leaves its
	 * children usable.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_textField.setEnabled(enabled);
		_browse.setEnabled(enabled);
	}

	private void _browse()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogType(_dialogType);
		chooser.setDialogTitle(_title);
		if (_filter != null)
		{
			chooser.setFileFilter(_filter);
		}
		if (_directoryOnly)
		{
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		// An empty field starts the chooser at the default file, which may be null; otherwise it
		// starts at whatever path the field holds, even one that does not exist.
		File start = isTextAreaEmpty() ? _defaultFile : getFile();
		if (start != null)
		{
			chooser.setSelectedFile(start);
		}
		// A null button text leaves the chooser with the dialog type set above and its matching
		// approve label.
		if (chooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION)
		{
			String fileName = chooser.getSelectedFile().getPath();
			_textField.setText(fileName);
			for (int i = 0; i < _listeners.size(); i++)
			{
				((TextWithFileBrowserListener) _listeners.elementAt(i)).fileChanged(fileName);
			}
		}
	}
}
