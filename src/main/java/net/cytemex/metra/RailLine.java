/*
 * Represents one named rail line as a Vector of its schedules, with a second Vector of station
 * names kept alongside and exposed only through an iterator.
 */
package net.cytemex.metra;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class RailLine extends Vector {

    private String _name = null;
	private Vector _stations = null;

    public RailLine(String name) {
        super();
        _name = name;
		_stations = new Vector();
    }

    public RailLine(String name, int initialCapacity) {
        super(initialCapacity);
        _name = name;
		_stations = new Vector();
    }

    public RailLine(String name, int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
        _name = name;
		_stations = new Vector();
    }

    /**
     * Copies the collection's elements in as the line's initial schedules; the station list still
     * starts empty.
     */
    public RailLine(String name, Collection collection) {
        super(collection);
        _name = name;
		_stations = new Vector();
    }

    public String getName() {
        return _name;
    }

	public String toString() {
		return _name;
	}

	public void addStation(String stationName) {
		_stations.add(stationName);
	}

	/**
	 * Removes only the first entry equal to the given name.
	 */
	public void removeStation(String stationName) {
		_stations.remove(stationName);
	}

	public Iterator getStations() {
		return _stations.iterator();
	}
}
