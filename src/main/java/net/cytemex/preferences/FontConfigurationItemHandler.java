/*
 * Stores a Font as several preference entries and rebuilds it from them. set writes the main
 * entry, which holds Font.toString with the value's class name as its type, plus three sub-entries
 * for size, style and family name. get reads only those sub-entries back. handlesItem(topic, name)
 * checks the stored type, while handlesItem(Object) checks the runtime type of a value.
 */
package net.cytemex.preferences;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
* Provides specialized item handling for Font and FontUIResource items.
**/
public class FontConfigurationItemHandler implements IConfigurationItemHandler,
  ConfigurationConstants
{
  /* Additional name components for all items handleable through this handler */
  private static final String _NAME = "name";
  /**
   * Each suffix is joined to the item name by constructName, so an item "FONT" gives the sub-entry
   * "FONT/style".
   */
  private static final String _STYLE = "style";
  private static final String _SIZE = "size";

  public boolean handlesItem(String topic, String name)
  {
    boolean handled = false;

    String type = Utilities.getType(topic, name);

    if(type.compareTo(Font.class.getName()) == 0 ||
      type.compareTo(FontUIResource.class.getName()) == 0)
    {
      handled = true;
    }

    return handled;
  }

  public boolean handlesItem(Object value)
  {
    boolean handled = false;

    if(value instanceof Font || value instanceof FontUIResource)
    {
      handled = true;
    }
    
    return handled;
  }


  /**
   * A value that is not a Font is ignored without any error.
   */
  public void set(String topic, String name, Object value, String prompt)
  {
    if(handlesItem(value))
    {
      Font item = (Font) value;

      Utilities.setValue(topic, name, value.getClass().getName(), item
        .toString(), prompt);

      Utilities.setValue(topic, Utilities.constructName(name, _SIZE),
        Integer.class.getName(), new Integer(item.getSize()), prompt);
      
      Utilities.setValue(topic, Utilities.constructName(name, _STYLE),
        String.class.getName(), new Integer(item.getStyle()), prompt);

      Utilities.setValue(topic, Utilities.constructName(name, _NAME),
        String.class.getName(), item.getName(), prompt);
    }
  }


  /**
   * This returns null unless the stored type is Font or FontUIResource. A size or style that is
   * not numeric makes Integer.parseInt throw NumberFormatException.
   */
  public Object get(String topic, String name)
  {
    Font font = null;

    if(handlesItem(topic, name))
    {
      int size = Integer.parseInt(Utilities.getValue(topic, Utilities
        .constructName(name, _SIZE)));

      int style = Integer.parseInt(Utilities.getValue(topic, Utilities
        .constructName(name, _STYLE)));

      String fontName = Utilities.getValue(topic, Utilities.constructName(name,
        _NAME)).toString();

      // The result is always a plain Font, built from the family name, style and size.
      font = new Font(fontName, style, size);
    }

    return font;
  }
}
