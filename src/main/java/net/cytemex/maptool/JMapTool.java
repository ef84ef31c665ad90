package net.cytemex.maptool;

import com.javadevelopersjournal.swing.JSplash;
import com.javadevelopersjournal.swing.JTips;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultDesktopManager;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.image.ChangeShapeListener;
import net.cytemex.swing.image.DeleteShapeListener;
import net.cytemex.swing.image.DrawnShape;
import net.cytemex.swing.image.DrawnShapeEvent;
import net.cytemex.swing.image.NewShapeListener;

public class JMapTool extends JFrame
{
  // Strings to get OS-dependent directory structure
  private final String USER_HOME = "user.home";
  private final String FILE_SEPARATOR = "file.separator";
  private final String PREFERENCES_FILE_NAME = new String (".JMapTool");

  private JMenuBar _menuBar;

  // Vectors containing menu actions
  private Vector _fileActions;
  private Vector _helpActions;

  // Menu for window
  private JMenu _file;
  private JMenu _imageWindows;
  private JMenu _htmlWindows;
  private JMenu _help;

  // The JDesktopPane
  private ExtendedDesktopPane _desktopPane;

  // The TextWindow that was last selected
  private TextWindow _selectedWindow = null;

  // Did the last selected window CHANGE?
  private boolean _selectedWindowChanged = false;

  // What should we number the next TextWindow
  private int _textWindowNumber = 0;

  // User preferences
  private JMapToolPreferences preferences_;

  // Wizard open for user?
  private OpenWizards ow_ = null;

  // Show tips on start
  private JTips tips_ = null;
  private Properties properties_ = null;

  // Constructor
  public JMapTool ()
  {
    addWindowListener(new WindowAdapter ()
    {
      public void windowClosing (WindowEvent e)
      {
        exitApplication (0);
      }
    }
    );

    setName ("JMapTool");
    setTitle ("JMapTool");


    // Check to see if the user's preferences have been saved to a file
    boolean foundPreferences = loadPreferences_ ();

    // Could not find preferences file. Set up default preferences
    if (!foundPreferences)
    {
      preferences_ = new JMapToolPreferences ();
      preferences_.setDefaultFont (new Font ("Dialog", Font.PLAIN, 9));
    }

    FontManager.instance ();

    _menuBar = new JMenuBar ();

    // File menu
    _fileActions = _createFileMenu ();
    _file = new JMenu ("File");
    _file.getAccessibleContext().setAccessibleDescription ("The standard 'File' application menu");
    _addMenuItems (_file, _fileActions);
    _menuBar.add (_file);

    // Image Windows menu
    _imageWindows = new JMenu ("Image Windows");

    // Add the listener that will fill this menu
    _imageWindows.addMenuListener (new ImageMenuListener ());

    // Add this menu to the menu bar
    _menuBar.add (_imageWindows);

    // HTML Windows menu
    _htmlWindows = new JMenu ("HTML Windows");
    _menuBar.add (_htmlWindows);

    // Add the listener that will fill this menu
    _htmlWindows.addMenuListener (new HTMLMenuListener ());

    // Help menu
    _helpActions = _createHelpMenu ();
    _help = new JMenu ("Help");
    _addMenuItems (_help, _helpActions);
    _menuBar.add (_help);

    // Set the menu
    setJMenuBar (_menuBar);

    // Add the components to the content pane
    Container cp = getContentPane ();
    cp.setLayout (new BorderLayout ());

    _desktopPane = new ExtendedDesktopPane ();
    Dimension d;

    // A saved size and location restore the last session. Otherwise the desktop takes half the
    // screen in each dimension, for example 960x540 on a 1920x1080 screen.
    if (foundPreferences)
    {
      d = preferences_.getWindowSize ();
      setLocation (preferences_.getWindowLocation ());
    }
    else
    {
      Dimension screen = Toolkit.getDefaultToolkit ().getScreenSize ();
      int screenX = (int) screen.width / 2;
      int screenY = (int) screen.height / 2;

      d = new Dimension (screenX, screenY);
    }

    _desktopPane.setPreferredSize (d);
    _desktopPane.setSize (d.width, d.height);

    cp.add (_desktopPane, BorderLayout.CENTER);

    _desktopPane.setVisible (true);
    _desktopPane.setDesktopManager (new DefaultDesktopManager ());

    // Add the singleton status bar
    cp.add (StatusBar.instance (), BorderLayout.SOUTH);

    // These are the JVM-wide system properties, not a copy. JTips reads tips.show and tips.index
    // from them, and exitApplication reads tips.show and tips.next back.
    properties_ = System.getProperties ();
    if (preferences_.isShowInitialTip ())
    {
      properties_.put ("tips.show", "true");
    }
    else
    {
      properties_.put ("tips.show", "false");
    }
    // Sets the starting tip index from the saved preferences.
    properties_.put ("tips.index", "" + preferences_.getNextInitialTip ());

    // Create the tips dialog
    String tips = "jtips.txt";
    tips_ = new JTips (this, tips, properties_);
  }

