package net.cytemex.metrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Read a delimited file and parses the file into a map
 * that has a key that is the first value in the line, and
 * the value of the map a vector of items (the header line is
 * a special case and should be stored as the only item in the
 * map for the header key.
 *
 */
public class DelimitedFileReader {

  // Member variables
  private String _file = null;
  private String _delimiter = "\t";  // Default to tab-delimited
  private HashMap _map = null;

  /**
   * Create a new DelimitedFileReader
   *
   */
  public DelimitedFileReader() {
    super();
    _map = new HashMap();
  }

  /**
   * Set the File we will be reading
   *
   * @param file the qualified file system path of the file we will read
   *
   */
  public void setFile(String file) {
    _file = file;
  }

  /**
   * Get the File we will be reading
   *
   * @return the qualified file system path of the file we will read
   *
   */
  public String getFile() {
    return _file;
  }

  /**
   * Set the delimiter value for this file.
   *
   * @param delimiter the value for the delimiter
   */
  public void setDelimiter(String delimiter) {
    _delimiter = delimiter;
  }

  /**
   * Get the delimiter value for this file
   *
   * @return the value for the delimiter
   */
  public String getDelimiter() {
    return _delimiter;
  }

  /**
   * Process a file
   *
   * @throws IOException if there is a problem reading the file
   */
  public void readFile() throws IOException {
    Vector label = null;
    boolean keepGoing = true;
    BufferedReader reader = null;
    String line = null;
    String item = null;

    // Make sure we have a valid file
    if (_file != null) {
      reader = new BufferedReader(new FileReader(_file));

      // Each line becomes one map entry keyed by its first token; a later line with the same key
      // replaces the earlier one.
      while (keepGoing) {
        // Initialize a new original record
        label = null;
        line = null;
        item = null;
        // A fresh vector per line, because the map keeps a reference to it.
        label = new Vector();

        line = reader.readLine();
        if (line != null) {
          StringTokenizer tokenstring = null;
          boolean returnTokens = true;
          int count = 0;
          String token = null;
          boolean lastDelimiter = false;

          // Delimiters are returned as tokens so that empty fields can be seen between two
          // delimiters in a row.
          tokenstring = new StringTokenizer(line, _delimiter, returnTokens);
          while (tokenstring.hasMoreTokens()) {
            token = tokenstring.nextToken();
            // The first token of a line is the key for the row
            if (count == 0) {
              item = token;
              // Setting this after the key means the delimiter that follows the key is skipped
              // rather than read as an empty field.
              lastDelimiter = true;
              count++;
              continue;
            }
            // A value token; the flag set here lets the one delimiter after it pass without adding
            // a field.
            if (token.compareTo(_delimiter) != 0) {
              if (token == null) {
                // If this token is null, use a blank space
                token = " ";
              }
              lastDelimiter = true;
              label.add(token);
              count++;
              continue;
            }
            // A delimiter straight after a value or key is just a separator. A second delimiter in
            // a row means an empty field, stored as " ", so "A\t1\t\t3" gives [1, " ", 3].
            if (lastDelimiter) {
              // Need to account for the case where there are two or more
              // delimiters in a row.  This is a case with the tab-delimited
              // example, where the fields are empty.  Basically, we skip
              // over the case where there is a line with something like
              // "Item 1     Item 2" -- the field between the two tabs has
              // no value.
              count++;
              lastDelimiter = false;
              continue;
            } else {
              label.add(" ");
            }
          }
          // Store the row's values under its key
          _map.put(item, label);
        } else {
          keepGoing = false;
        }
      }
      // The reader is only closed on the normal path; an IOException from readLine leaves it open.
      if (reader != null) {
        reader.close();
      }
    } else {
      // A null file name is reported as a NullPointerException, not an IOException.
      throw new NullPointerException("File name is null");
    }
  }

  /**
   * Get the rows from the file we read in.
   *
   * @return A map with keys of the header line being 'Item' and all other rows
   *  as the first value in the row index
   */
  public HashMap getRows() {
     return _map;
  }

  /**
   * Prints the parsed map for the file named by the first argument, as a quick check of the
   * parsing.
   */
  public static void main(String[] args) {
    try {

      if (args.length > 0) {
        DelimitedFileReader reader = new DelimitedFileReader();
        reader.setFile(args[0]);
        reader.readFile();
        HashMap map = reader.getRows();
        System.out.println(map);
      } else {
        System.err.println("Usage: java net.cytemex.metrics.DelimitedFileReader filename");
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
