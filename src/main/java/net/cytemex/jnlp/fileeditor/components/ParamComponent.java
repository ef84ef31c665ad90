package net.cytemex.jnlp.fileeditor.components;

/**
 * param represents a parameter that will be passed to an applet.
 *
 */

public class ParamComponent implements Component {
  /** identifiers for the valid parts of a param component */
  public static final String NAME_ATTRIBUTE_NAME = "name";
  public static final String VALUE_ATTRIBUTE_NAME = "value";

  /*
   *
   * The local representation of the param
   *
   */
  private String _name = null;
  private String _value = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "param";

  /** Constructor. */
  public ParamComponent() {
    // Each instance draws a fresh id, which makes the component name different for every param.
    _id = Id.getNewId();
  }


  /**
   * Returns the name.
   */
  public String getName() {
    return _name;
  }


  /**
   * Set the name.
   */
  public void setName(String name) {
    _name = name;
  }


  /**
   * Returns the value.
   */
  public String getValue() {
    return _value;
  }


  /**
   * Set the value.
   */
  public void setValue(String value) {
    _value = value;
  }

  public String getComponentName() {
    // For id 3 this yields "param: 3".
    return "param" + ": " + _id;
  }

  public boolean canHaveChild(Component component) {
    return false;
  }

  public void addChild(Component child) {
  }


  /** Clones this component. */
  public Object clone() {
    // The copy gets a new id and shares the name and value strings.
    ParamComponent newComponent = new ParamComponent();

    newComponent.setName(getName());
    newComponent.setValue(getValue());

    return newComponent;
  }
}
