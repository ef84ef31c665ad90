/*
 * Holds one train run's days, direction, line and number exactly as given, plus its stops in the
 * order addStop receives them.
 */
package net.cytemex.metra;

import java.util.Vector;

public class Run {

	private String _days = null;
	private String _direction = null;
	private String _line = null;
	private String _number = null;
	private Vector _stops = null;

	public Run(String days, String direction, String line, String number) {
		_days = days;
		_direction = direction;
		_line = line;
		_number = number;
		_stops = new Vector();
	}

	public void addStop(Stop stop) {
		_stops.add(stop);
	}

	/**
	 * Returns the live Vector, so changes made through it alter this run.
	 */
	public Vector getStops() {
		return _stops;
	}

	public String getDays() {
		return _days;
	}

	public String getDirection() {
		return _direction;
	}

	public String getLine() {
		return _line;
	}

	public String getNumber() {
		return _number;
	}
}
