package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/** This class allows a user to edit the time taken on a specific project.
 */
public class EditTime {

// Members
//     (Static)
    /** Singleton instance */
    private static EditTime    instance_;
//

// Members
//     (private)
    /** Whether we've run the "initialize" stage of the dialog or not */
    private boolean            initialized_;
    
    /** Holds the project this dialog is being used to edit */
    private Project            project_;
    
    /** The dialog */
    private JDialog             dialog_;
    
    /** A textfield to hold the hours for the selected activity */
    private JTextField         hoursTxt_;
    
    /** A textfield to hold the minutes for the selected activity */
    private JTextField         minutesTxt_;
    
    /** A label showing the name of the project being edited */
    private JLabel              projectLbl_;
    
    /** A combobox to choose the subproject from */
    private JComboBox          subprojectCB_;
    
    /** A combobox to choose the task from */
    private JComboBox          taskCB_;
    
    /** Whether we've already set the size of the dialog or not */
    private boolean            setSize_;
    
    /** The previous selected item in the combobox */
    private Task               oldSelectedTask_;
    
    /** Holds the border value for cell renderers */
    private Border              noFocusBorder_;
    
    /** A temporary list so I can get its defaults */
    private JList               tmpList_;

    /** The panel to hold any additions to the project's editing space */
    private JPanel    _additionsPanel;
//
    
// Methods
//     (Static)
    /** Gets the singleton instance */
    public static EditTime instance() {
        // Created lazily on first call; there is no synchronisation, so this is meant for the
        // event thread.
        if (instance_ == null)
            instance_ = new EditTime();
        return instance_;
    } // End instance()
//

