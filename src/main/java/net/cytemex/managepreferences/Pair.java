/*
 * Holds a key object with a display string. Pairs are ordered by the key's toString text in
 * descending order, because the argument's key is compared against this one's. Comparing to a
 * non-Pair gives 0.
 */
package net.cytemex.managepreferences;

public class Pair implements Comparable
{
  private Object   _key   = (Object)null;

  private String _value = (String)null;

  /** Constructor */
  public Pair(Object key, String value)
  {
    _key = key;
    _value = value;
  }

  /** Compare to this object */
  public int compareTo(Object obj)
  {
    int comp = 0;

    if (obj instanceof Pair)
    {
      comp = ((Pair)obj).getKey().toString().compareTo(getKey().toString());
    }

    return comp;
  }

  public Object     getKey()   {return _key;}
  public String     getValue() {return _value;}
}
