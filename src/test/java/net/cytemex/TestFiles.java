package net.cytemex;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes the input files the tests make.
 */
public class TestFiles
{
	/** Writes the text to the file of that name in the folder, making its parent folders. */
	public static File write(File folder, String name, String text) throws Exception
	{
		File file = new File(folder, name);
		// Makes any subfolders in name, so a name like "sub/a.txt" works; folders that already
		// exist stay as they are.
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file;
	}
}
