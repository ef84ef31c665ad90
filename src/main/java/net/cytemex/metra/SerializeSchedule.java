/*
 * Turns one rail line's stations and a list of train runs into indented XML text. The constructor
 * keeps the line's station iterator and the run list. toXML builds a DOM with a TrainSchedule root
 * holding a Stations block of station names. It then adds one Run element per schedule, each with
 * a Stop child per schedule entry, and serializes the tree to a string with a JAXP Transformer.
 */
package net.cytemex.metra;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SerializeSchedule {

	/**
	 * Each element is cast to TrainSchedule in toXML, so any other element type raises
	 * ClassCastException, which the catch turns into a null result.
	 */
	private Vector _trainSchedules = null;
	private Iterator _stations = null;
	
	public SerializeSchedule(RailLine line, Vector trainSchedules) {
		_trainSchedules = trainSchedules;
		_stations = line.getStations();
	}
	
	
	/**
	 * Returns the XML string, or null if building or transforming fails, because every exception
	 * is printed and swallowed here.
	 */
	public String toXML() {
		
		String xml = null;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element rootElement = doc.createElement("TrainSchedule"); 
			doc.appendChild(rootElement); 
			
			Element stationsElement = doc.createElement("Stations");
			String stationName = null;
			while (_stations.hasNext()) {
				// Each station object's toString value becomes the Name attribute, so the station
				// class decides what text appears.
				stationName = _stations.next().toString();
				Element stationElement = doc.createElement("station");
				stationElement.setAttribute("Name",stationName);
				stationsElement.appendChild(stationElement);
			} 
			rootElement.appendChild(stationsElement);
			
			TrainSchedule trainSchedule = null;
			Element runElement = null;
			for (int i=0;i<_trainSchedules.size();i++){
				trainSchedule = (TrainSchedule)_trainSchedules.elementAt(i);
				runElement = doc.createElement("Run"); 
				runElement.setAttribute("Line",trainSchedule.getTrainLine());
				runElement.setAttribute("Number",trainSchedule.getTrainNumber());
				
				// A daysActive value other than the three constants, such as the default 0, leaves
				// the Days attribute off. Direction below works the same way.
				if (trainSchedule.getDaysActive() == ScheduleConstants.WEEKDAY) {
					runElement.setAttribute("Days", ScheduleConstants.WEEKDAY_STRING);
				} else if (trainSchedule.getDaysActive() == ScheduleConstants.SATURDAY) {
					runElement.setAttribute("Days", ScheduleConstants.SATURDAY_STRING);				
				} else if (trainSchedule.getDaysActive() == ScheduleConstants.SUNDAY) {
					runElement.setAttribute("Days", ScheduleConstants.SUNDAY_STRING);				
				}
				
				if (trainSchedule.getDirection() == ScheduleConstants.INBOUND) {
					runElement.setAttribute("Direction", ScheduleConstants.INBOUND_STRING);
				} else if (trainSchedule.getDirection() == ScheduleConstants.OUTBOUND) {
					runElement.setAttribute("Direction", ScheduleConstants.OUTBOUND_STRING);
				}
				
				rootElement.appendChild(runElement);
				
				Collection scheduleElements = trainSchedule.getSchedule();
				Iterator scheduleElementsI = scheduleElements.iterator();
				Element stopElement = null;
				TrainScheduleElement scheduleElement = null;
				// The loop runs size() times over a single iterator. For a TrainSchedule's
				// TreeSet, stops therefore come out in the set's sorted order, not in the order
				// they were added.
				for (int j=0;j<scheduleElements.size();j++) {
					scheduleElement = (TrainScheduleElement)scheduleElementsI.next();
					stopElement = doc.createElement("Stop");
					stopElement.setAttribute("Station", scheduleElement.getStation());
					// Times are formatted with "HH:mm" in the default time zone, so 5:07 PM
					// becomes "17:07" and seconds are dropped.
					stopElement.setAttribute("Time", _timeIn24HourFormat(scheduleElement.getTime()));
					runElement.appendChild(stopElement);
				}			
			}
			
			// Output the XML
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			// Asks the transformer to put line breaks between elements. Without it the whole
			// document could come out on one line.
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			StringWriter output = new StringWriter();
			StreamResult result = new StreamResult(output);
			trans.transform(source, result);
			xml = output.toString();	
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		return xml;		
	}
	
	
	private String _timeIn24HourFormat(Date time) {
		return  new SimpleDateFormat("HH:mm").format(time);		
	}
	
}
