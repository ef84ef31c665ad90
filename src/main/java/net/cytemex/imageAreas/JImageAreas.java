/*
 * Builds the image-areas window on a new thread in this thread group. The group's
 * uncaughtException override prints the stack trace of anything that thread fails to catch.
 */
package net.cytemex.imageAreas;

import net.cytemex.imageAreas.gui.ImageAreasGUI;

public class JImageAreas extends ThreadGroup {
  private static String APPLICATION_NAME_ = "JImageAreas";

  public static void main(String[] args) {
    Runnable csi = new Runnable() {
      public void run() {
        new ImageAreasGUI();
      }
    };
    (new Thread(new JImageAreas(), csi)).start();
  }

  public void uncaughtException(Thread thread, Throwable foo) {
    foo.printStackTrace();
  }

  public JImageAreas() {
    super(APPLICATION_NAME_);
  }
}
