/*
 * Listens for mouse releases on a task-selector table header and sorts when the header of column 1
 * or column 2 is hit. Column 1 sorts subprojects and column 2 sorts tasks, both within the project
 * in row 0, column 0 of the SelectTaskModel. Each hit flips that column's direction flag, sorts
 * with a GreaterCollator or a LessCollator, swaps the header icon and asks the model to redraw.
 * The header renderers for both columns are installed by initialize(), or lazily on the first
 * release if it was never called. They read the same flags and icons, so the headers always show
 * the last direction applied. One shared instance holds this state.
 */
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
import net.cytemex.trackmytime.project.Subproject;

/**
 * This class handles the re-ordering of the subproject and task
 * columns.
 */
public class OrderTaskSelectorColumns extends MouseAdapter {

  // ------------------------------
  // --- Class Member Variables ---
  // ------------------------------
  private static OrderTaskSelectorColumns instance_ = null;

  // ----------------------------------
  // --- Non-Static Member Variables ---
  // ----------------------------------
  private ImageIcon upIcon_ = null;
  private ImageIcon downIcon_ = null;
  /**
   * False until the first click on column 1, so the first sort uses GreaterCollator and shows
   * downIcon_.
   */
  private boolean subprojectSortGreater_ = false;
  private boolean taskSortGreater_ = false;
  /**
   * Null until initialize() runs, and mouseReleased uses that null to decide whether to
   * initialize.
   */
  private DefaultTableCellRenderer rendSubproject_ = null;
  private DefaultTableCellRenderer rendTask_ = null;

  /**
   * This constructor must only be called via the instance()
   * method.
   */
  private OrderTaskSelectorColumns() {
  } // end generic constructor

