package net.cytemex.metra;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.SwingWorker;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.utility.IconLoader;
import net.roydesign.app.Application;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

import org.htmlparser.Node;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.ParserUtils;

/**
* This program performs an HTTP GET on Metra to get the train schedules for
* the picked rail line.
* Then it parses the HTML returned and converts it to an XML file for storage
* and later processing.
* <P>
* It also processes the XML file into a spreadsheet file for use with,
* e.g., Excel.
*/
public class Metra extends Application implements ConfigurationConstants
{
    /** Name of the program. */
    public static final String          PROGRAM_NAME = "Metra";

    /** Tells whether the application menu listeners are still to be set up. */
    private       boolean               _firstTime = true;

    /** The selector for the output XML file. */
    private       TextWithFileBrowser   _outputSelector = null;

    /** The selector for the input XML file. */
    private       TextWithFileBrowser   _inputSelector = null;

    /** The selector for the output spreadsheet file. */
    private       TextWithFileBrowser   _outputSpreadsheetSelector = null;

    /** The parent window for the convert to XML dialog. */
    private       JFrame                _xmlParent = null;

    /** The parent window for the convert to spreadsheet dialog. */
    private       JFrame                _spreadsheetParent = null;

    /** The rail line picker in the convert to XML interface. */
    private       JComboBox             _xmlRailLineCB = null;

    /** The rail line picker in the convert to a spreadsheet interface. */
    private       JComboBox             _spreadsheetCB = null;

    /** Tracks whether the menus look like Mac menus. */
    private static boolean              _isMacOS;

    /** Resource path of the program's icon. */
    private static final String         _ICON =
    "/net/cytemex/metra/icons/metra.gif";

    /** The build number that each version gets. */
    private static final String         _BUILD_NUMBER = "1";

    /** The version number - major, minor, and revision. */
    private static final String         _VERSION_NUMBER = "1.0.0";

    /** The label for the XML-to-spreadsheet menu item. */
    private static final String         _CONVERT_XML_TO_SPREADSHEET =
    "Convert XML to Spreadsheet";

    /** The label for the schedule-to-XML menu item. */
    private static final String         _CONVERT_TO_XML =
    "Convert Metra Schedule to XML";

