// Stand-in for the adc.parser HTML tokenizer (no registry serves it): splits HTML into tags and words, with the members the project calls.
package adc.parser;

import java.io.IOException;
import java.io.Reader;

public class HtmlStreamTokenizer
{
	private static final int TT_EOF = -1;
	private static final int TT_TEXT = -2;
	private static final int TT_TAG = -3;

	private Reader _in;
	private int _pushedBack = -1;
	private int _type = TT_EOF;
	private StringBuffer _value = new StringBuffer();
	private int _lineNumber = 1;

	public HtmlStreamTokenizer(Reader in)
	{
		_in = in;
	}

	/**
	 * Reads the next token: a tag (the text between its angle brackets; a comment runs to its
	 * "-->"), or a word of the text between the tags.
	 * @return -3 for a tag, -2 for a word, -1 at the end of the input.
	 */
	public int nextToken() throws IOException
	{
		_value.setLength(0);
		int c = _read();
		while (c != -1 && c != '<' && Character.isWhitespace((char) c))
		{
			c = _read();
		}
		if (c == -1)
		{
			_type = TT_EOF;
		}
		else if (c == '<')
		{
			while ((c = _read()) != -1 && !(c == '>' && (!_value.toString().startsWith("!--") || _value.toString().endsWith("--"))))
			{
				_value.append((char) c);
			}
			_type = TT_TAG;
		}
		else
		{
			do
			{
				_value.append((char) c);
				c = _read();
			}
			while (c != -1 && c != '<' && !Character.isWhitespace((char) c));
			_pushedBack = c == '<' ? c : -1;
			_type = TT_TEXT;
		}
		return _type;
	}

	public int getTokenType()
	{
		return _type;
	}

	/**
	 * @return the last token as it stands in the input; for a tag, without its angle brackets.
	 */
	public StringBuffer getStringValue()
	{
		return _value;
	}

	/**
	 * @return the line, counted from 1, on which the last token ended.
	 */
	public int getLineNumber()
	{
		return _lineNumber;
	}

	/**
	 * Fills the tag from the text of a tag token: end mark, type and parameters.
	 */
	public static void parseTag(StringBuffer text, HtmlTag tag)
	{
		tag.parse(text.toString());
	}

	private int _read() throws IOException
	{
		int c = _pushedBack;
		_pushedBack = -1;
		if (c == -1)
		{
			c = _in.read();
			if (c == '\n')
			{
				_lineNumber++;
			}
		}
		return c;
	}
}
