package net.cytemex.rss.whatsnew;

/**
 * Settings shared by the GUI and the batch run. The default of 10 applies until a saved or given
 * size replaces it.
 */
public class RSSWhatsNewData {
	//-- Base directory for the web site
	private String _baseDirectory = null;
	
	//-- RSS file name
	private String _rssFileName = null;
	
	//-- Base URL for the links
	private String _baseURL = null;
	
	//-- Number of links to create
	private int _size = 10;
	
	/**
	 * Create a new data object, empty
	 */
	public RSSWhatsNewData() {
		super();
	}

	/**
	 * Base directory for the web site
	 * @return Returns the baseDirectory.
	 */
	public String getBaseDirectory() {
		return _baseDirectory;
	}
	/**
	 * Set the base directory for the web site
	 * @param baseDirectory The baseDirectory to set.
	 */
	public void setBaseDirectory(String baseDirectory) {
		_baseDirectory = baseDirectory;
	}
	
	/**
	 * Base URL for link construction
	 * @param baseURL The baseURL to set.
	 */
	public void setBaseURL(String baseURL) {
		_baseURL = baseURL;
	}
	/**
	 * Base URL for link construction
	 * @return Returns the baseURL.
	 */
	public String getBaseURL() {
		return _baseURL;
	}
	
	/**
	 * Return the name of the RSS file
	 * @return Returns the rssFileName.
	 */
	public String getRssFileName() {
		return _rssFileName;
	}
	
	/**
	 * Set the name of the RSS file
	 * @param rssFileName The rssFileName to set.
	 */
	public void setRssFileName(String rssFileName) {
		_rssFileName = rssFileName;
	}
	
	/**
	 * Return the number of items in an RSS feed
	 * @return Returns the size.
	 */
	public int getSize() {
		return _size;
	}
	
	/**
	 * Set the number of items in an RSS feed
	 * @param size The size to set.
	 */
	public void setSize(int size) {
		// Not range-checked; process fails if the size is negative.
		this._size = size;
	}

}
