package net.cytemex.rss.whatsnew;

import churchillobjects.rss4j.RssChannel;
import churchillobjects.rss4j.RssChannelItem;
import churchillobjects.rss4j.RssDocument;
import churchillobjects.rss4j.RssSyndication;
import churchillobjects.rss4j.generator.RssGenerationException;
import churchillobjects.rss4j.generator.RssGenerator;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.cytemex.preferences.Configuration;
import net.cytemex.sort.ModifiedDateComparator;
import net.cytemex.utility.MultiExtensionFileFilter;

/**
 * <p>Process the files in a directory and generate an RSS feed 
 * for the web site, using the file and last modified time to create
 * the feed links.</p>
 */
public class RSSWhatsNewBatch implements ConfigurationConstants {
	/**
	 * Builds an RSS document listing the most recently modified files under a base directory, each
	 * linked by its path under a base URL.
	 */
	private static final Comparator _comparator = new ModifiedDateComparator();
	private static final String _PROGRAM_NAME = "RSSWhatsNew";
	
	private RSSWhatsNewData _model = null;
	private MultiExtensionFileFilter _filter = null;
	private File _feedFile = null;
	private Vector _listeners = new Vector();

	/**
	 * Process the stuff in the file, using the model.
	 * @param model the contextual information to process
	 */
	public void process(RSSWhatsNewData model) throws MalformedURLException, RssGenerationException {
		//--
		//-- Grab the files that match the filter in the base directory
		//--
		
		//-- List where we'll throw the files
		Vector fileList = new Vector();
		
		//-- Base directory
		File baseDir = new File(model.getBaseDirectory());
		
		//-- Process the files
		_sendStatus("Processing directory " + baseDir);
		_processDirectory(fileList,baseDir);

		//-- Sort by last modified
		Object[] files = fileList.toArray();
		_sendStatus("Sorting " + files.length + " files");
		// Sorted by ModifiedDateComparator; the first entries are the ones kept below.
		Arrays.sort(files,_comparator);

		//-- Cut down to the right size
		int size = ((model.getSize() > files.length) ? files.length : model.getSize());
		File[] actualFiles = new File[size];
		_sendStatus("Truncating results to " + size);
		for (int i=0; i < actualFiles.length; i++) {
			actualFiles[i] = (File) files[i];
		}
		
		//-- Start creating RSS feed
		_sendStatus("Processing information for RSS document");
		RssDocument document = new RssDocument();
		
		//-- Version
		_sendStatus("Setting version to 1.0");
		document.setVersion("1.0");
		
		//-- Create Channel
		_sendStatus("Creating channel");
		RssChannel channel = new RssChannel();
		channel.setChannelTitle("Recent changes for " + model.getBaseURL());
		channel.setChannelLink(model.getBaseURL());
		channel.setChannelDescription("RSS feed constructed from local files");
		channel.setChannelUri(model.getBaseURL());
		Date today = new Date();
		_sendStatus("Setting syndication to daily");
		channel.setChannelSyndication(new RssSyndication("daily",1,today));
		channel.setChannelLastBuildDate(today.toString());
		channel.setChannelPubDate(today.toString());
		
		_sendStatus("Adding channel");
		document.addChannel(channel);
		
		//-- Create links
		for (int i=0; i < actualFiles.length; i++) {
			//-- Map the local file to its URL below the base URL
			_sendStatus("Getting URL");
			// Each link is the file's path relative to the base directory appended to the base
			// URL.
			String htmlLink = Utilities.fileToURL(new File(model.getBaseDirectory()),
														  model.getBaseURL(),
														  actualFiles[i]);

			//-- Get the HTML title, if there is one
			_sendStatus("Getting title");
			String htmlTitle = Utilities.getHTMLTitle(actualFiles[i]);
			if (htmlTitle == null) {
				htmlTitle = "No title in document";
			}
			
			//-- Construct the item
			_sendStatus("Constructing item for " + htmlTitle + " with URL " + htmlLink);
			RssChannelItem item = new RssChannelItem();
			item.setItemTitle(htmlTitle);
			item.setItemLink(htmlLink);
			item.setItemDescription("Page modified on " + (new Date(actualFiles[i].lastModified())));
			
			//-- Add the item
			channel.addItem(item);
		}
		
		//-- Write the document 
		_sendStatus("Generating RSS document " + model.getRssFileName());
		RssGenerator.generateRss(document,new File(model.getRssFileName()));
		_sendStatus("Ready");
	}
	
