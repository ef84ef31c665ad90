package net.cytemex.html;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;

/**
 * HtmlFilterInputStream:
 * <p>Search a given stream for Html characters that would be
 * rendered or transformed during parsing. This implementation
 * repairs these HTML characters back into Strings such as:
 * '&lt;','&amp;','&gt;','&quot;' when generating values
 * read from the stream.
 */
public class HtmlFilterInputStream extends FilterInputStream
{
	private static final String _ANDPERSAND = "&amp;";
	private static final String _DOUBLE_QUOTE = "&quot;";
	private static final String _GREATER_THAN = "&gt;";
	private static final String _LESS_THAN = "&lt;";
	
	/**
	 * Kept as a separate reference to the wrapped stream, so reads bypass FilterInputStream's own
	 * delegation.
	 */
	private InputStream _stream = null;
	/**
	 * When this is true, read() returns the remaining characters of an entity without consuming
	 * more input.
	 */
	private boolean _insideConversion = false;
	private String _replacement = null;
	private int _counterInReplacement = 0;
	/**
	 * Holds the expanded bytes that did not fit into the caller's buffer on the previous bulk
	 * read. They are emitted before any new input on the next bulk read.
	 */
	private byte[] _overflow = null;
	
	public HtmlFilterInputStream(InputStream input) {
		super(input);
		_stream = input;
	}
	
	public int read() throws IOException {
		int value = -1;
		if(_insideConversion == false) {
			value = _stream.read();
			if(value != -1) {
				switch(value) {
					case '<':
					case '>':
					case '&':
					case '"':
						value = _replaceChar(value);
				}
			}
		} else {
			// The argument is ignored here, because a replacement is already under way.
			value = _replaceChar(value);
		}
		return value;
	}
	
	public int read(byte[] buffer) throws IOException {
		if(buffer == null) {
			throw new NullPointerException("Input buffer is null");
		}
		int actual = -1;
		actual = _stream.read(buffer);
		// An end-of-stream result from the wrapped stream is still passed to _replaceChars, so
		// pending overflow is drained before -1 is returned.
		return _replaceChars(buffer, 0, buffer.length, actual);
	}
	
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(buffer == null) {
			throw new NullPointerException("Input buffer is null");
		}
		if(offset < 0) {
			throw new IndexOutOfBoundsException("Offset is less than zero");
		} else if(length < 0) {
			throw new IndexOutOfBoundsException("Length is less than zero");
		} else if((offset + length) > buffer.length) {
			throw new IndexOutOfBoundsException(
				"Offset plus length is greater than buffer length");
		}
		
