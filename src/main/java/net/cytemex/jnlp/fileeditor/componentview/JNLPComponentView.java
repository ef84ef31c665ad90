/*
 * Edits the jnlp element's spec, version, codebase and href through one text field each.
 * setComponent stores a JNLPComponent and fills the fields, showing null as empty. updateComponent
 * writes the fields back into that stored component, turning empty text into null and the two URL
 * fields into URL objects.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.swing.DisplayException;

/**
 * Editor for the jnlp element: spec, version, codebase and href text fields.
 */
public class JNLPComponentView implements ComponentView {
  private JPanel _panel = null;
  private JTextField _spec = null;
  private JTextField _version = null;
  private JTextField _codeBase = null;
  private JTextField _href = null;
  private JNLPComponent _component = null;

  public JNLPComponentView() {
    _panel = new JPanel(new GridBagLayout());
    FormRows rows = new FormRows(_panel);
    _spec = new JTextField();
    rows.addRow("Spec:", _spec, GridBagConstraints.HORIZONTAL);
    _version = new JTextField();
    rows.addRow("Version:", _version, GridBagConstraints.HORIZONTAL);
    _codeBase = new JTextField();
    rows.addRow("Codebase:", _codeBase, GridBagConstraints.HORIZONTAL);
    _href = new JTextField();
    rows.addRow("Href:", _href, GridBagConstraints.HORIZONTAL);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    // Other component types are ignored, so the view keeps editing the previous component.
    if (handlesComponent(component)) {
      _component = (JNLPComponent) component;

      _spec.setText(_component.getSpec() != null ? _component.getSpec() : "");
      _version.setText(_component.getVersion() != null ? _component.getVersion() : "");
      _codeBase.setText(_component.getCodeBase() != null ? _component.getCodeBase().toString() : "");
      _href.setText(_component.getHref() != null ? _component.getHref().toString() : "");
    }
  }

  public boolean handlesComponent(Component component) {
    return component instanceof JNLPComponent;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    // Matches only the component last stored by setComponent.
    return component.equals(_component);
  }

  /**
   * Empty fields clear their attribute; a malformed URL is reported and stops the update there.
   */
  public void updateComponent() {
    try {
      String text = _spec.getText();
      // Spec and version are stored as typed, with no format check.
      _component.setSpec(text.length() > 0 ? text : null);
      text = _version.getText();
      _component.setVersion(text.length() > 0 ? text : null);
      text = _codeBase.getText();
      // Both URL fields must hold absolute URLs, and text without a protocol throws
      // MalformedURLException. Because the codebase is set first, a bad href still leaves the new
      // codebase in place.
      _component.setCodeBase(text.length() > 0 ? new URL(text) : null);
      text = _href.getText();
      _component.setHref(text.length() > 0 ? new URL(text) : null);
    }
    catch (Exception e) {
      e.printStackTrace();
      // The report names the component; nothing is rolled back.
      DisplayException.instance().displayException(null, e,
      "Failed to set an edited data value in " + _component.getComponentName());
    }
  }
}
