/*
 * Prints the installed security manager, or null when there is none, then reads java.version,
 * overwrites it with a fixed string and reads it back.
 */
package net.cytemex.test;

public class testWriteProperty
{
	
	/**
	 * Main test entry point
	 */
	public static void main(String[] args)
	{
        try {
            // With a security manager installed, setProperty may throw a SecurityException, which
            // the catch prints.
            if (System.getSecurityManager() != null) {
                System.out.println("Security manager is " +
                    System.getSecurityManager().toString() + " " +
                    System.getSecurityManager().getClass().getName());
            } else {
                System.out.println("Security manager is " +
                    System.getSecurityManager());
            }
			String prop = "java.version";
            System.out.println("Original value is " +
                System.getProperty(prop));
			System.setProperty(prop, "yea, right");
            System.out.println("New value is " +
                System.getProperty(prop));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
