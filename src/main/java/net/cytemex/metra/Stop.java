/*
 * Pairs a station name with a time string, both stored as given and returned unchanged.
 */
package net.cytemex.metra;

public class Stop {

	private String _stationName = null;
	private String _time = null;

	public Stop(String stationName, String time) {
		_stationName = stationName;
		_time = time;
	}


	public String getStationName() {
		return _stationName;
	}

	public String getTime() {
		return _time;
	}
}
