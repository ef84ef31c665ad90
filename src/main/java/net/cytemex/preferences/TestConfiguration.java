package net.cytemex.preferences;

import java.awt.Dimension;
import java.util.Vector;

/**
* Verification for EditConfiguration capabilities.
**/
public class TestConfiguration implements DoneListener
{
  public static final String topic_test = "Test";
  public static final String topic_test1 = "Test1";
  
  public static void main(String[] argv)
  {
    // The program name prefixes every stored path, so it must be set before any get or set.
    Configuration config = Configuration.instance();
    
    /* Setting for which program we are receiving configuration values */
    config.setProgramName("TestConfiguration");
    
    /* Testing retrieval of an interactively set item */
    Object testInt = config.get(topic_test, "testint");
    // These first reads show any values still stored from an earlier run.
    System.out.println("testint = " + testInt);

    Object testDouble = config.get(topic_test, "testdouble");
    System.out.println("testdouble = " + testDouble);

    Object testVector = config.get(topic_test1, "testvector");
    System.out.println("testvector = " + testVector);

    /* Setting of items known by topic and name */
    config.set(topic_test, "testint", new Integer(1),
      "Edit this integer value");
    config.set(topic_test, "testdouble", new Double(1), 
      "Edit this double value");
    
    Vector vec = new Vector();
    vec.add("a");
    vec.add("b");
    vec.add("c");
    config.set(topic_test1, "testvector", vec, "Edit this vector");
    
    /* Test finding all the children for a given topic */
    String[] children = Utilities.getTopicChildren(topic_test);
    for(int i = 0; i < children.length; i++)
    {
      System.out.println("child of topic is " + children[i]);
    }
    
    testInt = config.get(topic_test, "testint");
    System.out.println("testint = " + testInt);

    testDouble = config.get(topic_test, "testdouble");
    System.out.println("testdouble = " + testDouble);

    testVector = config.get(topic_test1, "testvector");
    System.out.println("testvector = " + testVector);

    // A null parent frame is allowed. setup must come before setDialogSize, because the dialog is
    // created here.
    EditConfiguration.instance().setup(null, "TestConfiguration");
    
    /* Set the desired size of the dialog */
    EditConfiguration.instance().setDialogSize(new Dimension(300, 200));

    /* Add a done listener to the complement of the edit configuration dialog
       popped in show */
    EditConfiguration.instance().addDoneListener(new TestConfiguration());

    /* Show the dialog, centered around the origin of the user's screen */
    EditConfiguration.instance().show(Utilities.getTopics(), 0, 0);
  }

  
  
  /**
   * Called only from the Okay button; closing the window does not reach here.
   */
  public void complete()
    {
    Configuration config = Configuration.instance();
      
      /* For us, after it is done, we want to print the value of the item
       * that changed, then terminate the program
       */
      Object testInt = config.get(topic_test, "testint");
      System.out.println("testint = " + testInt);

      Object testDouble = config.get(topic_test, "testdouble");
      System.out.println("testdouble = " + testDouble);

      Object testVector = config.get(topic_test1, "testvector");
      System.out.println("testvector = " + testVector);
      
      // Removes everything stored under this program, so the next run starts with no stored
      // values.
      Utilities.removeAllPreferences();
      
      // Ends the JVM; the AWT event thread would otherwise keep it running.
      System.exit(0);
    }

}
