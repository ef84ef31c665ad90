package net.cytemex.trackmytime.gui;

import com.objectspace.jgl.predicates.GreaterCollator;
import com.objectspace.jgl.predicates.LessCollator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

/**
 * This class handles the re-ordering of the project column.
 */
public class OrderColumns extends MouseAdapter {

  // ------------------------------
  // --- Class Member Variables ---
  // ------------------------------
  private static OrderColumns instance_ = null;

  // ----------------------------------
  // --- Non-Static Member Variables ---
  // ----------------------------------
  private ImageIcon upIcon_ = null;
  /**
   * Singleton mouse listener on a table header that toggles the sort order of column 0, the
   * project column, and shows the direction with an icon.
   */
  private ImageIcon downIcon_ = null;
  /**
   * true means the last sort was descending (GreaterCollator). The next click sorts ascending.
   */
  private boolean projectSortGreater_ = false;
  private DefaultTableCellRenderer rend_ = null;
  private IView _view = null;

  /**
   * This constructor must only be called via the instance()
   * method.
   */
  private OrderColumns() {
  } // end generic constructor

  // ----------------
  // --- Creation ---
  // ----------------
  public static OrderColumns instance() {
    if (instance_ == null) {
      instance_ = new OrderColumns();
    }
    return instance_;
  }

  // -----------------
  // --- Accessors ---
  // -----------------
  public void setUpIcon(ImageIcon icon) {
    upIcon_ = icon;
  }

  public ImageIcon getUpIcon() {
    return(upIcon_);
  }

  public void setDownIcon(ImageIcon icon) {
    downIcon_ = icon;
  }

  public ImageIcon getDownIcon() {
    return(downIcon_);
  }

  // ------------------
  // --- Primitives ---
  // ------------------
  public void mouseReleased(final MouseEvent evt) {
    // The column headers have been released.  Grab the
    // table that has been altered.
    final JTableHeader tblHeader = (JTableHeader) evt.getSource();

    // Now, check if the click occurred on the column we
    // care about.
    final Rectangle r = tblHeader.getHeaderRect(0);
    // Does nothing until initialize() has set the renderer. Only clicks inside column 0's header
    // rectangle count.
    if ((rend_ != null) &&
        (r.contains(new Point(evt.getX(), evt.getY())))) {
      // Grab the current project list remembering the
      // project that was selected, sort it as per the toggle
      // and make a new project list.
      final JTable table = tblHeader.getTable();
      // Assumes the table's model implements IProjectTableModel; any other model throws
      // ClassCastException.
      final IProjectTableModel model =
          (IProjectTableModel) table.getModel();

      // Now, depending on how we're sorting the
      // projects.
      if (projectSortGreater_) {
        sortProjectsLess_(table, model);
        rend_.setIcon(upIcon_);
        projectSortGreater_ = false;
      } else {
        sortProjectsGreater_(table, model);
        rend_.setIcon(downIcon_);
        projectSortGreater_ = true;
      }

      // Fire off a dirty call so that the table is
      // redrawn.
      _view.redraw();
    }
  } // end mouseReleased()

