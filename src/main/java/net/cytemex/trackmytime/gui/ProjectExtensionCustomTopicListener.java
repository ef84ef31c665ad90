/*
 * Edits the list of project extension objects held in the shared Configuration under "Project
 * Extensions"/"ProjectExtension" through a preferences panel. handlesTopic claims that topic.
 * provideInterface builds the panel and fills a list model with the class name of each stored
 * object. complete turns each name back into a fresh instance and writes the whole list back. The
 * model and widgets are fields shared by these calls, so complete saves only after
 * provideInterface has run, and a later provideInterface call replaces them.
 */
package net.cytemex.trackmytime.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.DoneListener;
import net.cytemex.swing.DisplayError;

/**
 * ProjectExtensionCustomTopicListener a listener for the preferences window.  
 * It handles storing the project extensions in the configuration as well as 
 * displaying the interface for setting them.
 *
 */
public class ProjectExtensionCustomTopicListener implements CustomTopicListener, ConfigurationConstants, DoneListener {
    private JButton _add = null;  // add button
    private JButton _browse = null; // browse button
    private JButton _remove = null; //remove button
    /**
     * Holds class name strings, one per extension; it stays null until provideInterface runs, and
     * complete relies on that to skip saving.
     */
    private DefaultListModel _model = null;  // list model
    private JList _list = null; // list
    private JTextField _textEntry = null; // text entry

    /**
     * handlesTopic return true/false if this listener handles the specified topic
     *
     * @param  topic - topic to choose
     *
     * @return true if this listener handles the topic, otherwise false
     */
    public boolean handlesTopic(String topic) {
        boolean handles = false;

        // The match is exact and case-sensitive; a null topic throws a NullPointerException, since
        // compareTo is called on it.
        if (topic.compareTo("Project Extensions") == 0) {
            handles = true;
        }

        return handles;
    }

    /**
     * provideInterface provide the interface for the topic
     *
     * @param  topic - this topic
     * @param  parent - parent window
     *
     * @return panel with options
     */
    public JPanel provideInterface(String topic, JFrame parent) {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel root = new JPanel(layout); // panel to hold everything

        // Each call builds fresh widgets and a fresh model, dropping any unsaved edits from an
        // earlier panel.
        _model = new DefaultListModel();
        _list = new JList(_model);
        _list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        _list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // getSelectedIndex gives -1 when nothing is selected, so Remove is disabled
                // exactly when the selection is empty; before the first selection event it keeps
                // the JButton default of enabled.
                if (_list.getSelectedIndex() == -1) {
                    _remove.setEnabled(false);
                } else {
                    _remove.setEnabled(true);
                }
            }
        });

        JScrollPane listScroll = new JScrollPane(_list);

        _textEntry = new JTextField();

        _add = new JButton("Add");
        _add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String line = _textEntry.getText();

                // Empty text is ignored; anything else is added as typed, duplicates included, and
                // the text field keeps its contents.
                if ((line != null) && (line.length() > 0)) {
                    _model.addElement(line);
                }
            }
        });

        _browse = new JButton("Browse...");
        _remove = new JButton("Remove");
        _remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // removeElement drops the first entry equal to each selected value, so with
                // duplicate names the earlier copy goes, not necessarily the selected one.
                Object[] objects = _list.getSelectedValues();

                for (int i = 0; i < objects.length; i++) {
                    _model.removeElement(objects[i]);
                }
            }
        });

        // The stored value is cast to a Collection; a value of any other type throws
        // ClassCastException here.
        Collection extensions = (Collection) Configuration.instance().get("Project Extensions",
                "ProjectExtension");

        if (extensions != null) {
            Iterator it = extensions.iterator();

            while (it.hasNext()) {
                Object next = it.next();
                // Only the class name is kept; an object of class a.b.Ext shows as "a.b.Ext" and
                // is recreated from that name in complete.
                _model.addElement(next.getClass().getName());
            }
        } else {
            DisplayError.instance().displayError(null, "Failed to find project extension list");
        }

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // These insets are never reset, so every component placed with this constraints object
        // gets 3-pixel left and right margins.
        constraints.insets = new Insets(0, 3, 0, 3);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        // GridBagLayout.setConstraints stores a copy, which lets the one constraints object be
        // changed and reused for each component.
        layout.setConstraints(_textEntry, constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        layout.setConstraints(_add, constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(listScroll, constraints);

        JPanel buttonArea = new JPanel(layout);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        // The NORTHWEST anchor set for the list still applies, so the button column sits at the
        // top left of its cell beside the list.
        layout.setConstraints(buttonArea, constraints);

        // Browse at gridy 0 and Remove at gridy 1 in the same column stack them vertically inside
        // buttonArea.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(_browse, constraints);
        buttonArea.add(_browse);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(_remove, constraints);
        buttonArea.add(_remove);

        root.add(_textEntry);
        root.add(_add);
        root.add(listScroll);
        root.add(buttonArea);

        return root;
    }

    /**
     * complete do additional stuff on complete
     */
    public void complete() {
        // A listener whose interface was never made leaves the stored list as it is.
        if (_model == null) {
            return;
        }

        try {
            ListModel model = _model;
            Vector vector = new Vector();

            for (int i = 0; i < model.getSize(); i++) {
                // Each name is loaded and built with its no-argument constructor, so the vector
                // keeps the list order. One bad name or failing constructor jumps to the catch
                // before set runs, so this call leaves the stored list as it was.
                vector.add(Class.forName(model.getElementAt(i).toString()).newInstance());
            }

            // The whole vector replaces the stored value, so entries removed in the panel drop out
            // of the configuration.
            Configuration.instance().set("Project Extensions", "ProjectExtension", vector,
                    "Select a project extension");
        } catch (Exception e) {
            e.printStackTrace();
            DisplayError.instance().displayError(null, "Failed to save project extension list: " + e);
        }
    }
}
