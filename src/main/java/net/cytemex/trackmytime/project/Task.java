package net.cytemex.trackmytime.project;

/**
 * This data structure represents a single task and all its details.
 * 
 */
public class Task {

    // Name of this task
    private String name_ = null;

    // Timer for this task
    private ProjectTimer timer_ = null;

    // Current hashcode for this task
    private int hashCode_ = 0;

    public Task() {
        timer_ = new ProjectTimer();
        setName("");
    }

    /**
     * Sets the name of this task.
     * @param name the name of the task.
     */
    public void setName(String name) {
        // The hash code is cached from the name, so renaming a task that is already in a set
        // breaks lookups. A null name throws.
        name_ = name;
        hashCode_ = name_.hashCode();
    }

    public String getName() {
        return name_;
    }

    public String toString() {
        return name_;
    }

    /**
     * The hashcode of this task. Basically the hashCode of its name.
     * @return the hashcode of this task's name.
     */
    public int hashCode() {
        return hashCode_;
    }

    /**
     * Any object whose toString() equals the name is equal, so a String can be passed to findTask.
     */
    public boolean equals(Object rhs) {
        if (rhs != null) {
            String rhsStr = rhs.toString();
            if (rhsStr.compareTo(name_) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Return the timer value.
     * @return the timer value.
     */
    public long getTime() {
        // Returns whole minutes, including the running interval if the timer is active.
        return timer_.timerValue();
    }

    /**
     * Sets the timer value (in minutes) to the specified value.
     * @param minutes the timer value in minutes.
     */
    public void setTime(long minutes) {
        timer_.setTime(minutes);
    }

    /**
     * Starts the timer.
     */
    public void startTimer() {
        timer_.startTimer();
    }

    /**
     * Ends the timer.
     */
    public void endTimer() {
        timer_.endTimer();
    }

    /**
     * Resets the timer.
     */
    public void resetTimer() {
        timer_.resetTimer();
    }

    /**
     * Is the timer running.
     * @return is the timer running.
     */
    public boolean isRunning() {
        return timer_.isRunning();
    }
}
