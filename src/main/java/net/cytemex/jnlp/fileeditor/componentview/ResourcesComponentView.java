/*
 * Edits a ResourcesComponent's operating system, architecture and locale. The two combo boxes are
 * editable and filled from the shared OsArch table, so a user can pick a listed value or type
 * another. Choosing an OS that the table knows also moves the architecture box to the paired
 * value. setComponent loads the component's three values into the widgets and keeps the component;
 * updateComponent writes the widgets back into that kept component, so setComponent must run
 * first.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ResourcesComponent;

public class ResourcesComponentView implements ComponentView
{
    private JPanel _panel = null;
    /**
     * Lists every OS name from the OsArch table in table order, repeated names included.
     */
    private JComboBox _os = null;
    private JComboBox _arch = null;
    private JTextField _locale = null;

    /**
     * Null until a ResourcesComponent is loaded; updateComponent writes into this object.
     */
    private ResourcesComponent _component = null;

    public ResourcesComponentView()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel label;

        _panel = new JPanel(gbl);

        // os
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Operating System(s):");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        _os = new JComboBox(OsArch.instance().getOSes());
        // Editable, so getSelectedItem may return typed text that is not in the list.
        _os.setEditable(true);
        // The selection is cleared before the listener is added, so this call fires no event while
        // _arch is still unassigned.
        _os.setSelectedItem(null);
        // selecting a known OS also selects its architecture
        _os.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    // Only SELECTED events act, and the deselection of the old item is ignored.
                    // Example: picking Linux looks up x86 and selects it in the architecture box;
                    // a typed OS not in the table gives null and leaves the architecture as it
                    // was.
                    if (ev.getStateChange() == ItemEvent.SELECTED)
                    {
                        String val = _os.getSelectedItem().toString();
                        String arch = OsArch.instance().archForOS(val);
                        if (arch != null) { _arch.setSelectedItem(arch); }
                    }
                }
            }
        );
        gbl.setConstraints(_os, gbc);
        _panel.add(_os);

        // arch
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Architecture:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Holds one entry per table pair, so values such as x86 or alpha appear several times.
        _arch = new JComboBox(OsArch.instance().getArchitectures());
        _arch.setEditable(true);
        _arch.setSelectedItem(null);
        gbl.setConstraints(_arch, gbc);
        _panel.add(_arch);

        // locale
        gbc.gridx = 0; gbc.gridy = 2;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.weightx = 0.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        label = new JLabel("Locale:");
        gbl.setConstraints(label, gbc);
        _panel.add(label);
        gbc.gridx = 1; gbc.gridy = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER; gbc.gridheight = 1;
        gbc.weightx = 1.0D; gbc.weighty = 0.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // A plain text field, so any locale text is accepted as typed.
        _locale = new JTextField();
        gbl.setConstraints(_locale, gbc);
        _panel.add(_locale);
    }

    public JPanel getPanel()
    {
        return _panel;
    }

    /**
     * Null values clear the boxes and field, so no data from the previous component remains.
     */
    public void setComponent(Component component)
    {
        // Components of another type are ignored and the earlier component stays loaded.
        if (handlesComponent(component))
        {
            _component = (ResourcesComponent)component;
            ResourcesComponent tmp = (ResourcesComponent)component;

            // Setting the OS fires the listener, which may change the architecture; the following
            // line then sets the stored architecture, or clears it if there is none.
            _os.setSelectedItem(tmp.getOs());
            _arch.setSelectedItem(tmp.getArch());
            _locale.setText(tmp.getLocale());
        }
    }

    public boolean handlesComponent(Component component)
    {
        boolean handles = false;
        if (component instanceof ResourcesComponent) { handles = true; }
        return handles;
    }


    public int preferredFill()
    {
        return GridBagConstraints.HORIZONTAL;
    }

    /**
     * Uses the argument's equals, so a null argument throws NullPointerException.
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
        Object obj = null;

        // A blank box can give null or an empty string; both are stored as null. getSelectedItem
        // is read again below for the text, which gives the same item.
        obj = _os.getSelectedItem();
        if (obj == null) { _component.setOs(null); }
        else
        {
            tmp = _os.getSelectedItem().toString();
            if (tmp.length() > 0) { _component.setOs(tmp); }
            else { _component.setOs(null); }
        }

        obj = _arch.getSelectedItem();
        if (obj == null) { _component.setArch(null); }
        else
        {
            tmp = _arch.getSelectedItem().toString();
            if (tmp.length() > 0) { _component.setArch(tmp); }
            else { _component.setArch(null); }
        }

        // Empty locale text is also stored as null, so a cleared field removes the locale.
        tmp = _locale.getText();
        if (tmp.length() > 0) { _component.setLocale(tmp); }
        else { _component.setLocale(null); }
    }
}
