/*
 * Shows column names as the single row of a JTable without a header, one table column per
 * FFColumnInfo. Each column is as wide as its field length times the pixel width of a "w" in the
 * current font. updateColumns rebuilds the inner model from an FFColumnModel, then resizes the
 * columns while keeping the scroll position. One column can be selected at a time, and changes
 * from the column selection model go to registered ListSelectionListeners. Scroll bars are never
 * shown; callers move the view with setHorizontalScrollLocation.
 */
package net.cytemex.fffields;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.cytemex.swing.JScrollPaneForJTable;

/**
 * A GUI to make the column names available.
 */

public class FFFieldNames extends JPanel
{
  private static final int EXTRA_HEIGHT= 4;
  private static final String HELP_ID_TABLE_= "FFFieldNames";
  
  /**
   * Pixel width of "w" in font_. It is zero until setCharacterFont gets a font, and until then
   * every column is sized to width 0.
   */
  private int charWidth_= 0;
  private Font font_= null;

  private JTable table_= null;
  private JScrollPaneForJTable scrollPane_= null;
  private EventListenerList tableSelectListenerList_= null;

  //--------------------------------------------------------------------------

  public FFFieldNames()
  {
    HeaderTableModel model= new HeaderTableModel();
    table_= new JTable(model);
    // Without a header the names are drawn only as the data row, so getColumnName's null is never
    // displayed.
    table_.setTableHeader(null);
    // With auto-creation, fireTableStructureChanged rebuilds the TableColumns and drops their
    // widths, which is why updateColumns resizes after each model update.
    table_.setAutoCreateColumnsFromModel(true);
    table_.setRowSelectionAllowed(false);
    // Row selection off and column selection on make a click select a whole column, reported
    // through the column model's selection model.
    table_.setColumnSelectionAllowed(true);
    table_.setCellSelectionEnabled(true);
    table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Auto-resize is off so the fixed pixel width of each column is kept rather than spread over
    // the viewport.
    table_.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    CSH.setHelpIDString(table_, HELP_ID_TABLE_);

    // Listens to column selection, not row selection, so only column changes reach the registered
    // listeners.
    table_.getColumnModel().getSelectionModel().addListSelectionListener(new MySelectionListener());

    scrollPane_= new JScrollPaneForJTable(table_);
    scrollPane_.setPreferredSizeFromJTable(1);
    scrollPane_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane_.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    // Set up the GridBag with the components

    GridBagLayout gbl= new GridBagLayout();
    GridBagConstraints gbc= new GridBagConstraints();

    setLayout(gbl);

    gbc.gridx= 0; gbc.gridy= 0;		// Component position
    gbc.gridwidth= 1; gbc.gridheight= 1;	// # cells (0=remainder,not1)
    gbc.fill= GridBagConstraints.HORIZONTAL;	// What to do if too big/small
    gbc.weightx= 1.0; gbc.weighty= 0.0;
    gbc.anchor= GridBagConstraints.NORTHWEST;	// ..NORTH, ..EAST, ...
    gbl.setConstraints(scrollPane_, gbc);
    add(scrollPane_);

    tableSelectListenerList_= new EventListenerList();
  }

  //--------------------------------------------------------------------------

  public void requestFocus()
  {
    super.requestFocus();
    // Focus is passed on so the table itself holds it, not just the panel; the repaint refreshes
    // the focus drawing.
    table_.requestFocus();
    table_.repaint();
  }

  //--------------------------------------------------------------------------

  /**
   * Adds a column select listener. Row selection is not handled.
   */
  public void addListSelectionListener(ListSelectionListener listener)
  {
    // Events are passed on unchanged from the column selection model, so their indices are column
    // indices.
    tableSelectListenerList_.add(ListSelectionListener.class, listener);
  }

  //--------------------------------------------------------------------------