		// A zero length returns 0 without touching the stream, as InputStream requires.
		if(length != 0) {
			// possible HTML entities to expand, an issue is caused if six
			// bytes need to be written but there are only 4 available,
			// overflow buffer maintains left overs
			int bytesRead = _stream.read(buffer, offset, length);
			length = _replaceChars(buffer, offset, length, bytesRead);
		}
		return length;
	}
	
	/**
	 * Implementation for replacement into provided buffer. Should handle
	 * overflow from end of stream. i.e. '&amp;' entity span length of buffer
	 * provided uses overflow to hold them and "length" is modified to
	 * assert that.
	 *
	 * @param buffer containing stream contents to modify
	 * @param offset from the start of buffer where read should begin
	 * @param length of the data to be read (actual read should affect this)
	 * @param actual is the number of bytes read
	 *
	 * @return returns new length of buffer modified
	 */
	private int _replaceChars(byte[] buffer, int offset, int length, int actual) {
		// End of stream with nothing pending propagates -1.
		if((actual < 0) && (_overflow == null)) {
			length = actual;
		} else if(actual < 0) {
			// At end of stream, pending overflow is handed out at most length bytes at a time, and
			// the rest is kept for the next call.
			if(_overflow.length < length) {
				length = _overflow.length;
			}
			int sourcePosition = 0;
			for(int i=offset; i<(length + offset);i++,sourcePosition++) {
				buffer[i] = _overflow[sourcePosition];
			}
			
			// need to make length from overflow
			if(length != _overflow.length) {
				// remove remainder of _overflow left over
				byte[] newOverflow = new byte[_overflow.length - length];
				for(int i=length,j=0;i<_overflow.length;i++,j++) {
					newOverflow[j] = _overflow[i];
				}
				_overflow = newOverflow;
			} else {
				_overflow = null;
			}
		} else {
			// Each escaped byte grows by the entity length minus one. For example, '&' adds 4,
			// giving 5 bytes for "&amp;".
			int expandToSize = 0;
			for(int i=offset; i<(actual + offset); i++) {
				switch(buffer[i]) {
					case '"':
						expandToSize += (_DOUBLE_QUOTE.length() - 1);
						break;
					case '&':
						expandToSize += (_ANDPERSAND.length() - 1);
						break;
					case '<':
						expandToSize += (_LESS_THAN.length() - 1);
						break;
					case '>':
						expandToSize += (_GREATER_THAN.length() - 1);
						break;
				}
			}

			int index = 0;
			byte[] tempBuffer = null;
			if(_overflow != null) {
				// Leftover overflow goes first, so output order matches input order.
				tempBuffer = new byte[_overflow.length+actual+expandToSize];
				for(int i=0; i<_overflow.length; i++) {
					tempBuffer[index++] = _overflow[i];
				}
				_overflow = null;
			} else {
				tempBuffer = new byte[actual+expandToSize];
			}

			for(int i=offset; i<(actual + offset); i++) {
				switch(buffer[i]) {
					case '"':
						for(int j=0;j<_DOUBLE_QUOTE.length();j++) {
							tempBuffer[index++] = (byte)_DOUBLE_QUOTE.charAt(j);
						}
						break;
					case '&':
						for(int j=0;j<_ANDPERSAND.length();j++) {
							tempBuffer[index++] = (byte)_ANDPERSAND.charAt(j);
						}
						break;
					case '<':
						for(int j=0;j<_LESS_THAN.length();j++) {
							tempBuffer[index++] = (byte)_LESS_THAN.charAt(j);
						}
						break;
					case '>':
						for(int j=0;j<_GREATER_THAN.length();j++) {
							tempBuffer[index++] = (byte)_GREATER_THAN.charAt(j);
						}
						break;
					default:
						tempBuffer[index++] = buffer[i];
						break;
				}
			}

			// a short read may produce less data than requested
			if(tempBuffer.length < length) {
				// The result length is capped at the requested length. Anything beyond it moves
				// into _overflow.
				length = tempBuffer.length;
			}

			int sourcePosition = 0;
			for(int i=offset; i<(length + offset);i++,sourcePosition++) {
				buffer[i] = tempBuffer[sourcePosition];
			}

			// need to make length from overflow
			if((tempBuffer.length - length) > 0) {
				// remove remainder of _overflow left over
				_overflow = new byte[tempBuffer.length - length];
				for(int i=length,j=0;i<tempBuffer.length;i++,j++) {
					_overflow[j] = tempBuffer[i];
				}
			}
		}
		return length;
	}
	
	/**
	 * Returns the entity one character per call. A new entity is chosen only when no replacement
	 * is in progress, and the state resets after its last character.
	 */
	private int _replaceChar(int input) {
		int returnValue = -1;
		
		if(_counterInReplacement == 0) {
			switch(input) {
				case '<':
					_replacement = _LESS_THAN;
					_insideConversion = true;
					break;
				case '>':
					_replacement = _GREATER_THAN;
					_insideConversion = true;
					break;
				case '&':
					_replacement = _ANDPERSAND;
					_insideConversion = true;
					break;
				case '"':
					_replacement = _DOUBLE_QUOTE;
					_insideConversion = true;
					break;
			}
		}
		
		returnValue = _replacement.charAt(_counterInReplacement++);
		if(_counterInReplacement >= _replacement.length()) {
			_counterInReplacement = 0;
			_replacement = null;
			_insideConversion = false;
		}
		
		return returnValue;
	}
	
	public static void main(String args[]) {
		try {
			int c = 0;
			StringBuffer out = new StringBuffer();
			String doc = "<HTML><HEAD>This is a heading & some text</HEAD></HTML>";
			System.out.println("Input is: " + doc);
			HtmlFilterInputStream str =
				new HtmlFilterInputStream(new StringBufferInputStream(doc));
			while((c = str.read()) != -1) {
				out.append((char)c);
			}
			System.out.println("Test 1:");
			System.out.println(out);
			
			out = new StringBuffer();
			str =
				new HtmlFilterInputStream(new StringBufferInputStream(doc));
			c = 0;
			byte[] buffer = new byte[20];
			while((c = str.read(buffer)) != -1) {
				for(int i=0;i<c;i++) {
					out.append((char)buffer[i]);
				}
			}
			System.out.println("Test 2:");
			System.out.println(out);
			
			out = new StringBuffer();
			str =
				new HtmlFilterInputStream(new StringBufferInputStream(doc));
			c = 0;
			buffer = new byte[20];
			while((c = str.read(buffer,2,10)) != -1) {
				for(int i=2;i<(c+2);i++) {
					out.append((char)buffer[i]);
				}
			}
			System.out.println("Test 3:");
			System.out.println(out);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
