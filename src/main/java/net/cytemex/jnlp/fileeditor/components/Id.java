package net.cytemex.jnlp.fileeditor.components;

/**
 * Allocates new unique ids to use as identifiers for JNLP components.
 * 
 */
public class Id
{
  /**
   * Current max id
   */
  private static int _id = 0;

  /**
   * Constructor
   */
  public Id()
  {
  }

  /**
   * Gets the next new id
   *
   * @return the next new id
   */
  public static int getNewId()
  {
    // increment current max
    _id++;

    // The counter is static and is shared by every component type, so ids start at 1 for the first
    // component made. The increment is not synchronized.
    return _id;
  }
}
