package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;
import java.util.Vector;

/**
 * Applet description component which can contain ParamComponent children.
 * 
 */
public class AppletDescComponent implements Component
{
  // attribute and node names
  public final static String NAME_ATTRIBUTE_NAME = "name";
  public final static String DOCUMENT_BASE_ATTRIBUTE_NAME = "documentbase";
  public final static String MAIN_CLASS_ATTRIBUTE_NAME = "main-class";
  public final static String WIDTH_ATTRIBUTE_NAME = "width";
  public final static String HEIGHT_ATTRIBUTE_NAME = "height";
  public final static String PARAM_NODE_NAME = "param";
  private String _name = null;
  private URL _documentBase = null;
  private String _mainClass = null;
  private Integer _width = null;
  private Integer _height = null;
  private Vector _params = null;
  /**
   * The id is part of toString, and therefore of equals and hashCode. Two instances with equal
   * fields but different ids are not equal.
   */
  private int _id = -1;
  // The name to display for this component in the GUI
  private static final String _COMPONENT_NAME = "applet-desc";

  /**
   * Constructor
   */
  public AppletDescComponent()
  {
    super();

    // The list starts empty, so getParams and addParam do not meet null unless setParams is handed
    // null.
    _params = new Vector();

    _id = Id.getNewId();
  }

  /**
   * Gets name
   *
   * @return the name or <code>null</code> if it has not been set
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Sets name
   *
   * @param name the name to set
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Gets documentBase
   *
   * @return the documentBase or <code>null</code> if it has not been set
   */
  public URL getDocumentBase()
  {
    return _documentBase;
  }

  /**
   * Sets documentBase
   *
   * @param documentBase the documentBase to set
   */
  public void setDocumentBase(URL documentBase)
  {
    _documentBase = documentBase;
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
   * @param mainClass the mainClass to set
   */
  public void setMainClass(String mainClass)
  {
    _mainClass = mainClass;
  }

  /**
   * Gets width
   *
   * @return the width or <code>null</code> if it has not been set
   */
  public Integer getWidth()
  {
    return _width;
  }

  /**
   * Sets width
   *
   * @param width the width to set
   */
  public void setWidth(Integer width)
  {
    _width = width;
  }

  /**
   * Gets height
   *
   * @return the height or <code>null</code> if it has not been set
   */
  public Integer getHeight()
  {
    return _height;
  }

  /**
   * Sets height
   *
   * @param height the height to set
   */
  public void setHeight(Integer height)
  {
    _height = height;
  }

  /**
   * Adds a ParamComponent to the vector.
   * 
   * @param pcom ParamComponent to add
   */
  public void addParam(ParamComponent pcom)
  {
    _params.add(pcom);
  }

  /**
   * Returns the vector of params.
   * 
   * @return the vector of ParamComponents
   */
  public Vector getParams()
  {
    // This returns the live vector, so a caller's changes alter this component directly.
    return _params;
  }

  /**
   * Sets the _params vector.
   * 
   * @param params params vector to set
   */
  void setParams(Vector params)
  {
    // Package-private; clone uses it to install its copied vector.
    _params = params;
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
    // The clone takes a new id from the constructor, not this one's, so equals tells it from its
    // source whenever the two ids differ.
    AppletDescComponent clone = new AppletDescComponent();

    clone.setName(this.getName());
    clone.setDocumentBase(this.getDocumentBase());
    clone.setMainClass(this.getMainClass());
    clone.setWidth(this.getWidth());
    clone.setHeight(this.getHeight());
    // The vector is copied shallowly, so the clone shares its param objects with the source.
    clone.setParams((Vector)this.getParams().clone());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof AppletDescComponent)
    {
      // Equality compares string forms, which include the id and each param's own toString.
      areEqual = this.toString().compareTo(o.toString()) == 0;
    }

    return areEqual;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public int hashCode()
  {
    // This hashes the same string that equals compares, so equal objects always get equal hashes.
    return this.toString().hashCode();
  }

  /**
   * Inherited from <code>Component</code>
   */
  public boolean canHaveChild(Component component)
  {
    return component instanceof ParamComponent;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public void addChild(Component component)
  {
    // Anything but a ParamComponent is ignored without an error.
    if (canHaveChild(component))
    {
      addParam((ParamComponent)component);
    }
  }

  /**
   * Inherited from <code>Object</code>
   */
  public String toString()
  {
    // equals and hashCode both rely on this format; changing it changes equality. Unset fields
    // print as "null".
    return new String("applet-desc: " + _id + ", " + _name + ", " + _documentBase + ", " + _mainClass + ", " + _width + ", " + _height + "(" + _params + ")");
  }
}
