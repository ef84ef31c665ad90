package net.cytemex.jnlp.fileeditor.components;

import java.util.Vector;

/**
 * Resources represents a set of resources to be used to run an
 * application.
 *
 */

public class ResourcesComponent implements Component {
  /** identifiers for the valid parts of a resources component */
  public static final String OS_ATTRIBUTE_NAME = "os";
  public static final String ARCH_ATTRIBUTE_NAME = "arch";
  public static final String LOCALE_ATTRIBUTE_NAME = "locale";
  public static final String J2SE_NODE_NAME = "j2se";
  public static final String JAR_NODE_NAME = "jar";
  public static final String NATIVELIB_NODE_NAME = "nativelib";
  public static final String EXTENSION_NODE_NAME = "extension";
  public static final String PROPERTY_NODE_NAME = "property";
  public static final String PACKAGE_NODE_NAME = "package";

  /*
   *
   * The local representation of the resources
   * Resources is a list of Component:
   * j2se|jar|nativelib|extension|property|package
   *
   */
  private String _os = null;
  private String _arch = null;
  private String _locale = null;
  /**
   * The vector is untyped; addResource only admits ResourceInterface values, but setResources can
   * store any vector.
   */
  private Vector _resources = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "resources";


  /** Constructor. */
  public ResourcesComponent() {
    _resources = new Vector();
    _id = Id.getNewId();
  }


  /** Returns the arch. */
  public String getArch() {
    return _arch;
  }


  /** Set the arch. */
  public void setArch(String arch) {
    _arch = arch;
  }


  /** Returns the locale. */
  public String getLocale() {
    return _locale;
  }


  /** Set the locale. */
  public void setLocale(String locale) {
    _locale = locale;
  }


  /** Returns the os. */
  public String getOs() {
    return _os;
  }


  /** Set the os. */
  public void setOs(String os) {
    _os = os;
  }


  /** Add a resource. */
  public void addResource(ResourceInterface resource) {
    // Duplicates are allowed; the same resource can be added twice.
    _resources.add(resource);
  }


  /** Remove a resource. */
  public void removeResource(ResourceInterface resource) {
    // Removal uses equals, which for the components here compares toString with its id, and only
    // the first match is removed.
    _resources.remove(resource);
  }


  /** Returns the vector of resources. */
  public java.util.Vector getResources() {
    return _resources;
  }

  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  /** Set the resources. */
  void setResources(java.util.Vector resources) {
    _resources = resources;
  }


  /** Clones this component. */
  public Object clone() {
    ResourcesComponent newComponent = new ResourcesComponent();

    newComponent.setArch(getArch());
    newComponent.setOs(getOs());
    newComponent.setLocale(getLocale());
    // The vector is copied shallowly, so the clone holds the same resource objects as the source.
    newComponent.setResources((Vector) getResources().clone());

    return newComponent;
  }


  // compares the string repr of the two components
  public boolean equals(Object o) {
    boolean result = false;

    // Because toString includes the id and the listed resources, equal contents under different
    // ids never compare equal.
    if (((o instanceof ResourcesComponent)) &&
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
    boolean result = false;

    if (component instanceof ResourceInterface) {
      result = true;
    }

    return result;
  }


  // override if children
  public void addChild(Component child) {
    // Children that are not resources are silently ignored, matching canHaveChild.
    if (child instanceof ResourceInterface) {
      addResource((ResourceInterface)child);
    }
  }


  public String toString() {
    // The vector's toString lists every resource, so this string and the hash change whenever the
    // list changes.
    return new String("resources" + ": " + _id + ", " +
                      _os + ", " +
                      _arch + ", " +
                      _locale + "(" + _resources + ")");
  }
}
