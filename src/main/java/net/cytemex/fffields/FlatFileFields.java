/*
 * Builds the main window of a desktop tool that loads a flat file into an FFFieldSelector and
 * reads or writes an XML description of its fields. The constructor sets up the shared Swing menu
 * helper, the frame, online help and the menus, then shows an empty placeholder panel sized like
 * an empty selector and placed where the saved preferences say. Menu actions move the window
 * between states: opening a flat file replaces the placeholder or previous selector and enables
 * Open..., Save As... and Close; opening or saving a description records its path and enables
 * Save; Close disables all four. On exit the window position and width are written back to the
 * configuration under the WINDOW topic.
 */
package net.cytemex.fffields;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;

public class FlatFileFields
{
  /**
   * Help IDs are attached to menu items by label through setHelpId; HELP_SET_ is a resource path
   * resolved by HelpSet.findHelpSet.
   */
  private static final String PROGRAM_NAME_ = "FlatFileFields";
  private static final String BASE_TITLE = PROGRAM_NAME_ + ": ";
  private static final String HELP_ID_FILE_OPEN_ = "HowToLoad_a_Flat_File";
  private static final String HELP_ID_FILE_SAVE_ = "How To" + "Save_a_Description_File";
  private static final String HELP_ID_FILE_SAVE_AS_ = "How To" + "Save_a_Description_File";
  private static final String HELP_SET_ = "net/cytemex/fffields/help/FlatFileFields.hs";

  // Properties
  private static final String WIDTH_ = "WIDTH";
  /**
   * X_, Y_ and WIDTH_ are keys under WINDOW_TOPIC_; initialize_ reads them and exitApplication_
   * writes them, so both sides must keep using the same keys.
   */
  private static final String X_ = "X";
  private static final String Y_ = "Y";
  private static final int FONT_SIZE = 12;
  private static final String WINDOW_TOPIC_ = "WINDOW";

  // Root frame
  private JFrame frame_ = null;
  
  /**
   * Null until a flat file is opened and again after Close; openDescriptionFile_ and
   * exitApplication_ test it before use.
   */
  private FFFieldSelector selector_ = null;
  /**
   * Placeholder shown before the first flat file; createSelector_ removes it and sets it to null,
   * and nothing here creates it again.
   */
  private JPanel holder_ = null;
  /**
   * Path of the last opened or saved description; while null, Save falls through to Save As.
   */
  private String descriptionFile_ = null;
  
  private HelpSet helpSet_ = null;
  private HelpBroker helpBroker_ = null;

  private boolean initialized_ = false;

	/**
	 * Owns the menu bar; menu items are addressed everywhere by their label strings.
	 */
	private InitializeSwing _swingInit = null;
	private AboutBox _box = null;

