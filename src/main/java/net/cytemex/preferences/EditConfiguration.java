package net.cytemex.preferences;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import net.cytemex.swing.JScrollPaneForJTable;

/**
* Provides popup dialog box allowing on-the-fly editing of stored configuration
* items.  Allows extension by extending the ability of the Configuration
* class and by registering a custom topic listener.  Also allows interception
* of "DONE" events by registering a DoneListener.
**/
public class EditConfiguration
{
  /**
   * Created on the first call to instance(); the constructor is private, so this is the only
   * instance.
   */
  private static EditConfiguration instance_ = null;
  private boolean initialized_ = false;
  /**
   * Set at the start of every show() and never cleared, so it stays true after the first show.
   */
  private boolean shown_ = false;
  /**
   * Once setDialogSize has run, show() no longer packs the dialog, so the explicit size is kept.
   */
  private boolean setSize_ = false;
  private JDialog dialog_ = null;
  private JTabbedPane _tabbedPane = null;
  private JFrame frame_ = null;

  private Vector doneListeners_ = null;
  private Vector _customTopicListeners = null;
  
  /**
  * Public interface to allow sole instance creation.
  * 
  * @return A sole instance of EditConfiguration GUI (may be modal dialog)
  *         allowing interactive setting of configuration items
  **/
  public static EditConfiguration instance()
  {
    if(instance_ == null)
    {
      instance_ = new EditConfiguration();
    }
    return instance_;
  }
  