  /**
   * Must run before header clicks are handled: it supplies the renderer and the view that
   * mouseReleased needs.
   */
  public void initialize(final JTableHeader tblHeader, final IView view) {
    // Store a reference to the view to use when calling for a
    // redraw.
    _view = view;

    // Initialize the renderer.
    final TableColumnModel tcm =
        tblHeader.getColumnModel();
    final TableColumn tc = tcm.getColumn(0);
    // An existing header renderer that is not a DefaultTableCellRenderer makes this cast throw.
    rend_ =
        (DefaultTableCellRenderer) tc.getHeaderRenderer();

    if (rend_ == null) {
      // Takes the header's colours and font at paint time, and chooses the icon from the current
      // sort flag so repaints show the right direction.
      rend_ = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {
          if (table != null) {
            final JTableHeader header = table.getTableHeader();
            if (header != null) {
              setForeground(header.getForeground());
              setBackground(header.getBackground());
              setFont(header.getFont());
            }
          }
          // Text comes first and the icon after it, separated by 8 pixels.
          setIconTextGap(8);
          setHorizontalTextPosition(SwingConstants.LEADING);
          setHorizontalAlignment(SwingConstants.CENTER);
          setText((value == null) ? "" : value.toString());
          if (projectSortGreater_) {
            setIcon(downIcon_);
          } else {
            setIcon(upIcon_);
          }
          setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          return(this);
        }
      };
      tc.setHeaderRenderer(rend_);
    } else {
      rend_.setIconTextGap(8);
      rend_.setHorizontalTextPosition(SwingConstants.LEADING);
      rend_.setHorizontalAlignment(SwingConstants.CENTER);
      rend_.setForeground(Color.black);
      // Borrows a plain label's default background so an existing renderer matches the look.
      rend_.setBackground(new JLabel("A").getBackground());
      if (projectSortGreater_) {
        rend_.setIcon(downIcon_);
      } else {
        rend_.setIcon(upIcon_);
      }
      rend_.setBorder(
          UIManager.getBorder("TableHeader.cellBorder"));
    }
  }

  // ---------------
  // --- Private ---
  // ---------------
  private void sortProjectsGreater_(
      final JTable tbl,
      final IProjectTableModel model) {
    // Remember the selected project by identity, because its row index changes once the list is
    // re-sorted.
    final int selectedRow = tbl.getSelectedRow();
    Project selectedProj = null;
    if (selectedRow >= 0) {
      selectedProj =
          (Project) model.getValueAt(selectedRow, 0);
    }
    // A new list is built with the descending collator; the projects are reinserted rather than
    // sorted in place.
    final ProjectList projList =
        new ProjectList(
            new GreaterCollator());

    // Add all the projects.
    for (final Enumeration projEnum =
         model.getProjectList().elements();
         projEnum.hasMoreElements();) {
      projList.put(projEnum.nextElement());
    }

    // Assign the new project list.
    model.setProjectList(projList);

    // Now, attempt to find the project and select if it's
    // not null.
    if (selectedProj != null) {
      // Select the row.
      for (int i = 0; i < model.getRowCount(); i++) {
        final Project tmp = (Project)
            model.getValueAt(i, 0);
        // Only the first match is selected, and addRowSelectionInterval adds to any selection left
        // over rather than replacing it.
        if (tmp.equals(selectedProj)) {
          tbl.addRowSelectionInterval(i, i);
          break;
        }
      }
    }

    // Fire off a dirty call so that the table is redrawn.
    _view.redraw();
  } // end sortProjectsGreater_()

  /**
   * Mirror of sortProjectsGreater_ using ascending order.
   */
  private void sortProjectsLess_(
      final JTable tbl,
      final IProjectTableModel model) {
    final int selectedRow = tbl.getSelectedRow();
    Project selectedProj = null;
    if (selectedRow >= 0) {
      selectedProj =
          (Project) model.getValueAt(selectedRow, 0);
    }
    final ProjectList projList =
        new ProjectList(
            new LessCollator());

    // Add all the projects.
    for (final Enumeration projEnum =
         model.getProjectList().elements();
         projEnum.hasMoreElements();) {
      projList.put(projEnum.nextElement());
    }

    // Assign the new project list.
    model.setProjectList(projList);

    // Now, attempt to find the project and select if it's
    // not null.
    if (selectedProj != null) {
      // Select the row.
      for (int i = 0; i < model.getRowCount(); i++) {
        final Project tmp = (Project)
            model.getValueAt(i, 0);
        if (tmp.equals(selectedProj)) {
          tbl.addRowSelectionInterval(i, i);
          break;
        }
      }
    }

    // Fire off a dirty call so that the table is redrawn.
    _view.redraw();
  } // end sortProjectsLess_()
} // end class OrderColumns
