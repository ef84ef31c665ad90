/*
 * Shows a modal dialog that asks for a key and a value. When it closes with OKAY, puts that pair
 * into the preferences node behind the tree's last selected node, then refreshes the frame.
 */
package net.cytemex.managepreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddFromTableActionListener implements ActionListener {
	
	// private data members
	private PreferencesFrame _frame;
		
	public AddFromTableActionListener(PreferencesFrame frame) {
		_frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
		AddKeyValueDialog dialog = new AddKeyValueDialog(_frame,"Add Key and Value",true);
		dialog.pack();
		dialog.setVisible(true);
		if (dialog.getResult()==AddKeyValueDialog.OKAY) {
			DefaultMutableTreeNode node = 
				(DefaultMutableTreeNode)_frame.getTree().getLastSelectedPathComponent();
			// No tree selection, or a user object that is not a MyPreferenceNode, stores nothing.
			if (node!=null) {
				Object o = node.getUserObject();
				if (o instanceof MyPreferenceNode) {
					((MyPreferenceNode)o).getNode().put(dialog.getKey(),dialog.getValue());
				}
			}
		}
		_frame.updateAll();
	}
	
}
