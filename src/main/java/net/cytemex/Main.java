/*
 * Starts one thread in a custom thread group named TEST, and that thread runs a body that only
 * prints a line. The group's uncaughtException override prints the stack trace of anything the
 * thread throws.
 */
package net.cytemex;

public class Main extends ThreadGroup
{
	private static String APPLICATION_NAME_ = "TEST";
	
	public static void main(String[] arguments)
	{
		Runnable mainBody = new Runnable() {
			public void run() {
				System.out.println("This is the main body");
			}
		};
		Main runner = new Main();
		Thread t = new Thread(runner, mainBody);
		t.start();
	}
	
	public void uncaughtException(Thread t, Throwable e)
	{
		e.printStackTrace();
	}
	
	public Main()
	{
		super(APPLICATION_NAME_);
	}

}
