package net.cytemex.jnlp.fileeditor.components;

import java.net.URL;

/**
 * The nativelib component provides a mechanism for specifying what
 * native libraries an application needs and how to find them.
 *
 */

public class NativelibComponent implements ResourceInterface, Component{

  /** identifiers for the valid parts of a nativelib component */
  public static final String DOWNLOAD_ATTRIBUTE_NAME = "download";
  /**
   * Every attribute is kept as a nullable object so that an attribute absent from the file stays
   * null rather than taking a default.
   */
  public static final String HREF_ATTRIBUTE_NAME = "href";
  public static final String VERSION_ATTRIBUTE_NAME = "version";
  public static final String SIZE_ATTRIBUTE_NAME = "size";
  public static final String PART_ATTRIBUTE_NAME = "part";

  /*
   *
   * The local representation of the nativelib
   *
   */
  private URL _href = null;
  private String _hrefLocalFile = null;
  private String _version = null;
  private String _download = null;
  private Integer _size = null;
  private String _part = null;
  private int _id = -1;

  /** appended with id to give internal component name */
  private String _COMPONENT_NAME = "nativelib";


  /** Constructor. */
  public NativelibComponent() {
    // Each instance draws a fresh id, so a clone never shares the id of its source.
    _id = Id.getNewId();
  }


  /** Returns the download setting. */
  public String getDownload() {
    return _download;
  }


  /** Set the download. */
  public void setDownload(String download) {
    _download = download;
  }


  /** Returns the href URL. */
  public URL getHref() {
    return _href;
  }


  /** Set the href attribute. */
  public void setHref(java.net.URL href) {
    _href = href;
  }


  /** Returns the part. */
  public String getPart() {
    return _part;
  }


  /** Set the part. */
  public void setPart(String part) {
    _part = part;
  }


  /** Returns the size. */
  public Integer getSize() {
    return _size;
  }


  /** Set the size. */
  public void setSize(Integer size) {
    _size = size;
  }


  /** Returns the version. */
  public String getVersion() {
    return _version;
  }


  /** Set the version. */
  public void setVersion(String version) {
    _version = version;
  }


  /**
   * Returns the local location corresponding to the current value
   * of href
   */
  public String getHrefLocalFile() {
    return _hrefLocalFile;
  }


  /**
   * Sets the local location corresponding to the current value
   * of href
   */
  public void setHrefLocalFile(String localLocation) {
    _hrefLocalFile = localLocation;
  }

  public String getComponentName() {
    // The name is the prefix joined to the id with no separator, for example "nativelib7" for id
    // 7.
    return _COMPONENT_NAME + _id;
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
    // The URL, Integer and String values are shared by reference with the clone, and the clone
    // gets a new id.
    NativelibComponent newComponent = new NativelibComponent();

    newComponent.setDownload(getDownload());
    newComponent.setHref(getHref());
    newComponent.setHrefLocalFile(getHrefLocalFile());
    newComponent.setPart(getPart());
    newComponent.setSize(getSize());
    newComponent.setVersion(getVersion());

    return newComponent;
  }

}
