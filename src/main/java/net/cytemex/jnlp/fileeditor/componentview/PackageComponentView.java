/*
 * Edits a PackageComponent through two text fields and a checkbox, laid out in a two-column
 * GridBagLayout. setComponent copies the component's name, part and recursive flag into the
 * widgets and keeps the component. updateComponent later writes the widgets back into that same
 * kept object, so a PackageComponent must have been passed to setComponent first, or the write
 * hits a null reference. forComponent tells a caller whether a given component is the one
 * currently loaded.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.PackageComponent;

public class PackageComponentView implements ComponentView
{
    /**
     * Built once in the constructor; getPanel returns this same panel each time, whatever
     * component is loaded.
     */
    private JPanel _panel = null;
    private JTextField _name = null;
    private JTextField _part = null;
    private JCheckBox _recursive = null;

    /**
     * Stays null until setComponent receives a PackageComponent; updateComponent writes into this
     * object.
     */
    private PackageComponent _component = null;

    public PackageComponentView()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel label;

        _panel = new JPanel(gbl);

        // name
        gbc.gridx = 0; gbc.gridy = 0;
        // Each row puts a right-aligned label in column 0 with zero weight and its editor in
        // column 1, spanning the rest of the row with weightx 1, so only the editors take up extra
        // width.
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Name:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        _name = new JTextField();
        gbl.setConstraints(_name, gbc);
        _panel.add(_name);

        // part
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Part:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        _part = new JTextField();
        gbl.setConstraints(_part, gbc);
        _panel.add(_part);

        // recursive
        gbc.gridx = 0; gbc.gridy = 2;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Recursive:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        // The checkbox keeps zero weight and no fill, so it stays at its natural size at the left
        // of column 1 instead of stretching like the text fields.
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        _recursive = new JCheckBox();
        gbl.setConstraints(_recursive, gbc);
        _panel.add(_recursive);
    }

    public JPanel getPanel()
    {
        return _panel;
    }

    public void setComponent(Component component)
    {
        // Any other component type is ignored, so the previously loaded component and the widget
        // contents stay as they were.
        if (handlesComponent(component))
        {
            _component = (PackageComponent)component;
            PackageComponent tmp = (PackageComponent)component;

            // A null name or part shows as an empty field, so no text from the previous component
            // lingers.
            if (tmp.getName() != null) { _name.setText(tmp.getName()); }
            else { _name.setText(""); }

            if (tmp.getPart() != null) { _part.setText(tmp.getPart()); }
            else { _part.setText(""); }

            // A null recursive value clears the checkbox.
            if (tmp.getRecursive() != null) { _recursive.setSelected(((Boolean)tmp.getRecursive()).booleanValue()); }
            else { _recursive.setSelected(false); }
        }
    }

    public boolean handlesComponent(Component component)
    {
        boolean handles = false;
        if (component instanceof PackageComponent) { handles = true; }
        return handles;
    }


    public int preferredFill()
    {
        return GridBagConstraints.HORIZONTAL;
    }

    /**
     * Calls equals on the argument, so the argument must not be null.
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

        // Empty text is stored as null, so clearing a field in the form removes that value from
        // the component.
        tmp = _name.getText();
        if (tmp.length() > 0) { _component.setName(tmp); }
        else { _component.setName(null); }

        tmp = _part.getText();
        if (tmp.length() > 0) { _component.setPart(tmp); }
        else { _component.setPart(null); }

        // The flag is always written as a Boolean, never null: a component loaded with a null
        // recursive value comes back as false after one update.
        _component.setRecursive(new Boolean(_recursive.isSelected()));
    }
}