  public void openWizard ()
  {
    _open ();
  }

  /**
   * Without user.home the file name is relative, so it resolves against the working directory.
   */
  private String getPreferencesFileName ()
  {
    String home = System.getProperty (USER_HOME);
    String preferencesFileName;

    if (home != null)
    {
      String sep = System.getProperty (FILE_SEPARATOR);

      preferencesFileName = home + sep + PREFERENCES_FILE_NAME;
    }
    else
    {
      preferencesFileName = PREFERENCES_FILE_NAME;
    }
    return preferencesFileName;
  }

  /**
   * Returns true only when the file holds a JMapToolPreferences object. A missing file or a failed
   * read returns false and leaves preferences_ null, so the constructor then builds defaults.
   */
  private boolean loadPreferences_ ()
  {
    boolean found = false;

    // Open a stream to the preferences file
    try
    {
      FileInputStream fis = new FileInputStream (new File (getPreferencesFileName ()));

      // Access it as a serialized object file
      ObjectInputStream ois = new ObjectInputStream (fis);

      // Read the serialized object file
      try
      {
        Object o = ois.readObject ();
        if (o instanceof JMapToolPreferences)
        {
          preferences_ = (JMapToolPreferences) o;
          found = true;
        }
      }
      catch (Exception | NoClassDefFoundError e)
      {
        System.out.println ("Failed to load preferences object");

        preferences_ = null;
        found = false;

      } // try to read preferences
    }
    catch (IOException ioe)
    {
      System.out.println ("Failed to load properties file");
    } // open file

    return found;
  }

  private void _open ()
  {
    // Only one wizard is open at a time. closeWizard clears ow_ so the wizard can be opened again.
    if (ow_ == null)
    {
      ow_ = new OpenWizards (this);
      ow_.display (this);
    }
  }

  public void closeWizard ()
  {
    ow_ = null;
  }

  /**
   * Explicit selection clears the changed flag, while the property listener sets it.
   */
  public void setSelectedWindow (TextWindow tw)
  {
    _selectedWindow = tw;
    _selectedWindowChanged = false;
  }

