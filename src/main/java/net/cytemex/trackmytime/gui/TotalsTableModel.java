package net.cytemex.trackmytime.gui;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

/**
 * A single-row footer: column 0 shows "Total", the last column the summed project time, and the
 * middle columns stay empty (null).
 */
public class TotalsTableModel extends AbstractTableModel
{

    /**
     * Constant that describes the number of rows in this table ( 1 )
     */
    private static final int    TOTAL_ROWS_    = 1;

    /**
     * The number of columns in this table
     */
    private static final int    TOTAL_COLUMNS_ = 5;
    
    /**
     * Indication of where to display totals
     */
    private static final String TOTAL_         = "Total";
    
    /**
     * Read on every getValueAt call, so the total reflects the list as it is at render time.
     */
    private ProjectList projectList_ = null;

    public TotalsTableModel( ProjectList projectList )
    {

        super();
        
        projectList_ = projectList;
    }

    /**
     * @return the number of rows in this table
     */
    public int getRowCount()
    {

        return TOTAL_ROWS_;
    }

    /**
     * @return the number of columns in this table
     */
    public int getColumnCount()
    {

        return TOTAL_COLUMNS_;
    }

    /**
     * @param rowIndex the row index
     * @param columnIndex the column index
     * @return the value at the given row/column of this table
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        String stringValue = null;
        
        if( columnIndex == 0 )
        {
            stringValue = TOTAL_;
        }
        else if( columnIndex == (TOTAL_COLUMNS_-1) )
        {
            // sum the time of all projects in minutes
            long minutes = 0;
            // Project times are in minutes and summed into a long before formatting.
            Enumeration details = projectList_.elements();
            while( details.hasMoreElements() == true )
            {
                Project detail = (Project)( details.nextElement() );
                minutes += detail.getTimeForProject();
            }
            stringValue = 
                Conversions.minutesToString( minutes );
        }

        return stringValue;
    }
    
    /**
     * Repaints only the total cell at row 0, column 4; it must change if TOTAL_COLUMNS_ changes.
     */
    public void redraw()
    {
        fireTableCellUpdated( 0, 4 );
    }

}
