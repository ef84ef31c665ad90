/*
 * Lets the user choose which additions a Project carries by moving addition names between two
 * lists, then applies the choice to the project when Okay is pressed. showDialog() builds the
 * modal dialog on its first call only. On every call it refills both lists: the left one with the
 * project's current additions, the right one with the configured additions whose names the project
 * lacks. The arrow buttons only move name strings between the two list models, and only the Okay
 * handler changes the project, by matching names. Cancel or closing hides the dialog without
 * changes, and the next showDialog() discards unapplied moves by refilling the lists.
 */
package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayException;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;

public class AddAdditions
{
	/**
	 * The project that the Okay handler changes and that showDialog() reads on every call.
	 */
	private Project _project = null;
	private JDialog _dialog = null;
	private boolean _initialized = false;
	private JList _projectAdditionList = null;
	private JList _otherAdditionList = null;
	private JButton _toProjectButton = null;
	private JButton _fromProjectButton = null;
	/**
	 * Refreshed on each showDialog(); it is used to place the dialog and as the parent for error
	 * messages from Okay.
	 */
	private Frame _frame = null;
	
	public AddAdditions(Project project)
	{
		_project = project;
	} // end constructor()
	
	public void showDialog(Frame frame, String title)
	{
		// Stored before the build check, so positioning and error reports use the frame from the
		// latest call, while the dialog keeps the parent and title from its first build.
		_frame = frame;
		if (!_initialized)
		{
			_dialog = new JDialog(frame, title, true);
			_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			_dialog.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						_dialog.hide();
					} // End windowClosing()
				});
			GridBagLayout gblay = new GridBagLayout();
			GridBagConstraints gbcon = new GridBagConstraints();
			
			Container content = _dialog.getContentPane();
			// The border layout puts the grid of lists in the center and the Okay/Cancel row along
			// the bottom.
			content.setLayout(new BorderLayout());
			JPanel panel = new JPanel(gblay);

			content.add(panel, BorderLayout.CENTER);
			JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
			content.add(buttonPanel, BorderLayout.SOUTH);
			
			JLabel label = new JLabel("Project");
			gbcon.gridx = 0;
			gbcon.gridy = 0;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 0.0;
			gbcon.weighty = 0.0;
			gbcon.anchor = GridBagConstraints.NORTH;
			gblay.setConstraints(label, gbcon);
			panel.add(label);

			DefaultListModel projectListModel = new DefaultListModel();
			_projectAdditionList = new JList(projectListModel);
			// The '>' button can be used only while something in the project list is selected;
			// getSelectedIndex() returns -1 when nothing is selected.
			_projectAdditionList.addListSelectionListener(new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent e)
						{
							if (_projectAdditionList.getSelectedIndex() != -1)
							{
								_fromProjectButton.setEnabled(true);
							} // End if
							else
							{
								_fromProjectButton.setEnabled(false);
							} // End else
						} // End valueChanged()
					});
			JScrollPane scroll = new JScrollPane(_projectAdditionList);
			gbcon.gridx = 0;
			gbcon.gridy = 1;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.BOTH;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.NORTHWEST;
			gblay.setConstraints(scroll, gbcon);
			panel.add(scroll);

			// Holds the two arrow buttons stacked one above the other, in a column between the two
			// lists.
			JPanel transferPanel = new JPanel(new GridLayout(2,1));
			gbcon.gridx = 2;
			gbcon.gridy = 1;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 0.0;
			gbcon.weighty = 0.0;
			gbcon.anchor = GridBagConstraints.CENTER;
			gblay.setConstraints(transferPanel, gbcon);
			panel.add(transferPanel);

			// '<' moves the selected names from the other list into the project list. It starts
			// disabled until the other list's listener sees a selection.
			_toProjectButton = new JButton("<");
			_toProjectButton.setEnabled(false);
			_toProjectButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							Object[] selectedAdditions = _otherAdditionList.getSelectedValues();
							
							DefaultListModel projectAdditionModel = (DefaultListModel)_projectAdditionList.getModel();
							DefaultListModel otherAdditionModel = (DefaultListModel)_otherAdditionList.getModel();
							// Each selected name is appended to the target model and removed from
							// the source, in the order getSelectedValues() returns them.
							for (int i = 0; i < selectedAdditions.length; i++)
							{
								projectAdditionModel.addElement(selectedAdditions[i]);
								otherAdditionModel.removeElement(selectedAdditions[i]);
							} // end for (i)
						} // End actionPerformed()
					});
			transferPanel.add(_toProjectButton);
			
			_fromProjectButton = new JButton(">");
			_fromProjectButton.setEnabled(false);
			_fromProjectButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							Object[] selectedAdditions = _projectAdditionList.getSelectedValues();
							
							DefaultListModel projectAdditionModel = (DefaultListModel)_projectAdditionList.getModel();
							DefaultListModel otherAdditionModel = (DefaultListModel)_otherAdditionList.getModel();
							for (int i = 0; i < selectedAdditions.length; i++)
							{
								projectAdditionModel.removeElement(selectedAdditions[i]);
								otherAdditionModel.addElement(selectedAdditions[i]);
							} // end for (i)
						} // End actionPerformed()
					});
			transferPanel.add(_fromProjectButton);

			label = new JLabel("Other Additions");
			gbcon.gridx = 3;
			gbcon.gridy = 0;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 0.0;
			gbcon.weighty = 0.0;
			gbcon.anchor = GridBagConstraints.NORTH;
			gblay.setConstraints(label, gbcon);
			panel.add(label);

			DefaultListModel otherListModel = new DefaultListModel();
			_otherAdditionList = new JList(otherListModel);
			_otherAdditionList.addListSelectionListener(new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent e)
						{
							if (_otherAdditionList.getSelectedIndex() != -1)
							{
								_toProjectButton.setEnabled(true);
							} // End if
							else
							{
								_toProjectButton.setEnabled(false);
							} // End else
						} // End valueChanged()
					});
			scroll = new JScrollPane(_otherAdditionList);
			gbcon.gridx = 3;
			gbcon.gridy = 1;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.BOTH;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.NORTHWEST;
			gblay.setConstraints(scroll, gbcon);
			panel.add(scroll);

			// REMAINDER makes the separator span every column through the end of its row.
			JSeparator separator = new JSeparator();
			gbcon.gridx = 0;
			gbcon.gridy = 2;
			gbcon.gridwidth = GridBagConstraints.REMAINDER;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.HORIZONTAL;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.WEST;
			gblay.setConstraints(separator, gbcon);
			panel.add(separator);

			JButton button = new JButton("Okay");
			button.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							int j = 0;
							int k = 0;
							// removeAdditions collects the project additions to drop.
							// existingAdditions records the names the project had before any
							// change, and the adding pass below checks against it.
							Vector removeAdditions = new Vector();
							Vector existingAdditions = new Vector();
							
							Object[] projectAdditions = ((DefaultListModel)_projectAdditionList.getModel()).toArray();
							Object[] otherAdditions = ((DefaultListModel)_otherAdditionList.getModel()).toArray();
							// Additions are only gathered during this enumeration and removed
							// after it ends, so the project does not change while it is being
							// walked.
							Enumeration additions = _project.getAdditions();
							while (additions.hasMoreElements())
							{
								IProjectAddition projectAddition = (IProjectAddition)additions.nextElement();
								existingAdditions.add(projectAddition.getAdditionName());
								
								// A project addition is dropped when its name exactly matches any
								// entry now in the other list.
								for (int i = 0; i < otherAdditions.length; i++)
								{
									if (projectAddition.getAdditionName().compareTo(otherAdditions[i].toString()) == 0)
									{
										removeAdditions.add(projectAddition);
									} // end if
								} // end for (i)
							} // end while more additions

							for (int i = 0; i < removeAdditions.size(); i++)
							{
								_project.removeAddition((IProjectAddition)removeAdditions.elementAt(i));
							} // end for (i)

							removeAdditions.removeAllElements();
							IProjectAddition addition = null;
							// A name in the project list that was not among the original names was
							// moved over by the user and needs a new addition object. Example: the
							// project had A and B, and the lists end as project {A, C} and other
							// {B}; B is removed, A is found and skipped, and C is created.
							for (int i = 0; i < projectAdditions.length; i++)
							{
								boolean foundit = false;
								for (int j2 = 0; j2 < existingAdditions.size(); j2++)
								{
									if (projectAdditions[i].toString().compareTo(existingAdditions.elementAt(j2).toString()) == 0)
									{
										foundit = true;
										break;
									} // end if
								} // end for (j2)

								if (foundit == false)
								{
									// Configured additions act as prototypes: each one whose name
									// matches yields a fresh object of its class, built through
									// its no-argument constructor, rather than the configured
									// instance itself.
									Object[] all_additions = ((Collection)Configuration.instance().get("Project Extensions", "ProjectExtension")).toArray();
									for (int k2 = 0; k2 < all_additions.length; k2++)
									{
										addition = (IProjectAddition)all_additions[k2];
										if (projectAdditions[i].toString().compareTo(addition.getAdditionName()) == 0)
										{
											try
											{
												_project.addAddition((IProjectAddition)addition.getClass().newInstance());
											} // end try
											catch (Exception e2)
											{
												e2.printStackTrace();
												DisplayException.instance().displayException(
														_frame,
														e2,
														"Problem creating addition " + addition.getAdditionName());
											} // end catch
										} // end if
									} // end for (k2)
								} // end if
							} // end for (i)
							
							_dialog.hide();
						} // End actionPerformed()
					});
			buttonPanel.add(button);
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent event)
						{
							_dialog.hide();
						} // end actionPerformed()
					});
			buttonPanel.add(cancelButton);
			
			// Packed once, at build time; nothing here packs again, so the dialog keeps that size
			// when the lists later get longer.
			_dialog.pack();
			_initialized = true;
		} // End if

		// This refill runs on every call, after the build, so the lists match the project's
		// current additions even when the dialog has been used before.
		DefaultListModel projectListModel = (DefaultListModel)_projectAdditionList.getModel();
		projectListModel.removeAllElements();
		
		Enumeration additions = _project.getAdditions();
		while(additions.hasMoreElements())
		{
			IProjectAddition addition = (IProjectAddition)additions.nextElement();
			projectListModel.addElement(addition.getAdditionName());
		} // end while (additions.hasMoreElements())
		
		DefaultListModel otherListModel = (DefaultListModel)_otherAdditionList.getModel();
		otherListModel.removeAllElements();
		
		// Every element of the configured collection is cast to IProjectAddition below, so any
		// other kind of element throws ClassCastException.
		Collection otherAdditions = (Collection)Configuration.instance().get("Project Extensions", "ProjectExtension");
		Iterator iter = otherAdditions.iterator();
		while (iter.hasNext())
		{
			IProjectAddition addition = (IProjectAddition)iter.next();
			String name = addition.getAdditionName();

			// The project's additions are enumerated afresh for each configured entry; a name
			// match keeps that entry out of the other list.
			boolean foundit = false;
			additions = _project.getAdditions();
			while(additions.hasMoreElements())
			{
				IProjectAddition projectAddition = (IProjectAddition)additions.nextElement();
				if (name.compareTo(projectAddition.getAdditionName()) == 0)
				{
					foundit = true;
					break;
				} // end if
			} // end while (additions.hasMoreElements())

			if (!foundit)
			{
				otherListModel.addElement(name);
			} // end if
		} // End while (has more elements)

		// The dialog's center is aimed at the frame's top-left corner and then clamped to the
		// screen. For a 400x300 dialog over a frame at (100, 100), the corner starts at (-100,
		// -50) and is raised to (0, 0).
		Dimension dialogSize = _dialog.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point frameLocation = _frame.getLocation();

		int locx = frameLocation.x - (dialogSize.width / 2);
		int locy = frameLocation.y - (dialogSize.height / 2);

		if (locx < 0)
		{
			locx = 0;
		} // End if
		else if (locx > (screenSize.width - dialogSize.width))
		{
			locx = screenSize.width - dialogSize.width;
		} // End else if

		if (locy < 0)
		{
			locy = 0;
		} // End if
		else if (locy > (screenSize.height - dialogSize.height))
		{
			locy = screenSize.height - dialogSize.height;
		} // End else if

		_dialog.setLocation(new Point(locx, locy));
		// The dialog is modal, so this call returns only after Okay, Cancel or closing hides it.
		_dialog.show();
	} // end showDialog()
} // end class
