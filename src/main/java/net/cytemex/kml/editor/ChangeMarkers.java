package net.cytemex.kml.editor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.Utilities;
import net.cytemex.utility.Pair;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks, placemark by placemark, which of the "Markers" of the preferences (a name and an icon URL
 * each) a placemark of a KML file shows, and writes that icon into its style in an output file.
 */
public class ChangeMarkers
{
    private JFrame _parent = null;

    public ChangeMarkers(JFrame parent)
    {
	_parent = parent;
    }

    /** Cancel leaves a placemark's marker as it was. */
    public void changeMarkers(File in, File out) throws Exception
    {
	// Markers are read from "Marker Value 0" upward. Reading stops at the first index that is not
	// listed or reads as null. With entries 0, 1 and 3, only the first two are offered.
	Vector markers = new Vector();
	Pair marker;
	// Asking for a marker that is not there would create an empty entry, so only listed ones are read.
	List listed = Arrays.asList(Utilities.getTopicChildren("Markers"));
	while (listed.contains("Marker Value " + markers.size())
	    && (marker = (Pair) Configuration.instance().get("Markers", "Marker Value " + markers.size())) != null)
	    markers.add(marker);
	String[] names = new String[markers.size()];
	for (int i = 0; i < names.length; i++)
	    names[i] = ((Pair) markers.elementAt(i)).getName();

	Document document = MergeKMLFiles.read(in);
	NodeList placemarks = document.getElementsByTagName("Placemark");
	for (int i = 0; i < placemarks.getLength(); i++)
	{
	    Element placemark = (Element) placemarks.item(i);
	    Element name = MergeKMLFiles.child(placemark, "name", false);
	    // At least one marker must exist, since names[0] is the preselected choice.
	    Object choice = JOptionPane.showInputDialog(_parent,
		"Marker for " + (name != null ? name.getTextContent() : "") + " (" + (i + 1) + " of " + placemarks.getLength() + ")",
		KmlEditor.PROGRAM_NAME + ": Change markers", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
	    if (choice != null)
	    {
		Element icon = MergeKMLFiles.child(MergeKMLFiles.child(MergeKMLFiles.child(placemark, "Style", true), "IconStyle", true), "Icon", true);
		// indexOf finds the first equal name. Two markers with the same name therefore both give
		// the first one's URL.
		MergeKMLFiles.child(icon, "href", true).setTextContent(((Pair) markers.elementAt(Arrays.asList(names).indexOf(choice))).getValue());
	    }
	}
	// The output file is written even when every dialog was cancelled.
	MergeKMLFiles.write(document, out);
    }
}