  public void removeListSelectionListener(ListSelectionListener listener)
  {
    tableSelectListenerList_.remove(ListSelectionListener.class, listener);
  }

  //--------------------------------------------------------------------------

  public void setHorizontalScrollLocation(int val)
  {
    // The position is set only when x differs, and y keeps its current value.
    Point loc= scrollPane_.getViewport().getViewPosition();
    if(loc.x != val) {
      loc.x= val; scrollPane_.getViewport().setViewPosition(loc);
    }
  }

  //--------------------------------------------------------------------------

  public int getSelectedColumn()
  {
    return(table_.getSelectedColumn());
  }

  //--------------------------------------------------------------------------

  public void setSelectedColumn(int column)
  {
    // Selects exactly one column; JTable throws IllegalArgumentException for an index outside
    // 0..getColumnCount()-1.
    table_.setColumnSelectionInterval(column, column);
  }

  //--------------------------------------------------------------------------

  public int getHorizontalScrollLocation()
  {
    Point loc= scrollPane_.getViewport().getViewPosition();
    return(loc.x);
  }

  //--------------------------------------------------------------------------

  public void setCharacterFont(Font font)
  {
    font_= font;
    if(font_ != null) {
      Toolkit tk= Toolkit.getDefaultToolkit();
      FontMetrics fm= tk.getFontMetrics(font_);
      // A null font keeps the old charWidth_. The new width reaches the columns only on the next
      // updateColumns, not here.
      charWidth_= fm.stringWidth("w");
    }
    repaint();
  }

  //--------------------------------------------------------------------------

  public Rectangle getViewRect()
  {
    // Visible part of the table, in table coordinates.
    return(scrollPane_.getViewport().getViewRect());
  }

  //--------------------------------------------------------------------------

  public void addAdjustmentListener(AdjustmentListener listener)
  {
    // The listener goes on the scroll pane's horizontal bar even though its policy keeps it from
    // being shown.
    scrollPane_.getHorizontalScrollBar().addAdjustmentListener(listener);
  } 

  //--------------------------------------------------------------------------

  public void removeAdjustmentListener(AdjustmentListener listener)
  {
    scrollPane_.getHorizontalScrollBar().removeAdjustmentListener(listener);
  } 

  //--------------------------------------------------------------------------

  // Note: This is a JTable hack..
  public void setTableWidth(int width)
  {
    // Set the overall table width
    Dimension dim= table_.getSize();
    dim.width= width;
    table_.setSize(dim);

    // Let the last column fill the rest of the requested width
    TableColumnModel columns= table_.getColumnModel();
    int desiredLastColumnWidth= 0;
    // With an empty table lastColumn is -1 and no column is resized.
    int lastColumn= table_.getColumnCount()-1;
    int totalWidth= 0;
    // Sums every column before the last. For example, width 500 with columns of 100 and 150 leaves
    // 500-250 = 250 for the last one, fixed by equal min, max and preferred widths.
    for(int i= 0; i < lastColumn; ++i) {
      totalWidth+= columns.getColumn(i).getWidth();
    }
    desiredLastColumnWidth= width-totalWidth;
    // If the other columns already use the whole width, the last column keeps its size and only a
    // message is printed.
    if(desiredLastColumnWidth > 0 && lastColumn >= 0) {
      TableColumn col= columns.getColumn(lastColumn);
      col.setWidth(desiredLastColumnWidth);
      col.setPreferredWidth(desiredLastColumnWidth);
      col.setMaxWidth(desiredLastColumnWidth);
      col.setMinWidth(desiredLastColumnWidth);
    } else {
      System.out.println("desiredLastColumnWidth = 0");
    }
  }

  //--------------------------------------------------------------------------

