/*
 * Mutable record of one train run: line, number, service-day and direction codes, an indicator
 * string, and its stops. Stops live in a TreeSet, so they are kept sorted, and an element that
 * compares equal to one already present is not added.
 */
package net.cytemex.metra;

import java.util.Collection;
import java.util.TreeSet;

public class TrainSchedule implements ScheduleConstants {

    private String trainLine = null;
    /**
     * Zero matches none of the ScheduleConstants codes, so a schedule whose days or direction were
     * never set gets no Days or Direction attribute in the XML.
     */
    private int daysActive = 0;
    private int direction = 0;
    private String trainNumber = null;
    private String indicator = null;

    private Collection schedule = null;

    public int getDaysActive() {
        return daysActive;
    }


    public void setDaysActive(int daysActive) {
        this.daysActive = daysActive;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTrainLine() {
        return trainLine;
    }

    public void setTrainLine(String trainLine) {
        this.trainLine = trainLine;
    }


    public TrainSchedule() {
        schedule = new TreeSet();
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    /**
     * Returns the live set itself, so changes made through it alter this schedule.
     */
    public Collection getSchedule() {
        return schedule;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void addScheduleElement(TrainScheduleElement scheduleElement) {
        schedule.add(scheduleElement);
    }
}
