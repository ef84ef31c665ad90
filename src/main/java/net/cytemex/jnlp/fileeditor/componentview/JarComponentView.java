/*
 * Edits one JarComponent through a Swing form laid out on a GridBagLayout panel. setComponent
 * copies the component's values into the fields, and updateComponent writes the edited text back,
 * turning href into a URL, size into an Integer and the "none" download choice into null.
 * setComponent must accept a JarComponent before updateComponent runs, because only setComponent
 * sets the component being edited. Two buttons fill the size field, one from the href URL and one
 * from the local file, both through FileSize. A static file name shared by all instances lets each
 * newly built view open its file browser at the last browsed file.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.JarComponent;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.SingleExtensionFileFilter;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.swing.TextWithFileBrowserListener;
import net.cytemex.utility.FileSize;

public class JarComponentView implements ComponentView, ComponentImplementsSize {

	private JPanel		_panel				= null;
	private JComboBox	_download			= null;
	private JTextField 	_href				= null;
	private TextWithFileBrowser _hrefLocalFile = null;
	private JTextField	_version			= null;
	private JTextField	_size				= null;
	private JTextField	_part				= null;
	private JCheckBox	_main				= null;
	
	/**
	 * The component being edited, stored only by setComponent and read by updateComponent and
	 * forComponent, so it stays null until setComponent has accepted a JarComponent.
	 */
	private JarComponent _component = null;

	/**
	 * Shared by every instance: the file-browser listener stores the file name it receives, and
	 * each later constructor uses it as the browser's default file.
	 */
	private static String		_oldFileSpec	= null;
	/**
	 * The last entry, "none", stands for an absent download attribute. setComponent selects it for
	 * a null value and updateComponent turns it back into null, both by index length-1, so it must
	 * stay last.
	 */
	private static final String	_downloadChoices[] = { "eager",   "lazy", "none" };


	public JarComponentView() {
		GridBagLayout		layout		= new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so overwriting the fields for the next cell leaves earlier cells as they were.
		GridBagConstraints	constraints	= new GridBagConstraints();
		
		_panel = new JPanel(layout);
		
		int row = 0;
		
		// Every row follows one pattern: a label in column 0 anchored east without fill, then its
		// field in column 1 with REMAINDER width and weightx 1, so the field takes all extra
		// horizontal space.
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		JLabel label = new JLabel("Href:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_href = new JTextField();
		layout.setConstraints(_href, constraints);
		_panel.add(_href);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Href Local File:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_hrefLocalFile = new TextWithFileBrowser();
		// Only applies once an earlier view has recorded a file; the first view's browser keeps
		// its own default.
		if(_oldFileSpec != null) {
			_hrefLocalFile.setDefaultFile(new File(_oldFileSpec));
		}
		_hrefLocalFile.addListener(new _MyFileBrowserListener());
		_hrefLocalFile.setTitle("Jar Href Local File");
		_hrefLocalFile.setFilter(new SingleExtensionFileFilter("jar", "Jar file"));
		
		layout.setConstraints(_hrefLocalFile, constraints);
		_panel.add(_hrefLocalFile);

		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Version:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_version = new JTextField();
		layout.setConstraints(_version, constraints);
		_panel.add(_version);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Size:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_size = new JTextField();
		layout.setConstraints(_size, constraints);
		_panel.add(_size);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Part:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_part = new JTextField();
		layout.setConstraints(_part, constraints);
		_panel.add(_part);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Main:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// Unlike the text fields, the checkbox gets no fill, so it keeps its natural size at the
		// west edge.
		constraints.fill = GridBagConstraints.NONE;
		
		_main = new JCheckBox();
		layout.setConstraints(_main, constraints);
		_panel.add(_main);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		label = new JLabel("Download:");
		layout.setConstraints(label, constraints);
		_panel.add(label);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		_download = new JComboBox(JarComponentView._downloadChoices);
		layout.setConstraints(_download, constraints);
		_panel.add(_download);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		// This button row takes weighty 1, so extra vertical space goes to it and the rows above
		// keep their natural height.
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		JButton button = new JButton("Get Size");
		layout.setConstraints(button, constraints);
		_panel.add(button);
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Runs on the Swing event thread, so the panel does not respond until the URL
				// lookup returns.
				updateSizes();
			}
		});

		row += 1;

		// The second button sits one row lower in column 1, diagonally below the first.
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		
		button = new JButton("Get Size from local file");
		layout.setConstraints(button, constraints);
		_panel.add(button);
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateLocalSizes();
			}
		});
		
	}

	public JPanel getPanel() {
		return _panel;
	}
	
	/**
	 * Components of other types are ignored and leave the form unchanged. Null values show as an
	 * empty field or an unchecked box.
	 */
	public void setComponent(Component component) {
		if (! handlesComponent(component)) {
			return;
		}
		
		_component = (JarComponent) component;
		JarComponent jar = (JarComponent) component;
		
		if (jar.getHref() != null) {
			_href.setText(jar.getHref().toString());
		} else {
			_href.setText("");
		}
		
		if (jar.getHrefLocalFile() != null) {
			_hrefLocalFile.getTextArea().setText(jar.getHrefLocalFile());
			// The default file makes the browser open at the stored path; with a null path the
			// earlier default stays in place.
			_hrefLocalFile.setDefaultFile(new File(jar.getHrefLocalFile()));
		} else {
			_hrefLocalFile.getTextArea().setText("");
		}
		
		if (jar.getVersion() != null) {
			_version.setText(jar.getVersion());
		} else {
			_version.setText("");
		}
		
		if (jar.getSize() != null) {
			_size.setText(jar.getSize().toString());
		} else {
			_size.setText("");
		}
		
		if (jar.getPart() != null) {
			_part.setText(jar.getPart());
		} else {
			_part.setText("");
		}
		
		if(jar.getMain() != null) {
			_main.setSelected(jar.getMain().booleanValue());
		} else {
			_main.setSelected(false);
		}
		
		// Download is matched case-insensitively, e.g. "LAZY" selects index 1. A value that
		// matches no choice clears the selection, so updateComponent keeps that value, and
		// returns early, as does a match, skipping the "none" default.
		String download = jar.getDownload();
		if (download != null) {
			download = download.toLowerCase();
			for (int i=0 ; i<_downloadChoices.length ; i++) {
				if (download.compareTo(_downloadChoices[i]) == 0) {
					_download.setSelectedIndex(i);
					return;
				}
			}
			_download.setSelectedIndex(-1);
			return;
		}
		// A null download selects "none", the last choice.
		_download.setSelectedIndex(_downloadChoices.length-1);
	}
	
	/**
	 * A null argument is not an instance of JarComponent, so it yields false and setComponent
	 * ignores it.
	 */
	public boolean handlesComponent(Component component) {
		boolean ret = false;
		if (component instanceof JarComponent) {
			ret = true;
		}
		return ret;
	}
	
	public int preferredFill() {
		return GridBagConstraints.HORIZONTAL;
	}
	
	/**
	 * Replaces the size text with the byte count FileSize reports for the href URL; for example, a
	 * jar of 52340 bytes puts "52340" in the field. Empty href does nothing, and a malformed URL
	 * or failed lookup is shown through DisplayException and leaves the field unchanged. The
	 * component itself changes only later, in updateComponent.
	 */
	public void updateSizes() {
		
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		String href = _href.getText();
		
		try {
			if (href.length() > 0) {
				long size = FileSize.getURLFileSize(new URL(href));
				_size.setText(String.valueOf(size));
			}
		} catch (Exception e) {
			DisplayException.instance().displayException(null, e, "Failed to get size information from " + href);
			e.printStackTrace();
		}
		
		// Reached after success or any caught exception, so the wait cursor is cleared in both
		// cases.
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Works like updateSizes but measures the file named in the local-file browser; an empty name
	 * does nothing.
	 */
	public void updateLocalSizes() {
		
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		String fileName = _hrefLocalFile.getFileName();
		
		if (fileName.length() > 0) {
			try {
				long size = FileSize.getFileSize(new File(fileName));
				_size.setText(String.valueOf(size));
			}catch (Exception e) {
				DisplayException.instance().displayException(null, e, "Failed to get size information from " + fileName);
				e.printStackTrace();
			}
		}
		
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	/**
	 * True when the given component equals the one last accepted by setComponent.
	 */
	public boolean forComponent(Component component) {
		boolean ret = false;
		if (component.equals(_component)) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Writes the fields back in a fixed order inside one try: download, href, local file, version,
	 * size, part, main. A failure such as a malformed URL or a non-numeric size like "12kb" stops
	 * at that field, so earlier fields are already written and later ones are not, and the error
	 * is shown through DisplayException.
	 */
	public void updateComponent() {
		try {
			String download = (String)_download.getSelectedItem();
			
			// Choosing "none" clears the attribute; "eager" or "lazy" is stored as that lowercase
			// text.
			if (download != null && download.compareTo(_downloadChoices[_downloadChoices.length-1]) == 0) {
				_component.setDownload(null);
			} else if (download != null && download.length() > 0) {
				_component.setDownload(download);
			}
			
			String href = _href.getText();
			
			// Empty text clears the href; any other text must parse as a URL, or the update stops
			// here.
			if (href.length() > 0) {
				_component.setHref(new URL(href));
			} else {
				_component.setHref(null);
			}
			
			String fileName = _hrefLocalFile.getFileName();
			if (fileName.length() > 0) {
				_component.setHrefLocalFile(fileName);
			} else {
				_component.setHrefLocalFile(null);
			}
			
			String version = _version.getText();
			if (version.length() > 0) {
				_component.setVersion(version);
			} else {
				_component.setVersion(null);
			}
			
			String size = _size.getText();
			if (size.length() > 0) {
				// The size buttons write a long, but it is stored as an Integer, so a value above
				// 2147483647 fails to parse and ends the update.
				_component.setSize(new Integer(size));
			} else {
				_component.setSize(null);
			}
			
			String part = _part.getText();
			if (part.length() > 0) {
				_component.setPart(part);
			} else {
				_component.setPart(null);
			}
			
			boolean main = _main.isSelected();
			// Main is written as TRUE or FALSE, so a component that had no main value gets FALSE
			// once updated.
			_component.setMain(new Boolean(main));
			
		} catch (Exception e) {
			e.printStackTrace();
			DisplayException.instance().displayException(null, e, "Failed to set an edited data value in " + _component.getComponentName());
		}
	}
	

	/**
	 * Stores the file name each change reports into the shared static field, which later views
	 * read in their constructor.
	 */
	private class _MyFileBrowserListener implements TextWithFileBrowserListener {

		@Override
		public void fileChanged(String oldFileName) {
			JarComponentView._oldFileSpec = oldFileName;
		}
	}

}
