/*
 * Keeps one shared registry of views, each bound to one model component, and hands out the view
 * for a given component. getView first searches the registry with forComponent. Only when no view
 * claims the component does it build one by testing the component's type, bind it with
 * setComponent and register it. deleteView drops a component's view from the registry, and
 * updateComponents asks every registered view to write its widget values back into its component.
 * All state lives in the vector held by the single instance returned from instance().
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.util.Vector;

import net.cytemex.jnlp.fileeditor.components.AppletDescComponent;
import net.cytemex.jnlp.fileeditor.components.ApplicationDescComponent;
import net.cytemex.jnlp.fileeditor.components.ArgumentComponent;
import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ComponentDescComponent;
import net.cytemex.jnlp.fileeditor.components.DescriptionComponent;
import net.cytemex.jnlp.fileeditor.components.ExtDownloadComponent;
import net.cytemex.jnlp.fileeditor.components.ExtensionComponent;
import net.cytemex.jnlp.fileeditor.components.IconComponent;
import net.cytemex.jnlp.fileeditor.components.InformationComponent;
import net.cytemex.jnlp.fileeditor.components.InstallerDescComponent;
import net.cytemex.jnlp.fileeditor.components.J2SEComponent;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.jnlp.fileeditor.components.JarComponent;
import net.cytemex.jnlp.fileeditor.components.NativelibComponent;
import net.cytemex.jnlp.fileeditor.components.PackageComponent;
import net.cytemex.jnlp.fileeditor.components.ParamComponent;
import net.cytemex.jnlp.fileeditor.components.PropertyComponent;
import net.cytemex.jnlp.fileeditor.components.ResourcesComponent;
import net.cytemex.jnlp.fileeditor.components.SecurityComponent;

/**
 * A component view factory to construct the proper View type for
 * items in the model.
 */
public class ComponentViewFactory {

  /**
   * Registry of every view built by getView and not yet removed by deleteView; 20 is only the
   * starting capacity, and the Vector grows as needed.
   */
  private Vector _views = null;
  private static ComponentViewFactory _factory = null;

  /**
   * Construct the singleton.
   */
  public static ComponentViewFactory instance() {
    // Created lazily on the first call; later calls return the same object, so all callers share
    // one registry.
    if (_factory == null) {
      _factory = new ComponentViewFactory();
    }

    return _factory;
  }

  public ComponentView getView(Component component) {
    ComponentView view = null;
    
    // check the factory for a view for the component
    for (int i= 0; i < _views.size(); i++) {
      // Linear search: the first view whose bound component equals the argument is reused, so a
      // component asked for twice gets the same panel.
      if (((ComponentView)_views.elementAt(i)).forComponent(component)) {
        view = (ComponentView)_views.elementAt(i);
        break;
      }
    }
    
    // if we couldn't find the component, construct it.
    if (view == null) {
      
      // The type tests run in this order and the first match wins; a component of none of these
      // types leaves view null.
      if (component instanceof JNLPComponent) {
        view = new JNLPComponentView();
        
      }
      else if (component instanceof InformationComponent) {
        view = new InformationComponentView();
        
      }
      else if (component instanceof ResourcesComponent) {
        view = new ResourcesComponentView();
        
      }
      else if (component instanceof DescriptionComponent) {
        view = new DescriptionComponentView();
        
      }
      else if (component instanceof IconComponent) {
        view = new IconComponentView();
        
      }
      else if (component instanceof SecurityComponent) {
        view = new SecurityComponentView();
        
      }
      else if (component instanceof JarComponent) {
        view = new JarComponentView();
        
      }
      else if (component instanceof J2SEComponent) {
        view = new J2SEComponentView();
        
      }
      else if (component instanceof NativelibComponent) {
        view = new NativelibComponentView();
        
      }
      else if (component instanceof AppletDescComponent) {
        view = new AppletDescComponentView();
        
      }
      else if (component instanceof ApplicationDescComponent) {
        view = new ApplicationDescComponentView();
        
      }
      else if (component instanceof ArgumentComponent) {
        view = new ArgumentComponentView();
        
      }
      else if (component instanceof ComponentDescComponent) {
        view = new ComponentDescComponentView();
        
      }
      else if (component instanceof ExtDownloadComponent) {
        view = new ExtDownloadComponentView();
        
      }
      else if (component instanceof ExtensionComponent) {
        view = new ExtensionComponentView();
        
      }
      else if (component instanceof InstallerDescComponent) {
        view = new InstallerDescComponentView();
        
      }
      else if (component instanceof PackageComponent) {
        view = new PackageComponentView();
        
      }
      else if (component instanceof ParamComponent) {
        view = new ParamComponentView();
        
      }
      else if (component instanceof PropertyComponent) {
        view = new PropertyComponentView();
        
      }
      else {
        // The unmatched case only logs a message; the method then returns null and registers
        // nothing.
        System.err.println("Failed to create proper view for component");
      }

      if (view != null) {
        // Binding before registering lets forComponent find this view on the next lookup.
        view.setComponent(component);
        this._views.add(view);
      }
    }
    
    return view;
  }

  public void deleteView(Component component) {
    // find the given component view and remove it
    for (int i=0; i < _views.size(); i++) {
      if (((ComponentView)_views.elementAt(i)).forComponent(component)) {
        // Only the first matching view is removed, and the loop stops right after removal, so the
        // index shift from removeElementAt skips no entry still to be checked.
        _views.removeElementAt(i);
        break;
      }
    }
  }

  public void updateComponents() {
    // Every registered view went through setComponent in getView, so each has a bound component to
    // write into.
    for (int i=0; i < _views.size(); i++) {
      ((ComponentView)_views.elementAt(i)).updateComponent();
    }
  }

  /**
   * Private, so instance() is the only way to obtain a factory.
   */
  private ComponentViewFactory() {
    _views = new Vector(20);
  }
}
