/*
 * Shows one InformationComponent in three text fields and a check box and copies the edits back to
 * it. setComponent stores the component and fills the widgets; updateComponent later writes them
 * into that same component, so setComponent must first have run with an InformationComponent.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.InformationComponent;
import net.cytemex.swing.DisplayException;

/**
 * Editor for an information element: title, vendor and homepage text fields and an
 * offline-allowed check box. Descriptions and icons are its children in the tree.
 */
public class InformationComponentView implements ComponentView {
  private JPanel _panel = null;
  private JTextField _title = null;
  private JTextField _vendor = null;
  private JTextField _homepage = null;
  private JCheckBox _offlineAllowed = null;
  private InformationComponent _component = null;

  public InformationComponentView() {
    _panel = new JPanel(new GridBagLayout());
    // The check box gets fill NONE, so it keeps its own size in column 1 while the text fields
    // stretch.
    FormRows rows = new FormRows(_panel);
    _title = new JTextField();
    rows.addRow("Title:", _title, GridBagConstraints.HORIZONTAL);
    _vendor = new JTextField();
    rows.addRow("Vendor:", _vendor, GridBagConstraints.HORIZONTAL);
    _homepage = new JTextField();
    rows.addRow("Homepage:", _homepage, GridBagConstraints.HORIZONTAL);
    _offlineAllowed = new JCheckBox();
    rows.addRow("Offline allowed:", _offlineAllowed, GridBagConstraints.NONE);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    // Any other component type is ignored, and the previous component stays in place.
    if (handlesComponent(component)) {
      _component = (InformationComponent) component;

      _title.setText(_component.getTitle() != null ? _component.getTitle() : "");
      _vendor.setText(_component.getVendor() != null ? _component.getVendor() : "");
      _homepage.setText(_component.getHomepage() != null ? _component.getHomepage().toString() : "");
      // Boolean.TRUE.equals makes both a null and a false offline-allowed value show as unchecked.
      _offlineAllowed.setSelected(Boolean.TRUE.equals(_component.getOfflineAllowed()));
    }
  }

  public boolean handlesComponent(Component component) {
    return component instanceof InformationComponent;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    // True only for the component last accepted by setComponent, as judged by its equals.
    return component.equals(_component);
  }

  /**
   * Empty fields clear their value; a malformed homepage is reported and stops the update there.
   */
  public void updateComponent() {
    try {
      String text = _title.getText();
      _component.setTitle(text.length() > 0 ? text : null);
      text = _vendor.getText();
      _component.setVendor(text.length() > 0 ? text : null);
      text = _homepage.getText();
      // The homepage must be an absolute URL: text without a protocol makes new URL throw after
      // title and vendor are already written.
      _component.setHomepage(text.length() > 0 ? new URL(text) : null);
      // Always stores a non-null Boolean, so a component that had no value reads false after an
      // update with the box unchecked.
      _component.setOfflineAllowed(new Boolean(_offlineAllowed.isSelected()));
    }
    catch (Exception e) {
      e.printStackTrace();
      DisplayException.instance().displayException(null, e,
      "Failed to set an edited data value in " + _component.getComponentName());
    }
  }
}
