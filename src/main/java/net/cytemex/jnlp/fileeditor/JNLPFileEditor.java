/*
 * Runs the JNLP File Editor: main sets the Mac properties and look and feel, then the constructor
 * stores default preferences, builds the application's menu bar and opens any files given as
 * arguments. Each file opens in a JNLPFileContainer window with its own bar from createMenuBar.
 * The shared _windows list drives the Window menus, rebuilt on add and remove, and the
 * application's recent menu is copied into each window's Recent Items. quit asks about unsaved
 * windows, writes the recent items to the configuration as numbered keys and exits.
 */
package net.cytemex.jnlp.fileeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.RecentFileMenu;
import net.cytemex.swing.SingleExtensionFileFilter;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.utility.IconLoader;
import net.roydesign.app.Application;
import net.roydesign.ui.StandardMacAboutFrame;

import org.w3c.dom.Document;

/**
 * The JNLP File Editor application. Each JNLP file is edited in a JNLPFileContainer window of its
 * own; this class builds their menu bars and keeps their Window and Recent Items menus in step.
 */
public class JNLPFileEditor extends Application implements ConfigurationConstants {
    public static final String  PROGRAM_NAME    = "JNLP File Editor";
    private static final String _ICON           = "/net/cytemex/jnlp/fileeditor/icons/JNLPFileEditor.gif";
    private static final String _BUILD_NUMBER   = "1";
    private static final String _VERSION_NUMBER = "1.0.0";
    /**
     * Set by main when the mrj.version property exists; the constructor clears it again if the
     * look and feel is neither Mac nor Aqua, so the Mac path needs both.
     */
    private static boolean      _isMacOS        = false;
    /**
     * Only createMenuBar uses this: it lets the first bar built get the options, quit and about
     * listeners, and on the Mac later bars get none.
     */
    private boolean             _firstTime      = true;
    /** The application's own menu bar; the windows' bars are only handed out, never kept here. */
    private MRJDefaultBarMenu   _barMenu        = null;
    private JFrame              _parent         = null;
    /**
     * The open windows in the order they were added; every Window menu lists them in this order.
     */
    private Vector              _windows        = null;
    /**
     * The master list of recent files, which _updateRecentFileMenus copies into each window and
     * quit stores.
     */
    private RecentFileMenu      _recentMenu     = null;

