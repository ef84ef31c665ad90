/*
 * Shows one labelled text field for the main class of an ApplicationDescComponent and copies the
 * value between the field and the component. setComponent stores the component and fills the
 * field, using an empty string for a null main class. updateComponent writes the field back to the
 * stored component, so setComponent must have received an ApplicationDescComponent first.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.ApplicationDescComponent;
import net.cytemex.jnlp.fileeditor.components.Component;

/**
 * Provides the GUI for creating the panel for viewing and editing
 * elements of an ApplicationDescComponent.
 *
 */

public class ApplicationDescComponentView implements ComponentView {
  private JPanel _panel = null;
  private JTextField _mainClass = null;
  private ApplicationDescComponent _component = null;

  /** Constructor. */
  public ApplicationDescComponentView() {
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    _panel = new JPanel(gridBagLayout);

    JLabel mainClassLabel = null;

    // The label sits in column 0 at its natural size, while the field takes the rest of the row
    // and all spare width and height.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    mainClassLabel = new JLabel("Main Class:");
    gridBagLayout.setConstraints(mainClassLabel, gbc);
    _panel.add(mainClassLabel);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _mainClass = new JTextField();
    gridBagLayout.setConstraints(_mainClass, gbc);
    _panel.add(_mainClass);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof ApplicationDescComponent) {
      result = true;
    }

    return result;
  }


  public void setComponent(Component component) {
    // Other component types are ignored, so the earlier component stays the edit target.
    if (handlesComponent(component)) {
      _component = (ApplicationDescComponent)component;
      ApplicationDescComponent desc = (ApplicationDescComponent)component;

      if (desc.getMainClass() != null) {
        _mainClass.setText(desc.getMainClass());
      } else {
        _mainClass.setText("");
      }
    }
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    String mainClassText = _mainClass.getText();

    // An empty field is skipped, so the main class can be set or replaced here but not cleared.
    // Unlike the applet view, the text is stored as is, with no conversion and no catch.
    if (mainClassText.length() > 0) {
      _component.setMainClass(mainClassText);
    }
  }
}
