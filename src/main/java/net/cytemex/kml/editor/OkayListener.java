package net.cytemex.kml.editor;

/**
 * Told when the user has pressed Okay in a dialog.
 */
public interface OkayListener
{
    /**
     * No argument is passed, so a listener must already hold whatever it needs to act.
     */
    public void okay();
}
