/*
 * Integer codes for service days and travel direction, with matching display strings that the XML
 * serializer writes in place of each code.
 */
package net.cytemex.metra;

public interface ScheduleConstants {
	public static final int WEEKDAY = 1;
	public static final int SATURDAY = 2;
	public static final int SUNDAY = 3;

	public static final int INBOUND = 1;
	public static final int OUTBOUND = 2;

	public static final String OUTBOUND_STRING = "Outbound";
	public static final String INBOUND_STRING = "Inbound";
	public static final String WEEKDAY_STRING = "Weekday";
	public static final String SATURDAY_STRING = "Saturday";
	public static final String SUNDAY_STRING = "Sunday";
}
