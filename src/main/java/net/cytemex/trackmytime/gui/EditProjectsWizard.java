/*
 * Runs a four-page Swing wizard for editing the shared project list: pick or name a project, then
 * a subproject, then add or remove tasks, then choose and edit the project's additions. The
 * singleton outer object holds the frame, title, run model, project list and a dirty flag that the
 * pages set whenever they change the data. Each page builds its successor in its constructor, so
 * show() creates the whole chain at once. Each getNext passes the chosen project or subproject
 * forward through a setter before returning the next page. A shared listener class keeps the text
 * field, list selection, Remove/Add buttons and the Next state in step on the first three pages.
 */
package net.cytemex.trackmytime.gui;

import jas.util.Finishable;
import jas.util.HasNextPages;
import jas.util.JASWizard;
import jas.util.JASWizardPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.cytemex.swing.RLHWizardPage;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 * setup should run before show because every page constructor builds its caption from title_;
 * without it the caption begins with the text "null" from string concatenation.
 */
public class EditProjectsWizard {
	/**
	 * Created by instance() on its first call and then reused for every later call.
	 */
	private static EditProjectsWizard instance_ = null;
	private ProjectList projectList_ = null;
	private boolean shown_ = false;
	private JFrame frame_ = null;
	private String title_ = null;
	/**
	 * Set by the pages on any add, remove or finish, and by isDirty once an addition reports a
	 * change; it returns to false only through setDirty(false).
	 */
	private boolean dirty_ = false;
	private RunModel runModel_ = null;
	
	/**
	 * Assigned by both the additions page and the task page; because _SelectTask's constructor
	 * builds _SelectAdditions before running its own _init, the field ends up holding the Add Task
	 * button.
	 */
	private JButton _addButton = null;
	
	public static EditProjectsWizard instance() {
		if(instance_ == null)
			instance_ = new EditProjectsWizard();
		
		return instance_;
	}
	
	public void setup(JFrame frame, String title)
	{
		frame_ = frame;
		title_ = title;
	}
	
	public void setRunModel(RunModel model)
	{
		runModel_ = model;
	}
	
	public RunModel getRunModel()
	{
		return runModel_;
	}
	
	public void setProjectList(ProjectList list)
	{
		projectList_ = list;
	}
	
	public ProjectList getProjectList()
	{
		return projectList_;
	}

	public boolean wasShown()
	{
		return shown_;
	}
	
	public Dimension getDialogSize()
	{
		return null;
	}
	
	public void setDialogSize(Dimension dSize)
	{
	}
	
	/**
	 * x and y are not used; constructing the first page builds all four pages before the wizard is
	 * created.
	 */
	public void show(int x, int y)
	{
		String dialogCaption = title_ + " Edit Project Information";
		
		_SelectProject page1 = new _SelectProject();
		
		// JASWizard receives only the first page; later pages are reached through each page's
		// getNext.
		new JASWizard(frame_, dialogCaption, page1);
		
		shown_ = true;
	}
	
	/**
	 * Scans each project's additions and stops the inner scan at the first one whose isDirty is
	 * true; the outer loop keeps going but cannot change the result. Once found, dirty_ latches
	 * true, so later calls skip the scan until setDirty(false).
	 */
	public boolean isDirty()
	{
		if(!dirty_ && projectList_ != null)
		{
			Enumeration enumer1 = projectList_.elements();
			
			while(enumer1.hasMoreElements())
			{
				Project project = (Project)enumer1.nextElement();
				Enumeration enumer2 = project.getAdditions();
				
				while(enumer2.hasMoreElements())
					if(((IProjectAddition)enumer2.nextElement()).isDirty())
					{
						dirty_ = true;
						break;
					}
			}
		}
		
		return dirty_;
	}
	
	public void setDirty(boolean dirty)
	{
		dirty_ = dirty;
	}
	
	/**
	 * First page: choose an existing project from a sorted list or type a new name; Next is
	 * allowed once either is present.
	 */
	private class _SelectProject extends RLHWizardPage implements HasNextPages, LocalWizardPage
	{
		private JTextField _newProjectArea = null;
		private JList _currentProjectList = null;
		JButton _remove = null;
		
		private _SelectSubproject _next = null;
		/**
		 * Next state returned by getNextEnabled; after each change doEnableNow is called so the
		 * base page re-applies it.
		 */
		private boolean _enabled = false;
		
