package net.cytemex.vcard;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class converts business cards expressed in the vcard
 * format to comma separated value representations of the same
 * information.
 *
 */
public class Vcard2Csv
{
	/**
	 * These property and attribute tables are not read by convert(); only _IDENTIFIERS drives the
	 * output.
	 */
	private static final String[] _PROPERTIES =
	{
		"FN",       "NAME",     "N",     "ROLE",       "CATEGORIES",
		"NICKNAME", "EMAIL",    "ADR",   "LABEL",      "TEL",
		"ORG",      "TITLE",    "NOTE",  "TZ",         "BDAY",
		"MAILER",   "GEO",      "SOURCE","PRODID",     "REV",
		"SORT-STRING",
		"CLASS",    "UID",      "LOGO",  "SOUND"
	};
	
	//
	// This is a set of standard types.
	//
	private static final String[] _TEL_ATTRIBUTES =
	{
		"HOME",     "MSG",      "WORK",  "PREF",       "VOICE",
		"FAX",      "CELL",     "VIDEO", "PAGER",      "BBS",
		"MODEM",    "CAR",      "ISDN",  "PCS"
	};
	
	private static final String[] _EMAIL_ATTRIBUTES =
	{
		"INTERNET",    "X400",    	"PREF"
	};	

	private static final String[] _ADR_ATTRIBUTES =
	{
		"DOM",    "INTL",    	"POSTAL",    "PARCEL",    "HOME",    "WORK", "PREF"
	};	
	private static final String[] _LABEL_ATTRIBUTES =
	{
		"DOM",    "INTL",    	"POSTAL",    "PARCEL",    "HOME",    "WORK", "PREF"
	};
	
	private static final String[] _TZ_ATTRIBUTES = { "TEXT"};
	
	// The order here is the column order of the output.
	private static final String[] _IDENTIFIERS = 
	{
		"FN:",
		"N:",
		"CATEGORIES:",
		"EMAIL;INTERNET:",
		"ADR;WORK:",
		"LABEL;WORK:",
		"LABEL;QUOTED-PRINTABLE;WORK:",
		"ADR;HOME:",
		"LABEL;HOME:",
		"LABEL;QUOTED-PRINTABLE;HOME:",
		"TEL;WORK;VOICE:",
		"TEL;WORK;FAX:",
		"TEL;VOICE:",
		"TEL;CELL:",
		"TEL;PAGER:",
		"TEL;HOME:",
		"ORG:",
		"TITLE:",
		"NOTE:"
	};

	private String _fileName = null; 
	public Vcard2Csv()
	{
		// Do nothing.
	}

	public void setInputFile(String f)
	{
		this._fileName = f;
	}

	public void convert() throws FileNotFoundException, IOException
	{

		// Read the vcards from the input file.
		BufferedReader reader = new BufferedReader(new FileReader(this._fileName));
		String currentLine = null;
		String[] info = null;

		// One slot per identifier; slot i becomes column i of the output row.
		info = new String[Vcard2Csv._IDENTIFIERS.length];

		while ((currentLine = reader.readLine()) != null)
		{
			// Does the line start with an end marker?
			if (currentLine.startsWith("END:VCARD"))
			{
				// Write the current array of information to "stdout" as
				// a comma-separated line.
				for (int i = 0; i < info.length; i++)
				{
					if (info[i] != null)
					{
						// Values are wrapped in quotes, and any quotes they already
						// contain are doubled.
						System.out.print("\"" + info[i].replace("\"", "\"\"") + "\"");
					}
					if (i < info.length - 1)
					{
						System.out.print(",");
					}
				}
				System.out.println();
			}
			else if (currentLine.startsWith("BEGIN:VCARD"))
			{
				// Blank the variables, since we have a new card.
				for (int i = 0; i < info.length; i++)
				{
					info[i] = null;
				}

			}
			else
			{
				// Check all of the patterns we might find in the line.
				for (int i = 0; i < Vcard2Csv._IDENTIFIERS.length; i++)
				{
					// Prefix match is exact and case-sensitive; a later line with the same
					// identifier overwrites the earlier value, and lines folded onto continuation
					// lines are not joined.
					if (currentLine.startsWith(Vcard2Csv._IDENTIFIERS[i]))
					{
						// If the line is longer than just the field
						// identifier above (e.g., "N:")
						// then we assume the information is of interest.
						if (currentLine.length() > 
								Vcard2Csv._IDENTIFIERS[i].length())
						{
							// Save only the interesting part of the line.
							info[i] = currentLine.substring(
									Vcard2Csv._IDENTIFIERS[i].length());
						}
					}
				}
			}
		}
		// Not reached if readLine throws, so the reader stays open in that case.
		reader.close();
	}

	/**
	 * @param args
	 *           the command line arguments.
	 */
	public static void main(String[] args)
	{
		try
		{
			Vcard2Csv obj = new Vcard2Csv();

			// The first argument is the input file.
			if (args.length > 0)
			{
				obj.setInputFile(args[0]);
				obj.convert();
			}
		} // try
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
