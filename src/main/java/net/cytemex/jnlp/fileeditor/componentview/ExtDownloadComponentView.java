/*
 * Edits an ExtDownloadComponent with two text fields for part and ext-part and a selector for its
 * download mode. setComponent binds the model object and copies its values into the widgets.
 * updateComponent copies the widgets back: empty text fields become null, and the 'none' choice
 * becomes an empty download string. The three rows are laid out as label and field pairs in a
 * two-column GridBagLayout.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ExtDownloadComponent;

public class ExtDownloadComponentView implements ComponentView  {
  private JPanel _panel = null;
  private JComboBox _download = null;
  private JTextField _part = null;
  private JTextField _extPart = null;
  /**
   * Bound model object; it stays null until setComponent receives an ExtDownloadComponent, and
   * updateComponent relies on it being set.
   */
  private ExtDownloadComponent _component = null;
  /**
   * The 'none' entry must stay last, because both setComponent and updateComponent find it at
   * index length - 1.
   */
  private static final String[] _kindChoices = {"eager", "lazy", "none"};

  public ExtDownloadComponentView() {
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

    JLabel label = new JLabel("Part:");
    layout.setConstraints(label, constraints);
    _panel.add(label);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    // Fields get weightx 1.0 and fill HORIZONTAL, so they absorb extra width while the labels keep
    // their preferred size.
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    _part = new JTextField();
    layout.setConstraints(_part, constraints);
    _panel.add(_part);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;

    JLabel extPartLabel = new JLabel("Ext Part:");
    layout.setConstraints(extPartLabel, constraints);
    _panel.add(extPartLabel);

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    _extPart = new JTextField();
    layout.setConstraints(_extPart, constraints);
    _panel.add(_extPart);

    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;

    JLabel downloadLabel = new JLabel("Download:");
    layout.setConstraints(downloadLabel, constraints);
    _panel.add(downloadLabel);

    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    // create the combo box
    _download = new JComboBox(_kindChoices);
    layout.setConstraints(_download, constraints);
    _panel.add(_download);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    if (handlesComponent(component)) {
      _component = (ExtDownloadComponent) component;

      // get our data from the component
      ExtDownloadComponent descComponent = (ExtDownloadComponent) component;
      // A null part or ext-part shows as an empty field, which updateComponent turns back into
      // null.
      if (descComponent.getPart() != null) {
        _part.setText(descComponent.getPart());
      }
      else {
        _part.setText("");
      }

      if (descComponent.getExtPart() != null) {
        _extPart.setText(descComponent.getExtPart());
      }
      else {
        _extPart.setText("");
      }

      String download = descComponent.getDownload();
      // A null download selects 'none', index 2; a non-null value that matches no choice falls out
      // of the loop and leaves the selection unchanged.
      if (download != null) {
        // lowercase the compare value
        download = download.toLowerCase();
        for (int i=0; i < _kindChoices.length; i++) {
          if (download.compareTo(_kindChoices[i]) == 0) {
            _download.setSelectedIndex(i);
            // Returning here ends setComponent early, which skips nothing because the download
            // selection is its last step.
            return;
          }
        }
      }
      else {
        // set to none
        _download.setSelectedIndex(_kindChoices.length - 1);
      }

    }
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof ExtDownloadComponent) {
      result = true;
    }

    return result;
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // The factory uses this lookup; it is true only when the argument equals the bound component.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    // collect the user data and push any changes back into the component

    // first the download kind from the combo box
    String selectedItem = (String) _download.getSelectedItem();
    // Unlike the text fields, 'none' is written as an empty string, not null, while 'eager' and
    // 'lazy' are stored as shown.
    if (selectedItem.compareTo(_kindChoices[_kindChoices.length - 1]) == 0) {
      // we have been set back to none, set the value to empty
      _component.setDownload("");
    }
    else {
      _component.setDownload(selectedItem);
    }

    String text = _part.getText();
    // Example: a blank part field sets the part to null, while 'core' sets it to 'core'.
    if (text.length() > 0) {
      _component.setPart(text);
    }
    else {
      _component.setPart(null);
    }

    String extPartText = _extPart.getText();
    if (extPartText.length() > 0) {
      _component.setExtPart(extPartText);
    }
    else {
      _component.setExtPart(null);
    }
  }
}
