/*
 * Adapts a StatusListener to Runnable: setText stores a message, and each run passes the latest
 * stored text to the listener.
 */
package net.cytemex.rss.whatsnew;

public class StatusRunnable 
   implements Runnable 
{
   private StatusListener _listener = null;
   private String _text = null;
   
   public StatusRunnable(final StatusListener l) 
   {
      _listener = l;
   }
   
   public void setText(final String text) 
   {
      _text = text;
   }

   public void run() 
   {
      _listener.updateStatus(_text);
   }
}