	/**
	 * Traverse the directory for indexing
	 * @param list where we toss stuff
	 * @param baseFile the directory
	 */
	private void _processDirectory(Vector list, File baseFile) {
		//-- Construct list here
		File[] files = baseFile.listFiles(_filter);
		if (files == null) {
			return;
		}
		
		for (int i=0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				_sendStatus("Processing directory " + files[i]);
				_processDirectory(list,files[i]);
			}
			else {
				list.add(files[i]);
			}
		}
	}
	
	/**
	 * Indicate the status
	 * @param status the status text
	 * @see net.cytemex.rss.whatsnew.RSSWhatsNewBatch#addStatusListener(net.cytemex.rss.whatsnew.StatusListener)
	 */
	private void _sendStatus(String status) {
		if (_listeners != null) {
			for (int i=0; i < _listeners.size(); i++) {
				StatusRunnable listener = (StatusRunnable) _listeners.elementAt(i);
				listener.setText(status);
				
				//-- Deliver the status on the event dispatch thread
				SwingUtilities.invokeLater(listener);
			}
		}
	}
	
	/**
	 * Start up. Process the command line and set up the model
	 * 
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		try {
			RSSWhatsNewBatch batch = new RSSWhatsNewBatch();
			batch.processCommandLine(args);
			batch.process(batch.getModel());
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Return the file where the feed is to be located
	 * @return the file name for the feed
	 */
	public File getFeedFile() {
		return _feedFile;
	}
	
	/**
	 * Set the file for the feed
	 * @param feedFile the file
	 */
	public void setFeedFile(File feedFile) {
		_feedFile = feedFile;
	}
	
	/**
	 * Get the contextual model
	 * @return the model
	 */
	public RSSWhatsNewData getModel() {
		return _model;
	}
	
	/**
	 * Set the contextual model
	 * @param model the model
	 */
	public void setModel(RSSWhatsNewData model) {
		_model = model;
	}
	
	/**
	 * Get the current filter
	 * @return the current filter
	 */
	public MultiExtensionFileFilter getFilter() {
		return _filter;
	}
	
	/**
	 * Set the filter to use
	 * @param filter the filter
	 */
	public void setFilter(MultiExtensionFileFilter filter) {
		_filter = filter;
	}
	
	/**
	 * Add a status listener
	 * @param listener the listener
	 */
	public void addStatusListener(StatusListener listener) {
		// Each listener is wrapped in a runnable so _sendStatus can hand it to the event dispatch
		// thread.
		_listeners.add(new StatusRunnable(listener));
	}
	
	/**
	 * Process the stuff on the command line and/or from the preferences.
	 * 
	 * @param args the command line arguments
	 */
	public void processCommandLine(String[] args) {
		//-- Set up default
		_model = new RSSWhatsNewData();
		
		//--
		//-- Configuration file processing
		//--

		//-- Grab previously saved preferences and make sure the right properties
		//   have been set
		Configuration config = Configuration.instance();

		config.setProgramName("RSSWhatsNew");
		
		if (config.get("Recent Settings","Recent Settings RSS File ") != null) {
			_model.setRssFileName((String) config.get("Recent Settings","Recent Settings RSS File "));
		}
		if (config.get("Recent Settings","Recent Settings Base Directory") != null) {
			_model.setBaseDirectory((String) config.get("Recent Settings","Recent Settings Base Directory"));
		}
		if (config.get("Recent Settings","Recent Settings Base URL") != null) {
			_model.setBaseURL((String) config.get("Recent Settings","Recent Settings Base URL"));
		}
		if (config.get("Recent Settings","Recent Settings Size") != null) {
			_model.setSize(Integer.parseInt((String) config.get("Recent Settings","Recent Settings Size")));
		}

		//--
		//-- Command line options
		//--
		
		//-- Using GetOpt
		int c;
		// Saved preferences are loaded first, so any option given on the command line overrides
		// them.
		LongOpt[] longOpts = new LongOpt[5];

		//-- Long options return their short option character
		longOpts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 'h');
		longOpts[1] = new LongOpt("basedir", LongOpt.REQUIRED_ARGUMENT, null, 'd');
		longOpts[2] = new LongOpt("baseurl", LongOpt.REQUIRED_ARGUMENT, null, 'u');
		longOpts[3] = new LongOpt("rssfilename", LongOpt.REQUIRED_ARGUMENT, null, 'r');
		longOpts[4] = new LongOpt("size", LongOpt.REQUIRED_ARGUMENT, null, 's');
		Getopt g = new Getopt("testprog", args, "hd:u:r:s:", longOpts);
		while ((c = g.getopt()) != -1) {
			switch (c) {

				//-- Base directory
				case 1:
				// Case values 1 to 4 are never returned, because every long option maps to its
				// short option character.
				case 'd':
					_model.setBaseDirectory(g.getOptarg());
					break;

				//-- Base URL for links
				case 2:
				case 'u':
					_model.setBaseURL(g.getOptarg());
					break;

				//-- RSS File name
				case 3:
				case 'r':
					_model.setRssFileName(g.getOptarg());
					break;

                //-- Size of listing
				case 4:
				case 's':
					// A non-numeric size throws NumberFormatException and stops the batch run in
					// main.
					_model.setSize(Integer.parseInt(g.getOptarg()));
					break;
			}
		}
		
		//-- Pick up any filter information, which its own handler reads
		Configuration.instance().addHandler(new FileExtensionConfigurationItemHandler());
		_filter = (MultiExtensionFileFilter) Configuration.instance()
			.get("File Extensions","File Extension");
		if (_filter == null) {
			_filter = new MultiExtensionFileFilter();
			_filter.addExtension("html");
			_filter.addExtension("htm");
			_filter.addExtension("HTML");
			_filter.addExtension("HTM");
		}
	}
}
