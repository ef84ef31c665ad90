/*
 * Shows a dialog where the user picks one of four preference sources with radio buttons, typing a
 * class name for the two class-based ones, and hands the choice back through getData. The
 * constructor builds the whole layout once through _init. The Okay listener fills a fresh
 * SelectPreferencesData and Cancel clears it, and both then hide and dispose the dialog. When the
 * dialog is modal, setVisible(true) blocks until one of these closes it, so the caller can read
 * getData right afterwards.
 */
package net.cytemex.managepreferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Catalogs what type of nodes to work with.
 */

public class SelectPreferencesDialog extends JDialog {
    /**
     * The four radio buttons are joined in one ButtonGroup at the end of _init, so at most one is
     * selected at a time; none is selected when the dialog first opens.
     */
    private JRadioButton            _systemButton       = null;
    private JRadioButton            _userButton         = null;
    private JRadioButton            _userClassButton    = null;
    private JRadioButton            _systemClassButton  = null;
    /**
     * Free-text class names; only the field matching the selected class button is read, and only
     * when Okay is pressed.
     */
    private JTextField              _systemClassName    = null;
    private JTextField              _userClassName      = null;
    private JButton                 _okayButton         = null;
    private JButton                 _cancelButton       = null;
    /**
     * Stays null until Okay is pressed, and Cancel resets it to null. Closing through the window
     * frame hides the dialog without touching it, so the last value remains.
     */
    private SelectPreferencesData   _data               = null;
    
    /**
     * Create a dialog window with title T, modal if M is true, which will 
     * become the JFrame P's dependent.
     */
     
    public SelectPreferencesDialog (JFrame P, String T, boolean M) {
        super(P, T, M);
        _init();
    }
    
    private void _init() {
        // Row counter: each component takes the next grid row, giving System 0, System Class 1,
        // its text field 2, User 3, User Class 4, its text field 5 and the button panel 6.
        int               L           = 0;
        GridBagLayout     gridbag     = null;
        JPanel            okCancel    = null;
        GridBagConstraints constraints = null;
        
        gridbag   = new GridBagLayout();
        // One constraints object is reused for every component. This works because
        // GridBagLayout.setConstraints stores a copy, so later edits do not alter components
        // already placed.
        constraints = new GridBagConstraints();
        this.getContentPane().setLayout(gridbag);
        
        _systemButton      = new JRadioButton("System");
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_systemButton, constraints);
        this.getContentPane().add(_systemButton);
        
        _systemClassButton = new JRadioButton(" System Class");
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_systemClassButton, constraints);
        this.getContentPane().add(_systemClassButton);
        
        _systemClassName   = new JTextField();
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        // HORIZONTAL fill stretches the text field across the column, since an empty JTextField
        // created without a column count has almost no preferred width.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(_systemClassName, constraints);
        this.getContentPane().add(_systemClassName);
        
        _userButton        = new JRadioButton("User");
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_userButton, constraints);
        this.getContentPane().add(_userButton);
        
        _userClassButton   = new JRadioButton("User Class");
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_userClassButton, constraints);
        this.getContentPane().add(_userClassButton);
        
        _userClassName     = new JTextField();
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(_userClassName, constraints);
        this.getContentPane().add(_userClassName);
        
        // Okay and Cancel sit side by side in their own panel, at columns 0 and 1 of its first
        // row, while the panel itself occupies row 6 of the dialog.
        okCancel = new JPanel(gridbag);
        constraints.gridx = 0;
        constraints.gridy = L++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(okCancel, constraints);
        this.getContentPane().add(okCancel);
        
        _okayButton      = new JButton("Okay");
        _okayButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A new object is built on each press, so values from an earlier Okay never
                    // carry over. If no radio button is selected, its kind stays null and no value
                    // is added.
                    _data        = new SelectPreferencesData();
                    if (_systemButton.isSelected()) {
                        _data.setKind(SelectPreferencesData.SYSTEM);
                    } else if (_userButton.isSelected()) {
                        _data.setKind(SelectPreferencesData.USER);
                    } else if (_userClassButton.isSelected()) {
                        _data.setKind(SelectPreferencesData.USER_CLASS);
                        // The text is stored exactly as typed, empty or not; PreferencesFrame
                        // later reads this first value as the class name for Class.forName.
                        _data.addValue(_userClassName.getText());
                    } else if (_systemClassButton.isSelected()) {
                        _data.setKind(SelectPreferencesData.SYSTEM_CLASS);
                        _data.addValue(_systemClassName.getText());
                    }
                    // Hiding ends the blocking setVisible call of a modal dialog; dispose then
                    // releases its window resources, while _data stays readable through getData.
                    SelectPreferencesDialog.this.setVisible(false);
                    SelectPreferencesDialog.this.dispose();
                }
            });
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_okayButton, constraints);
        okCancel.add(_okayButton);
        
        _cancelButton    = new JButton("Cancel");
        _cancelButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Discarding any earlier choice makes getData report null after a cancel, even
                    // if Okay was pressed before.
                    _data        = null;
                    SelectPreferencesDialog.this.setVisible(false);
                    SelectPreferencesDialog.this.dispose();
                }
            });
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_cancelButton, constraints);
        okCancel.add(_cancelButton);
        
        // Grouping makes the buttons mutually exclusive, so the if-else chain in the Okay listener
        // matches at most one branch.
        ButtonGroup gr = new ButtonGroup();
        gr.add(_systemButton);
        gr.add(_systemClassButton);
        gr.add(_userButton);
        gr.add(_userClassButton);
    }

    /**
     * Will be null if you cancel from this panel, the object otherwise.
     */
    
    public SelectPreferencesData getData() {
        return _data;
    }
}
