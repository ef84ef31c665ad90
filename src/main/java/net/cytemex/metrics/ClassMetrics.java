package net.cytemex.metrics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * Read in a file of metrics for Java classes.
 * This class acts as a high-level wrapper around the DelimitedFileReader class.
 *
 */
public class ClassMetrics {

  // Constants
  private static final String _HEADER_KEY = "Item";
  private static final String _EMPTY_KEY = "";

  // Member variables
  private DelimitedFileReader _reader = null;
  private Vector _headers = null;
  private HashMap _data = null;
  private String _version = null;

  /**
   * Create a new Metric reader
   *
   */
  public ClassMetrics() {
    super();
    _reader = new DelimitedFileReader();
  }

  /**
   * Set the file where the metrics are stored
   *
   * @param file - the file that holds the metrics
   */
  public void setFile(String file) {
    _reader.setFile(file);
  }

  /**
   * Get the file where the metrics are stored
   *
   * @return the file that holds the metrics
   */
  public String getFile() {
    return _reader.getFile();
  }

  /**
   * Set the version of the metrics we are processing
   *
   * @param version the version of the metric file
   */
  public void setVersion(String version) {
    _version = version;
  }

  /**
   * Get the version of the metrics we are processing
   *
   * @return the version of the metric file
   */
  public String getVersion() {
    return _version;
  }

  /**
   * Process the metrics file.
   *
   *
   * @throws IOException - if there is a problem accessing the file or reading the metric.
   *
   */
  public void process() throws IOException {
    // Metric files should always be tab-delimited
    _reader.setDelimiter("\t");
    _reader.readFile();
    _data = _reader.getRows();
    // The header row is the one whose first token is "Item"; its remaining tokens become the
    // headers, and it is removed so getMetrics holds only class rows. If no such row exists, the
    // headers stay null.
    _headers = (Vector) _data.get(_HEADER_KEY);
    _data.remove(_HEADER_KEY);
    // Remove any entries with blank keys
    _data.remove(_EMPTY_KEY);
    _data.remove(null);
  }

  /**
   * Returns the header values in the file
   *
   * @return the header vector of the metric file
   *
   */
  public Vector getHeaders() {
     // Null until process has run. Index i here names the metric at index i of every class vector.
     return _headers;
  }

/**
 * Returns the metric values of the file, broken down by
 * class file name.
 * The resulting hashmap has a class file name as a key,
 * and the vector of metrics will map to the index in the
 * headers vector.
 *
 * @return A hashmap with keys of the class filename of each Java class
 *         and the vector of values of the data, broken down by class file.
 *
 */
  public HashMap getMetrics() {
     // Null until process has run. The map is the reader's own map, so changes made through it
     // show in the reader too.
     return _data;
  }
}