		public _SelectProject()
		{
			super(EditProjectsWizard.this.title_ + " Edit Project Information", ApplicationIcons.instance().getImageIcon("PROJECT WIZ"), "Select a project to edit or enter a new project name");
			// Building _SelectSubproject here chains construction: it builds _SelectTask, which
			// builds _SelectAdditions, so the whole wizard exists before the first page is shown.
			_next = new _SelectSubproject();
			_init();
		}
		
		public JASWizardPage getNext()
		{
			Project p = null;
			String s = _newProjectArea.getText();
			
			// A non-empty text field takes precedence over the list; _MyListeners clears the list
			// selection when text is typed and clears the text when a row is picked, so normally
			// only one of them is set.
			if(s.length() <= 0)
			{
				String selected = _currentProjectList.getSelectedValue().toString();
				
				// The update step resets p to null after each non-matching project, while break
				// skips that step, so p ends as the match or null. Example: list Alpha, Beta with
				// Beta selected: Alpha is reset to null, Beta breaks out and is kept.
				for(Enumeration e = EditProjectsWizard.this.projectList_.elements(); e.hasMoreElements(); p = null)
				{
					p = (Project)e.nextElement();
					
					if(p != null && p.getName().compareTo(selected) == 0)
						break;
				}
			}else
			{	// it's new; create it
				// The new project is not put into projectList_ here; _SelectAdditions.onFinish
				// adds it only when no project of the same name is already listed.
				p = new Project();
				
				p.setName(s);
			}
			
			_next.setProject(p);
			
			return _next;
		}
		
		public JASWizardPage[] getNextWizardPages()
		{
			JASWizardPage[] pages = new JASWizardPage[1];
			pages[0] = _next;
			return pages;
		}
		
		public boolean getNextEnabled()
		{
			return _enabled;
		}
		
		public void setNextEnabled(boolean state)
		{
			_enabled = state;
		}
		
		/**
		 * Exposes the base page's doEnable so _MyListeners can refresh the Next state right after
		 * setNextEnabled.
		 */
		public void doEnableNow()
		{
			super.doEnable();
		}
		
		private void _init()
		{
			// The page's own layout is cast to GridBagLayout and reused for the inner panel; any
			// other layout type would throw ClassCastException here.
			GridBagLayout gb = (GridBagLayout)getLayout();
			GridBagConstraints gc = new GridBagConstraints();
			
			JPanel panel = getPanel();
			
			panel.setLayout(gb);
			
			// create the text message
			JLabel lab = new JLabel("Enter a new project name: ");
			// Rows 0 to 3 stack label, text field, label and list in column 0; the Remove button
			// goes in column 1 beside the list.
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab, gc);
			panel.add(lab);

			// create the text entry field
			_newProjectArea = new JTextField();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gb.setConstraints(_newProjectArea, gc);
			panel.add(_newProjectArea);
			
			// create another text message
			JLabel lab2 = new JLabel("Select a project from the list:");
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab2, gc);
			panel.add(lab2);
			
			// create the list of items
			DefaultListModel dlm = new DefaultListModel();
			_currentProjectList = new JList(dlm);
			// Filled immediately, so the list shows projectList_ as it is when the page is built;
			// it is refreshed again only after a removal.
			_updateProjectList();
			JScrollPane css = new JScrollPane(_currentProjectList);
			gc.gridx = 0;
			gc.gridy = 3;
			// The list spans two rows; gridheight is reset to 1 further down for the Remove
			// button, which sits at row 3 with NORTHWEST so it lines up with the list's top.
			gc.gridheight = 2;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(css, gc);
			panel.add(css);
			
			// add the 'remove button'
			_remove = new JButton("Remove");
			// _MyListeners enables Remove only while a row is selected, so getSelectedValue names
			// a project shown in the list.
			_remove.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					String selected = _currentProjectList.getSelectedValue().toString();
					Project p;

