package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;

/**
 * Icon component.
 * 
 */
public class IconComponent implements Component
{
  /**
   * href attribute name.
   */
  public final static String HREF_ATTRIBUTE_NAME = "href";
  /**
   * kind attribute name.
   */
  public final static String KIND_ATTRIBUTE_NAME = "kind";
  /**
   * version attribute name.
   */
  public final static String VERSION_ATTRIBUTE_NAME = "version";
  /**
   * width attribute name.
   */
  public final static String WIDTH_ATTRIBUTE_NAME = "width";
  /**
   * height attribute name.
   */
  public final static String HEIGHT_ATTRIBUTE_NAME = "height";
  /**
   * depth attribute name.
   */
  public final static String DEPTH_ATTRIBUTE_NAME = "depth";
  /**
   * size attribute name.
   */
  public final static String SIZE_ATTRIBUTE_NAME = "size";
  /**
   * Icon href of this icon component.
   */
  private URL _href = null;
  /**
   * Icon href local file of this icon component.
   */
  private String _hrefLocalFile = null;
  /**
   * Icon version of this icon component.
   */
  private String _version = null;
  /**
   * Icon width of this icon component.
   */
  private Integer _width = null;
  /**
   * Icon height of this icon component.
   */
  private Integer _height = null;
  /**
   * Kind of this icon component.
   */
  private String _kind = null;
  /**
   * Icon depth of this icon component.
   */
  private Integer _depth = null;
  /**
   * Icon size of this icon component.
   */
  private Integer _size = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "icon";

  /**
   * Constructor
   */
  public IconComponent()
  {
    super();

    // The id is part of toString, and toString is what equals and hashCode use, so every icon is
    // distinct from every other one.
    _id = Id.getNewId();
  }

  /**
   * Gets depth
   *
   * @return the depth or <code>null</code> if it has not been set
   */
  public Integer getDepth()
  {
    return _depth;
  }

  /**
   * Sets depth
   *
   * @param depth the depth to set
   */
  public void setDepth(Integer depth)
  {
    _depth = depth;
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
   * Gets kind
   *
   * @return the kind or <code>null</code> if it has not been set
   */
  public String getKind()
  {
    return _kind;
  }

  /**
   * Sets kind
   *
   * @param kind the kind to set
   */
  public void setKind(String kind)
  {
    _kind = kind;
  }

  /**
   * Gets size
   *
   * @return the size or <code>null</code> if it has not been set
   */
  public Integer getSize()
  {
    return _size;
  }

  /**
   * Sets size
   *
   * @param size the size to set
   */
  public void setSize(Integer size)
  {
    _size = size;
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
   * Gets hrefLocalFile
   *
   * @return the hrefLocalFile or <code>null</code> if it has not been set
   */
  public String getHrefLocalFile()
  {
    return _hrefLocalFile;
  }

  /**
   * Sets hrefLocalFile
   *
   * @param hrefLocalFile the hrefLocalFile to set
   */
  public void setHrefLocalFile(String hrefLocalFile)
  {
    _hrefLocalFile = hrefLocalFile;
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
    // The clone gets a new id, so it never equals its source even though it has the same attribute
    // values.
    IconComponent clone = new IconComponent();

    // The URL and Integer values are shared references rather than copies; URL and Integer are
    // immutable, so sharing them is harmless.
    clone.setHref(this.getHref());
    clone.setHrefLocalFile(this.getHrefLocalFile());
    clone.setVersion(this.getVersion());
    clone.setWidth(this.getWidth());
    clone.setHeight(this.getHeight());
    clone.setKind(this.getKind());
    clone.setDepth(this.getDepth());
    clone.setSize(this.getSize());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof IconComponent)
    {
      // Equality compares the full toString text, which holds the id and every attribute; a null
      // attribute shows up as the text "null".
      areEqual = this.toString().compareTo(o.toString()) == 0;
    }

    return areEqual;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public int hashCode()
  {
    // Changing any attribute changes the hash, so an icon should not be mutated while it is stored
    // in a hash-based collection.
    return this.toString().hashCode();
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
  public String toString()
  {
    // The order of the fields and the comma separators decide the text that equals compares;
    // changing this format changes how equality and hashing behave.
    return new String("icon: " + _id + ", " + _href + "," + _hrefLocalFile + "," + _version + "," + _width + "," + _height + "," + _depth + "," + _kind + "," + _size);
  }
}
