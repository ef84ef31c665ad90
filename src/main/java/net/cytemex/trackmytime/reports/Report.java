package net.cytemex.trackmytime.reports;

/**
 * Report is an interface which is used by the classes that wrap a specific
 * report for use by the framework.
 * 
 */
public interface Report
{
  /**
   * Method generate
   * 
   * @param month The month to run the report for.
   * @param year The year to run the report for.
   */
  void generate(int month, int year);
  /**
   * Method display
   * 
   */
  void display();
  /**
   * Method print
   * 
   */
  void print();
}