    private EditTime() {
        noFocusBorder_ = new EmptyBorder(1, 1, 1, 1);
        tmpList_ = new JList();
    } // End EditTime()
    
// Methods
//     (public)
    public void setup(JFrame parent, String title) {
        // Setup builds the widgets only once; later calls with another parent or title are
        // ignored.
        if (initialized_)
            return;

        dialog_ = new JDialog(parent, title, true);
        // Closing by the window frame only hides the dialog, so the singleton and its widgets stay
        // usable for the next show.
        dialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog_.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Unlike the Close button, closing the window skips the prompt about unsaved time.
                dialog_.hide();
            } // End windowClosing()
        });
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        Container cp = dialog_.getContentPane();
        cp.setLayout(layout);
        JPanel topPanel = new JPanel(layout);
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(topPanel, cons);
        cp.add(topPanel);
        
        JLabel lbl = null;
        lbl = new JLabel("Project");
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(lbl, cons);
        topPanel.add(lbl);
        MyRenderer renderer = new MyRenderer();
        projectLbl_ = new JLabel("");
        cons.gridx = 0;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(projectLbl_, cons);
        topPanel.add(projectLbl_);

        lbl = new JLabel("Activity");
        cons.gridx = 1;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(lbl, cons);
        topPanel.add(lbl);
        subprojectCB_ = new JComboBox();
        subprojectCB_.setEditable(true);
        subprojectCB_.setRenderer(renderer);
        subprojectCB_.addItemListener(new ItemListener() {
            /** Fill the task list for the selected subproject */
            public void itemStateChanged(ItemEvent e) {
                // Item listeners fire once for the deselected item and once for the selected one;
                // only the selected event rebuilds the task list, so it is not cleared twice.
                if (e.getStateChange() != ItemEvent.SELECTED)
                    return;

                // The task list is emptied before refilling, so tasks of the previous subproject
                // never remain; removing items here also fires the task listener's events.
                if (taskCB_.getItemCount() > 0)
                    taskCB_.removeAllItems();

                // A typed name finds its subproject as a picked one does.
                Subproject sub = project_.findSubproject(subprojectCB_.getSelectedItem());
                if (sub != null) {
                    Vector tmpList = new Vector() ;
                    Enumeration e1 = sub.getTasks();
                    while (e1.hasMoreElements()) {
                        Task data = (Task) e1.nextElement();
                        tmpList.addElement(data);
                    }
                    Object[] tmpArray = tmpList.toArray();
                    // Tasks are shown sorted by name; the comparator calls getName on each, so a
                    // task with a null name throws here.
                    Arrays.sort(tmpArray, new _TaskComparator());
                    for (int i = 0; i < tmpArray.length; ++i)
                        taskCB_.addItem(tmpArray[i]);
                }
            } // End itemStateChanged()
        });
        cons.gridx = 1;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(subprojectCB_, cons);
        topPanel.add(subprojectCB_);

        lbl = new JLabel("Task");
        cons.gridx = 2;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(lbl, cons);
        topPanel.add(lbl);
        taskCB_ = new JComboBox();
        taskCB_.setEditable(true);
        taskCB_.setRenderer(renderer);
        taskCB_.addItemListener(new ItemListener() {
            /** Set the time fields */
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() != ItemEvent.SELECTED)
                    return;

                Object selected = taskCB_.getSelectedItem();
                Task task = null;
                if (selected instanceof Task) {
                    task = (Task) selected;
                } else if (subprojectCB_.getSelectedItem() != null) {
                    // A typed name is looked up in the selected subproject, as timeChanged_ does.
                    Subproject sub = project_.findSubproject(subprojectCB_.getSelectedItem());
                    if (sub != null)
                        task = sub.findTask(selected);
                }
                // The task is recorded before the fields are overwritten, so a later close can
                // still tell which task the shown time belongs to.
                oldSelectedTask_ = task;
                if (task != null) {
                    // The text is split at the first colon into hours and minutes, so it must
                    // contain one; with no colon indexOf gives -1 and substring(0, -1) throws.
                    String time = Conversions.minutesToString(task.getTime()).trim(); // HH:MM format
                    int index = time.indexOf(":");
                    String hours = time.substring(0, index);
                    String minutes = time.substring(index + 1);
                    hoursTxt_.setText(hours);
                    minutesTxt_.setText(minutes);
                }
            } // End itemStateChanged()
        });
        cons.gridx = 2;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(taskCB_, cons);
        topPanel.add(taskCB_);
        hoursTxt_ = new JTextField();
        hoursTxt_.setColumns(3);
        cons.gridx = 3;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.anchor = GridBagConstraints.WEST;
        layout.setConstraints(hoursTxt_, cons);
        topPanel.add(hoursTxt_);
        lbl = new JLabel(":");
        cons.gridx = 4;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.anchor = GridBagConstraints.WEST;
        layout.setConstraints(lbl, cons);
        topPanel.add(lbl);
        minutesTxt_ = new JTextField();
        minutesTxt_.setColumns(3);
        cons.gridx = 5;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.anchor = GridBagConstraints.WEST;
        layout.setConstraints(minutesTxt_, cons);
        topPanel.add(minutesTxt_);

        _additionsPanel = new JPanel(new BorderLayout());
        cons.gridx = 0;
        cons.gridy = 2;
        // The additions panel spans the rest of the top panel below the row of fields.
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = GridBagConstraints.REMAINDER;
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(_additionsPanel, cons);
        topPanel.add(_additionsPanel);

        JSeparator sep = new JSeparator();
        cons.gridx = 0;
        cons.gridy = 1;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.insets = new Insets(3, 3, 3, 3);
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(sep, cons);
        cp.add(sep);
        JPanel buttonPanel = new JPanel(layout);
        cons.gridx = 0;
        cons.gridy = 2;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.insets = new Insets(0, 0, 0, 0);
        cons.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(buttonPanel, cons);
        cp.add(buttonPanel);

        JButton closeBtn = new JButton("Close");
        closeBtn.addActionListener(new ActionListener() {
            /** Close the dialog */
            public void actionPerformed(ActionEvent e) {
                // This runs before oldSelectedTask_ is cleared, because resetTime_ compares the
                // fields against that task and may write the typed time back to it.
                resetTime_();         // Query if we should update or not
                oldSelectedTask_ = null;
                dialog_.hide();
            } // End actionPerformed()
        });
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(closeBtn, cons);
        buttonPanel.add(closeBtn);
        JButton submitBtn = new JButton("Update Time");
        submitBtn.addActionListener(new ActionListener() {
            /** Update the time of the selected task */
            public void actionPerformed(ActionEvent e) {
                updateTime_(null);
            } // End actionPerformed
        });
        cons.gridx = 1;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(submitBtn, cons);
        buttonPanel.add(submitBtn);

        initialized_ = true;
        dialog_.pack();
        // After pack the fields have their laid out size; fixing it as the minimum keeps them from
        // collapsing when space is short.
        hoursTxt_.setMinimumSize(hoursTxt_.getSize());
        minutesTxt_.setMinimumSize(minutesTxt_.getSize());
    } // End setup()
    
    /** Sets the project to use */
    public void setProject(Project project) {
        project_ = project;
        return;
    } // End setProject()
    
    /** Gets the active project */
    public Project getProject() {
        return project_;
    } // End getProject()