    /**
     * Do anything possible - like setting the configured look and feel - as
     * early as possible!
     */
    static
    {
        Configuration.instance().setProgramName(PROGRAM_NAME);
        // The handler that reads a stored look and feel is registered first.
        Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
        UIManager.   LookAndFeelInfo
        lafInfo = (UIManager.LookAndFeelInfo)Configuration.instance().
        get("Look and Feel", "LookAndFeel");
        if (lafInfo != null)
        {
            try
            {
                LookAndFeel.pickLookAndFeel(lafInfo.getClassName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                DisplayException.instance().displayException(null, e,
                "Look and feel setup failed");
            }
        }
        // The flag starts false here and is set true only in main on a Mac runtime, which happens
        // after this static block has run.
        _isMacOS = false;
    }

    /**
    * Sets up the preferences, the menus and the conversion dialogs.
    */
    public Metra()
    {
        // The menu bars name their About item after the application.
        setName(PROGRAM_NAME);
        // Fix up the preferences to have reasonable defaults where needed.

        _initializePreferences();

        /*
        * If user has changed look and feel, they probably don't want the Mac
        * menu bar.
        */
        String id = UIManager.getLookAndFeel().getID();
        // A non-Mac look and feel chosen in the preferences overrides the screen menu bar, so a
        // plain window carries the menu instead.
        if (!id.equals("Mac") && !id.equals("Aqua") && (_isMacOS == true))
        {
            _isMacOS = false;
        }

        MRJDefaultBarMenu menu = createMenuBar();

        _constructConvertXMLInterface();

        _constructConvertSpreadsheetInterface();

        if (_isMacOS == true)
        {
            // Create frameless menu bar and make it visible to Java.
            setFramelessJMenuBar(menu.getMenuBar());
        }
        else
        {
            // Without the Mac screen menu bar, a visible frame is needed to hold the menu and to
            // serve as the default parent of option panes.
            JFrame parent = new JFrame();
            parent.getContentPane().setLayout(new BorderLayout());
            parent.setJMenuBar(menu.getMenuBar());
            parent.setTitle(PROGRAM_NAME);
            JOptionPane.setRootFrame(parent);
            parent.pack();
            parent.setVisible(true);
        }
    }

    /**
    * Allows inherited code to call for menu creation.
    *
    * @return A menu bar created from code contained here.
    */
    public MRJDefaultBarMenu createMenuBar()
    {
        MRJDefaultBarMenu barMenu = new MRJDefaultBarMenu(this);
        try
        {
            barMenu.initialize();
            // On Mac the application-menu listeners are attached only once, on the first menu bar
            // created; elsewhere every window's menu bar gets its own. The convert items are added
            // to every bar.
            if (((_isMacOS == true) && (_firstTime == true)) ||
                ((_isMacOS == false))
            )
            {
                /** Handle preferences menu item. */
                barMenu.addOptionsListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ev)
                    {
                        Configuration.instance().
                        edit(null, "Metra: Edit Preferences");
                    }
                }
                );

                /** Handle quit menu item. */
                barMenu.addQuitListener(new ActionListener()
                {
                    public void actionPerformed (ActionEvent ev)
                    {
                        Metra.this.quit();
                    }
                }
                );

                /** Handle about menu item. */
                barMenu.addAboutListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ev)
                    {
                        StandardMacAboutFrame frame =
                        new StandardMacAboutFrame(PROGRAM_NAME,
                        _VERSION_NUMBER);
                        frame.setApplicationIcon(UIManager.getIcon
                        ("OptionPane.informationIcon"));
                        frame.setApplicationIcon(IconLoader.loadIcon
                        ("/net/cytemex/jnlp/fileeditor/icons/" +
                        "JNLPFileEditor.gif"));
                        frame.setBuildVersion(_BUILD_NUMBER);
                        frame.setCopyright("Copyright 2007, Jane Doe, " +
                        "Example Works");
                        frame.setCredits("<html><body>Metra<br>" +
                        "<a href=\"http://www.apps.example/WebStart/\">" +
                        "http://www.apps.example/WebStart</a><br><br>" +
                        "<b>Design &amp; Engineering</b><br>Jane Doe<br>" +
                        "<a href=\"mailto:jane.doe@" +
                        "mail.example\">jane.doe@mail.example</a></body></html>",
                        "text/html");
                        frame.setHyperlinkListener(new HyperlinkListener() {
                            public void hyperlinkUpdate(HyperlinkEvent e) {
                                if (e.getEventType() ==
                                HyperlinkEvent.EventType.ACTIVATED)
                                {
                                    try
                                    {
                                        MRJAdapter.
                                        openURL(e.getURL().toString());
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                        DisplayException.instance().
                                        displayException(null, ex,
                                        "Failed to open URL from the about " +
                                        "box - sorry!");
                                    }
                                }
                            }
                        }
                        );
                        frame.setVisible(true);
                    }
                }
                );
                _firstTime = false;
            }
            barMenu.addSeparator(0, 6);
            barMenu.addMenuItem(0, 7, _CONVERT_TO_XML,
            new _ConvertToXMLListener(), null);
            barMenu.addMenuItem(0, 8, _CONVERT_XML_TO_SPREADSHEET,
            new _ConvertToSpreadsheetListener(), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DisplayException.instance().displayException(null, e,
            "Failed to initialize MRJ Adapter");
        }
        return barMenu;
    }

    /**
    * Performs a clean shutdown of the application.
    */
    public void quit ()
    {
        System.exit(0);
    }

    /**
    * Where it all begins...
    */
    public static void main(String args[])
    {
        try
        {
            /**
             * If run standalone on a MacOS host, set the application name
             * for the Apple menu automatically.
             */
            if (System.getProperty("mrj.version") != null)
            {
                _isMacOS = true;
                System.setProperty("com.apple.macos.useScreenMenuBar", "true");
                System.setProperty("apple.laf.useScreenMenuBar", "true");
                System.setProperty("apple.awt.showGrowBox", "true");
                System.setProperty("com.apple.mrj.application.apple." +
                "menu.about.name", "Metra");
            }
            Configuration.instance().setProgramName(PROGRAM_NAME);
            UIManager.LookAndFeelInfo
            lafInfo = (UIManager.LookAndFeelInfo)Configuration.instance().
            get("Look and Feel", "LookAndFeel");
            if (lafInfo != null)
            {
                LookAndFeel.pickLookAndFeelByName(lafInfo.getClassName());
            }
            Metra app = new Metra();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            DisplayException.instance().displayException(null, ex,
            "Program initialization failed");
        }
    }

    /**
    * Make sure preferences that should exist have sane defaults.
    */
    private void _initializePreferences()
    {
        Configuration config = Configuration.instance();
        if (config.get("Look and Feel", "LookAndFeel") == null)
        {
            config.set("Look and Feel", "LookAndFeel",
            LookAndFeel.getDefaultLookAndFeelInfo(),
            "Name for the look and feel to use for this application");
        }
        // Stored proxy settings are copied into system properties at startup, so URL connections
        // made later use them; a missing setting only gets a default and sets no property.
        if (config.get("Proxy", "Proxy Set") == null)
        {
            config.set("Proxy", "Proxy Set", new Boolean(false),
            "Use Proxy?");
        }
        else
        {
            Boolean proxyUse = (Boolean)config.get("Proxy", "Proxy Set");
            System.getProperties().put("proxySet", proxyUse.toString());
        }
        if (config.get("Proxy", "Proxy Host") == null)
        {
            config.set("Proxy", "Proxy Host", "", "Proxy Host:");
        }
        else
        {
            String proxy = (String)config.get("Proxy", "Proxy Host");
            System.getProperties().put("proxyHost", proxy);
        }
        if (config.get("Proxy", "Proxy Port") == null)
        {
            config.set("Proxy", "Proxy Port", "", "Proxy Port:");
        }
        else
        {
            String proxy = (String)config.get("Proxy", "Proxy Port");
            System.getProperties().put("proxyPort", proxy);
        }
        if (config.get("Spreadsheet Output",
            "Spreadsheet Output Extension") == null
        )
        {
            config.set("Spreadsheet Output", "Spreadsheet Output Extension",
            "txt",
            "Default spreadsheet output file extension");
        }
        if (config.get("Spreadsheet Output",
            "File Extension Separator") == null
        )
        {
            config.set("Spreadsheet Output", "File Extension Separator",
            ".",
            "Separator for file extensions from file name");
        }
        if (config.get("Spreadsheet Output",
            "File Field Separator") == null
        )
        {
            config.set("Spreadsheet Output", "File Field Separator",
            " ",
            "Character(s) to use to separate parts of output file name");
        }
        if (config.get("Spreadsheet Output",
            "File Inbound Field") == null
        )
        {
            config.set("Spreadsheet Output", "File Inbound Field",
            "IN",
            "Text to use for inbound trains");
        }
        if (config.get("Spreadsheet Output",
            "File Outbound Field") == null
        )
        {
            config.set("Spreadsheet Output", "File Outbound Field",
            "OUT",
            "Text to use for outbound trains");
        }
        if (config.get("Spreadsheet Output",
            "File Weekday Field") == null
        )
        {
            config.set("Spreadsheet Output", "File Weekday Field",
            "M-F",
            "Text to use for weekday trains");
        }
        if (config.get("Spreadsheet Output",
            "File Saturday Field") == null
        )
        {
            config.set("Spreadsheet Output", "File Saturday Field",
            "Sat",
            "Text to use for Saturday trains");
        }
        if (config.get("Spreadsheet Output",
            "File Sunday Field") == null
        )
        {
            config.set("Spreadsheet Output", "File Sunday Field",
            "Sun",
            "Text to use for Sunday trains");
        }
        // Each rail line gets a file-name preference, empty by default, which the dialogs use to
        // prefill paths.
        RailLine rl[] = MetraRailLines.instance().getRailLines();
        for (int i = 0; i < rl.length; i++)
        {
            String name = rl[i].getName();
            if (config.get("Rail Lines", name) == null)
            {
                config.set("Rail Lines", name, "",
                "File name for " + name);
            }
        }
    }

    /**
    * Sets up the Convert to XML dialog.
    */
    private void _constructConvertXMLInterface()
    {
        _xmlParent = new JFrame();
        _xmlParent.getContentPane().setLayout(new BorderLayout());
        _xmlParent.setTitle(PROGRAM_NAME +
        ": Convert Metra schedules to XML");
        MRJDefaultBarMenu menu = createMenuBar();
        _xmlParent.setJMenuBar(menu.getMenuBar());
        WindowAdapter closer = new WindowAdapter()
        {
            public void windowClosing(WindowEvent ev)
            {
                _xmlParent.setVisible(false);
            }
        };
        _xmlParent.addWindowListener(closer);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel dialog = new JPanel(gridbag);
        JLabel label = new JLabel("Pick Metra train line: ");
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(label, c);
        dialog.add(label);
        JComboBox cb = new JComboBox(MetraRailLines.instance().
        getRailLines());
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(cb, c);
        dialog.add(cb);
        cb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ev)
            {
                if (ev.getStateChange() == ItemEvent.SELECTED)
                {
                    String name = ((RailLine)ev.
                    getItem()).getName();
                    // Pick up file location for this rail line.
                    String fileName = (String)
                    Configuration.instance().
                    get("Rail Lines", name);
                    if (fileName != null)
                    {
                        _outputSelector.getTextArea().setText(fileName);
                    }
                    else
                    {
                        _outputSelector.getTextArea().setText("");
                    }
                }
            }
        }
        );
        _xmlRailLineCB = cb;
        _outputSelector  = new TextWithFileBrowser("Output XML file: ");
        _outputSelector.setDialogType(FileDialog.SAVE);
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(_outputSelector, c);
        dialog.add(_outputSelector);
        JPanel panel = new JPanel(gridbag);
        JButton button = new JButton("Do it!");
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button, c);
        panel.add(button);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // Handle the complete get-and-convert cycle
                SwingWorker worker = new _MyConvertToXMLWorker();
                worker.start();
            }
        }
        );
        button = new JButton("Cancel");
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button, c);
        panel.add(button);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // Cancel this action
                _xmlParent.setVisible(false);
            }
        }
        );
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(panel, c);
        dialog.add(panel);

        _xmlParent.getContentPane().add(dialog);
    }

    /**
    * Sets up the interface for conversion of XML to a spreadsheet with
    * field separators of your choice.
    */
    private void _constructConvertSpreadsheetInterface()
    {
        _spreadsheetParent = new JFrame();
        _spreadsheetParent.getContentPane().setLayout(new BorderLayout());
        _spreadsheetParent.setTitle(PROGRAM_NAME +
        ": Convert XML schedules to Spreadsheets");
        MRJDefaultBarMenu menu = createMenuBar();
        _spreadsheetParent.setJMenuBar(menu.getMenuBar());
        WindowAdapter closer = new WindowAdapter()
        {
            public void windowClosing(WindowEvent ev)
            {
                _spreadsheetParent.setVisible(false);
            }
        };
        _spreadsheetParent.addWindowListener(closer);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel dialog = new JPanel(gridbag);
        JLabel label = new JLabel("Pick Metra train line: ");
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(label, c);
        dialog.add(label);
        JComboBox cb = new JComboBox(MetraRailLines.instance().
        getRailLines());
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(cb, c);
        dialog.add(cb);
        // Pick up file location for this rail line.
        cb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ev)
            {
                if (ev.getStateChange() == ItemEvent.SELECTED)
                {
                    String name = ((RailLine)ev.
                    getItem()).getName();
                    String fileName = (String)Configuration.instance().
                    get("Rail Lines", name);
                    if (fileName != null)
                    {
                        _inputSelector.getTextArea().setText(fileName);
                        // Suggest name of output spreadsheet.
                        int x = fileName.lastIndexOf(Configuration.instance().
                        get("Spreadsheet Output",
                        "File Extension Separator").toString());
                        if (x > fileName.lastIndexOf(File.separator))
                        {
                            fileName = fileName.substring(0, x + 1) +
                            Configuration.instance().
                            get("Spreadsheet Output",
                            "Spreadsheet Output Extension").toString();
                            _outputSpreadsheetSelector.getTextArea().
                            setText(fileName);
                        }
                    }
                    else
                    {
                        _inputSelector.getTextArea().setText("");
                    }
                }
            }
        }
        );
        _spreadsheetCB = cb;
        _inputSelector  = new TextWithFileBrowser("Input XML file: ");
        _inputSelector.setDialogType(FileDialog.LOAD);
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(_inputSelector, c);
        dialog.add(_inputSelector);
        _outputSpreadsheetSelector =
            new TextWithFileBrowser("Output spreadsheet file: ");
        _outputSpreadsheetSelector.setDialogType(FileDialog.SAVE);
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(_outputSpreadsheetSelector, c);
        dialog.add(_outputSpreadsheetSelector);
        JPanel panel = new JPanel(gridbag);
        JButton button = new JButton("Do it!");
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button, c);
        panel.add(button);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // Handle the complete convert-to-spreadsheet cycle
                SwingWorker worker = new _MyConvertToSpreadsheetWorker();
                worker.start();
            }
        }
        );
        button = new JButton("Cancel");
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button, c);
        panel.add(button);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // Cancel this action
                _spreadsheetParent.setVisible(false);
            }
        }
        );
        c.gridx = 0;
        c.gridy = 3;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(panel, c);
        dialog.add(panel);

        _spreadsheetParent.getContentPane().add(dialog);
    }

    /** A worker thread to convert the XML file to a spreadsheet. */
    private class _MyConvertToSpreadsheetWorker extends SwingWorker
    {
        private ProgressMonitor _monitor = null;

        public _MyConvertToSpreadsheetWorker()
        {
            // The monitor is parented to the XML window even for this conversion, and the popup
            // delay is zero so it appears at once.
            _monitor = new ProgressMonitor(_xmlParent,
                PROGRAM_NAME, "Processing schedules", 1, 3);
            _monitor.setMillisToDecideToPopup(0);
        }
        public Object construct()
        {
            Object result = null;
            try
            {
                // Read in the file from the given selected file name.
                File p = _inputSelector.getFile();
                ParseSchedule scheduleParser = new ParseSchedule(p);
                Vector   runs = null;
                Vector   stopsByStation = null;
                FileWriter fw = null;
                Vector stations = scheduleParser.getStations();

                // Generate stations in reverse order for outbound trains.
                Vector stationsReverse = new Vector();
                // Outbound sheets list stations in reverse order, so the reversed copy is built
                // once and reused for every outbound group.
                for (int i = stations.size() - 1; i >=0; i--)
                {
                    stationsReverse.add(stations.elementAt(i));
                }
                runs = scheduleParser.getRuns();
                String outFile =
                _outputSpreadsheetSelector.getFile().getAbsolutePath();
                String currentDirection = "";
                String currentDaysActive = "";
                for (int i = 0; i < runs.size(); i++)
                {
                    Run r = (Run)runs.elementAt(i);
                    // Runs are expected grouped by direction and days; each change starts a new
                    // output file, so interleaved groups would overwrite earlier files of the same
                    // name.
                    if ((currentDirection.compareTo(r.getDirection()) != 0) ||
                        (currentDaysActive.compareTo(r.getDays()) != 0)
                    )
                    {
                        // Generate output file name, since direction or days have changed.
                        currentDirection = r.getDirection();
                        currentDaysActive = r.getDays();
                        if (fw != null)
                        {
                            fw.close();
                        }
                        String   outputName = outFile;
                        // The base name is the output path without the file name's extension.
                        int x = outFile.lastIndexOf(Configuration.instance().
                        get("Spreadsheet Output",
                        "File Extension Separator").toString());
                        if (x > outFile.lastIndexOf(File.separator))
                        {
                            outputName = outFile.substring(0, x);
                        }
                        String directionFieldValue = null;
                        String daysField = null;
                        if (currentDirection.compareTo("Outbound") == 0)
                        {
                            directionFieldValue = Configuration.instance().
                            get("Spreadsheet Output",
                            "File Outbound Field").toString();
                        }
                        else
                        {
                            directionFieldValue = Configuration.instance().
                            get("Spreadsheet Output",
                            "File Inbound Field").toString();
                        }
                        if (currentDaysActive.compareTo("Weekday") == 0)
                        {
                            daysField = Configuration.instance().
                            get("Spreadsheet Output",
                            "File Weekday Field").toString();
                        }
                        else if (currentDaysActive.compareTo("Saturday") == 0)
                        {
                            daysField = Configuration.instance().
                            get("Spreadsheet Output",
                            "File Saturday Field").toString();
                        }
                        else
                        {
                            daysField = Configuration.instance().
                            get("Spreadsheet Output",
                            "File Sunday Field").toString();
                        }
                        // With the defaults, base "C:/out/UP-N" becomes "C:/out/UP-N IN M-F.txt".
                        outputName = outputName +
                        Configuration.instance().
                        get("Spreadsheet Output",
                        "File Field Separator") +
                        directionFieldValue +
                        Configuration.instance().
                        get("Spreadsheet Output",
                        "File Field Separator") +
                        daysField +
                        Configuration.instance().
                        get("Spreadsheet Output",
                        "File Extension Separator") +
                        Configuration.instance().
                        get("Spreadsheet Output",
                        "Spreadsheet Output Extension").toString();
                        // Next:  open output file; the previous one is closed above.
                        fw = new FileWriter(outputName);
                        // Header row with stations
                        fw.write("Train" + '\u00a0' + "No.\t");
                        if (currentDirection.compareTo("Outbound") == 0)
                        {
                            stopsByStation = stationsReverse;
                        }
                        else
                        {
                            stopsByStation = stations;
                        }
                        for (int j = 0; j < stopsByStation.size(); j++)
                        {
                            fw.write(stopsByStation.elementAt(j).toString());
                            if (j < (stopsByStation.size() - 1))
                            {
                                fw.write("\t");
                            }
                        }
                        fw.write("\n");
                    }
                    // Place the current Run onto the current spreadsheet.
                    fw.write(r.getNumber());
                    fw.write("\t");
                    int startAt = 0;
                    for (int j = 0; j < r.getStops().size(); j++)
                    {
                        Stop thisStop = (Stop)r.getStops().elementAt(j);
                        // Stops and stations are matched in step, and startAt only moves forward,
                        // so a stop missing from the station list uses up the remaining columns
                        // and every later stop of that run is dropped.
                        for (; startAt < stopsByStation.size(); startAt++)
                        {
                            if (stopsByStation.elementAt(startAt).toString().
                                compareTo(thisStop.getStationName()) == 0)
                            {
                                fw.write(_convertToAMPM(thisStop.getTime()));
                                fw.write("\t");
                                startAt++;
                                break;
                            }
                            else
                            {
                                fw.write("\t");
                            }
                        }
                    }
                    fw.write("\n");
                }
                // If there are no runs, fw is still null here and close throws
                // NullPointerException, which the catch only prints.
                fw.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            _monitor.close();
            return result;
        }

        /**
        * Converts a time string like "16:15" into "04:15 PM".
        *
        * @param   t   The time string in 24-hour format.
        * @return      The time string in AM/PM format.
        */
        private String _convertToAMPM(String t)
        {
            String   converted = t;
            String   result = null;
            int  hour = 0;
            int x = t.indexOf(":");
            // The hour is whatever comes before the first colon; a string with no colon makes
            // substring throw.
            hour = Integer.valueOf(t.substring(0,x)).intValue();
            if (hour > 12)
            {
                // Hours 13 to 23 become 01 to 11 PM with a leading zero, hour 0 becomes 12 AM, and
                // 12 stays as 12 PM; AM hours keep their input form, so "9:05" stays "9:05 AM"
                // without padding.
                String hours = String.valueOf(hour - 12);
                if (hours.length() == 1)
                {
                    hours = "0" + hours;
                }
                result = hours + t.substring(x) + " PM";
            }
            else if (hour == 12)
            {
                result = t + " PM";
            }
            else if (hour == 0)
            {
                String hours = "12";
                result = hours + t.substring(x) + " AM";
            }
            else
            {
                result = t + " AM";
            }
            System.out.println("Input: " + t + " Result: " + result);
            return result;
        }

        public void finished()
        {
            _xmlParent.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /** A worker thread to convert the HTML file the Metra web site to XML. */
    private class _MyConvertToXMLWorker extends SwingWorker
    {
        private ProgressMonitor _monitor = null;
        public _MyConvertToXMLWorker()
        {
            _monitor = new ProgressMonitor(_xmlParent,
                PROGRAM_NAME, "Processing schedules", 1, 3);
            _monitor.setMillisToDecideToPopup(0);
        }
        public Object construct()
        {
            Object result = null;
            int progress = 1;
            boolean isFirstTable = true;
            try
            {
                _xmlParent.setCursor(Cursor.
                getPredefinedCursor(Cursor.WAIT_CURSOR));
                FileDialog fd = null;
                // Get the picked rail line
                RailLine rl = (RailLine)_xmlRailLineCB.getSelectedItem();
                if (rl != null)
                {
                    // Process all the schedules for this rail line.
                    Vector copyTrains = new Vector();
                    Vector trains = null;
                    // The monitor counts one step per schedule plus one for writing the XML file,
                    // so the maximum is rl.size() + 1.
                    _monitor.setMaximum(rl.size() + 1);
                    for (int s = 0; s < rl.size(); s++)
                    {
                        // We have a schedule; use the URL in it to get what we need.
                        RailLineSchedule rlSchedule =
                        (RailLineSchedule)rl.elementAt(s);
                        if (rlSchedule != null)
                        {
                            _monitor.setNote("Processing " + rl.getName() +
                            " " + rlSchedule.getDirection());
                            _monitor.setProgress(progress++);
                            System.out.println("- Processing " + rl.getName() +
                                " " + rlSchedule.getDirection());
                            System.out.println("- Using URL " +
                                rlSchedule.getUrl());
                            String contents = _readWebPage(rlSchedule.getUrl());
                            // Each entry is the raw text of one pre block, and the schedule tables
                            // are read from all of them in order.
                            Vector processed = _processWebPage(contents);
                            // Only the first schedule processed supplies the station list, so the
                            // flag is cleared before reading it.
                            if (isFirstTable == true)
                            {
                                // Isolate, count, and process the stations from the first table.
                                isFirstTable = false;
                                // The line is shared by every conversion, so its stations from an
                                // earlier one are dropped first.
                                Iterator oldStations = rl.getStations();
                                while (oldStations.hasNext())
                                {
                                    oldStations.next();
                                    oldStations.remove();
                                }
                                // Station names are collected only from the first table of the
                                // first schedule, and every later schedule on the line is assumed
                                // to use the same stations.
                                String stTbl = (processed.elementAt(0)).toString();
                                BufferedReader br = new BufferedReader(new StringReader(stTbl));
                                String line = br.readLine();
                                boolean headerIsPast = false;
                                boolean atStations = false;
                                while (line != null)
                                {
                                    // The first non-blank line is the table title and is skipped;
                                    // stations start only after a line containing AM or PM, which
                                    // marks the end of the header rows.
                                    if (!_stringIsBlanks(line))
                                    {
                                        if (headerIsPast == false)
                                        {
                                            // Skip the header title line.
                                            headerIsPast = true;
                                        }
                                        else
                                        {
                                            if (atStations == true)
                                            {
                                                // Chop up each station in this line because
                                                // there may be more than one, for some days
                                                // and rail directions.
                                                String stationColumns[] = line.split("\\s+");
                                                String actualStation = null;
                                                for (int sc = 0; sc < stationColumns.length; sc++)
                                                {
                                                    if (sc == 0)
                                                    {
                                                        actualStation = stationColumns[sc];
                                                    }
                                                    else if (stationColumns[sc].startsWith("LV"))
                                                    {
                                                        break;
                                                    }
                                                    else if (stationColumns[sc].startsWith("AR"))
                                                    {
                                                        break;
                                                    }
                                                    // Following captures station names such as "(E)Clark"-type, or "Melrose"
                                                    else if (stationColumns[sc].startsWith("("))
                                                    {
                                                        actualStation = actualStation + " " + stationColumns[sc];
                                                   }
                                                    else if (stationColumns[sc].matches("[A-Za-z0-9\\@\\+\\)\\(\\.\\,]*"))
                                                    {
                                                         actualStation = actualStation + " " + stationColumns[sc];
                                                    }
                                                    else if (stationColumns[sc].startsWith("---"))
                                                    {
                                                        break;
                                                    }
                                                    else if (stationColumns[sc].startsWith("\u00f3--"))
                                                    {
                                                        break;
                                                    }
                                                    else if (stationColumns[sc].startsWith("|"))
                                                    {
                                                        break;
                                                    }
                                                    else if (stationColumns[sc].matches("[xf]*[0-9\\:]*"))
                                                    {
                                                        break;
                                                    }
                                                }
                                                rl.addStation(actualStation);
                                            }
                                            else if (line.toUpperCase().contains("AM"))
                                            {
                                                atStations = true;
                                            }

                                            else if (line.toUpperCase().contains("PM"))
                                            {
                                                atStations = true;
                                            }
                                        }
                                    }
                                    line = br.readLine();
                                }
                                br.close();
                            }
                            // We have to do the Nth table, with run numbers and schedule.
                            /* Here is a typical such table...
                            -------------------------------------------------------------------------------
                            ¦Train Number            ¦¦    631    ¦    633    ¦    633   ¦¦    635    ¦
                            ¦Days Active             ¦¦     Mon    ¦     Mon    ¦     Sat   ¦¦     Mon    ¦
                            ¦Prairie Crossing         ¦¦    5:45    ¦    6:00    ¦    6:30   ¦¦    6:15    ¦
                            ¦PM 5:45 PM               ¦¦            ¦           ¦          ¦¦            ¦
                            ¦Grayslake                ¦¦    5:50    ¦    6:05    ¦    6:35   ¦¦    6:20    ¦
                            ¦PM 5:50 PM               ¦¦            ¦           ¦          ¦¦            ¦
                            ¦ Washington/Milwaukee    ¦¦            ¦           ¦   (M)7:05  ¦¦            ¦
                            ¦PM                       ¦¦            ¦           ¦   5:05 PM  ¦¦            ¦
                            ¦ North Central Service   ¦¦            ¦           ¦   (E)7:07  ¦¦            ¦
                            ¦PM                       ¦¦            ¦           ¦   5:07 PM  ¦¦            ¦
                            -------------------------------------------------------------------------------
                            */
                            Vector mRuns = new Vector();
                            Vector sRuns = new Vector();
                            trains = new Vector();
                            int runInSet = 0;

                            // Regardless of the table and/or type of day active, we need to accumulate the
                            // *whole* set of runs - *then* prune out those not really running...
                            for (int index = 0; index < processed.size(); index++)
                            {
                                System.out.println("- Start processing raw table " + index);
                                int line_num = 1;
                                String schedule_table = (processed.elementAt(index)).toString();
                                boolean train_numbers_read = false;
                                boolean schedules_read = false;
                                BufferedReader schedule_reader = new BufferedReader(new StringReader(schedule_table));
                                String schedule_line = schedule_reader.readLine();
                                int runNumberCounter = 0;
                                while (schedule_line != null)
                                {
                                    if (!_stringIsBlanks(schedule_line))
                                    {
                                        // The first line processed has to have the train numbers in it.
                                        if (train_numbers_read == false)
                                        {
                                            System.out.println("- Processing run numbers");
                                            // runInSet is the index in trains where this table's
                                            // runs begin; since trains is shared across all tables
                                            // of a schedule, a second table's first train number
                                            // lands at trains.size(), e.g. after 5 runs the next
                                            // table's runs start at index 5.
                                            runInSet = trains.size();
                                            if (runInSet < 0)
                                            {
                                                runInSet = 0;
                                            }
                                            runNumberCounter = runInSet;
                                            String tokens[] = schedule_line.split("\\s+");
                                            // If tokens includes "RAV", join it with the following token and eliminate
                                            // the extra token which now follows it.
                                            for (int tk = 0; tk < tokens.length; tk++)
                                            {
                                                // "RAV" and the token after it are one train number
                                                // split by whitespace, so they are rejoined and the
                                                // array is shortened by one; this reads tokens[tk +
                                                // 1], so "RAV" as the last token throws
                                                // ArrayIndexOutOfBoundsException.
                                                if (tokens[tk].compareTo("RAV") == 0)
                                                {
                                                    tokens[tk] = tokens[tk] + " " + tokens[tk + 1];
                                                    for (int nt = tk + 2; nt < tokens.length; nt++)
                                                    {
                                                        tokens[nt - 1] = tokens[nt];
                                                    }
                                                    String newtk[] = new String[tokens.length - 1];
                                                    for (int nt = 0; nt < newtk.length; nt++)
                                                    {
                                                        newtk[nt] = tokens[nt];
                                                    }
                                                    tokens = newtk;
                                                }
                                            }
                                            System.out.println("Train numbers = " + tokens.length);
                                            // Have tokens, process them as Trains.
                                            // Ignore #0, it's the literal "Train Number".
                                            for (int tk = 0; tk < tokens.length; tk++)
                                            {
                                                if (tk > 0)
                                                {
                                                    System.out.println("Train number[" + tk + "] = " + tokens[tk]);
                                                    TrainSchedule t = new TrainSchedule();
                                                    t.setTrainNumber(tokens[tk]);
                                                    t.setTrainLine(rlSchedule.getName());
                                                    String dir = rlSchedule.getDirection();
                                                    // The day and direction codes come from the
                                                    // schedule's direction text: 1, 2 and 3 for Weekday,
                                                    // Saturday and Sunday, 1 and 2 for Inbound and
                                                    // Outbound. A text matching none of them leaves the
                                                    // field as TrainSchedule left it, and the pruning
                                                    // below then treats such a run as neither weekday
                                                    // nor Saturday.
                                                    if (dir.startsWith("Weekday"))
                                                    {
                                                        t.setDaysActive(1);
                                                    }
                                                    else if (dir.startsWith("Saturday"))
                                                    {
                                                        t.setDaysActive(2);
                                                    }
                                                    else if (dir.startsWith("Sunday"))
                                                    {
                                                        t.setDaysActive(3);
                                                    }
                                                    if (dir.endsWith("Inbound"))
                                                    {
                                                        t.setDirection(1);
                                                    }
                                                    else if (dir.endsWith("Outbound"))
                                                    {
                                                        t.setDirection(2);
                                                    }
                                                    trains.add(t);
                                                }
                                            }
                                            // At this point, trains hold TrainSchedule objects ready to get stops added
                                            // with addScheduleElement where we just set the line and number per train.
                                            train_numbers_read = true;
                                        }
                                        // The second line processed is the one that tells AM or PM, with some
                                        // strings also tagged with a "B" at the end or at the beginning, which
                                        // DO NOT matter.  We generate a lot of blank tokens, which we'll skip.
                                        // Blanks arise from (presumably):  "  |  |"  (double field separator).
                                        else if (schedules_read == false)
                                        {
                                            // If we get here and the schedule line does NOT contain an AM or PM,
                                            // then it signifies the end of that particular train set; we process
                                            // the known M-F and SAT columns getting the associated run numbers.
                                            if (schedule_line.toUpperCase().contains("AM") ||
                                                (schedule_line.toUpperCase().contains("PM"))
                                            )
                                            {
                                                System.out.println("- Processing AM/PM indicators");
                                                System.out.println("Indicator line is " + schedule_line);
                                                String indicators[] = schedule_line.split("\\s+");
                                                System.out.println("runNumberCounter = " + runNumberCounter);
                                                System.out.println("Size = " + trains.size());
                                                System.out.println("Indicators = " + indicators.length);
                                                if (indicators.length > 0)
                                                {
                                                    int aps_processed = runNumberCounter;
                                                    // schedule_line should have a series of name/value pairs - processing by split
                                                    // on field separator.
                                                    // Following ignores #0, which is the literal "Days Active".
                                                    for (int x = 0; x < indicators.length; x++)
                                                    {
                                                        if (x > 0)
                                                        {
                                                            // Marker tokens can carry a leading "B", a trailing
                                                            // "/B" or a trailing "#"; these are trimmed to the
                                                            // first two characters so "AM/B" or "PM#" compare
                                                            // equal to "AM" or "PM". Tokens that still differ
                                                            // are skipped without consuming a train slot.
                                                            if (indicators[x].toUpperCase().startsWith("B"))
                                                            {
                                                                indicators[x] = indicators[x].substring(1);
                                                                System.out.println("modified indicator to " + indicators[x]);
                                                            }
                                                            if (indicators[x].toUpperCase().endsWith("/B"))
                                                            {
                                                                indicators[x] = indicators[x].substring(0, 2);
                                                                System.out.println("modified indicator to " + indicators[x]);
                                                            }
                                                            if (indicators[x].toUpperCase().endsWith("#"))
                                                            {
                                                                indicators[x] = indicators[x].substring(0, 2);
                                                                System.out.println("modified indicator to " + indicators[x]);
                                                            }
                                                            if (indicators[x].toUpperCase().compareTo("PM") == 0)
                                                            {
                                                                System.out.println("Index = " + aps_processed + ", indicator = " + indicators[x]);
                                                                TrainSchedule ts = (TrainSchedule)trains.elementAt(aps_processed);
                                                                ts.setIndicator(indicators[x]);
                                                                aps_processed++;
                                                            }
                                                            else if (indicators[x].toUpperCase().compareTo("AM") == 0)
                                                            {
                                                                System.out.println("Index = " + aps_processed + ", indicator = " + indicators[x]);
                                                                TrainSchedule ts = (TrainSchedule)trains.elementAt(aps_processed);
                                                                ts.setIndicator(indicators[x]);
                                                                aps_processed++;
                                                            }
                                                        }
                                                    }
                                                    schedules_read = true;
                                                }
                                            }
                                            else
                                            {
                                                // Have Days Active anchors for each block of trains.  If it exists, take note of the
                                                // run numbers for future weekday or Saturday pairing after all runs processed.
                                                String days_active[] = schedule_line.split("\\s+");
                                                // Days Active columns line up with this table's runs
                                                // starting at runInSet; each column after the label
                                                // advances day_counter whether or not it names Mon
                                                // or Sat, so positions stay aligned with trains.
                                                int day_counter = runInSet;
                                                // Following ignores #0, which is the literal "Days Active".
                                                for (int x = 0; x < days_active.length; x++)
                                                {
                                                    if (x > 0)
                                                    {
                                                        if (days_active[x].contains("Mon"))
                                                        {
                                                            TrainSchedule ts = (TrainSchedule)trains.elementAt(day_counter);
                                                            mRuns.add(ts.getTrainNumber());
                                                        }
                                                        else if (days_active[x].contains("Sat"))
                                                        {
                                                            TrainSchedule ts = (TrainSchedule)trains.elementAt(day_counter);
                                                            sRuns.add(ts.getTrainNumber());
                                                        }
                                                        day_counter++;
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // Have schedule line
                                            // Schedule looks like below; one character run numbered, no other fields.
                                            // ********************************************************
                                            // Prairie Crossing         5:45 AM        6:00 AM        6:30 AM        6:15 AM        7:15 AM
                                            //               LV          5:45 PM        6:00 PM        6:30 PM        6:15 PM        7:15 PM
                                            // Grayslake                5:50 AM        6:05 AM        6:35 AM        6:20 AM        7:20 AM
                                            //               LV          5:50 PM        6:05 PM        6:35 PM        6:20 PM        7:20 PM
                                            // Washington/Milwaukee    |              |              |              |             7:50A
                                            //               AR        |              |              |              |             7:02P #
                                            // North Central Service    xx            xx             xx                            f
                                            // Vernon Hills            |              |              |             6:06A          |  7:56A
                                            //               LV        |              |              |             6:06A          |  7:56A
                                            // North Central Service

                                            // Station names such as "North Central Service" or "Crystal Lake (EZ)" span several
                                            // tokens, which are joined into one name.
                                            System.out.println("- Processing schedule line");
                                            // Tokens are whitespace-separated, so a multi-word
                                            // station name arrives as several tokens and is
                                            // rebuilt in "aggregate"; every word that matches the
                                            // name pattern or starts with "(" is appended, and
                                            // every time, "---", "ó--" or "|" token advances
                                            // runNumberCounter by one so the next time lands on
                                            // the next run's column.
                                            String sline_tokens[] = schedule_line.split("\\s+");
                                            String aggregate = null;
                                            // sline_tokens[0] is the start of the station name.
                                            for (int j = 0; j < sline_tokens.length; j++)
                                            {
                                                if (j == 0)
                                                {
                                                    // Station name, so set aggregate and don't treat as schedule stop.
                                                    aggregate = sline_tokens[j];
                                                }
                                                else if (sline_tokens[j].startsWith("LV"))
                                                {
                                                    // Don't do anything.
                                                }
                                                else if (sline_tokens[j].startsWith("AR"))
                                                {
                                                    // Don't do anything.
                                                }
                                                // Following captures station names such as "(E)Clark"-type, or "Melrose"
                                                else if (sline_tokens[j].startsWith("("))
                                                {
                                                     aggregate = aggregate + " " + sline_tokens[j];
                                                }
                                                else if (sline_tokens[j].matches("[A-Za-z0-9\\@\\+\\)\\(\\.\\,]*"))
                                                {
                                                     aggregate = aggregate + " " + sline_tokens[j];
                                                }
                                                else if (sline_tokens[j].startsWith("---"))
                                                {
                                                    // No stop for this run; move on to the next run.
                                                    runNumberCounter++;
                                                }
                                                else if (sline_tokens[j].startsWith("\u00f3--"))
                                                {
                                                    // Same as the "---" token.
                                                    runNumberCounter++;
                                                }
                                                else if (sline_tokens[j].startsWith("|"))
                                                {
                                                    // No stop for this run; move on to the next run.
                                                    runNumberCounter++;
                                                }
                                                else if (sline_tokens[j].matches("[xf]*[0-9\\:]*"))
                                                {
                                                    // Times
                                                    if (sline_tokens[j].startsWith("x"))
                                                    {
                                                        sline_tokens[j] =
                                                        sline_tokens[j].substring(1);
                                                    }
                                                    else if (sline_tokens[j].startsWith("f"))
                                                    {
                                                        sline_tokens[j] =
                                                        sline_tokens[j].substring(1);
                                                    }
                                                    // Times carry no AM/PM of their own, so the run's
                                                    // indicator from the AM/PM row is appended before
                                                    // parsing with "h:mm a"; a leading "x" or "f" flag
                                                    // is dropped first, e.g. "x5:45" with indicator "PM"
                                                    // parses as "5:45 pm".
                                                    DateFormat df = new SimpleDateFormat("h:mm a");
                                                    df.setLenient(true);
                                                    TrainSchedule ts = (TrainSchedule)trains.elementAt(runNumberCounter);
                                                    if (ts.getIndicator().compareTo("AM") == 0)
                                                    {
                                                        sline_tokens[j] = sline_tokens[j] + " am";
                                                    }
                                                    else
                                                    {
                                                        sline_tokens[j] = sline_tokens[j] + " pm";
                                                    }
                                                    // DateFormat.parse throws ParseException rather than
                                                    // returning null for unparseable text, so a
                                                    // malformed time aborts the whole conversion through
                                                    // the outer catch.
                                                    Date d = df.parse(sline_tokens[j]);
                                                    if (d == null)
                                                    {
                                                        System.err.println("failed to get time");
                                                    }
                                                    else
                                                    {
                                                        // Compare d to previous stop, if there is one!
                                                        Collection ssSet = ts.getSchedule();
                                                        if (ssSet.size() > 0)
                                                        {
                                                            TrainScheduleElement tse = null;
                                                            Iterator iter = ssSet.iterator();
                                                            // The collection is walked to its end to reach the
                                                            // last stop added so far; the new time is compared
                                                            // against that previous stop only.
                                                            for (int z = 0; z < ssSet.size(); z++)
                                                            {
                                                                tse = (TrainScheduleElement)iter.next();
                                                            }
                                                            if (tse != null)
                                                            {
                                                                Date prev = tse.getTime();
                                                                // A time earlier than the previous stop means the
                                                                // run crossed noon or midnight with a stale
                                                                // indicator, so 12 hours are added; e.g. previous
                                                                // 11:50 AM and parsed 12:05 AM become 12:05 PM.
                                                                if (prev.after(d))
                                                                {
                                                                    Calendar cal = Calendar.getInstance();
                                                                    cal.setTime(d);
                                                                    cal.add(Calendar.HOUR, 12);
                                                                    d = cal.getTime();
                                                                }
                                                                else
                                                                {
                                                                    // See if hours between d and prev > 10.  If so, the
                                                                    // date instance is wrong.  Perhaps.
                                                                    Calendar cal = Calendar.getInstance();
                                                                    cal.setTime(prev);
                                                                    // Calendar.HOUR is the 0-11 hour of the half-day, so
                                                                    // this compares clock hours ignoring AM/PM; a drop
                                                                    // of more than 10 hours, e.g. previous 11 and
                                                                    // current 0, is taken as a missing half-day shift
                                                                    // and 12 hours are added.
                                                                    int hours = cal.get(Calendar.HOUR);
                                                                    cal.setTime(d);
                                                                    hours = hours - cal.get(Calendar.HOUR);
                                                                    if (hours > 10)
                                                                    {
                                                                        cal.add(Calendar.HOUR, 12);
                                                                        d = cal.getTime();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        TrainScheduleElement e = new TrainScheduleElement();
                                                        e.setStation(aggregate);
                                                        e.setTime(d);
                                                        ts.addScheduleElement(e);
                                                    }
                                                    // A stop has taken place, so move on to the next run.
                                                    runNumberCounter++;
                                                }
                                            }
                                        }
                                    }
                                    schedule_line = schedule_reader.readLine();
                                    line_num++;
                                    // The column cursor is reset to the first run of the current
                                    // set after every line, so each schedule line starts matching
                                    // times from that set's first train again.
                                    runNumberCounter = runInSet;
                                }
                            }
                            // At this point, we have mRuns and sRuns Vector objects of Strings that are the train numbers
                            // for M-F and Saturday.  The runs go lowest to highest, as you'd expect, mapping directly to
                            // the list which is now held in trains.  Have schedules for Monday and Saturday.  Assumed
                            // Sunday is that which is non Monday nor Saturday.
                            for (int i = 0; i < mRuns.size(); i++)
                            {
                                System.out.println("M-F run number: " + mRuns.elementAt(i));
                            }
                            for (int i = 0; i < sRuns.size(); i++)
                            {
                                System.out.println("Sat run number: " + sRuns.elementAt(i));
                            }
                            // Prune the list only when both Mon and Sat run numbers are known.
                            if ((mRuns.size() > 0) && (sRuns.size() > 0))
                            {
                                // Prune trains of stuff we can't place as Mon-only nor Sat-only
                                Iterator iter = trains.iterator();
                                while (iter.hasNext())
                                {
                                    TrainSchedule ts = (TrainSchedule)iter.next();
                                    boolean found = false;
                                    if (ts.getDaysActive() == 1)
                                    {
                                        for (int x = 0; x < mRuns.size(); x++)
                                        {
                                            if (ts.getTrainNumber().compareTo(mRuns.elementAt(x).toString()) == 0)
                                            {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    else if (ts.getDaysActive() == 2)
                                    {
                                        for (int x = 0; x < sRuns.size(); x++)
                                        {
                                            if (ts.getTrainNumber().compareTo(sRuns.elementAt(x).toString()) == 0)
                                            {
                                                found = true;
                                                break;
                                            }
                                        }
                                   }
                                   if (found == false)
                                   {
                                        iter.remove();
                                   }
                                }
                            }
                        }
                        // Now have each line in a reduced List of TrainSchedule items ready to add.
                        for (int i = 0; i < trains.size(); i++)
                        {
                            copyTrains.add(trains.elementAt(i));
                        }
                    }
                    // Write a single XML file of all runs on this one line.
                    _monitor.setNote("Writing XML file for " + rl.getName());
                    _monitor.setProgress(progress++);
                    SerializeSchedule save = new SerializeSchedule(rl, copyTrains);
                    String xml = save.toXML();
                    File p = _outputSelector.getFile();
                    // The output is written with the platform default encoding.
                    FileWriter writer = new FileWriter(p);
                    writer.write(xml);
                    writer.close();
                    // Record the file name in the preferences.
                    String name = rl.getName();
                    // The written path is stored as this rail line's file, so both dialogs prefill
                    // it the next time this line is picked.
                    Configuration.instance().set("Rail Lines", name,
                    p.getAbsolutePath(),
                    "File name for " + name + " updated");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                DisplayException.instance().
                displayException(null, e,
                "Error parsing Metra input HTML or writing XML output");
            }
            _monitor.close();
            return result;
        }
        public void finished()
        {
            _xmlParent.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
    * A listener that handles the menu selection that converts Metra HTML
    * schedules to XML.
    */
    private class _ConvertToXMLListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Handle the rail line schedule to XML conversion process.
            JOptionPane.setRootFrame(_xmlParent);
            // Re-do UI, resize it to fit...
            _xmlParent.pack();
            // Set the dialog visible
            _xmlParent.setVisible(true);

            // Force a selection change so the file name gets filled in.
            _xmlRailLineCB.setSelectedIndex(0);
            SwingUtilities.invokeLater(new _SelectRunnable(_xmlRailLineCB));
        }
   }

    /** A runnable that re-selects the first item of a CB so its listeners fire. */
    private class _SelectRunnable implements Runnable
    {
        private JComboBox _box = null;
        public _SelectRunnable(JComboBox box)
        {
            _box = box;
        }
        public void run()
        {
            // The selection is cleared and then set again so an ItemEvent SELECTED fires even when
            // index 0 is already selected; setting the same index alone fires no selection event.
            _box.setSelectedIndex(-1);
            _box.setSelectedIndex(0);
        }
    }

    /**
    * A listener that handles the menu selection that converts XML to a
    * spreadsheet, using the preferences dialog to pick the extension
    * separator, etc.
    */
    private class _ConvertToSpreadsheetListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Handle the rail line schedule to spreadsheet conversion process.
            JOptionPane.setRootFrame(_spreadsheetParent);
            // Re-do UI, resize it to fit...
            _spreadsheetParent.pack();
            // Set the dialog visible
            _spreadsheetParent.setVisible(true);

            // Force a selection change so the file names get filled in.
            _spreadsheetCB.setSelectedIndex(0);
            SwingUtilities.invokeLater(new _SelectRunnable(_spreadsheetCB));
        }
   }

    /**
    * Opens a connection to the given URL, reads the web page and returns it
    * as a String.
    *
    * @param
    * theURL   The URL we are to read and return as a String.
    * @return   The HTML of the entire web page as a String.
    * @exception IOException if the page cannot be opened or read.
    */
    private String _readWebPage(URL theURL) throws IOException
    {
        // Open an input stream and wrap it in an InputStreamReader and
        // BufferedReader.  This may fail with IOException, in which case
        // just return it.
        InputStream to_metraHTML = theURL.openConnection().getInputStream();
        BufferedReader from_metraHTML = new BufferedReader
        (new InputStreamReader(to_metraHTML));
        // Read the entire page into a stringBuffer.
        StringBuffer metraHTML = new StringBuffer();
        String line = from_metraHTML.readLine();
        while (line != null)
        {
            // readLine strips line terminators, so a newline is appended to keep the page's line
            // structure, which the table parsing depends on.
            metraHTML.append(line);
            metraHTML.append("\n");
            line = from_metraHTML.readLine();
        }
        // Convert metraHTML to a String, close reader, and return HTML.
        String pageContent = metraHTML.toString();
        from_metraHTML.close();
        return pageContent;
    }

    /**
    * Analyze the HTML document for each table on it.  Each table contains
    * schedules for the day type and particular direction desired.  The
    * content between the pre tags is collected, one entry per table.
    *
    * @param
    * page_content    The HTML content string.
    * @return
    * Vector of StringBuffer items, one for each Metra HTML table.
    * @exception ParserException from ParserUtils.createParserParsingAnInputString
    * @exception IOException from StringWriter
    */
    private Vector _processWebPage(String page_content) throws ParserException,
    UnsupportedEncodingException,
    IOException
    {
        /* The HTML is a set of tables in <pre> tags, one for each
        * day type and direction combination, so we use a real parser to
        * get at the informative parts of the HTML.
        */
        Lexer lexer = ParserUtils.createParserParsingAnInputString(page_content).
        getLexer();
        Node node = lexer.nextNode();
        boolean wrap_it_up = false;
        Vector processed_tables = new Vector(3);
        StringWriter sw = null;
        // Find all the pre tags and get all nodes in between.
        while (node != null)
        {
            // The lexer yields tags as their inner text, so "pre" and "/pre" mark a table's start
            // and end; an "hr" tag also ends a table, so a block left open by a missing "/pre"
            // still gets stored.
            if (node.getText().compareTo("pre") == 0)
            {
                System.out.println("- Starting processing pre tag content");
                // Build a StringWriter inside the pre tags only;
                wrap_it_up = true;
                sw = new StringWriter();
            }
            else if (node.getText().compareTo("/pre") == 0)
            {
                System.out.println("- Ending processing pre tag content");
                // Obtain the StringWriter string and store it away.
                if (wrap_it_up == true)
                {
                    sw.close();
                    // The StringBuffer itself is stored, not a String, and callers read it through
                    // toString.
                    processed_tables.add(sw.getBuffer());
                    sw = null;
                    wrap_it_up = false;
                }
            }
            else if (node.getText().startsWith("hr"))
            {
                System.out.println("- Ending processing hr tag content");
                // Obtain the StringWriter string and store it away.
                if (wrap_it_up == true)
                {
                    sw.close();
                    processed_tables.add(sw.getBuffer());
                    sw = null;
                    wrap_it_up = false;
                }
            }
            else if (node.getText().compareTo("b") == 0)
            {
                // Do nothing.
            }
            else if (node.getText().compareTo("/b") == 0)
            {
                // Do nothing.
            }
            else if (node.getText().compareTo("h4") == 0)
            {
                // Do nothing.
            }
            else if (node.getText().compareTo("/h4") == 0)
            {
                // Do nothing.
            }
            else if (wrap_it_up == true)
            {
                // Node is part of a pre tagged pair, put in writer.
                if (sw == null)
                {
                    System.err.println("No writer!");
                }
                else if (node == null)
                {
                    System.err.println("No node!");
                }
                else
                {
                    sw.write(node.getText());
                }
            }

            // Get the next node
            node = lexer.nextNode();
        }
        return processed_tables;
    }

    /*
    * Utility method to test whether a string is all blanks.
    */
    private boolean _stringIsBlanks(String s)
    {
        boolean allBlanks = true;
        for (int i = 0; i < s.length(); i++)
        {
            // Only spaces and newlines count as blank; a tab or a non-breaking space makes a line
            // non-blank.
            if ((s.charAt(i) != ' ') && (s.charAt(i) != '\n'))
            {
                allBlanks = false;
                break;
            }
        }
        return allBlanks;
    }
}