    public JNLPFileEditor(String[] args) {
        setName(PROGRAM_NAME);
        _windows = new Vector();
        // The font handler is registered before _initializePreferences reads or stores any
        // setting.
        Configuration.instance().addHandler(new FontConfigurationItemHandler());
        LookAndFeelCustomTopicListener landfListener = new LookAndFeelCustomTopicListener();
        EditConfiguration.instance().addCustomTopicListener(landfListener);
        EditConfiguration.instance().addDoneListener(landfListener);
        _initializePreferences();
        String lookFeel = UIManager.getLookAndFeel().getID();
        if (!lookFeel.equals("Mac") && !lookFeel.equals("Aqua")) {
            _isMacOS = false;
        } // if
        // Built while _firstTime is still true, so the application's own bar is the one that gets
        // the shared listeners.
        _barMenu = createMenuBar();
        if (_isMacOS) {
            setFramelessJMenuBar(_barMenu.getMenuBar());
        } else {
            _parent = new JFrame(PROGRAM_NAME);
            _parent.setIconImage(IconLoader.loadIcon(_ICON).getImage());
            _parent.setJMenuBar(_barMenu.getMenuBar());
            // Closing this frame does nothing by itself; the listener runs quit so unsaved windows
            // are offered a save first.
            _parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            _parent.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    quit();
                } // windowClosing
            });
            Help.instance().setHelpForFrame(_parent);
            // Makes this frame the parent of option dialogs that are shown with a null parent,
            // such as quit's save prompt.
            JOptionPane.setRootFrame(_parent);
            _parent.pack();
            _parent.setVisible(true);
        } // if
        // Must exist before the files are opened below, since openFile adds each file to this
        // menu.
        _recentMenu = new RecentFileMenu(_barMenu.addMenuOfItems(0, 2, "Recent Items"));
        _recentMenu.addFileSelectedAction(new RecentFileListener(this));
        // Loads the stored recent files before the arguments are opened, so those files come after
        // them in the list.
        _initializeRecentFileList();
        for(int i = 0; i < args.length; ++i) {
            openFile(new File(args[i]));
        } // for
    } // constructor

    /**
     * Returns a new menu bar; every window gets its own. The Window menu is inserted at index 2,
     * and the menu about to be created there moves on to index 3.
     */
    public MRJDefaultBarMenu createMenuBar() {
        final MRJDefaultBarMenu barMenu = new MRJDefaultBarMenu(this);
        barMenu.addMenuCreationListener(new MenuCreationListener() {
            // Only menu ID 2 is handled: Window takes index 2 and 3 is returned for the menu being
            // created; every other ID returns -1.
            public int aboutToCreate(int menuID) {
                if(menuID == 2) {
                    barMenu.addMenu("Window", 2);
                    return 3;
                } // if
                return -1;
            } // aboutToCreate
        });
        try {
            // If this throws, the error is shown and the bar built so far is still returned
            // without the items below.
            barMenu.initialize();
            // On the Mac the application menu is shared, so its listeners are added only once.
            if(!_isMacOS || _firstTime) {
                barMenu.addOptionsListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Configuration.instance().edit(null, PROGRAM_NAME + ": Edit Preferences");
                    } // actionPerformed
                });
                barMenu.addQuitListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        quit();
                    } // actionPerformed
                });
                barMenu.addAboutListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        StandardMacAboutFrame frame =
                            new StandardMacAboutFrame(PROGRAM_NAME, _VERSION_NUMBER);
                        frame.setApplicationIcon(IconLoader.loadIcon(_ICON));
                        frame.setBuildVersion(_BUILD_NUMBER);
                        frame.setCopyright("Copyright 2007, Jane Doe, Example Works");
                        frame.setCredits("<html><body>" + PROGRAM_NAME + "</body></html>", "text/html");
                        frame.setVisible(true);
                    } // actionPerformed
                });
                _firstTime = false;
            } // if
            barMenu.addMenuItem(0, 0, "Online Documentation", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Help.instance().displayHelp();
                } // actionPerformed
            }, null);
            barMenu.addMenuItem(0, 0, "New", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JNLPFileContainer container = new JNLPFileContainer(JNLPFileEditor.this);
                    // A new window starts with an empty component and no file.
                    container.setJNLPComponent(null, new JNLPComponent());
                    container.show();
                } // actionPerformed
            }, null);
            barMenu.addMenuItem(0, 0, "Open...", new _OpenListener(), null);
        } catch(Exception e) {
            e.printStackTrace();
            DisplayException.instance().displayException(null, e, "Failed to initialize MRJ Adapter");
        } // try
        return barMenu;
    } // createMenuBar

    /**
     * Reads the file into a new window and adds it to the recent items. A file that cannot be
     * read or holds bad data is reported and opens no window.
     */
    public void openFile(File file) {
        // Everything up to show is in one try, so a parse failure adds nothing to the recent menu
        // and opens no window.
        try {
            Document document =
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            JNLPComponent component = new JNLPComponent();
            component.parse(document);
            _recentMenu.addFileItem(file);
            JNLPFileContainer container = new JNLPFileContainer(this);
            container.setJNLPComponent(file, component);
            container.show();
        } catch(Exception e) {
            e.printStackTrace();
            DisplayException.instance().displayException(null, e, "Failed to open " + file);
        } // try
    } // openFile

    /**
     * Lists the new window in every Window menu, and every open window in the new one's.
     */
    public void addToWindowMenu(JNLPFileContainer container) {
        // Added first, so the first loop can stop at size - 1 and skip the new window, while the
        // second loop reaches it too.
        _windows.add(container);
        // Gives the new window's menu every earlier window; with A and B open and C added, C's
        // menu gets A and B here.
        for(int i = 0; i < _windows.size() - 1; ++i) {
            JNLPFileContainer window = (JNLPFileContainer)_windows.elementAt(i);
            container.getMenu().addMenuItem(2, -1, window.getTitle(), new _WindowMenuListener(window), null);
        } // for
        // Adds the new title to every window's menu, its own included; in the example A, B and C
        // each now end with C.
        for(int i = 0; i < _windows.size(); ++i) {
            ((JNLPFileContainer)_windows.elementAt(i)).getMenu().addMenuItem(
                2, -1, container.getTitle(), new _WindowMenuListener(container), null);
        } // for
        _barMenu.addMenuItem(2, -1, container.getTitle(), new _WindowMenuListener(container), null);
        // Fills the new window's Recent Items, which already holds the file openFile just added.
        _updateRecentFileMenus();
    } // addToWindowMenu

    /**
     * Rebuilds every Window menu from the windows still open.
     */
    public void removeFromWindowMenu(JNLPFileContainer container) {
        _windows.remove(container);
        // Menu 2 is cleared and refilled in every bar instead of removing one item, so all lists
        // end up equal and in _windows order.
        _barMenu.removeAllItems(2);
        for(int i = 0; i < _windows.size(); ++i) {
            JNLPFileContainer window = (JNLPFileContainer)_windows.elementAt(i);
            window.getMenu().removeAllItems(2);
            for(int j = 0; j < _windows.size(); ++j) {
                JNLPFileContainer listed = (JNLPFileContainer)_windows.elementAt(j);
                window.getMenu().addMenuItem(2, -1, listed.getTitle(), new _WindowMenuListener(listed), null);
            } // for
            _barMenu.addMenuItem(2, -1, window.getTitle(), new _WindowMenuListener(window), null);
        } // for
    } // removeFromWindowMenu

    /**
     * Offers to save each window with changes, stores the recent items and exits.
     */
    public void quit() {
        // The loop walks a copy, so any change saving makes to _windows cannot shift or skip
        // entries.
        Vector windows = (Vector)_windows.clone();
        for(int i = 0; i < windows.size(); ++i) {
            JNLPFileContainer container = (JNLPFileContainer)windows.elementAt(i);
            if(container.isDirty()) {
                int response = JOptionPane.showConfirmDialog(null,
                    "Save changes for file " + container.getName() + '?',
                    "Save file?", JOptionPane.YES_NO_OPTION);
                // Only Yes saves; No, or closing the dialog, leaves the changes unsaved and the
                // exit goes on.
                if(response == JOptionPane.YES_OPTION) {
                    container.saveAs();
                } // if
            } // if
        } // for
        File[] files = _recentMenu.getRecentFileItems();
        // Keys are numbered from 0 with no gap, which is the form _initializeRecentFileList reads
        // back; three files are stored as RECENT_FILES + 0, + 1 and + 2.
        for(int i = 0; files != null && i < files.length; ++i) {
            Configuration.instance().set(RECENT_FILES_TOPIC, RECENT_FILES + i,
                files[i].getAbsolutePath(), RECENT_FILES_PROMPT);
        } // for
        System.exit(0);
    } // quit

    public static void main(String[] args) {
        try {
            // These properties are set before any Swing component exists, which the screen menu
            // bar needs to take effect.
            if(System.getProperty("mrj.version") != null) {
                _isMacOS = true;
                System.setProperty("com.apple.macos.useScreenMenuBar", "true");
                System.setProperty("apple.laf.useScreenMenuBar", "true");
                System.setProperty("apple.awt.showGrowBox", "true");
                System.setProperty("com.apple.mrj.application.apple.menu.about.name", PROGRAM_NAME);
            } // if
            Configuration.instance().setProgramName(PROGRAM_NAME);
            // The handler reads the stored look and feel, so it is added before the lookup.
            Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
            UIManager.LookAndFeelInfo lookandfeel =
                (UIManager.LookAndFeelInfo)Configuration.instance().get("Look and Feel", "LookAndFeel");
            // With no stored look and feel, the default one stays in place.
            if(lookandfeel != null) {
                LookAndFeel.pickLookAndFeel(lookandfeel.getClassName());
            } // if
            new JNLPFileEditor(args);
        } catch(Exception e) {
            e.printStackTrace();
        } // try
    } // main

    /**
     * Stores defaults for unset preferences, and copies the proxy ones to the system properties
     * that URL connections read.
     */
    private void _initializePreferences() {
        Configuration config = Configuration.instance();
        if(config.get("Look and Feel", "LookAndFeel") == null) {
            config.set("Look and Feel", "LookAndFeel", LookAndFeel.getDefaultLookAndFeelInfo(),
                "Name for the look and feel to use for this application");
        } // if
        // Each preference is stored only when missing, so values the user saved are kept.
        if(config.get(MISCELLANEOUS_TOPIC, MDI) == null) {
            config.set(MISCELLANEOUS_TOPIC, MDI, new Boolean(false), MDI_PROMPT);
        } // if
        if(config.get(TRANSFER_TOPIC, TRANSFER) == null) {
            config.set(TRANSFER_TOPIC, TRANSFER, "", TRANSFER_PROMPT);
        } // if
        if(config.get(PROXY_TOPIC, PROXY_SET) == null) {
            config.set(PROXY_TOPIC, PROXY_SET, new Boolean(false), PROXY_SET_PROMPT);
        } // if
        if(config.get(PROXY_TOPIC, PROXY_HOST) == null) {
            config.set(PROXY_TOPIC, PROXY_HOST, "", PROXY_HOST_PROMPT);
        } // if
        if(config.get(PROXY_TOPIC, PROXY_PORT) == null) {
            config.set(PROXY_TOPIC, PROXY_PORT, "", PROXY_PORT_PROMPT);
        } // if
        // Safe to call toString here because the checks above have stored a value whenever the
        // setting was missing.
        System.getProperties().put("proxySet", config.get(PROXY_TOPIC, PROXY_SET).toString());
        System.getProperties().put("proxyHost", config.get(PROXY_TOPIC, PROXY_HOST));
        System.getProperties().put("proxyPort", config.get(PROXY_TOPIC, PROXY_PORT));
    } // _initializePreferences

    private void _initializeRecentFileList() {
        String recentFile;
        int i = 0;
        // Reading stops at the first missing number, so entries after a gap in the keys are never
        // loaded.
        while((recentFile = (String)Configuration.instance().get(RECENT_FILES_TOPIC, RECENT_FILES + i)) != null) {
            _recentMenu.addFileItem(new File(recentFile));
            ++i;
        } // while
    } // _initializeRecentFileList

    /**
     * Copies the application's recent items into every window's Recent Items menu.
     */
    private void _updateRecentFileMenus() {
        File[] files = _recentMenu.getRecentFileItems();
        for(int i = 0; i < _windows.size(); ++i) {
            RecentFileMenu menu = ((JNLPFileContainer)_windows.elementAt(i)).getRecentFileMenu();
            // Every window's list is emptied and refilled, so each one shows exactly the
            // application's current recent files.
            menu.removeAllFileItems();
            for(int j = 0; files != null && j < files.length; ++j) {
                menu.addFileItem(files[j]);
            } // for
        } // for
    } // _updateRecentFileMenus

    private class _OpenListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The chooser is shared, so every option is set again and the filters are reset to
            // remove those left by earlier uses.
            JFileChooser chooser = FileChooserSingleton.instance();
            chooser.setFileHidingEnabled(true);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setMultiSelectionEnabled(false);
            chooser.resetChoosableFileFilters();
            chooser.addChoosableFileFilter(new SingleExtensionFileFilter("jnlp", "JNLP Files"));
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            chooser.setDialogTitle("Open JNLP File Please");
            // Only the Open button leads to a file; Cancel or closing the dialog opens nothing.
            if(chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION) {
                openFile(chooser.getSelectedFile());
            } // if
        } // actionPerformed
    } // _OpenListener

    /**
     * Each Window menu item holds its own listener with the window it stands for, and choosing the
     * item brings that window to the front.
     */
    private class _WindowMenuListener implements ActionListener {
        private JNLPFileContainer _container = null;
        public _WindowMenuListener(JNLPFileContainer container) {
            _container = container;
        } // constructor
        public void actionPerformed(ActionEvent event) {
            _container.bringToFront();
        } // actionPerformed
    } // _WindowMenuListener
} // class JNLPFileEditor
