package net.cytemex.jnlp.fileeditor.components;

/**
 * Extension download component.
 * 
 */
public class ExtDownloadComponent implements Component
{
  /**
   * ext-part attribute name.
   */
  public final static String EXT_PART_ATTRIBUTE_NAME = "ext-part";
  /**
   * download attribute name.
   */
  public final static String DOWNLOAD_ATTRIBUTE_NAME = "download";
  /**
   * part attribute name.
   */
  public final static String PART_ATTRIBUTE_NAME = "part";
  /**
   * Extension part value of this ext-download component.
   */
  private String _extPart = null;
  /**
   * Download value of this ext-download component.
   */
  private String _download = null;
  /**
   * Part value of this ext-download component.
   */
  private String _part = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "ext-download";

  /**
   * Constructor
   */
  public ExtDownloadComponent()
  {
    super();

    // The id is also appended to the display name, so each ext-download shows under a distinct
    // name in the GUI.
    _id = Id.getNewId();
  }

  /**
   * Gets download
   *
   * @return the download or <code>null</code> if it has not been set
   */
  public String getDownload()
  {
    return _download;
  }

  /**
   * Sets download
   *
   * @param download the download to set
   */
  public void setDownload(String download)
  {
    _download = download;
  }

  /**
   * Gets extPart
   *
   * @return the extPart or <code>null</code> if it has not been set
   */
  public String getExtPart()
  {
    return _extPart;
  }

  /**
   * Sets extPart
   *
   * @param extPart the extPart to set
   */
  public void setExtPart(String extPart)
  {
    _extPart = extPart;
  }

  /**
   * Gets part
   *
   * @return the part or <code>null</code> if it has not been set
   */
  public String getPart()
  {
    return _part;
  }

  /**
   * Sets part
   *
   * @param part the part to set
   */
  public void setPart(String part)
  {
    _part = part;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    // The name carries the id, for example "ext-download7" for id 7, so that sibling entries can
    // be told apart.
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
    // This class does not override equals, so the clone and its source are separate objects by
    // identity, and the clone has a new id.
    ExtDownloadComponent clone = new ExtDownloadComponent();

    clone.setDownload(this.getDownload());
    clone.setPart(this.getPart());
    clone.setExtPart(this.getExtPart());

    return clone;
  }
}
