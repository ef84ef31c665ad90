package net.cytemex.managepreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Removes the preference keys in every selected table row; column 0 must hold a MyPreferenceKey.
 */
public class DeleteFromTableActionListener implements ActionListener {
	
	// private data members
	private JTable _table = null;
	private PreferencesFrame _frame;
	
	public DeleteFromTableActionListener(JTable table, PreferencesFrame frame) {
		_table = table;
		_frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
		int selection[] = _table.getSelectedRows();
		TableModel model = _table.getModel();
		MyPreferenceKey keys[] = new MyPreferenceKey[selection.length];
		// Get all the Preferences nodes and keys first without removing them
		// so that later references to other rows do not get confused.
		for (int i=0; i<selection.length; i++) {
			keys[i] = (MyPreferenceKey)model.getValueAt(selection[i],0);
		}
		// A removal can make the model reorder its rows, so the keys were all captured first by
		// row index.
		for (int i=0; i<selection.length; i++) {
			keys[i].getNode().remove(keys[i].getKey());
		}
		_frame.updateAll();
	}
	
}
