/*
 * Fills a form of text fields and a kind combo box from one IconComponent and writes the edits
 * back to it. setComponent must come first: it stores the component that updateComponent,
 * forComponent and the error messages use. The two size buttons read an image, from the href URL
 * or from the chosen local file, and put its width, height, depth and byte size into the fields.
 * Nothing reaches the component until updateComponent runs.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.IconComponent;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.MultiExtensionFileFilter;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.utility.FileSize;
import net.cytemex.utility.ImageFileSize;

/**
 * Swing editor panel for one IconComponent. Like the jar view, its size fields can be filled from
 * the href or from the local file; for an icon that is the width, height, depth and byte size.
 */
public class IconComponentView implements ComponentView, ComponentImplementsSize {

	/**
	 * Each widget mirrors one attribute: setComponent shows a null value as an empty field, and
	 * updateComponent turns an empty field back into null.
	 */
	private JPanel		_panel			= null;
	private JTextField	_href			= null;
	private TextWithFileBrowser _hrefLocalFile = null;
	private JTextField	_version		= null;
	private JTextField	_width			= null;
	private JTextField	_height			= null;
	private JTextField	_depth			= null;
	private JTextField	_size			= null;
	private JComboBox	_kind			= null;

	/**
	 * Null until setComponent is given an IconComponent; other component types leave it unchanged.
	 */
	private IconComponent _component = null;

	/**
	 * "none", last, means the kind attribute is absent.
	 */
	private static final String	_kindChoices[] = { "default", "selected", "disabled", "rollover", "splash", "shortcut", "none" };

