package net.cytemex.preferences;

/**
* Provides a more complete (and easy to use) suite of data types that can be
* handled as configuration items.  Handlers must react predictably to these
* methods (handlesItem returning true means that a later call to set will
* successfully store the object and and a call to get with the same topic
* and name will return an object that is "equal" to the original object 
* (not necessarily the same instance, but equal given the semantics the
* original object implemented for .equals
**/
public interface IConfigurationItemHandler extends ConfigurationConstants
{
  /* Indicates whether we handle the given configuration item */
  public boolean handlesItem(String topic, String name);
  
  /* Indicates whether we handle the given item */
  public boolean handlesItem(Object item);

  /* Sets the value, based on whether we handle the given item */
  public void set(String topic, String name, Object value, String prompt);

  /* Gets the value, based on whether we setup data like this configured
   * previously */
  public Object get(String topic, String name);
}
