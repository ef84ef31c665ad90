/*
 * Runs a single shared modal dialog for editing a ProjectList as a three-level tree of projects,
 * subprojects (labelled "Activity") and tasks, each shown in its own editable combo box, together
 * with the additions attached to the selected project. Typing a name and firing the box's action
 * selects the entry with exactly that name, or creates one under the selected parent and marks the
 * editor dirty. Choosing a project refills the subproject box, and choosing a subproject refills
 * the task box, through item listeners. Callers set the project list and run model, call setup
 * once, then call show, which clears the boxes and refills them later on the event queue.
 * Deletions stop the clock first if a running task is affected, and isDirty also asks every
 * project addition for unsaved changes.
 */
package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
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
import java.util.Enumeration;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 * This class provides a means to create and delete projects, subprojects
 * and tasks, and to manage the additions of a project.
 */
public class EditProjects {
    /**
     * Placeholder that updateAdditions_ always puts first in the additions box, so a project
     * without additions still has one selectable entry.
     */
    private static final String NO_ADDITION_ =  "None";
    /**
     * Created on the first call to instance() and reused afterwards; the constructor is private.
     */
    private static EditProjects instance_ = null;
    private JDialog dialog_ = null;
    /**
     * Guards setup so that components and listeners are built only once per instance.
     */
    private boolean initialized_ = false;
    private ProjectList projectList_ = null;
    private JComboBox projectCB_ = null;
    private JComboBox subprojectCB_ = null;
    private JComboBox taskCB_ = null;
    /**
     * Holds addition names as Strings, not addition objects; names are matched back to the
     * selected project's additions with compareTo.
     */
    private JComboBox projectAdditions_ = null;
    /**
     * BorderLayout panel whose CENTER shows the panel of the addition chosen in projectAdditions_.
     */
    private JPanel additionsContainer_ = null;
    /**
     * Addition whose panel is shown; it is closed when the selection changes and when Close is
     * pressed.
     */
    private IProjectAddition currentAddition_ = null;
    /**
     * Never added to the dialog; MyRenderer reads its selection and normal colours so the combo
     * rows use the look-and-feel's list colours.
     */
    private JList tempList_ = new JList();
    private RunModel runModel_ = null;
    private boolean shown_ = false;
    /**
     * Becomes true once setDialogSize is called, after which show keeps that size instead of
     * packing.
     */
    private boolean setSize_ = false;
    private Frame frame_ = null;
    private String title_ = null;
    /**
     * Set by structural edits and by isDirty when an addition is dirty; only setDirty(false)
     * clears it.
     */
    private boolean dirty_ = false;
    private Border noFocusBorder_ = new EmptyBorder(1,1,1,1);
	/**
	 * Project index remembered when Close is pressed and reselected by InitDialog_ on the next
	 * fill; 0 selects the first project initially.
	 */
	private int _selectedProjectIndex = 0;

    /**
     * Returns the shared controller. The dialog itself does not exist until setup has run, so
     * methods that touch dialog_ or the boxes need setup first.
     */
    public static EditProjects instance() {
        if (instance_ == null) {
            instance_ = new EditProjects();
        }
        return instance_;
    }

