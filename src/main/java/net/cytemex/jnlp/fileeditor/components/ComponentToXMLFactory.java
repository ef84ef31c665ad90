/*
 * Turns a tree of editor components into DOM elements under a caller-supplied parent. addComponent
 * picks a branch by the component's runtime class and builds one element from its fields. Child
 * vectors go through _addChildren, which calls addComponent again, so nested trees such as
 * resources inside j2se or params inside applet-desc are written depth-first in vector order. The
 * private helpers drop null values, so an unset field yields no attribute, no text node and no
 * child element. The class keeps no per-document state, so one shared instance serves every write.
 */
package net.cytemex.jnlp.fileeditor.components;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Writes Components as DOM elements.  This is the inverse of the parser
 * in JNLPComponent, so a file read and written again keeps its elements.
 * Element names are fixed here; getComponentName() is a display name and
 * may carry the component's id.</p>
 */

public class ComponentToXMLFactory {

  /**
   * The one shared instance, created on the first call of instance() and returned unchanged
   * afterwards.
   */
  private static ComponentToXMLFactory _factory = null;

  /**
   * Construct the singleton.
   */
  public static ComponentToXMLFactory instance() {
    // Only the first call reaches the constructor; every later call gets the same object.
    if (_factory == null) {
      _factory = new ComponentToXMLFactory();
    }
    return _factory;
  }