  // ----------------
  // --- Creation ---
  // ----------------
  public static OrderTaskSelectorColumns instance() {
    // Created on the first call, so the icons set through the accessors and the sort flags are
    // shared by every header this listener is attached to.
    if (instance_ == null) {
      instance_ = new OrderTaskSelectorColumns();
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
  public void mouseReleased(MouseEvent evt) {
    // The column headers have been released.  Grab the
    // table that has been altered.
    final JTableHeader tblHeader = (JTableHeader) evt.getSource();
    // Installs the header renderers on first use if initialize() was not called earlier, so the
    // icon updates below never work on a null renderer.
    if (rendSubproject_ == null) {
      initialize(tblHeader);
    }

    // Now, check if the click occurred on one of the
    // columns we care about.
    for (int i = 1; i < 3; i++) {
      Rectangle r = tblHeader.getHeaderRect(i);
      // Header rectangles do not overlap, so at most one column matches, and the break stops the
      // loop after sorting it.
      if (r.contains(new Point(evt.getX(), evt.getY()))) {
        // The subproject or task column has been toggled.
        // Sort the matching column as per the toggle.
        final JTable table = tblHeader.getTable();
        // The cast requires the table's model to be a SelectTaskModel; any other model throws
        // ClassCastException here.
        SelectTaskModel model =
            (SelectTaskModel) table.getModel();

        if (i == 1) {
          sortSubprojects_(table, model);
        } else {
          sortTasks_(table, model);
        }

        // Fire off a dirty call so that the table is
        // redrawn.
        model.redraw();
        break;
      }
    }
  } // end mouseReleased()

  // ---------------
  // --- Private ---
  // ---------------
  private void sortSubprojects_(
      JTable table,
      SelectTaskModel model) {
    // The flag records the direction last applied. Clicks alternate: the first sorts with
    // GreaterCollator and shows downIcon_, the second with LessCollator and shows upIcon_, and so
    // on.
    if (subprojectSortGreater_) {
      // The project comes from row 0, column 0. If it is null, only the icon and the flag flip.
      Project proj = (Project) model.getValueAt(0, 0);
      if (proj != null) {
        proj.sortSubprojects(new LessCollator());
      }
      rendSubproject_.setIcon(upIcon_);
      subprojectSortGreater_ = false;
    } else {
      Project proj = (Project) model.getValueAt(0, 0);
      if (proj != null) {
        proj.sortSubprojects(new GreaterCollator());
      }
      rendSubproject_.setIcon(downIcon_);
      subprojectSortGreater_ = true;
    }
  } // end sortSubprojects_()

  private void sortTasks_(
      JTable table,
      SelectTaskModel model) {
    if (taskSortGreater_) {
      Project proj = (Project) model.getValueAt(0, 0);
      if (proj != null) {
        // Every subproject's tasks are sorted with the same collator, so all task groups share one
        // direction.
        for (Enumeration subEnum = proj.getSubprojects();
             subEnum.hasMoreElements();) {
          Subproject sub = (Subproject) subEnum.nextElement();
          sub.sortTasks(new LessCollator());
        }
      }
      // Flag and icon change even when there is no project, keeping the header in step with the
      // next toggle.
      rendTask_.setIcon(upIcon_);
      taskSortGreater_ = false;
    } else {
      Project proj = (Project) model.getValueAt(0, 0);
      if (proj != null) {
        for (Enumeration subEnum = proj.getSubprojects();
             subEnum.hasMoreElements();) {
          Subproject sub = (Subproject) subEnum.nextElement();
          sub.sortTasks(new GreaterCollator());
        }
      }
      rendTask_.setIcon(downIcon_);
      taskSortGreater_ = true;
    }
  }

  /**
   * The column model must have at least three columns, because getColumn(1) and getColumn(2) are
   * read. Calling this again re-runs renderer setup on the existing header renderers.
   */
  public void initialize(
      final JTableHeader tblHeader) {
    // Initialize the renderers for subproject and task.
    final TableColumnModel tcm =
        tblHeader.getColumnModel();
    rendSubproject_ = initRenderer_(tcm, 1);
    rendTask_ = initRenderer_(tcm, 2);
  }

  private DefaultTableCellRenderer
      initRenderer_(final TableColumnModel tcm,
                    final int col) {
    final TableColumn tc = tcm.getColumn(col);
    // An existing header renderer must be a DefaultTableCellRenderer, or this cast throws.
    DefaultTableCellRenderer retCell = (DefaultTableCellRenderer)
        tc.getHeaderRenderer();

    if (retCell == null) {
      // The new renderer reads the flags each time it paints, so its icon follows the latest
      // toggle. col selects which flag applies: 2 uses the task flag, anything else the subproject
      // flag.
      retCell = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {
          // Copies the header's colors and font when a table and header are present, so this cell
          // looks like the rest of the header.
          if (table != null) {
            final JTableHeader header = table.getTableHeader();
            if (header != null) {
              setForeground(header.getForeground());
              setBackground(header.getBackground());
              setFont(header.getFont());
            }
          }
          // Leading text position puts the text before the icon, with an 8-pixel gap between them.
          setIconTextGap(8);
          setHorizontalTextPosition(SwingConstants.LEADING);
          setHorizontalAlignment(SwingConstants.CENTER);
          // A null header value is shown as empty text.
          setText((value == null) ? "" : value.toString());
          // Show the sort direction of the column this renderer belongs to.
          if ((col == 2) ? taskSortGreater_ : subprojectSortGreater_) {
            setIcon(downIcon_);
          } else {
            setIcon(upIcon_);
          }
          setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          return(this);
        }
      };
      // Once installed, this renderer is found by getHeaderRenderer on later initialize() calls
      // and goes through the branch below.
      tc.setHeaderRenderer(retCell);
    } else {
      // An existing renderer is configured once with a fixed icon; later sorts update it through
      // setIcon in sortSubprojects_ and sortTasks_.
      retCell.setIconTextGap(8);
      retCell.setHorizontalTextPosition(SwingConstants.LEADING);
      retCell.setHorizontalAlignment(SwingConstants.CENTER);
      retCell.setForeground(Color.black);
      // A throwaway label supplies the look-and-feel's default label background color.
      retCell.setBackground(new JLabel("A").getBackground());
      if (subprojectSortGreater_) {
        retCell.setIcon(downIcon_);
      } else {
        retCell.setIcon(upIcon_);
      }
      retCell.setBorder(
          UIManager.getBorder("TableHeader.cellBorder"));
    }
    // The returned renderer is stored by initialize() and receives setIcon calls on every sort of
    // its column.
    return(retCell);
  }

  private void sortProjectsGreater_(
      final JTable tbl,
      final ProjectTableModel model) {
    final int selectedRow = tbl.getSelectedRow();
    Project selectedProj = null;
    if (selectedRow >= 0) {
      selectedProj =
          (Project) model.getValueAt(selectedRow, 0);
    }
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
      for (int i = 0; i < model.getColumnCount(); i++) {
        final Project tmp = (Project)
            model.getValueAt(i, 0);
        if (tmp.equals(selectedProj)) {
          tbl.addRowSelectionInterval(i, i);
          break;
        }
      }
    }
  } // end sortProjectsGreater_()

  private void sortProjectsLess_(
      final JTable tbl,
      final ProjectTableModel model) {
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
      for (int i = 0; i < model.getColumnCount(); i++) {
        final Project tmp = (Project)
            model.getValueAt(i, 0);
        if (tmp.equals(selectedProj)) {
          tbl.addRowSelectionInterval(i, i);
          break;
        }
      }
    }
  } // end sortProjectsLess_()
} // end class OrderTaskSelectorColumns
