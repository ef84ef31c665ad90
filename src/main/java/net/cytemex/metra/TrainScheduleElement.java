package net.cytemex.metra;

import java.util.Date;

/**
 * One stop of a train: the station and the time it is there. Stops sort by time, then by station,
 * so a train's schedule lists them in the order the train makes them.
 */
public class TrainScheduleElement implements Comparable {

    private String station = null;
    private Date time = null;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Throws NullPointerException if either time is null, or if the times are equal and either
     * station is null. An argument of another type throws ClassCastException.
     */
    public int compareTo(Object o) {
        TrainScheduleElement other = (TrainScheduleElement)o;
        int result = time.compareTo(other.getTime());
        if (result == 0) {
            result = station.compareTo(other.getStation());
        }
        return result;
    }
}
