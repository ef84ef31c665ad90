package net.cytemex.preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** The CustomTopicListener interface provides a callback mechanism to
 *  allow the user to implement a custom interface for a given topic.
 */
public interface CustomTopicListener 
{
/* *** public methods *** */
  /** The handlesTopic method returns
   *  <code>true</code> if this implementation
   *  of <code>CustomTopicListener</code> can handle this topic.
   *  @param itemString The name of the item being asked about. This
   *  form is of the "topic.name" form, so both the topic and item
   *  name can be used in the query.
   *  @return <code>true</code> if this implementation of
   *  <code>CustomTopicListener</code> can handle this topic.
   */
  public boolean handlesTopic(String itemString);

  /** The provideInterface method should return a
   *  <code>JPanel</code> for this custom topic interface.
   *  @param topic The name of the topic.
   *  @param parentFrame The parent frame of the dialog.
   */
  public JPanel provideInterface(String topic, JFrame parentFrame);
}
