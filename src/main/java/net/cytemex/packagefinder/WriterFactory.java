package net.cytemex.packagefinder;

/** The WriterFactory class provides a FACTORY interface to the {@link
 *  Writer} interface and its implementations. 
 */
public class WriterFactory
{

  /** The WriterFactory method is the class constructor. */
  public WriterFactory() 
  {
  }

}
