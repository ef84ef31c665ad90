/*
 * Edits one column's settings in a titled panel that holds an ignore check box, a name field, a
 * data type combo box, a description field and an Apply button. setColumnInfo copies an
 * FFColumnInfo into the widgets and keeps a reference to it. getColumnInfo writes the name,
 * description and ignore flag back into that same object. Pressing Apply does that write-back
 * first and then passes the button's event to every registered ActionListener. Checking the ignore
 * box greys out the data widgets and the button, and the whole panel starts disabled.
 */
package net.cytemex.fffields;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

/**
 * A GUI for editing the name of a column.
 */
public class FFFieldNameEditor extends JPanel
{
  // The following make up the base of the Swing Help ID List
  private static final String HELP_ID_IGNORE_=
    "FFFieldNameEditor.Ignore";
  private static final String HELP_ID_TYPE_=
    "FFFieldNameEditor.Type";
  private static final String HELP_ID_DESCRIPTION_=
    "FFFieldNameEditor.Description";
  private static final String HELP_ID_BUTTON_=
    "FFFieldNameEditor.Okay";

  /**
   * Prefix of the border title; setTitle appends the index, so index 3 shows "Information for
   * column #3".
   */
  private static final String TITLE_="Information for column #";

  /**
   * Mirror of the enabled state, compared in setEnabled so the widgets are only toggled on a real
   * change.
   */
  private boolean enabled_= false;
  /**
   * Object being edited; getColumnInfo sets its fields directly, so whoever passed it to
   * setColumnInfo sees the edits.
   */
  private FFColumnInfo info_= null;
  private EventListenerList actionListenerList_= null;

  
  private JTextField name_= null;
  private JComboBox type_= null;
  private JTextField description_= null;
  private JLabel lName_= null;
  private JLabel lType_= null;
  private JLabel lDesc_= null;
  private JCheckBox ignore_= null;
  private JButton button_= null;

  /**
   * Kept so setTitle can change the title after the border has been wrapped in the compound
   * border.
   */
  private TitledBorder lafBorder_= null;

  //--------------------------------------------------------------------------