	public IconComponentView() {
		_panel = new JPanel(new GridBagLayout());
		// Rows are placed top to bottom in the order of the addRow calls below.
		FormRows rows = new FormRows(_panel);

		_href = new JTextField();
		rows.addRow("Href:", _href, GridBagConstraints.HORIZONTAL);
		_hrefLocalFile = new TextWithFileBrowser();
		_hrefLocalFile.setTitle("Icon Href Local File");
		MultiExtensionFileFilter filter = new MultiExtensionFileFilter("Image files");
		filter.addExtension("gif");
		filter.addExtension("jpg");
		filter.addExtension("png");
		_hrefLocalFile.setFilter(filter);
		rows.addRow("Href Local File:", _hrefLocalFile, GridBagConstraints.HORIZONTAL);
		_version = new JTextField();
		rows.addRow("Version:", _version, GridBagConstraints.HORIZONTAL);
		_width = new JTextField();
		rows.addRow("Width:", _width, GridBagConstraints.HORIZONTAL);
		_height = new JTextField();
		rows.addRow("Height:", _height, GridBagConstraints.HORIZONTAL);
		_depth = new JTextField();
		rows.addRow("Depth:", _depth, GridBagConstraints.HORIZONTAL);
		_size = new JTextField();
		rows.addRow("Size:", _size, GridBagConstraints.HORIZONTAL);
		_kind = new JComboBox(_kindChoices);
		rows.addRow("Kind:", _kind, GridBagConstraints.HORIZONTAL);

		JButton button = new JButton("Get Size");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateSizes();
			}
		});
		// A null label leaves column 0 empty, and NONE keeps the button at its own size instead of
		// stretching it across column 1.
		rows.addRow(null, button, GridBagConstraints.NONE);
		button = new JButton("Get Size from local file");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateLocalSizes();
			}
		});
		rows.addRow(null, button, GridBagConstraints.NONE);
	}

	public JPanel getPanel() {
		return _panel;
	}

	public void setComponent(Component component) {
		if (! handlesComponent(component)) {
			return;
		}
		_component = (IconComponent) component;

		_href.setText(_component.getHref() != null ? _component.getHref().toString() : "");
		// Without a local file only the text is cleared; the browser's default file is set only
		// when a path is present.
		if (_component.getHrefLocalFile() != null) {
			_hrefLocalFile.getTextArea().setText(_component.getHrefLocalFile());
			_hrefLocalFile.setDefaultFile(new File(_component.getHrefLocalFile()));
		} else {
			_hrefLocalFile.getTextArea().setText("");
		}
		_version.setText(_component.getVersion() != null ? _component.getVersion() : "");
		_width.setText(_component.getWidth() != null ? _component.getWidth().toString() : "");
		_height.setText(_component.getHeight() != null ? _component.getHeight().toString() : "");
		_depth.setText(_component.getDepth() != null ? _component.getDepth().toString() : "");
		_size.setText(_component.getSize() != null ? _component.getSize().toString() : "");

		// Starts at "none" and checks only the real kinds, so a null or unlisted kind stays
		// "none"; for example, kind "splash" matches index 4 and selects it.
		_kind.setSelectedIndex(_kindChoices.length-1);
		for (int i=0 ; i<_kindChoices.length-1 ; i++) {
			if (_kindChoices[i].equals(_component.getKind())) {
				_kind.setSelectedIndex(i);
			}
		}
	}

	public boolean handlesComponent(Component component) {
		return component instanceof IconComponent;
	}

	public int preferredFill() {
		return GridBagConstraints.HORIZONTAL;
	}

	/**
	 * Reads the image at the href. An empty href does nothing; a failure is reported and leaves
	 * the fields unchanged.
	 */
	public void updateSizes() {
		String href = _href.getText();
		try {
			// new URL throws MalformedURLException for text with no protocol, such as "icon.png",
			// and the catch reports it with the href in the message.
			if (href.length() > 0) {
				_setSizes(FileSize.getURLImageFileSize(new URL(href)));
			}
		} catch (Exception e) {
			DisplayException.instance().displayException(null, e, "Failed to get size information from " + href);
			e.printStackTrace();
		}
	}

	public void updateLocalSizes() {
		String fileName = _hrefLocalFile.getFileName();
		try {
			// Reads the path from the browser's getFileName, not from the href; an empty path does
			// nothing.
			if (fileName.length() > 0) {
				_setSizes(FileSize.getImageFileSize(new File(fileName)));
			}
		} catch (Exception e) {
			DisplayException.instance().displayException(null, e, "Failed to get size information from " + fileName);
			e.printStackTrace();
		}
	}

	public boolean forComponent(Component component) {
		// Equality with the stored component; before any setComponent it compares against null.
		return component.equals(_component);
	}

	/**
	 * Writes the widgets back in order; a malformed URL or a non-numeric number is reported and
	 * stops the update at that field.
	 */
	public void updateComponent() {
		try {
			String text = _href.getText();
			// Each setter runs as soon as its field converts. With width "12a", the href, local
			// file and version are already written when new Integer throws, and height, depth,
			// size and kind keep their old values.
			_component.setHref(text.length() > 0 ? new URL(text) : null);
			text = _hrefLocalFile.getFileName();
			_component.setHrefLocalFile(text.length() > 0 ? text : null);
			text = _version.getText();
			_component.setVersion(text.length() > 0 ? text : null);
			text = _width.getText();
			_component.setWidth(text.length() > 0 ? new Integer(text) : null);
			text = _height.getText();
			_component.setHeight(text.length() > 0 ? new Integer(text) : null);
			text = _depth.getText();
			_component.setDepth(text.length() > 0 ? new Integer(text) : null);
			text = _size.getText();
			_component.setSize(text.length() > 0 ? new Integer(text) : null);
			int kind = _kind.getSelectedIndex();
			// Maps the last index, "none", back to a missing kind; any other index gives the
			// kind's name, for example index 2 gives "disabled".
			_component.setKind(kind < _kindChoices.length-1 ? _kindChoices[kind] : null);
		} catch (Exception e) {
			e.printStackTrace();
			DisplayException.instance().displayException(null, e, "Failed to set an edited data value in " + _component.getComponentName());
		}
	}

	/**
	 * Fills all four size fields from one ImageFileSize; the component itself changes only on
	 * updateComponent.
	 */
	private void _setSizes(ImageFileSize size) {
		_width.setText(String.valueOf(size.getWidth()));
		_height.setText(String.valueOf(size.getHeight()));
		_depth.setText(String.valueOf(size.getDepth()));
		_size.setText(String.valueOf(size.getSize()));
	}
}
