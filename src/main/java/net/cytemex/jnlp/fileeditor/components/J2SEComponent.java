package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;
import java.util.Vector;

/**
 * J2SE component which can contain ResourcesComponent as children.
 * 
 */
public class J2SEComponent implements ResourceInterface, Component
{
  /**
   * href attribute name
   */
  public final static String HREF_ATTRIBUTE_NAME = "href";
  /**
   * version attribute name
   */
  public final static String VERSION_ATTRIBUTE_NAME = "version";
  /**
   * initial-heap-size attribute name
   */
  public final static String INITIAL_HEAP_SIZE_ATTRIBUTE_NAME = "initial-heap-size";
  /**
   * max-heap-size attribute name
   */
  public final static String MAX_HEAP_SIZE_ATTRIBUTE_NAME = "max-heap-size";
  /**
   * Version value for this J2SE component.
   */
  private String _version = null;
  /**
   * Href value for this J2SE component.
   */
  private URL _href = null;
  /**
   * Initial heap size value for this J2SE component.
   */
  private Integer _initialHeapSize = null;
  /**
   * Max heap size value for this J2SE component.
   */
  private Integer _maxHeapSize = null;
  /**
   * Resources vector for this J2SE component.
   */
  private Vector _resources = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "j2se";

  /**
   * Constructor
   */
  public J2SEComponent()
  {
    super();

    // The vector starts empty so that addResources and clone work without a null check.
    _resources = new Vector();

    _id = Id.getNewId();
  }

  /**
   * Gets href
   *
   * @return the href or <code>null</code> if it has not been set
   */
  public URL getHref()
  {
    return _href;
  }

  /**
   * Sets href
   *
   * @param href the href to set
   */
  public void setHref(URL href)
  {
    _href = href;
  }

  /**
   * Gets initialHeapSize
   *
   * @return the initialHeapSize or <code>null</code> if it has not been set
   */
  public Integer getInitialHeapSize()
  {
    return _initialHeapSize;
  }

  /**
   * Sets initialHeapSize
   *
   * @param initialHeapSize the initialHeapSize to set
   */
  public void setInitialHeapSize(Integer initialHeapSize)
  {
    _initialHeapSize = initialHeapSize;
  }

  /**
   * Gets maxHeapSize
   *
   * @return the maxHeapSize or <code>null</code> if it has not been set
   */
  public Integer getMaxHeapSize()
  {
    return _maxHeapSize;
  }

  /**
   * Sets maxHeapSize
   *
   * @param maxHeapSize the maxHeapSize to set
   */
  public void setMaxHeapSize(Integer maxHeapSize)
  {
    _maxHeapSize = maxHeapSize;
  }

  /**
   * Gets version
   *
   * @return the version or <code>null</code> if it has not been set
   */
  public String getVersion()
  {
    return _version;
  }

  /**
   * Sets version
   *
   * @param version the version to set
   */
  public void setVersion(String version)
  {
    _version = version;
  }

  /**
   * Adds a ResourcesComponent to the vector.
   * 
   * @param rcom ResourcesComponent to add
   */
  public void addResources(ResourcesComponent rcom)
  {
    _resources.add(rcom);
  }

  /**
   * Removes a ResourcesComponent from the vector.
   * 
   * @param rcom ResourcesComponent to remove
   */
  public void removeResources(ResourcesComponent rcom)
  {
    _resources.remove(rcom);
  }

  /**
   * Returns the vector of resources
   * 
   * @return the vector of ResourcesComponents
   */
  public Vector getResources()
  {
    return _resources;
  }
  
  /**
   * Sets the _resources vector.
   * 
   * @param resources resources vector to set
   */
  void setResources(Vector resources)
  {
    // The vector is stored without copying; a null value makes addResources and clone throw a
    // NullPointerException.
    _resources = resources;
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
    J2SEComponent clone = new J2SEComponent();

    clone.setVersion(this.getVersion());
    clone.setHref(this.getHref());
    clone.setInitialHeapSize(this.getInitialHeapSize());
    clone.setMaxHeapSize(this.getMaxHeapSize());
    // This is a shallow copy: the ResourcesComponent objects are shared between the clone and its
    // source.
    clone.setResources((Vector)this.getResources().clone());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof J2SEComponent)
    {
      // Equality depends on the id and on the nested resources text, so a clone never equals its
      // source.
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
    // Only ResourcesComponent children are allowed; this check must stay the same as the one in
    // addChild.
    if (component instanceof ResourcesComponent)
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
    if (component instanceof ResourcesComponent)
    {
      addResources((ResourcesComponent)component);
    }
  }

  /**
   * Inherited from <code>Object</code>
   */
  public String toString()
  {
    // The heap sizes print as "null" when they are unset, which keeps the compared text well
    // defined.
    return new String("j2se: " + _id + ", " + _version + ", " + _href + ", " + _initialHeapSize + ", " + _maxHeapSize + "(" + _resources + ")");
  }
}
