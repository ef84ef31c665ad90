/*
 * Edits the single argument string of an ArgumentComponent through one labelled text field laid
 * out in a grid bag. setComponent keeps the component and shows its argument, or an empty string
 * when the argument is null. updateComponent copies non-empty field text back to that kept
 * component, so it needs setComponent to have received an ArgumentComponent first.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.ArgumentComponent;
import net.cytemex.jnlp.fileeditor.components.Component;

public class ArgumentComponentView implements ComponentView{

  private JPanel _panel = null;
  private JTextField _argument = null;
  private ArgumentComponent _component = null;

  /** Constructor. */
  public ArgumentComponentView() {
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    _panel = new JPanel(gridBagLayout);

    JLabel argumentLabel = null;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    argumentLabel = new JLabel("Argument:");
    gridBagLayout.setConstraints(argumentLabel, gbc);
    _panel.add(argumentLabel);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _argument = new JTextField();
    gridBagLayout.setConstraints(_argument, gbc);
    _panel.add(_argument);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof ArgumentComponent) {
      result = true;
    }

    return result;
  }


  public void setComponent(Component component) {
    // Components of other types fall through untouched, keeping the earlier component and its
    // text.
    if (handlesComponent(component)) {
      _component = (ArgumentComponent)component;
      ArgumentComponent arg = (ArgumentComponent)component;

      if (arg.getArgument() != null) {
        _argument.setText(arg.getArgument());
      } else {
        _argument.setText("");
      }
    }
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // Relies on the passed component's equals method rather than on reference identity.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  public void updateComponent() {
    String argumentText = _argument.getText();

    // An empty field leaves the stored argument as it was, so an argument cannot be reset to null
    // from this view; e.g. clearing "-v" and then updating keeps "-v".
    if (argumentText.length() > 0) {
      _component.setArgument(argumentText);
    }
  }
}
