/*
 * Edits the main class of one InstallerDescComponent through a single text field: setComponent
 * fills the field from the stored component, and updateComponent writes it back.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.InstallerDescComponent;

/**
 * Editor for an installer-desc element: its main class.
 */
public class InstallerDescComponentView implements ComponentView {
  private JPanel _panel = null;
  private JTextField _mainClass = null;
  private InstallerDescComponent _component = null;

  public InstallerDescComponentView() {
    _panel = new JPanel(new GridBagLayout());
    _mainClass = new JTextField();
    // A one-row form needs no FormRows reference after this call.
    new FormRows(_panel).addRow("Main Class:", _mainClass, GridBagConstraints.HORIZONTAL);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    // Other component types are ignored, and the stored component stays as it was.
    if (handlesComponent(component)) {
      _component = (InstallerDescComponent) component;
      _mainClass.setText(_component.getMainClass() != null ? _component.getMainClass() : "");
    }
  }

  public boolean handlesComponent(Component component) {
    return component instanceof InstallerDescComponent;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    return component.equals(_component);
  }

  public void updateComponent() {
    String text = _mainClass.getText();
    // No conversion can fail here, so there is no catch; an empty field stores null, which
    // setComponent shows again as an empty field.
    _component.setMainClass(text.length() > 0 ? text : null);
  }
}
