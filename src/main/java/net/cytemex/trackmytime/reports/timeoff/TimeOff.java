/*
 * Loads a year-by-year record of time-off allowances from an XML file into a table keyed by year,
 * and writes the table back in the same layout. The constructor parses the file and walks TIMEOFF
 * elements through traverseYears_, traverseTimeOff_ and traverseValues_. Each VALUE's
 * decimal-hours text becomes minutes stored in a TimeOffItem. writeTable reverses this, turning
 * minutes back into hours. The path comes from the "Time Off" / "TIME_OFF_FILE" configuration
 * entry, and a read failure recorded in _unreadable blocks any later write.
 */
package net.cytemex.trackmytime.reports.timeoff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.xml.XMLUtilities;
import net.cytemex.xml.XmlCreator;
import net.cytemex.xml.XmlReader;
import net.cytemex.xml.XmlWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class TimeOff
    implements ConfigurationConstants
{
  
  // XML tags
  private static final String _NAME = "NAME";
  private static final String _PROJECT = "PROJECT";
  private static final String _ACTIVITY = "ACTIVITY";
  private static final String _TIMEOFF = "TIMEOFF";
  private static final String _VALUE = "VALUE";
  private static final String _YEAR = "YEAR";
  /**
   * Maps the YEAR text to one TimeOffItem; put replaces, so each year keeps only the last PROJECT
   * read for it.
   */
  private Hashtable _table = new Hashtable();
  /** Set when the file exists but could not be read whole, so that writeTable does not cut it down. */
  private boolean _unreadable = false;
  
  /** Lists are projects with activity, and the year-long total time available 
      for each activity.
   */
  public TimeOff() {
    // Takes the path from configuration; a null path goes on to the other constructor, which then
    // leaves the table empty.
    this((String)Configuration.instance().get("Time Off",
                                              "TIME_OFF_FILE"));
  }

  /** Reads the time off file of that name. */
  public TimeOff(String timeOffFileString) {
    // Without a file the table stays empty. Read or parse errors are printed and leave
    // the entries read so far, which writeTable then refuses to write over the file.
    if (timeOffFileString != null) {
      FileReader reader = null;
      try {
        reader = new FileReader(new File(timeOffFileString));
        InputSource inputSource = new InputSource(reader);
        Document document = XmlReader.parseDOM(inputSource, false);
        Element element = document.getDocumentElement();
        NodeList children = element.getChildNodes();
        
        traverseYears_(children);
      }
      catch (FileNotFoundException e){
        // A missing file leaves _unreadable false, so writeTable may still create the file afresh.
        e.printStackTrace();
      }
      catch (Exception e){
        e.printStackTrace();
        _unreadable = true;
      }
      finally {
        // reader is still null when opening failed, and the empty catch swallows the resulting
        // exception.
        try { reader.close(); } catch (Exception e) { }
      }
    }
  }
  
  public Hashtable getTable() {
    return _table;
  }
  
  /**
   * Writes the table back to the same configured file, in the layout the constructor reads.
   * Nothing is written when no file is set, and a file that could not be read is not replaced.
   */
  public void writeTable()
    throws IOException
  {
    // The path is looked up again here rather than kept from construction, so changing the
    // configuration between reading and writing sends the output to a new file, as main does.
    String timeOffFileString = (String)Configuration.instance().get("Time Off",
                                                                      "TIME_OFF_FILE");
    // This check comes before the null-path test, so a failed read raises even when no path is
    // configured any more.
    if (_unreadable)
      throw new IOException("The time off file could not be read, so it is not written over");
    if (timeOffFileString != null) {
      
      // construct the Document
      Document document = XmlCreator.makeDocument();
      Element root = document.createElement("BODY");
      document.appendChild(root);
      
      // Years come out in Hashtable enumeration order, not in file order.
      for (Enumeration years=_table.keys(); years.hasMoreElements(); ) {
        
        String year = (String)years.nextElement();
        TimeOffItem item = (TimeOffItem)_table.get(year);
        
        Element timeOffElt = document.createElement(_TIMEOFF);
        root.appendChild(timeOffElt);
        {
          Element yearElt = document.createElement(_YEAR);
          timeOffElt.appendChild(yearElt);
          yearElt.appendChild(document.createTextNode(year));
        }
        
        String projectName = item.getProjectName();
        Element projectNode = document.createElement(_PROJECT);
        // Names are encoded here and decoded by the traverse methods, so the two sides must keep
        // using the same XMLUtilities pair.
        projectNode.setAttribute(_NAME, XMLUtilities.encode(projectName));
        String activityName = item.getActivityName();
        if (activityName != null) {
          projectNode.setAttribute(_ACTIVITY, XMLUtilities.encode(activityName));
        }
        timeOffElt.appendChild(projectNode);
        
        for (Enumeration elements=item.getTable().keys(); elements.hasMoreElements(); ) {
          String vacationTime = (String)elements.nextElement();
          Object arg = item.getTable().get(vacationTime);
          // Returning here happens before the FileWriter is opened, so a bad value leaves the
          // existing file untouched.
          if (!(arg instanceof Long)) {
            System.err.println("Wrong type, class is " + arg.getClass().getName());
            return;
          }
          // Minutes become hours, e.g. 450 gives 7.5 and prints "7.5", while 20 gives 0.333… and
          // prints "0.33". The pattern keeps one or two fraction digits, and Locale.US forces the
          // '.' that convertToTime_ looks for when reading back.
          double hours = ((Long)arg).doubleValue() / 60.0;
          String hoursString = new DecimalFormat("##0.0#", new DecimalFormatSymbols(Locale.US)).format(hours);
          
          Element valueNode = document.createElement(_VALUE);
          valueNode.setAttribute(_NAME, XMLUtilities.encode(vacationTime));
          projectNode.appendChild(valueNode);
          valueNode.appendChild(document.createTextNode(hoursString));
        }
      }

      FileWriter writer = null;
      try {
        // FileWriter truncates the file, but only after the whole document has been built, so
        // errors while building never empty it.
        writer = new FileWriter(timeOffFileString);
        XmlWriter xmlWriter = new XmlWriter(new PrintWriter(writer), true);
        xmlWriter.print(document);
      }
      catch(IOException e){
        throw e;
      }
      finally {
        if (writer != null)
          writer.close();
      }

    }
    
  }

  
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    
    buffer.append(_table.toString());
    
    return buffer.toString();
  }
  
  /**
   * Looks only at direct element children of the root named TIMEOFF; text and other elements are
   * skipped.
   */
  private void traverseYears_(NodeList list) {
    for (int i = 0; i < list.getLength(); i++){
      Node node = list.item(i);
      if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      if (node.getNodeName().compareTo(_TIMEOFF) == 0) {
        traverseTimeOff_(node.getChildNodes());
      }
    }
  }
  
  private void traverseTimeOff_(NodeList list) {
    // year carries over between siblings, so YEAR must precede PROJECT. A PROJECT seen first gives
    // a null key, which Hashtable rejects with NullPointerException; the constructor's general
    // catch then marks the file unreadable.
    String year = null;
    for (int i = 0; i < list.getLength(); i++){
      Node node = list.item(i);
      if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      if (node.getNodeName().compareTo(_YEAR) == 0) {
        year = getText_(node);
      }
      else if (node.getNodeName().compareTo(_PROJECT) == 0) {
        String projectName = ((Element)node).getAttribute(_NAME);
        projectName = XMLUtilities.decode(projectName);
        String activityName = ((Element)node).getAttribute(_ACTIVITY);
        activityName = XMLUtilities.decode(activityName);
        
        TimeOffItem item = new TimeOffItem(projectName, activityName);
        
        NodeList childNodes = node.getChildNodes();
        traverseValues_(childNodes, item);
        
        String key = year;
        _table.put(key, item);
      }
    }
  }
  
  private void traverseValues_(NodeList list, 
                               TimeOffItem item) {
    for (int i = 0; i < list.getLength(); i++){
      Node node = list.item(i);
      if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      if (node.getNodeName().compareTo(_VALUE) == 0) {
        
        String vacationName = ((Element)node).getAttribute(_NAME);
        vacationName = XMLUtilities.decode(vacationName);
        String hoursString = getText_(node);
        // Rewrites the decimal hours as whole:minutes text for Conversions.stringToMinutes.
        hoursString = convertToTime_(hoursString);
        item.add(vacationName, 
                 new Long(Conversions.stringToMinutes(hoursString)));
      }
    }
  }
  
  /**
   * Worked cases: "7.5" gives 5*60=300, divided once by 10, so "7:30". "1.25" gives 1500/100, so
   * "1:15". "0.33" gives 1980/100, truncated to "0:19". Minutes are not zero-padded, so "7.05"
   * becomes "7:3". The text must contain a '.'; writeTable's pattern always prints one.
   */
  private String convertToTime_(String hours) {
    String retval = null;
    hours = hours.trim();
    int decimal = hours.indexOf(".");
    String whole = hours.substring(0, decimal);
    String fraction = hours.substring(decimal + 1, hours.length());
    long minutes = Long.valueOf(fraction).longValue() * 60;
    // scale by the number of fraction digits, so "7.5" and "7.50" both give 30 minutes
    for (int digit = 0; digit < fraction.length(); digit++)
      minutes = minutes/10;
    retval = whole + ":" + Long.toString(minutes);
    return retval;
  }
  
  /**
   * Returns the data of the first text child only, or null when there is none. A null from a VALUE
   * makes convertToTime_ fail on trim, which ends the read in the constructor's catch.
   */
  private String getText_(Node node) {
    String retval = null;
    NodeList childNodes = node.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++) {
      Node textNode = childNodes.item(i);
      if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
        retval = ((Text)textNode).getData();
        break;
      }
    }
    return retval;
  }

  /**
   * Exercises a round trip: it reads from one configured path, prints the table, then repoints the
   * configuration and writes to a second path.
   */
  public static void main(String[] args)
  {
    try {
      Configuration.instance().set("Time Off", 
                                   "TIME_OFF_FILE", 
                                   "/Users/example/inputTimeOff.xml", 
                                   "File with total available time for each activity");
      
      TimeOff timeOff = new TimeOff();
      System.out.println(timeOff.toString());
      
      Configuration.instance().set("Time Off", 
                                   "TIME_OFF_FILE", 
                                   "/Users/example/outputTimeOff.xml", 
                                   "File with total available time for each activity");
      timeOff.writeTable();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
