/*
 * Shows a single checkbox that mirrors the boolean component-desc flag of a ComponentDescComponent
 * and writes it back. setComponent binds the view to one model object and copies its value into
 * the checkbox. updateComponent later copies the checkbox state into that same object, so
 * setComponent must succeed first. forComponent lets the view factory find this view again by its
 * bound model object.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ComponentDescComponent;

public class ComponentDescComponentView implements ComponentView  {

  private JPanel _panel = null;
  private JCheckBox _componentDesc = null;
  /**
   * Bound model object; stays null until setComponent receives a ComponentDescComponent.
   */
  private ComponentDescComponent _component = null;

  public ComponentDescComponentView() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    _panel = new JPanel(layout);

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;

    JLabel label = new JLabel("Component Desc:");
    layout.setConstraints(label, constraints);
    _panel.add(label);

    constraints.gridx = 1;
    constraints.gridy = 0;
    // The label sits right-aligned in column 0, and the checkbox takes the rest of row 0 through
    // REMAINDER, left-aligned and unstretched.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;

    _componentDesc = new JCheckBox();
    layout.setConstraints(_componentDesc, constraints);
    _panel.add(_componentDesc);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    if (handlesComponent(component)) {
      _component = (ComponentDescComponent) component;

      // get our data from the component
      ComponentDescComponent descComponent = (ComponentDescComponent) component;
      // A null flag leaves the checkbox as it was, which is unchecked on a freshly built view.
      if (descComponent.getComponentDesc() != null) {
        _componentDesc.setSelected(descComponent.getComponentDesc().booleanValue());
      }
    }
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof ComponentDescComponent) {
      result = true;
    }
    
    return result;
  }
    
  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // The match is decided by the model object's equals against the bound object, not by type.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    // Throws NullPointerException if no component has been bound, because _component is read
    // without a check.
    _component.setComponentDesc(new Boolean(_componentDesc.isSelected()));
  }

}
