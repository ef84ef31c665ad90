/*
 * Converts Color values to and from the string form kept by Utilities under a section and key. It
 * claims an item when the item's recorded type or the value's class is Color.
 */
package net.cytemex.trackmytime.gui;

import java.awt.Color;

import net.cytemex.preferences.IConfigurationItemHandler;
import net.cytemex.preferences.Utilities;

/**
 * ColorConfigurationItemHandler provides an instance of
 * IConfigurationItemHandler that is responsible for storing and fetching
 * Color objects.
 *
 */
public class ColorConfigurationItemHandler
	implements IConfigurationItemHandler, ConfigurationConstants
{
	public boolean handlesItem(String section, String key)
	{
		boolean handles_the_item = false;
		String item_type = Utilities.getType(section, key);

		if (item_type.compareTo(Color.class.getName()) == 0)
		{
			handles_the_item = true;
		}

		return(handles_the_item);
	}

	public boolean handlesItem(Object value)
	{
		boolean handles_the_item = false;

		if (value instanceof Color)
		{
			handles_the_item = true;
		} // end if

		return(handles_the_item);
	}

	/**
	 * Stores getRGB() as a signed decimal string under the type name java.awt.Color, which the
	 * first handlesItem() checks for. Opaque red is 0xFFFF0000 and is saved as -65536.
	 */
	public void set(String section, String key, Object value, String comment)
	{
		int color_value = ((Color)value).getRGB();
		String value_string = Integer.toString(color_value);

		Utilities.setValue(section, key, Color.class.getName(), value_string, comment);
	}

	public Object get(String section, String key)
	{
		Object object = null;

		String value_string = Utilities.getValue(section, key);
		// parseInt throws NumberFormatException when the stored value is not a decimal integer.
		// The one-argument Color constructor makes the result opaque, so any stored alpha bits are
		// dropped.
		int color_value = Integer.parseInt(value_string);

		object = new Color(color_value);
		return(object);
	}
}
