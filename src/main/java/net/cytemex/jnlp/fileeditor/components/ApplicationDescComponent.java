package net.cytemex.jnlp.fileeditor.components;

import java.util.Vector;

/**
 * Application description component which can contain ArgumentComponent children.
 * 
 */
public class ApplicationDescComponent implements Component
{
  /**
   * main-class attribute name.
   */
  public final static String MAIN_CLASS_ATTRIBUTE_NAME = "main-class";
  /**
   * argument node name.
   */
  public final static String ARGUMENT_NODE_NAME = "argument";
  private String _mainClass = null;
  private Vector _arguments = null;
  private int _id = -1;
  // The name to display for this component in the GUI
  private static final String _COMPONENT_NAME = "application-desc";

  /**
   * Constructor
   */
  public ApplicationDescComponent()
  {
    super();

    // The list starts empty, so getArguments never returns null unless setArguments is given null.
    _arguments = new Vector();

    _id = Id.getNewId();
  }

  /**
   * Gets mainClass
   *
   * @return the mainClass or <code>null</code> if it has not been set
   */
  public String getMainClass()
  {
    return _mainClass;
  }

  /**
   * Sets mainClass
   * 
   * @param mainClass mainClass to set
   */
  public void setMainClass(String mainClass)
  {
    _mainClass = mainClass;
  }

  /**
   * Adds an ArgumentComponent to the vector.
   * 
   * @param acom ArgumentComponent to add
   */
  public void addArgument(ArgumentComponent acom)
  {
    _arguments.add(acom);
  }

  /**
   * Returns the vector of arguments.
   * 
   * @return the vector of ArgumentComponents
   */
  public Vector getArguments()
  {
    // This returns the live vector; callers that modify it change this component.
    return _arguments;
  }

  /**
   * Sets the _arguments vector.
   * 
   * @param arguments arguments vector to set
   */
  void setArguments(Vector arguments)
  {
    // Package-private; clone uses it to install its copied vector.
    _arguments = arguments;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    return _COMPONENT_NAME;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public Object clone()
  {
    // The constructor gives the clone a fresh id, so it is equal to its source only if the ids
    // match.
    ApplicationDescComponent clone = new ApplicationDescComponent();

    clone.setMainClass(this.getMainClass());
    // The vector is copied shallowly, so the clone shares its argument objects with the source.
    clone.setArguments((Vector)this.getArguments().clone());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof ApplicationDescComponent)
    {
      // Equality rests on toString, which includes the id and each argument's string form.
      areEqual = this.toString().compareTo(o.toString()) == 0;
    }

    return areEqual;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public int hashCode()
  {
    return this.toString().hashCode();
  }

  /**
   * Inherited from <code>Component</code>
   */
  public boolean canHaveChild(Component component)
  {
    return component instanceof ArgumentComponent;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public void addChild(Component component)
  {
    // Components that are not arguments are dropped without an error.
    if (canHaveChild(component))
    {
      addArgument((ArgumentComponent)component);
    }
  }

  /**
   * Inherited from <code>Object</code>
   */
  public String toString()
  {
    // equals and hashCode depend on this string; keep its format stable.
    return new String("application-desc: " + _id + ", " + _mainClass + "(" + _arguments + ")");
  }
}
