package net.cytemex.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 *  A JScrollPane that sets its preferred size based on the JTable its containing:
 *  if the JTable has more rows then maxDisplayRows_, the preferred height is bounded by
 *  the height for the number of rows configured, but scrollbars are provided;
 *  otherwise the rows up to the number in the table are provided. 
 *  The width is bounded by the width of the table's columns;
 *  reiszing the table may change the width of the columns.
 */

public class JScrollPaneForJTable extends JScrollPane
{
   private boolean hasJTable_ = false;
   private int maxDisplayRows_ = 8;
   
   public JScrollPaneForJTable(
   ) {
      super();
   }

   public JScrollPaneForJTable(
      Component  component
   ) {
      super(component);
      if (component instanceof JTable) {
         hasJTable_ = true;
         setPreferredSizeFromJTable_();
      }
   }

   public JScrollPaneForJTable(
      Component	view,
      int		vsbPolicy,
      int		hsbPolicy
   ) {
      super(view, vsbPolicy, hsbPolicy);
      if (view instanceof JTable) {
         hasJTable_ = true;
         setPreferredSizeFromJTable_();
      }
   }

   public JScrollPaneForJTable(
      int		vsbPolicy,
      int		hsbPolicy
   ) {
      super(vsbPolicy, hsbPolicy);
   }

   /**
    *  Sets the viewport.
    */
    
   public void setViewport(
      JViewport  viewport
   ) {
      super.setViewport(viewport);
      if (viewport.getView() instanceof JTable) {
         hasJTable_ = true;
         setPreferredSizeFromJTable_();
      }
   }

   /**
    *  Sets the view of the viewport to some component.
    */
   public void setViewportView(
      Component  view
   ) {
      super.setViewportView(view);
		if (view instanceof JTable) {
         hasJTable_ = true;
         setPreferredSizeFromJTable_();
      }
   }

   /**
    *  Resets the preferred size to match the JTable.
    *
    *  @param numberOfRows the maximum number of rows to display
    */
    public void setPreferredSizeFromJTable(
      int	numberOfRows
    ) {
      if (getViewport().getView() instanceof JTable) {
         // The new cap is kept only if a table is present. Otherwise the call has no effect at
         // all.
         maxDisplayRows_  = numberOfRows;
         setPreferredSizeFromJTable_();
      }

    }
   
   /**
    *  Resets the preferred size to match the JTable.
    */
   public void setPreferredSizeFromJTable(
   ) {
      if (getViewport().getView() instanceof JTable) {
         setPreferredSizeFromJTable_();
      }

   }
   
   /**
    *  Resets the preferred size, so that the size of the scrollpane is
    *  again the one given by the layout manager.
    */
    
   public void resetPreferredSize(
   ) {
   	// Drops the size set from the table, so the layout manager then decides the extent.
   	setPreferredSize(null);
   }
	
   /**
    * Height is (rowHeight + rowMargin) times the row count, capped at maxDisplayRows_, plus about
    * one row for a header. For example, a row height of 16, margin 1, 20 rows and a cap of 8 give
    * 17*8 + 20 = 156. Width is the sum of the columns' preferred widths, so it has to be
    * recomputed after the columns change.
    */
   private void setPreferredSizeFromJTable_(
   ) {
      if (hasJTable_) {
			Component viewportView = getViewport().getView();
         if (viewportView instanceof JTable) {
            JTable view = (JTable) viewportView;
            
            int numRows = view.getModel().getRowCount();
            
            // Tables with more rows than the cap get scrollbars instead of a taller pane.
            if (maxDisplayRows_ < numRows ) {
               numRows = maxDisplayRows_;
            }
            // An empty model gives a height of 0 before the header is added.
            int height =  (view.getRowHeight() + view.getRowMargin()) * numRows ;   
            
            if (view.getTableHeader() != null ) {
	            height += view.getRowHeight() + 4;
            }
            
            int width = 0;
            for (int i=0; i < view.getColumnCount(); i++) {
               width += view.getColumnModel().getColumn(i).getPreferredWidth();   
            }
                  
            setPreferredSize(new Dimension(width, height));
         }
      }
   }   
}
