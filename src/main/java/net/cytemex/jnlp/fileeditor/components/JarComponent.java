package net.cytemex.jnlp.fileeditor.components;

/**
 * <p>This class represents a Component of type jar.</p>
 *
 * @see - ResourceInterface
 * @see - Component
 */

public class JarComponent 
  implements ResourceInterface, 
             Component {

  /**
   * <p>The download attribute for the jar element</p>
   */
  public static final String DOWNLOAD_ATTRIBUTE_NAME = "download";
  /**
   * <p>The href attribute for the jar element</p>
   */
  public static final String HREF_ATTRIBUTE_NAME = "href";
  /**
   * <p>The version attribute for the jar element</p>
   */
  public static final String VERSION_ATTRIBUTE_NAME = "version";
  /**
   * <p>The main attribute for the jar element</p>
   */
  public static final String MAIN_ATTRIBUTE_NAME = "main";
  /**
   * <p>The size attribute for the jar element</p>
   */
  public static final String SIZE_ATTRIBUTE_NAME = "size";
  /**
   * <p>The part attribute for the jar element</p>
   */
  public static final String PART_ATTRIBUTE_NAME = "part";

  private java.net.URL _href = null;
  private String _hrefLocalFile = null;
  private String _version = null;
  private Boolean _main = null;
  private String _download = null;
  private Integer _size = null;
  private String _part = null;
  /**
   * Set from Id.getNewId() in the constructor, and part of toString(), equals() and hashCode().
   */
  private int _id = -1;

  private static final String _COMPONENT_NAME = "jar";

  /**
   * <p>Constructs a JarComponent</p>
   */
  public JarComponent() {
    _id = Id.getNewId();
  }

  /**
   * <p>Returns the download for this component</p>
   *
   * @return String representing the download
   *
   * @see JarComponent#setDownload
   */
  public String getDownload() {
    return _download;
  }

  /**
   * <p>Sets the download for this component</p>
   *
   * @param download the new download
   *
   * @see JarComponent#getDownload
   */
  public void setDownload(String download) {
    _download = download;
  }

  /**
   * <p>Returns the remote location</p>
   *
   * @return URL
   *
   * @see JarComponent#setHref
   */
  public java.net.URL getHref() {
    return _href;
  }

  /**
   * <p>Sets the remote location</p>
   *
   * @param url the new URL
   *
   * @see JarComponent#getHref
   */
  public void setHref(java.net.URL url) {
    _href = url;
  }

  /**
   * <p>Returns the main for this component</p>
   *
   * @return the main flag
   *
   * @see JarComponent#setMain
   */
  public Boolean getMain() {
    return _main;
  }

  /**
   * <p>Sets the main for this component</p>
   *
   * @param main the new main flag
   *
   * @see JarComponent#getMain
   */
  public void setMain(Boolean main) {
    _main = main;
  }

  /**
   * <p>Returns the part for this component</p>
   *
   * @return String representing the part
   *
   * @see JarComponent#setPart
   */
  public String getPart() {
    return _part;
  }

  /**
   * <p>Sets the part for this component</p>
   *
   * @param part the new part String
   *
   * @see JarComponent#getPart
   */
  public void setPart(String part) {
    _part = part;
  }

  /**
   * <p>Returns the size for this component</p>
   *
   * @return Integer representing the size (null if not set)
   *
   * @see JarComponent#setSize
   */
  public Integer getSize() {
    return _size;
  }

  /**
   * <p>Sets the size for this component</p>
   *
   * @param size the new total size
   *
   * @see JarComponent#getSize
   */
  public void setSize(Integer size) {
    _size = size;
  }

  /**
   * <p>Returns the version for this component</p>
   *
   * @return String representing the version
   *
   * @see JarComponent#setVersion
   */
  public String getVersion() {
    return _version;
  }

  /**
   * <p>Sets the version for this component</p>
   *
   * @param version the new version String
   *
   * @see JarComponent#getVersion
   */
  public void setVersion(String version) {
    _version = version;
  }

  /**
   * <p>Returns the localHrefFile for this component</p>
   *
   * @return String representing the href file
   * 
   * @see JarComponent#setHrefLocalFile
   */
  public String getHrefLocalFile() {
    return _hrefLocalFile;
  }

  /**
   * <p>Sets the hrefLocalFile for this component</p>
   *
   * @param hrefLocalFile the new hrefLocalFile
   *
   * @see JarComponent#getHrefLocalFile
   * @see JarComponent#setHref
   */
  public void setHrefLocalFile(String hrefLocalFile) {
    // Holds the element's text content, kept separate from the href URL.
    _hrefLocalFile = hrefLocalFile;
  }

  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  /////////////////////////////////////////////////////////////
  // Interface methods
  /////////////////////////////////////////////////////////////

  /**
   * <p>Returns a copy of this Component</p>
   *
   * @return Object the clone
   */
  public Object clone() {

    // The clone gets a new _id, so it is not equal to this component when the ids differ. The href
    // URL and the Boolean and Integer values are shared.
    JarComponent clone = new JarComponent();
    clone.setDownload(getDownload());
    clone.setHref(getHref());
    clone.setHrefLocalFile(getHrefLocalFile());
    clone.setMain(getMain());
    clone.setPart(getPart());
    clone.setSize(getSize());
    clone.setVersion(getVersion());
    
    return clone;
  }

  /**
   * <p>Checks to see if another Component equals this one</p>
   *
   * @return boolean true if the Components are equal
   */
  public boolean equals(Object object) {

    boolean equal = false;

    if (object instanceof JarComponent) {
      // Two jars are equal only when every field in toString(), including _id, matches as text.
      if (toString().compareTo(object.toString()) == 0) {
	equal = true;
      }
    }
    return equal;
    
  }

  /**
   * <p>Should be overridden if equals is overriden</p>
   *
   * @return int hashcode
   */
  public int hashCode() {
    return toString().hashCode();
  }

  /**
   * <p>Checks to see if the given component can be a child of this component</p>
   *
   * @param component the component to check
   *  
   * @return boolean true if this component can be a child of this component
   */
  public boolean canHaveChild(Component component) {
    // A jar is a leaf: it never accepts children, and addChild() ignores them.
    return false;
  }
  
  /**
   * <p>Does nothing; a jar component has no children</p>
   *
   * @param component the Component to add
   */
  public void addChild(Component component) {}

  /**
   * <p>Returns a String representing this component</p>
   *
   * @return String for this component
   */
  public String toString() {
    // Null fields print as "null", so an unset value and the literal text "null" give the same
    // string.
    return new String("jar: " + _id + ", " + _href + ", " + _hrefLocalFile + ", " + _version + ", " + _main + ", " + _download + ", " + _size + ", " + _part);
  }
}
