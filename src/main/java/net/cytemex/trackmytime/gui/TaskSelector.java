/*
 * A single modal dialog lists the rows of a SelectTaskModel and records the project, subproject
 * and task of the row the user clicks; RunModel.start reads the task through getTask(). setup()
 * must run once before show() or the dialog-size methods, since they use the dialog, table and
 * scroll pane it builds. show() centres the dialog on a point, keeps it on screen and blocks until
 * a click or a close hides it. Callers can also set or clear the chosen items directly.
 */
package net.cytemex.trackmytime.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

public class TaskSelector
{
    /**
     * Created on the first call to instance().
     */
    private static TaskSelector instance_ = null;

    private JDialog dialog_ = null;
    /**
     * Guards setup(), so later calls with another frame or title are ignored.
     */
    private boolean initialized_ = false;
    private SelectTaskModel sModel_ = null;

    private Project project_ = null;
    private Subproject subproject_ = null;
    private Task task_ = null;

    private JTable table_ = null;
    private JScrollPaneForJTable pane_ = null;
    /**
     * Set by the first show() and never cleared.
     */
    private boolean shown_ = false;
    /**
     * Once setDialogSize has given an explicit size, show() no longer resizes the dialog to fit
     * the table.
     */
    private boolean sizeSet_ = false;

    public static TaskSelector instance()
    {
	if (instance_ == null)
	{
	    instance_ = new TaskSelector();
	}
	return instance_;
    }

    public void setup(Frame componentForFocus, String title)
    {
	if (initialized_ == false)
	{
	    dialog_ = new JDialog(componentForFocus, title, true);
	    // Closing only hides the dialog, so it can be shown again, and the stored selection stays
	    // as it was.
	    dialog_.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	    dialog_.addWindowListener(
		new WindowAdapter()
		{
		    public void windowClosing(WindowEvent e)
		    {
			dialog_.hide();
		    }
		});

	    GridBagLayout g = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    Container contentPane = dialog_.getContentPane();
	    contentPane.setLayout(g);

	    // JTable initialization
	    table_ = new JTable(sModel_);
	    Font font = table_.getFont();
	    // Falls back to size 10 when no font is configured.
	    int fontsize = 10;
	    Object fs = Configuration.instance().get("Font","FONT");
	    if (fs != null)
	    {
		// The configured font gives the size. A row height of font size + 4 leaves room for the
		// larger text.
		fontsize = ((Font)fs).getSize();
	    }
	    table_.setFont(new Font(font.getName(), font.getStyle(),
		fontsize));
	    table_.setRowHeight(fontsize+4);
	    JTableHeader tableHeader = table_.getTableHeader();
	    Font thFont = tableHeader.getFont();
	    tableHeader.setFont(new Font(thFont.getName(), thFont.getStyle(),
		fontsize));
	    OrderTaskSelectorColumns.instance().initialize(tableHeader);
	    tableHeader.addMouseListener(
		OrderTaskSelectorColumns.instance());
	    table_.setRowSelectionAllowed(true);
	    table_.setColumnSelectionAllowed(false);
	    table_.setCellSelectionEnabled(false);
	    table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    MouseAdapter selectListener =
		new MouseAdapter()
		{
		    // A single click on a row stores all three cells of that row. Rows for an empty
		    // subproject or project leave the task, or the task and subproject, null. rowAtPoint
		    // returns -1 below the last row, so those clicks are ignored. Hiding the dialog
		    // returns control to the caller blocked in show().
		    public void mouseReleased(MouseEvent e)
		    {
			int r = table_.rowAtPoint(e.getPoint());
			if (e.getClickCount() == 1 && r != -1)
			{
			    project_ = (Project)sModel_.getValueAt(r, 0);
			    subproject_ = (Subproject)sModel_.getValueAt(r, 1);
			    task_ = (Task)sModel_.getValueAt(r, 2);
			    dialog_.hide();
			}
		    }
		};
	    table_.addMouseListener(selectListener);
	    JPanel pTable = new JPanel(g);
	    pTable.setOpaque(true);
	    pTable.setBackground(Color.white);
	    pane_ = new JScrollPaneForJTable(table_);
	    pane_.setPreferredSizeFromJTable(8);
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.BOTH;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    g.setConstraints(pane_, c);
	    pTable.add(pane_);

	    // The same constraints are reused for the panel in the content pane, so both the scroll
	    // pane and the panel fill the dialog and grow with it.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.BOTH;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    g.setConstraints(pTable, c);
	    contentPane.add(pTable);

	    initialized_ = true;
	    dialog_.pack();
	}
    }

    /**
     * Clears the project list so that the model serves this one project, and drops any earlier
     * subproject and task choice.
     */
    public void setProject(Project p)
    {
	subproject_ = null;
	task_ = null;
	sModel_.setProjectList(null);
	project_ = p;
	sModel_.setProject(p);
    }

    /**
     * Unlike setProject, this keeps the current project, subproject and task choice.
     */
    public void setProjectList(ProjectList p)
    {
	sModel_.setProjectList(p);
    }

    public void show(int x, int y)
    {
	shown_ = true;
	// Clears the selection so an earlier highlight does not show again.
	table_.getSelectionModel().clearSelection();
	if (sizeSet_ == false)
	{
	    pane_.setPreferredSizeFromJTable(4);
	    dialog_.pack();
	}
	Dimension dSize = dialog_.getSize();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Example: point (500, 400), a 300x200 dialog and a 1024x768 screen give (350, 300). With x =
	// 1000, x first becomes 850, which is larger than 1024 - 300 = 724, so it is set to 724.
	x = x - dSize.width/2;
	y = y - dSize.height/2;
	if (x < 0)
	{
	    x = 0;
	}
	else if (x > screenSize.width - dSize.width)
	{
	    x = screenSize.width - dSize.width;
	}
	if (y < 0)
	{
	    y = 0;
	}
	else if (y > screenSize.height - dSize.height)
	{
	    y = screenSize.height - dSize.height;
	}
	dialog_.setLocation(new Point(x, y));
	// The dialog is modal, so this call returns only after a row click or a close hides it.
	dialog_.show();
    }

    public boolean wasShown()
    {
	return shown_;
    }

    public Dimension getDialogSize()
    {
	return dialog_.getSize();
    }

    public void setDialogSize(Dimension d)
    {
	dialog_.setSize(d);
	sizeSet_ = true;
    }

    public ProjectList getProjectList()
    {
	return sModel_.getProjectList();
    }

    public Project getProject()
    {
	return project_;
    }

    public Subproject getSubproject()
    {
	return subproject_;
    }

    public void setSubproject(Subproject s)
    {
	subproject_ = s;
    }

    public Task getTask()
    {
	return task_;
    }

    public void setTask(Task t)
    {
	task_ = t;
    }

    /**
     * Keeps the project and clears only the subproject and task.
     */
    public void deselect()
    {
	subproject_ = null;
	task_ = null;
    }

    private TaskSelector()
    {
	sModel_ = new SelectTaskModel();
	javax.swing.ImageIcon uarw = new ImageIcon(getClass().getResource(
	    "icons/uparrow.gif"));
	OrderTaskSelectorColumns.instance().setUpIcon(uarw);
	javax.swing.ImageIcon darw = new ImageIcon(getClass().getResource(
	    "icons/downarrow.gif"));
	OrderTaskSelectorColumns.instance().setDownIcon(darw);
    }

}
