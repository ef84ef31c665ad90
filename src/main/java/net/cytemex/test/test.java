/*
 * Creates an EventQueueMonitor, looks up its public no-argument maybeInitialize method by
 * reflection and invokes it, printing any failure before exiting.
 */
package net.cytemex.test;

import com.sun.java.accessibility.util.EventQueueMonitor;

import java.lang.reflect.Method;

/**
 * <P>This class invokes EventQueueMonitor.maybeInitialize() through
 * reflection.</P>
 * 
 *
 */
public class test
{

    /**
     * Main test entry point.
     */
    public static void main(String[] args)
    {
		try {
                EventQueueMonitor eqm = new EventQueueMonitor();
				// A null parameter-type array matches the no-argument method.
				Method me = eqm.getClass().getMethod("maybeInitialize", (Class[]) null);
				me.invoke(eqm, (Object[]) null);
		} catch (Exception e) {
		  e.printStackTrace();
		}



        System.exit(0);
    }

}
