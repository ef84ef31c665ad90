package net.cytemex.preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager.LookAndFeelInfo;

import net.cytemex.swing.LookAndFeelSelector;

/**
* Listener watches for the look and feel topic to be displayed so that we can
* add a LookAndFeelSelector panel to the display.
**/
public class LookAndFeelCustomTopicListener implements CustomTopicListener,
  ConfigurationConstants, DoneListener
{
  private LookAndFeelSelector _selector = null;
  
  public boolean handlesTopic(String topic)
  {
    boolean handled = false;

    // Exact, case-sensitive match on the topic name.
    if(topic.compareTo("Look and Feel") == 0)
    {
      handled = true;
    }
    
    return handled;
  }



  public JPanel provideInterface(String topic, JFrame frame)
  {
    if(_selector == null)
    {
      _selector = new LookAndFeelSelector();
    }

    Object configured = Configuration.instance().get("Look and Feel",
      "LookAndFeel");

    // A stored item that does not come back as LookAndFeelInfo leaves the selector's current
    // choice as it is.
    if(configured != null && configured instanceof LookAndFeelInfo)
    {
      LookAndFeelInfo configuredInfo = (LookAndFeelInfo) configured;
      // The selection is made by readable name, not by class name.
      _selector.selectLookAndFeel(configuredInfo.getName());
    }
    
    return _selector;
  }




  public void complete()
  {
    // Null when nothing is selected or the selector was never shown, in which case the stored
    // choice is kept.
    LookAndFeelInfo selectedInfo = _selector == null ? null
      : _selector.getSelectedLookAndFeelInfo();

    if(selectedInfo != null)
    {
      Configuration.instance().set(
        "Look and Feel", 
        "LookAndFeel", 
        selectedInfo, 
        "Name for the look and feel to use for this application");
    }
  }
}