    /**
     * Builds the modal dialog, its components and all listeners on the first call only; later
     * calls change nothing, not even the frame or title. The frame and title are kept for the
     * merge and additions dialogs opened from here.
     */
    public void setup(final Frame frame, final String title) {
	        if (!initialized_) {
            frame_ = frame;
            title_ = title;
            dialog_ = new JDialog(frame, title, true);
            // Closing is handled by the listener below, which only hides the dialog, so the same
            // instance and its components can be shown again.
            dialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog_.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dialog_.hide();
                }
            });
            // One GridBagLayout and one constraints object serve the content pane, the main panel
            // and the button panel. The layout keeps a copy of the constraints per component, so
            // every field is set again before each setConstraints call.
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            Container contentPane = dialog_.getContentPane();
            contentPane.setLayout(layout);
            // Content pane rows: 0 main panel, 1 separator, 2 button panel.
            JPanel mainPanel = new JPanel(layout);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            layout.setConstraints(mainPanel, constraints);
            contentPane.add(mainPanel);
			
			// One renderer is shared by all three combo boxes
			MyRenderer renderer = null;
			ActionListener projectListener = null;            
			{
				JLabel projectLabel = null;
				MyEditor projectEditor = null;

				projectLabel = new JLabel("Project");
				// Main panel grid: columns 0, 1 and 2 hold project, subproject and task; row 0
				// labels, row 1 boxes, row 2 delete buttons, row 3 additions controls, row 4 the
				// addition panel.
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(projectLabel, constraints);
				mainPanel.add(projectLabel);

				renderer = new MyRenderer();
				projectCB_ = new JComboBox();
				// Editable with MyEditor so a name can be typed; the listeners read the typed text
				// with getText because MyEditor.getItem returns the last item set, not the text.
				projectCB_.setEditable(true);
				projectEditor = new MyEditor();
				projectCB_.setRenderer(renderer);
				projectCB_.setEditor(projectEditor);
				// Runs both on combo selection and on the editor's action. With projects "Web" and
				// "Mail", typing "Web" selects index 0; typing "web" finds no exact match, so a
				// new project is appended to projectList_ and the box, selected and marked dirty.
				// In both cases the additions box is rebuilt for that project.
				projectListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						MyEditor editor = (MyEditor) projectCB_.getEditor();
						String text = editor.getText();

						// Empty text is ignored, which is what happens after a delete has cleared
						// the editor.
						if (text.length() > 0) {
							boolean exists = false;
							Project project = null;
							for (int i = 0; i < projectCB_.getItemCount(); i++) {
								project = (Project) projectCB_.getItemAt(i);
								if (project.getName().compareTo(text) == 0) {
									projectCB_.setSelectedIndex(i);
									exists = true;
									break;
								}
							}
							if (!exists) {
								project = new Project();
								project.setName(text);
								// The new project joins projectList_ as well as the box, so it
								// belongs to the edited list and not only to the view.
								projectList_.add(project);
								projectCB_.addItem(project);
								projectCB_.setSelectedItem(project);
								setDirty(true);
							}
							updateAdditions_(project);
						}
					}
				};
				projectCB_.addActionListener(projectListener);
				projectEditor.addActionListener(projectListener);
				// Any selection change clears the subproject editor and items and refills them
				// from the selected project. Adding the first subproject to the empty box selects
				// it, which in turn refills the task box through the subproject item listener.
				projectCB_.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						MyEditor editor = (MyEditor) subprojectCB_.getEditor();
						editor.setText("");
						if (subprojectCB_.getItemCount() > 0) {
							subprojectCB_.removeAllItems();
						}
						Project project = (Project) projectCB_.getSelectedItem();
						if (project != null) {
							updateAdditions_(project);
							Enumeration subs = project.getSubprojects();
							Subproject sub = null;
							while (subs.hasMoreElements()) {
								sub = (Subproject) subs.nextElement();
								subprojectCB_.addItem(sub);
							}
						}
					}
				});

				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(projectCB_, constraints);
				mainPanel.add(projectCB_);

				// Removes the selected project from projectList_ and from the box, stopping the
				// clock first if one of its tasks is running, as explained for subprojects below.
				JButton deleteProjectButton = new JButton("Delete Project");
				deleteProjectButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Project project = (Project) projectCB_.getSelectedItem();
						if (project != null) {
							stopActiveTask_(project);
							projectList_.remove(project);
							MyEditor editor = (MyEditor) projectCB_.getEditor();
							// The editor is cleared before removeItem so that the project
							// listener, which may run when removeItem moves the selection, cannot
							// find the deleted name and add it back.
							editor.setText("");
							projectCB_.removeItem(project);
							setDirty(true);
						}
					}
				});

				constraints.gridx = 0;
				constraints.gridy = 2;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(deleteProjectButton, constraints);
				mainPanel.add(deleteProjectButton);
			}


            // Subproject stuff:
			ActionListener subprojectListener = null;
            {
				JLabel subprojectLabel = null;
				MyEditor subprojectEditor = null;

				subprojectLabel = new JLabel("Activity");
				constraints.gridx = 1;
				constraints.gridy = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(subprojectLabel, constraints);
				mainPanel.add(subprojectLabel);            

				subprojectCB_ = new JComboBox();
				subprojectCB_.setEditable(true);
				subprojectCB_.setRenderer(renderer);
				subprojectEditor = new MyEditor();
				subprojectCB_.setEditor(subprojectEditor);
				// Like the project listener but needs a selected project as parent and does
				// nothing without one. A new subproject is not explicitly selected; it only
				// becomes the selection when the box was empty, because the model selects its
				// first element.
				subprojectListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						MyEditor editor = (MyEditor) subprojectCB_.getEditor();
						String text = editor.getText();

						if (text.length() > 0) {
							boolean exists = false;
							Project project = (Project) projectCB_.getSelectedItem();
							if (project != null) {
								for (int i = 0; i < subprojectCB_.getItemCount(); i++) {
									if (((Subproject) subprojectCB_.getItemAt(i)).getName().compareTo(text) == 0) {
										subprojectCB_.setSelectedIndex(i);
										exists = true;
										break;
									}
								}
								if (!exists) {
									Subproject subproject = new Subproject();
									subproject.setName(text);
									project.addSubproject(subproject);
									subprojectCB_.addItem(subproject);
									setDirty(true);
								}
							}
						}
					}
				};
				subprojectCB_.addActionListener(subprojectListener);
				subprojectEditor.addActionListener(subprojectListener);
				// Refills the task box from the selected subproject whenever the subproject
				// selection changes, including when it becomes null.
				subprojectCB_.addItemListener(
					new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							MyEditor editor = (MyEditor) taskCB_.getEditor();
							editor.setText("");
							if (taskCB_.getItemCount() > 0) {
								taskCB_.removeAllItems();
							}
							Subproject subproject = (Subproject) subprojectCB_.getSelectedItem();
							if (subproject != null) {
								Enumeration tasks = subproject.getTasks();
								Task task = null;
								while (tasks.hasMoreElements()) {
									task = (Task) tasks.nextElement();
									taskCB_.addItem(task);
								}
							}
						}
					});

				constraints.gridx = 1;
				constraints.gridy = 1;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(subprojectCB_, constraints);
				mainPanel.add(subprojectCB_);

				// Removes the selected subproject from the selected project; both must be present.
				JButton deleteSubprojectButton = new JButton("Delete Subproject");
				deleteSubprojectButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Project project = (Project) projectCB_.getSelectedItem();
						Subproject subproject = (Subproject) subprojectCB_.getSelectedItem();
						if (project != null && subproject != null) {
							// If this is the active project/subproject/task, then those 
							// values are invalidated if this is deleted. Therefore, the 
							// clock is stopped here.
							stopActiveTask_(subproject);
							project.removeSubproject(subproject);
							// Cleared for the same reason as in the project delete: an action
							// fired by removeItem then sees empty text.
							MyEditor editor = (MyEditor) subprojectCB_.getEditor();
							editor.setText("");
							subprojectCB_.removeItem(subproject);
							setDirty(true);
						}
					}
				});

				constraints.gridx = 1;
				constraints.gridy = 2;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(deleteSubprojectButton, constraints);
				mainPanel.add(deleteSubprojectButton);
			}
			
			
			// Task stuff:
			final ActionListener taskListener;
            {
				
			
				JLabel taskLabel = null;
				MyEditor taskEditor = null;

				taskLabel = new JLabel("Task");
				constraints.gridx = 2;
				constraints.gridy = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(taskLabel, constraints);
				mainPanel.add(taskLabel);

				taskCB_ = new JComboBox();
				taskCB_.setEditable(true);
				taskCB_.setRenderer(renderer);
				taskEditor = new MyEditor();
				taskCB_.setEditor(taskEditor);
				taskCB_.addItemListener(
					new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
						}
					});
				// Needs a selected subproject as parent. An exact name match selects the existing
				// task; otherwise a new task is added to the subproject and the box, selected, and
				// the editor marked dirty.
				taskListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						MyEditor editor = (MyEditor) taskCB_.getEditor();
						String text = editor.getText();
						if (text.length() > 0) {
							boolean exists = false;
							Subproject subproject = (Subproject) subprojectCB_.getSelectedItem();
							if (subproject != null) {
								for (int i = 0; i < taskCB_.getItemCount(); i++) {
									if (((Task) taskCB_.getItemAt(i)).getName().compareTo(text) == 0) {
										taskCB_.setSelectedIndex(i);
										exists = true;
										break;
									}
								}
								if (!exists) {
									Task task = new Task();
									task.setName(text);
									subproject.addTask(task);
									taskCB_.addItem(task);
									taskCB_.setSelectedItem(task);
									setDirty(true);
								}
							}
						}
					}
				};
				taskCB_.addActionListener(taskListener);
				taskEditor.addActionListener(taskListener);

				constraints.gridx = 2;
				constraints.gridy = 1;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(taskCB_, constraints);
				mainPanel.add(taskCB_);

				JButton deleteTaskButton = new JButton("Delete Task");
				// Removes the selected task from the selected subproject after stopping the clock
				// if that task is running.
				deleteTaskButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Subproject subproject = (Subproject) subprojectCB_.getSelectedItem();
						Task task = (Task) taskCB_.getSelectedItem();
						if (task != null && subproject != null) {
							// Stop the clock on this task if it is the active task
							stopActiveTask_(task);
							subproject.removeTask(task);
							taskCB_.removeItem(task);
							setDirty(true);
						}
					}
				});

				constraints.gridx = 2;
				constraints.gridy = 2;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(deleteTaskButton, constraints);
				mainPanel.add(deleteTaskButton);            
			}


            // Project additions stuff
			{
				// DefaultComboBoxModel is used so updateAdditions_ and the remove button can add
				// and remove name Strings directly.
				DefaultComboBoxModel model = new DefaultComboBoxModel();
				projectAdditions_ = new JComboBox(model);
				model.addElement(NO_ADDITION_);
				constraints.gridx = 0;
				constraints.gridy = 3;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.WEST;
				layout.setConstraints(projectAdditions_, constraints);
				mainPanel.add(projectAdditions_);
				// Closes and detaches the panel of the addition shown so far, then shows the panel
				// of the first addition of the selected project whose name equals the selection,
				// repacking the dialog to fit it. Swing delivers a deselect and a select event for
				// each change, and both run this code. NO_ADDITION_ shows no panel unless an
				// addition carries the same name.
				ItemListener itemListener = new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						if (currentAddition_ != null) {
							currentAddition_.close();
							additionsContainer_.remove(currentAddition_.getAdditionPanel());
							currentAddition_.getAdditionPanel().setVisible(false);
						}
						String selection =
							(String)projectAdditions_.getSelectedItem();
						if (selection != null && projectCB_.getSelectedItem() != null) {
							// The additions box may still list the entries of a deleted project, so
							// nothing is looked up while no project is selected.
							Project project =
								(Project)projectCB_.getSelectedItem();
							for (Enumeration e1 =
								project.getAdditions();
								e1.hasMoreElements();) {
								IProjectAddition temp =
									(IProjectAddition)e1.nextElement();
								if (selection.compareTo(temp.
									getAdditionName()) == 0) {
									currentAddition_ = temp;
									JPanel panel =
										currentAddition_.getAdditionPanel();
									additionsContainer_.add(panel,
										BorderLayout.CENTER);
									panel.setVisible(true);
									additionsContainer_.validate();
									// Packing resizes the dialog to the newly shown addition
									// panel.
									dialog_.pack();
									return;
								}
							}
						}
					}
				};
				projectAdditions_.addItemListener(itemListener);

				JButton removeAddtionButton = new JButton("Remove Addition");
				// Removes the addition with the selected name from the selected project and its
				// name from the box, then shows the panel of whatever the box now selects. With
				// [None, Notes, Budget] and Budget selected, removing Budget makes the model
				// select Notes, whose panel is then shown.
				removeAddtionButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String selection =
							(String)projectAdditions_.getSelectedItem();
						if (selection != NO_ADDITION_ && projectCB_.getSelectedItem() != null) {
							Project project =
								(Project)projectCB_.getSelectedItem();
							for (Enumeration e2 = project.getAdditions();
								e2.hasMoreElements();) {
								IProjectAddition temp =
									(IProjectAddition)e2.nextElement();
								if (selection.compareTo(
									temp.getAdditionName()) == 0) {
									project.removeAddition(temp);
									if (currentAddition_ != null) {
									   additionsContainer_.
										   remove(currentAddition_.
										   getAdditionPanel());
									}
									((DefaultComboBoxModel)projectAdditions_.
										getModel()).removeElement(selection);
									break;
								}
							}
							// Read again because removing the selected element made the model pick
							// a neighbouring entry.
							selection
								 = (String)projectAdditions_.getSelectedItem();
							if (selection != null) {
								for (Enumeration e3 =
									((Project)projectCB_.getSelectedItem()).
									getAdditions(); e3.hasMoreElements();) {
									IProjectAddition temp =
										(IProjectAddition)e3.nextElement();
									if (selection.compareTo(temp.
										getAdditionName()) == 0) {
										currentAddition_ = temp;
										JPanel panel =
											currentAddition_.
											getAdditionPanel();
										additionsContainer_.add(panel,
											BorderLayout.CENTER);
										additionsContainer_.revalidate();
										dialog_.pack();
									}
								}
							}
						}
					}
				});

				constraints.gridx = 1;
				constraints.gridy = 3;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.WEST;
				layout.setConstraints(removeAddtionButton, constraints);
				mainPanel.add(removeAddtionButton);

				// Opens the AddAdditions dialog for the selected project; when showDialog returns,
				// the additions box is rebuilt so added or removed additions are listed. Does
				// nothing without a selected project.
				JButton addAdditionButton = new JButton("Add Additions...");
				addAdditionButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Project project = (Project)projectCB_.getSelectedItem();
						if (project == null) {
							return;
						}
						new AddAdditions(project).showDialog(frame_, "Change Additions");
						updateAdditions_(project);
					}
				});

				constraints.gridx = 2;
				constraints.gridy = 3;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.WEST;
				layout.setConstraints(addAdditionButton, constraints);
				mainPanel.add(addAdditionButton);

				// Spans all remaining columns and rows below the additions controls; the addition
				// panel is placed into it on selection.
				additionsContainer_ = new JPanel(new BorderLayout());
				constraints.gridx = 0;
				constraints.gridy = 4;
				constraints.gridwidth = GridBagConstraints.REMAINDER;
				constraints.gridheight = GridBagConstraints.REMAINDER;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.weightx = 0.0;
				constraints.weighty = 0.0;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(additionsContainer_, constraints);
				mainPanel.add(additionsContainer_);
			}

			// Separator between main stuff and buttons:
			{
				// Goes into the content pane between main panel and buttons with 3-pixel insets on
				// each side.
				JSeparator sep = new JSeparator();
				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(3,3,3,3);
				constraints.anchor = GridBagConstraints.WEST;
				layout.setConstraints(sep, constraints);
				contentPane.add(sep);
			}
			
			// Button panel:
			JPanel buttonPanel = null;
			{
				buttonPanel = new JPanel(layout);
				constraints.gridx = 0;
				constraints.gridy = 2;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				// Insets are reset here because the shared constraints object still carries the
				// separator's insets.
				constraints.insets = new Insets(0,0,0,0);
				constraints.anchor = GridBagConstraints.CENTER;
				layout.setConstraints(buttonPanel, constraints);
				contentPane.add(buttonPanel);            
			}
			
			// Close button:
			{
				// Closes the shown addition, stores the selected project index for the next fill
				// by InitDialog_, and hides the dialog.
				JButton closeButton = new JButton("Close");
				closeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (currentAddition_ != null) {
							currentAddition_.close();
						}
						_selectedProjectIndex	  = projectCB_.getSelectedIndex();
						int selectedTaskIndex	  = subprojectCB_.getSelectedIndex();
						int selectedSubtaskIndex  = taskCB_.getSelectedIndex();
						
						dialog_.hide();
					}
				});
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.anchor = GridBagConstraints.CENTER;
				layout.setConstraints(closeButton, constraints);
				buttonPanel.add(closeButton);
	        }		
			
			
            // Opens MergeProjectLists on the same project list, frame and title, then rebuilds the
            // boxes from projectList_ so the result of the merge is shown.
            JButton mergeButton = new JButton("Merge ...");
            mergeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MergeProjectLists.instance().setup(projectList_, frame_, title_);
                    MergeProjectLists.instance().show();
                    initializeDialog_();
                }
            });
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.anchor = GridBagConstraints.CENTER;
            layout.setConstraints(mergeButton, constraints);
            buttonPanel.add(mergeButton);
            // Set only after every component exists, so a second setup call is skipped entirely.
            initialized_ = true;
            // Gives the dialog its preferred size as the initial size.
            dialog_.pack();
        }
    }

    /**
     * Used by stopActiveTask_ to stop the clock; it has to be set before a running task can be
     * deleted.
     */
    public void setRunModel(RunModel runModel) {
        runModel_ = runModel;
    }

    public RunModel getRunModel() {
        return runModel_;
    }

    /**
     * The list that is edited in place: new projects are added to it and deleted ones removed from
     * it.
     */
    public void setProjectList(ProjectList projectList) {
        projectList_ = projectList;
    }

    public ProjectList getProjectList() {
        return projectList_;
    }

    public boolean wasShown() {
        return shown_;
    }

    public Dimension getDialogSize() {
        return dialog_.getSize();
    }

    /**
     * Applies a fixed size and makes show keep it instead of packing.
     */
    public void setDialogSize(Dimension size) {
        dialog_.setSize(size);
        setSize_ = true;
    }

    /**
     * Centres the dialog on (x, y) and keeps it on screen. With a 400x300 dialog, a 1280x800
     * screen and (100, 700): newX = 100 - 200 = -100, clamped to 0; newY = 700 - 150 = 550, above
     * 800 - 300 = 500, so clamped to 500. The dialog is modal, so show blocks until it is hidden.
     */
    public void show(int x, int y) {
        shown_ = true;
        // The boxes are cleared now but refilled later on the event queue, so the pack below sizes
        // the dialog before the items are added.
        initializeDialog_();
        if (!setSize_) {
            dialog_.pack();
        }
        Dimension size = dialog_.getSize();
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        // Half the dialog size is subtracted so that (x, y) becomes the dialog's centre.
        int newX = x - (size.width / 2);
        int newY = y - (size.height / 2);
        if (newX < 0) {
            newX = 0;
        } else if (newX > screenSize.width - size.width) {
            newX = screenSize.width - size.width;
        }
        if (newY < 0) {
            newY = 0;
        } else if (newY > screenSize.height - size.height) {
            newY = screenSize.height - size.height;
        }
        dialog_.setLocation(new Point(newX, newY));
        dialog_.show();
    }

    /**
     * True after any structural edit, or when any addition of any project reports itself dirty.
     * Once found, the flag stays set until setDirty(false), even if the addition is later saved.
     */
    public boolean isDirty() {
        if (!dirty_ && projectList_ != null) {
            for (Enumeration e = projectList_.elements();
                e.hasMoreElements();) {
                Project temp = (Project)e.nextElement();
                for (Enumeration e1 = temp.getAdditions();
                    e1.hasMoreElements();) {
                    if (((IProjectAddition)e1.nextElement()).isDirty()) {
                        dirty_ = true;
                        break;
                    }
                }
            }
        }
        return dirty_;
    }

    public void setDirty(boolean dirty) {
        dirty_ = dirty;
    }

    /**
     * Rebuilds the additions box as NO_ADDITION_ followed by the project's addition names in
     * order, then selects the last entry. For additions "Notes" and "Budget" the box becomes
     * [None, Notes, Budget] and index 2 is selected, which shows Budget's panel through the item
     * listener; with no additions, index 0 selects None.
     */
    private void updateAdditions_(Project project) {
        // Clearing first fires the item listener with no selection, which closes the addition that
        // was shown.
        clearAdditions_();
        DefaultComboBoxModel model =
            (DefaultComboBoxModel)projectAdditions_.getModel();
        model.addElement(NO_ADDITION_);
        for (Enumeration e = project.getAdditions();
            e.hasMoreElements();) {
            model.addElement(((IProjectAddition)e.
                nextElement()).getAdditionName());
        }
        projectAdditions_.setSelectedIndex(model.getSize() - 1);
    }

    /**
     * Stops the run model and clears the TaskSelector selection when the given task, or any task
     * under the given subproject or project, is running. Each branch stops at most once; values of
     * other types are ignored.
     */
    private void stopActiveTask_(Object activeObject) {
        if (activeObject instanceof Project) {
            Project proj =	(Project)activeObject;
            boolean found = false;
            // The found flag ends both loops after the first running task, so stop and deselect
            // run only once.
            for (Enumeration e = proj.getSubprojects(); e.hasMoreElements() && !found;) {
                for (Enumeration e1 = ((Subproject)e.nextElement()).getTasks();
                    e1.hasMoreElements() && !found;) {
                    if (((Task)e1.nextElement()).isRunning()) {
                        found = true;
                        runModel_.stop();
                        TaskSelector.instance().deselect();
                    }
                }
            }
        }
        else if (activeObject instanceof Subproject) {
            Subproject subproject = (Subproject) activeObject;
            for (Enumeration e = subproject.getTasks(); e.hasMoreElements();) {
                if (((Task) e.nextElement()).isRunning()) {
                    runModel_.stop();
                    TaskSelector.instance().deselect();
                    return;
                }
            }
        }else if (activeObject instanceof Task){
			if (((Task) activeObject).isRunning()){
				runModel_.stop();
				TaskSelector.instance().deselect(); 
			}
		}
	}

    /**
     * Clears the boxes at once and queues their refill on the Swing event thread.
     */
    private void initializeDialog_() {
        clearDialog_();
        SwingUtilities.invokeLater(new InitDialog_());
    }

    /**
     * Empties the editors, items and selections of the three boxes and the additions box. Emptying
     * the project box first lets its item listener clear the dependent boxes as well.
     */
    private void clearDialog_() {
        MyEditor projectEditor = (MyEditor) projectCB_.getEditor();
        projectEditor.setText("");
        if (projectCB_.getItemCount() > 0) {
            projectCB_.removeAllItems();
        }
        // Sets an explicit "no selection" even when the box was already empty.
        projectCB_.setSelectedIndex(-1);
        MyEditor subprojectEditor = (MyEditor) subprojectCB_.getEditor();
        subprojectEditor.setText("");
        if (subprojectCB_.getItemCount() > 0) {
            subprojectCB_.removeAllItems();
        }
        subprojectCB_.setSelectedIndex(-1);
        MyEditor taskEditor = (MyEditor) taskCB_.getEditor();
        taskEditor.setText("");
        if (taskCB_.getItemCount() > 0) {
            taskCB_.removeAllItems();
        }
        taskCB_.setSelectedIndex(-1);
        clearAdditions_();
    }

    private void clearAdditions_() {
        // Deselecting before removing fires the item listener with a null selection, so the shown
        // addition is closed and detached.
        projectAdditions_.setSelectedIndex(-1);
        projectAdditions_.removeAllItems();
    }

    /**
     * Appends every project in list order, then selects the remembered index if it is in range.
     * Adding the first project makes the model select it, which fills the subproject and additions
     * boxes; with 2 projects and a remembered index of 3, that first project stays selected.
     */
    private class InitDialog_ implements Runnable {
        public void run() {
            for (Enumeration enumeration = projectList_.elements();
                enumeration.hasMoreElements();) {
                Project project = (Project) enumeration.nextElement();
                projectCB_.addItem(project);
            }
            // The remembered index may be out of range for the current list
            if (_selectedProjectIndex < projectCB_.getItemCount()) {
                projectCB_.setSelectedIndex(_selectedProjectIndex);
            }
        }
    }

    private EditProjects() {
    }

    /**
     * Text field used as the combo box editor: it keeps the object the combo box hands it and
     * shows that object's name, while typed text is read separately with getText.
     */
    class MyEditor extends JTextField implements
	ComboBoxEditor {
	private Object currentItem_ = null;

	public MyEditor() {
	}

	public Component getEditorComponent() {
        return this;
	}

	public Object getItem() {
	    return currentItem_;
	}

	/**
	 * Selects the whole text, from 0 to its length.
	 */
	public void selectAll() {
	    setSelectionStart(0);
	    setSelectionEnd(getText().length());
	}

	/**
	 * Replaces the stored item with any object, including null; only for a Project, Subproject or
	 * Task does the text change, otherwise the previous text stays.
	 */
	public void setItem(Object obj) {
	    currentItem_ = obj;
	    if (currentItem_ instanceof Project) {
		setText(((Project) currentItem_).getName());
	    } else if (currentItem_ instanceof Subproject) {
		setText(((Subproject) currentItem_).getName());
	    } else if (currentItem_ instanceof Task) {
		setText(((Task) currentItem_).getName());
	    }
	}
    }

    /**
     * One shared label renders the rows of all three boxes, showing each item's name. Because the
     * same label is returned for every row, text, colours, font, enabled state and border are set
     * again on each call; for values of another type the previous text remains.
     */
    class MyRenderer extends JLabel implements ListCellRenderer {
	public Component getListCellRendererComponent(
	    JList list,
	    Object value,
	    int index,
	    boolean isSelected,
	    boolean cellHasFocus) {
	    // Opaque so the selection and background colours are actually painted.
	    setOpaque(true);
	    if (value instanceof Project) {
		this.setText(((Project) value).getName());
	    } else if (value instanceof Subproject) {
		this.setText(((Subproject) value).getName());
	    } else if (value instanceof Task) {
		this.setText(((Task) value).getName());
	    }
	    if (isSelected) {
		setBackground(tempList_.getSelectionBackground());
		setForeground(tempList_.getSelectionForeground());
	    } else {
		setBackground(tempList_.getBackground());
		setForeground(tempList_.getForeground());
	    }
	    setEnabled(list.isEnabled());
	    setFont(list.getFont());
	    // Uses the look-and-feel's focus border for the focused row and the empty 1-pixel border
	    // otherwise.
	    setBorder((cellHasFocus) ?
		UIManager.getBorder(
		"List.focusCellHighlightBorder") : noFocusBorder_);
	    return this;
	}
    }
}