  public FlatFileFields (String[] args)
  {
    if (!initialized_) {
      // A failure here is only printed, and construction goes on using _swingInit.
      try {
        _swingInit = new InitializeSwing();
        _swingInit.setProgramName(PROGRAM_NAME_);
        _swingInit.initialize();
        initialized_ = true;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    WindowAdapter windowListener = new WindowAdapter ()
    {
      public void windowClosing(WindowEvent e) {
        exitApplication_ ( 0 );
      }
	  };

		FontManager.instance();
		
    frame_ = new JFrame ( BASE_TITLE );
    // The preferences dialog belongs to the frame, so it is set up once the frame exists.
    EditConfiguration.instance().setup(frame_, BASE_TITLE + "Preferences");
    frame_.addWindowListener ( windowListener );
    frame_.getAccessibleContext().setAccessibleDescription ( "Create or edit a flat file description" );
    setIcon_();

    // Option panes shown with a null parent will now be centred on this frame.
    JOptionPane.setRootFrame(frame_);

    // Help must be initialized before the menus, because the With Context item captures
    // helpBroker_ when it is built; reversing these calls would hand it null.
    initializeHelp_();

    _addMenuItems();

    frame_.setJMenuBar ( _swingInit.getMenuBar() );

    frame_.getContentPane().setLayout ( new BorderLayout() );
    // Must follow setLayout, since initialize_ adds holder_ at BorderLayout.CENTER.
    initialize_();
    frame_.setCursor ( Cursor.getPredefinedCursor ( Cursor.DEFAULT_CURSOR ) );
    frame_.pack();
    frame_.show();
    frame_.validate();
    frame_.repaint();
  }

  private void setIcon_()
  {
    Class cls = getClass();
    // The icon is looked up as a resource relative to this class's package.
    ImageIcon icon = new ImageIcon(cls.getResource("16x16icon.gif"));

    if (icon != null) {
      if (icon.getImage() != null) {
        frame_.setIconImage(icon.getImage());
      }
      else {
        System.out.println("Failed to load valid icon");
      }
    }
    else {
      System.out.println("Failed to create icon");
    }
  }

  /**
   * Sizes and places the placeholder: setDefaultSize_ gives the empty-selector size, then the
   * saved width replaces only the width while the height is kept. Example: stored width 640 and a
   * default of 300x200 give 640x200. Stored values are cast to Integer, so the configuration must
   * hold Integers under these keys.
   */
  private void initialize_()
  {
    holder_ = new JPanel();
    setDefaultSize_();
    Configuration.instance().setProgramName(PROGRAM_NAME_);
    Integer width = (Integer) Configuration.instance().get(WINDOW_TOPIC_, WIDTH_);
    Integer x = (Integer) Configuration.instance().get(WINDOW_TOPIC_, X_);
    Integer y = (Integer) Configuration.instance().get(WINDOW_TOPIC_, Y_);

    // With no saved settings the window opens at (5, 5) with width 300.
    if (x == null) {
      x = new Integer(5);
    }

    if (y == null) {
      y = new Integer(5);
    }

    if (width == null) {
      width = new Integer(300);
    }

    Dimension size = holder_.getPreferredSize();
    size.width = width.intValue();
    holder_.setPreferredSize(size);

    Point pt = frame_.getLocation();
    pt.x = x.intValue();
    pt.y = y.intValue();
    frame_.setLocation(pt);

    frame_.getContentPane().add(holder_, BorderLayout.CENTER);
  }

  // Gives the placeholder panel the size of an empty selector.
  private void setDefaultSize_()
  {
    FFFieldSelector selector  = new FFFieldSelector(FONT_SIZE);

    // The selector is added and packed so its preferred size is computed inside the real content
    // pane, then removed so only holder_ is shown.
    frame_.getContentPane().add ( selector, BorderLayout.CENTER );
    frame_.pack();
    holder_.setPreferredSize(selector.getPreferredSize());
    frame_.getContentPane().remove(selector);
  } 

  /**
   * Replaces whatever is shown with a new selector for filePath while keeping the current width.
   * On the first open the width comes from holder_; on later opens the old selector's size
   * overrides it. The height always comes from the new selector, e.g. old 640x400 and new
   * preferred 300x250 give 640x250.
   */
  private void createSelector_ ( String filePath )
  {
    Dimension dim = null;

    if (holder_ != null) {
      dim = holder_.getSize();
      frame_.getContentPane().remove(holder_);
      holder_ = null;
    }

    if (selector_ != null) {
      dim = selector_.getSize();
      _close();
    }

    selector_ = new FFFieldSelector(FONT_SIZE);
    // The file is loaded before the selector is added so the following pack sees its real
    // preferred size.
    selector_.flatFileInput ( filePath );
    frame_.getContentPane().add ( selector_, BorderLayout.CENTER );

    if (dim != null)
    {
        dim.height = selector_.getPreferredSize().height;
        selector_.setPreferredSize(dim);
    }

    frame_.pack();
  }

  private void openFlatFile_ ()
  {
    // Wait cursor while the dialog is up; it is reset to default afterwards whether or not a file
    // was chosen.
    frame_.setCursor ( Cursor.getPredefinedCursor ( Cursor.WAIT_CURSOR ) );
    // The chooser is a shared instance, so each dialog sets hiding, mode, type and title again
    // rather than relying on earlier settings.
    JFileChooser chooser = FileChooserSingleton.instance();
    chooser.setFileHidingEnabled(false);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    chooser.setDialogTitle(PROGRAM_NAME_+": Open Flat File");

    // A null approve text leaves the button label to the dialog type.
    int returnVal = chooser.showDialog(frame_, null);

    if( returnVal == JFileChooser.APPROVE_OPTION ) {
      File selectedFile = chooser.getSelectedFile();
      frame_.setTitle(BASE_TITLE + selectedFile.getName());
      createSelector_(selectedFile.getAbsolutePath());
      // A new flat file drops any description path, so Save stays disabled until a description is
      // opened or saved through Save As.
      descriptionFile_ = null;
      _swingInit.enableMenuItem("Open...");
      _swingInit.enableMenuItem("Save As...");
      _swingInit.enableMenuItem("Close");
      _swingInit.disableMenuItem("Save");
    }

    frame_.setCursor ( Cursor.getPredefinedCursor ( Cursor.DEFAULT_CURSOR ) );
  }

  private void openDescriptionFile_()
  {
    // Does nothing without a selector; the Open... item is enabled only after a flat file has been
    // opened.
    if (selector_ != null) {
      JFileChooser chooser = FileChooserSingleton.instance();
      chooser.setFileHidingEnabled(false);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.setDialogType(JFileChooser.OPEN_DIALOG);
      chooser.setDialogTitle(PROGRAM_NAME_+": Open Description File");

      int returnVal = chooser.showDialog(frame_, null);

      if( returnVal == JFileChooser.APPROVE_OPTION ) {
        File selectedFile = chooser.getSelectedFile();
        descriptionFile_ = selectedFile.getAbsolutePath();
        selector_.loadDescriptionAsXML(descriptionFile_);
        _swingInit.enableMenuItem("Save");
        frame_.repaint();
      }
    }
  }
  
  private void saveDescription_()
  {
    // descriptionFile_ is set only by opening or saving a description, so the first save of a new
    // layout goes through the Save As dialog.
    if (descriptionFile_ != null) {
      selector_.saveDescriptionAsXML(descriptionFile_);
      frame_.repaint();
    }
    else {
      saveDescriptionAs_();
    }
  }

  /**
   * Uses selector_ without a null check and relies on Save As... being enabled only while a
   * selector exists.
   */
  private void saveDescriptionAs_()
  {
    frame_.setCursor ( Cursor.getPredefinedCursor ( Cursor.WAIT_CURSOR ) );
    JFileChooser chooser = FileChooserSingleton.instance();
    chooser.setFileHidingEnabled(false);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setDialogTitle(PROGRAM_NAME_+": Save Description File");

    int returnVal = chooser.showDialog(frame_, null);

    if( returnVal == JFileChooser.APPROVE_OPTION ) {
      File selectedFile = chooser.getSelectedFile();
      descriptionFile_ = selectedFile.getAbsolutePath();
      selector_.saveDescriptionAsXML(descriptionFile_);
      _swingInit.enableMenuItem("Save");
      frame_.repaint();
    }

    frame_.setCursor ( Cursor.getPredefinedCursor ( Cursor.DEFAULT_CURSOR ) );
  }

  private void exitApplication_ ( int status )
  {
    try {
      Configuration configuration = Configuration.instance();
      // Width stays -1 when neither a selector nor the placeholder exists, as after Close.
      int width = -1;

      if (selector_ != null) {
        width = selector_.getSize().width;
      }
      else if (holder_ != null) {
        width = holder_.getSize().width;
      }

      Point pt = frame_.getLocation();
      int x = pt.x;
      int y = pt.y;
      configuration.set(WINDOW_TOPIC_, X_, new Integer(x), "Window X location");
      configuration.set(WINDOW_TOPIC_, Y_, new Integer(y), "Window Y location");
      configuration.set(WINDOW_TOPIC_, WIDTH_, new Integer(width), "Window width");
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    System.exit(status);
  }

  private void initializeHelp_()
  {
   /*
    *  Creates a new help broker and initializes the help.
    */
    try {
      // Create a URL that is a pointer to the helpset.
      URL url = HelpSet.findHelpSet(null, HELP_SET_);
      helpSet_ = new HelpSet(null, url);
      helpBroker_ = helpSet_.createHelpBroker();

      if (frame_ != null) {
        // Binds the help key on the frame's root pane to the Introduction topic.
        helpBroker_.enableHelpKey(frame_.getRootPane(),"Introduction",helpSet_);
      }
    } catch (Exception ee) {
      // If loading fails before the broker is created, helpBroker_ stays null, which the Online
      // Documentation action checks.
      System.out.println( "HelpSet " + HELP_SET_ + " not found");
    }
  }

  private void aboutBox_()
  {
    // The About box is built once on first use and reused, shown at the frame's top-left corner.
    if (_box == null) {
      _box = new	AboutBox();
      _box.setup(frame_, "About " + PROGRAM_NAME_);
    }

    _box.show(frame_.getLocation().x, frame_.getLocation().y);
  }

  /**
   * Registers menu items and their actions. Later enable and disable calls find items by these
   * exact labels, so a renamed label must be renamed everywhere. Of the file items, only Open Flat
   * File... starts enabled.
   */
  private void _addMenuItems()
  {
    _swingInit.addQuitListener(new QuitListener() {
      public void quit()
      {
        exitApplication_(0);
      }
    });
    
    _swingInit.addMenuItem(0,
                           2, "Close",
                           new ActionListener()
    {
        public void actionPerformed ( ActionEvent evt )
        {
          _close();
        }
    }, null);
    
    _swingInit.disableMenuItem("Close");
    _swingInit.addMenuItem(0,
                           2, "Open Flat File...", new ActionListener()
    {
        public void actionPerformed ( ActionEvent event ) {
          openFlatFile_();
        }
    }, null);

    _swingInit.setHelpId("Open Flat File...", HELP_ID_FILE_OPEN_);
    
    _swingInit.addMenuItem(0,
                           0, "Open...", new ActionListener()
    {
        public void actionPerformed ( ActionEvent event ) {
          openDescriptionFile_();
        }
    }, null);

    _swingInit.disableMenuItem("Open...");

    _swingInit.addMenuItem(0,
                           0, "Save", new ActionListener()
    {
        public void actionPerformed ( ActionEvent event ) {
          saveDescription_();
        }
    }, null);

    _swingInit.setHelpId("Save", HELP_ID_FILE_SAVE_);
    _swingInit.disableMenuItem("Save");
    
    _swingInit.addMenuItem(0,
                           0, "Save As...", new ActionListener()
    {
        public void actionPerformed ( ActionEvent event ) {
          saveDescriptionAs_();
        }
    }, null);
    
    _swingInit.setHelpId("Save As...", HELP_ID_FILE_SAVE_AS_);
    _swingInit.disableMenuItem("Save As...");
    
    _swingInit.addMenuItem(2,
                           0, "Online Documentation", new ActionListener()
    {
        public void actionPerformed ( ActionEvent event ) {
          if (helpBroker_ != null) {
            helpBroker_.setDisplayed(true);
            helpBroker_.setCurrentView("Introduction");
          }
        }
    }, null);

    // DisplayHelpAfterTracking receives helpBroker_ as it is at this moment, which is why
    // initializeHelp_ runs first.
    _swingInit.addMenuItem(2,
                           1, "With Context...", new CSH.DisplayHelpAfterTracking(helpBroker_), null);

    _swingInit.addAboutListener(new AboutListener() {
      public void about()
      {
        aboutBox_();	
      }
    });

    _swingInit.addOptionsListener(new OptionsListener() {
      public void options()
      {
				Configuration.instance().edit(frame_, BASE_TITLE +
																			"Edit Preferences");
      }
    });
  }

  /**
   * After this the content pane has no center component; selector_ being null makes
   * openDescriptionFile_ do nothing and makes exit save width -1.
   */
  private void _close()
  {
    frame_.getContentPane().remove(selector_);
    selector_ = null;
    _swingInit.disableMenuItem("Open...");
    _swingInit.disableMenuItem("Save As...");
    _swingInit.disableMenuItem("Save");
    _swingInit.disableMenuItem("Close");
  }

  public static void main ( String[] args )
	{
    new FlatFileFields(args);
	}
}
