/*
 * Runs one thread in a ThreadGroup named PageSize whose handler prints stack traces of uncaught
 * exceptions; the thread's run body is empty.
 */
package net.cytemex.webusability;

public class PageSize extends ThreadGroup
{
   private static String APPLICATION_NAME_ = "PageSize";

   /**
    * Entry point to PageSize application.
    * 
    * @param args Command line parameters.
    */
   public static void main ( String [ ] args )
   {
      Runnable run = new Runnable ( )
      {
         public void run ( )
         {
         }
      };

      // Passing this group routes the thread's uncaught exceptions to uncaughtException below.
      Thread t = new Thread ( new PageSize ( ), run );
      t.start ( );
   }
   
   public void uncaughtException(Thread t, Throwable e)
   {
      e.printStackTrace ( );
   }

   public PageSize ( )
   {
      super ( APPLICATION_NAME_ );
   }
}
