/*
 * Turns the token stream from BencodeParser into nested LinkedHashMap and ArrayList values and
 * prints a summary of a torrent. parse reads tokens until EOFException and keeps a stack of the
 * containers still open. Each new container or scalar goes to _updateDictEntry, which appends it
 * to a list on top of the stack or, inside a map, alternately holds it as a pending key or stores
 * it under that key. The first dictionary read becomes the root that getDictionary returns, and
 * displayResults reads its "info" entry. main parses each file named on the command line with one
 * instance, printing results after each.
 */
package net.cytemex.bencode;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Stack;

public class BitTorrentInfo 
	{
	private FileInputStream _input = null;
	private LinkedHashMap _root = null;
	private boolean _debug = false;
	
	public void setFileStream(FileInputStream a_FileInputStream)
		{
		_input = a_FileInputStream;
		}
		
	/**
	 * Other exceptions are printed rather than thrown, so bad input leaves whatever was built
	 * before the failure in _root.
	 */
	public void parse()
		throws java.io.IOException
		{
		Object key=null;
		Object value=null;
		LinkedHashMap tempDict=null;
		ArrayList list=null;
		// Holds the real containers being filled, in step with the parser's own stack of markers.
		Stack tempStack = null;
		
		tempStack = new Stack();
		// Each stream is a torrent of its own.
		_root = null;
		
		try
			{
			BencodeParser parser = new BencodeParser(_input);
			
			while (true)
				{
				value = parser.readNextObject();
				if (value instanceof Dictionary)
					{
					if (((Dictionary)value).isStarted() == true)
						{
						if (isDebug())
							{
							System.out.println("* Start Dictionary");
							}
						tempDict = new LinkedHashMap();
						if (_root == null)
							{
							_root = tempDict;
							}
						else
							{
							// key carries over between tokens: for d4:infod4:name1:aee the string
							// info is held as key, then the new map is stored under it and key
							// goes back to null.
							key = _updateDictEntry(key, tempDict, tempStack);
							}
						tempStack.push(tempDict);
						}
					else
						{
						if (isDebug())
							{
							System.out.println("* End Dictionary");
							}
						// Popping the finished container makes its parent the target for the
						// values that follow.
						tempStack.pop();
						}
					}
				else if (value instanceof List)
					{
					if (((List)value).isStarted() == true)
						{
						if (isDebug())
							{
							System.out.println("* Start List");
							}
						list = new ArrayList();
						// A list read while nothing is open has no parent and is not kept, because
						// only a dictionary can become the root.
						if (tempStack.empty() == false)
							{
							key = _updateDictEntry(key, list, tempStack);
							}
						tempStack.push(list);
						}
					else
						{
						if (isDebug())
							{
							System.out.println("* End List");
							}
						tempStack.pop();
						}
					}
				else if (value instanceof Number)
					{
					if (isDebug())
						{
						System.out.println(" Integer: " + value.toString());
						}
					key = _updateDictEntry(key, value, tempStack);
					}
				else if (value instanceof String)
					{
					if (isDebug())
						{
						System.out.println(" String: " + value.toString());
						}
					key = _updateDictEntry(key, value, tempStack);
					}
				}
			}
		catch (java.io.EOFException ex)
			{
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}
		if (isDebug())
			{
			System.out.println("PARSE COMPLETED");
			System.out.println("----------");
			System.out.println(_root);
			System.out.println("----------");
			System.out.println("DUMP COMPLETED");
			}
		}
		
	public String showHelp()
		{
		String helpText = null;
		
		return helpText;
		}
		
	public void setDebug(boolean flag)
		{
		_debug = flag;
		}
		
	public boolean isDebug()
		{
		return _debug;
		}
		
	public LinkedHashMap getDictionary()
		{
		return _root;
		}
		
	/**
	 * Prints the torrent name and, for multi-file torrents, each file path.
	 */
	public void displayResults()
		{
		Object value=null;
		// Needs a root from an earlier parse; getDictionary returns null before any parse or when
		// the input held no dictionary.
		value = getDictionary().get("info");
		if (value != null)
			{
			if (value instanceof LinkedHashMap)
				{
				System.out.println("Torrent name: " + (((LinkedHashMap)value).get("name")));
				value = ((LinkedHashMap)value).get("files");
				// Only multi-file torrents have a files list, so a single-file torrent prints just
				// its name.
				if (value instanceof ArrayList)
					{
					ArrayList as=null;
					ArrayList list=(ArrayList)value;
					for (int i=0; i < list.size(); i++)
						{
						as = (ArrayList)((LinkedHashMap)list.get(i)).get("path");
						System.out.println(path(as));
						}
					}
				}
			}
		if (isDebug())
			{
			System.out.println("RUN COMPLETED");
			}
		}
		
	/**
	 * Joins all the parts of a file's "path" list with the file separator.
	 */
	public static String path(ArrayList parts)
		{
		// Needs at least one part; for [dir, sub, a.txt] with a / separator the result is
		// dir/sub/a.txt.
		String path = parts.get(0).toString();
		for (int j=1; j < parts.size(); j++)
			{
			path = path + System.getProperty("file.separator") + parts.get(j);
			}
		return path;
		}

	/**
	 * Main method
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args)
		{
		ArrayList list = null;
		FileInputStream fis=null;
		BitTorrentInfo info=null;
		info = new BitTorrentInfo();
		// Options are consumed here and every remaining argument is taken as a file name.
		list = _processCommandLine(args, info);
		try
			{
			// The same instance is reused for every file; each parse starts a new root.
			for (int i=0; i < list.size(); i++)
				{
				fis = new FileInputStream(list.get(i).toString());
				info.setFileStream(fis);
				info.parse();
				info.displayResults();
				}
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}
		finally
			{
			try
				{
				if (fis != null)
					{
					fis.close();
					}
				}
			catch (java.io.IOException ex)
				{
				}
			}
		}
	/**
	 * Command line processing
	 * @param an_arguments
	 *            String[]
	 */
	private static java.util.ArrayList _processCommandLine(String[] an_arguments, BitTorrentInfo info)
		{
		int c=0;
		gnu.getopt.Getopt g=null;
		gnu.getopt.LongOpt[] longopts=null;
		StringBuffer sb=null;
		longopts=new gnu.getopt.LongOpt[3];
		sb=new StringBuffer();
		longopts[0]=new gnu.getopt.LongOpt("help",
			gnu.getopt.LongOpt.NO_ARGUMENT, null, 'h');
		longopts[1]=new gnu.getopt.LongOpt("debug",
			gnu.getopt.LongOpt.REQUIRED_ARGUMENT, sb, 'd');
		g=new gnu.getopt.Getopt("testprog", an_arguments,
			"hd;", longopts);
		while ((c=g.getopt()) != -1)
			{
			switch (c)
				{
				case 0:
					// TODO - Fill in information for help text
					System.out.println( info.showHelp());
					break;
				case 1:
				case 'd':
					info.setDebug(true);
					break;
				case 'h':
					// TODO - Fill in information for help text
					System.out.println(info.showHelp());
					break;
				default:
					break;
				}
			}
		java.util.ArrayList returnValue = new java.util.ArrayList();
		// getOptind is the index of the first argument that getopt did not consume as an option.
		for (int i=g.getOptind(); i < an_arguments.length; i++)
			{
			returnValue.add(an_arguments[i]);	
			}
		return returnValue;
		}
		
	/**
	 * Returns the key for the next call to use. Inside a list, value is appended and key passes
	 * through unchanged. Inside a map, a null key makes value the new pending key; otherwise the
	 * pair is stored and null is returned. With an empty stack nothing is stored and key is
	 * returned unchanged.
	 */
	private Object _updateDictEntry(Object key, Object value, Stack tempStack)
		{
		Object o = null;
		if (tempStack.empty() == false)
			{
			o = tempStack.peek();
			if (o instanceof ArrayList)
				{
				((ArrayList)o).add(value);
				}
			else if (o instanceof LinkedHashMap)
				{
				if (key != null)
					{
					((LinkedHashMap)o).put(key, value);
					key = null;
					}
				else
					{
					key = value;
					}
				}
			}
		return key;
		}
		
	}
