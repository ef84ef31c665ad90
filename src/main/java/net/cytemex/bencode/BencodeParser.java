/*
 * Reads bencoded data one token per call, returning start and end markers for containers instead
 * of building nested values. A 'd' or 'l' returns a new Dictionary or List with its started flag
 * set and pushes it on a stack. The matching 'e' pops that same object and clears the flag, so the
 * caller sees one instance at both ends. Integers come back as Integer or Long and length-prefixed
 * strings as String; end of input surfaces as EOFException from _readChar.
 */
package net.cytemex.bencode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public class BencodeParser  
	{
	private InputStream _input = null;
	/**
	 * Open containers with the innermost on top, so each 'e' closes the most recently opened one.
	 */
	private Stack _state = null;
	
	public BencodeParser(InputStream a_InputStream)
		throws IOException
		{
		super();
		_input = a_InputStream;
		_state = new Stack();
		}
		
	public Object readNextObject()
		throws java.io.IOException
		{
		Object returnValue = null;
		StringBuffer buff = null;
		int stringLength=0;
		char c = _readChar();
		if (c == 'd')
			{
			Dictionary d = new Dictionary();
			d.setStarted(true);
			returnValue = d;
			_state.push(returnValue);
			}
		else if (c == 'l')
			{
			List l = new List();
			l.setStarted(true);
			returnValue = l;
			_state.push(returnValue);
			}
		else if (c == 'i')
			{
			buff = new StringBuffer();
			while (c != 'e')
				{
				c = _readChar();
				if (c != 'e')
					{
					buff.append(c);
					}
				}
			if (buff.length() > 0)
				{
				long value = Long.parseLong(buff.toString());
				// Values that fit in 32 bits become Integer and others Long; for example
				// i3000000000e gives a Long.
				if ((value >= Integer.MIN_VALUE) && (value <= Integer.MAX_VALUE))
					{
					returnValue = new Integer((int)value);
					}
				else
					{
					returnValue = new Long(value);
					}
				}
			}
		else if (c == 'e')
			{
			returnValue = _state.pop();
			if (returnValue instanceof Dictionary)
				{
				((Dictionary)returnValue).setStarted(false);
				}
			else if (returnValue instanceof List)
				{
				((List)returnValue).setStarted(false);
				}
			}
		else
			{
			buff = new StringBuffer();
			while ((c != ':') && (c != (char)-1))
				{
				buff.append(c);
				c = _readChar();
				}
			stringLength = 0;
			if (buff.length() > 0)
				{
				stringLength = Integer.parseInt(buff.toString());
				}
			// A zero-length string "0:" returns an empty string.
			if (stringLength >= 0)
				{
				buff.setLength(0);
				for (int i=0; i < stringLength; i++)
					{
					// Each byte becomes one char with the same numeric value, so multi-byte text
					// is not decoded.
					buff.append(_readChar());
					}
				returnValue = buff.toString();
				}
			}
		return returnValue;
		}
		
	private char _readChar()
		throws java.io.EOFException, java.io.IOException
		{
		int noValue = 0;
		noValue=_input.read();
		if (noValue == -1)
			{
			throw new java.io.EOFException();
			}
		return (char)noValue;
		}
	}
