/*
 * Edits one J2SEComponent through four text fields. setComponent stores the component and shows
 * its version, href and heap sizes, with null shown as empty. updateComponent converts the text
 * back in the same order and writes each value into the stored component.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.J2SEComponent;
import net.cytemex.swing.DisplayException;

/**
 * Editor for a j2se element: version, href and the two heap sizes.
 */
public class J2SEComponentView implements ComponentView {
  private JPanel _panel = null;
  private JTextField _version = null;
  private JTextField _href = null;
  private JTextField _initialHeapSize = null;
  private JTextField _maxHeapSize = null;
  private J2SEComponent _component = null;

  public J2SEComponentView() {
    _panel = new JPanel(new GridBagLayout());
    FormRows rows = new FormRows(_panel);
    _version = new JTextField();
    rows.addRow("Version:", _version, GridBagConstraints.HORIZONTAL);
    _href = new JTextField();
    rows.addRow("Href:", _href, GridBagConstraints.HORIZONTAL);
    _initialHeapSize = new JTextField();
    rows.addRow("Initial Heap Size:", _initialHeapSize, GridBagConstraints.HORIZONTAL);
    _maxHeapSize = new JTextField();
    rows.addRow("Max Heap Size:", _maxHeapSize, GridBagConstraints.HORIZONTAL);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    // Any other component type leaves the view and its stored component unchanged.
    if (handlesComponent(component)) {
      _component = (J2SEComponent) component;

      _version.setText(_component.getVersion() != null ? _component.getVersion() : "");
      _href.setText(_component.getHref() != null ? _component.getHref().toString() : "");
      _initialHeapSize.setText(_component.getInitialHeapSize() != null ? _component.getInitialHeapSize().toString() : "");
      _maxHeapSize.setText(_component.getMaxHeapSize() != null ? _component.getMaxHeapSize().toString() : "");
    }
  }

  public boolean handlesComponent(Component component) {
    return component instanceof J2SEComponent;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    // Matches only the component last stored by setComponent, as judged by its equals.
    return component.equals(_component);
  }

  /**
   * Empty fields clear their value; a malformed URL or a non-numeric heap size is reported and
   * stops the update there.
   */
  public void updateComponent() {
    try {
      String text = _version.getText();
      _component.setVersion(text.length() > 0 ? text : null);
      text = _href.getText();
      // new URL needs a protocol, so href text without one throws here after the version is
      // already written.
      _component.setHref(text.length() > 0 ? new URL(text) : null);
      text = _initialHeapSize.getText();
      // new Integer accepts only decimal digits with an optional sign: "256" stores 256, while
      // "64m" throws NumberFormatException and leaves the max heap size at its old value.
      _component.setInitialHeapSize(text.length() > 0 ? new Integer(text) : null);
      text = _maxHeapSize.getText();
      _component.setMaxHeapSize(text.length() > 0 ? new Integer(text) : null);
    }
    catch (Exception e) {
      // Prints the trace and shows a dialog naming the component; values written before the
      // failing field stay written.
      e.printStackTrace();
      DisplayException.instance().displayException(null, e,
      "Failed to set an edited data value in " + _component.getComponentName());
    }
  }
}
