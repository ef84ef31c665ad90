/*
 * Drives the sort order of the most-recent table from its first header column. Each mouse release
 * inside that header cell advances a three-state cycle, resorts the model and swaps the header
 * icon. One shared instance holds the current state string, the three icons and the renderer of
 * column 0. initialize must run first because it sets the view and the renderer; until then
 * mouseReleased and sort do nothing. Every sort goes through sortProjects_, which tries to keep
 * the selected project selected across the reorder.
 */
package net.cytemex.trackmytime.gui.mostrecentview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import net.cytemex.trackmytime.gui.IView;
import net.cytemex.trackmytime.project.Project;

public class OrderColumns extends MouseAdapter {

   // Static Data Members
   static private OrderColumns instance_ = null;

   static private String DATE_SORT_ = "DATE";
   static private String PROJECT_ASCENDING_SORT_ = "PROJECT_ASCENDING";
   static private String PROJECT_DESCENDING_SORT_ = "PROJECT_DESCENDING";

   // Data Members
   private ImageIcon upIcon_ = null;
   private ImageIcon downIcon_ = null;
   private ImageIcon dateIcon_ = null;
   /**
    * Holds one of the three *_SORT_ strings and starts at date order. The renderer installed by
    * initialize reads it on every paint.
    */
   private String sortState_ = DATE_SORT_;
   private DefaultTableCellRenderer rend_ = null;

   private IView _view = null;
   // Static Functions
   static public OrderColumns instance() {
      if (instance_ == null) {
         instance_ = new OrderColumns();
      }

      return instance_;
   }

   // Constructors
   private OrderColumns() {
      // Empty Body
   }

   // Public Functions
   public void setUpIcon(ImageIcon upIcon) {
      upIcon_ = upIcon;
   }

   public ImageIcon getUpIcon() {
      return upIcon_;
   }

   public void setDownIcon(ImageIcon downIcon) {
      downIcon_ = downIcon;
   }

   public ImageIcon getDownIcon() {
      return downIcon_;
   }

   public void setDateIcon(ImageIcon dateIcon) {
      dateIcon_ = dateIcon;
   }

   public ImageIcon getDateIcon() {
      return dateIcon_;
   }

   public void mouseReleased(MouseEvent evt) {
      JTableHeader header = (JTableHeader)evt.getSource();
      // Only releases inside the header rectangle of view column 0 change the sort; clicks on
      // other headers are ignored.
      Rectangle hRect = header.getHeaderRect(0);

      if ((rend_ != null) &&
          hRect.contains(new Point(evt.getX(), evt.getY()))) {
         JTable table = header.getTable();

         // The table's model must be a MostRecentViewModel, or this cast throws
         // ClassCastException.
         final MostRecentViewModel projectModel =
            (MostRecentViewModel)table.getModel();

         // The cycle runs from date, to project descending with the down icon, to project
         // ascending with the up icon, and back to date.
         if (sortState_.compareTo(PROJECT_DESCENDING_SORT_) == 0) {
            sortProjectsLess_(table, projectModel);
            rend_.setIcon(upIcon_);
            sortState_ = PROJECT_ASCENDING_SORT_;
         } else if (sortState_.compareTo(PROJECT_ASCENDING_SORT_) == 0) {
            sortDate_(table, projectModel);
            rend_.setIcon(dateIcon_);
            sortState_ = DATE_SORT_;
         } else if (sortState_.compareTo(DATE_SORT_) == 0) {
            sortProjectsGreater_(table, projectModel);
            rend_.setIcon(downIcon_);
            sortState_ = PROJECT_DESCENDING_SORT_;
         }

         _view.redraw();
      }
   }

   /**
    * Takes this class's state strings, such as a value returned by getSortDirection, not the
    * model's direction constants. An unknown string changes neither order nor icon, but the view
    * is still redrawn.
    */
   public void sort(JTable table, MostRecentViewModel model, String direction) {
      if (rend_ != null) {
         if (direction.compareTo(PROJECT_ASCENDING_SORT_) == 0) {
            sortProjectsLess_(table, model);
            rend_.setIcon(upIcon_);
            sortState_ = PROJECT_ASCENDING_SORT_;
         } else if (direction.compareTo(DATE_SORT_) == 0) {
            sortDate_(table, model);
            rend_.setIcon(dateIcon_);
            sortState_ = DATE_SORT_;
         } else if (direction.compareTo(PROJECT_DESCENDING_SORT_) == 0) {
            sortProjectsGreater_(table, model);
            rend_.setIcon(downIcon_);
            sortState_ = PROJECT_DESCENDING_SORT_;
         }

         _view.redraw();
      }
   }

