package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;
import java.util.Vector;

/**
 * Extension component which can contain ExtDownloadComponent children.
 * 
 */
public class ExtensionComponent implements ResourceInterface, Component
{
  /**
   * href attribute name.
   */
  public final static String HREF_ATTRIBUTE_NAME = "href";
  /**
   * version attribute name.
   */
  public final static String VERSION_ATTRIBUTE_NAME = "version";
  /**
   * name attribute name.
   */
  public final static String NAME_ATTRIBUTE_NAME = "name";
  /**
   * Extension download node name for element tags.
   */
  public final static String EXT_DOWNLOAD_NODE_NAME = "ext-download";
  /**
   * Version of this extension component.
   */
  private String _version = null;
  /**
   * Href of this extension component.
   */
  private URL _href = null;
  /**
   * Name of this extension component.
   */
  private String _name = null;
  /**
   * Vector of ExtDownloadComponents for this extension component.
   */
  private Vector _extDownloads = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "extension";

  /**
   * Constructor
   */
  public ExtensionComponent()
  {
    super();

    // The vector starts empty rather than null, so addExtDownload and removeExtDownload can be
    // called straight after construction.
    _extDownloads = new Vector();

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
   * Adds an ExtDownloadComponent to the vector.
   * 
   * @param ecom ExtDownloadComponent to add
   */
  public void addExtDownload(ExtDownloadComponent ecom)
  {
    _extDownloads.add(ecom);
  }

  /**
   * Removes an ExtDownloadComponent from the vector.
   * 
   * @param ecom ExtDownloadComponent to remove
   */
  public void removeExtDownload(ExtDownloadComponent ecom)
  {
    _extDownloads.remove(ecom);
  }

  /**
   * Returns the vector of extDownloads.
   * 
   * @return the vector of ExtDownloadComponents
   */
  public Vector getExtDownloads()
  {
    return _extDownloads;
  }
  
  /**
   * Sets the _extDownloads vector.
   * 
   * @param extDownloads extDownloads vector to set
   */
  void setExtDownloads(Vector extDownloads)
  {
    // The argument is stored as given, not copied, and a null argument makes later adds and
    // removes throw a NullPointerException.
    _extDownloads = extDownloads;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    // The display name includes the id, for example "extension12", to keep separate extension
    // entries distinct.
    return _COMPONENT_NAME + _id;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public boolean canHaveChild(Component component)
  {
    boolean canHaveChild = false;
    // Only ext-download children are accepted; canHaveChild and addChild must use the same test,
    // otherwise a child that was approved would be dropped without notice.
    if (component instanceof ExtDownloadComponent)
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
    // Any other component type is ignored here, so callers should check canHaveChild first.
    if (component instanceof ExtDownloadComponent)
    {
      addExtDownload((ExtDownloadComponent)component);
    }
  }

  /**
   * Inherited from <code>Object</code>
   */
  public Object clone()
  {
    ExtensionComponent clone = new ExtensionComponent();

    Vector extDownloads = this.getExtDownloads();
    // The vector is copied, but the ExtDownloadComponent objects inside it are shared between the
    // clone and its source, so editing a child in one also changes it in the other.
    clone.setExtDownloads(extDownloads == null ? null : (Vector)extDownloads.clone());
    clone.setHref(this.getHref());
    clone.setName(this.getName());
    clone.setVersion(this.getVersion());

    return clone;
  }
}
