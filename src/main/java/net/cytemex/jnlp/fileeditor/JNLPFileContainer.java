/*
 * Manages one editor window for a JNLP document: a frame whose three tabs (edit, XML and transfer
 * views) all show the same JNLPComponent. setJNLPComponent loads the model and records its
 * rendered XML as the baseline for isDirty. The visible tab, tracked in _oldPanel, holds the
 * user's edits until they are flushed back into the model on a tab change, a save or a dirty
 * check. Saving renders the model to a DOM, writes it as indented XML and resets the baseline. The
 * two "Update Sizes" menu actions walk icons and jar or nativelib resources in a SwingWorker while
 * a progress monitor shows the count.
 */
package net.cytemex.jnlp.fileeditor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.InformationComponent;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.jnlp.fileeditor.components.JarComponent;
import net.cytemex.jnlp.fileeditor.components.NativelibComponent;
import net.cytemex.jnlp.fileeditor.components.ResourcesComponent;
import net.cytemex.jnlp.fileeditor.componentview.ComponentImplementsSize;
import net.cytemex.jnlp.fileeditor.componentview.ComponentView;
import net.cytemex.jnlp.fileeditor.componentview.ComponentViewFactory;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.RecentFileMenu;
import net.cytemex.swing.SwingWorker;
import net.roydesign.mac.MRJAdapter;

import org.w3c.dom.Document;

public class JNLPFileContainer {
    private JFrame              _frame 			= null;
    private JTabbedPane         _tabs  			= null;   
    private String              _name  			= null;
    private JNLPFileEditView    _editView       = null;
    private JNLPFileXMLView     _xmlView        = null;
    private JNLPFileTransferView _transferView  = null;
    private JNLPComponent       _jnlpComponent  = null;
    /**
     * Rendered XML of the model as of the last load or successful save.
     */
    private String              _originalText   = null;
    /**
     * Null for a new document; Save then falls back to the Save As dialog.
     */
    private File                _file           = null;
    private MRJDefaultBarMenu   _barMenu        = null;
    private JNLPFileEditor		_editor			= null;
    /**
     * The tab that was selected before the latest tab change; it names the view whose edits must
     * be flushed before saving, checking dirtiness or switching tabs.
     */
    private JPanel				_oldPanel		= null;
    private RecentFileMenu      _recentMenu     = null;
    
    private static final String _PREFIX         = "JNLP: ";
    private static final int    _OFFSET         = 15;
    /**
     * Static, so every container shares these and each newly shown window is placed diagonally
     * below the one before.
     */
    private static int          _startingX      = _OFFSET;
    private static int          _startingY      = _OFFSET;
    
