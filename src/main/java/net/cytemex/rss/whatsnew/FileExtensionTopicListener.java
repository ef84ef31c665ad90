/*
 * Builds a Swing panel for editing the file extensions to process and the directories to ignore,
 * and writes the edited lists back to the shared Configuration. Each list starts from the
 * MultiExtensionFileFilter stored under the file-extension topic and is edited through its own Add
 * and Remove buttons. On complete, the lists are rebuilt into a new filter that replaces the
 * stored entries. provideInterface must run before complete, because complete reads the two JLists
 * that provideInterface creates. Both halves of the panel share one GridBagLayout and one
 * constraints object.
 */
package net.cytemex.rss.whatsnew;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.DoneListener;
import net.cytemex.utility.MultiExtensionFileFilter;

/**
 * This class puts up a nice UI for dealing with the file extensions
 * to process and the directories to ignore.
 *
 */
public class FileExtensionTopicListener implements ConfigurationConstants, CustomTopicListener, DoneListener {

    /**
     * The four widgets stay null until provideInterface builds them; the button listeners and
     * complete read them afterwards.
     */
    private JList _extensionList = null;
    private JList _ignoreDirectoriesList = null;
    private JTextField _text = null;
    private JTextField _ignoreDirectoryText = null;

    /**
     * Create the listener for the file extension topic.
     */
    public FileExtensionTopicListener() {
    }
    
    /**
     * Handle only the file extension topic.
     */
    public boolean handlesTopic(String topicString) {
        // The match is an exact string comparison, so a topic that differs only in case or spacing
        // is not handled.
        boolean handles = false;

        if (topicString.compareTo(FILE_EXTENSION_TOPIC) == 0) {
            handles = true;
        }

        return handles;
    } 

