package net.cytemex.preferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** The DefaultConfigurationItemHandler class handles basic
 *  Configuration transactions.
 *  @see Configuration
 */
public class DefaultConfigurationItemHandler implements IConfigurationItemHandler
{
  /** The handlesItem method returns <code>true</code> if this
   *  implementation of <code>IConfigurationItemHandler</code> can handle this
   *  item.
   *  @param topic The name of the topic being asked about.
   *  @param name The name of the item being asked about.
   *  @return <code>true</code> if this implementation of
   *  <code>IConfigurationItemHandler</code> can handle this item.
   */
  public boolean handlesItem(String topic, String name)
  {
    boolean result = false;
    String type = Utilities.getType(topic, name);

    // Names are compared exactly, so a subclass of one of these types is not claimed here.
    if (type.compareTo(Boolean.class.getName()) == 0 ||
	type.compareTo(Integer.class.getName()) == 0 ||
	type.compareTo(Float.class.getName()) == 0 ||
	type.compareTo(Double.class.getName()) == 0 ||
	type.compareTo(Long.class.getName()) == 0 ||
	type.compareTo(String.class.getName()) == 0 ||
	type.compareTo(Point.class.getName()) == 0 ||
	type.compareTo(Dimension.class.getName()) == 0 ||
	type.compareTo(Rectangle.class.getName()) == 0 ||
	type.compareTo(Vector.class.getName()) == 0)
      result = true;
    
    return result;
  }

  /** The handlesItem method returns <code>true</code> if this
   *  implementation of <code>IConfigurationItemHandler</code> can handle this
   *  item.
   *  @return <code>true</code> if this implementation of
   *  <code>IConfigurationItemHandler</code> can handle this item.
   *  @param value The value to set.
   */
  public boolean handlesItem(Object value)
  {
    boolean result = false;

    // Unlike the name check above, instanceof also accepts subclasses, but set then matches on the
    // exact class name and stores nothing for a subclass.
    if (value instanceof Boolean ||
	value instanceof Integer ||
	value instanceof Float ||
	value instanceof Double ||
	value instanceof Long ||
	value instanceof String ||
	value instanceof Point ||
	value instanceof Dimension ||
	value instanceof Rectangle ||
	value instanceof Vector)
    {
      result = true;
    }
    return result;
  }

  /** The get method gets the value for the specified item.
   *  @param topic The name of the topic where the item resides.
   *  @param name The name of the item to retrieve. */
  public Object get(String topic, String name)
  {
    Object result = null;
    String type = Utilities.getType(topic, name);

    if (type.compareTo(Boolean.class.getName()) == 0 ||
	type.compareTo(Integer.class.getName()) == 0 ||
	type.compareTo(Float.class.getName()) == 0 ||
	type.compareTo(Double.class.getName()) == 0 ||
	type.compareTo(Long.class.getName()) == 0 ||
	type.compareTo(String.class.getName()) == 0)
    {
      String value = Utilities.getValue(topic, name);
      if (type.compareTo(Boolean.class.getName()) == 0)
	result = Boolean.valueOf(value);
      else if (type.compareTo(Integer.class.getName()) == 0)
	result = Integer.valueOf(value);
      else if (type.compareTo(Float.class.getName()) == 0)
	result = Float.valueOf(value);
      else if (type.compareTo(Double.class.getName()) == 0)
	result = Double.valueOf(value);
      else if (type.compareTo(Long.class.getName()) == 0)
	result = Long.valueOf(value);
      else
	result = value;
    }
    else if (type.compareTo(Point.class.getName()) == 0)
    {
      String x = Utilities.getValue(topic, name, "x");
      String y = Utilities.getValue(topic, name, "y");
      // Missing or non-numeric coordinates make parseInt throw NumberFormatException to the
      // caller.
      result = new Point(Integer.parseInt(x), Integer.parseInt(y));
    }
    else if (type.compareTo(Rectangle.class.getName()) == 0)
    {
      String x = Utilities.getValue(topic, name, "x");
      String y = Utilities.getValue(topic, name, "y");
      String width = Utilities.getValue(topic, name, "width");
      String height = Utilities.getValue(topic, name, "height");
      result = new Rectangle(Integer.parseInt(x), Integer.parseInt(y), 
			     Integer.parseInt(width), Integer.parseInt(height));
    }
    else if (type.compareTo(Dimension.class.getName()) == 0)
    {
      String width = Utilities.getValue(topic, name, "width");
      String height = Utilities.getValue(topic, name, "height");
      result = new Dimension(Integer.parseInt(width), Integer.parseInt(height));
    }
    else if (type.compareTo(Vector.class.getName()) == 0)
    {
      Vector vector = new Vector();
      String[] childNames = Utilities.getChildNames(topic, name);
      // Only children with integer names are elements; other children are skipped by the empty
      // catch. Elements are added in the order getChildNames returns, not by their numeric index.
      for (int i = 0; i < childNames.length; ++i)
      {
	try {
	  Integer.parseInt(childNames[i]);
	  // Each element is read back recursively, so elements may be of any type this handler
	  // supports, including nested Vectors.
	  vector.add(get(topic, Utilities.constructName(name, childNames[i])));
	} catch (NumberFormatException nfe) {}
      }
      result = vector;
    }
    return result;
  }

