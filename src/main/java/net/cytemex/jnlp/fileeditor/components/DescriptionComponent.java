package net.cytemex.jnlp.fileeditor.components;

/**
 * Description bean.
 * 
 */
public class DescriptionComponent implements Component
{
  /**
   * kind attribute name
   */
  public final static String KIND_ATTRIBUTE_NAME = "kind";
  /**
   * Type of description this component represents
   */
  private String _kind = null;
  /**
   * Text value of this description component enclosed within the element tags
   */
  private String _text = null;
  /**
   * Unique id
   */
  private int _id = -1;
  /**
   * The name to display for this component in the GUI
   */
  private static final String _COMPONENT_NAME = "description";

  /**
   * Constructor
   */
  public DescriptionComponent()
  {
    super();

    // Each instance takes a fresh id from Id, so two components built from the same values still
    // differ in toString and therefore in equals.
    _id = Id.getNewId();
  }

  /**
   * Gets kind
   *
   * @return the kind or <code>null</code> if it has not been set
   */
  public String getKind()
  {
    return _kind;
  }

  /**
   * Sets kind
   *
   * @param kind the kind to set
   */
  public void setKind(String kind)
  {
    _kind = kind;
  }

  /**
   * Gets text
   *
   * @return the text or <code>null</code> if it has not been set
   */
  public String getText()
  {
    return _text;
  }

  /**
   * Sets text
   *
   * @param text the text to set
   */
  public void setText(String text)
  {
    _text = text;
  }

  /**
   * Inherited from <code>Component</code>
   */
  public String getComponentName()
  {
    return _COMPONENT_NAME;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public Object clone()
  {
    // The clone is built through the constructor and so gets a new id; because toString includes
    // the id, a clone is never equal to its source.
    DescriptionComponent clone = new DescriptionComponent();

    clone.setText(this.getText());
    clone.setKind(this.getKind());

    return clone;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public boolean equals(Object o)
  {
    boolean areEqual = false;
    if (o instanceof DescriptionComponent)
    {
      // Equality compares the toString text, which includes the id, so only an object with the
      // same id, the same kind and the same text compares equal.
      areEqual = this.toString().compareTo(o.toString()) == 0;
    }

    return areEqual;
  }

  /**
   * Inherited from <code>Object</code>
   */
  public int hashCode()
  {
    // The hash is taken from the same string that equals compares, which keeps the two consistent
    // while kind and text are unchanged.
    return this.toString().hashCode();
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
  public String toString()
  {
    return new String("description: " + _id + ", " + _kind + "," + _text);
  }
}
