/*
 * Edits an ExtensionComponent through three text fields for its href, version and name.
 * setComponent binds the model object and fills the fields, showing null values as empty text and
 * the href through its toString. updateComponent parses the fields and writes them back, mapping
 * empty text to null. Any exception during write-back is printed and reported through
 * DisplayException, naming the component.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ExtensionComponent;
import net.cytemex.swing.DisplayException;

public class ExtensionComponentView implements ComponentView  {
  private JPanel _panel = null;
  private JTextField _href = null;
  private JTextField _version = null;
  private JTextField _name = null;
  /**
   * Bound model object; set only by setComponent and written by updateComponent.
   */
  private ExtensionComponent _component = null;

  public ExtensionComponentView() {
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

    JLabel label = new JLabel("Href:");
    layout.setConstraints(label, constraints);
    _panel.add(label);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    // Each field column has weightx 1.0 and fills horizontally, while the label columns stay at
    // weight 0 and right-aligned.
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    _href = new JTextField();
    layout.setConstraints(_href, constraints);
    _panel.add(_href);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;

    JLabel versionLabel = new JLabel("Version:");
    layout.setConstraints(versionLabel, constraints);
    _panel.add(versionLabel);

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    _version = new JTextField();
    layout.setConstraints(_version, constraints);
    _panel.add(_version);

    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;

    JLabel nameLabel = new JLabel("Name:");
    layout.setConstraints(nameLabel, constraints);
    _panel.add(nameLabel);

    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    _name = new JTextField();
    layout.setConstraints(_name, constraints);
    _panel.add(_name);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    // An argument that is not an ExtensionComponent is ignored, leaving any earlier binding and
    // the field contents as they were.
    if (handlesComponent(component)) {
      _component = (ExtensionComponent) component;

      // get our data from the component
      ExtensionComponent descComponent = (ExtensionComponent) component;
      if (descComponent.getHref() != null) {
        // The URL is shown through toString, and updateComponent rebuilds a URL from the edited
        // text.
        _href.setText(descComponent.getHref().toString());
      }
      else {
        _href.setText("");
      }

      if (descComponent.getVersion() != null) {
        _version.setText(descComponent.getVersion());
      }
      else {
        _version.setText("");
      }

      if (descComponent.getName() != null) {
        _name.setText(descComponent.getName());
      }
      else {
        _name.setText("");
      }
    }
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof ExtensionComponent) {
      result = true;
    }

    return result;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // The factory uses this to find the view; it is true only when the argument equals the bound
    // component.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    // collect the user data and push any changes back into the component

    try {
      // first the href of the extension
      String text = _href.getText();
      // The href is handled first, so a parse failure jumps to the catch before version and name
      // are written, and those keep their previous model values.
      if (text.length() > 0) {
        // new URL throws MalformedURLException for text without a known protocol, for example
        // 'foo/ext.jnlp', and the catch below handles it.
        _component.setHref(new URL(text));
      }
      else {
        _component.setHref(null);
      }

      String versionText = _version.getText();
      // A blank version or name field clears the attribute to null instead of storing an empty
      // string.
      if (versionText.length() > 0) {
        _component.setVersion(versionText);
      }
      else {
        _component.setVersion(null);
      }

      String nameText = _name.getText();
      if (nameText.length() > 0) {
        _component.setName(nameText);
      }
      else {
        _component.setName(null);
      }
    }
    catch (Exception e) {
      // The stack trace goes to standard error in addition to the DisplayException report.
      e.printStackTrace();
      DisplayException.instance().displayException(null, e,
      "Failed to set an edited data value in " + _component.getComponentName());
    }
  }
}
