package net.cytemex.trackmytime.reports.timeoff;

import net.cytemex.trackmytime.reports.ReportData;

public class TotalHours {
    //private

    private String _year = null;
    private TimeOff _timeOff = null;

    // The ReportData contains the year for which to get the time off.
    public TotalHours(ReportData data) {
        _timeOff = new TimeOff();
        _year = Integer.toString(data.getYear());
    } // TotalHours

    // Available minutes for the named time off task, or 0 if none are set.
    public long get(String name) {
        long value = 0;

        // The year entry is looked up on every call. If the year has no entry, every name gives 0.
        TimeOffItem item = (TimeOffItem) _timeOff.getTable().get(_year);
        if (item != null) {
            Object obj = item.getTable().get(name);
            if (obj != null)
                value = ((Long) obj).longValue();
        }

        return value;

    } // get

} // TotalHours