  /**
  * Initializes necessary static components.  This method must be called once
  * before show is used for any configuration.
  * 
  * @param frame What JFrame to use as a parent for the EditConfiguration
  *              dialog.
  * @param title What to use as a title for the dialog
  **/
  public void setup(JFrame frame, String title)
  {
    // Only the first call has any effect; later calls keep the first frame and title.
    if(!initialized_)
    {
      frame_ = frame;
      // The dialog is modal, so show() blocks the caller until the dialog is hidden.
      dialog_ = new JDialog(frame, title, true);
      // Closing is handled by the listener below. Closing only hides the dialog and clears the
      // tabs; done listeners run only from the Okay button.
      dialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      /* Hide it on close */
      dialog_.addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            dialog_.hide();
            // Tabs are cleared on every hide so the next show() starts empty instead of adding to
            // the old tabs.
            _tabbedPane.removeAll();
          }
        });

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      Container dialogContent = dialog_.getContentPane();
      dialogContent.setLayout(gb);
      
      _tabbedPane = new JTabbedPane();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gb.setConstraints(_tabbedPane, gbc);
      dialogContent.add(_tabbedPane);

      JSeparator seperator = new JSeparator();
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.insets = new Insets(3, 3, 3, 3);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gb.setConstraints(seperator, gbc);
      dialogContent.add(seperator);

      JPanel finish = new JPanel(gb);
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(5, 5, 5, 5);
      gb.setConstraints(finish, gbc);
      dialogContent.add(finish);

      /* Okay button on panel */
      JButton okay = new JButton("Okay");
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(3, 3, 3, 3);
      gb.setConstraints(okay, gbc);
      finish.add(okay);

      okay.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent ae)
          {
            dialog_.hide();

            // Listeners run after the hide but before removeAll, so custom topic panels are still
            // in the tabs while complete() reads them.
            invokeListeners_();

            _tabbedPane.removeAll();
          }
        });

      // This first pack gives the dialog a size even if no topics were ever added.
      dialog_.pack();

      initialized_ = true;
    }
  }
  


  /**
  * Shows the EditConfiguration dialog box, with each of the passed-in topics
  * listed in an independant tab.
  * 
  * @param topics List of topics to present for editing
  * @param x Preferred x location of dialog
  * @param y Preferred y location of dialog
  *  
  **/
  public void show(String[] topics, int x, int y)
  {
    shown_ = true;

    

    for(int i = 0; i < topics.length; i++)
    {
      JPanel topicPanel = null;
      String topic = topics[i];

      boolean handledInternally = false;
      // Listeners are asked in the order they were added; the first one that claims the topic
      // supplies the panel and the rest are skipped.
      for(int j = 0; j < _customTopicListeners.size(); j++)
      {
        if(((CustomTopicListener) _customTopicListeners.elementAt(j))
          .handlesTopic(topic))
        {
          handledInternally = true;

          topicPanel = ((CustomTopicListener) _customTopicListeners
            .elementAt(j)).provideInterface(topic, frame_);

          break;
        }
      }

      // Topics no listener claims get the default two-column table editor.
      if(!handledInternally)
      {
        topicPanel = _fillTopic(topic);
      }

      // This is null only when setup() has not run.
      if(_tabbedPane != null)
      {
        _tabbedPane.addTab(topic, topicPanel);
      }
      else
      {
        System.out.println(
          "Must call EditConfiguration.instance().setup() before first " +
          "realization!");
      }
    }

    // Pack only when no size was set explicitly, so the tabs just added decide the size.
    if(!setSize_)
    {
    dialog_.pack();
    }

    /* Try to center the dialog as requested */
    Dimension size = dialog_.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // x and y are taken as the wanted center of the dialog. For a 300x200 dialog and x=0, y=0,
    // this gives -150, -100, which is then clamped to 0, 0.
    int dialogX = x - size.width /  2;
    int dialogY = y - size.height / 2;

    // Keep the dialog on screen. On a 1920-wide screen, a 300-wide dialog centered at x=1900
    // starts at 1750, which is pulled back to 1620.
    if(dialogX < 0)
    {
      dialogX = 0;
    }
    else if(dialogX > screenSize.width - size.width)
    {
      dialogX = screenSize.width - size.width;
    }
    
    if(dialogY < 0)
    {
      dialogY = 0;
    }
    else if(dialogY > screenSize.height - size.height)
    {
      dialogY = screenSize.height - size.height;
    }

    dialog_.setLocation(new Point(dialogX, dialogY));

    // This blocks until Okay or close hides the dialog again.
    dialog_.show();
  }

 
  /**
  * Informs the interested caller of whether or not we have been shown.
  *
  * @return True if we have been shown as a modal dialog, false otherwise
  **/
  public boolean wasShown()
  {
    return shown_;
  }
  


  /**
  * Obtains the size of the dialog.
  * 
  * @return Dimension of the dialog
  **/
  public Dimension getDialogSize()
  {
    // This requires setup() to have run, because dialog_ is created there.
    return dialog_.getSize();
  }



  /**
  * Sets the size of the dialog.
  * 
  * @param d Desired dimension of the dialog
  **/
  public void setDialogSize(Dimension d)
  {
    dialog_.setSize(d);

    setSize_ = true;
  }



  /**
  * Adds a done listener to the notification queue
  * 
  * @param dl DoneListener to add
  **/
  public void addDoneListener(DoneListener dl)
  {
    // Listeners are called in the order they were added; adding the same one twice calls it twice.
    doneListeners_.addElement(dl);
  }



  /**
  * Removes a done listener from the notification queue
  * 
  * @param dl DoneListener to remove
  **/
  public void removeDoneListener(DoneListener dl)
  {
    // Only the first matching registration is removed.
    doneListeners_.removeElement(dl);
  }
  


  /**
  * Adds a custom topic listener to the notification queue
  * 
  * @param ctl CustomTopicListener to add
  **/
  public void addCustomTopicListener(CustomTopicListener ctl)
  {
    _customTopicListeners.addElement(ctl);
  }



  /**
  * Removes a custom topic listener from the notification queue
  * 
  * @param ctl CustomTopicListener to remove
  **/
  public void removeCustomTopicListener(CustomTopicListener ctl)
  {
    _customTopicListeners.removeElement(ctl);
  }



  /**
  * Invokes the registered done listeners.
  **/
  private void invokeListeners_()
  {
    for(int i = 0; i < doneListeners_.size(); i++)
    {
      DoneListener dl = (DoneListener) doneListeners_.elementAt(i);
      dl.complete();
    }
  }



  /**
  * Fills a panel with appropriate content based on the topic passed.  This
  * is the default handler for topics in the "handlesTopic" loop.
  * 
  * @param topic Topic to fill
  * @return JPanel containing all relevant content for the topic
  **/
  private JPanel _fillTopic(String topic)
  {
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel panel = new JPanel(gb);

    /* Container for the table */
    JTable table = new JTable(new EditConfigurationModel(topic, frame_));
    JScrollPaneForJTable scrollPane = new JScrollPaneForJTable(table);
    scrollPane.setPreferredSizeFromJTable(8);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gb.setConstraints(scrollPane, gbc);
    panel.add(scrollPane);

    return panel;
  }
  
  /**
  * Singleton Constructor.
  **/
  private EditConfiguration()
  {
    super();

    // Both lists are created here, so listeners can be added before setup().
    doneListeners_ = new Vector();

    _customTopicListeners = new Vector();
  }
}
