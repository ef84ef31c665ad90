/*
 * Edits one NativelibComponent through a Swing form on a GridBagLayout panel. setComponent copies
 * the component's href, local file, version, size, part and download into the fields, and
 * updateComponent writes them back, turning href into a URL, size into an Integer and the "none"
 * download choice into null. setComponent must accept a NativelibComponent before updateComponent
 * runs, since the stored component is what gets written. Two buttons fill the size field, the
 * first from the href URL and the second from the local file, both through FileSize. Unlike the
 * jar view it has no main flag, and its file browser gets no filter, title or listener.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.NativelibComponent;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.utility.FileSize;

public class NativelibComponentView				implements ComponentView, ComponentImplementsSize {

	private JPanel		_panel				= null;
	private JComboBox	_download			= null;
	private JTextField 	_href				= null;
	private TextWithFileBrowser _hrefLocalFile = null;
	private JTextField	_version			= null;
	private JTextField	_size				= null;
	private JTextField	_part				= null;
	
	/**
	 * Stored only by setComponent and read by updateComponent and forComponent, so it is null
	 * until a NativelibComponent has been accepted.
	 */
	private NativelibComponent _component = null;
	
	/**
	 * The last entry, "none", marks an absent download attribute: setComponent selects it for a
	 * null value and updateComponent maps it back to null, both by index length-1, so it must stay
	 * last.
	 */
	private static final String	_kindChoices[] = { "eager",   "lazy", "none" };


	public NativelibComponentView() {
		GridBagLayout		layout		= new GridBagLayout();
		// The constraints are reused for every cell; GridBagLayout.setConstraints keeps a copy, so
		// overwriting them for the next cell leaves earlier cells intact.
		GridBagConstraints	constraints	= new GridBagConstraints();
		
		_panel = new JPanel(layout);
		
		int row = 0;
		
		// Each row places a label in column 0, anchored east without fill, and its field in column
		// 1 with REMAINDER width and weightx 1, so the field stretches horizontally.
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
		
		// The browser gets no default file here and no listener, so nothing carries over from
		// earlier views; setComponent may later set its default file.
		_hrefLocalFile = new TextWithFileBrowser();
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
		
		_download = new JComboBox(NativelibComponentView._kindChoices);
		layout.setConstraints(_download, constraints);
		_panel.add(_download);
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		// Both buttons span columns 0 and 1 on separate rows. The first anchors west and reads the
		// href URL; the second, one row lower, anchors east and reads the local file. Both carry
		// the label "Get Size".
		constraints.gridwidth = 2;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		
		JButton button = new JButton("Get Size");
		layout.setConstraints(button, constraints);
		_panel.add(button);
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateSizes();
			}
		});
		
		row += 1;
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		
		button = new JButton("Get Size");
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
	 * Components of other types are ignored and leave the form as it was. Null values show as
	 * empty fields.
	 */
	public void setComponent(Component component) {
		if (! handlesComponent(component)) {
			return;
		}
		
		_component = (NativelibComponent) component;
		NativelibComponent nativelib = (NativelibComponent) component;
		
		if (nativelib.getHref() != null) {
			_href.setText(nativelib.getHref().toString());
		} else {
			_href.setText("");
		}
		
		if (nativelib.getHrefLocalFile() != null) {
			_hrefLocalFile.getTextArea().setText(nativelib.getHrefLocalFile());
			_hrefLocalFile.setDefaultFile(new File(nativelib.getHrefLocalFile()));
		} else {
			_hrefLocalFile.getTextArea().setText("");
		}
		
		if (nativelib.getVersion() != null) {
			_version.setText(nativelib.getVersion());
		} else {
			_version.setText("");
		}
		
		if (nativelib.getSize() != null) {
			_size.setText(nativelib.getSize().toString());
		} else {
			_size.setText("");
		}
		
		if (nativelib.getPart() != null) {
			_part.setText(nativelib.getPart());
		} else {
			_part.setText("");
		}
		
		// A case-insensitive match, for example "Lazy", selects that choice. A value matching no
		// choice returns without touching the combo box, so it keeps whatever the previous
		// component left selected, and updateComponent will later write that choice back.
		String download = nativelib.getDownload();
		if (download != null) {
			download = download.toLowerCase();
			for (int i=0 ; i<_kindChoices.length ; i++) {
				if (download.compareTo(_kindChoices[i]) == 0) {
					_download.setSelectedIndex(i);
					return;
				}
			}
			return;
		}
		// A null download selects "none".
		_download.setSelectedIndex(_kindChoices.length-1);
	}
	
	/**
	 * A null argument is not an instance of NativelibComponent, so it yields false.
	 */
	public boolean handlesComponent(Component component) {
		boolean ret = false;
		if (component instanceof NativelibComponent) {
			ret = true;
		}
		return ret;
	}
	
	public int preferredFill() {
		return GridBagConstraints.HORIZONTAL;
	}
	
	/**
	 * Looks up the byte count of the href URL through FileSize and shows it in the size field.
	 * Empty href does nothing, and a malformed URL or failed lookup is shown through
	 * DisplayException. When the button triggers it, it runs on the event thread, so the panel
	 * waits for the lookup.
	 */
	public void updateSizes() {
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		String href = _href.getText();
		
		if (href.length() > 0) {
			try {
				long size = FileSize.getURLFileSize(new URL(href));
				_size.setText(String.valueOf(size));
			} catch (Exception e) {
				DisplayException.instance().displayException(null, e, "Failed to get size information from " + href);
				e.printStackTrace();
			}
		}
		
		// Reached after success or any caught exception, so the wait cursor is reset in both
		// cases.
		_panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Same flow as updateSizes, but it measures the file named in the local-file browser; an empty
	 * name does nothing.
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
	 * Writes the fields back in the order download, href, local file, version, size, part, all
	 * within one try. The first failing conversion, such as a malformed URL or a non-numeric size,
	 * skips the remaining fields and is reported through DisplayException.
	 */
	public void updateComponent() {
		try {
		String kind = (String)_download.getSelectedItem();
		
			// Choosing "none" clears the attribute; "eager" and "lazy" are stored as that text.
			if (kind.compareTo(_kindChoices[_kindChoices.length-1]) == 0) {
				_component.setDownload(null);
			} else {
				_component.setDownload(kind);
			}
	
			String href = _href.getText();
			
			// Empty href or local-file text leaves the component's existing value as it is, while
			// empty version, size and part below clear to null.
			if (href.length() > 0) {
				_component.setHref(new URL(href));
			}
			
			String fileName = _hrefLocalFile.getFileName();
			if (fileName.length() > 0) {
				_component.setHrefLocalFile(fileName);
			}
			
			String version = _version.getText();
			if (version.length() > 0) {
				_component.setVersion(version);
			} else {
				_component.setVersion(null);
			}
			
			String size = _size.getText();
			if (size.length() > 0) {
				// Stored as an Integer: "52340" becomes 52340, but a long from the size buttons
				// parses only up to 2147483647, and a larger value ends the update here.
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
		} catch (Exception e) {
			e.printStackTrace();
			DisplayException.instance().displayException(null, e, "Failed to set an edited data value in " + _component.getComponentName());
		}
	}
}
