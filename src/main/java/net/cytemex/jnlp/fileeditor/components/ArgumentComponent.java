package net.cytemex.jnlp.fileeditor.components;

/**
 * An argument that is passed to the application's main method.
 *
 */

public class ArgumentComponent implements Component {

  /*
   * The local representation of the argument
   */
  private String _argument = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "argument";

  /** Constructor. */
  public ArgumentComponent() {
    // The id enters toString and so equality; each new instance takes its own.
    _id = Id.getNewId();
  }

  /** Returns the argument. */
  public String getArgument() {
    return _argument;
  }

  /** Set the argument. */
  public void setArgument(String argument) {
    _argument = argument;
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
    // The copy gets a new id, so it equals the original only if the ids match.
    ArgumentComponent newComponent = new ArgumentComponent();

    newComponent.setArgument(getArgument());

    return newComponent;
  }

  // compares the string repr of the two components
  public boolean equals(Object o) {
    boolean result = false;

    // Two arguments with the same text but different ids are unequal.
    if (((o instanceof ArgumentComponent)) &&
        (this.toString().compareTo(o.toString()) == 0)) {
      result = true;
    }

    return result;
  }

  public int hashCode() {
    return this.toString().hashCode();
  }

  public String toString() {
    // A null argument prints as "null". This string drives both equals and hashCode.
    return new String(_COMPONENT_NAME + ": " + _id + ", " + _argument);
  }
}
