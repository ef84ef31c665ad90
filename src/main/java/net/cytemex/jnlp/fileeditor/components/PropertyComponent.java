/*
 * Holds a property resource's name and value as plain mutable strings, plus an id taken from
 * Id.getNewId() when the object is built. Equality and hashing both work on the toString text,
 * which joins the id, name and value, so the two stay consistent with each other.
 */
package net.cytemex.jnlp.fileeditor.components;

/**
 * Property class.
 *
 */

public class PropertyComponent implements  ResourceInterface, Component {
  public static final String NAME_ATTRIBUTE_NAME = "name";
  public static final String VALUE_ATTRIBUTE_NAME = "value";

  private String _name = null;
  private String _value = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "property";

  public PropertyComponent() {
    _id = Id.getNewId();
  }


  public String getName() {
    return _name;
  }


  public void setName(String name) {
    _name = name;
  }


  public String getValue() {
    return _value;
  }


  public void setValue(String value) {
    _value = value;
  }


  /**
   * Returns only the fixed name, with no id appended, so every property gives the same string
   * here.
   */
  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  /** Clones this component. */
  public Object clone() {
    // The copy is built through the constructor, so it takes its id from a fresh Id.getNewId()
    // call rather than from this object; the name and value references are shared.
    PropertyComponent newComponent = new PropertyComponent();

    newComponent.setName(getName());
    newComponent.setValue(getValue());

    return newComponent;
  }


  // compares the string repr of the two components
  public boolean equals(Object o) {
    boolean result = false;

    // Because toString includes the id, two properties with the same name and value are unequal
    // when their ids differ; a null o fails instanceof and gives false.
    if (((o instanceof PropertyComponent)) &&
        (this.toString().compareTo(o.toString()) == 0)) {
      result = true;
    }

    return result;
  }


  public int hashCode() {
    return this.toString().hashCode();
  }

  // override if can have child
  public boolean canHaveChild(Component component) {
    return false;
  }


  // override if children
  public void addChild(Component child) {
  }


  /**
   * Nulls print as the word null, e.g. id 7, name "a" and no value give "property: 7, a, null".
   */
  public String toString() {
    return new String("property" + ": " + _id + ", " + _name + ", " + _value);
  }
}
