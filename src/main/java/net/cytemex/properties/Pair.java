/*
 * Holds one property name and value; ordering compares names reversed, so sorting gives descending
 * names.
 */
package net.cytemex.properties;

public class Pair
  implements Comparable
{
  private String _name = null;
  private String _value = null;
  
  public Pair(String name, String value)
  {
    _name = name;
    _value = value;
  }
  
  public int compareTo(Object obj)
  {
    int ret = 0;
    // Any argument that is not a Pair compares equal.
    if (obj instanceof Pair) {
      Pair other = (Pair)obj;
      ret = other.getName().compareTo(getName());
    }
    return ret;
  }
  
  public String getName()
  {
    return _name;
  }
  
  public String getValue()
  {
    return _value;
  }
}
