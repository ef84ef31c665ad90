/*
 * A table model that shows each item of one configuration topic as a row, with the item's prompt
 * in column 0 and its editable value in column 1. Reads go straight to Utilities, and edits are
 * parsed back into the item's stored type and written through Configuration. Row i always maps to
 * the i-th name returned by Utilities.getTopicChildren at the moment of the call, so getValueAt
 * and setValueAt both depend on that order staying stable.
 */
package net.cytemex.preferences;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;

/**
* Serves as the underlying data model for a JTable-based UI allowing editing
* of configuration items.
**/
class EditConfigurationModel extends AbstractTableModel
{
  /**
   * These are the column headings that getColumnName returns for columns 0 and 1.
   */
  private static final String PROMPT_ = "Description";
  private static final String VALUE_  = "Value";
  
  private String _topic   = null;
  /**
   * The row count is captured once in the constructor. Items added to the topic later do not
   * appear, and rows at or beyond this count are ignored by getValueAt and setValueAt.
   */
  private int    _rows    = 0;
  private int    columns_ = 2;

  private JFrame _frame = null;

  
  public EditConfigurationModel(String topic, JFrame frame)
  {
    super();
    
    _frame = frame;
    _topic = topic;
    
    /* Determines the number of rows we have (one for each name in the topic) */
    _rows = Utilities.getTopicChildren(topic).length;
  }





  public int getRowCount()
  {
    return _rows;
  }




  public int getColumnCount()
  {
    return columns_;
  }





  /**
   * Any column other than 0 or 1 gets a null heading.
   */
  public String getColumnName(int column)
  {
    String returnValue = null;
    
    switch (column)
    {
      case 0:
        returnValue = PROMPT_;
        break;

      case 1:
        returnValue = VALUE_;
        break;
    }

    return returnValue;
  }




  /**
   * Only the value column can be edited, so a JTable edit only ever reaches the case 1 branch of
   * setValueAt.
   */
  public boolean isCellEditable(int row, int column)
  {
    boolean editable = false;

    switch (column)
    {
      case 1:
        editable = true;
        break;

      case 0:
      default:
        break;
    }

    return editable;
  }





  /**
   * The child names are fetched again on each call, and the row-th name is used. For example, with
   * names {"testdouble", "testint"}, row 1 and column 1 return the stored string for testint. A
   * row out of range or an unknown column returns null.
   */
  public Object getValueAt(int row, int column)
  {
    String returnValue = null;
    if(row >= 0 && row < _rows)
    {
      /* Determine the name of the configuration item of
       * interest based on the row we are interested in */
      String[] names = Utilities.getTopicChildren(_topic);
      for(int i = 0; i < names.length; i++)
      {
        if(row == i)
        {
          switch (column)
          {
            case 0:
              returnValue = Utilities.getPrompt(_topic, names[i]);
              break;
  
            case 1:
              returnValue = Utilities.getValue(_topic, names[i]);
              break;
              
            default:
              break;
          }
        }
      }
    }
    return returnValue;
  }

  
  
  
  
  /**
   * The edited text is converted into the class named by the item's stored type. For example, type
   * "java.lang.Integer" with the text "42" becomes Integer 42.
   */
  public void setValueAt(Object value, int row, int column)
  {
    /* Determine the name of the configuration item of interest based on the
     * row we are interested in */
    if(row >= 0 && row < _rows)
    {
      String[] names = Utilities.getTopicChildren(_topic);
      for(int i = 0; i < names.length; i++)
      {
        if(i == row)
        {
          switch (column)
          {
            case 1:

              /* Convert the edited text back to the item's stored type */
              String type = Utilities.getType(_topic, names[i]);
  
              /* Handle what types we can */
              String valueString = value.toString();
              // newValue stays null when the type is not recognised or parsing throws, for example
              // "abc" for an Integer item. In that case the stored item is left unchanged.
              Object newValue = null;
  
              try
              {
                // Type names are compared as fully qualified class names, matching what was stored
                // alongside the value.
                if(type.compareTo(Boolean.class.getName()) == 0)
                {
                  newValue = new Boolean(valueString);
                }
                else if(type.compareTo(Integer.class.getName()) == 0)
                {
                  newValue = new Integer(valueString);
                }
                else if(type.compareTo(Long.class.getName()) == 0)
                {
                  newValue = new Long(valueString);
                }
                else if(type.compareTo(Float.class.getName()) == 0)
                {
                  newValue = new Float(valueString);
                }
                else if(type.compareTo(Double.class.getName()) == 0)
                {
                  newValue = new Double(valueString);
                }
                else if(type.compareTo(String.class.getName()) == 0)
                {
                  newValue = new String(valueString);
                }
                else if(type.compareTo(Vector.class.getName()) == 0)
                {
                  newValue = new Vector();
  
                  // The text "[a, b, c]" is split on '[', ',' and ']', and each token is trimmed,
                  // giving the elements a, b and c.
                  StringTokenizer tokenizer = new StringTokenizer(valueString,
                    "[,]");
                  while(tokenizer.hasMoreTokens())
                  {
                    String token = tokenizer.nextToken().trim();
                    ((Vector) newValue).addElement(token);
                  }
                }
                else
                  {
                    /* We don't know how to handle this item - skip it */
                    DisplayError.instance().displayError(_frame,
                      "Could not update item");
                  }
              }
              catch (Exception e)
              {
                // Parse failures such as NumberFormatException are reported to the user in a
                // dialog instead of being propagated to the JTable.
                DisplayException.instance().displayException(_frame, e,
                  "Could not update modified item");
              }
  
              if(newValue != null)
              {
                // The item's current prompt is passed along with the new value.
                String prompt = Utilities.getPrompt(_topic, names[i]);
  
                Configuration.instance().set(_topic, names[i], newValue, prompt);
              }
              break;

            case 0:
            default:		   	  
              break;
          }
        }
      }
    }
  }
}
