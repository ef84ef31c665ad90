package net.cytemex.managepreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listens to the update tree button and updates the tree when clicked.
 */

public class UpdateTreeActionListener implements ActionListener {
    private PreferencesFrame  NewP  = null;
    
    public UpdateTreeActionListener(PreferencesFrame newP) {
        super();
        NewP = newP;
    }
    
    /**
     * Clears the tree and then repopulates it.
     */
    
    public void actionPerformed (ActionEvent e) {
        // This rebuilds the whole tree and keeps the previous selection as deep as it still
        // exists.
        NewP.updateAll();
    }
}
