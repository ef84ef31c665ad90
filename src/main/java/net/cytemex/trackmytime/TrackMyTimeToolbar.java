package net.cytemex.trackmytime;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.cytemex.swing.MTBItem;
import net.cytemex.swing.ToolBar;

/** TrackMyTimeToolbar allows the user to start any of the TrackMyTime application
 * from a toolbar.  This can be used instead of TrackMyTimeGUI when they don't
 * need to see what they are billing time to.
 */
public class TrackMyTimeToolbar
{

  /// ToolBar to display TrackMyTime actions  on
  private ToolBar _toolBar;

  /// frame to diplay TrackMyTime toolbar on
  private JFrame _frame;

  /// TrackMyTime Toolbar program name.
  private static String _PROGRAM_NAME = "TrackMyTime Toolbar";

  public TrackMyTimeToolbar()
  {
    _toolBar               = null;
    _frame                = null;

    // make sure Swing L&F loaded
    try
    {
      // A look-and-feel failure is only printed and the toolbar uses the default one.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception exc)
    {
      System.out.println("Error loading L&F: " + exc);
    }

    // setup frame and L&F
    _frame = new JFrame(_PROGRAM_NAME);
    _frame.getAccessibleContext().setAccessibleDescription("Tracks time spent on projects");
    WindowAdapter closeListener = new WindowAdapter()
      {
	public void windowClosing(WindowEvent e)
	{
	  //quit gracefully
	  _exitApplication(0);
	}
      };
    _frame.addWindowListener(closeListener);
    JOptionPane.setRootFrame(_frame);

    // prepare content pane
    Container contentPane = _frame.getContentPane();
    contentPane.setLayout(new BorderLayout());

    // create toolbar
    // Create vector of tool buttons
    Vector items = new Vector();
    // The icon is null, so this button shows text only.
    items.addElement(makeButton_("TrackMyTime", null,
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    String argv[] = {};
	    // Calls the other program's main inside this VM; anything it does at exit, such as
	    // System.exit, affects the toolbar too.
	    TrackMyTime.main(argv);
	  }
      }));

    items.addElement(makeButton_("Reports", null,
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    String argv[] = {};
	    Reports.main(argv);
	  }
      }));

    items.addElement(makeButton_("Edit Time", null,
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    String argv[] = {};
	    EditTime.main(argv);
	  }
      }));

    // instantiate application's toolbar
    _toolBar = new ToolBar(items);
    _toolBar.setOrientation(SwingConstants.HORIZONTAL);
    // Names only, since these buttons have no icons.
    _toolBar.displayNames();

    // add all containers to content pane
    contentPane.add(_toolBar, BorderLayout.NORTH);

    // show frame
    _frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    _frame.pack();
    _frame.show();
    _frame.validate();
    _frame.repaint();
  }

  /**
   * Main routine for TrackMyTimeToolbar
   *
   * @param paramArgs - command line arguments (unused)
   */
  public static void main(String[] paramArgs)
  {
    TrackMyTimeToolbar tmtb = null;

    // The constructor builds and shows the frame; the reference is not used later.
    tmtb = new TrackMyTimeToolbar();
  }


  /**
   * Cleanly exit the program
   *
   * @param paramReturn  value to return with exit routine
   */
  private void _exitApplication(int paramReturn)
  {
    // exit program
    System.exit(paramReturn);
  }


  /**
   * Make tool button with associated action
   *
   * @param paramText       text of the button
   * @param paramIconURL    resource path of the button's icon, or null for none
   * @param paramAL         Action Listener
   */
  private MTBItem makeButton_(String paramText, String paramIconURL, ActionListener paramAL)
  {
    MTBItem mi;
    JButton button;
    ImageIcon icon;

    mi     = new MTBItem();
    button = new JButton(paramText);
    button.getAccessibleContext().setAccessibleDescription(paramText);
    button.setBorderPainted(false);
    button.addActionListener(paramAL);
    // With no icon path the item gets neither an icon nor an icon name, so the toolbar must show
    // names.
    if(paramIconURL != null)
      {
	icon = new ImageIcon(getClass().getResource(paramIconURL), paramText);
	mi.setIconName(paramText);
	mi.setIcon(icon);
      }
    mi.setComponent(button);

    return mi;
  }
}
