package net.cytemex.metrics;

import java.util.Vector;

/**
 * A MetricRecord is a group of headers and corresponding data
 * elements for a given Java class or package.
 *
 */
public class MetricRecord {

  // Member variables
  private Vector _headers = null;
  private Vector _metrics = null;
  private String _className = null;
  private String _version = null;

  /**
   * Create a new MetricRecord
   *
   * @param className    - the filename of the Java class that is being instrumented
   * @param version      - the version of the source code metricized
   * @param metrics      - the vector of metrics gathered for this class
   * @param headers      - the header values that describe each metric element
   */
  public MetricRecord(String className, String version, Vector metrics, Vector headers ) {
    super();

    _headers = headers;
    _metrics = metrics;
    _version = version;
    _className = className;

  }

/**
 * Gets the headers that describe each metric element
 *
 * @return the headers that describe each metric element
 */
  public Vector getHeaders() {
     return _headers;
  }

/**
 * Gets the individual metrics for this class
 *
 * @return the vector of metrics gathered for this class
 */
  public Vector getMetrics() {
     return _metrics;
  }

/**
 * Gets the name of the Java class this record contains
 *
 * @return the filename of the Java class that is being instrumented
 */
  public String getClassName() {
     return _className;
  }

/**
 * Gets the version of the source code metricized
 *
 * @return the version of the source code metricized
 */
  public String getVersion() {
     return _version;
  }
}
