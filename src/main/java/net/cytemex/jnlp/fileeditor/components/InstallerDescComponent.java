package net.cytemex.jnlp.fileeditor.components;

/**
 * Installer description component.
 * 
 */
public class InstallerDescComponent implements Component
{
  /**
   * main-class attribute name.
   */
  public final static String MAIN_CLASS_ATTRIBUTE_NAME = "main-class";
  /**
   * Attribute value for main-class attribute.
   */
  private String _mainClass = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "installer-desc";

  /**
   * Constructor
   */
  public InstallerDescComponent()
  {
    super();

    // The new id is appended to the display name, for example "installer-desc3".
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
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    return _COMPONENT_NAME + _id;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public boolean canHaveChild(Component component)
  {
    return false;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public void addChild(Component component)
  {
  }

  /**
   * Inherited from <code>Object</code>
   */
  public Object clone()
  {
    // The clone gets a new id and therefore a different display name from its source.
    InstallerDescComponent clone = new InstallerDescComponent();

    clone.setMainClass(this.getMainClass());

    return clone;
  }
}
