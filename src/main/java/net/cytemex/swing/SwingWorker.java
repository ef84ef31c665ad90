package net.cytemex.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event thread.
 */
public abstract class SwingWorker
{
	/**
	 * The work that is kept off the event thread.
	 */
	public abstract Object construct();

	/**
	 * Called on the event thread once construct() has returned.
	 */
	public void finished()
	{
	}

	public void start()
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				// The result of construct() is discarded.
				construct();
				// If construct() throws, this line is never reached and finished() is not called.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						finished();
					}
				});
			}
		});
		// Each start() makes a new thread, so calling it twice runs construct() twice.
		thread.start();
	}
}
