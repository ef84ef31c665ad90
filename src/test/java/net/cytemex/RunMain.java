package net.cytemex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a program's main in a JVM of its own, in a given working folder, as the README's
 * java -cp command does; the preferences roots of the test run are handed on.
 */
public class RunMain
{
	/**
	 * The latest run's exit code, shared by all callers since it is static.
	 */
	public static int exitCode;

	/** Returns what the program printed, standard output and standard error together. */
	public static String run(File dir, String className, String[] args) throws Exception
	{
		List command = new ArrayList();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		// The child uses the same preferences store as this test run.
		command.add("-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"));
		command.add("-Djava.util.prefs.systemRoot=" + System.getProperty("java.util.prefs.systemRoot"));
		command.add(className);
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.directory(dir);
		// Both streams are merged and read to the end before waitFor, so the child cannot block on
		// a full pipe.
		builder.redirectErrorStream(true);
		Process process = builder.start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
		exitCode = process.waitFor();
		// Decoded with the platform's default charset.
		return out.toString();
	}
}
