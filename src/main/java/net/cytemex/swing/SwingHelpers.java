package net.cytemex.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;

/**
 * Small Swing utilities.
 */
public class SwingHelpers
{
	/**
	 * Prints the component on one page, after the user has chosen a printer.
	 * 
	 * @param owner the window the print dialog belongs to, or null.
	 */
	public static void print(Frame owner, Component what)
	{
		JobAttributes job = new JobAttributes();
		// COMMON asks for the cross-platform print dialog rather than the native one.
		job.setDialog(JobAttributes.DialogType.COMMON);
		PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(owner, what.getName(), job,
			new PageAttributes());
		// getPrintJob returns null when the user cancels the dialog, and then nothing is printed.
		if (printJob != null)
		{
			Graphics g = printJob.getGraphics();
			// Everything is drawn onto a single page graphics, so content larger than a page is
			// cut off.
			what.printAll(g);
			// Disposing the graphics finishes the page; end() then finishes the job.
			g.dispose();
			printJob.end();
		}
	}
}
