package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out the label and field rows of a view panel, the way the other views place theirs by
 * hand: labels right-aligned in column 0, fields stretched across column 1.
 */
class FormRows {
  private JPanel _panel = null;
  private GridBagLayout _layout = null;
  private int _row = 0;

  /**
   * The panel must already use a GridBagLayout; any other layout makes this cast throw
   * ClassCastException.
   */
  FormRows(JPanel panel) {
    _panel = panel;
    _layout = (GridBagLayout)panel.getLayout();
  }

  /**
   * Adds one row; a null label leaves column 0 empty, and fill is the field's GridBag fill.
   */
  void addRow(String label, java.awt.Component field, int fill) {
    // Fresh constraints for each row, so nothing carries over. The label keeps weightx 0, so
    // column 1 takes all extra width.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridy = _row;
    if (label != null) {
      constraints.gridx = 0;
      constraints.anchor = GridBagConstraints.EAST;
      JLabel jlabel = new JLabel(label);
      _layout.setConstraints(jlabel, constraints);
      _panel.add(jlabel);
    }
    constraints.gridx = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = fill;
    _layout.setConstraints(field, constraints);
    _panel.add(field);
    // Each call takes the next row, so rows appear in the order they are added.
    _row += 1;
  }
}