  /** The set method sets the value and optional prompt for the
   *  specified property.
   *  @param topic The name of the topic where the item resides.
   *  @param name The name of the item to retrieve.
   *  @param value The value of the item to set.
   *  @param prompt The prompt for the item.
   */
  public void set(String topic, String name, Object value, String prompt)
  {
    // A null value throws NullPointerException here.
    String type = value.getClass().getName();

    if (type.compareTo(Boolean.class.getName()) == 0 ||
	type.compareTo(Integer.class.getName()) == 0 ||
	type.compareTo(Float.class.getName()) == 0 ||
	type.compareTo(Double.class.getName()) == 0 ||
	type.compareTo(Long.class.getName()) == 0 ||
	type.compareTo(String.class.getName()) == 0)
    {
      Utilities.setValue(topic, name, type, value, prompt);
    }
    else if (type.compareTo(Point.class.getName()) == 0)
    {
      // Compound types store a fixed marker string as the main value and keep their fields as
      // separate named values, which get reads back.
      Utilities.setValue(topic, name, type, "point", prompt);
      Utilities.setValue(topic, name, "x", Integer.toString(((Point)value).x));
      Utilities.setValue(topic, name, "y", Integer.toString(((Point)value).y));
    }
    else if (type.compareTo(Rectangle.class.getName()) == 0)
    {
      Utilities.setValue(topic, name, type, "rectangle", prompt);
      Utilities.setValue(topic, name, "x", Integer.toString(((Rectangle)value).x));
      Utilities.setValue(topic, name, "y", Integer.toString(((Rectangle)value).y));
      Utilities.setValue(topic, name, "width", Integer.toString(((Rectangle)value).width));
      Utilities.setValue(topic, name, "height", Integer.toString(((Rectangle)value).height));
    }
    else if (type.compareTo(Dimension.class.getName()) == 0)
    {
      Utilities.setValue(topic, name, type, "dimension", prompt);
      Utilities.setValue(topic, name, "width", Integer.toString(((Dimension)value).width));
      Utilities.setValue(topic, name, "height", Integer.toString(((Dimension)value).height));
    }
    else if (type.compareTo(Vector.class.getName()) == 0)
    {
      Vector vector = (Vector) value;
      // Elements of an earlier, longer vector would be read back too, so the item is cleared first.
      Utilities.remove(topic, name);
      // The vector's toString is only a marker; the elements are stored below as children named by
      // index, 0 to size minus 1.
      Utilities.setValue(topic, name, type, vector.toString(), prompt);
      for (int i = 0; i < vector.size(); ++i)
      {
	// Each element is written as an item of its own, so get reads it back whatever its type.
	set(topic, Utilities.constructName(name, Integer.toString(i)), vector.elementAt(i), prompt);
      }
    }

  }

}
