package net.cytemex.jnlp.fileeditor.components;

/**
 * The component-desc element marks the file as a component extension.
 *
 */

public class ComponentDescComponent implements Component {

  /*
   * The local representation of the component-desc
   */
  private Boolean _componentDesc = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "component-desc";

  /** Constructor. */
  public ComponentDescComponent() {
    _id = Id.getNewId();
  }

  /** Returns the componentDesc flag. */
  public Boolean getComponentDesc() {
    // null means unset and is distinct from FALSE. Only TRUE makes the writer emit the element.
    return _componentDesc;
  }

  /** Set the componentDesc flag. */
  public void setComponentDesc(Boolean componentDesc) {
    _componentDesc = componentDesc;
  }

  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  public boolean canHaveChild(Component component) {
    return false;
  }

  public void addChild(Component child) {
  }

  /** Clones this component. */
  public Object clone() {
    // The copy takes a new id, so it compares unequal to the source whenever the ids differ.
    ComponentDescComponent newComponent = new ComponentDescComponent();

    newComponent.setComponentDesc(getComponentDesc());

    return newComponent;
  }

  // compares the string repr of the two components
  public boolean equals(Object o) {
    boolean result = false;

    // Comparison uses toString, which includes the id as well as the flag.
    if (((o instanceof ComponentDescComponent)) &&
        (this.toString().compareTo(o.toString()) == 0)) {
      result = true;
    }

    return result;
  }

  public int hashCode() {
    return this.toString().hashCode();
  }

  public String toString() {
    // This string backs equals and hashCode; changing its format changes equality.
    return new String(_COMPONENT_NAME + ": " + _id + ", " + _componentDesc);
  }
}