  public FFFieldNameEditor()
  {
    ignore_= new JCheckBox("Ignore field or");
    // Unchecking re-enables the data widgets and moves focus to the name field so typing can
    // resume.
    ignore_.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e) {
          if(ignore_.isSelected()) {
            setDataState_(false);
          } else {
            setDataState_(true);
            name_.requestFocus();
          }
        }
      });
    CSH.setHelpIDString(ignore_, HELP_ID_IGNORE_);

    name_= new JTextField();
    name_.setColumns(10);

    type_= new JComboBox();
    CSH.setHelpIDString(type_, HELP_ID_TYPE_);

    description_= new JTextField();
    CSH.setHelpIDString(description_, HELP_ID_DESCRIPTION_);

    button_= new JButton("Apply");
    button_.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	  // The widgets are saved into info_ before any listener runs, so a listener calling
	  // getColumnInfo gets the values just applied.
	  getColumnInfo();
	  
	  // EventListenerList stores class and listener alternately; stepping back two at a time calls
	  // the newest listener first.
	  Object[] listeners= actionListenerList_.getListenerList();
	    for(int i= (listeners.length - 2); i >= 0; i-= 2) {
	      if(listeners[i] == ActionListener.class) {
		((ActionListener)listeners[i+1]).actionPerformed(evt);
	      }
	    }
	}
      });
    CSH.setHelpIDString(button_, HELP_ID_BUTTON_);

    // Set up the GridBag with the components

    GridBagLayout gbl= new GridBagLayout();
    GridBagConstraints gbc= new GridBagConstraints();

    setLayout(gbl);

    lafBorder_=
      new TitledBorder(null, TITLE_, TitledBorder.LEFT,
		       TitledBorder.TOP);
    // The 2-pixel empty border sits inside the titled frame, giving the widgets a small margin
    // from it.
    EmptyBorder padding= new EmptyBorder(2, 2, 2, 2);
    CompoundBorder border= new CompoundBorder(lafBorder_, padding);
    setBorder(border);

    // Row 0
    gbc.gridx= 0; gbc.gridy= 0;		// Component position
    // Spanning the remainder lets the check box stretch across the four grid columns used by the
    // next row.
    gbc.gridwidth= 0; gbc.gridheight= 1;	// # cells (0=remainder,not1)
    gbc.fill= GridBagConstraints.NONE;		// What to do if too big/small
    gbc.weightx= 1.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;	// ..NORTH, ..EAST, ...
    gbl.setConstraints(ignore_, gbc);
    add(ignore_);

    // Row 1
    lName_= new JLabel("Name: ");
    gbc.gridx= 0; gbc.gridy= 1;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.NONE;
    gbc.weightx= 0.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(lName_, gbc);
    add(lName_);

    gbc.gridx= 1; gbc.gridy= 1;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.HORIZONTAL;
    gbc.weightx= 1.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(name_, gbc);
    add(name_);

    lType_= new JLabel("Data Type: ");
    gbc.gridx= 2; gbc.gridy= 1;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.NONE;
    gbc.weightx= 0.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(lType_, gbc);
    add(lType_);

    gbc.gridx= 3; gbc.gridy= 1;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.HORIZONTAL;
    gbc.weightx= 1.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(type_, gbc);
    add(type_);

    // Row 2
    lDesc_= new JLabel("Description: ");
    gbc.gridx= 0; gbc.gridy= 2;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.NONE;
    gbc.weightx= 0.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(lDesc_, gbc);
    add(lDesc_);

    gbc.gridx= 1; gbc.gridy= 2;
    // The description field stretches under the name, the type label and the type box.
    gbc.gridwidth= 0; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.HORIZONTAL;
    gbc.weightx= 1.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.NORTHWEST;
    gbl.setConstraints(description_, gbc);
    add(description_);

    // Row 3
    gbc.gridx= 0; gbc.gridy= 3;
    gbc.gridwidth= 1; gbc.gridheight= 1;
    gbc.fill= GridBagConstraints.NONE;
    gbc.weightx= 0.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.WEST;
    gbl.setConstraints(button_, gbc);
    add(button_);

    // Set up the other stuff (for a JPanel):
    
    // listener lists
    actionListenerList_= new EventListenerList();

    // general state info
    enabled_= true;
    // enabled_ is set true first so that this call sees a change and actually disables every
    // widget; without it the comparison would skip them.
    setEnabled(false);

  }

  //--------------------------------------------------------------------------

  public void setTitle(int index)
  {
    // A border holds no reference to its component, so the panel must be repainted to show the new
    // title.
    lafBorder_.setTitle(TITLE_ + index);
    repaint();
  }

  //--------------------------------------------------------------------------

  public void addActionListener(ActionListener listener)
  {
    actionListenerList_.add(ActionListener.class, listener);
  }

  //--------------------------------------------------------------------------

  public void removeActionListener(ActionListener listener)
  {
    actionListenerList_.remove(ActionListener.class, listener);
  }

  //--------------------------------------------------------------------------

  public void setColumnInfo(FFColumnInfo info)
  {
    // A null argument drops the reference but leaves the widgets showing the old values; the next
    // getColumnInfo then builds a new FFColumnInfo from them.
    info_= info;
    if(info_ != null)	{
      String tmp= info_.getColumnName();
      String desc= info_.getDescription();
      info_.getType();
      boolean ignore= info_.isIgnoreField();
      // A null name or description shows as an empty field, so a later getColumnInfo stores an
      // empty string.
      if(tmp != null) {
        name_.setText(tmp);
      } else {
        name_.setText("");
      }
      if(desc != null) {
        description_.setText(desc);
      } else {
        description_.setText("");
      }
      // If setSelected changes the box, the item listener also runs and applies the same state,
      // and on unchecking focuses the name field.
      if(ignore) {
        setDataState_(false);
        ignore_.setSelected(true);
      } else {
        setDataState_(true);
        ignore_.setSelected(false);
      }
    }
  }

  //--------------------------------------------------------------------------

  public FFColumnInfo getColumnInfo()
  {
    // A new object is made only when none is held, so repeated calls return the same instance.
    if(info_ == null) {
      info_= new FFColumnInfo();
    }
    info_.setColumnName(name_.getText());
    info_.setDescription(description_.getText());
    info_.setIgnoreField(ignore_.isSelected());
  
    return(info_);
  }

  //--------------------------------------------------------------------------

  public void setEnabled(boolean state)
  {
    // This also toggles the ignore box, unlike setDataState_. No super call is made, so isEnabled
    // reports enabled_ rather than the Component flag.
    if(state != enabled_) {
      ignore_.setEnabled(state);
      name_.setEnabled(state);
      type_.setEnabled(state);
      description_.setEnabled(state);
      lName_.setEnabled(state);
      lType_.setEnabled(state);
      lDesc_.setEnabled(state);
      button_.setEnabled(state);
    }
    enabled_= state;
  }

  //--------------------------------------------------------------------------

  public boolean isEnabled() { return(enabled_); }

  //--------------------------------------------------------------------------

  private void setDataState_(boolean state)
  {
    // The ignore box stays enabled so the user can always reverse the ignore choice.
    name_.setEnabled(state);
    type_.setEnabled(state);
    description_.setEnabled(state);
    lName_.setEnabled(state);
    lType_.setEnabled(state);
    lDesc_.setEnabled(state);
    button_.setEnabled(state);
  }

}
