package net.cytemex.jnlp.fileeditor.components;

/**
 * <p>An element of a JNLP file, as shown in the editor's tree</p>
 */

public interface Component {

  /**
   * <p>Returns the name shown for this component in the GUI</p>
   */
  public String getComponentName();

  /**
   * <p>Checks to see if the given component can be a child of this component</p>
   */
  public boolean canHaveChild(Component component);

  /**
   * <p>If the given component can be a child of this component, adds it as a child</p>
   */
  public void addChild(Component component);

  /**
   * <p>Returns a copy of this Component</p>
   */
  public Object clone();
}
