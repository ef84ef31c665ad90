/*
 * Supplies the single summary row under the most-recent table. Column 0 shows Total, the subtotal
 * column shows the summed time of every project in the list, and all other cells are null. The sum
 * is recomputed on each getValueAt call, and redraw refreshes only that cell.
 */
package net.cytemex.trackmytime.gui.mostrecentview;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

class TotalsTableModel extends AbstractTableModel {

   private static final int TOTAL_ROWS_ = 1;
   private static final int TOTAL_COLUMNS_ = 5;
   private static final String TOTAL_ = "Total";

   private ProjectList projectList_ = null;

   public TotalsTableModel(ProjectList projectList) {
      super();
      projectList_ = projectList;
   }

   public int getRowCount() {
      return TOTAL_ROWS_;
   }

   public int getColumnCount() {
      return TOTAL_COLUMNS_;
   }

   public Object getValueAt(int row, int col) {
      String result = null;

      if (col == MostRecentViewModel.PROJECT_COLUMN) {
         result = TOTAL_;
      } else if (col == MostRecentViewModel.SUBTOTAL_COLUMN) {
         long totalMinutes = 0;

         // Minutes are summed in a long across every project in the list, not only those shown in
         // the recent table.
         for (Enumeration e = projectList_.elements();
              e.hasMoreElements(); ) {
            final Project project = (Project)e.nextElement();
            totalMinutes += project.getTimeForProject();
         }

         result = Conversions.minutesToString(totalMinutes);
      }

      return result;
   }

   public void redraw() {
      this.fireTableCellUpdated(0,
                                MostRecentViewModel.SUBTOTAL_COLUMN);
   }
} // End Class TotalsTableModel
