/*
 * One-row, five-column model for the totals strip beneath the project table. Column 0 holds the
 * label "Total", and column 4 holds every project's time summed afresh on each read; the other
 * cells are null.
 */
package net.cytemex.trackmytime.gui.projectview;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

class TotalsTableModel
extends AbstractTableModel
{

    private static final int      TOTAL_ROWS_    = 1;
    private static final int      TOTAL_COLUMNS_ = 5;
    private static final String   TOTAL_         = "Total";

    private ProjectList  projectList_ = null;

    public TotalsTableModel(ProjectList projectList)
    {
        projectList_ = projectList;
    }

    public int getRowCount()
    {
        return TOTAL_ROWS_;
    }

    public int getColumnCount()
    {
        return TOTAL_COLUMNS_;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object obj = null;

        if (columnIndex == 0)
        {
            obj = TOTAL_;
        }
        else if (columnIndex == 4)
        {
            Project project = null;
            // For example, projects with times 30 and 45 give a time of 75, which is passed to
            // Conversions.minutesToString; an empty list passes 0.
            long    time = 0l;

            for (Enumeration enumer = projectList_.elements();
                    enumer.hasMoreElements();)
            {
                project = (Project) enumer.nextElement();
                time += project.getTimeForProject();
            }


            obj = Conversions.minutesToString(time);
        }

        return obj;
    }

    /**
     * Only the total cell changes, so only cell (0,4) is refreshed.
     */
    public void redraw()
    {
        fireTableCellUpdated(0, 4);
        return;
    }

}
