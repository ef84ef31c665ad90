package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;
import java.util.Vector;

/**
 * Information component which can contain IconComponent and DescriptionComponent children.
 * 
 */
public class InformationComponent implements Component
{
  // node and attribute names
  public static String TITLE_NODE_NAME = "title";
  /**
   * These fields are public and static but not final, so any code can reassign them, and every
   * user of the name would see the change.
   */
  public static String VENDOR_NODE_NAME = "vendor";
  public static String HOMEPAGE_NODE_NAME = "homepage";
  public static String DESCRIPTION_NODE_NAME = "description";
  public static String ICON_NODE_NAME = "icon";
  public static String OFFLINE_ALLOWED_NODE_NAME = "offline-allowed";
  public static String HREF_ATTRIBUTE_NAME = "href";
  private String _title = null;
  private String _vendor = null;
  private URL _homepage = null;
  private Vector _descriptions = null;
  private Vector _icons = null;
  private Boolean _offline_allowed = null;
  private int _id = -1;
  // The name to display for this component in the GUI
  private static final String _COMPONENT_NAME = "information";

  /**
   * Constructor
   */
  public InformationComponent()
  {
    super();

    // The child vectors start empty, so add and remove work immediately after construction and
    // clone can call clone on them without a null check.
    _descriptions = new Vector();
    _icons = new Vector();

    _id = Id.getNewId();
  }

  /**
   * Gets homepage
   *
   * @return the homepage or <code>null</code> if it has not been set
   */
  public URL getHomepage()
  {
    return _homepage;
  }

  /**
   * Sets homepage
   *
   * @param homepage the homepage to set
   */
  public void setHomepage(URL homepage)
  {
    _homepage = homepage;
  }

  /**
   * Gets offlineAllowed
   *
   * @return the offlineAllowed or <code>null</code> if it has not been set
   */
  public Boolean getOfflineAllowed()
  {
    return _offline_allowed;
  }

  /**
   * Sets offlineAllowed
   *
   * @param offlineAllowed the offlineAllowed to set
   */
  public void setOfflineAllowed(Boolean offlineAllowed)
  {
    _offline_allowed = offlineAllowed;
  }

  /**
   * Gets title
   *
   * @return the title or <code>null</code> if it has not been set
   */
  public String getTitle()
  {
    return _title;
  }

  /**
   * Sets title
   *
   * @param title the title to set
   */
  public void setTitle(String title)
  {
    _title = title;
  }

  /**
   * Gets vendor
   *
   * @return the vendor or <code>null</code> if it has not been set
   */
  public String getVendor()
  {
    return _vendor;
  }

  /**
   * Sets vendor
   *
   * @param vendor the vendor to set
   */
  public void setVendor(String vendor)
  {
    _vendor = vendor;
  }

  /**
   * Adds a DescriptionComponent to the vector.
   * 
   * @param dcom DescriptionComponent to add
   */
  public void addDescription(DescriptionComponent dcom)
  {
    _descriptions.add(dcom);
  }

  /**
   * Removes a DescriptionComponent from the vector.
   * 
   * @param dcom DescriptionComponent to remove
   */
  public void removeDescription(DescriptionComponent dcom)
  {
    _descriptions.remove(dcom);
  }

  /**
   * Returns the vector of descriptions.
   * 
   * @return the vector of DescriptionComponents
   */
  public Vector getDescriptions()
  {
    return _descriptions;
  }
  
  /**
   * Adds an IconComponent to the vector.
   * 
   * @param icom IconComponent to add
   */
  public void addIcon(IconComponent icom)
  {
    _icons.add(icom);
  }

  /**
   * Removes an IconComponent from the vector.
   * 
   * @param icom IconComponent to remove
   */
  public void removeIcon(IconComponent icom)
  {
    _icons.remove(icom);
  }

  /**
   * Returns the vector of icons.
   * 
   * @return the vector of IconComponents
   */
  public Vector getIcons()
  {
    return _icons;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    return _COMPONENT_NAME;
  }

  /**
   * Sets the _descriptions vector.
   * 
   * @param descriptions descriptions vector to set
   */
  void setDescriptions(Vector descriptions)
  {
    // These setters store the vector as given and are package-private, so only clone and other
    // code in this package can swap the list.
    _descriptions = descriptions;
  }

  /**
   * Set the _icons vector.
   * 
   * @param icons icons vector to set
   */
  void setIcons(Vector icons)
  {
    _icons = icons;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public Object clone()
  {
    InformationComponent clone = new InformationComponent();

    clone.setTitle(this.getTitle());
    clone.setHomepage(this.getHomepage());
    clone.setVendor(this.getVendor());
    clone.setOfflineAllowed(this.getOfflineAllowed());
    // The vectors are copied shallowly, so the clone shares its description and icon objects with
    // the source. Unlike ExtensionComponent, a null vector here causes a NullPointerException.
    clone.setDescriptions((Vector)this.getDescriptions().clone());
    clone.setIcons((Vector)this.getIcons().clone());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof InformationComponent)
    {
      // The compared text includes both child vectors, so the whole subtree and the id must match
      // for two objects to be equal.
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
    boolean canHaveChild = false;
    // The accepted types here must match the branches in addChild, or a child approved by this
    // check would be ignored.
    if (component instanceof IconComponent || component instanceof DescriptionComponent)
    {
      canHaveChild = true;
    }

    return canHaveChild;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public void addChild(Component component)
  {
    if (component instanceof IconComponent)
    {
      addIcon((IconComponent)component);
    }
    else if (component instanceof DescriptionComponent)
    {
      addDescription((DescriptionComponent)component);
    }
  }

  /**
   * Inherited from <code>Object</code>
   */
  public String toString()
  {
    // Vector's toString calls each child's toString, so the child ids are part of this text as
    // well.
    return new String("information: " + _id + ", " + _title + ", " + _vendor + ", " + _homepage + ", " + _offline_allowed + "(" + _descriptions + ")(" + _icons + ")");
  }
}
