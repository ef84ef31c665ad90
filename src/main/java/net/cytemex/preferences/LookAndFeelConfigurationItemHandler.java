/*
 * Persists a LookAndFeelInfo as two entries. The main entry holds the display name, with the
 * value's class name as its type, and the name/classname sub-entry holds the implementing class
 * name. get rebuilds the info from both entries.
 */
package net.cytemex.preferences;

import javax.swing.UIManager.LookAndFeelInfo;

/**
* Provides specialized item handling for LookAndFeelInfo items.
**/
public class LookAndFeelConfigurationItemHandler implements
  IConfigurationItemHandler, ConfigurationConstants
{
  /* Additional name components for all items handleable through this handler */
  private static final String _CLASSNAME = "classname";

  public boolean handlesItem(String topic, String name)
  {
    boolean handled = false;

    if(Utilities.getType(topic, name).compareTo(
      LookAndFeelInfo.class.getName()) == 0)
    {
      handled = true;
    }

    return handled;
  }

  public boolean handlesItem(Object value)
  {
    boolean handled = false;

    if(value instanceof LookAndFeelInfo)
    {
      handled = true;
    }
    
    return handled;
  }


  public void set(String topic, String name, Object value, String prompt)
  {
    if(handlesItem(value))
    {
      LookAndFeelInfo item = (LookAndFeelInfo) value;

      Utilities.setValue(topic, name, value.getClass().getName(), item
        .getName(), prompt);

      Utilities.setValue(topic, Utilities.constructName(name, _CLASSNAME),
        String.class.getName(), item.getClassName(), prompt);
    }
  }


  /**
   * This returns null unless the stored type exactly equals LookAndFeelInfo's class name.
   */
  public Object get(String topic, String name)
  {
    LookAndFeelInfo info = null;

    if(handlesItem(topic, name))
    {
      String classname = (String) Utilities.getValue(topic, Utilities
        .constructName(name, _CLASSNAME));
      
      String humanName = (String) Utilities.getValue(topic, name);

      // The display name comes from the main entry and the class name from the sub-entry.
      info = new LookAndFeelInfo(humanName, classname);
    }

    return info;
  }
}
