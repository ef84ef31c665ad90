package net.cytemex.kml.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.RecentFileMenu;

/**
 * An edit window for the text of one KML file, with a menu bar of its own: Save, Save As...,
 * Close, the recent files and the Window menu.
 */
public class EditFileDialog extends JFrame implements WindowGetMenu
{
    /**
     * This is set by setParent. Before that call, getMenu returns null.
     */
    private MRJDefaultBarMenu _menu = null;

    private RecentFileMenu _recentMenu = null;

    private WindowChangeListener _listener = null;

    private File _file = null;

    /**
     * Thirty rows by eighty columns gives the text area the preferred size that pack() uses.
     */
    private JTextArea _text = new JTextArea(30, 80);

    public EditFileDialog(String title)
    {
	super(title);
	getContentPane().add(new JScrollPane(_text));
	// Disposing rather than hiding is what fires windowClosed below, which takes the window off
	// the Window menus.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		// This fires once, on the first setVisible(true). The listener must therefore be set
		// before the window is first shown.
		public void windowOpened(WindowEvent evt)
		{
		    if (_listener != null)
			_listener.windowShown(EditFileDialog.this);
		}

		public void windowClosed(WindowEvent evt)
		{
		    if (_listener != null)
			_listener.windowHidden(EditFileDialog.this);
		}
	    });
    }

    /**
     * Takes the menu bar the editor made for this window and adds the window's own items to it.
     */
    public void setParent(KmlEditor editor, MRJDefaultBarMenu menu)
    {
	// This must run before the window is shown, because windowOpened leads to addToWindowMenu,
	// which calls getMenu() on this window.
	_menu = menu;
	setJMenuBar(menu.getMenuBar());
	// RecentFileMenu keeps one list of actions for all its menus, which a new one empties.
	_recentMenu = new RecentFileMenu(menu.addMenuOfItems(0, 2, "Recent Files ..."));
	_recentMenu.addFileSelectedAction(new RecentFileListener(editor));
	menu.addMenuItem(0, 0, "Save", new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
		    // Save writes to the file set by setFile or the last Save As; no chooser is shown.
		    _save(_file);
		}
	    }, null);
	menu.addMenuItem(0, 0, "Save As...", new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
		    JFileChooser chooser = FileChooserSingleton.instance();
		    chooser.setMultiSelectionEnabled(false);
		    chooser.setSelectedFile(_file);
		    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		    chooser.setDialogTitle(KmlEditor.PROGRAM_NAME + ": Save KML File");
		    if (chooser.showDialog(EditFileDialog.this, null) == JFileChooser.APPROVE_OPTION)
		    {
			// Later Saves go to the newly chosen file. The window title stays the one it was
			// created with.
			_file = chooser.getSelectedFile();
			_save(_file);
		    }
		}
	    }, null);
	menu.addMenuItem(0, 0, "Close", new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
		    dispose();
		}
	    }, null);
    }

    public void setWindowChangeListener(WindowChangeListener listener)
    {
	_listener = listener;
    }

    /** Shows the text of the file. */
    public void setFile(File file) throws IOException
    {
	_file = file;
	// The whole file is decoded as UTF-8, and _save writes it back with the same encoding.
	_text.setText(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	// The caret is moved to the start so the view opens at the top of the text.
	_text.setCaretPosition(0);
    }

    public MRJDefaultBarMenu getMenu()
    {
	return _menu;
    }

    public RecentFileMenu getRecentFileMenu()
    {
	return _recentMenu;
    }

    private void _save(File file)
    {
	try
	{
	    // Any existing content of the file is replaced. Errors are shown in a message and not
	    // thrown, so the window stays open with its text.
	    Files.write(file.toPath(), _text.getText().getBytes("UTF-8"));
	}
	catch (Exception ex)
	{
	    DisplayException.instance().displayException(this, ex, "Failed to save " + file);
	}
    }
}
