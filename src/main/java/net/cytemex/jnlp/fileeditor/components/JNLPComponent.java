package net.cytemex.jnlp.fileeditor.components;

import java.io.StringWriter;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cytemex.swing.DisplayException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>A Component that represents a JNLP element</p>
 *
 * @see Component
 */

public class JNLPComponent implements Component {

  /**
   * <p>The spec attribute for the jnlp element</p>
   */
  public static final String JNLP_SPEC_ATTRIBUTE = "spec";
  /**
   * <p>The version attribute for the jnlp element</p>
   */
  public static final String JNLP_VERSION_ATTRIBUTE = "version";
  /**
   * <p>The codebase attribute for the jnlp element</p>
   */
  public static final String JNLP_CODEBASE_ATTRIBUTE = "codebase";
  /**
   * <p>The href attribute for the jnlp element</p>
   */
  public static final String JNLP_HREF_ATTRIBUTE = "href";

  /**
   * Child components in document order; parse() refills it and render() writes them out in this
   * order.
   */
  private java.util.Vector _components = null;
  private String _spec = null;
  private String _version = null;
  private java.net.URL _codeBase = null;
  private java.net.URL _href = null;
  private int _id = -1;

  private static final String _INFORMATION_NODE_NAME = "information";
  private static final String _SECURITY_NODE_NAME = "security";
  private static final String _RESOURCES_NODE_NAME = "resources";
  private static final String _APPLICATION_DESC_NODE_NAME = "application-desc";
  private static final String _APPLET_DESC_NODE_NAME = "applet-desc";
  private static final String _COMPONENT_DESC_NODE_NAME = "component-desc";
  private static final String _INSTALLER_DESC_NODE_NAME = "installer-desc";
  private static final String _COMPONENT_NAME = "jnlp";

  /**
   * <p>Constructs a JNLPComponent</p>
   */
  public JNLPComponent() {
    _components = new java.util.Vector();
    // _id is part of toString(), so it also takes part in equals() and hashCode().
    _id = Id.getNewId();
  }

  public String getComponentName() {
    return _COMPONENT_NAME;
  }

  /**
   * <p>Returns the vector containing the Components that are children of 
   * this component</p>
   *
   * @return - Vector
   *
   * @see JNLPComponent#setComponents
   */
  public java.util.Vector getComponents() {
    // Returns the live vector, not a copy. Changes made through it alter this component and what
    // render() writes.
    return _components;
  }

  /**
   * <p>Returns the codebase of this component</p>
   *
   * @return - the codebase of this component
   *
   * @see JNLPComponent#setCodeBase
   * @see JNLPComponent#getHref
   */
  public java.net.URL getCodeBase() {
    return _codeBase;
  }

  /**
   * <p>Sets the codebase of this component</p>
   *
   * @param url the new codebase
   *
   * @see JNLPComponent#getCodeBase
   * @see JNLPComponent#setHref
   */
  public void setCodeBase(java.net.URL url) {
    _codeBase = url;
  }

  /**
   * <p>Returns the URL referencing the remote location of this 
   * component</p>
   *
   * @return - the remote location of this component
   *
   * @see JNLPComponent#setHref
   * @see JNLPComponent#getCodeBase
   */
  public java.net.URL getHref() {
    return _href;
  }

  /**
   * <p>Sets the remote location of this component</p>
   *
   * @param url the URL representing the remote location of this 
   *  component
   *
   * @see JNLPComponent#getHref
   * @see JNLPComponent#setCodeBase
   */
  public void setHref(java.net.URL url) {
    _href = url;
  }

  /**
   * <p>Returns the specification of this JNLP file</p>
   *
   * @return - String
   * 
   * @see JNLPComponent#setSpec
   * @see JNLPComponent#getVersion
   */
  public String getSpec() {
    return _spec;
  }

  /**
   * <p>Sets the specification</p>
   *
   * @param spec String representing the spec
   *
   * @see JNLPComponent#getSpec
   * @see JNLPComponent#setVersion
   */
  public void setSpec(String spec) {
    _spec = spec;
  }