  /**
   * <p>Appends the element for the given component, and its children, to
   * the parent element</p>
   *
   * @param document document used to create the elements
   * @param parent element the new element is appended to
   * @param component the component to write
   */
  public void addComponent(Document document, Element parent, Component component) {
    // Stays null when no branch matches, or for a component-desc whose flag is not TRUE; the check
    // at the end then appends nothing.
    Element element = null;

    // Branches are tested in order and the first matching instanceof wins, so each component
    // produces at most one element.
    if (component instanceof InformationComponent) {
      InformationComponent information = (InformationComponent)component;
      element = document.createElement("information");
      // Title and vendor become child elements holding text, and are left out entirely when null
      // rather than written empty.
      _addText(document, element, InformationComponent.TITLE_NODE_NAME, information.getTitle());
      _addText(document, element, InformationComponent.VENDOR_NODE_NAME, information.getVendor());
      // Homepage is an empty element whose href comes from the URL's toString.
      if (information.getHomepage() != null) {
        Element homepage = document.createElement(InformationComponent.HOMEPAGE_NODE_NAME);
        homepage.setAttribute(InformationComponent.HREF_ATTRIBUTE_NAME, information.getHomepage().toString());
        element.appendChild(homepage);
      }
      // Descriptions are always written before icons, each through addComponent, whatever order
      // the two vectors were filled in.
      _addChildren(document, element, information.getDescriptions());
      _addChildren(document, element, information.getIcons());
      // Boolean.TRUE.equals is false for both null and FALSE, so only an explicit TRUE writes
      // offline-allowed, and a null flag cannot throw.
      if (Boolean.TRUE.equals(information.getOfflineAllowed())) {
        element.appendChild(document.createElement(InformationComponent.OFFLINE_ALLOWED_NODE_NAME));
      }
    }
    else if (component instanceof DescriptionComponent) {
      DescriptionComponent description = (DescriptionComponent)component;
      // The element name comes from InformationComponent because description appears only inside
      // information.
      element = document.createElement(InformationComponent.DESCRIPTION_NODE_NAME);
      _setAttribute(element, DescriptionComponent.KIND_ATTRIBUTE_NAME, description.getKind());
      _setText(document, element, description.getText());
    }
    else if (component instanceof IconComponent) {
      IconComponent icon = (IconComponent)component;
      element = document.createElement(InformationComponent.ICON_NODE_NAME);
      // Non-string values are written with toString, so a width of Integer 32 becomes width="32".
      _setAttribute(element, IconComponent.HREF_ATTRIBUTE_NAME, icon.getHref());
      _setAttribute(element, IconComponent.KIND_ATTRIBUTE_NAME, icon.getKind());
      _setAttribute(element, IconComponent.VERSION_ATTRIBUTE_NAME, icon.getVersion());
      _setAttribute(element, IconComponent.WIDTH_ATTRIBUTE_NAME, icon.getWidth());
      _setAttribute(element, IconComponent.HEIGHT_ATTRIBUTE_NAME, icon.getHeight());
      _setAttribute(element, IconComponent.DEPTH_ATTRIBUTE_NAME, icon.getDepth());
      _setAttribute(element, IconComponent.SIZE_ATTRIBUTE_NAME, icon.getSize());
      // The local file is kept as the element's text, where the parser reads it back.
      _setText(document, element, icon.getHrefLocalFile());
    }
    else if (component instanceof SecurityComponent) {
      SecurityComponent security = (SecurityComponent)component;
      element = document.createElement("security");
      // Each permission is an empty marker element added only when its flag is TRUE; with both
      // flags unset the security element is written with no children.
      if (Boolean.TRUE.equals(security.getAllPermissions())) {
        element.appendChild(document.createElement(SecurityComponent.ALL_PERMISSIONS_NODE_NAME));
      }
      if (Boolean.TRUE.equals(security.getJ2eeApplicationClientPermissions())) {
        element.appendChild(document.createElement(SecurityComponent.J2EE_APPLICATION_CLIENT_PERMISSIONS));
      }
    }
    else if (component instanceof ResourcesComponent) {
      ResourcesComponent resources = (ResourcesComponent)component;
      element = document.createElement("resources");
      _setAttribute(element, ResourcesComponent.OS_ATTRIBUTE_NAME, resources.getOs());
      _setAttribute(element, ResourcesComponent.ARCH_ATTRIBUTE_NAME, resources.getArch());
      _setAttribute(element, ResourcesComponent.LOCALE_ATTRIBUTE_NAME, resources.getLocale());
      // Resource children are dispatched back through addComponent, so jars, nativelibs, j2se and
      // the other kinds each land in their own branch below.
      _addChildren(document, element, resources.getResources());
    }
    else if (component instanceof J2SEComponent) {
      J2SEComponent j2se = (J2SEComponent)component;
      element = document.createElement(ResourcesComponent.J2SE_NODE_NAME);
      _setAttribute(element, J2SEComponent.HREF_ATTRIBUTE_NAME, j2se.getHref());
      _setAttribute(element, J2SEComponent.VERSION_ATTRIBUTE_NAME, j2se.getVersion());
      _setAttribute(element, J2SEComponent.INITIAL_HEAP_SIZE_ATTRIBUTE_NAME, j2se.getInitialHeapSize());
      _setAttribute(element, J2SEComponent.MAX_HEAP_SIZE_ATTRIBUTE_NAME, j2se.getMaxHeapSize());
      // A j2se element can hold its own resources, and the recursion writes them inside it.
      _addChildren(document, element, j2se.getResources());
    }
    else if (component instanceof JarComponent) {
      JarComponent jar = (JarComponent)component;
      element = document.createElement(ResourcesComponent.JAR_NODE_NAME);
      _setAttribute(element, JarComponent.HREF_ATTRIBUTE_NAME, jar.getHref());
      _setAttribute(element, JarComponent.VERSION_ATTRIBUTE_NAME, jar.getVersion());
      _setAttribute(element, JarComponent.MAIN_ATTRIBUTE_NAME, jar.getMain());
      _setAttribute(element, JarComponent.DOWNLOAD_ATTRIBUTE_NAME, jar.getDownload());
      _setAttribute(element, JarComponent.SIZE_ATTRIBUTE_NAME, jar.getSize());
      _setAttribute(element, JarComponent.PART_ATTRIBUTE_NAME, jar.getPart());
      // As with icons, the local file goes into the element text rather than an attribute.
      _setText(document, element, jar.getHrefLocalFile());
    }
    else if (component instanceof NativelibComponent) {
      NativelibComponent nativelib = (NativelibComponent)component;
      element = document.createElement(ResourcesComponent.NATIVELIB_NODE_NAME);
      _setAttribute(element, NativelibComponent.HREF_ATTRIBUTE_NAME, nativelib.getHref());
      _setAttribute(element, NativelibComponent.VERSION_ATTRIBUTE_NAME, nativelib.getVersion());
      _setAttribute(element, NativelibComponent.DOWNLOAD_ATTRIBUTE_NAME, nativelib.getDownload());
      _setAttribute(element, NativelibComponent.SIZE_ATTRIBUTE_NAME, nativelib.getSize());
      _setAttribute(element, NativelibComponent.PART_ATTRIBUTE_NAME, nativelib.getPart());
      _setText(document, element, nativelib.getHrefLocalFile());
    }
    else if (component instanceof ExtensionComponent) {
      ExtensionComponent extension = (ExtensionComponent)component;
      element = document.createElement(ResourcesComponent.EXTENSION_NODE_NAME);
      _setAttribute(element, ExtensionComponent.HREF_ATTRIBUTE_NAME, extension.getHref());
      _setAttribute(element, ExtensionComponent.VERSION_ATTRIBUTE_NAME, extension.getVersion());
      _setAttribute(element, ExtensionComponent.NAME_ATTRIBUTE_NAME, extension.getName());
      // Ext-download children are written inside the extension element, in vector order.
      _addChildren(document, element, extension.getExtDownloads());
    }
    else if (component instanceof ExtDownloadComponent) {
      ExtDownloadComponent extDownload = (ExtDownloadComponent)component;
      element = document.createElement(ExtensionComponent.EXT_DOWNLOAD_NODE_NAME);
      _setAttribute(element, ExtDownloadComponent.EXT_PART_ATTRIBUTE_NAME, extDownload.getExtPart());
      _setAttribute(element, ExtDownloadComponent.DOWNLOAD_ATTRIBUTE_NAME, extDownload.getDownload());
      _setAttribute(element, ExtDownloadComponent.PART_ATTRIBUTE_NAME, extDownload.getPart());
    }
    else if (component instanceof PropertyComponent) {
      PropertyComponent property = (PropertyComponent)component;
      element = document.createElement(ResourcesComponent.PROPERTY_NODE_NAME);
      _setAttribute(element, PropertyComponent.NAME_ATTRIBUTE_NAME, property.getName());
      _setAttribute(element, PropertyComponent.VALUE_ATTRIBUTE_NAME, property.getValue());
    }
    else if (component instanceof PackageComponent) {
      PackageComponent pkg = (PackageComponent)component;
      element = document.createElement(ResourcesComponent.PACKAGE_NODE_NAME);
      _setAttribute(element, PackageComponent.NAME_ATTRIBUTE_NAME, pkg.getName());
      _setAttribute(element, PackageComponent.PART_ATTRIBUTE_NAME, pkg.getPart());
      _setAttribute(element, PackageComponent.RECURSIVE_ATTRIBUTE_NAME, pkg.getRecursive());
    }
    else if (component instanceof ApplicationDescComponent) {
      ApplicationDescComponent application = (ApplicationDescComponent)component;
      element = document.createElement("application-desc");
      _setAttribute(element, ApplicationDescComponent.MAIN_CLASS_ATTRIBUTE_NAME, application.getMainClass());
      _addChildren(document, element, application.getArguments());
    }
    else if (component instanceof ArgumentComponent) {
      element = document.createElement(ApplicationDescComponent.ARGUMENT_NODE_NAME);
      // The argument value is the element's text content; a null argument gives an empty argument
      // element.
      _setText(document, element, ((ArgumentComponent)component).getArgument());
    }
    else if (component instanceof AppletDescComponent) {
      AppletDescComponent applet = (AppletDescComponent)component;
      element = document.createElement("applet-desc");
      _setAttribute(element, AppletDescComponent.NAME_ATTRIBUTE_NAME, applet.getName());
      // The document base URL is written with toString.
      _setAttribute(element, AppletDescComponent.DOCUMENT_BASE_ATTRIBUTE_NAME, applet.getDocumentBase());
      _setAttribute(element, AppletDescComponent.MAIN_CLASS_ATTRIBUTE_NAME, applet.getMainClass());
      _setAttribute(element, AppletDescComponent.WIDTH_ATTRIBUTE_NAME, applet.getWidth());
      _setAttribute(element, AppletDescComponent.HEIGHT_ATTRIBUTE_NAME, applet.getHeight());
      _addChildren(document, element, applet.getParams());
    }
    else if (component instanceof ParamComponent) {
      ParamComponent param = (ParamComponent)component;
      element = document.createElement(AppletDescComponent.PARAM_NODE_NAME);
      _setAttribute(element, ParamComponent.NAME_ATTRIBUTE_NAME, param.getName());
      _setAttribute(element, ParamComponent.VALUE_ATTRIBUTE_NAME, param.getValue());
    }
    else if (component instanceof ComponentDescComponent) {
      // The parser records the element by its presence alone.
      if (Boolean.TRUE.equals(((ComponentDescComponent)component).getComponentDesc())) {
        element = document.createElement("component-desc");
      }
    }
    else if (component instanceof InstallerDescComponent) {
      // Unlike component-desc, installer-desc is always written; only its main-class attribute
      // depends on being set.
      element = document.createElement("installer-desc");
      _setAttribute(element, InstallerDescComponent.MAIN_CLASS_ATTRIBUTE_NAME,
                    ((InstallerDescComponent)component).getMainClass());
    }

    // A component with no matching branch is skipped quietly instead of adding an empty element.
    if (element != null) {
      parent.appendChild(element);
    }
  }

  /**
   * Every entry must be a Component, since the cast throws ClassCastException otherwise; an empty
   * vector adds nothing.
   */
  private void _addChildren(Document document, Element parent, Vector children) {
    for (int index = 0; index < children.size(); index++) {
      addComponent(document, parent, (Component)children.elementAt(index));
    }
  }

  /**
   * A null value leaves the attribute out, as JNLPComponent does for the root.
   */
  private void _setAttribute(Element element, String name, Object value) {
    // Only null is filtered, so a Boolean.FALSE value is still written, as the attribute text
    // "false".
    if (value != null) {
      element.setAttribute(name, value.toString());
    }
  }

  private void _setText(Document document, Element element, String text) {
    // A null text leaves the element without a text node, so it serialises as an empty element.
    if (text != null) {
      element.appendChild(document.createTextNode(text));
    }
  }

  /**
   * The named child element is created only when the text is non-null.
   */
  private void _addText(Document document, Element parent, String name, String text) {
    if (text != null) {
      Element element = document.createElement(name);
      _setText(document, element, text);
      parent.appendChild(element);
    }
  }

  /**
   * Private, so instances come only from instance().
   */
  private ComponentToXMLFactory() {
  }
}
