package net.cytemex.jnlp.fileeditor.componentview;

import javax.swing.JPanel;

import net.cytemex.jnlp.fileeditor.components.Component;

/**
 * A ComponentView is a wrapper class around a view of an underlying
 * JNLP editable component.  In this case the underlying component is
 * a Swing widget and the Component data model backs the View.
 */
public interface ComponentView {
  /**
   * Each view owns one panel built once in its constructor; callers reuse it rather than
   * rebuilding.
   */
  public JPanel getPanel();
  public void setComponent(Component component);
  public boolean handlesComponent(Component component);
  public int preferredFill();
  /**
   * True when this view is the one bound to the given component; the factory uses it as its cache
   * lookup key.
   */
  public boolean forComponent(Component component);
  public void updateComponent();
}
