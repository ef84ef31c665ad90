/*
 * Launches a browser executable at a fixed Windows path with a fixed local HTML file as its
 * argument, printing any launch error.
 */
package net.cytemex.test;

public class testBrowser
{
    public static void main(String[] args) 
    {
        try {
            Runtime.getRuntime().exec(
                new String[] {
                    "c:\\progra~1\\intern~1\\iexplore.exe",
                    "c:/basha/index.html"
                });
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