   public String getSortDirection() {
      return sortState_;
   }

   public void initialize(JTableHeader header, IView view) {
      _view = view;

      // Column 0 carries the sort icon. An existing header renderer there must be a
      // DefaultTableCellRenderer, or this cast fails.
      TableColumn col = header.getColumnModel().getColumn(0);
      rend_ = (DefaultTableCellRenderer)col.getHeaderRenderer();

      if (rend_ == null) {
         // This renderer resets colours, font, layout and icon on every call. A change to
         // sortState_ therefore shows on the next repaint without touching the renderer.
         rend_ = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
               if (table != null) {
                  JTableHeader header2 = table.getTableHeader();

                  if (header2 != null) {
                     setForeground(header2.getForeground());
                     setBackground(header2.getBackground());
                     setFont(header2.getFont());
                  }
               }

               // Text sits before the icon with an 8 pixel gap, centred in the cell.
               setIconTextGap(8);
               setHorizontalTextPosition(SwingConstants.LEADING);
               setHorizontalAlignment(SwingConstants.CENTER);

               setText((value == null) ? "" : value.toString());

               // Set the appropriate sort icon
               if (sortState_.compareTo(PROJECT_DESCENDING_SORT_) == 0) {
                  setIcon(downIcon_);
               } else if (sortState_.compareTo(PROJECT_ASCENDING_SORT_) == 0) {
                  setIcon(upIcon_);
               } else if (sortState_.compareTo(DATE_SORT_) == 0) {
                  setIcon(dateIcon_);
               }

               setBorder(UIManager.getBorder("TableHeader.cellBorder"));

               return this;
            }
         };

         col.setHeaderRenderer(rend_);
      } else {
         // An existing renderer is set up once here. Afterwards its icon changes only through the
         // setIcon calls in mouseReleased and sort.
         rend_.setIconTextGap(8);
         rend_.setHorizontalTextPosition(SwingConstants.LEADING);
         rend_.setHorizontalAlignment(SwingConstants.CENTER);
         rend_.setForeground(Color.black);
         // A new label's background gives the default label background of the current look and
         // feel.
         rend_.setBackground((new JLabel("A")).getBackground());

         // Set the appropriate sort icon
         if (sortState_.compareTo(PROJECT_DESCENDING_SORT_) == 0) {
            rend_.setIcon(downIcon_);
         } else if (sortState_.compareTo(PROJECT_ASCENDING_SORT_) == 0) {
            rend_.setIcon(upIcon_);
         } else if (sortState_.compareTo(DATE_SORT_) == 0) {
            rend_.setIcon(dateIcon_);
         }

         rend_.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      }
   }

   // Private Functions
   private void sortProjectsGreater_(JTable table, MostRecentViewModel projectModel) {
      // Passes the model's ASCENDING, which the comparator negates, so greater project strings
      // come first; this order goes with the down icon.
      sortProjects_(table, projectModel, MostRecentViewModel.ASCENDING);
   }

   private void sortProjectsLess_(JTable table, MostRecentViewModel projectModel) {
      // Passes DESCENDING, which sorts by plain string order with lesser strings first; this order
      // goes with the up icon.
      sortProjects_(table, projectModel, MostRecentViewModel.DESCENDING);
   }

   private void sortDate_(JTable table, MostRecentViewModel projectModel) {
      sortProjects_(table, projectModel, MostRecentViewModel.DATE);
   }

   private void sortProjects_(JTable table, MostRecentViewModel projectModel, String dir) {
      Project selectedProject = null;
      // The selected row's project is read before sorting because row indexes change with the new
      // order.
      int row = table.getSelectedRow();

      if (row >= 0) {
         selectedProject = (Project)projectModel.getValueAt(row, 0);
      }

      projectModel.sort(dir);

      if (selectedProject != null) {
         // After sorting, the first row holding an equal project is added to the selection. If one
         // project has several entries, that is the first of them in the new order, not
         // necessarily the entry selected before.
         for (int i = 0; i < projectModel.getRowCount(); i++) {
            Project tmpProject =
               (Project)projectModel.getValueAt(i, 0);

            if (tmpProject.equals(selectedProject)) {
                  table.addRowSelectionInterval(i, i);
               break;
            }
         }
      }

      _view.redraw();
   }
} // End Class OrderColumns
