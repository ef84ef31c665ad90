package net.cytemex.io;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/** <p>Class utility to enable character streams that contain
  *    character encodings other than the system default
  *    encoding, for example "ISO-8859-1" versus "UTF-8".</p>
  */

public class EncodedIO {

    // Encoding name (null for the system default)

    private String _encoding = null;

    /** <p>Set the encoding for the stream.</p>
      *
      *  @param encoding the encoding name
      */

    public void setEncoding(String encoding) {
        // A null value returns both factory methods to the platform default encoding; the name is
        // not checked until a reader or writer is created.
        _encoding = encoding;
    }

    /** <p>Retrieve the current encoding name.</p>
      *
      *  @return the encoding in use for this stream (null for the default system encoding)
      */

    public String getEncoding() {
        return _encoding;
    }

    /** <p>Set the encoding to a typical web browser encoding,
      *    "ISO-8859-1".</p>
      */

    public void setWebEncoding() {
        _encoding = "ISO-8859-1";
    }

    /** <p>Creates a stream writer, using the default character
      *    encoding unless the {@link #setEncoding(String) setEncoding} and
      *    {@link #setWebEncoding() setWebEncoding} methods have been called.</p>
      *
      *  @param out the output stream to wrap
      *
      *  @return the stream writer
      *
      *  @exception UnsupportedEncodingException if the selected encoding
      *                                          is not supported
      */

    public OutputStreamWriter createWriter(OutputStream out)
    throws
        UnsupportedEncodingException {
        OutputStreamWriter writer = null;

        // Create the writer

        if(_encoding != null) {
            // An unknown encoding name is only reported here, as UnsupportedEncodingException, at
            // the point the first stream is wrapped.
            writer = new OutputStreamWriter(out, _encoding);
        } else {
            writer = new OutputStreamWriter(out);
        }

        return writer;
    }

    /** <p>Creates a stream reader, using the default character
      *    encoding unless the {@link #setEncoding(String) setEncoding} and
      *    {@link #setWebEncoding() setWebEncoding} methods have been called.</p>
      *
      *  @param in the input stream to wrap
      *
      *  @return the stream reader
      *
      *  @exception UnsupportedEncodingException if the selected encoding
      *                                          is not supported
      */

    public InputStreamReader createReader(InputStream in)
    throws
        UnsupportedEncodingException {
        InputStreamReader reader = null;

        // Create the reader

        if(_encoding != null) {
            reader = new InputStreamReader(in, _encoding);
        } else {
            reader = new InputStreamReader(in);
        }

        return reader;
    }

    /** <p>Main method to create a simple test file named
      *    "test.txt" using the web encoding.</p>
      *
      *  @param args not used
      */

    public static void main(String[] args) {
        OutputStreamWriter out = null;

        try {

            EncodedIO encIO = new EncodedIO();
            encIO.setWebEncoding();
            out = encIO.createWriter(new FileOutputStream("test.txt"));
            // Lines end in an explicit CR LF pair so the test file has the same line endings on
            // every platform.
            out.write("This is a test\r\n");
            out.write("This is line 2\r\n");
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Exits explicitly so the test ends as soon as the file is written and closed.
        System.exit(0);
    }

}
