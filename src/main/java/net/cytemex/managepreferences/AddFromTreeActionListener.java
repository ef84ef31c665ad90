/*
 * Asks for a node name in a modal dialog and creates that node under the preferences node of the
 * tree's last selected node. Exceptions from the dialog or the preferences calls are printed, and
 * the frame is then refreshed.
 */
package net.cytemex.managepreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddFromTreeActionListener implements ActionListener {
	
	// private data members
	private PreferencesFrame _frame;
		
	public AddFromTreeActionListener(PreferencesFrame frame) {
		_frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
		Object o = 
			((DefaultMutableTreeNode)_frame.getTree().getLastSelectedPathComponent()).getUserObject();
		if (o instanceof MyPreferenceNode) {
			Preferences node = ((MyPreferenceNode)o).getNode();
			try {
				AddNodeDialog dialog = new AddNodeDialog(_frame,"Add New Preferences Node",true);
				dialog.pack();
				dialog.setVisible(true);
				if (dialog.getResult()==AddNodeDialog.OKAY) {
					// The entered name is a path relative to this node, the root included.
					Preferences newNode = node.node(dialog.getName());
					// A node made by node() is not guaranteed to reach the backing store until it
					// is flushed, so the flush follows at once.
					newNode.flush();
				}
				
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		_frame.updateAll();
	}
	
}
