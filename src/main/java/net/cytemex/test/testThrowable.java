/*
 * Prints the stack trace of a new Throwable, showing where it was created.
 */
package net.cytemex.test;

public class testThrowable {

	public static void main(String[] args) {
		Throwable e = new Throwable();
		e.printStackTrace();
	}
}
