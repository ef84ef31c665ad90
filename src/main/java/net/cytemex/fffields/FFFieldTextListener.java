/*
 * Callback that receives click, move and enter/exit events from the field text area.
 */
package net.cytemex.fffields;

import java.util.EventListener;

public interface FFFieldTextListener extends EventListener {
    /**
     * The panel calls listeners in reverse order of registration.
     */
    public void click(FFFieldTextEvent e);
}
