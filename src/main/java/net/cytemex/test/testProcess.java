package net.cytemex.test;

import java.io.InputStream;

/**
 * <P> This class explores the Process class for running external commands from within 
 * a Java program.</P>
 * 
 *
 */
public class testProcess
{

    public static void main(String[] args)
    {
        String commandList[] = new String[3];
		commandList[0] = new String("/usr/bin/sh");
        // The variable $BOB is not expanded by exec; only the shell it starts may do that.
        commandList[1] = new String("-c");
        commandList[2] = new String("/usr/bin/sh $BOB/ls.csh");
        String environmentList[] = new String[1];
        // This list replaces the whole environment of the child, so PATH and other variables are
        // absent.
        environmentList[0] = new String("BOB=/home/someuser/pd");

        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec(commandList, environmentList);
			
			System.out.println("Process is " + process);
			
			// Read all of the characters it wrote out
			InputStream output = process.getInputStream();
			int value = 0;
			while ((value = output.read()) != -1) {
				// Each byte is cast to a char, so text outside single-byte encodings is garbled.
				System.out.print((char)value);
			}
			output.close();
			
			// Then everything it wrote to the error stream
			output = process.getErrorStream();
			value = 0;
			while ((value = output.read()) != -1) {
				System.out.print((char)value);
			}
			output.close();
			
			// Make call synchronous
			process.waitFor();
			
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
