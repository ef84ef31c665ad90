package net.cytemex.kml.editor;

import java.io.File;

import javax.swing.JFrame;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks, placemark by placemark, for the date of each placemark of a KML file and writes it as the
 * placemark's TimeStamp into an output file.
 */
public class EditTimestamps
{
    private JFrame _parent = null;

    public EditTimestamps(JFrame parent)
    {
	_parent = parent;
    }

    /**
     * A placemark's date starts as its TimeStamp's, else today; Cancel leaves the placemark as it
     * was.
     */
    public void addTimeframes(File in, File out) throws Exception
    {
	Document document = MergeKMLFiles.read(in);
	NodeList placemarks = document.getElementsByTagName("Placemark");
	for (int i = 0; i < placemarks.getLength(); i++)
	{
	    Element placemark = (Element) placemarks.item(i);
	    Element stamp = MergeKMLFiles.child(placemark, "TimeStamp", false);
	    // This stays null when the placemark has no TimeStamp with a "when" child.
	    Timestamp timestamp = null;
	    if (stamp != null && MergeKMLFiles.child(stamp, "when", false) != null)
	    {
		timestamp = new Timestamp();
		// Surrounding whitespace in the "when" text is trimmed before parsing.
		timestamp.parse(MergeKMLFiles.child(stamp, "when", false).getTextContent().trim());
	    }
	    Element name = MergeKMLFiles.child(placemark, "name", false);

	    // The dialog is modal, so setVisible(true) blocks until it closes, and isOkay() is read
	    // afterwards.
	    TimestampDialog dialog = new TimestampDialog(_parent, KmlEditor.PROGRAM_NAME + ": Add timestamps", true);
	    dialog.setTotalNumber(placemarks.getLength());
	    dialog.setCurrentNumber(i + 1);
	    dialog.setName(name != null ? name.getTextContent() : "");
	    dialog.setTimestamp(timestamp);
	    dialog.pack();
	    dialog.center();
	    dialog.setVisible(true);
	    if (dialog.isOkay())
	    {
		stamp = MergeKMLFiles.child(placemark, "TimeStamp", true);
		MergeKMLFiles.child(stamp, "when", true).setTextContent(dialog.getTimestamp().toString());
	    }
	    // A new dialog is made for each placemark and disposed at the end of each round.
	    dialog.dispose();
	}
	// The output file is written even when every dialog was cancelled.
	MergeKMLFiles.write(document, out);
    }
}
