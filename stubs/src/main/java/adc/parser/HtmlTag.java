// Stand-in for the adc.parser HTML tag (no registry serves it): a parsed tag with its type code, end mark and parameters.
package adc.parser;

import java.util.Hashtable;

public class HtmlTag
{
	public static final String P_NAME = "name";
	public static final String P_SRC = "src";

	/** The tag names the project looks for, and the type codes it compares with. */
	private static final String[] _NAMES = { "area", "img", "map", "title" };
	private static final int[] _TYPES = { 6, 50, 59, 97 };

	private String _text = "";
	private boolean _endTag = false;
	private int _type = -1;
	private Hashtable _params = new Hashtable();

	public boolean isEndTag()
	{
		return _endTag;
	}

	/**
	 * @return 6 AREA, 50 IMG, 59 MAP, 97 TITLE, -1 any other tag.
	 */
	public int getTagType()
	{
		return _type;
	}

	/**
	 * @return the value of the parameter, whatever the case of its name in the tag; "" for a
	 * parameter without a value, null for one the tag does not have.
	 */
	public String getParam(String name)
	{
		return (String) _params.get(name.toLowerCase());
	}

	/**
	 * @return the tag as it stands in the text, with its angle brackets.
	 */
	public String toString()
	{
		return "<" + _text + ">";
	}

	void parse(String text)
	{
		_text = text;
		_params.clear();
		int n = text.length();
		int i = 0;
		_endTag = n > 0 && text.charAt(0) == '/';
		if (_endTag)
		{
			i++;
		}
		int start = i;
		while (i < n && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '/')
		{
			i++;
		}
		String name = text.substring(start, i).toLowerCase();
		_type = -1;
		for (int j = 0; j < _NAMES.length; j++)
		{
			if (_NAMES[j].equals(name))
			{
				_type = _TYPES[j];
			}
		}
		while (i < n)
		{
			while (i < n && (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == '/'))
			{
				i++;
			}
			start = i;
			while (i < n && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '=' && text.charAt(i) != '/')
			{
				i++;
			}
			String key = text.substring(start, i).toLowerCase();
			while (i < n && Character.isWhitespace(text.charAt(i)))
			{
				i++;
			}
			String value = "";
			if (i < n && text.charAt(i) == '=')
			{
				i++;
				while (i < n && Character.isWhitespace(text.charAt(i)))
				{
					i++;
				}
				if (i < n && (text.charAt(i) == '"' || text.charAt(i) == '\''))
				{
					int end = text.indexOf(text.charAt(i), i + 1);
					end = end < 0 ? n : end;
					value = text.substring(i + 1, end);
					i = end + 1;
				}
				else
				{
					start = i;
					while (i < n && !Character.isWhitespace(text.charAt(i)))
					{
						i++;
					}
					value = text.substring(start, i);
				}
			}
			if (key.length() > 0)
			{
				_params.put(key, value);
			}
		}
	}
}
