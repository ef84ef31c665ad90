/*
 * Provides a window for choosing JAR files and an output file, then hands both to ReadManifest.
 * Added files go into a list model, and two listeners apply the same rule: a list-data listener on
 * that model and a document listener on the output path both enable Process only when at least one
 * file is listed and the path is not empty. Process opens a FileWriter on the path and gives it,
 * together with the skip-signatures choice, to a new ReadManifest, then passes it the files as an
 * array. The shared file chooser is reconfigured by each button before it is shown, and closing
 * the window or pressing Close ends the whole JVM.
 */
package net.cytemex.manifest;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** <p>Sample Swing-based application to illustrate using
  *    the {@link ReadManifest} utility.</p>
  */

public class ManifestFrame
extends JFrame {

    /**
     * Holds the File objects added from the chooser; the JList shows it and Process reads it with
     * toArray, casting every element to File.
     */
    private DefaultListModel _jarListModel = null;
    /**
     * One chooser serves both the open dialog for JARs and the save dialog for the output file;
     * each button sets the title, multi-selection and dialog type itself because the other button
     * leaves its own settings behind.
     */
    private JFileChooser _jarChooser = null;
    /**
     * Set to this so the anonymous listeners can pass the frame as parent of their dialogs, since
     * inside them this refers to the listener.
     */
    private JFrame _frame = null;
    private JList _jarList = null;
    /**
     * Enabled only while the list has a selection, as tracked by the selection listener.
     */
    private JButton _removeButton = null;
    private JTextField _outputFileText = null;
    /**
     * Read once per Process press, when the ReadManifest is configured.
     */
    private JCheckBox _skip = null;
    /**
     * Starts disabled and is toggled only by the list-data and document listeners.
     */
    private JButton _process = null;

    /** <p>Constructs the Swing-based GUI.</p>
      */

    public ManifestFrame() {

        // For sub-window reference

        _frame = this;

        // Frame title

        setTitle("Extract manifest information from JAR files");

        // Set up the user's current directory

        String cwd = System.getProperty("user.dir");
        // Starts in the working directory, shows hidden files and accepts only plain files, with
        // filters, accessory and file view reset to the defaults.
        _jarChooser = new JFileChooser(cwd);
        _jarChooser.setFileHidingEnabled(false);
        _jarChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        _jarChooser.resetChoosableFileFilters();
        _jarChooser.setAccessory(null);
        _jarChooser.setFileView(null);

        // Exit the program when the window closes

        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Same exit path as the Close button.
                    _exitApplication();
                }
            });

        // Build the input selection panel

        JPanel inputPanel = new JPanel();
        TitledBorder title = 
            new TitledBorder(null, " Select JAR files ",
                             TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder empty = new EmptyBorder(3, 3, 3, 3);
        inputPanel.setBorder(new CompoundBorder(title, empty));
        GridBagLayout layoutManager = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        inputPanel.setLayout(layoutManager);

        // Contents

        _jarList = new JList();
        _jarList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        _jarListModel = new DefaultListModel();
        // This listener refers to _outputFileText and _process, which are assigned later in the
        // constructor; it works only because the model first changes after construction, through
        // the add, remove and clear buttons.
        _jarListModel.addListDataListener(new ListDataListener() {
                public void contentsChanged(ListDataEvent e) {
                    _process();
                }
                public void intervalAdded(ListDataEvent e) {
                    _process();
                }
                public void intervalRemoved(ListDataEvent e) {
                    _process();
                }
                // Enables Process only when both the list and the output path are non-empty; for
                // example, two JARs with an empty path leave it disabled. The document listener
                // below repeats this check.
                private void _process() {
                    boolean haveFiles = false;
                    boolean haveOutput = false;
                    if(_jarListModel.getSize() > 0) {
                        haveFiles = true;
                    }
                    if(_outputFileText.getText().length() > 0) {
                        haveOutput = true;
                    }
                    if(haveFiles == true &&
                       haveOutput == true) {
                        _process.setEnabled(true);
                    } else {
                        _process.setEnabled(false);
                    }
                }
            });
        _jarList.setModel(_jarListModel);
        JScrollPane jarScrollPane = new JScrollPane(_jarList);
        JButton addJarButton = new JButton("Add JAR file ...");
        addJarButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _jarChooser.setDialogTitle("Please select JAR files to process");
                    _jarChooser.setMultiSelectionEnabled(true);
                    _jarChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                    // Passing null leaves the approve button text to the look and feel, based on
                    // the dialog type set just above.
                    int result = _jarChooser.showDialog(_frame, null);
                    if(result == JFileChooser.APPROVE_OPTION) {
                        File[] selections = _jarChooser.getSelectedFiles();
                        for(int i = 0; i < selections.length; i++) {
                            // Files already listed are skipped; File equality compares pathnames,
                            // so the same file chosen twice is added once.
                            if(_jarListModel.contains(selections[i]) == false) {
                                _jarListModel.addElement(selections[i]);
                            }
                        }
                    }
                }
            });
        _removeButton = new JButton("Remove JAR file");
        _removeButton.setEnabled(false);
        _removeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The selected values are copied before removal, so removing elements does not
                    // shift the items still to be removed.
                    Object[] selections = _jarList.getSelectedValues();
                    for(int i = 0; i < selections.length; i++) {
                        // Each removal fires intervalRemoved, which re-checks the Process button.
                        _jarListModel.removeElement(selections[i]);
                    }
                }
            });
        _jarList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // A minimum index below zero means no selection, which is also the state after
                    // the selected rows are removed.
                    if(_jarList.getMinSelectionIndex() < 0) {
                        _removeButton.setEnabled(false);
                    } else {
                        _removeButton.setEnabled(true);
                    }
                }
            });
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The list spans three rows beside the two buttons and takes all extra space; the row
        // count is reset to 1 for the buttons after it.
        constraints.gridheight = 3;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.BOTH;
        // The anchor is set only here, so every later component in all four containers is anchored
        // NORTHWEST through the shared constraints object.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        layoutManager.setConstraints(jarScrollPane, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(addJarButton, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(_removeButton, constraints);
        inputPanel.add(jarScrollPane);
        inputPanel.add(addJarButton);
        inputPanel.add(_removeButton);

        // Build the options input panel

        JPanel optionsPanel = new JPanel();
        // The same GridBagLayout instance lays out all four containers; it stores constraints per
        // component, so each setConstraints call applies only to the component it names.
        optionsPanel.setLayout(layoutManager);
        title = 
            new TitledBorder(null, " Select processing options ",
                             TitledBorder.LEFT, TitledBorder.TOP);
        empty = new EmptyBorder(3, 3, 3, 3);
        optionsPanel.setBorder(new CompoundBorder(title, empty));

        // Contents

        _skip = new JCheckBox("Skip signature entries");
        _outputFileText = new JTextField();
        // Any edit, whether typed or set by Browse, re-checks whether Process can be enabled.
        _outputFileText.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    _process();
                }
                public void insertUpdate(DocumentEvent e) {
                    _process();
                }
                public void removeUpdate(DocumentEvent e) {
                    _process();
                }
                // Same rule as the list-data listener, so it does not matter which of the two
                // inputs is filled last.
                private void _process() {
                    boolean haveFiles = false;
                    boolean haveOutput = false;
                    if(_jarListModel.getSize() > 0) {
                        haveFiles = true;
                    }
                    if(_outputFileText.getText().length() > 0) {
                        haveOutput = true;
                    }
                    if(haveFiles == true &&
                       haveOutput == true) {
                        _process.setEnabled(true);
                    } else {
                        _process.setEnabled(false);
                    }
                }
            });
        JButton outputBrowseButton = new JButton("Browse ...");
        outputBrowseButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _jarChooser.setDialogTitle("Please select an output file");
                    _jarChooser.setMultiSelectionEnabled(false);
                    _jarChooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    int result = _jarChooser.showDialog(_frame, null);
                    if(result == JFileChooser.APPROVE_OPTION) {
                        File selection = _jarChooser.getSelectedFile();
                        // Only the path text is stored, and setting it fires the document
                        // listener; the file itself is opened only when Process is pressed.
                        _outputFileText.setText(selection.getPath());
                    }
                }
            });
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(_skip, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        // The path field stretches across the width, while the Browse button keeps its natural
        // size.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layoutManager.setConstraints(_outputFileText, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(outputBrowseButton, constraints);
        optionsPanel.add(_skip);
        optionsPanel.add(_outputFileText);
        optionsPanel.add(outputBrowseButton);

        // Build the processing controls panel

        JPanel operationPanel = new JPanel();
        operationPanel.setLayout(layoutManager);
        title = 
            new TitledBorder(null, " Operations ",
                             TitledBorder.LEFT, TitledBorder.TOP);
        empty = new EmptyBorder(3, 3, 3, 3);
        operationPanel.setBorder(new CompoundBorder(title, empty));

        // Contents

        _process = new JButton("Process");
        _process.setEnabled(false);
        _process.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    FileWriter output = null;

                    String outputPath = _outputFileText.getText();
                    // Copies the model into an array and casts each element to File for
                    // ReadManifest.
                    Object[] selections = _jarListModel.toArray();
                    if(selections.length > 0) {
                        File[] jars = new File[selections.length];
                        for(int i = 0; i < selections.length; i++) {
                            jars[i] = (File) selections[i];
                        }
                        // Re-checks the inputs at the moment of the press; an empty path shows an
                        // error dialog instead of creating a file.
                        if(jars == null ||
                           outputPath == null ||
                           jars.length <= 0 ||
                           outputPath.length() <= 0) {
                            JOptionPane.showMessageDialog(_frame,
                                                          "Failed to fill in destination file",
                                                          "Problem",
                                                          JOptionPane.ERROR_MESSAGE);
                        } else {
                            // The writer creates or truncates the output file using the platform
                            // default encoding; an IOException from any step in this block shows a
                            // single error dialog.
                            try {

                                // Set up the output stream

                                output = new FileWriter(outputPath);

                                // Set up the manifest processor

                                ReadManifest manifest = new ReadManifest();
                                // The checkbox maps straight onto the skip option, which is set
                                // before processing starts.
                                if(_skip.isSelected()) {
                                    manifest.setSkipSignatures(true);
                                } else {
                                    manifest.setSkipSignatures(false);
                                }
                                // The writer is set before processFileArray runs and is closed in
                                // the finally block below.
                                manifest.setOutputWriter(output);

                                // Go

                                manifest.processFileArray(jars);

                            } catch (IOException ioE) {
                                JOptionPane.showMessageDialog(_frame,
                                                              "Failed to write to output file",
                                                              "Problem",
                                                              JOptionPane.ERROR_MESSAGE);
                            } finally {
                                // Closing flushes the writer; any failure while closing is
                                // ignored, so the user sees no message for it.
                                try {
                                    if(output != null) {
                                        output.close();
                                    }
                                } catch (Exception finalE) {
                                }
                            }
                        }
                    } else {
                        // Shown when the model is empty at the moment of the press.
                        JOptionPane.showMessageDialog(_frame,
                                                      "Failed to select one or more JAR files to process",
                                                      "Problem",
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        JButton clearButton = new JButton("Clear");
        clearButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Emptying the text and the list fires their listeners whenever either had
                    // content, and both paths leave Process disabled.
                    _outputFileText.setText("");
                    _jarListModel.removeAllElements();
                }
            });
        JButton helpButton = new JButton("Help");
        // Help has no listener and stays disabled.
        helpButton.setEnabled(false);
        JButton exitButton = new JButton("Close");
        exitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _exitApplication();
                }
            });
        // The four buttons sit in one row, in columns 0 to 3, each at its natural size.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(_process, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(clearButton, constraints);
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(helpButton, constraints);
        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layoutManager.setConstraints(exitButton, constraints);
        operationPanel.add(_process);
        operationPanel.add(clearButton);
        operationPanel.add(helpButton);
        operationPanel.add(exitButton);

        // Add the panels to the application window

        getContentPane().setLayout(layoutManager);
        // The input panel takes all spare height and width, the options panel grows only in width,
        // and the operations panel is stretched to the column width.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.BOTH;
        layoutManager.setConstraints(inputPanel, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layoutManager.setConstraints(optionsPanel, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layoutManager.setConstraints(operationPanel, constraints);
        getContentPane().add(inputPanel);
        getContentPane().add(optionsPanel);
        getContentPane().add(operationPanel);

        // Sizes the frame to the preferred sizes of its three panels; the frame is not made
        // visible here.
        pack();
    }

    /** <p>Sample application invocation.</p>
      *
      *  @param args no parameters needed
      */

    public static void main(String[] args) {
        // Building the frame does not show it; the next call makes it visible.
        ManifestFrame frame = new ManifestFrame();
	    frame.show();
    }

    /** <p>Closes the program.</p>
      */

    private void _exitApplication() {
        // Ends the JVM with status 0 and does no other cleanup.
        System.exit(0);
    }

}