    public JNLPFileContainer(JNLPFileEditor editor) {
        _editor = editor;
        _frame = new JFrame();
        // Closing is left to windowClosing below, which asks about saving first and then disposes
        // the frame itself.
        _frame.setDefaultCloseOperation(
            WindowConstants.DO_NOTHING_ON_CLOSE);
        Help.instance().setHelpForFrame(_frame);
        WindowAdapter listener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if(isDirty()) {
                    int response =
                        JOptionPane.showConfirmDialog(
                            null,
                            "Save changes for file "
                                + getName() + '?',
                            "Save file?",
                            JOptionPane.YES_NO_OPTION);
                    // 0 is YES_OPTION; the frame is disposed afterwards in every case, whether the
                    // save dialog is approved or cancelled.
                    if(response == 0) {
                        saveAs();
                    } // if
                } // if
                _frame.dispose();
            } // windowClosing
            // Fired once dispose has run, from here or from _CloseAction, so the editor's window
            // menu drops this container.
            public void windowClosed(WindowEvent e) {
                _editor.removeFromWindowMenu(JNLPFileContainer.this);
            } // windowClosed
        }; // listener
        _frame.addWindowListener(listener);
        _tabs               = new JTabbedPane();
        _frame.getContentPane().add(_tabs);
        _editView           = new JNLPFileEditView();
        _xmlView            = new JNLPFileXMLView();
        _transferView       = new JNLPFileTransferView();
        // The edit tab is added first and so is the one selected at start, which is what _oldPanel
        // captures below.
        _tabs.addTab(_editView.getName(), _editView.getPanel());
        _tabs.addTab(_xmlView.getName(), _xmlView.getPanel());
        _tabs.addTab(_transferView.getName(), _transferView.getPanel());
        _tabs.addChangeListener(new _tabChanged());
        _barMenu            = _editor.createMenuBar();
        _recentMenu         = new RecentFileMenu(_barMenu.addMenuOfItems(
                                                 0,
                                                 2, "Recent Items")); 
        _recentMenu.addFileSelectedAction(new RecentFileListener(_editor));
        _barMenu.addMenuItem(0, 0, "Save", new _SaveListener(), null);
        _barMenu.addMenuItem(0, 0, "Save As...", new _SaveAsListener(), null);
        // Starts disabled; setJNLPComponent and saveAs() enable it once a file is known.
        _barMenu.disableMenuItem("Save");
        _barMenu.addMenuItem(0, 5, "Close", new _CloseAction(_frame), null);
        _barMenu.addMenuItem(1, 8, "Update Sizes", new _UpdateSizesListener(),
                null);
        _barMenu.addMenuItem(1, 9, "Update Sizes From Local Files",
                new _UpdateLocalSizesListener(), null);
        _frame.setJMenuBar(_barMenu.getMenuBar());
        // Initialised here so the equals checks in isDirty, saveAs and the tab listener never run
        // against a null panel.
        _oldPanel = (JPanel)_tabs.getSelectedComponent();
    } // constructor
    public MRJDefaultBarMenu getMenu() {
        return _barMenu;
    } // getMenu
    public void show() {
        // Cascade: from 15 the offsets go 30, 45, 60; at 60 the test passes and the next window
        // goes back to 15.
        if(_startingX > 50) {
            _startingX = _OFFSET;
            _startingY = _OFFSET;
        } else {
            _startingX += _OFFSET;
            _startingY += _OFFSET;
        } // if
        _frame.setLocation(_startingX, _startingY);
        // Packed before showing so the frame takes the preferred size of the tabs and menu bar.
        _frame.pack();
        _frame.show();
    } // show
    public RecentFileMenu getRecentFileMenu() {
        return _recentMenu;
    } // getRecentFileMenu
    public void hide() {
        _frame.hide();
    } // hide
    public void bringToFront() {
        _frame.toFront();
    } // bringToFront
    public void setTitle(String title) {
        _frame.setTitle(title);
    } // setTitle
    public String getTitle() {
        return _frame.getTitle();
    } // getTitle
    public void setName(String name) {
        _name = name;
    } // setName
    public String getName() {
        return _name;
    } // getName
    /**
     * The component's text is the baseline that isDirty compares against. It must be taken before
     * the live component is edited.
     */
    public void setJNLPComponent(File file, JNLPComponent component) {
        _file = file;
        // Rendered from the component passed in, before it becomes the live model.
        _originalText = _text(component);
        if(_file != null) {
            setName(_file.getAbsolutePath());
            _frame.setTitle(_PREFIX + file.getAbsolutePath());
        } else {
            setName("*NEW*");
            _frame.setTitle(_PREFIX + "*NEW*");
        } // if
        // The name and title are set before this call so they are in place when the editor
        // receives this container.
        _editor.addToWindowMenu(this);
        _jnlpComponent = component;
        // Only the visible tab gets the model now; the other tabs receive it when selected,
        // through _tabChanged.
        _updateCurrentView();
        if(_file == null) {
            _barMenu.disableMenuItem("Save");
        } else {
            _barMenu.enableMenuItem("Save");
        } // if
    }
    public void saveAs(File file) {
        try {
            // Set before writing, so the title shows the new path even if the write then fails.
            _frame.setTitle(_PREFIX + file.getAbsolutePath());
            // The visible view's edits are flushed into the model first, so the rendered document
            // includes them; the edit tab flushes through the shared ComponentViewFactory.
            if(_oldPanel.equals(_editView.getPanel())) {
                ComponentViewFactory.instance().updateComponents();
            } else if(_oldPanel.equals(_xmlView.getPanel())) {
                // The XML view yields a new component parsed from its text, which replaces the
                // live one unless it is null.
                JNLPComponent component = _xmlView.updateComponents();
                if(component != null) _jnlpComponent = component;
            } else if(_oldPanel.equals(_transferView.getPanel())) {
                _transferView.updateComponents();
            } // if
            Document document = _jnlpComponent.render();
            Transformer transformer =
                TransformerFactory.newInstance().newTransformer();
            // Indentation makes the file readable; the baseline text from _text is not indented,
            // but it is compared only with other _text output.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), 
                      new StreamResult(file));
            MRJAdapter.setFileCreatorAndType(file, "JNLP", "JNLP");
            // Reached only after a successful write, so isDirty reports false until the next edit;
            // on failure the old baseline is kept.
            _originalText = _text(_jnlpComponent);
        } catch(Exception e) {
            e.printStackTrace();
            DisplayException.instance().displayException(
                    null, e, "Failed to save data to file");
        } // try
    } // saveAs
    /**
     * Flushes the visible tab's edits, then compares their text with the baseline. Returns false
     * if that throws.
     */
    public boolean isDirty() {
        boolean dirty = false;
        try {
            // For the XML tab the comparison uses the freshly parsed component without replacing
            // _jnlpComponent; if parsing yields null, _text returns an empty string and the
            // document counts as dirty unless the baseline was empty too.
            JNLPComponent component = _jnlpComponent;
            if(_oldPanel.equals(_xmlView.getPanel())) {
                component = _xmlView.updateComponents();
            } else if(_oldPanel.equals(_editView.getPanel())) {
                _editView.updateComponents();
            } else if(_oldPanel.equals(_transferView.getPanel())) {
                _transferView.updateComponents();
            } // if
            // Both sides come from _text, so formatting is identical and only content changes make
            // a difference.
            if(!_originalText.equals(_text(component))) {
                dirty = true;
            } // if
        } catch(Exception e) {
            e.printStackTrace();
            DisplayException.instance().displayException(
                    null, e, "Failed to check for editors to save");
        } // try
        return(dirty);
    } // isDirty
    /**
     * The component as the XML text that is saved, or as much of it as could be written.
     */
    private String _text(JNLPComponent component) {
        StringWriter text = new StringWriter();
        try {
            // Uses a default transformer without indentation, so identical models always give
            // identical strings.
            TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(component.render()), new StreamResult(text));
        } catch(Exception e) {
            e.printStackTrace();
        } // try
        return(text.toString());
    } // _text
    public void saveAs() {
        // The chooser is shared, so every setting it needs is reset here rather than relying on
        // its previous state.
        JFileChooser fileChooser = FileChooserSingleton.instance();
        fileChooser.setFileHidingEnabled(true);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.resetChoosableFileFilters();
        fileChooser.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File file) {
                if (file.isDirectory()) return true;
                String extension = null;
                String name = file.getName();
                // Examples: "app.JNLP" gives index 3 and extension "jnlp", accepted; ".jnlp" has
                // index 0 and "app." has the dot as its last character, so both are rejected.
                int ix = name.lastIndexOf('.');
                if ((ix > 0) && (ix < (name.length() - 1))) {
                    extension = name.substring(ix+1).toLowerCase();
                } // if
                if(extension != null) {
                    if(extension.equals("jnlp")) return true;
                    return false;
                } // if
                return false;
            } // accept
            public String getDescription() {
                return "JNLP Files";
            } // getDescription
        });
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setDialogTitle("Save JNLP File Please");
        // The dialog type set above makes this a save dialog; the null text leaves the approve
        // button at its default.
        int response = fileChooser.showDialog(null, null);
        if(response == JFileChooser.APPROVE_OPTION) {
            File toSaveAs = fileChooser.getSelectedFile();
            saveAs(toSaveAs);
            // Recorded after saveAs(File) returns, whether or not the write succeeded, so later
            // Save commands write to this file.
            _file = toSaveAs;
            if(_file == null) {
                _barMenu.disableMenuItem("Save");
            } else {
                _barMenu.enableMenuItem("Save");
            } // if
        } // if
    } // saveAs
    public JFrame getFrame() {
        return _frame;
    } // getFrame
    /**
     * Loads the model into whichever tab is visible; the transfer view also receives the file,
     * which is null for a new document.
     */
    private void _updateCurrentView() {
        if(_oldPanel.equals(_xmlView.getPanel())) {
            _xmlView.setJNLPComponent(_jnlpComponent);
        } else if(_oldPanel.equals(_editView.getPanel())) {
            _editView.setJNLPComponent(_jnlpComponent);
        } else if(_oldPanel.equals(_transferView.getPanel())) {
        	_transferView.setJNLPComponent(_jnlpComponent, _file);
        } // if
    } // _updateCurrentView
    
	private class _SaveAsListener implements ActionListener {
		// Listener for save as menu item.
		public void actionPerformed(ActionEvent event) {
	        saveAs();
		} // actionPerformed
	} // _SaveAsListener
	private class _SaveListener implements ActionListener {
		// Listener for save menu item.
		public void actionPerformed(ActionEvent event) {
            // A new document has no file yet, so Save behaves like Save As.
            if(_file != null) {
                saveAs(_file);
            } else {
                saveAs();
            } // if
		} // actionPerformed
	} // _SaveListener
    /**
     * Counts the icons and the jar or nativelib resources whose views implement
     * ComponentImplementsSize, sets that count as the monitor's maximum, then walks the same items
     * again calling updateSizes on each.
     */
    private class _UpdateSizesListener implements ActionListener {
		// Listener for update sizes menu item.
        private ProgressMonitor _progressMonitor = null;
		public void actionPerformed(ActionEvent event) {
		    SwingWorker worker = new SwingWorker() {
		        public Object construct() {
                    Vector components = _jnlpComponent.getComponents();
                    int size = 0;
                    // First pass, counting only; it must apply the same tests as the second pass
                    // so progress ends exactly at the maximum.
                    for(int i = 0; i < components.size(); ++i) {
                        Component component = (Component)components.elementAt(i);
                        if(component instanceof InformationComponent) {
                            Vector icons =
                                ((InformationComponent)component).getIcons();
                            for(int j = 0; j < icons.size(); ++j) {
                                if(ComponentViewFactory.instance().getView(
                                (Component)icons.elementAt(j)) instanceof
                                ComponentImplementsSize) {
                                    size += 1;
                                } // if
                            } // for
                        } else if(component instanceof ResourcesComponent) {
                            Vector resources =
                                ((ResourcesComponent)component).getResources();
                            for(int j = 0; j < resources.size(); ++j) {
                                if((resources.elementAt(j) instanceof JarComponent ||
                                resources.elementAt(j) instanceof NativelibComponent) &&
                                ComponentViewFactory.instance().getView(
                                (Component)resources.elementAt(j)) instanceof
                                ComponentImplementsSize) {
                                    size += 1;
                                } // if
                            } // for
                        } // if
                    } // for
                    // Example: two icons and three jars with size-capable views give a maximum of
                    // 5, and progress then goes 1 to 5.
                    _progressMonitor.setMaximum(size);
                    // Starts at 1 so the note names the item by its position and progress reaches
                    // the item count once it is done.
                    int current = 1;
                    for(int i = 0; i < components.size(); ++i) {
                        Component component = (Component)components.elementAt(i);
                        if(component instanceof InformationComponent) {
                            Vector icons = 
                                ((InformationComponent)component).getIcons();
                            for(int j = 0; j < icons.size(); ++j) {
                                ComponentView view = 
                                ComponentViewFactory.instance().getView(
                                (Component)icons.elementAt(j));
                                if(view instanceof ComponentImplementsSize) {
                                    _progressMonitor.setNote("(" + current + ")" + " Processing " + ((Component)icons.elementAt(j)).getComponentName());
                                    ((ComponentImplementsSize)view).updateSizes();
                                    _progressMonitor.setProgress(current++);
                                } // if
                            } // for
                        } else if(component instanceof ResourcesComponent) {
                            Vector resources = 
                                ((ResourcesComponent)component).getResources();
                            for(int j = 0; j < resources.size(); ++j) {
                                // Only jar and nativelib resources count; other resource types are
                                // skipped even if their view supports sizes.
                                if(resources.elementAt(j) instanceof JarComponent || 
                                resources.elementAt(j) instanceof NativelibComponent) {
                                    ComponentView view =
                                    ComponentViewFactory.instance().getView(
                                    (Component)resources.elementAt(j));
                                    if(view instanceof ComponentImplementsSize) {
                                        _progressMonitor.setNote("(" + current + ")" + " Processing " + ((Component)resources.elementAt(j)).getComponentName());
                                        ((ComponentImplementsSize)view).updateSizes();
                                        _progressMonitor.setProgress(current++);
                                    } // if
                                } // if
                            } // for
                        } // if
                    } // for
                    return null;
		        } // construct
		        // Restores the cursor and closes the monitor that actionPerformed opened.
		        public void finished() {
		            _frame.setCursor(
		                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		            _progressMonitor.close();
		        } // finished
		    }; // SwingWorker
		    _frame.setCursor(
		            Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    // Built with a maximum of 0; the worker sets the real maximum once it has counted.
		    _progressMonitor = new ProgressMonitor(
		            _frame, "Updating sizes in all components", "Starting", 0, 0);
            // A zero delay lets the monitor decide at once whether to pop up rather than waiting.
            _progressMonitor.setMillisToDecideToPopup(0);
		    worker.start();
		} // actionPerformed
    } // _UpdateSizesListener
    /**
     * Same two-pass walk as _UpdateSizesListener, but each view's updateLocalSizes is called and
     * the note shows the position out of the total.
     */
    private class _UpdateLocalSizesListener implements ActionListener {
		// Listener for update sizes from local files menu item.
        private ProgressMonitor _progressMonitor = null;
		public void actionPerformed(ActionEvent event) {
		    SwingWorker worker = new SwingWorker() {
		        public Object construct() {
                    Vector components = _jnlpComponent.getComponents();
                    int size = 0;
                    for(int i = 0; i < components.size(); ++i) {
                        Component component = (Component)components.elementAt(i);
                        if(component instanceof InformationComponent) {
                            Vector icons = 
                                ((InformationComponent)component).getIcons();
                            for(int j = 0; j < icons.size(); ++j) {
                                if(ComponentViewFactory.instance().getView(
                                (Component)icons.elementAt(j)) instanceof
                                ComponentImplementsSize) {
                                    size += 1;
                                } // if
                            } // for
                        } else if(component instanceof ResourcesComponent) {
                            Vector resources =
                                ((ResourcesComponent)component).getResources();
                            for(int j = 0; j < resources.size(); ++j) {
                                if((resources.elementAt(j) instanceof JarComponent ||
                                resources.elementAt(j) instanceof NativelibComponent) &&
                                ComponentViewFactory.instance().getView(
                                (Component)resources.elementAt(j)) instanceof
                                ComponentImplementsSize) {
                                    size += 1;
                                } // if
                            } // for
                        } // if
                    } // for
                    // The count from the first pass also feeds the "of size" part of each note.
                    _progressMonitor.setMaximum(size);
                    int current = 1;
                    for(int i = 0; i < components.size(); ++i) {
                        Component component = (Component)components.elementAt(i);
                        if(component instanceof InformationComponent) {
                            Vector icons = 
                                ((InformationComponent)component).getIcons();
                            for(int j = 0; j < icons.size(); ++j) {
                                ComponentView view = 
                                ComponentViewFactory.instance().getView(
                                (Component)icons.elementAt(j));
                                if(view instanceof ComponentImplementsSize) {
                                    _progressMonitor.setNote("(" + current + " of " + size + " ) Processing " + ((Component)icons.elementAt(j)).getComponentName());
                                    ((ComponentImplementsSize)view).updateLocalSizes();
                                    _progressMonitor.setProgress(current++);
                                } // if
                            } // for
                        } else if(component instanceof ResourcesComponent) {
                            Vector resources = 
                                ((ResourcesComponent)component).getResources();
                            for(int j = 0; j < resources.size(); ++j) {
                                if(resources.elementAt(j) instanceof JarComponent || 
                                resources.elementAt(j) instanceof NativelibComponent) {
                                    ComponentView view =
                                    ComponentViewFactory.instance().getView(
                                    (Component)resources.elementAt(j));
                                    if(view instanceof ComponentImplementsSize) {
                                        // Example note with size 5 at the third item: "(3 of 5)
                                        // Processing " followed by the component's name.
                                        _progressMonitor.setNote("(" + current + " of " + size + ") Processing " + ((Component)resources.elementAt(j)).getComponentName());
                                        ((ComponentImplementsSize)view).updateLocalSizes();
                                        _progressMonitor.setProgress(current++);
                                    } // if
                                } // if
                            } // for
                        } // if
                    } // for
                    return null;
		        } // construct
		        public void finished() {
		            _frame.setCursor(
		                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		            _progressMonitor.close();
		        } // finished
		    }; // SwingWorker
		    _frame.setCursor(
		            Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    _progressMonitor = new ProgressMonitor(
		            _frame, "Updating sizes in all components", "Starting", 0, 0);
            _progressMonitor.setMillisToDecideToPopup(0);
		    worker.start();
		} // actionPerformed
    } // _UpdateLocalSizesListener
	/**
	 * Flushes the edits of the tab being left into the model, loads the model into the tab being
	 * shown, then records that tab as _oldPanel.
	 */
	private class _tabChanged implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
            try {
                if(_oldPanel.equals(_xmlView.getPanel())) {
                    JNLPComponent component = _xmlView.updateComponents();
                    // A null result from the XML view keeps the previous model.
                    if(component != null) _jnlpComponent = component;
                } else if(_oldPanel.equals(_editView.getPanel())) {
                    _editView.updateComponents();
                } else if(_oldPanel.equals(_transferView.getPanel())) {
                	_transferView.updateComponents();
                } // if
                if(_tabs.getSelectedComponent().equals(
                    _xmlView.getPanel())) {
                    _xmlView.setJNLPComponent(_jnlpComponent);
                } else if(_tabs.getSelectedComponent().equals(
                    _editView.getPanel())) {
                    _editView.setJNLPComponent(_jnlpComponent);
                } else if(_tabs.getSelectedComponent().equals(
                	_transferView.getPanel())) {
                	_transferView.setJNLPComponent(_jnlpComponent, _file);
                } // if
                // Updated only after both steps succeed, so on failure _oldPanel still names the
                // tab that was left.
                _oldPanel = (JPanel)_tabs.getSelectedComponent();
            } catch(Exception e) {
                e.printStackTrace();
                DisplayException.instance().displayException(null, e,
                    "Error in view, please repair");
                // Reselecting the previous tab fires this listener again, with _oldPanel still
                // naming that tab.
                _tabs.setSelectedComponent(_oldPanel);
            } // try
        } // stateChanged
	} // _tabChanged
	private class _CloseAction implements ActionListener {
		private JFrame _parent = null;
		public _CloseAction(JFrame frame) {
			_parent = frame;
		} // _CloseAction
		/**
		 * Unlike windowClosing, this asks before closing and lets the user stop it.
		 */
		public void actionPerformed(ActionEvent event) {
            if(isDirty()) {
                Object[] options = {"OK", "CANCEL"};
                int response =
                    JOptionPane.showOptionDialog(null,
                                                 "Click OK to continue",
                                                 "Warning",
                                                 JOptionPane.DEFAULT_OPTION,
                                                 JOptionPane.WARNING_MESSAGE,
                                                 null,
                                                 options,
                                                 options[0]);
                // OK is option index 0, which equals YES_OPTION, so it opens the save dialog;
                // CANCEL or dismissing the dialog returns and leaves the window open.
                if(response == JOptionPane.YES_OPTION) {
				    saveAs();
                } else {
                    return;
                } // if
            } // if
			_parent.hide();
			// Disposing fires windowClosed, which removes this container from the editor's window
			// menu.
			_parent.dispose();
		} // actionPerformed
	} // _CloseAction
}
