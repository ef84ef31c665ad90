package net.cytemex.preferences;

import java.util.prefs.Preferences;

/**
* Provides access to lower-level functions for retrieval of configuration
* item data.
**/
public class Utilities
{
  /**
   * Returned by the getters when nothing is stored under the key.
   */
  public static final String DEFAULT = "";

  /* Used to separate components of the user preferences string */
  private static final String _SEPARATOR = "/";
  
  /* Text items included in the "name" of all preferences for a name */
  private static final String _TYPE           = "type";
  private static final String _PROMPT         = "prompt";

  /* Program that we are currently interested in storing or retrieving
     configuration data for */
  private static String _programName = null;
  
  /**
  * Sets the name of the program for which we wish to obtain configuration
  * information.
  *
  * @param name Name of the program to set as the current program
  **/
  public static void setProgramName(String name)
  {
    // Every path begins with this name. If it is never set, paths begin with "null/".
    _programName = name;
  }
  
  
  /**
  * Obtains the stored type name of a configuration item.
  * 
  * @param topic Topic of the name of the desired type
  * @param name Name of the desired type to retrieve type for
  * @return Stored type name, or DEFAULT if none is stored
  **/
  public static String getType(String topic, String name)
  {
    String type = null;
    
    Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
    // Node path relative to the package node, e.g. "TestConfiguration/Test/testint".
    // Preferences.node() creates the node if it is missing, so reading an item also creates it.
    String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name;
    prefs = prefs.node(nodeName);

    // The key is the full node path plus "/type", stored on the item's own node.
    type = prefs.get(nodeName + _SEPARATOR + _TYPE, DEFAULT);

    return type;
  }
  
  
  
  /**
  * If one is available, returns a descriptive prompt that represents the
  * configuration item, otherwise returns DEFAULT.
  *
  * @param topic Topic name of the item we are wanting a prompt for
  * @param name Name of the item we are wanting a prompt for
  * @return Prompt, or DEFAULT if none is stored
  **/
  public static String getPrompt(String topic, String name)
  {
    String prompt = null;
    
    Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
    String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name;
    prefs = prefs.node(nodeName);

    prompt = prefs.get(nodeName + _SEPARATOR + _PROMPT, DEFAULT);
    
    return prompt;
  }
  
  


  /**
  * Based on the name, returns the value of the parameter string for the
  * specified program if it lives within that program.
  * 
  * @param topic Defines the topic containing the configuration item
  * @param name Name of the desired data type
  * @return Value for the given item, as a string
  **/
  public static String getValue(String topic, String name)
  {
    String value = null;

    Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
    String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name;
    prefs = prefs.node(nodeName);

    // The value itself is stored under a key equal to the node path.
    value = prefs.get(nodeName, DEFAULT);

    return value;
  }



  /**
  * Based on the name and key, returns the value of the parameter string for
  * the specified program if it lives within that program.
  * 
  * @param topic Defines the topic containing the configuration item
  * @param name Name of the desired data type
  * @param key Item of interest within the name
  * @return Value for the given item, as a string
  **/
  public static String getValue(String topic, String name, String key)
  {
    String value = null;
    
    Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
    // This reads the same node and key as getValue(topic, constructName(name, key)).
    String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name
      + _SEPARATOR + key;
    prefs = prefs.node(nodeName);

    value = prefs.get(nodeName, DEFAULT);

    return value;
  }

  

  /**
  * Simply generates a name for the next level down from the current name.
  * 
  * @param name Name to convert to a new one differentiating from at the same
  *             level
  * @param key Suffix to put at the end of the expanded key
  * @return Combined name
  **/
  public static String constructName(String name, String key)
  {
    // For example, ("FONT", "size") gives "FONT/size", a child node of the item node.
    return name + _SEPARATOR + key;
  }
  
  
  
  /**
  * Obtains the child node names underneath a given topic and name.
  * 
  * @param topic Topic to find children within
  * @param name Name to find children within (within the topic)
  * @return Array containing all names defined within the given topic and name
  **/
  public static String[] getChildNames(String topic, String name)
  {
    // Null is returned if the backing store fails.
    String[] names = null;
    
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      String nodeName = _programName + _SEPARATOR + topic +_SEPARATOR+ name;
      names = prefs.node(nodeName).childrenNames();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    return names;
  }



  /**
  * Sets the value, type and prompt of a configuration item.
  *
  * @param topic Topic within which the names live, which hold the values to
  *              set
  * @param name Name within which we are setting single value
  * @param type Type name to store for the item
  * @param value The value to set for the given item
  * @param prompt Descriptive prompt to store for the item
  **/
  public static void setValue(String topic, String name, String type,
    Object value, String prompt)
  {
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name;
      prefs = prefs.node(nodeName);

      // Preferences.put throws NullPointerException on a null value or prompt; the catch below
      // only prints it.
      prefs.put(nodeName, value.toString());

      /* And add the default "type" item and "prompt" item */
      prefs.put(nodeName + _SEPARATOR + _TYPE, type);
      prefs.put(nodeName + _SEPARATOR + _PROMPT, prompt);

      // Each write is flushed, so it reaches the backing store immediately.
      prefs.flush();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
  * Sets the value of the parameter string for the specified
  * program.
  *
  * @param topic Topic within which the names live, which hold the values to
  *              set
  * @param name Name within which we are setting single value
  * @param key Item of interest
  * @param value The value to set for the given item
  **/
  public static void setValue(String topic, String name, String key,
    Object value)
  {
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name
        + _SEPARATOR + key;
      prefs = prefs.node(nodeName);

      // This form stores a value only, with no type or prompt.
      prefs.put(nodeName, value.toString());

      prefs.flush();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
  * Obtains all top-level topic names that are available.
  * 
  * @return String array containing the available top-level topics for this
  *         program defined on the current host
  **/
  public static String[] getTopics()
  {
    String[] topics = null;
    
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      // Topics are the direct child nodes of the program node. Null is returned if the backing
      // store fails.
      topics = prefs.node(_programName).childrenNames();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    return topics;
  }



  /**
  * Obtains the second level of configuration items under a given topic.
  * 
  * @param topic Topic to obtain the second (secondary) level for
  * @return Array of names for the second level under the given topic
  **/
  public static String[] getTopicChildren(String topic)
  {
    String[] children = null;
    
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      // Only item nodes are listed; sub-items such as "FONT/size" are one level deeper and are not
      // counted as rows.
      children = prefs.node(_programName + _SEPARATOR + topic)
        .childrenNames();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    return children;
  }



  /**
  * Removes all preferences for the current application.  Use with caution!
  **/
  public static void removeAllPreferences()
  {
    try
    {
      Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
      prefs = prefs.node(_programName);
      
      // Removes the program node along with all topics, items and sub-items under it.
      prefs.removeNode();
      prefs.flush();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
  * Removes a configuration item 
  * 
  * @param topic Topic containing the item
  * @param name Name of the item to remove
  * @return removed status
  **/
  public static boolean remove(String topic,String name)
  {
    // Stays true unless removing the node throws.
    boolean removed = true;
    
    Preferences prefs = Preferences.userNodeForPackage(Utilities.class);
    String nodeName = _programName + _SEPARATOR + topic + _SEPARATOR + name;

    try
    {
      prefs = prefs.node(nodeName);
      // The value key is removed first; removeNode then takes the type, prompt and any sub-item
      // nodes with it.
      prefs.remove(nodeName);
      prefs.removeNode();
    }
    catch(Exception e)
    {
      removed = false;
      e.printStackTrace();
    }
    
    return removed;
  }
}