  // Put a new image onto the desktop
  public ImageWindow openImage (File f)
  {
    ImageWindow iw = null;

    if (f != null)
    {
      iw = new ImageWindow (f);

      if (iw != null)
      {
        iw.addDeleteShapeListener (new DeleteShapeListener ()
        {
          public void deletedShape (DrawnShapeEvent dse)
          {
            DrawnShape ds = dse.getDrawnShape ();
            ImageWindow iEvent = (ImageWindow) dse.getSource ();
            TextWindow tw = iEvent.getHTMLWindow ();

            if (tw != null)
            {
              String searchString = null;

              // If the shape is neither a rectangle nor a circle, searchString stays null and null
              // is passed on.
              if (ds.isRectangle ())
              {
                Rectangle r = ds.getBoundingBox ();
                // Builds the rectangle coordinates exactly as _makeMapArea writes them, so the
                // text can be found again. For example, x=10, y=20, width 30, height 40 gives
                // "10,20,40,60".
                searchString = new String (r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height));
              }
              else if (ds.isCircle ())
              {
                Rectangle r = ds.getBoundingBox ();

                // Builds the circle as centre and radius in the same way as _makeMapArea, with
                // integer division. For example, x=10, y=20, width 30, height 40 gives "25,40,20".
                // The radius always comes from the height.
                searchString = new String ((r.x + (r.width / 2)) + "," + (r.y + (r.height / 2)) + "," + (r.height / 2));
              }

              // Delete the piece of the HTML that corresponds to the shape
              tw.deleteAreaTagFor (searchString);
            }
          }
        }
        );

        iw.addChangeShapeListener (new ChangeShapeListener ()
        {
          public void shapeChanged (DrawnShapeEvent dse)
          {
            DrawnShape original = dse.getOriginalDrawnShape ();
            DrawnShape ds = dse.getDrawnShape ();
            ImageWindow iEvent = (ImageWindow) dse.getSource ();
            TextWindow tw = iEvent.getHTMLWindow ();

            if (tw != null)
            {
              String searchString = null;
              String replaceString = null;

              if (original.isRectangle ())
              {
                Rectangle r = original.getBoundingBox ();
                // Search and replace include the COORDS=" prefix, so only a full attribute value
                // matches, not the same numbers elsewhere in the text.
                searchString = new String ("COORDS=\"" + r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height) + "\"");

                Rectangle rr = ds.getBoundingBox ();
                replaceString = new String ("COORDS=\"" + rr.x + "," + rr.y + "," + (rr.x + rr.width) + "," + (rr.y + rr.height) + "\"");
              }
              else if (original.isCircle ())
              {
                Rectangle r = original.getBoundingBox ();

                searchString = new String ("COORDS=\"" + (r.x + (r.width / 2)) + "," + (r.y + (r.height / 2)) + "," + (r.height / 2) + "\"");

                Rectangle rr = ds.getBoundingBox ();
                replaceString = new String ("COORDS=\"" + (rr.x + (rr.width / 2)) + "," + (rr.y + (rr.height / 2)) + "," + (rr.height / 2) + "\"");
              }

              // If the original shape was neither a rectangle nor a circle, both strings are still
              // null and this call throws NullPointerException. When the coordinates are
              // unchanged, the text is left alone.
              if (replaceString.compareTo (searchString) != 0)
              {
                tw.replaceString (searchString, replaceString);
              }
            }
          }
        }
        );

        iw.addNewShapeListener (new NewShapeListener ()
        {
          public void newShapeCreated (DrawnShapeEvent dse)
          {

            ImageWindow iEvent = (ImageWindow) dse.getSource ();
            TextWindow tw = iEvent.getHTMLWindow ();

            boolean insertMap = false;
            boolean insertMapEndTag = false;

            if (tw == null)
            {
              // The image has no HTML window yet, so the user picks one. "New", cancel or an
              // unmatched name all return null and lead to a fresh window below.
              tw = selectTextWindow_ ();

              if (tw == null)
              {
                insertMap = true;

                tw = _makeNewTextWindow ();
                tw.insertText (_addMap (iEvent.getImageFile ().getName ()));

                insertMapEndTag = true;
                insertMap = true;

                // Links the image and the text window in both directions so later shapes on this
                // image go straight to tw without asking again.
                iEvent.setHTMLWindow (tw);
                tw.setImageWindow (iEvent);

                // Set the selected window to the auto-popped window
                // We do this here so we don't pop up another HTML window
                // if the user decides to have an image tag to be inserted.
                _selectedWindow = tw;
                _selectedWindowChanged = true;
              }
              else
              {
                iEvent.setHTMLWindow (tw);
                tw.setImageWindow (iEvent);
              }
            }

            // Every new shape adds an AREA tag at the caret, whether the window is new or
            // existing. If the shape is neither a rectangle nor a circle, _makeMapArea returns
            // null.
            tw.insertText (_makeMapArea (dse.getDrawnShape ()));

            // Ask the user if she wants an image tag
            if (insertMap)
            {
              // The caret is saved before the end tag and optional IMG tag go in. Restoring it
              // afterwards puts later AREA tags between the MAP tags, above the end tag.
              int loc = tw.getCaretPosition ();
              if (insertMapEndTag)
              {
                tw.insertText (new String ("</MAP>\n"));
              }
              int returnChoice = JOptionPane.showConfirmDialog (_desktopPane, "Insert IMG tag?", "HTML", JOptionPane.YES_NO_OPTION);
              if (returnChoice == JOptionPane.YES_OPTION)
              {
                tw.insertText (_addImage (iEvent.getImageFile ().getName ()));
              }
              tw.setCaretPosition (loc);
            }

            // The user has decided ... now this is no longer a new window
            _selectedWindowChanged = false;
          }
        }
        );

        _desktopPane.addCascaded (iw, JLayeredPane.DEFAULT_LAYER);
        _desktopPane.moveToFront (iw);
        try
        {
          iw.setSelected (true);
        }
        catch (PropertyVetoException e)
        {
          // This can transpire, we should ignore it for now.
        }
      }
    }
    return iw;
  }

  // Ask the user which HTML window the image belongs to
  private TextWindow selectTextWindow_ ()
  {

    TextWindow tw = null;

    // Create the vector of Strings.  If there are open
    // text windows, add them at specified String locs
    Vector v = new Vector ();
    JInternalFrame[] jif = _desktopPane.getAllFrames ();

    // put the string 'New' at position 0
    v.addElement (new String ("New"));

    for (int i = 0; i < jif.length; i++)
    {
      if (jif[i] instanceof TextWindow)
      {
        String windowTitle = jif[i].getTitle ();
        // Drops the first six characters of each frame title so the list shows only the rest. A
        // TextWindow title shorter than six characters throws StringIndexOutOfBoundsException
        // here.
        v.addElement (new String (windowTitle.substring (6)));
      }
    }

    String a[] = new String[v.size ()];
    v.copyInto (a);

    // With a null parent the dialog is not owned by the main frame. Cancelling returns null, and
    // no listed window then matches, so the method returns null.
    String selected = (String) JOptionPane.showInputDialog (null,
                                                            "Associate Image with HTML File",
                                                            "Select window please",
                                                            JOptionPane.INFORMATION_MESSAGE,
                                                            null,
                                                            a,
                                                            a[0]);
    for (int i = 0; i < jif.length; i++)
    {
      if (jif[i] instanceof TextWindow)
      {
        String windowTitle = jif[i].getTitle ();
        String newString = new String (windowTitle.substring (6));

        // The names shown in the dialog are built the same way as in the loop above, so a match
        // means the same window. Two windows whose trimmed titles are equal resolve to the first
        // one in getAllFrames order.
        if (newString.equals (selected))
        {
          return (TextWindow) jif[i];
        }
      }
    }

    return tw;
  }

  private void _openImage ()
  {
    JFileChooser fc = FileChooserSingleton.instance ();
    ImageFileFilter iff = new ImageFileFilter ();
    fc.setFileHidingEnabled (false);
    fc.setFileSelectionMode (JFileChooser.FILES_ONLY);
    fc.setFileFilter (iff);
    fc.setDialogType (JFileChooser.OPEN_DIALOG);
    fc.setDialogTitle ("JMapTool: Open Image File");

    int returnVal = fc.showDialog (this, null);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      openImage (fc.getSelectedFile ());
    }

  }

  private String _addMap (String mapName)
  {
    return new String ("<MAP NAME=\"" + mapName + "\">\n");
  }

  private String _addImage (String imageFileName)
  {
    return new String ("<IMG SRC=\"" + imageFileName + "\" ISMAP USEMAP=\"" + imageFileName + "\" BORDER=\"0\">\n");
  }

  private String _makeMapArea (DrawnShape ds)
  {
    String result = null;

    if (ds != null)
    {
      if (ds.isRectangle ())
      {
        Rectangle r = ds.getBoundingBox ();
        result = new String ("<AREA SHAPE=\"RECT\" COORDS=\"" + r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height) + "\" HREF=\"\">\n");
      }
      else if (ds.isCircle ())
      {
        Rectangle r = ds.getBoundingBox ();

        result = new String ("<AREA SHAPE=\"CIRCLE\" COORDS=\"" + (r.x + (r.width / 2)) + "," + (r.y + (r.height / 2)) + "," + (r.height / 2) + "\" HREF=\"\">\n");
      }
    }

    return result;
  }

  private TextWindow _makeNewTextWindow ()
  {
    // The counter goes up only after the window is built, so each TextWindow gets the next number
    // in turn.
    TextWindow tw = new TextWindow (_textWindowNumber);

    if (tw != null)
    {

      tw.addPropertyChangeListener (new InternalFramePropertyListener ());
      _textWindowNumber++;

      _desktopPane.addCascaded (tw, JLayeredPane.DEFAULT_LAYER);
      _desktopPane.moveToFront (tw);

      try
      {
        tw.setSelected (true);
      }
      catch (PropertyVetoException e)
      {
        // This can transpire, we should ignore it for now.
      }
    }

    return tw;
  }

  private void _newHTML ()
  {
    _makeNewTextWindow ();
  }

  // The boolean signals whether this is an inline file
  public TextWindow openHTML (File f, boolean inline)
  {
    TextWindow tw = null;

    if (f != null)
    {
      // First, see if there is an open window with this file
      Vector v = new Vector ();
      JInternalFrame[] jif = _desktopPane.getAllFrames ();
      TextWindow tmpTW = null;

      for (int i = 0; i < jif.length; i++)
      {
        if (jif[i] instanceof TextWindow)
        {
          tmpTW = (TextWindow) jif[i];

          File tmpFile = tmpTW.getFile ();
          // Returns the existing window for a file that is already open rather than opening a
          // duplicate. A TextWindow with no file, such as a new one, has a null getFile.
          if (f.equals (tmpFile))
          {
            tw = tmpTW;
            break;
          }
        }
      }

      // OK, this is a new file and TextWindow
      if (tw == null)
      {
        tw = _makeNewTextWindow ();

        if (inline)
        {
          tw.setFileInline (f);
        }
        else
        {
          tw.setFile (f);
        }
      }
    }

    return tw;
  }


  // Open an HTML file onto the desktop
  private void _openHTML ()
  {
    JFileChooser fc = FileChooserSingleton.instance ();
    HTMLFileFilter hff = new HTMLFileFilter ();

    fc.setDialogType (JFileChooser.OPEN_DIALOG);
    fc.setFileHidingEnabled (false);
    fc.setFileSelectionMode (JFileChooser.FILES_ONLY);
    fc.setFileFilter (hff);
    fc.setDialogType (JFileChooser.OPEN_DIALOG);
    fc.setDialogTitle ("JMapTool: Open HTML File");

    int returnVal = fc.showDialog (this, null);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      openHTML (fc.getSelectedFile (), false);
    }
  }

  // Create the file menu actions
  private Vector _createFileMenu ()
  {
    Vector v = new Vector ();

    MyAction ma = null;

    // Open Wizards ...
    ActionListener al1 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent ev)
      {
        _open ();
      }
    };

    ma = new MyAction ("Open Wizard ...", al1);
    v.addElement (ma);

    // -----
    v.addElement (new MyAction ("SEPARATOR"));

    // Open Image ...
    ActionListener al2 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent ev)
      {
        _openImage ();
      }
    };

    ma = new MyAction ("Open Image ...", al2);
    v.addElement (ma);

    // New HTML
    ActionListener al3 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent evt)
      {
        _newHTML ();
      }
    };

    ma = new MyAction ("New HTML", al3);
    v.addElement (ma);

    // Open HTML ...
    ActionListener al4 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent ev)
      {
        _openHTML ();
      }
    };

    ma = new MyAction ("Open HTML ...", al4);
    v.addElement (ma);

    // -----
    v.addElement (new MyAction ("SEPARATOR"));

    // Preferences ...
    ActionListener al5 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent ev)
      {
        JOptionPane.showMessageDialog (JMapTool.this, "Not yet implemented", "JMapTool", JOptionPane.INFORMATION_MESSAGE);
      }
    };

    ma = new MyAction ("Preferences ...", al5);
    v.addElement (ma);

    // -----
    v.addElement (new MyAction ("SEPARATOR"));

    // Exit
    ActionListener al6 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent ev)
      {
        exitApplication (0);
      }
    };

    ma = new MyAction ("Exit", al6);
    v.addElement (ma);

    return v;
  }

  // Create the help menu actons
  private Vector _createHelpMenu ()
  {
    Vector v = new Vector ();

    MyAction ma = null;

    // About ...
    ActionListener al1 = new ActionListener ()
    {
      public void actionPerformed (ActionEvent evt)
      {

        AboutBox ab = new AboutBox (JMapTool.this, "About JMapTool");
        ab.show ();

        ab = null;
      }
    };

    ma = new MyAction ("About ...", al1);
    v.addElement (ma);

    return v;
  }

  public JTips getTips ()
  {
    return tips_;
  }

  // Exit the application
  public void exitApplication (int code)
  {
    // Before exiting, store the user's preferences

    // Window size
    preferences_.setWindowSize (_desktopPane.getSize ());

    // Window location
    preferences_.setWindowLocation (JMapTool.this.getLocation ());

    String showInitial = System.getProperty ("tips.show");
    if (showInitial != null)
    {
      preferences_.setShowInitialTip (showInitial.equalsIgnoreCase ("true") ? true : false);
    }
    else
    {
      preferences_.setShowInitialTip (true);
    }

    // If tips.next is absent the next index becomes 1. A value that is not a number throws
    // NumberFormatException before anything is saved or the program exits.
    String nextIndex = System.getProperty ("tips.next");
    int nextIndexNumber = 0;
    if (nextIndex != null)
    {
      nextIndexNumber = Integer.parseInt (nextIndex);
    }
    ++nextIndexNumber;
    preferences_.setNextInitialTip (nextIndexNumber);

    try
    {
      // The streams are never closed; System.exit below ends the process. A failed save only warns
      // the user, and the program still exits.
      FileOutputStream fos = new FileOutputStream (new File (getPreferencesFileName ()));

      ObjectOutputStream oos = new ObjectOutputStream (fos);
      oos.writeObject (preferences_);
    }
    catch (IOException ioe)
    {
      // Error message, due to the fact that the default project could not be saved
      JOptionPane.showMessageDialog (this, "Failed to save default project", "JMapTool", JOptionPane.WARNING_MESSAGE);
    }

    // Exit



    System.exit (code);
  }

  // Add the menu objects to the specified menu
  private void _addMenuItems (JMenu m, Vector v)
  {
    JMenuItem jmi = null;

    for (int i = 0; i < v.size (); i++)
    {
      MyAction ma = (MyAction) v.elementAt (i);

      // Entries built with the one-argument constructor have no listener and become separators.
      if (ma.getActionListener () != null)
      {
        jmi = m.add (ma);
        jmi.getAccessibleContext ().setAccessibleDescription ((String) ma.getValue (MyAction.NAME));
      }
      else
      {
        // A menu separator, which has a null action
        JSeparator sep = new JSeparator ();
        m.add (sep);
      }

    }
  }

  // Inner class which defines an ActionListener with an
  // action name
  private class MyAction extends AbstractAction
  {
    ActionListener _listener = null;

    public MyAction (String s)
    {
      super (s);
    }

    public MyAction (String s, ActionListener al)
    {
      super (s);
      _listener = al;
    }

    public void setActionListener (ActionListener al)
    {
      _listener = al;
    }

    public ActionListener getActionListener ()
    {
      return _listener;
    }

    public void actionPerformed (ActionEvent evt)
    {
      if (_listener != null)
      {
        _listener.actionPerformed (evt);
      }
    }

  } // MyAction

  private class WindowActionListener implements ActionListener
  {
    JInternalFrame _f;

    public WindowActionListener (JInternalFrame f)
    {
      _f = f;
    }

    public void actionPerformed (ActionEvent evt)
    {
      try
      {
        // Restores an iconified frame first so that selecting it also shows it.
        if (_f.isIcon ())
        {
          _f.setIcon (false);
        }
        _f.setSelected (true);
      }
      catch (PropertyVetoException pve)
      {
        // OK to ignore this exception
      }
    }

  }

  private class InternalFramePropertyListener implements PropertyChangeListener
  {
    public void propertyChange (PropertyChangeEvent pce)
    {
      // We look for properties of 'selected'
      String selected = new String ("selected");

      String propName = pce.getPropertyName ();

      if (propName.compareTo (selected) == 0)
      {
        Object o = pce.getNewValue ();

        if (o instanceof Boolean)
        {
          // A window has been selected
          Boolean b = (Boolean) o;
          if (b.booleanValue ())
          {
            // Only TextWindows get this listener, in _makeNewTextWindow, so the cast holds for the
            // frames this class registers.
            _selectedWindow = (TextWindow) pce.getSource ();
            _selectedWindowChanged = true;
          }
        }
      }
    }
  }


  private class ImageMenuListener implements MenuListener
  {
    public void menuCanceled (MenuEvent me)
    {
      _imageWindows.removeAll ();
    }

    public void menuDeselected (MenuEvent me)
    {
      _imageWindows.removeAll ();
    }

    public void menuSelected (MenuEvent me)
    {
      JInternalFrame[] jif = _desktopPane.getAllFrames ();

      for (int i = 0; i < jif.length; i++)
      {
        if (jif[i] instanceof ImageWindow)
        {
          String windowTitle = jif[i].getTitle ();
          // Image window titles lose seven characters and HTML window titles lose six. The items
          // are rebuilt on every open and removed on every close, so the menu always reflects the
          // current frames.
          String newString = new String (windowTitle.substring (7));

          JMenuItem jmi = new JMenuItem (newString);
          jmi.addActionListener (new WindowActionListener (jif[i]));
          _imageWindows.add (jmi);
        }
      }
    }
  }

  // Populate the HTML Windows menu just before it is activated
  private class HTMLMenuListener implements MenuListener
  {
    public void menuCanceled (MenuEvent me)
    {
      _htmlWindows.removeAll ();
    }

    public void menuDeselected (MenuEvent me)
    {
      _htmlWindows.removeAll ();
    }

    public void menuSelected (MenuEvent me)
    {
      JInternalFrame[] jif = _desktopPane.getAllFrames ();
      for (int i = 0; i < jif.length; i++)
      {
        if (jif[i] instanceof TextWindow)
        {
          String windowTitle = jif[i].getTitle ();
          String newString = new String (windowTitle.substring (6));

          JMenuItem jmi = new JMenuItem (newString);

          jmi.addActionListener (new WindowActionListener (jif[i]));
          _htmlWindows.add (jmi);
        }
      }
    }
  }


  public static void main (String[] args)
  {
    try
    {

      UIManager.setLookAndFeel (UIManager.getCrossPlatformLookAndFeelClassName ());

    }
    catch (Exception e)
    {
      System.out.println ("Error loading L&F: " + e);
    } // end try/catch

    try
    {
      //Create a file chooser
      FileChooserSingleton.instance ();

      // Initialize the JMapTool application pane
      JMapTool jmt = new JMapTool ();
      jmt.getAccessibleContext ().setAccessibleDescription ("JMapTool main window");
      jmt.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
      // The splash screen is shown, then toFront is called again after each step that can raise
      // another window. block() keeps main waiting until the splash is closed.
      jmt.pack ();

      // Create the splash screen
      JSplash js = new JSplash (jmt, "JSplash.gif", 5 * 1000);

      // Display the splash screen
      js.show ();

      // Display JMapTool
      jmt.show ();

      // Bring the splash back to the front
      js.toFront ();

      // Launch the OpenWizards
      jmt.openWizard ();

      // Bring the splash screen back to the front
      js.toFront ();

      jmt.getTips ().startup ();

      // Return splash to the front with focus
      js.toFront ();
      js.requestFocus ();

      // Block until close button is clicked
      js.block ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }

  }

}
