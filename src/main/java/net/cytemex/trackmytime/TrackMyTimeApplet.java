package net.cytemex.trackmytime;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.cytemex.trackmytime.gui.EditTimeGUI;
import net.cytemex.trackmytime.gui.ExitListener;
import net.cytemex.trackmytime.gui.ReportsGUI;
import net.cytemex.trackmytime.gui.TrackMyTimeGUI;

/** TrackMyTimeApplet allows the user to select and execute one of
 *  the TrackMyTime GUIs.
 */

public class TrackMyTimeApplet extends Applet
{

  /// Item constants.
  private static final int NOITEM_       = -1;
  /**
   * Values pick which GUI a button opens; NOITEM_ is only the listener's initial value.
   */
  private static final int TRACKMYTIME_  = 0;
  private static final int EDITTIME_     = 1;
  private static final int REPORT_       = 2;

  /**
   * <p>The TrackMyTimeApplet objects constructor</p>
   */
  public TrackMyTimeApplet()
  {
    try
    {
      // Declare variables and create objects.
      GridBagLayout       gb    = new GridBagLayout();
      GridBagConstraints  gbc   = new GridBagConstraints();
      int index = 0;

      // Set the layout for this applet.
      setLayout(gb);

      // Create the TrackMyTime button and its listener.
      buttonMaker_("Track My Time", TRACKMYTIME_, index, gb, gbc);
      // index is the grid column, so buttons run left to right in the order they are made.
      index++;

      // Create the Report button and its listener.
      buttonMaker_("Reports", REPORT_, index, gb, gbc);
      index++;

      // Create the Edit Time button and its listener.
      buttonMaker_("Edit Time", EDITTIME_, index, gb, gbc);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /** Stops the applet.
   */
  public void stop()
  {
  }

  /** Starts the applet.
   */
  public void start()
  {

  }

  /**
   * <p>Basic button maker method.</p>
   * @param label String label for the button.
   * @param item Integer identifying the button.
   * @param index Grid column of the button.
   * @param gb GridBagLayout.
   * @param gbc GridBagConstrains.
   */
  private void buttonMaker_(String label, int item, int index, GridBagLayout gb, GridBagConstraints gbc)
  {
    JButton button = null;
    MyListener_ ml = null;

    // Make the requested button and its listener.
    button = new JButton(label);
    // One listener per button, which also receives the opened GUI's exit notice.
    ml = new MyListener_(button, item);
    button.addActionListener(ml);

    // Constrain the button(s), set the layout and add to this applet.
    gbc.gridx       = index;
    gbc.gridy       = 0;
    gbc.gridwidth   = 1;
    gbc.gridheight  = 1;
    gbc.fill        = GridBagConstraints.NONE;
    gbc.weightx     = 0;
    gbc.weighty     = 0;
    gbc.anchor      = GridBagConstraints.WEST;
    gb.setConstraints(button, gbc);
    add(button);
  }

  /**
   * <p>Basic listener class for the button objects.</p>
   */
  private class MyListener_ implements ExitListener, ActionListener
  {
    private int item_     = NOITEM_;
    private JButton button_ = null;

    public MyListener_(JButton b, int item)
    {
      button_ = b;
      item_ = item;
    }

    /**
     * Called when the opened GUI exits, to enable the button again, so it can run once at a time.
     */
    public void exiting()
    {
      button_.setEnabled(true);
    }

    /**
     * <p>Listener for eventing methods.</p>
     * @param e Event
     */
    public void actionPerformed(ActionEvent e)
    {
      // Disable the object that called this method.
      button_.setEnabled(false);
      switch(item_)
      {
      case TRACKMYTIME_:
	new TrackMyTimeGUI(this);
	break;
      case EDITTIME_:
	new EditTimeGUI(this);
	break;
      case REPORT_:
	new ReportsGUI(this);
      break;
      default:
	// Only reached if an item value with no case here is passed to buttonMaker_.
	System.err.println("Failed to find matching item");
	break;
      }
    }

  }
}