					if((p = _findProject(selected)) != null)
					{
						// stop the run if one of the tasks being removed is running
						boolean done = false;
						
						// The nested scan ends at the first running task in any subproject, so at
						// most one stop and one deselect happen however many tasks are running.
						for(Enumeration enumer1 = p.getSubprojects(); enumer1.hasMoreElements() && !done;)
							for(Enumeration enumer2 = ((Subproject)enumer1.nextElement()).getTasks(); enumer2.hasMoreElements() && !done;)
								if(((Task)enumer2.nextElement()).isRunning() )
								{
									done = true;
									// stop the running model
									EditProjectsWizard.this.runModel_.stop();
									// deselect the tasks in the task selector panel
									TaskSelector.instance().deselect();
								}
						
						// The project leaves the shared list at once, not at finish, and the dirty
						// flag records that the list changed.
						EditProjectsWizard.this.projectList_.remove(p);
						EditProjectsWizard.this.setDirty(true);
						_updateProjectList();
					}
				}
			});
			// Starts disabled because no row is selected yet.
			_remove.setEnabled(false);
			
			gc.gridx = 1;
			gc.gridy = 3;
			gc.gridheight = 1;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_remove, gc);
			panel.add(_remove);
			
			// add the listeners
			_MyListeners ml = new _MyListeners(this, _newProjectArea, _currentProjectList, _remove);
			_currentProjectList.addListSelectionListener(ml);
			_newProjectArea.getDocument().addDocumentListener(ml);
		}
		
		/**
		 * Exact, case-sensitive name match; returns the first project found or null.
		 */
		private Project _findProject(String name)
		{
			Project p = null;
			
			for(Enumeration enumer = EditProjectsWizard.this.projectList_.elements(); enumer.hasMoreElements();)
			{
				p = (Project)enumer.nextElement();
				
				if(p.getName().compareTo(name) == 0)
					break;
				else
					p = null;
			}
				
			return p;
		}
		
		/**
		 * Rebuilds the model from scratch on each call: collect names, then sort with Arrays.sort
		 * in String natural order, which is case-sensitive, so "Zeta" sorts before "alpha".
		 * Projects sharing a name each get their own row.
		 */
		private void _updateProjectList()
		{
			if(EditProjectsWizard.this.projectList_ == null)
				// bail if there are no projects yet
				return;
			
			// first clear out the list box
			DefaultListModel dlm = (DefaultListModel)_currentProjectList.getModel();
			
			dlm.removeAllElements();
			
			// go through the tree and create a list of the projects; then
			// we'll sort the list and add them to the model, which will
			// add them to my list
			Vector v = new Vector(); // contains projects
			Enumeration e = EditProjectsWizard.this.projectList_.elements();
			
			while(e.hasMoreElements())
			{
				Object o = e.nextElement();
				
				v.addElement(((Project)o).getName());
			}
			
			String[] strings = new String[v.size()];
			
			// fill the array of the Strings that I just created
			for(int i = 0; i < strings.length; i++)
				strings[i] = v.elementAt(i).toString();
			
			// sort the array
			Arrays.sort(strings);
			
			// fill the list box
			for(int i = 0; i < strings.length; i++)
				dlm.addElement(strings[i]);
		}
	}
	
	/**
	 * Second page: same pattern as the project page, applied to the subprojects of the project
	 * passed in through setProject.
	 */
	private class _SelectSubproject extends RLHWizardPage implements HasNextPages, LocalWizardPage
	{
		private _SelectTask _next = null;
		private JTextField _newSubprojectArea = null;
		private JList _currentSubprojectList = null;
		private JButton _remove = null;
		
		/**
		 * Set by setProject before the page is shown; until then the list stays empty because
		 * _updateSubprojectList returns early on null.
		 */
		private Project _project = null;
		
		private boolean _enabled = false;
		
		public _SelectSubproject()
		{
			super(EditProjectsWizard.this.title_ + " Edit Project Information", ApplicationIcons.instance().getImageIcon("PROJECT WIZ"), "Select a subproject or enter a new subproject name");
			_next = new _SelectTask();
			_init();
		}
		
		public JASWizardPage getNext()
		{
			Subproject s = null;
			String sp = _newSubprojectArea.getText();
			
			if(sp.length() <= 0)
			{
				String selected = _currentSubprojectList.getSelectedValue().toString();
			
				// it's an existing one then
				for(Enumeration e = _project.getSubprojects(); e.hasMoreElements();)
				{
					// s is nulled on every mismatch and kept on break, so it ends as the matching
					// subproject or null.
					s = (Subproject)e.nextElement();
					
					if(s != null)
						if(s.getName().compareTo(selected) == 0)
							break;
						else
							s = null;
				}
			}else
			{	// nope, it's new; create and add it
				// New subprojects are attached to _project at once, whereas a new project waits
				// for onFinish before joining the list.
				s = new Subproject();
				
				s.setName(sp);
				
				_project.addSubproject(s);
			}
			
			_next.setProjectAndSubproject(_project, s);
			
			return _next;
		}
		
		public JASWizardPage[] getNextWizardPages()
		{
			JASWizardPage[] pages = new JASWizardPage[1];
			pages[0] = _next;
			return pages;
		}
		
		/**
		 * Called by the project page's getNext; it refreshes the list and names the project in the
		 * second label, reading its name, so p must be non-null here.
		 */
		public void setProject(Project p)
		{
			_project = p;
			_updateSubprojectList();
			String secondLabel = "Select a subproject or enter a new subproject name for project " + _project.getName();
			setSecondLabel(secondLabel);
		}
		
		public Project getProject()
		{
			return _project;
		}
		
		public boolean getNextEnabled()
		{
			return _enabled;
		}
		
		public void setNextEnabled(boolean state)
		{
			_enabled = state;
		}
		
		public void doEnableNow()
		{
			super.doEnable();
		}
		
		private void _init()
		{
			GridBagLayout gb = (GridBagLayout)getLayout();
			GridBagConstraints gc = new GridBagConstraints();
			
			JPanel panel = getPanel();
			
			panel.setLayout(gb);
			
			// create the text message
			JLabel lab = new JLabel("Enter a new subproject name: ");
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab, gc);
			panel.add(lab);

			// create the text entry field
			_newSubprojectArea = new JTextField();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gb.setConstraints(_newSubprojectArea, gc);
			panel.add(_newSubprojectArea);
			
			// create the text
			JLabel lab2 = new JLabel("Select a subproject from the list:");
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab2, gc);
			panel.add(lab2);
			
			// create the list of items
			DefaultListModel dlm = new DefaultListModel();
			_currentSubprojectList = new JList(dlm);
			JScrollPane css = new JScrollPane(_currentSubprojectList);
			gc.gridx = 0;
			gc.gridy = 3;
			gc.gridheight = 2;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.ipadx = 5;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(css, gc);
			panel.add(css);
			
			// add the 'remove button'
			_remove = new JButton("Remove");
			_remove.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					String selected = _currentSubprojectList.getSelectedValue().toString();
					Subproject s;

					if((s = _findSubproject(selected)) != null)
					{
						// stop the run if one of the tasks being removed is running
						boolean done = false;
						
						// Only this subproject's tasks are checked; the first running one stops
						// the run model and clears the task selector's selection.
						for(Enumeration enumer = s.getTasks(); enumer.hasMoreElements() && !done;)
							if(((Task)enumer.nextElement()).isRunning())
							{
								done = true;
								// stop the running model
								EditProjectsWizard.this.runModel_.stop();
								// deselect the tasks in the task selector panel
								TaskSelector.instance().deselect();
							}
						
						// Removal, dirty flag and list refresh happen in that order so the list
						// never shows the removed subproject.
						_project.removeSubproject(s);
						EditProjectsWizard.this.setDirty(true);
						_updateSubprojectList();
					}
				}
			});
			_remove.setEnabled(false);
			
			gc.gridx = 1;
			gc.gridy = 3;
			gc.gridheight = 1;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_remove, gc);
			panel.add(_remove);
			
			// add the listeners
			_MyListeners ml = new _MyListeners(this, _newSubprojectArea, _currentSubprojectList, _remove);
			_currentSubprojectList.addListSelectionListener(ml);
			_newSubprojectArea.getDocument().addDocumentListener(ml);			
		}
		
		private Subproject _findSubproject(String name)
		{
			Subproject s = null;
			
			for(Enumeration enumer = _project.getSubprojects(); enumer.hasMoreElements();)
			{
				s = (Subproject)enumer.nextElement();
				
				if(s.getName().compareTo(name) == 0)
					break;
				else
					s = null;
			}
			
			return s;
		}
		
		private void _updateSubprojectList()
		{
			// Guards against use before setProject has supplied a project.
			if(_project == null)
				// project can't be null for this to work at all!
				return;
			
			// first clear out the list box
			DefaultListModel dlm = (DefaultListModel)_currentSubprojectList.getModel();
			
			dlm.removeAllElements();
			
			// go through the tree and create a list of the subprojects; then
			// we'll sort the list and add them to the model, which will
			// add them to my list
			Vector v = new Vector(); // contains subprojects
			Enumeration e = _project.getSubprojects();
			
			while(e.hasMoreElements())
			{
				v.addElement(((Subproject)e.nextElement()).getName());
			}
			
			String[] strings = new String[v.size()];

			// fill the array of the Strings that I just created
			for(int i = 0; i < strings.length; i++)
				strings[i] = v.elementAt(i).toString();
			
			// sort the array
			Arrays.sort(strings);
			
			// fill the list box
			for(int i = 0; i < strings.length; i++)
				dlm.addElement(strings[i]);
		}
	}
	
	/**
	 * Third page: lists the chosen subproject's tasks and lets the user add or remove tasks
	 * directly; Next depends on whether the subproject has any task.
	 */
	private class _SelectTask extends RLHWizardPage implements HasNextPages, LocalWizardPage
	{
		private _SelectAdditions _next = null;
		private JTextField _newTaskArea = null;
		private JList _currentTaskList = null;
		private JButton _remove = null;
		private Project _project = null;
		private Subproject _subproject = null;
		private boolean _enabled = false;
		
		public _SelectTask()
		{
			super(EditProjectsWizard.this.title_ + " Edit Project Information", ApplicationIcons.instance().getImageIcon("PROJECT WIZ"), "Enter a new task name");
			_next = new _SelectAdditions();
			_init();
		}
		
		/**
		 * Called by the subproject page's getNext. Example: a freshly created subproject has no
		 * tasks, so Next is disabled and the label says a task must be entered; an existing one
		 * with tasks enables Next right away.
		 */
		public void setProjectAndSubproject(Project p, Subproject s)
		{
			_project = p;
			_subproject = s;
			String secondLabel = null;
			
			// The refresh fires list data events that already set Next from the model size; the
			// branch below then sets it again from the subproject directly.
			_updateTaskList();
			if(_subproject.getTasks().hasMoreElements())
			{
				// if there is at least one task in the subproject then
				// set next to true
				setNextEnabled(true);
				doEnableNow();
				secondLabel = "You may enter a new task as a child for subproject " + _subproject.getName() + " or continue to the next page";
			}else
			{
				setNextEnabled(false);
				doEnableNow();
				secondLabel = "You must enter a new task as a child for subproject " + _subproject.getName() + " to continue";
			}
			
			setSecondLabel(secondLabel);
		}
		
		public boolean getNextEnabled()
		{
			return _enabled;
		}
		
		public void setNextEnabled(boolean state)
		{
			_enabled = state;
		}
		
		public void doEnableNow()
		{
			super.doEnable();
		}
		
		/**
		 * Only the project is passed on, because additions belong to the project, not to the
		 * subproject.
		 */
		public JASWizardPage getNext()
		{
			_next.setProject(_project);
			return _next;
		}
		
		public JASWizardPage[] getNextWizardPages()
		{
			JASWizardPage[] pages = new JASWizardPage[1];
			pages[0] = _next;
			return pages;
		}
		
		/**
		 * Same clear, collect, sort and refill steps as the project list, over the tasks of
		 * _subproject.
		 */
		private void _updateTaskList()
		{
			// first clear out the list box
			DefaultListModel dlm = (DefaultListModel)_currentTaskList.getModel();
			
			dlm.removeAllElements();
			
			// go through the tree and create a list of the tasks; then
			// we'll sort the list and add them to the model, which will
			// add them to my list
			Vector v = new Vector(); // contains tasks
			Enumeration e = _subproject.getTasks();
			
			while(e.hasMoreElements())
			{
				v.addElement(((Task)e.nextElement()).getName());
			}
			
			String[] strings = new String[v.size()];

			// fill the array of the Strings that I just created
			for(int i = 0; i < strings.length; i++)
				strings[i] = v.elementAt(i).toString();
			
			// sort the array
			Arrays.sort(strings);
			
			// fill the list box
			for(int i = 0; i < strings.length; i++)
				dlm.addElement(strings[i]);
		}

		private void _init()
		{
			GridBagLayout gb = (GridBagLayout)getLayout();
			GridBagConstraints gc = new GridBagConstraints();
			
			JPanel panel = getPanel();
			
			panel.setLayout(gb);
						
			// create the text message
			JLabel lab = new JLabel("Enter a new task name: ");
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab, gc);
			panel.add(lab);

			// create the text entry field
			_newTaskArea = new JTextField();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1.0;
			gc.weighty = 0.0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gb.setConstraints(_newTaskArea, gc);
			panel.add(_newTaskArea);
			
			// _MyListeners enables this button only while the text field holds text.
			_addButton = new JButton("Add Task");
			_addButton.setEnabled(false);
			_addButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// The typed text stays in the field after adding and no existing name is
					// checked, so clicking twice adds two tasks of that name.
					String name = _newTaskArea.getText();
					Task t = new Task();
					t.setName(name);
					_subproject.addTask(t);
					EditProjectsWizard.this.setDirty(true);
					_updateTaskList();
				}				
			});
			gc.gridx = 1;
			gc.gridy = 1;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_addButton, gc);
			panel.add(_addButton);
			
			// create the text message
			JLabel lab2 = new JLabel("Current tasks:");
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(lab2, gc);
			panel.add(lab2);
			
			// create the current tasks
			DefaultListModel dlm = new DefaultListModel();
			_currentTaskList = new JList(dlm);
			// Every list data event toggles Next; additions and removals go through
			// removeAllElements/addElement in _updateTaskList, which fire interval events, so those
			// are handled the same way as contentsChanged.
			dlm.addListDataListener(new ListDataListener(){
				public void contentsChanged(ListDataEvent lde)
				{
					if(_currentTaskList.getModel().getSize() > 0)
					{
						setNextEnabled(true);
						doEnableNow();
					}else
					{
						setNextEnabled(false);
						doEnableNow();
					}
				}
				
				public void intervalAdded(ListDataEvent lde)
				{
					contentsChanged(lde);
				}
				
				public void intervalRemoved(ListDataEvent lde)
				{
					contentsChanged(lde);
				}
			});
			JScrollPane cts = new JScrollPane(_currentTaskList);
			gc.gridx = 0;
			gc.gridy = 3;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(cts, gc);
			panel.add(cts);
			
			// add the 'remove button'
			_remove = new JButton("Remove");
			// _findTask also stops the run model when the matched task is running, so removal and
			// stopping happen in one step.
			_remove.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// remove the selected task
					String selected = _currentTaskList.getSelectedValue().toString();
					Task t = _findTask(selected);
					_subproject.removeTask(t);
					
					EditProjectsWizard.this.setDirty(true);
					_updateTaskList();
				}
			});
			_remove.setEnabled(false);
			gc.gridx = 1;
			gc.gridy = 3;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_remove, gc);
			panel.add(_remove);
			
			// add the listeners
			_MyListeners ml = new _MyListeners(this, _newTaskArea, _currentTaskList, _remove, _addButton);
			_currentTaskList.addListSelectionListener(ml);
			_newTaskArea.getDocument().addDocumentListener(ml);
		}
		
		/**
		 * Scans all tasks without breaking, so with duplicate names the last match is returned and
		 * every running match triggers a stop and deselect; returns null when none matches.
		 */
		private Task _findTask(String name)
		{
			Task t = null;
			
			for(Enumeration enumer = _subproject.getTasks(); enumer.hasMoreElements();)
			{
				Task found = (Task)enumer.nextElement();
				
				if(found.getName().compareTo(name) == 0)
				{
					t = found;
					
					if(t.isRunning())
					{
						EditProjectsWizard.this.runModel_.stop();
						TaskSelector.instance().deselect();
					}
				}
			}
			
			return t;
		}
	}
	
	/**
	 * Last page: lists the project's additions by name, shows the selected addition's panel below,
	 * and on finish commits the project.
	 */
	private class _SelectAdditions extends RLHWizardPage implements Finishable
	{
		private Project _project = null;
		/**
		 * The addition whose panel is currently shown; it is closed before another is shown and
		 * again in onFinish.
		 */
		private IProjectAddition _addition = null;
		private JList _currentAdditionsList = null;
		private JScrollPane _additionScrollPane = null;
		
		private JLabel _label = null;
		
		public _SelectAdditions()
		{
			super(EditProjectsWizard.this.title_ + " Edit Project Information", ApplicationIcons.instance().getImageIcon("PROJECT WIZ"), "Select any additions you'd like for this project");
			_init();
		}
		
		public JPanel getPanel()
		{
			return super.getPanel();
		}
		
		public void onFinish()
		{
			// close the open addition
			if(_addition != null)
				_addition.close();
			
			// see if it's new
			boolean isNew = true;
			// A project counts as already present when any listed project has the same name.
			// Example: typing Alpha on the first page while Alpha exists builds a separate Project
			// object; here the names match, so that object is not added and the edits made to it
			// stay off the list.
			String thisProjectName = _project.getName();
			
			for(Enumeration enumer = EditProjectsWizard.this.projectList_.elements(); enumer.hasMoreElements();)
			{
				String nextProjectName = ((Project)enumer.nextElement()).getName();
				
				// if the compare succeeds, then the project is already
				// in the list
				if(nextProjectName.compareTo(thisProjectName) == 0)
				{
					isNew = false;
					break;
				}
			}
			
			if(isNew)
				EditProjectsWizard.this.projectList_.add(_project);
			
			// Set even when nothing was added, since subprojects, tasks or additions of an
			// existing project may have changed.
			EditProjectsWizard.this.setDirty(true);
			
			dispose();
		}
		
		/**
		 * Called from the task page's getNext; updates the label and rebuilds the additions list
		 * for p.
		 */
		public void setProject(Project p)
		{
			_project = p;
			String secondLabel = "Select an addition to edit or change additions for " + _project.getName();
			_label.setText(secondLabel);
			_updateList();
		}
		
		private void _init()
		{
			GridBagLayout gb = (GridBagLayout)getLayout();
			GridBagConstraints gc = new GridBagConstraints();
			
			JPanel panel = getPanel();
			
			panel.setLayout(gb);
						
			// create the text message
			_label = new JLabel("Select an addition to edit or change additions");
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.gridwidth = 1;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_label, gc);
			panel.add(_label);
			
			DefaultListModel dlm = new DefaultListModel();
			_currentAdditionsList = new JList(dlm);
			_currentAdditionsList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e)
				{
					// Items are the addition names placed by _updateList, so the String cast
					// holds; null means the selection was cleared, for example when the model is
					// emptied.
					String selected = (String)_currentAdditionsList.getSelectedValue();
					
					if(selected != null)
					{
						boolean done = false;
						
						IProjectAddition projectAddition = null;
						
						// find the corresponding IProjectAddition
						for(Enumeration enumer = _project.getAdditions(); enumer.hasMoreElements() && !done;)
						{
							IProjectAddition candidate = (IProjectAddition)enumer.nextElement();

							if(selected.compareTo(candidate.getAdditionName()) == 0)
							{
								projectAddition = candidate;
								done = true;
							}
						}
						
						// If no addition carries that name the currently shown panel stays in
						// place.
						if(projectAddition == null)
							return;
						
						// close the current project addition panel
						if(_addition != null)
							_addition.close();
						
						// set the new addition
						_addition = projectAddition;
						
						// get the panel
						JPanel panel = _addition.getAdditionPanel();
						// The panel is swapped into the viewport, then both are validated so the
						// new component is laid out at once.
						_additionScrollPane.setViewportView(panel);
						panel.setVisible(true);
						panel.validate();
						_additionScrollPane.validate();
					}
				}
			});
			JScrollPane cal = new JScrollPane(_currentAdditionsList);
			gc.gridx = 0;
			gc.gridy = 1;
			gc.gridwidth = 1;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(cal, gc);
			panel.add(cal);
			
			_addButton = new JButton("Change Additions...");
			// The dialog receives the project so it can change its additions; the list is rebuilt
			// as soon as showDialog returns.
			_addButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// pop up the add additions dialog, from which a user can
					// add to or subtract from the existing number of additions
					new AddAdditions(_project).showDialog(EditProjectsWizard.this.frame_, "Change additions for " + _project.getName());
					
					// modify the current view
					_updateList();
				}
			});
			gc.gridx = 1;
			gc.gridy = 1;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gb.setConstraints(_addButton, gc);
			panel.add(_addButton);
			
			// set up the scroll pane
			_additionScrollPane = new JScrollPane();
			gc.gridx = 0;
			gc.gridy = 2;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			// gridwidth 2 lets the panel area span below both the list and the button.
			gc.gridwidth = 2;
			gc.ipadx = 0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(_additionScrollPane, gc);
			panel.add(_additionScrollPane);
		}
		
		/**
		 * Names are listed in the order getAdditions yields them, without sorting, unlike the
		 * other pages.
		 */
		private void _updateList()
		{
			DefaultListModel dlm = (DefaultListModel)_currentAdditionsList.getModel();
			
			dlm.removeAllElements();
			
			// get all the additions
			for(Enumeration enumer = _project.getAdditions(); enumer.hasMoreElements();)
			{
				IProjectAddition addition = (IProjectAddition)enumer.nextElement();
				
				dlm.addElement(addition.getAdditionName());
			}
		}
	}
	
	/**
	 * Keeps text field, list selection, Remove, optional Add and the page's Next state in step.
	 * Non-optional mode (project and subproject pages) treats typed text and selection as
	 * exclusive; optional mode (task page) drives Add from the text and Remove from the selection.
	 */
	private class _MyListeners implements ListSelectionListener, DocumentListener
	{
		private JTextField _field = null;
		private JList _list = null;
		private JButton _remove = null;
		private JButton _add = null;
		private LocalWizardPage _page = null;
		private boolean _optional = false;
		
		public _MyListeners(LocalWizardPage page, JTextField textfield, JList list, JButton remover)
		{
			_field = textfield;
			_list = list;
			_page = page;
			_remove = remover;
			_optional = false;
		}
		
		public _MyListeners(LocalWizardPage page, JTextField textfield, JList list, JButton remover, JButton adder)
		{
			_field = textfield;
			_list = list;
			_page = page;
			_remove = remover;
			_add = adder;
			_optional = true;
		}
		
		/**
		 * All three document events route to _textChanged, so inserts, removals and attribute
		 * changes are handled alike.
		 */
		public void changedUpdate(DocumentEvent dv)
		{
			_textChanged();
		}
		
		public void insertUpdate(DocumentEvent dv)
		{
			_textChanged();
		}
		
		public void removeUpdate(DocumentEvent dv)
		{
			_textChanged();
		}
		
		private void _textChanged()
		{
			String s = _field.getText();
			// isSelected is true when nothing is selected, because it holds isSelectionEmpty.
			boolean isSelected = _list.isSelectionEmpty();
			
			if(_optional)
			{
				if(s.length() > 0)
					_add.setEnabled(true);	
				else
					_add.setEnabled(false);
				
				if(!isSelected)
					_remove.setEnabled(true);
				else
					_remove.setEnabled(false);
			}else
			{
				// Example, non-optional: a row is selected and the user types a letter; the
				// selection is cleared, Remove is disabled and Next stays on since the text can
				// serve as a new name. Clearing the selection fires valueChanged, which sees text
				// and leaves Next on.
				if(s.length() > 0)
				{	// something has been entered, so it is possible to add it
					// to the list
					if(!isSelected)
					{	// unselect the list
						_list.clearSelection();
						_remove.setEnabled(false);
					}
					
					_page.setNextEnabled(true);
					_page.doEnableNow();
				}else
				{
					// With empty text but a row still selected nothing changes, so Next remains on
					// for the selected item.
					if(isSelected)
					{	// nothing in the text field, and nothing is
						// selected either
						_page.setNextEnabled(false);
						_page.doEnableNow();
						_remove.setEnabled(false);
					}
				}
			}
		}
		
		public void valueChanged(ListSelectionEvent lse)
		{
			String s = _field.getText();
			boolean isSelected = _list.isSelectionEmpty();
			
			// In optional mode every selection change enables Next, even when the selection is
			// cleared; the list data listener resets it on the next model change.
			if(_optional)
			{
				if(isSelected)
					_remove.setEnabled(false);
				else
					_remove.setEnabled(true);
				
				_page.setNextEnabled(true);
				_page.doEnableNow();
			}else
			
				if(isSelected)
				{
					_remove.setEnabled(false);
					if(s.length() <= 0)
					{
						_page.setNextEnabled(false);
						_page.doEnableNow();
					}
				}else
				{
					_remove.setEnabled(true);
					// Picking a row wipes typed text so getNext uses the selection; that removal
					// fires removeUpdate, which, with a row selected and empty text, changes
					// nothing.
					if(s.length() > 0)
						_field.setText("");
					_page.setNextEnabled(true);
					_page.doEnableNow();
				}
		}
	}
}
