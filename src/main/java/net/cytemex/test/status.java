package net.cytemex.test;

/**
 * <P>Runs TestStatusText on a thread in its own thread group.</P>
 * 
 *
 */
public class status
	extends ThreadGroup
{

	private static String APPLICATION_NAME_ = "TEST";
	

	public static void main(String[] args) {

		Runnable r =
			new Runnable() {
	
				public void run() {
					
					// Runs off the main thread
					new TestStatusText();
				}
			};
	
		// The thread joins this group, so any exception it does not catch goes to
		// uncaughtException below.
		new Thread(new status(), r).start();
	}


	/**
	 * Simple handler that prints the stack trace.
	 * @param t
	 * @param e
	 * @see java.lang.ThreadGroup#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	public void uncaughtException(Thread t, Throwable e) {
		e.printStackTrace();
	}


	/**
	 * Default constructor
	 */
	public status() {
		// The group name comes from APPLICATION_NAME_.
		super(status.APPLICATION_NAME_);
	}

}