  /**
   * <p>Returns the version</p>
   *
   * @return String representing the version
   *
   * @see JNLPComponent#setVersion
   */
  public String getVersion() {
    return _version;
  }

  /**
   *<p>Sets the version</p>
   *
   * @param version the new version
   *
   * @see JNLPComponent#getVersion
   */
  public void setVersion(String version) {
    _version = version;
  }

  /**
   * <p>Populates this component using the given Document</p>
   *
   * @param document Document used to populate this component
   *
   * @throws MalformedURLException if a URL in a child element is malformed
   */
  public void parse(Document document) 
    throws java.net.MalformedURLException {

    // Start from a clean slate

    _components.clear();

    // Root attributes are only ever set, never cleared. A spec, version, codebase or href missing
    // from this document keeps the value it had before parse() was called.
    Element rootNode = document.getDocumentElement();
    _getRootAttributes(rootNode);
    NodeList children = rootNode.getChildNodes();
    // Children are added in document order. Text, comment and other non-element nodes are skipped,
    // and so are element names not listed below. Matching is exact and case-sensitive.
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        if (childNode.getNodeName().compareTo(_INFORMATION_NODE_NAME) == 0) {
          // A MalformedURLException or NumberFormatException thrown by a child parser leaves the
          // method at this point. Children parsed before it stay in _components.
          _components.add(_parseInformation((Element)childNode));
        } 
        else if (childNode.getNodeName().compareTo(_SECURITY_NODE_NAME) == 0) {
          _components.add(_parseSecurity((Element)childNode));
        }
        else if (childNode.getNodeName().compareTo(_RESOURCES_NODE_NAME) == 0) {
          _components.add(_parseResources((Element)childNode));
        }
        else if (childNode.getNodeName().compareTo(_APPLICATION_DESC_NODE_NAME) == 0) {
          _components.add(_parseApplicationDesc((Element)childNode));
        }
        else if (childNode.getNodeName().compareTo(_APPLET_DESC_NODE_NAME) == 0) {
          _components.add(_parseAppletDesc((Element)childNode));
        }
        else if (childNode.getNodeName().compareTo(_COMPONENT_DESC_NODE_NAME) == 0) {
          _components.add(_parseComponentDesc((Element)childNode));
        }
        else if (childNode.getNodeName().compareTo(_INSTALLER_DESC_NODE_NAME) == 0) {
          _components.add(_parseInstallerDesc((Element)childNode));
        }        
      }
    }
    
  }

  /**
   * <p>Renders this component as a DOM</p>
   *
   * @return the Document representing this component as a DOM (or null 
   * if rendering failed)
   */
  public Document render() {

    Document document = null;

    try {
      DocumentBuilder builder = null;
      // A new builder is made on every call, so no parser state is shared between renders.
      builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Document newDocument = builder.newDocument();

      // The root must exist before the loop, because every child is attached beneath it.
      Element rootNode = _createRootNode(newDocument);

      for (int index = 0; index < _components.size(); index++) {
        Component component = (Component)_components.elementAt(index);
        // Each child is converted by ComponentToXMLFactory in the order of _components.
        ComponentToXMLFactory.instance().addComponent(newDocument, rootNode, component);
      }

      document = newDocument;
      
    }
    catch(Exception error) {
      // On any failure the error is shown to the user and null is returned instead of a partial
      // document.
      error.printStackTrace();
      DisplayException.instance().displayException(null, error,
                                                   "Failed to convert information to XML");
    }
    
    return document;

  }

  /**
   * <p>Renders this component as a String</p>
   *
   * @return String representing this component
   */
  public String toXMLString() {

    String xmlString = null;
    
    try {

      // render() reports its own failures and may return null.
      Document xmlDoc = render();

      Transformer serializer = null;
      serializer = TransformerFactory.newInstance().newTransformer();
      // Indentation only changes the whitespace in the output. It does not change the element
      // structure.
      serializer.setOutputProperty(OutputKeys.INDENT, "yes");

      DOMSource source = new DOMSource(xmlDoc);

      StringWriter writer = new StringWriter();
      StreamResult output = new StreamResult(writer);

      serializer.transform(source, output);

      // Stays null if any step above throws. The user has then already seen the error dialog.
      xmlString = writer.toString();
      
    }
    catch(Exception error) {
      error.printStackTrace();
      DisplayException.instance().displayException(null, error,
                                                   "Failed to render the XML, please edit");
    }

    return xmlString;

  }

  /////////////////////////////////////////////////////////////
  // private methods
  /////////////////////////////////////////////////////////////
  
  /**
   * <p>Creates and returns a Node representing the &lt;jnlp&gt; element</p>
   *
   * @param document document to use to create the element
   *
   * @return - Element
   */
  private Element _createRootNode(Document document)
  {

    // Add the jnlp element
    Element rootNode = document.createElement(_COMPONENT_NAME);

    // Add attributes
    if (getSpec() != null) {
      // A null value leaves the attribute out entirely. Nothing is written as an empty value.
      rootNode.setAttribute(JNLP_SPEC_ATTRIBUTE, 
                            getSpec());
    }
    if (getVersion() != null) {
      rootNode.setAttribute(JNLP_VERSION_ATTRIBUTE, 
                            getVersion());
    }
    if (getCodeBase() != null) {
      rootNode.setAttribute(JNLP_CODEBASE_ATTRIBUTE, 
                            getCodeBase().toString());
    }
    if (getHref() != null) {
      rootNode.setAttribute(JNLP_HREF_ATTRIBUTE, 
                            getHref().toString());
    }

    // A DOM Document takes only one document element, so this node must be created and appended
    // only once per document.
    document.appendChild(rootNode);

    return rootNode;
  }

  /**
   * <p>Retrieves the jnlp element's attribute values</p>
   *
   * @param rootNode the jnlp element to check
   */
  private void _getRootAttributes(Element rootNode) 
  {
    NamedNodeMap attributes = rootNode.getAttributes();
    // All attributes are visited. Unknown names are ignored.
    for (int index = 0; index < attributes.getLength(); index++) {
      Attr attribute = (Attr) attributes.item(index);
      String attributeName = attribute.getNodeName();
      String attributeValue = attribute.getNodeValue();

      // The try is inside the loop, so a bad URL in one attribute is reported and the remaining
      // attributes are still read.
      try {
        if (attributeName.compareTo(JNLP_SPEC_ATTRIBUTE) == 0) {
          setSpec(attributeValue);
        }
        else if (attributeName.compareTo(JNLP_VERSION_ATTRIBUTE) == 0) {
          setVersion(attributeValue);
        }
        else if (attributeName.compareTo(JNLP_CODEBASE_ATTRIBUTE) == 0) {
          // java.net.URL throws MalformedURLException for text without a recognised protocol. The
          // previous codebase then remains.
          setCodeBase(new java.net.URL(attributeValue));
        }
        else if (attributeName.compareTo(JNLP_HREF_ATTRIBUTE) == 0) {
          setHref(new java.net.URL(attributeValue));
        }
      }
      catch(Exception error) {
        error.printStackTrace();
        DisplayException.instance().displayException(null, error, 
                                                     "URL format is incorrect");
      }
    }
  }

  /**
   * <p>Creates and returns a InformationComponent ebject for the 
   * information node</p>
   *
   * @param informationNode The <information> node of the document
   *
   * @return - InformationComponent
   *
   * @throws MalformedURLException if a homepage or icon URL is malformed
   */
  private InformationComponent _parseInformation(Element informationNode) 
    throws java.net.MalformedURLException {
    InformationComponent component = new InformationComponent();

    NodeList children = informationNode.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        Element childElement = (Element)childNode;
        if (childElement.getNodeName().compareTo(InformationComponent.TITLE_NODE_NAME) == 0) {
          component.setTitle(_getText(childElement));
        }
        else if (childElement.getNodeName().compareTo(InformationComponent.VENDOR_NODE_NAME) == 0) {
          component.setVendor(_getText(childElement));
        }
        else if (childElement.getNodeName().compareTo(InformationComponent.OFFLINE_ALLOWED_NODE_NAME) == 0) {
          // An offline-allowed element counts by its presence alone. Any content it has is
          // ignored.
          component.setOfflineAllowed(new Boolean(true));
        }
        else if (childElement.getNodeName().compareTo(InformationComponent.HOMEPAGE_NODE_NAME) == 0) {
          // The homepage URL is read from the href attribute, and a malformed one is thrown out of
          // parse().
          component.setHomepage(new java.net.URL(childElement.getAttribute(InformationComponent.HREF_ATTRIBUTE_NAME)));
        }
        else if (childElement.getNodeName().compareTo(InformationComponent.DESCRIPTION_NODE_NAME) == 0) {
          DescriptionComponent description = new DescriptionComponent();
          if (childElement.hasAttribute("kind")) {
            // kind is set only when present, so an absent attribute leaves the description's
            // default.
            description.setKind(childElement.getAttribute("kind"));
          }
          // Only the first text child becomes the description, as _getText() returns.
          description.setText(_getText(childElement));
          component.addDescription(description);
        }
        else if (childElement.getNodeName().compareTo(InformationComponent.ICON_NODE_NAME) == 0) {
          IconComponent icon = new IconComponent();

          // Check the attributes
          NamedNodeMap attributes = childElement.getAttributes();
          for (int index = 0; index < attributes.getLength(); index++) {
            Attr attribute = (Attr)attributes.item(index);
            String attributeName = attribute.getNodeName();
            // Attributes come from a NamedNodeMap, which has no defined order.
            String attributeValue = attribute.getValue();

            if (attributeName.compareTo("href") == 0) {
              icon.setHref(new java.net.URL(getCodeBase(), attributeValue));
            }
            else if (attributeName.compareTo("kind") == 0) {
              icon.setKind(attributeValue);
            }
            else if (attributeName.compareTo("version") == 0) {
              icon.setVersion(attributeValue);
            }
            else if (attributeName.compareTo("width") == 0) {
              // new Integer throws NumberFormatException, an unchecked exception, for non-numeric
              // text. It is not declared here and ends the whole parse.
              icon.setWidth(new Integer(attributeValue));
            }
            else if (attributeName.compareTo("height") == 0) {
              icon.setHeight(new Integer(attributeValue));
            }
            else if (attributeName.compareTo("depth") == 0) {
              icon.setDepth(new Integer(attributeValue));
            }
            else if (attributeName.compareTo("size") == 0) {
              icon.setSize(new Integer(attributeValue));
            }

            // Now get the href value (if there is one)
            String value = _getText(childElement);
            if (value != null) {
              icon.setHrefLocalFile(value);
            }
          }

          component.addIcon(icon);
        }
      }
    }

    return component;
  }

  /**
   * <p>Creates and returns a SecurityComponent for the security node</p>
   *
   * @param securityNode the &lt;security&gt; node
   *
   * @return - SecurityComponent
   */
  private SecurityComponent _parseSecurity(Element securityNode)
  {

    SecurityComponent component = new SecurityComponent();

    NodeList children = securityNode.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      // Node names are compared without first checking the node type. A text child's name is
      // "#text", so it matches neither constant.
      if (childNode.getNodeName().compareTo(SecurityComponent.ALL_PERMISSIONS_NODE_NAME) == 0) {
        // The presence of the element sets the flag to true. An absent element leaves the default.
        component.setAllPermissions(new Boolean(true));
      }
      else if (childNode.getNodeName().compareTo(SecurityComponent.J2EE_APPLICATION_CLIENT_PERMISSIONS) == 0) {
        component.setJ2eeApplicationClientPermissions(new Boolean(true));
      }
    }
    return component;
  }

  /**
   * <p>Creates and returns a ResourcesComponent representing the 
   * resources element of the given document</p>
   *
   * @param resourcesNode &lt;resources&gt; node from the document
   *
   * @return - ResourcesComponent
   *
   * @throws MalformedURLException if any URL in the node is malformed
   */
  private ResourcesComponent _parseResources(Element resourcesNode) 
    throws java.net.MalformedURLException
  {

    ResourcesComponent component = new ResourcesComponent();

    // Check the attributes
    if (resourcesNode.hasAttribute("os")) {
      component.setOs(resourcesNode.getAttribute("os"));
    }
    if (resourcesNode.hasAttribute("arch")) {
      component.setArch(resourcesNode.getAttribute("arch"));
    }
    if (resourcesNode.hasAttribute("locale")) {
      component.setLocale(resourcesNode.getAttribute("locale"));
    }

    // Now for the children
    NodeList children = resourcesNode.getChildNodes();
    // Resource children keep their document order inside the ResourcesComponent.
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        Element childElement = (Element)childNode;
        if (childElement.getNodeName().compareTo("j2se") == 0) {
          component.addResource(_fillInJ2SEComponent(childElement));
        }
        else if (childElement.getNodeName().compareTo("jar") == 0) {
          component.addResource(_fillInJarComponent(childElement));
        }
        else if (childElement.getNodeName().compareTo("nativelib") == 0) {
          component.addResource(_fillInNativelibComponent(childElement));
        }
        else if (childElement.getNodeName().compareTo("extension") == 0) {
          component.addResource(_fillInExtensionComponent(childElement));
        }
        else if (childElement.getNodeName().compareTo("property") == 0) {
          component.addResource(_fillInPropertyComponent(childElement));
        }
        else if (childElement.getNodeName().compareTo("package") == 0) {
          component.addResource(_fillInPackageComponent(childElement));
        }
      }
    }
    return component;
  }

  /**
   * <p>Creates and returns an ApplicationDescComponent for the given node</p>
   *
   * @param applicationDescNode the &lt;application-desc&gt; node
   * 
   * @return - ApplicationDescComponent
   */
  private ApplicationDescComponent _parseApplicationDesc(Element applicationDescNode) 
  {

    ApplicationDescComponent component = new ApplicationDescComponent();

    // Check the attributes first
    if (applicationDescNode.hasAttribute("main-class")) {
      component.setMainClass(applicationDescNode.getAttribute("main-class"));
    }

    NodeList children = applicationDescNode.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      // Both the type test and the name test must pass. The cast below relies on the type test.
      if (childNode.getNodeType() == Node.ELEMENT_NODE &&
          childNode.getNodeName().compareTo("argument") == 0) {
        Element childElement = (Element)childNode;
        ArgumentComponent argument = new ArgumentComponent();
        argument.setArgument(_getText(childElement));
        component.addArgument(argument);
      }
    }      

    return component;
  }

  /**
   * <p>Creates and returns an AppletDescComponent for the given node</p>
   *
   * @param appletDescNode the &lt;applet-desc&gt; node
   * 
   * @return - AppletDescComponent
   *
   * @throws MalformedURLException if the documentbase URL is malformed
   */
  private AppletDescComponent _parseAppletDesc(Element appletDescNode) 
    throws java.net.MalformedURLException
  {

    AppletDescComponent component = new AppletDescComponent();

    // Check the attributes first
    if (appletDescNode.hasAttribute("name")) {
      component.setName(appletDescNode.getAttribute("name"));
    }
    if (appletDescNode.hasAttribute("documentbase")) {
      // documentbase is parsed as an absolute URL. A malformed value throws out of parse().
      component.setDocumentBase(new java.net.URL(appletDescNode.getAttribute("documentbase")));
    }
    if (appletDescNode.hasAttribute("main-class")) {
      component.setMainClass(appletDescNode.getAttribute("main-class"));
    }
    if (appletDescNode.hasAttribute("width")) {
      // Non-numeric width or height throws NumberFormatException.
      component.setWidth(new Integer(appletDescNode.getAttribute("width")));
    }
    if (appletDescNode.hasAttribute("height")) {
      component.setHeight(new Integer(appletDescNode.getAttribute("height")));
    }

    NodeList children = appletDescNode.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE &&
          childNode.getNodeName().compareTo("param") == 0) {
        Element childElement = (Element)childNode;
        ParamComponent param = new ParamComponent();
        param.setName(childElement.getAttribute("name"));
        param.setValue(childElement.getAttribute("value"));        
        component.addParam(param);
      }
    }

    return component;
  }

  /**
   * <p>Creates and returns an ComponentDescComponent for the given node</p>
   *
   * @param componentDescNode the &lt;component-desc&gt; node
   * 
   * @return - ComponentDescComponent
   */
  private ComponentDescComponent _parseComponentDesc(Element componentDescNode)
  {
    ComponentDescComponent component = new ComponentDescComponent();
    // Only the presence of the component-desc element is recorded. Its attributes and children are
    // not read.
    component.setComponentDesc(new Boolean(true));
    return component;
  }

  /**
   * <p>Creates and returns an InstallerDescComponent for the given node</p>
   *
   * @param installerDescNode the &lt;installer-desc&gt; node
   * 
   * @return - InstallerDescComponent
   */
  private InstallerDescComponent _parseInstallerDesc(Element installerDescNode)
  {
    InstallerDescComponent component = new InstallerDescComponent();
    // main-class is read without a hasAttribute check, unlike the other parsers.
    component.setMainClass(installerDescNode.getAttribute("main-class"));
    return component;
  }

  /**
   * <p>Creates and returns a J2SEComponent for the given node</p>
   *
   * @param j2seNode the &lt;j2se&gt; node
   *
   * @return - J2SEComponent
   * 
   * @throws MalformedURLException if the href URL is malformed
   */
  private J2SEComponent _fillInJ2SEComponent(Element j2seNode)
    throws java.net.MalformedURLException
  {

    J2SEComponent component = new J2SEComponent();

    // Get the attributes at this level
    if (j2seNode.hasAttribute("href")) {
      component.setHref(new java.net.URL(j2seNode.getAttribute("href")));
    }
    if (j2seNode.hasAttribute("version")) {
      component.setVersion(j2seNode.getAttribute("version"));
    }
    if (j2seNode.hasAttribute("initial-heap-size")) {
      // Heap sizes are parsed as plain integers, so a value such as "64m" throws
      // NumberFormatException.
      component.setInitialHeapSize(new Integer(j2seNode.getAttribute("initial-heap-size")));
    }
    if (j2seNode.hasAttribute("max-heap-size")) {
      component.setMaxHeapSize(new Integer(j2seNode.getAttribute("max-heap-size")));
    }

    // Finally, check any children this component has
    NodeList children = j2seNode.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE && 
          childNode.getNodeName().compareTo(_RESOURCES_NODE_NAME) == 0) {
        // A resources element nested inside j2se is parsed by the same method as top-level
        // resources. Deeper j2se/resources nesting recurses further.
        component.addResources(_parseResources((Element)childNode));
      }
    }
    
    return component;
  }

  /**
   * <p>Creates and returns a JarComponent for the given node</p>
   *
   * @param jarNode the &lt;jar&gt; node
   *
   * @return - JarComponent
   *
   * @throws MalformedURLException if the href URL is malformed
   */
  private JarComponent _fillInJarComponent(Element jarNode)
    throws java.net.MalformedURLException
  {

    JarComponent component = new JarComponent();

    // Get the attributes at this level
    if (jarNode.hasAttribute(JarComponent.DOWNLOAD_ATTRIBUTE_NAME)) {
      component.setDownload(jarNode.getAttribute(JarComponent.DOWNLOAD_ATTRIBUTE_NAME));
    }
    if (jarNode.hasAttribute(JarComponent.HREF_ATTRIBUTE_NAME)) {
      component.setHref(new java.net.URL(getCodeBase(), jarNode.getAttribute(JarComponent.HREF_ATTRIBUTE_NAME)));
    }
    if (jarNode.hasAttribute(JarComponent.VERSION_ATTRIBUTE_NAME)) {
      component.setVersion(jarNode.getAttribute(JarComponent.VERSION_ATTRIBUTE_NAME));
    }
    if (jarNode.hasAttribute(JarComponent.MAIN_ATTRIBUTE_NAME)) {
      // new Boolean(String) is true only for "true", ignoring case. Any other value, such as
      // "yes", gives false.
      component.setMain(new Boolean(jarNode.getAttribute(JarComponent.MAIN_ATTRIBUTE_NAME)));
    }
    if (jarNode.hasAttribute(JarComponent.SIZE_ATTRIBUTE_NAME)) {
      // size must be a base-10 int. A value above Integer.MAX_VALUE (2147483647) throws
      // NumberFormatException.
      component.setSize(new Integer(jarNode.getAttribute(JarComponent.SIZE_ATTRIBUTE_NAME)));
    }
    if (jarNode.hasAttribute(JarComponent.PART_ATTRIBUTE_NAME)) {
      component.setPart(jarNode.getAttribute(JarComponent.PART_ATTRIBUTE_NAME));
    }

    // Finally, look for any local file representations
    String value = _getText(jarNode);
    if (value != null) {
      component.setHrefLocalFile(value);
    }
    
    return component;
  }

  /**
   * <p>Creates and returns a NativelibComponent for the given node</p>
   *
   * @param nativelibNode the &lt;nativelib&gt; node
   *
   * @return - NativelibComponent
   *
   * @throws MalformedURLException if teh href URL is malformed
   */
  private NativelibComponent _fillInNativelibComponent(Element nativelibNode)
    throws java.net.MalformedURLException
  {

    NativelibComponent component = new NativelibComponent();

    // Get the attributes at this level
    if (nativelibNode.hasAttribute("download")) {
      component.setDownload(nativelibNode.getAttribute("download"));
    }
    if (nativelibNode.hasAttribute("href")) {
      component.setHref(new java.net.URL(getCodeBase(), nativelibNode.getAttribute("href")));
    }
    if (nativelibNode.hasAttribute("version")) {
      component.setVersion(nativelibNode.getAttribute("version"));
    }
    if (nativelibNode.hasAttribute("size")) {
      // Same integer rule as the jar size attribute: non-numeric or out-of-range text throws.
      component.setSize(new Integer(nativelibNode.getAttribute("size")));
    }
    if (nativelibNode.hasAttribute("part")) {
      component.setPart(nativelibNode.getAttribute("part"));
    }

    // Finally, look for any local file representations
    String value = _getText(nativelibNode);
    if (value != null) {
      component.setHrefLocalFile(value);
    }

    return component;
  }

  /**
   * <p>Populates the given Node into an ExtensionComponent</p>
   *
   * @param extensionNode the node to convert
   *
   * @return - ExtensionComponent
   */
  private ExtensionComponent _fillInExtensionComponent(Element extensionNode)
    throws java.net.MalformedURLException
  {

    ExtensionComponent component = new ExtensionComponent();

    // Get the attributes at this level
    if (extensionNode.hasAttribute("href")) {
      component.setHref(new java.net.URL(getCodeBase(), extensionNode.getAttribute("href")));
    }
    if (extensionNode.hasAttribute("version")) {
      component.setVersion(extensionNode.getAttribute("version"));
    }
    if (extensionNode.hasAttribute("name")) {
      component.setName(extensionNode.getAttribute("name"));
    }

    // Now check children
    NodeList children = extensionNode.getChildNodes();
    // Only ext-download elements are read. Each becomes its own ExtDownloadComponent, in document
    // order.
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.ELEMENT_NODE && 
          childNode.getNodeName().compareTo("ext-download") == 0) {
        Element childElement = (Element)childNode;
        ExtDownloadComponent component2 = new ExtDownloadComponent();
        // Each ext-download attribute is set only when present. Absent ones keep the component's
        // defaults.
        if (childElement.hasAttribute("ext-part")) {
          component2.setExtPart(childElement.getAttribute("ext-part"));
        }
        if (childElement.hasAttribute("download")) {
          component2.setDownload(childElement.getAttribute("download"));
        }
        if (childElement.hasAttribute("part")) {
          component2.setPart(childElement.getAttribute("part"));
        }
        component.addExtDownload(component2);
      }
    }

    return component;
  }

  /**
   * <p>Converts the given Node to a PropertyComponent and returns the result</p>
   *
   * @param propertyNode the node to convert
   *
   * @return - PropertyComponent
   */
  private PropertyComponent _fillInPropertyComponent(Element propertyNode)
  {

    PropertyComponent component = new PropertyComponent();

    // Get the attributes at this level
    component.setName(propertyNode.getAttribute("name"));
    // name and value are read unconditionally.
    component.setValue(propertyNode.getAttribute("value"));

    return component;
  }

  /**
   * <p>Converts the given Node to a PackageComponent and returns the result</p>
   *
   * @param packageNode the node to convert
   *
   * @return the PackageComponent instance populated with the data from the node
   */
  private PackageComponent _fillInPackageComponent(Element packageNode)
  {

    PackageComponent component = new PackageComponent();

    // Get the attributes at this level
    if (packageNode.hasAttribute("name")) {
      component.setName(packageNode.getAttribute("name"));
    }
    if (packageNode.hasAttribute("part")) {
      component.setPart(packageNode.getAttribute("part"));
    }    
    if (packageNode.hasAttribute("recursive")) {
      // The same Boolean parsing as jar main: only "true", ignoring case, gives true.
      component.setRecursive(new Boolean(packageNode.getAttribute("recursive")));
    }    

    return component;
  }

  /**
   * <p>Returns the text portion of the given Node</p>
   *
   * @param node the node to check for text
   *
   * @return String the text (or null if none)
   */
  private String _getText(Node node)
  {

    // Stays null when the node has no text child, which callers test before storing.
    String value = null;
    NodeList children = node.getChildNodes();
    for (int child = 0; child < children.getLength(); child++) {
      Node childNode = children.item(child);
      if (childNode.getNodeType() == Node.TEXT_NODE) {
        // Only the first text child is returned. Text after a nested element or comment, or in a
        // later text node, is not included, and whitespace is returned as is.
        value = ((Text)childNode).getData();
        break;
      }
    }
    return value;
    
  }
  
  /////////////////////////////////////////////////////////////
  // Package methods
  /////////////////////////////////////////////////////////////

  /**
   * <p>Stores the given vector as the collection of children</p>
   *
   * @param components The new list of components belonging to this 
   * component
   *
   * @see JNLPComponent#getComponents
   */
  void setComponents(java.util.Vector components) {
    // Stores the given vector itself, not a copy. Later changes by the caller show up here.
    _components = components;
  }

  /////////////////////////////////////////////////////////////
  // Interface methods
  /////////////////////////////////////////////////////////////

  /**
   * <p>Returns a copy of this Component; the children are shared with 
   * this one</p>
   *
   * @return Object the clone
   */
  public Object clone() {

    // The new instance gets a fresh _id. Because toString() includes _id, a clone does not compare
    // equal to its source unless the ids match.
    JNLPComponent clone = new JNLPComponent();
    clone.setCodeBase(getCodeBase());
    clone.setHref(getHref());
    clone.setSpec(getSpec());
    clone.setVersion(getVersion());
    // Only the vector is copied. The child components inside it are the same objects in both.
    clone.setComponents((java.util.Vector)getComponents().clone());
    
    return clone;
  }

  /**
   * <p>Checks to see if another Component equals this one</p>
   *
   * @return boolean true if the Components are equal
   */
  public boolean equals(Object object) {

    boolean equal = false;

    if (object instanceof JNLPComponent) {
      // Equality compares toString() output. That covers _id, the attributes and the children's
      // own toString(), not the children's structure.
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
    // Kept consistent with equals(), which uses the same string.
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
    boolean result = false;
    // Only the top-level JNLP sections listed here are accepted.
    if (component instanceof InformationComponent ||
        component instanceof SecurityComponent ||
        component instanceof ResourcesComponent ||
        component instanceof ApplicationDescComponent ||
        component instanceof AppletDescComponent ||
        component instanceof ComponentDescComponent ||
        component instanceof InstallerDescComponent) {
      result = true;
    }
    return result;
  }
  
  /**
   * <p>If the given component can be a child of this component, adds it 
   * as a child</p>
   *
   * @param component the Component to add
   *
   * @see JNLPComponent#getComponents
   */
  public void addChild(Component component) {
    if (canHaveChild(component)) {
      // Children of any other type are dropped without notice.
      _components.add(component);
    }
  }

  /**
   * <p>Returns a String representing this component</p>
   *
   * @return String for this component
   */
  public String toString() {
    // Vector.toString() calls each child's toString(), so this string and equals() reach through
    // the whole tree.
    return new String("jnlp: " + _id + ", " + _spec + ", " + _version + ", " + _codeBase + ", " + _href + "(" + _components + ")");
  }
  
}
