/*
 * Menu action that copies from the given table to the system clipboard as a COPY; the table's own
 * transfer handler decides what is exported.
 */
package net.cytemex.properties;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.TransferHandler;

public class CopyAction
  implements ActionListener
{
  private JTable _table = null;
  
  public CopyAction(JTable table)
  {
    _table = table;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    _table.getTransferHandler().exportToClipboard(_table,
                                                  Toolkit.getDefaultToolkit().getSystemClipboard(),
                                                  TransferHandler.COPY);
  }
}
