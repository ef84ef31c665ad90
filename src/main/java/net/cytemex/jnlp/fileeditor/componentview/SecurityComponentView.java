/*
 * Edits the two permission flags of a SecurityComponent with one checkbox per flag, each beside a
 * right-aligned label. setComponent copies the flags into the checkboxes and keeps the component.
 * updateComponent later writes both checkbox states back into it, so a SecurityComponent must have
 * been loaded first, or the write hits a null reference. forComponent reports whether a given
 * component is the one now loaded.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.SecurityComponent;

public class SecurityComponentView implements ComponentView
{
    private JPanel _panel = null;
    /**
     * Mirrors the component's all-permissions flag.
     */
    private JCheckBox _allPermissions = null;
    /**
     * Mirrors the component's J2EE application client permissions flag.
     */
    private JCheckBox _j2eeApplicationClientPermissions = null;

    /**
     * Set only by setComponent; updateComponent writes into this object.
     */
    private SecurityComponent _component = null;

    public SecurityComponentView()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel label;

        _panel = new JPanel(gbl);

        // all permissions
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("All permissions:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        // The checkboxes get no weight and no fill, so every grid column keeps its natural width,
        // and GridBagLayout centres the whole grid when the panel is larger.
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        _allPermissions = new JCheckBox();
        gbl.setConstraints(_allPermissions, gbc);
        _panel.add(_allPermissions);

        // j2ee client permissions
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("J2EE client permissions:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        _j2eeApplicationClientPermissions = new JCheckBox();
        gbl.setConstraints(_j2eeApplicationClientPermissions, gbc);
        _panel.add(_j2eeApplicationClientPermissions);
    }

    public JPanel getPanel()
    {
        return _panel;
    }

    /**
     * A null flag clears its checkbox.
     */
    public void setComponent(Component component)
    {
        // Non-security components are ignored, so the earlier component and the checkbox states
        // stay as they were.
        if (handlesComponent(component))
        {
            _component = (SecurityComponent)component;
            SecurityComponent tmp = (SecurityComponent)component;

            if (tmp.getAllPermissions() != null)
            {
                // The flag is cast to Boolean before unboxing, so a non-null value of another type
                // would throw ClassCastException.
                _allPermissions.setSelected(((Boolean)tmp.getAllPermissions()).booleanValue());
            }
            else
            {
                _allPermissions.setSelected(false);
            }

            if (tmp.getJ2eeApplicationClientPermissions() != null)
            {
                _j2eeApplicationClientPermissions.setSelected(((Boolean)tmp.getJ2eeApplicationClientPermissions()).booleanValue());
            }
            else
            {
                _j2eeApplicationClientPermissions.setSelected(false);
            }
        }
    }

    public boolean handlesComponent(Component component)
    {
        boolean handles = false;
        if (component instanceof SecurityComponent) { handles = true; }
        return handles;
    }


    public int preferredFill()
    {
        // Reported no matter which component is loaded.
        return GridBagConstraints.HORIZONTAL;
    }

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException.
     */
    public boolean forComponent(Component component)
    {
        boolean match = false;
        if (component.equals(_component)) { match = true; }
        return match;
    }

    /**
     * Both flags are always stored as Boolean objects, never null. A component loaded with a null
     * flag comes back as false after one update, and an unchecked box writes false rather than
     * clearing the value.
     */
    public void updateComponent()
    {
        _component.setAllPermissions(new Boolean(_allPermissions.isSelected()));
        _component.setJ2eeApplicationClientPermissions(new Boolean(_j2eeApplicationClientPermissions.isSelected()));
    }
}
