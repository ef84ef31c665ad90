package net.cytemex.jnlp.fileeditor.componentview;

/**
 * Interface for components that implement a <code>Size</code>
 * attribute and have local copies of the attributes data.
 * Through the <code>updateLocalSizes</code> method, a container can force the
 * components to update any backing store copies of any editable attribute
 * data to the container's data.
 */
public interface ComponentImplementsSize {
  /**
   * Together with updateLocalSizes, lets a container push size data in either direction between
   * itself and a component's local copies.
   */
  public void updateSizes();
  public void updateLocalSizes();
}
