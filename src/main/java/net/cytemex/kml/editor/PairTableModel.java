/*
 * Shows the children of one configuration topic as an editable two-column table of key and value.
 * The row count is read once in the constructor, but each cell read or write fetches the topic's
 * children again and uses the child at the row's index. A stored value is split at its first "|"
 * into the two columns. An edit rebuilds a Pair from the edited cell and the other column's
 * current text, then writes it back under the same child with its existing prompt.
 */
package net.cytemex.kml.editor;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.Utilities;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.utility.Pair;

class PairTableModel extends AbstractTableModel {
  private static final String _KEY = "Key";
  private static final String _VALUE = "Value";
  private String _topic = null;
  /**
   * Fixed when the model is built, so children added to or removed from the topic later do not
   * change the row count.
   */
  private int _rows = 0;
  private int columns_ = 2;
  private JFrame _frame = null;

  public PairTableModel(String topic, JFrame frame) {
    _frame = frame;
    _topic = topic;
    String[] theChildren = Utilities.getTopicChildren(topic);
    this._rows = theChildren.length;
  }
  public int getRowCount() {
    return this._rows;
  }
  public int getColumnCount() {
    return this.columns_;
  }
  /**
   * Any column other than 0 or 1 gets a null name.
   */
  public String getColumnName(int colnumber) {
    String theName = null;
    switch (colnumber) {
      case 0:
        theName = _KEY;
        break;
      case 1:
        theName = _VALUE;
        break;
    }
    return theName;
  }
  public boolean isCellEditable(int row, int col) {
    return true;
  }
  public Object getValueAt(int row, int col) {
    // Stays null for a row outside 0 to _rows - 1; for a column other than 0 or 1 the whole stored
    // value is returned unsplit.
    Object result = null;
    // Two columns...make the label be column 0
    if (row >= 0 && row < this._rows) {
      String[] table = Utilities.getTopicChildren(this._topic);
      for (int i = 0; i < table.length; i++) {
        if (row == i) {
          // Hit
          result = Utilities.getValue(this._topic, table[i]);
          String theString = result.toString();
          // Only the first "|" splits, so a stored "a|b|c" gives key "a" and value "b|c".
          int x = theString.indexOf("|");
          if (col == 0) {
            // If the stored value has no "|", x is -1 and the whole string is the key.
            result = (x < 0) ? theString : theString.substring(0, x);
          } else if (col == 1) {
            result = (x < 0) ? "" : theString.substring(x + 1);
          }
        }
      }
    }
    return result;
  }
  public void setValueAt(Object value, int row, int col) {
    if (row >= 0 && row < this._rows) {
      String[] table = Utilities.getTopicChildren(this._topic);
      for (int i = 0; i < table.length; i++) {
        if (i == row) {
          // Hit
          if (col == 0) {
            // First column was changed, so reset the pair.
            // Make sure I have a pair
            String theType = Utilities.getType(this._topic, table[i]);
            String theValue = value.toString();
            Pair thePair = null;
            try {
              // Only children whose stored type is the Pair class name can be rewritten; any other
              // type shows an error and leaves the entry unchanged.
              if (theType.compareTo(Pair.class.getName()) == 0) {
                // Pair type; get both values
                thePair = new Pair(theValue, this.getValueAt(row, 1).toString());
              } else {
                DisplayError.instance().displayError(this._frame,
                  "Could not update item");
              }
            } catch (Exception e) {
              // Any exception while building the pair, such as one from reading the other column,
              // is only reported; thePair stays null, so nothing is written.
              DisplayException.instance().displayException(this._frame, e,
                "Could not update modified item");
            }
            if (thePair != null) {
              // The child's current prompt is read back and passed along so that the rewrite keeps
              // it.
              String thePrompt = Utilities.getPrompt(this._topic, table[i]);
              Configuration.instance().set(this._topic, table[i], thePair,
                thePrompt);
            }
          } else if (col == 1) {
            // Second column was changed, so reset the pair.
            // Make sure I have a pair
            String theType = Utilities.getType(this._topic, table[i]);
            String theValue = value.toString();
            Pair thePair = null;
            try {
              // This mirrors the column 0 branch: here the edited text becomes the value, and the
              // key is read again from column 0.
              if (theType.compareTo(Pair.class.getName()) == 0) {
                // Pair type; get both values
                thePair = new Pair(this.getValueAt(row, 0).toString(), theValue);
              } else {
                DisplayError.instance().displayError(this._frame,
                  "Could not update item");
              }
            } catch (Exception e) {
              DisplayException.instance().displayException(this._frame, e,
                "Could not update modified item");
            }
            if (thePair != null) {
              String thePrompt = Utilities.getPrompt(this._topic, table[i]);
              Configuration.instance().set(this._topic, table[i], thePair,
                thePrompt);
            }
          }
        }
      }
    }
  }
}
