/*
 * Table model over a snapshot of the system properties taken at construction, with one Pair per
 * row and columns for name and value. The constructor sorts the rows into descending name order
 * using Pair's ordering, and sort switches between that order and ascending order for
 * OrderColumns.
 */
package net.cytemex.properties;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SwingPropertiesTableModel
  extends AbstractTableModel
{
  private static final int _COLUMNS = 2;

  private int _rows = 0;
  private Vector _properties = null;
  
  public SwingPropertiesTableModel()
  {
    _properties = new Vector();

    // Get properties system and convert to Vector of Pair objects.
    Enumeration e = System.getProperties().propertyNames();      
    for (;e.hasMoreElements();) {
      String name = (String)e.nextElement();
      String value = System.getProperty(name);
      _properties.add(new Pair(name, value));
      // The row count is fixed here and the list never grows afterwards, so it always matches the
      // vector size.
      ++_rows;
    } // for properties
    
    Collections.sort(_properties);
  }

  // Methods of AbstractTableModel.
  public int getRowCount()
  {
    return _rows;
  }

  public int getColumnCount()
  {
    return _COLUMNS;
  }

  public String getColumnName(int col)
  {
    String ret = null;
    if (col == 0) ret = "Property";
    else if (col == 1) ret = "Value";
    return ret;
  }
  
  public Object getValueAt(int row, int col)
  {
    String ret = null;
    Pair p = (Pair)_properties.elementAt(row);
    if (col == 0) ret = p.getName();
    else if (col == 1) ret =  p.getValue();
    
    return ret;
  }

  public void sort(String order)
  {
    // Reversing gives ascending order only because the list is descending beforehand; for example,
    // [c, b, a] becomes [a, b, c]. Any other value re-sorts the list descending.
    if (order.compareTo(OrderColumns.ASCENDING) == 0) {
      Collections.reverse(_properties);
    } else {
      Collections.sort(_properties);
    }
  }
}
