package net.cytemex;

import java.lang.reflect.Method;

/**
 * Runs a program's main and clicks the named button once it shows, as a user would; for programs
 * that end the JVM themselves. Usage: ClickThrough button mainClass [args]
 */
public class ClickThrough
{
	public static void main(final String[] args) throws Exception
	{
		// At least two arguments are needed; with fewer the array size is negative and
		// NegativeArraySizeException is thrown.
		final String[] programArgs = new String[args.length - 2];
		System.arraycopy(args, 2, programArgs, 0, programArgs.length);
		final Method main = Class.forName(args[1]).getMethod("main", new Class[] { String[].class });
		// main runs on a thread of its own, so this thread can go on to find and click the button.
		Gui.start(new Runnable()
		{
			public void run()
			{
				try
				{
					main.invoke(null, new Object[] { programArgs });
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		Gui.click(args[0]);
		// If the program ends the JVM after the click this never returns; exit code 3 means it was
		// still running after 20 seconds.
		Thread.sleep(20000);
		System.err.println("still running 20 seconds after the click");
		System.exit(3);
	}
}
