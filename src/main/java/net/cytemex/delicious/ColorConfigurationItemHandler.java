package net.cytemex.delicious;

import java.awt.Color;

import net.cytemex.preferences.IConfigurationItemHandler;
import net.cytemex.preferences.Utilities;

/**
 * ConfigurationItemHandler for Color values.
 */
public class ColorConfigurationItemHandler
	implements IConfigurationItemHandler, ConfigurationConstants {

    public ColorConfigurationItemHandler() {
    }

    /**
     * Method to determine if this item handler should handle
     * the specified topic and configuration item name.
     *
     * @param topic  the requested topic
     * @param name  the name of the item within the topic
     * @return  a flag specifying if this handler handles this item
     */
    public boolean handlesItem(final String topic, final String name) {
	boolean handled = false;

	// Matches only when the stored type string equals "java.awt.Color" exactly. A null type from
	// Utilities would throw here.
	if (Utilities.getType(topic, name).compareTo(java.awt.Color.class.getName()) == 0) {
	    handled = true;
	}

	return handled;
    }

    /**
     * Method to determine if this item handler should handle
     * the specified object.
     *
     * @param item  the object to be saved
     * @return  A flag specifying if this handler handles this item.
     */
    public boolean handlesItem(final Object item) {
	boolean handled = false;

	if (item instanceof Color) {
	    handled = true;
	}

	return handled;
    }

    /**
     * Method to add the specified item to the configuration
     *
     * @param topic  the requested topic
     * @param name  the name of the item within the topic
     * @param item  the object to save
     * @param prompt  the descriptive prompt for this item
     */
    public void set(final String topic, final String name,
                    final Object item, final String prompt) {

	String value = null;

	// The caller must pass a Color; any other type throws ClassCastException.
	Color color = (Color) item;
	// Stored as the signed packed ARGB int, so opaque white is written as "-1".
	value = Integer.toString(color.getRGB());

	Utilities.setValue(topic, name, java.awt.Color.class.getName(), value,
			   prompt);
    }

    /**
     * Method to return the item conforming to the passed in parameters
     * contained in the configuration.
     *
     * @param topic  the requested topic
     * @param name  the name of the item within the topic
     * @return  the object requested
     */
    public Object get(final String topic, final String name) {
	Object result = null;

        // Get the value as a String
        String value = Utilities.getValue(topic, name);
        // This inverts set(): the Color(int) constructor ignores the alpha byte, so "-1" reads
        // back as opaque white. A missing or non-numeric value throws NumberFormatException.
        result = new Color(Integer.parseInt(value));

	return result;
    }
}
