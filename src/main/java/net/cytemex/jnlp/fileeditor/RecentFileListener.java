package net.cytemex.jnlp.fileeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import net.cytemex.swing.RecentFileMenuInfo;

/**
 * Opens the file of a chosen Recent Items entry. The file is held by the RecentFileMenuInfo
 * listener on the same menu item.
 */
public class RecentFileListener implements ActionListener {
    private JNLPFileEditor _editor = null;

    public RecentFileListener(JNLPFileEditor editor) {
        _editor = editor;
    } // constructor

    public void actionPerformed(ActionEvent event) {
        // The event source must be a JMenuItem. The file is found among that item's listeners, not
        // held here.
        ActionListener[] listeners = ((JMenuItem)event.getSource()).getActionListeners();
        for(int i = 0; i < listeners.length; ++i) {
            if(listeners[i] instanceof RecentFileMenuInfo) {
                // Every RecentFileMenuInfo on the item opens its file. An item without one opens
                // nothing.
                _editor.openFile(((RecentFileMenuInfo)listeners[i]).getFile());
            } // if
        } // for
    } // actionPerformed
} // class RecentFileListener
