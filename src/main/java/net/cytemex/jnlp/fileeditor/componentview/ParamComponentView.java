/*
 * Edits a ParamComponent's name and value through two labelled text fields. setComponent fills the
 * fields from the component and keeps it. updateComponent writes the field text back into that
 * kept component and turns empty text into null, so it needs a prior setComponent with a
 * ParamComponent. The value is shown through toString but is always stored back as a String.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ParamComponent;

public class ParamComponentView implements ComponentView
{
    private JPanel _panel = null;
    private JTextField _name = null;
    private JTextField _value = null;

    /**
     * Target of updateComponent; stays null until a ParamComponent is loaded.
     */
    private ParamComponent _component = null;

    public ParamComponentView()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel label;

        _panel = new JPanel(gbl);

        // name
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Name:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        // Both text fields get weighty 1 and fill BOTH, so extra panel height is shared between
        // them and each field grows vertically as well as horizontally.
        gbc.weightx = 1.0D; gbc.weighty = 1.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        _name = new JTextField();
        gbl.setConstraints(_name, gbc);
        _panel.add(_name);

        // value
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Value:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 1.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        _value = new JTextField();
        gbl.setConstraints(_value, gbc);
        _panel.add(_value);
    }

    public JPanel getPanel()
    {
        return _panel;
    }

    public void setComponent(Component component)
    {
        // Other component types are ignored and the previous state stays in place.
        if (handlesComponent(component))
        {
            _component = (ParamComponent)component;
            ParamComponent tmp = (ParamComponent)component;

            if (tmp.getName() != null) { _name.setText(tmp.getName()); }
            else { _name.setText(""); }

            // A null value becomes an empty field, so nothing from the previously loaded component
            // stays visible.
            if (tmp.getValue() != null) { _value.setText(tmp.getValue().toString()); }
            else { _value.setText(""); }

        }
    }

    public boolean handlesComponent(Component component)
    {
        boolean handles = false;
        if (component instanceof ParamComponent) { handles = true; }
        return handles;
    }


    public int preferredFill()
    {
        return GridBagConstraints.HORIZONTAL;
    }

    /**
     * Relies on the argument's equals; a null argument throws NullPointerException.
     */
    public boolean forComponent(Component component)
    {
        boolean match = false;
        if (component.equals(_component)) { match = true; }
        return match;
    }

    public void updateComponent()
    {
        String tmp;
        tmp = _name.getText();
        if (tmp.length() > 0) { _component.setName(tmp); }
        else { _component.setName(null); }

        // Example: a value loaded as a non-String object and left untouched is written back as its
        // toString text; clearing the field sets the value to null.
        tmp = _value.getText();
        if (tmp.length() > 0) { _component.setValue(tmp); }
        else { _component.setValue(null); }
    }
}
