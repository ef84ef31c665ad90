package net.cytemex.preferences;

/** The DoneListener interface provides a callback mechanism to
 *  allow an action to take place when a dialog has completed.
 */
public interface DoneListener 
{
/* *** public methods *** */
  /** The complete method should perform an action when the
   *  user has completed the dialog.
   */
  public void complete();
}
