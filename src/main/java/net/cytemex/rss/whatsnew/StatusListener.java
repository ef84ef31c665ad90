/*
 * Receives status message text; the view's implementation shows it in its status bar.
 */
package net.cytemex.rss.whatsnew;

public interface StatusListener 
{
   public void updateStatus(String text);
}
