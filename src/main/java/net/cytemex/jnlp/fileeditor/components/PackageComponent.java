package net.cytemex.jnlp.fileeditor.components;

/**
 * Package is used to specify that a package needs to be initialized
 * when an application gets launched and that the part with this
 * package is required for the application to run.
 *
 */

public class PackageComponent implements ResourceInterface, Component {
  /** identifiers for the valid parts of a package component */
  public static final String NAME_ATTRIBUTE_NAME = "name";
  public static final String PART_ATTRIBUTE_NAME = "part";
  public static final String RECURSIVE_ATTRIBUTE_NAME = "recursive";

  private String _name = null;
  private String _part = null;
  private Boolean _recursive = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "package";

  /** Constructor. */
  public PackageComponent() {
    // Each instance draws a fresh id, so a clone gets its own id and component name.
    _id = Id.getNewId();
  }


  /** Returns the name. */
  public String getName() {
    return _name;
  }


  /** Set the name. */
  public void setName(String name) {
    _name = name;
  }


  /** Returns the part. */
  public String getPart() {
    return _part;
  }


  /** Set the part. */
  public void setPart(String part) {
    _part = part;
  }


  /** Returns the recursivity. */
  public Boolean getRecursive() {
    return _recursive;
  }


  /** Set the recursivity. */
  public void setRecursive(Boolean recursive) {
    _recursive = recursive;
  }

  public String getComponentName() {
    // The name joins the prefix and the id with ": ", for example "package: 12", unlike the
    // nativelib form.
    return "package" + ": " + _id;
  }

  // override if can have child
  public boolean canHaveChild(Component component) {
    return false;
  }


  // override if children
  public void addChild(Component child) {
  }


  /** Clones this component. */
  public Object clone() {
    // The clone copies name, part and recursive by reference and gets a new id from its
    // constructor.
    PackageComponent newComponent = new PackageComponent();

    newComponent.setName(getName());
    newComponent.setPart(getPart());
    newComponent.setRecursive(getRecursive());

    return newComponent;
  }
}
