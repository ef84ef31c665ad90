package net.cytemex.metra;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One schedule page of a rail line: its day and direction text (such as "Weekday Inbound"), the
 * line's name and the page's address.
 */
public class RailLineSchedule {

    private String _direction = null;
    private String _name = null;
    private URL _url = null;

    public String getDirection() {
        return _direction;
    }

    public void setDirection(String direction) {
        _direction = direction;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public URL getUrl() {
        return _url;
    }

    /**
     * Parses the text at once. A malformed address throws here and _url keeps its earlier value,
     * which is null for a new schedule.
     */
    public void setUrl(String url) throws MalformedURLException {
        _url = new URL(url);
    }
}
