/*
 * Entry point of the graphical viewer. It sets up the shared menu framework, builds a frame
 * holding a scrollable table of system properties, wires Quit, About and Copy to their handlers,
 * applies the initial sort and shows the frame. Any exception during setup is caught and its stack
 * trace is printed.
 */
package net.cytemex.properties;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.menu.QuitListener;

public class SwingProperties
{  
  public static void main(String[] argv)
    {
      try {
        InitializeSwing swing = new InitializeSwing();
        swing.setProgramName("Java System Properties");
        swing.initialize();
          
        JFrame frame = new JFrame();
        frame.setTitle("Java System Properties");
        frame.setJMenuBar(swing.getMenuBar());
        
        swing.addQuitListener( new QuitListener()
          {
            public void quit()
            {
              System.exit(0);
            }
          } );
         
        swing.disableMenuItem("Options...");

        // AboutBox, used if user selects "About".
        AboutBox aboutBox =new AboutBox();
        // The dialog is built before the listener is registered, so it exists whenever the About
        // menu calls about().
        aboutBox.setup(frame, "Java System Properties");
        swing.addAboutListener(aboutBox);

        // Create table and start to build frame.
        Container cont = frame.getContentPane();

        SwingPropertiesTableModel tableModel = new SwingPropertiesTableModel();
        JTable table = new JTable(tableModel);

        // Enable menu item "Copy" (menu 1, item 3)
        swing.setListener(1,
                          3,
                          new CopyAction(table));

        cont.add(new JScrollPane(table));
        
        // The instance is not stored: the header keeps it alive as a mouse listener, and its
        // constructor performs the first ascending sort.
        new OrderColumns(table, tableModel);
        
        frame.pack();
        frame.show();
        
        frame.validate();
        frame.repaint();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
