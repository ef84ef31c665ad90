package net.cytemex.jnlp.fileeditor.components;

/**
 * The security component indicates what privileges the
 * application needs to run effectively.
 *
 */

public class SecurityComponent implements Component {
  /**
   * These two constants are not final, so any code can reassign them.
   */
  public static String ALL_PERMISSIONS_NODE_NAME = "all-permissions";
  public static String J2EE_APPLICATION_CLIENT_PERMISSIONS = "j2ee-application-client-permissions";


  /*
   * The local representation of the Security
   */
  private Boolean _allPermissions = null;
  private Boolean _j2eeApplicationClientPermissions = null;
  private int _id = -1;
  private static final String _COMPONENT_NAME = "security";


  /** Constructor. */
  public SecurityComponent() {
    _id = Id.getNewId();
  }


  /** Returns the allPermissions. */
  public Boolean getAllPermissions() {
    return _allPermissions;
  }


  /** Set the allPermissions. */
  public void setAllPermissions(Boolean allPermissions) {
    _allPermissions = allPermissions;
  }


  /** Returns the j2eeApplicationClientPermissions. */
  public Boolean getJ2eeApplicationClientPermissions() {
    return _j2eeApplicationClientPermissions;
  }


  /** Set the j2eeApplicationClientPermissions. */
  public void setJ2eeApplicationClientPermissions(Boolean j2eeApplicationClientPermissions) {
    _j2eeApplicationClientPermissions = j2eeApplicationClientPermissions;
  }

  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  /** Clones this component. */
  public Object clone() {
    SecurityComponent newComponent = new SecurityComponent();

    newComponent.setAllPermissions(getAllPermissions());
    newComponent.setJ2eeApplicationClientPermissions(getJ2eeApplicationClientPermissions());

    return newComponent;
  }


  // compares the string repr of the two components
  public boolean equals(Object o) {
    boolean result = false;

    // Since toString includes the id, a clone made by clone() never equals its source.
    if (((o instanceof SecurityComponent)) &&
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


  public String toString() {
    // Unset permissions print as "null", for example "security: 5, true, null".
    return new String(_COMPONENT_NAME + ": " + _id + ", " +
                      _allPermissions + ", " +
                      _j2eeApplicationClientPermissions);
  }
}