//

// Methods
//     (private)
    private void resetTime_() {
        // Asks before discarding a typed time that differs from the task's stored time; saying no
        // leaves the task unchanged.
        if (timeChanged_(oldSelectedTask_)) {
            // Confirm update
            int val = JOptionPane.showConfirmDialog(dialog_,
                                                    "You changed the time for this task without update;  would you like to update the time for task?",
                                                    "Update time for task?",
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
            if (val == JOptionPane.YES_OPTION)
                // Update current subproject
                updateTime_(oldSelectedTask_);
        }
        return;
    } // End resetTime_()

    private boolean timeChanged_(Task old) {
        boolean changed = false;
        // Get updated time
        String hours = hoursTxt_.getText();
        String minutes = minutesTxt_.getText();
        // Both fields must hold plain integers; an empty or other field is no time, so no change.
        // For example "2" and "15" give 2 * 60 + 15 = 135 minutes.
        long newTimeMin;
        try {
            newTimeMin = Long.parseLong(hours) * 60 + Long.parseLong(minutes);
        } catch (NumberFormatException e) {
            return false;
        }

        // Verify subproject active
        if (old == null) {
            // Check if a Task is selected
            Object selected = taskCB_.getSelectedItem();
            // The combobox is editable, so the selection may be typed text rather than a Task; in
            // that case the text is looked up by name through the selected subproject.
            if (selected instanceof Task) {
                old = (Task) selected;
            } else if (selected != null) {
                // Lookup subproject
                Object selectedSub = subprojectCB_.getSelectedItem();
                if (selectedSub != null) {
                    Subproject sub = project_.findSubproject(selectedSub);
                    if (sub != null) {
                        old = sub.findTask(selected);
                    }
                }
            }
        }
        // Only a found task whose stored minutes differ from the typed total counts as changed;
        // with no task resolved the answer is always false.
        if ((old != null) && (old.getTime() != newTimeMin))
            changed = true;

        return changed;        
    } // End timeChanged_()

    /** Update the time of the given task, or of the selected one if none is given */
    private void updateTime_(Task old) {

        // Verify subproject active
        if (old == null) {
            // Check if a Task is selected
            Object selected = taskCB_.getSelectedItem();
            if (selected instanceof Task) {
                old = (Task) selected;
            } else {
                // Lookup subproject
                Object selectedSub = subprojectCB_.getSelectedItem();
                // Unlike timeChanged_, this does not check selectedSub or selected for null before
                // the lookup.
                Subproject sub = project_.findSubproject(selectedSub);
                if (sub != null) {
                    old = sub.findTask(selected);
                } else {
                    System.err.println("Failed to find subproject");
                }
            }
        }
        if (old != null) {
            // Get updated time
            String hours = hoursTxt_.getText();
            String minutes = minutesTxt_.getText();
            // The stored time is total minutes, hours times 60 plus minutes, so "1" and "90" store
            // 150.
            old.setTime(Long.parseLong(hours) * 60 + Long.parseLong(minutes));
        }

        return;
    } // End updateTime_()

    /** Initialize the internals of the dialog */
    private void initializeDialog_() {
        clearDialog_();

        // Initialize with project
        projectLbl_.setText(project_.getName());
        
        // Earlier additions are removed first, so panels from a previously shown project do not
        // pile up; each addition is put at CENTER, so with several only the last stays visible.
        _additionsPanel.removeAll();
        Enumeration e = project_.getAdditions();
        while (e.hasMoreElements()) {
            IProjectAddition addition = (IProjectAddition) e.nextElement();
            JPanel panel = addition.getAdditionPanel();
            _additionsPanel.add(panel, BorderLayout.CENTER);
        }

        // Set subprojects from project
        Vector tmpList = new Vector() ;
        Enumeration projEnum = project_.getSubprojects();
        while (projEnum.hasMoreElements()) {
            Subproject data = (Subproject) projEnum.nextElement();
            tmpList.addElement(data);
        }
                
        Object[] tmpArray = tmpList.toArray();
        // Subprojects appear sorted by name, matching the task ordering.
        Arrays.sort(tmpArray, new _SubprojectComparator());
        for (int i = 0; i < tmpArray.length; ++i)
            subprojectCB_.addItem(tmpArray[i]);

        return;
    } // End initializeDialog_()

    /** Clear the old items of the dialog */
    private void clearDialog_() {
        projectLbl_.setText("");
        if (subprojectCB_.getItemCount() > 0) {
            // Clearing the selection first fires the deselect event, so the subproject listener
            // does not react to each removed item as a new selection.
            subprojectCB_.setSelectedIndex(-1);
            subprojectCB_.removeAllItems();
        }
        if (taskCB_.getItemCount() > 0) {
            taskCB_.setSelectedIndex(-1);
            taskCB_.removeAllItems();
        }
        return;
    } // End clearDialog_()
    
    /** Prepare the dialog to display */
    public void show(int x, int y) {

        // Setup dialog elements, i.e., project
        initializeDialog_();
        
        // setSize_ is never set in this class, so the dialog is packed on every show, sizing it to
        // the current contents.
        if (! setSize_)
            dialog_.pack();
        Dimension size = dialog_.getSize();

        // -- Set location
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Move so that x, y becomes (somewhere near) the center of the dialog
        x -= size.width / 2;
        y -= size.height / 2;

        // Clamp into the screen; for example a 400 wide dialog on a 1024 wide screen keeps x
        // between 0 and 624.
        if (x < 0) {
            // Off the left
            x = 0;
        } else if (x > screenSize.width - size.width) {
            x = screenSize.width - size.width;
        }
        if (y < 0) {
            // Off the top
            y = 0;
        } else if (y > screenSize.height - size.height) {
            y = screenSize.height - size.height;
        }
        Point loc = new Point(x, y);
        dialog_.setLocation(loc);

        // The dialog is modal, so this call blocks until the dialog is hidden.
        dialog_.show();

        return;
    } // End show()
//
    
// Classes/Interfaces
    private class _SubprojectComparator implements Comparator {
        /** Compare first and second by their names alphabetically */
        public int compare(Object first, Object second) {
            Subproject sub1 = (Subproject) first;
            Subproject sub2 = (Subproject) second;

            String name1 = sub1.getName();
            String name2 = sub2.getName();

            // Sorting is case sensitive, so upper case names come before lower case ones.
            return name1.compareTo(name2);
        } // End compare()
    }
    private class _TaskComparator implements Comparator {
        /** Compare first and second by their names alphabetically */
        public int compare(Object first, Object second) {
            Task task1 = (Task) first;
            Task task2 = (Task) second;

            String name1 = task1.getName();
            String name2 = task2.getName();

            return name1.compareTo(name2);
        } // End compare()
    }
// Classes
    /** MyRenderer is a class to mimic the default comboBox renderers, but
        display the names of projects, subprojects and tasks */
    class MyRenderer extends JLabel implements ListCellRenderer
    {
        /** Method specified by the ListCellRenderer.  Called to
            configure the renderer based upon the passed in components.
            @return The component used for drawing the specified item.
            @arg list      The Jlist we're painting.
            @arg value     The value of the passed Jlist Index.
            @arg index     The index into the Jlist to use.
            @arg isSelected True if the specified item is selected.
            @arg cellHasFocus True if the specified item has the focus. */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            // The label must be opaque or the selection background set below would not be painted.
            setOpaque(true);
            // Any other value, such as typed text, keeps the text from the previous cell.
            if (value instanceof Project)
                setText(((Project)value).getName());
            else if (value instanceof Subproject)
                setText(((Subproject)value).getName());
            else if (value instanceof Task)
                setText(((Task)value).getName());

            if (isSelected)
            {
                // Colours are taken from a spare JList so the combobox entries match the look of
                // ordinary list cells.
                setBackground(tmpList_.getSelectionBackground());
                setForeground(tmpList_.getSelectionForeground());
            }
            else
            {
                setBackground(tmpList_.getBackground());
                setForeground(tmpList_.getForeground());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            // The empty border keeps the same one pixel inset as the focus border, so text does
            // not shift when focus moves.
            setBorder((cellHasFocus) ?
                      UIManager.getBorder("List.focusCellHighlightBorder") :
                      noFocusBorder_);
            return this;
        } // End getListCellRendererComponent()
    } // End MyRenderer
//
}
