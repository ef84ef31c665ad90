/*
 * Adds up elapsed wall-clock milliseconds over start and end intervals in totalTime_, with
 * startTime_ marking the open interval while running_ is set; timerValue reports the total in
 * whole minutes.
 */
package net.cytemex.trackmytime.project;

import java.util.Date;

public class ProjectTimer {
    
    private boolean running_ = false;
    private long startTime_ = 0;
    private long totalTime_ = 0;
    
    public ProjectTimer() {
    }
    
    /**
     * Does not change running_, so a running timer keeps running and measures from the moment
     * of the reset.
     */
    public void resetTimer() {
        startTime_ = running_ ? new Date().getTime() : 0;
        totalTime_ = 0;
    }
    
    public void startTimer() {
        Date now = new Date();
        startTime_ = now.getTime();
        running_ = true;
    }
    
    public long timerValue() {
        long retVal = 0;
        if (running_) {
            Date now = new Date();
            retVal = totalTime_ + (now.getTime()-startTime_);
        } else {
            retVal = totalTime_;
        }
        // Integer division truncates, so 119999 ms reports 1 minute.
        return (retVal/60000);
    }
    
    public void endTimer() {
        Date now = new Date();
        // Expects a preceding startTimer, since it adds the time elapsed since startTime_.
        totalTime_ = totalTime_ + now.getTime()-startTime_;
        startTime_ = 0;
        running_ = false;
    }
    
    public void setTime(long minutes) {
        if (running_) {
            // Stopping first and restarting after makes the new total the base, measured again
            // from now.
            endTimer();
            totalTime_ = minutes * 60000;
            startTimer();
        } else {
            totalTime_ = minutes * 60000;
        }
    }
    
    public boolean isRunning() {
        return running_;
    }

}