  /**
   * Updates the names displayed in this view.
   */
  public void updateColumns(FFColumnModel model)
  {
    // Rebuilding the model and resizing the columns can move the viewport, so the position is
    // saved here and both x and y are restored afterwards.
    Point pos= scrollPane_.getViewport().getViewPosition();
    int horzPos= getHorizontalScrollLocation();
    ((HeaderTableModel)table_.getModel()).updateModel(model);
    updateColumnWidths_(model);
    repaint();
    scrollPane_.getViewport().setViewPosition(pos);
    setHorizontalScrollLocation(horzPos);
  }

  //--------------------------------------------------------------------------

  private void fireSelectionListeners_(ListSelectionEvent evt)
  {
    Object[] listeners= tableSelectListenerList_.getListenerList();
    for(int i= (listeners.length - 2); i >= 0; i-= 2) {
      if(listeners[i] == ListSelectionListener.class) {
        ((ListSelectionListener)listeners[i + 1]).valueChanged(evt);
      }
    }
  }

  //--------------------------------------------------------------------------

  private void updateColumnWidths_(FFColumnModel model)
  {
    int columnIndex= 0;
    TableColumnModel columns= table_.getColumnModel();
    // begin, hasMoreElements, get and next drive the model's own cursor, so each pass restarts it.
    // The i-th entry sizes table column i, and the counts match because updateModel made one
    // column per entry.
    model.begin();
    while(model.hasMoreElements()) {
      FFColumnInfo info= (FFColumnInfo)(model.get());
	
      TableColumn col= columns.getColumn(columnIndex);
      // For example, a 12-character field with a 7-pixel "w" gets 84 pixels; equal min and max
      // keep the table from changing it.
      int width= info.getLength()*charWidth_;
      col.setMaxWidth(width);
      col.setMinWidth(width);
      col.setWidth(width);
      col.setPreferredWidth(width);
      model.next();
      ++columnIndex;
    }
  }


  //--------------------------------------------------------------------------
  //--------------------------------------------------------------------------
  //--------------------------------------------------------------------------

  private class HeaderTableModel extends AbstractTableModel
  {
    /**
     * Kept equal to columnNames_.size() by updateModel; it starts at 1 to match the blank
     * placeholder.
     */
    private int columnCount_= 1;
    Vector columnNames_= null;

    //------------------------------------------------------------------------

    public HeaderTableModel()
    {
      columnNames_= new Vector();
      // A single blank column exists before any FFColumnModel is loaded.
      columnNames_.addElement(new String(""));
    }

    //------------------------------------------------------------------------

    public int getColumnCount() { return(columnCount_); }

    //------------------------------------------------------------------------

    public int getRowCount() { return(1); }

    //------------------------------------------------------------------------

    public Object getValueAt(int row, int column)
    {
      Object response= null;
      // Any non-negative row gives the same name because there is one row; a column outside the
      // list gives null.
      if(row >= 0) {
        if(column >= 0 && column < columnNames_.size()) {
          response= columnNames_.elementAt(column);
        }
      }
      return(response);
    }

    //------------------------------------------------------------------------

    public void updateModel(FFColumnModel model)
    {
      columnNames_.removeAllElements();
      model.begin();
      while(model.hasMoreElements()) {
        FFColumnInfo info= (FFColumnInfo)(model.get());

        columnNames_.addElement(info.getColumnName());
        model.next();
      }
      // An empty FFColumnModel leaves zero columns.
      columnCount_= columnNames_.size();
      // A structure change, not a data change, is fired because the column count may differ, so
      // JTable rebuilds its columns.
      fireTableStructureChanged();
    }

    //------------------------------------------------------------------------

    public String getColumnName(int column) { return(null); }

  }


  //--------------------------------------------------------------------------
  //--------------------------------------------------------------------------
  //--------------------------------------------------------------------------

  private class MySelectionListener implements ListSelectionListener
  {
    //------------------------------------------------------------------------

    public MySelectionListener() { }

    //------------------------------------------------------------------------

    public void valueChanged(ListSelectionEvent evt)
    {
      fireSelectionListeners_(evt);
    }

  }

}
