package net.cytemex.metra;

import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a schedule XML file into a list of station names and a list of runs, each run holding its
 * stops in document order.
 */
public class ParseSchedule {

	private Document _document = null;
	private Vector _stationList = null;
	private Vector _runList = null;

	private static final String _STATIONS_NODE_NAME = "Stations";
	private static final String _STATION_NODE_NAME = "station";
	private static final String _NAME_ATTR_NAME = "Name";

	private static final String _RUN_NODE_NAME = "Run";
	private static final String _DAYS_ATTR_NAME = "Days";
	private static final String _DIRECTION_ATTR_NAME = "Direction";
	private static final String _LINE_ATTR_NAME = "Line";
	private static final String _NUMBER_ATTR_NAME = "Number";

	private static final String _STOP_NODE_NAME = "Stop";
	private static final String _STATION_ATTR_NAME = "Station";
	private static final String _TIME_ATTR_NAME = "Time";

	/**
	 * All parsing happens here. A missing file or malformed XML throws out of the constructor, so
	 * no partly filled object is returned.
	 */
	public ParseSchedule(File f) throws Exception {
		_stationList = new Vector();
		_runList = new Vector();

		// Wrap the schedule file in an input source
		InputSource fileInputSource = new InputSource(new FileReader(f));

		// Create a new document factory object
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

		// Do not resolve external entities or external DTDs
		documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External entities and DTDs are turned off, so parsing reads only the given file and
		// never loads other files or network resources.
		documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		documentFactory.setExpandEntityReferences(false);

		// Create a new document builder
		DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();

		// Create a Document object for all the input values
		_document = documentBuilder.parse(fileInputSource);

		// Get the root document element
		Element documentNode = _document.getDocumentElement();

		// Get a list of all the child nodes of the document node
		NodeList metraScheduleNodeList = documentNode.getChildNodes();

		// Iterate through the node list
		for(int i = 0;i < metraScheduleNodeList.getLength();i++) {
			// Get the next node in the list
			Node metraScheduleNode = metraScheduleNodeList.item(i);

			// Check to see if the current node is an element node
			if(metraScheduleNode.getNodeType() == Node.ELEMENT_NODE) {

				// Dispatch on stations and run nodes
				if(metraScheduleNode.getNodeName().compareTo(_STATIONS_NODE_NAME) == 0) {

					// Only direct children of the root are examined. Stations and Run elements
					// nested deeper are ignored, and other element names are skipped.
					_parseStations((Element)metraScheduleNode);
				} else if(metraScheduleNode.getNodeName().compareTo(_RUN_NODE_NAME) == 0) {

					// Every Run element adds one run, even if it has no stops.
					_parseStops((Element)metraScheduleNode);
				}
			}
		}
	}

	/**
	 * Returns the list itself, not a copy. It holds strings in document order.
	 */
	public Vector getStations() {
		return _stationList;
	}

	/**
	 * Returns the list itself. It holds Run objects in document order.
	 */
	public Vector getRuns() {
		return _runList;
	}

	/**
	 * A missing attribute comes back from getAttribute as an empty string, not null, so a Run
	 * never receives null fields from here.
	 */
	private void _parseStops(Element runNode) {
		String days = runNode.getAttribute(_DAYS_ATTR_NAME);
		String direction = runNode.getAttribute(_DIRECTION_ATTR_NAME);
		String line = runNode.getAttribute(_LINE_ATTR_NAME);
		String number = runNode.getAttribute(_NUMBER_ATTR_NAME);
		Run run = new Run(days,direction,line,number);
		_runList.add(run);

		NodeList stopList = runNode.getChildNodes();
		for(int i = 0;i < stopList.getLength();i++) {
			Node stopNode = stopList.item(i);
			if(stopNode.getNodeType() == Node.ELEMENT_NODE
			&& stopNode.getNodeName().compareTo(_STOP_NODE_NAME) == 0) {

				// Stops keep document order. Duplicate stations are kept as separate stops.
				String station = ((Element)stopNode).getAttribute(_STATION_ATTR_NAME);
				String time = ((Element)stopNode).getAttribute(_TIME_ATTR_NAME);
				run.addStop(new Stop(station,time));
			}
		}
	}

	private void _parseStations(Element stationsNode) {
		NodeList stationList = stationsNode.getChildNodes();
		for(int i = 0;i < stationList.getLength();i++) {
			Node stationNode = stationList.item(i);
			if(stationNode.getNodeType() == Node.ELEMENT_NODE
			&& stationNode.getNodeName().compareTo(_STATION_NODE_NAME) == 0) {

				// Only "station" children are read, and the match is case sensitive, unlike
				// "Stations". A missing Name attribute adds an empty string.
				_stationList.add(((Element)stationNode).getAttribute(_NAME_ATTR_NAME));
			}
		}
	}
}
