/*
 * Tracks whether a task's timer is running, and drives the timer button and two periodic
 * notifications. start() takes the task chosen in TaskSelector, ends the previous task's timer if
 * there is one, starts the new task's timer, switches the button to its running look and starts
 * both Swing timers. stop() ends the task's timer, restores the stopped look and halts only the
 * output timer, so update listeners keep getting ticks. Each tick is passed on to that timer's own
 * listeners. setButton must be called before start() or stop() finds a task, because both use
 * button_.
 */
package net.cytemex.trackmytime.gui;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

import net.cytemex.trackmytime.project.Task;

public class RunModel
	implements IRunModel
{
    private static final String RUN_ = "Running";
    /**
     * The accessible descriptions name the action a click would take, so the running state says
     * "Stop the timer" while its tooltip says "Running".
     */
    private static final String RUN_ACC_ =
	"Stop the timer";
    private static final String STOP_ = "Stopped";
    private static final String STOP_ACC_ =
	"Start the timer";

    /**
     * Set true by start() and false by stop(); getIcon and getIconName choose their result from
     * it.
     */
    private boolean running_ = false;
    private javax.swing.ImageIcon stopIcon_ = null;
    private javax.swing.ImageIcon runIcon_ = null;
    private net.cytemex.swing.MTBItem button_ = null;
    private net.cytemex.swing.MTBItem menuItem_ = null;
    private EventListenerList updateTimerListeners_;
    private EventListenerList outputTimerListeners_;
    private Timer updateTimer_ = null;
    private Timer outputTimer_ = null;
    /**
     * These periods are read only when the constructor builds the timers, so changing the fields
     * afterwards would not change how often the timers tick.
     */
    private int updateTime_ = 30000;	// 1000/sec * 30sec
    private int outputTime_ = 60000;	// 1000/sec * 60sec
    /**
     * The task whose timer this model started. stop() clears it, and reset() acts on it.
     */
    private Task runningTask_ = null;

    public RunModel()
    {
	super();

	stopIcon_ = ApplicationIcons.instance().getImageIcon("RED LIGHT");
	runIcon_ = ApplicationIcons.instance().getImageIcon("GREEN LIGHT");

	updateTimerListeners_ = new EventListenerList();
	outputTimerListeners_ = new EventListenerList();

	updateTimer_ = new Timer(updateTime_,
	    new java.awt.event.ActionListener()
	    {
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
		    fireUpdateTimerListeners_(e);
		}
	    });
	// An initial delay of 0 makes the first tick fire as soon as the timer starts, with later
	// ticks every updateTime_ milliseconds.
	updateTimer_.setInitialDelay(0);
	updateTimer_.setRepeats(true);
	outputTimer_ = new Timer(outputTime_,
	    new java.awt.event.ActionListener()
	    {
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
		    fireOutputTimerListeners_(e);
		}
	    });
	outputTimer_.setInitialDelay(0);
	outputTimer_.setRepeats(true);
    }

    public void setButton(net.cytemex.swing.MTBItem p)
    {
	button_ = p;
    }

    public net.cytemex.swing.MTBItem getButton()
    {
	return button_;
    }

    public void setMenuItem(net.cytemex.swing.MTBItem m)
    {
	menuItem_ = m;
    }

    public net.cytemex.swing.MTBItem getMenuItem()
    {
	return menuItem_;
    }

    public void addUpdateTimerListener(java.awt.event.ActionListener a)
    {
	updateTimerListeners_.add(java.awt.event.ActionListener.class, a);
    }

    public void removeUpdateTimerListener(java.awt.event.ActionListener a)
    {
	updateTimerListeners_.remove(java.awt.event.ActionListener.class, a);
    }

    public void addOutputTimerListener(java.awt.event.ActionListener a)
    {
	outputTimerListeners_.add(java.awt.event.ActionListener.class, a);
    }

    public void removeOutputTimerListener(java.awt.event.ActionListener a)
    {
	outputTimerListeners_.remove(java.awt.event.ActionListener.class, a);
    }

    public boolean isRunning()
    {
	return running_;
    }

    public ImageIcon getIcon()
    {
	if (running_)
	    return runIcon_;
	return stopIcon_;
    }

    public String getIconName()
    {
	if (running_)
	    return RUN_;
	return STOP_;
    }

    /**
     * If TaskSelector holds no task, this only shows an error and changes nothing. If another task
     * is running, its timer is ended first, so this model never leaves two task timers running.
     */
    public void start()
    {
	Task t = TaskSelector.instance().getTask();

	if (t != null)
	{
	    if (runningTask_ != null)
	    {
		runningTask_.endTimer();
	    }
	    runningTask_ = t;
	    runningTask_.startTimer();
	    running_ = true;
	    button_.setIcon(runIcon_);
	    button_.setIconName(RUN_);
	    // The button's component is cast to JButton, so any other component type fails here with a
	    // ClassCastException.
	    JButton b = (JButton)button_.getComponent();
	    b.getAccessibleContext().setAccessibleDescription(RUN_ACC_);
	    b.setToolTipText(RUN_);
	    // The icon and the text are replaced only where the button already shows one, so an
	    // icon-only or text-only button keeps its style.
	    if (b.getIcon() != null)
	    {
		b.setIcon(runIcon_);
	    }
	    if (b.getText() != null)
	    {
		b.setText(RUN_);
	    }
	    // Revalidate, because the new label may have a different width.
	    b.revalidate();
	    b.repaint();
	    // stop() leaves the update timer running, so it is started here only if it is idle.
	    if (updateTimer_.isRunning() == false)
		updateTimer_.start();
	    outputTimer_.start();
	}
	else
	{
	    net.cytemex.swing.DisplayError.instance().
		displayError(null, "No task found for timer");
	}
    }

    /**
     * Resets the current task's timer without stopping it. With no running task it does nothing
     * and shows no error.
     */
    public void reset()
    {
	if (runningTask_ != null)
	{
	    runningTask_.resetTimer();
	}
    }

    /**
     * With no running task, this shows an error and leaves the button and timers unchanged.
     */
    public void stop()
    {
	if (runningTask_ != null)
	{
	    runningTask_.endTimer();
	    runningTask_ = null;
	    running_ = false;
	    button_.setIcon(stopIcon_);
	    button_.setIconName(STOP_);
	    JButton b = (JButton)button_.getComponent();
	    b.getAccessibleContext().setAccessibleDescription(STOP_ACC_);
	    b.setToolTipText(STOP_);
	    if (b.getIcon() != null)
	    {
		b.setIcon(stopIcon_);
	    }
	    if (b.getText() != null)
	    {
		b.setText(STOP_);
	    }
	    b.revalidate();
	    b.repaint();
	    outputTimer_.stop();
	}
	else
	{
	    net.cytemex.swing.DisplayError.instance().
		displayError(null, "No task timer currently running");
	}
    }

    /**
     * EventListenerList stores (class, listener) pairs in one flat array, so i steps by 2 from the
     * last pair and the newest listener is notified first. Each listener gets a new event with
     * this model as its source, carrying the tick's ID and command.
     */
    private void fireUpdateTimerListeners_(java.awt.event.ActionEvent e)
    {
	Object[] listeners = updateTimerListeners_.getListenerList();
	for (int i = listeners.length-2; i >= 0; i -= 2)
	{
	    if (listeners[i] == java.awt.event.ActionListener.class)
	    {
		java.awt.event.ActionEvent a =
		    new java.awt.event.ActionEvent(this, e.getID(),
			e.getActionCommand());
		((java.awt.event.ActionListener)listeners[i+1]).
		    actionPerformed(a);
	    }
	}
    }

    private void fireOutputTimerListeners_(java.awt.event.ActionEvent e)
    {
	Object[] listeners = outputTimerListeners_.getListenerList();
	for (int i = listeners.length-2; i >= 0; i -= 2)
	{
	    if (listeners[i] == java.awt.event.ActionListener.class)
	    {
		java.awt.event.ActionEvent a =
		    new java.awt.event.ActionEvent(this, e.getID(),
			e.getActionCommand());
		((java.awt.event.ActionListener)listeners[i+1]).
		    actionPerformed(a);
	    }
	}
    }

}
