package net.cytemex.preferences;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JFrame;

/** The Configuration class contains public methods for setting and
 *  retrieving customization information.
 *  @see DefaultConfigurationItemHandler
 */
public class Configuration
{
  /** The _instance field contains a reference to an instantiation of
   *  Configuration.  <code>null</code> means an instance has not yet
   *  been created. */
  private static Configuration _instance = null;

  /** The _handlers field contains a Vector of all the
   *  <code>ConfigurationItemHandler</code> objects that can deal with
   *  saving and retrieving data to/from the preferences file. The
   *  last handler added has priority over the first added
   *  objects. This allows any handler information to override the
   *  previous handlers. Objects should add their own
   *  ConfigurationItemHandler objects to handle special
   *  requests. */
  private Vector _handlers = null;

  /** The instance method returns an existing
   *  <code>Configuration</code> object. If an instance does not
   *  exist, one will be created on the fly. */
  public static Configuration instance()
  {
    // Creation is not synchronized, so the first call must not race across threads or two
    // instances could be built.
    if (_instance == null)
      _instance = new Configuration();

    return _instance;
  }

  /** The edit method allows a user to edit the contents of the
   *  applications' preferences. The passed name is used to set the
   *  dialog's title.
   *  @param frame The frame to use to center the dialog.
   *  @param name The name used for the dialog's title. */
  public void edit(JFrame frame, String name)
  {
    EditConfiguration.instance().setup(frame, name);
    int windowCenterX = 0;
    int windowCenterY = 0;

    if (frame != null)
    {
      Point center = frame.getLocation();
      Dimension frameSize = frame.getSize();
      // The dialog center is the frame's top-left corner plus half its size; a 400x300 frame at
      // (100,50) gives (300,200). With no frame the center stays at (0,0).
      windowCenterX = center.x + frameSize.width / 2;
      windowCenterY = center.y + frameSize.height / 2;

    }

    String [] topics = Utilities.getTopics();
    EditConfiguration.instance().show(topics, windowCenterX, windowCenterY);
  }

  /** The addHandler method adds another handler to the list of known
   *  <code>ConfigurationItemHandler</code>s.  The last handler added
   *  has priority over the first added objects. This allows any
   *  handler information to override the previous handlers.
   *  @param handler The ConfigurationItemHandler to add to the
   *  private list. */
  public void addHandler(IConfigurationItemHandler handler)
  {
    // Inserting at index 0 puts the newest handler first, so get and set consult it before older
    // ones and the default handler, added in the constructor, is tried last.
    _handlers.add(0, handler);
  }

  /** The removeHandler method removes a handler from the list of
   *  known <code>ConfigurationItemHandler</code>s.
   *  @param handler The handler to remove from the known list. */
  public void removeHandler(IConfigurationItemHandler handler)
  {
    // Removing the default handler leaves get returning null and set doing nothing for items no
    // other handler claims.
    _handlers.remove(handler);
  }

  /** The setProgramName method changes the name of the program. This
   *  name is used to distinguish a particular set of preferences from
   *  another. This should be one of the first methods called to set
   *  the stage for the Configuration object. This name should be a
   *  short abbreviation of the program's common name, such as
   *  "Arrakis" for a program called "Arrakis TreeView". This
   *  abbreviation will be used in file names and directories, so
   *  spaces should be avoided.
   *  @param name The new name for the program. */
  public void setProgramName(String name)
  {
    Utilities.setProgramName(name);
  }

  /** The get method gets the value for the item in the specified
   *  topic with the specified name.
   *  @param topic The name of the topic where the item resides.
   *  @param name The name of the item to retrieve.
   */
  public Object get(String topic, String name)
  {
    Object result = null;
    // The first handler that claims the topic and name answers; later handlers are not asked. If
    // none claims it, null is returned.
    for (int i = 0; i < _handlers.size(); ++i)
    {
      if (((IConfigurationItemHandler) _handlers.elementAt(i)).handlesItem(topic, name))
      {
	result = ((IConfigurationItemHandler) _handlers.elementAt(i)).get(topic, name);
	break;
      }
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
    for (int i = 0; i < _handlers.size(); ++i)
    {
      // Handlers are chosen by the value's type here, not by topic and name as in get, so set and
      // get may pick different handlers for the same item.
      if (((IConfigurationItemHandler) _handlers.elementAt(i)).handlesItem(value))
      {
	((IConfigurationItemHandler) _handlers.elementAt(i)).set(topic, name, value, prompt);
	break;
      }
    }
  }

  /** The remove method removes the value and optional prompt for the
   *  specified property.
   *  @param topic The name of the topic where the item resides.
   *  @param name The name of the item to remove. */
  public boolean remove(String topic, String name)
  {
    // Removal bypasses the handlers and goes straight to the stored data.
    return Utilities.remove(topic, name);
  }

  /** The constructor method is hidden to prevent the instantiation of
   *  more than one instance of Configuration.  The
   *  DefaultConfigurationItemHandler object is used to handle all
   *  basic I/O information. */
  private Configuration()
  {
    // The default handler is the only entry at start, giving every instance a fallback for the
    // basic types.
    _handlers = new Vector(1);
    _handlers.add(new DefaultConfigurationItemHandler());
  }
}
