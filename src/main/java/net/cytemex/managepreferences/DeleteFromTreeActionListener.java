/*
 * Removes the preferences node behind each selected tree path and then refreshes the frame. A
 * failure is printed and the loop moves on, and paths whose user object is not a MyPreferenceNode
 * are skipped.
 */
package net.cytemex.managepreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DeleteFromTreeActionListener implements ActionListener {
	
	// private data members
	private JTree _tree = null;
	private PreferencesFrame _frame;
	
	public DeleteFromTreeActionListener(JTree tree, PreferencesFrame frame) {
		_tree = tree;
		_frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
		TreePath selectedPaths[] = _tree.getSelectionPaths();
		for (int i=0; i<selectedPaths.length; i++) {
			Object o = 
				((DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent()).getUserObject();
			if (o instanceof MyPreferenceNode) {
				Preferences node = ((MyPreferenceNode)o).getNode();
				try {
					node.removeNode();
					// A removal is not guaranteed to persist until a flush on this node or an
					// ancestor, so the flush follows removeNode.
					node.flush();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		_frame.updateAll();
	}
	
}
