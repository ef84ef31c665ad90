/*
 * Edits a DescriptionComponent through a fixed kind selector and a scrollable free-text area.
 * setComponent binds the model object and loads its kind and text into the widgets.
 * updateComponent reads them back, turning empty text into null and the 'none' choice into a null
 * kind. The 'none' entry must stay last in _kindChoices, because both directions find it at index
 * length - 1.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.DescriptionComponent;

public class DescriptionComponentView implements ComponentView {
  private JPanel _panel = null;
  private JComboBox _kind = null;
  private JTextArea _text = null;
  private DescriptionComponent _component = null;
  /**
   * The choices are lower case, so incoming kinds are lowercased before matching.
   */
  private static final String[] _kindChoices = {"one-line", "short", "tooltip", "none"};
  
  public DescriptionComponentView() {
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

    JLabel label = new JLabel("Kind:");
    layout.setConstraints(label, constraints);
    _panel.add(label);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    // create the combo box
    _kind = new JComboBox(_kindChoices);
    // Not editable, so getSelectedItem in updateComponent returns one of the four fixed choices.
    _kind.setEditable(false);
    layout.setConstraints(_kind, constraints);
    _panel.add(_kind);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
      
    JLabel descriptionLabel = new JLabel("Description:");
    layout.setConstraints(descriptionLabel, constraints);
    _panel.add(descriptionLabel);
      
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    // Only the description row has weighty 1.0 and fill BOTH, so extra height goes to the text
    // area; this matches preferredFill returning BOTH.
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;

    // create the text area
    _text = new JTextArea();
    JScrollPane pane = new JScrollPane(_text);
    layout.setConstraints(pane, constraints);
    _panel.add(pane);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public void setComponent(Component component) {
    if (handlesComponent(component)) {
      // Later calls to updateComponent write into this object.
      _component = (DescriptionComponent) component;

      // get our data from the component
      DescriptionComponent descComponent = (DescriptionComponent) component;
      String kind = descComponent.getKind();
      if (kind != null) {
        // lowercase the compare value
        kind = kind.toLowerCase();
        for (int i=0; i < _kindChoices.length; i++) {
          // Example: a stored kind 'Short' becomes 'short' and selects index 1; a kind that
          // matches no choice leaves the previous selection in place.
          if (kind.compareTo(_kindChoices[i]) == 0) {
            _kind.setSelectedIndex(i);
            break;
          }
        }
      }
      else {
        // set to none
        _kind.setSelectedIndex(_kindChoices.length - 1);
      }

      if (descComponent.getText() != null) {
        _text.setText(descComponent.getText());
      }
      else {
        // A null text shows as an empty area, which updateComponent maps back to null.
        _text.setText("");
      }
    }
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof DescriptionComponent) {
      result = true;
    }
    
    return result;
  }
  
  public int preferredFill() {
    return GridBagConstraints.BOTH;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // Match by equals against the bound object; the factory uses this to look up this view.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    // collect the user data and push any changes back into the component

    // first the text of the description
    String text = _text.getText();
    if (text.length() > 0) {
      _component.setText(text);
    }
    else {
      _component.setText(null);
    }

    // now the kind from the combo box
    String selectedItem = (String) _kind.getSelectedItem();

    // Example: selecting 'tooltip' stores 'tooltip'; selecting 'none' stores null, the same state
    // that a null kind loads as in setComponent.
    if (selectedItem.compareTo(_kindChoices[_kindChoices.length - 1]) == 0) {
      _component.setKind(null);
    }
    else if (selectedItem.length() > 0) {
      _component.setKind(selectedItem);
    }
    else {
      // Reached only by an empty-string item, which the fixed choices do not contain.
      _component.setKind((String)null);
    }
  }
}