    /**
     * This method gets the panel with the list of file
     * extensions to include for processing.
     */
    public JPanel provideInterface(String topic, JFrame frame) {
        // One constraints object is reused for every component; setConstraints stores a copy, so
        // each block sets every field it relies on before calling it.
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout layout = new GridBagLayout();

        JPanel extensionsPanel = new JPanel();
        JPanel panel = new JPanel(layout);
       
        // Add the text field information.
        JLabel label = new JLabel("File extension to add:");
        // The row counter puts the label on row 0, the text field and Add button on row 1, and the
        // list and Remove button on row 2.
        int row = 0;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(label, constraints);
        panel.add(label);

        _text = new JTextField();
        row++;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // A weightx of 1 lets the text field take up the spare horizontal space.
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(_text, constraints);
        panel.add(_text);

        JButton button = new JButton("Add");
        button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The model is looked up when the button is clicked; _extensionList is only
                    // assigned further down, but by then the panel has been built. No check is
                    // made for empty or repeated text, so either ends up in the list and later in
                    // the filter.
                    ListModel model = _extensionList.getModel();
                    if (model instanceof DefaultListModel) {
                        ((DefaultListModel) model).addElement(_text.getText());
                    }
                    else {
                        // Reached only if the list has been given a model other than
                        // DefaultListModel; the entry is then not added.
                        System.out.println("Wrong model class");
                    }
                }
            });
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(button, constraints);
        panel.add(button);
       
        // The list starts with the stored filter's extensions, or empty if no filter is stored.
        DefaultListModel model = _setUpExtensionsListModel();
        _extensionList = new JList<String>(model);

        JScrollPane scrollPane = new JScrollPane(_extensionList);
        row++;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        // A weighty of 1 lets the list's scroll pane take up the spare vertical space.
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(scrollPane, constraints);
        panel.add(scrollPane);

        JButton button2 = new JButton("Remove");
        button2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // With nothing selected the click does nothing. removeElement drops the first
                    // equal entry, so with duplicates only one copy goes per click.
                    Object selectedValue = _extensionList.getSelectedValue();
                    if (selectedValue != null) {
                        ListModel model = _extensionList.getModel();
                        if (model instanceof DefaultListModel) {
                            ((DefaultListModel) model).removeElement(selectedValue);
                        }
                        else {
                            System.out.println("Wrong model class");
                        }
                    }                    
                }
            });
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        // NORTHWEST keeps the Remove button at the top of its cell, next to the start of the list.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(button2, constraints);
        panel.add(button2);

        // extensionsPanel keeps JPanel's default FlowLayout, so the extensions panel and the
        // ignored-directories panel sit side by side.
        extensionsPanel.add(panel);

        // And now do the same for directories to ignore.
        panel = new JPanel(layout);
       
        // Add the text field information.
        label = new JLabel("Directory to ignore:");
        // The row counter is reset so that the second panel gets the same three-row layout as the
        // first.
        row = 0;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(label, constraints);
        panel.add(label);

        _ignoreDirectoryText = new JTextField();
        row++;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(_ignoreDirectoryText, constraints);
        panel.add(_ignoreDirectoryText);

        JButton button3 = new JButton("Add");
        button3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // This works like the extension Add button: _ignoreDirectoriesList is read at
                    // click time, and empty or repeated text is added as it stands.
                    ListModel model = _ignoreDirectoriesList.getModel();
                    if (model instanceof DefaultListModel) {
                        ((DefaultListModel) model).addElement(_ignoreDirectoryText.getText());
                    }
                    else {
                        System.out.println("Wrong model class");
                    }
                }
            });
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(button3, constraints);
        panel.add(button3);
       
        // The model starts with the stored filter's ignored directories, or empty if no filter is
        // stored.
        model = _setUpIgnoreDirectoriesListModel();
        _ignoreDirectoriesList = new JList<String>(model);

        scrollPane = new JScrollPane(_ignoreDirectoriesList);
        row++;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(scrollPane, constraints);
        panel.add(scrollPane);

        JButton button4 = new JButton("Remove");
        button4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // This works like the extension Remove button: nothing happens without a
                    // selection, and only the first equal entry is removed.
                    Object selectedValue = _ignoreDirectoriesList.getSelectedValue();
                    if (selectedValue != null) {
                        ListModel model = _ignoreDirectoriesList.getModel();
                        if (model instanceof DefaultListModel) {
                            ((DefaultListModel) model).removeElement(selectedValue);
                        }
                        else {
                            System.out.println("Wrong model class");
                        }
                    }                    
                }
            });
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(button4, constraints);
        panel.add(button4);

        // Both inner panels share the layout object; GridBagLayout keys its constraints by
        // component, so the two grids do not interfere.
        extensionsPanel.add(panel);

        return extensionsPanel;
    }
    
    /**
     * Weave in the final answer when the user
     * clicks the OK button.
     */
    public void complete() {
        // Create a new filter.
        MultiExtensionFileFilter filter = new MultiExtensionFileFilter();

        // Add in all the elements in the list model.
        for (int index = 0; index < _extensionList.getModel().getSize(); index++) {
            // Entries are copied in list order, so the new filter holds the extensions in the
            // order they are shown.
            filter.addExtension(_extensionList.getModel().getElementAt(index).toString());
        }
        
        // Add in all the directories to ignore.
        for (int index = 0; index < _ignoreDirectoriesList.getModel().getSize(); index++) {
            // Ignored directories are copied in list order into the same filter, so a single
            // object carries both lists.
            filter.addIgnoredDirectory(_ignoreDirectoriesList.getModel().getElementAt(index).toString());
        }

        // Stash the filter in the Configuration instance.
        Configuration.instance().remove(FILE_EXTENSION_TOPIC, FILE_EXTENSION);
        // Both the extension leaf and its ignored-directories leaf are removed before the new
        // filter is stored; with FILE_EXTENSION the second leaf is "File Extensionignore".
        Configuration.instance().remove(FILE_EXTENSION_TOPIC, FILE_EXTENSION + IGNORED_DIRECTORIES_PART);
        // The new filter is stored even when both lists are empty.
        Configuration.instance().set(FILE_EXTENSION_TOPIC, FILE_EXTENSION, filter, FILE_EXTENSION_PROMPT);
    }

    /**
     * Set up the present values of the list model.  This
     * gets the extensions for this filter object out from
     * the Configuration.
     */
    private DefaultListModel _setUpExtensionsListModel() {
        DefaultListModel model = new DefaultListModel();
        // The stored value is cast to MultiExtensionFileFilter; when it is null the model stays
        // empty.
        MultiExtensionFileFilter filter = (MultiExtensionFileFilter) Configuration.instance().get(FILE_EXTENSION_TOPIC, FILE_EXTENSION);

        if (filter != null) {
            Enumeration extensions = filter.getExtensions();
            while (extensions.hasMoreElements()) {
                model.addElement(extensions.nextElement().toString());
            }
        }

        return model;
    }

    /**
     * Set up the present values of the list model.  This
     * gets the ignored directories for this filter object 
     * out from the Configuration.
     */
    private DefaultListModel _setUpIgnoreDirectoriesListModel() {
        DefaultListModel model = new DefaultListModel();
        // This looks up the same stored filter again instead of sharing the earlier lookup, so
        // both lists reflect the same entry.
        MultiExtensionFileFilter filter = (MultiExtensionFileFilter) Configuration.instance().get(FILE_EXTENSION_TOPIC, FILE_EXTENSION);

        if (filter != null) {
            Enumeration ignoredDirectories = filter.getIgnoredDirectories();
            while (ignoredDirectories.hasMoreElements()) {
                model.addElement(ignoredDirectories.nextElement().toString());
            }
        }

        return model;
    }
}
