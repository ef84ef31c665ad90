/*
 * Dialog for picking a date for one item in a sequence, with a progress label, a name label and a
 * date spinner above Okay and Cancel buttons. Callers fill it with setTimestamp, setName and the
 * count setters, then show it. Okay hides the dialog, marks it accepted, replaces the held
 * timestamp with a new one built from the spinner and notifies the single okay listener. Cancel
 * only hides the dialog and marks it not accepted. Only year, month and day survive the round
 * trip, because the spinner's value is converted back through those three fields alone.
 */
package net.cytemex.kml.editor;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TimestampDialog extends JDialog {
  /**
   * True only if Okay was the last button pressed; Cancel sets it back to false.
   */
  private boolean _okay = false;
  private JSpinner _dateSpinner = null;
  private JLabel _nameLabel = null;
  private JLabel _countOfLabel = null;
  /**
   * After Okay this is a new Timestamp, not the object that was passed to setTimestamp.
   */
  private Timestamp _timestamp = null;
  private String _name = null;
  private OkayListener _okayListener = null;
  private int _totalNumber = 0;
  private int _currentNumber = 0;

  /**
   * Every constructor builds the components in _initialize, so the setters below can be used right
   * after construction.
   */
  public TimestampDialog() throws HeadlessException {
    _initialize();
  }
  public TimestampDialog(Frame owner) throws HeadlessException {
    super(owner);
    _initialize();
  }
  public TimestampDialog(Dialog owner) throws HeadlessException {
    super(owner);
    _initialize();
  }
  public TimestampDialog(Frame owner, boolean modal) throws HeadlessException {
    super(owner, modal);
    _initialize();
  }
  public TimestampDialog(Frame owner,
    String title) throws HeadlessException {
    super(owner, title);
    _initialize();
  }
  public TimestampDialog(Dialog owner, boolean modal) throws HeadlessException {
    super(owner, modal);
    _initialize();
  }
  public TimestampDialog(Dialog owner,
    String title) throws HeadlessException {
    super(owner, title);
    _initialize();
  }
  public TimestampDialog(Frame owner, String title, boolean modal) throws
    HeadlessException {
    super(owner, title, modal);
    _initialize();
  }
  public TimestampDialog(Dialog owner, String title,
    boolean modal) throws HeadlessException {
    super(owner, title, modal);
    _initialize();
  }
  public TimestampDialog(Frame owner, String title, boolean modal,
    GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    _initialize();
  }
  public TimestampDialog(Dialog owner, String title, boolean modal,
    GraphicsConfiguration gc) throws HeadlessException {
    super(owner, title, modal, gc);
    _initialize();
  }
  public boolean isOkay() {
    return this._okay;
  }
  public void setTimestamp(Timestamp timestamp) {
    // A null timestamp shows the current date, and getTimestamp then returns null until Okay is
    // pressed.
    if (timestamp == null) {
      this._timestamp = null;
      Date theDate = Calendar.getInstance().getTime();
      // Set to now
      this._dateSpinner.setValue(theDate);
    } else {
      this._timestamp = timestamp;
      // Only the date part comes from the timestamp; getDate supplies the current time of day.
      this._dateSpinner.setValue(this._timestamp.getDate());
    }
  }
  public Timestamp getTimestamp() {
    return this._timestamp;
  }
  public void setName(String name) {
    this._name = name;
    this._nameLabel.setText("Name: " + this._name);
  }
  public void addOkayListener(OkayListener listener) {
    // Keeps one listener; a second call replaces the first.
    this._okayListener = listener;
  }
  public void setTotalNumber(int total) {
    // Both count setters rewrite the whole label, so they may be called in either order.
    this._totalNumber = total;
    this._countOfLabel.setText("Working on " + this._currentNumber + " of " +
      this._totalNumber);
  }
  public void setCurrentNumber(int current) {
    this._currentNumber = current;
    this._countOfLabel.setText("Working on " + this._currentNumber + " of " +
      this._totalNumber);
  }
  /**
   * Uses the parent's size, not its position, as the area to center in. With a parent of 800 by
   * 600 and a dialog of 300 by 200, the dialog goes to (250, 200). x is kept at 0 or more and y at
   * 20 or more. Call this after the dialog has been sized, since it reads getSize.
   */
  public void center() {
    Dimension d = null;
    if (this.getParent() != null) {
      d = this.getParent().getSize();
      System.out.println("Size is " + d);
    } else {
      d = this.getToolkit().getScreenSize();
    }
    Dimension size = this.getSize();
    int x = (d.width - size.width) / 2;
    if (x < 0) {
      x = 0;
    }
    int y = (d.height - size.height) / 2;
    if (y < 20) {
      y = 20;
    }
    this.setLocation(new Point(x, y));
  }
  private void _initialize() {
    Container contents = this.getContentPane();
    // One layout and one constraints object serve all three panels. setConstraints stores a copy
    // for each component, so later changes to gbc do not affect components already placed.
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    JPanel topPanel = new JPanel(gb);
    // Title panel
    JPanel titlePanel = new JPanel(gb);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(titlePanel, gbc);
    TitledBorder titled = new TitledBorder(null, "Edit timestamp", TitledBorder.
      LEFT, TitledBorder.TOP);
    EmptyBorder lowered = new EmptyBorder(2, 2, 2, 2);
    titlePanel.setBorder(new CompoundBorder(titled, lowered));
    topPanel.add(titlePanel);
    // Button panel
    JPanel buttonPanel = new JPanel(gb);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(buttonPanel, gbc);
    topPanel.add(buttonPanel);
    // Date components
    int yy = 0;
    this._countOfLabel = new JLabel();
    gbc.gridx = 0;
    gbc.gridy = yy++;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    // ipady stays 2 for every later component, since gbc is never reset.
    gbc.ipady = 2;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(this._countOfLabel, gbc);
    titlePanel.add(this._countOfLabel);
    this._nameLabel = new JLabel();
    gbc.gridx = 0;
    gbc.gridy = yy++;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(this._nameLabel, gbc);
    titlePanel.add(this._nameLabel);
    SpinnerDateModel m = new SpinnerDateModel();
    this._dateSpinner = new JSpinner(m);
    gbc.gridx = 0;
    gbc.gridy = yy++;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(this._dateSpinner, gbc);
    titlePanel.add(this._dateSpinner);
    // The buttons sit side by side in row 0 of the button panel, one column each.
    int x = 0;
    // buttons
    JButton okay = new JButton("Okay");
    okay.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        TimestampDialog.this.setVisible(false);
        TimestampDialog.this._okay = true;
        TimestampDialog.this._timestamp =
          TimestampDialog.this._createTimestamp();
        // The listener runs after _okay and _timestamp are set, so it can read both.
        if (TimestampDialog.this._okayListener != null) {
          TimestampDialog.this._okayListener.okay();
        }
      }
    });
    gbc.gridx = x++;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(okay, gbc);
    buttonPanel.add(okay);
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        TimestampDialog.this._okay = false;
        TimestampDialog.this.setVisible(false);
      }
    });
    gbc.gridx = x++;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(cancel, gbc);
    buttonPanel.add(cancel);
    contents.add(topPanel);
  }
  private Timestamp _createTimestamp() {
    Timestamp ts = new Timestamp();
    // The SpinnerDateModel holds a Date, whose year counts from 1900 and month from 0. Only year,
    // month and day are set, which gives an activeFields of 7 and a toString of year-month-day.
    Date d = (Date)this._dateSpinner.getValue();
    ts.setYear(d.getYear() + 1900);
    ts.setMonth(d.getMonth() + 1);
    ts.setDay(d.getDate());
    return ts;
  }
}
