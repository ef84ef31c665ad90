/*
 * Checks the default menu bar that InitializeSwing builds. One test runs its demo main, and
 * another registers menu-creation, about, options and quit listeners before initialize. menus
 * renders the bar as text, with "|" for any bar component that is not a menu, such as the glue.
 * close disposes all windows after each test.
 */
package net.cytemex.swing;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import net.cytemex.Gui;
import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;

import org.junit.After;
import org.junit.Test;

/**
 * The default menu bar of InitializeSwing, as its programs use it.
 */
public class MenuBarTest
{
	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	private static String menus(JMenuBar bar)
	{
		StringBuffer names = new StringBuffer();
		// Components are counted rather than menus, and getMenu returns null for one that is not a
		// JMenu, so the glue appears as "|".
		for (int i = 0; i < bar.getComponentCount(); i++)
		{
			JMenu menu = bar.getMenu(i);
			names.append(menu == null ? "|" : menu.getText()).append(' ');
		}
		// trim removes the space after the last name.
		return names.toString().trim();
	}

	@Test
	public void initializeSwingDemoShowsTheDefaultMenus() throws Exception
	{
		InitializeSwing.main(new String[0]);
		JFrame frame = (JFrame) Gui.find(JFrame.class, null);
		assertEquals("InitializeSwing", frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		// on Linux glue packs Help to the right
		assertEquals("File Edit | Help", menus(bar));
		// Quit and Options are each the last item of their menu.
		assertEquals("Quit", bar.getMenu(0).getItem(bar.getMenu(0).getItemCount() - 1).getText());
		assertEquals("Options...", bar.getMenu(1).getItem(bar.getMenu(1).getItemCount() - 1).getText());
		// Help is at index 3 because the glue takes index 2.
		JMenu help = bar.getMenu(3);
		assertEquals("About InitializeSwing", help.getItem(help.getItemCount() - 1).getText());
	}

	@Test
	public void listenersGetTheirMenuAndItems() throws Exception
	{
		final Vector heard = new Vector();
		final InitializeSwing swing = new InitializeSwing();
		swing.setProgramName("Reports");
		// as ReportsGUI adds its Windows menu
		swing.addMenuCreationListener(new MenuCreationListener()
		{
			public int aboutToCreate(int menuIndex)
			{
				// At index 2 the listener adds its own Windows menu and returns the next index;
				// for any other index it returns -1.
				if (menuIndex == 2)
				{
					swing.getMenuBar().add(new JMenu("Windows"));
					return menuIndex + 1;
				}
				return -1;
			}
		});
		swing.addAboutListener(new AboutListener()
		{
			public void about()
			{
				heard.add("about");
			}
		});
		swing.addOptionsListener(new OptionsListener()
		{
			public void options()
			{
				heard.add("options");
			}
		});
		swing.addQuitListener(new QuitListener()
		{
			public void quit()
			{
				heard.add("quit");
			}
		});
		swing.initialize();
		JMenuBar bar = swing.getMenuBar();
		assertEquals("File Edit Windows | Help", menus(bar));
		// With Windows added, Help moves to index 4; About, Options and Quit are clicked in that
		// order, which is the order heard records.
		JMenuItem[] items = { bar.getMenu(4).getItem(4), bar.getMenu(1).getItem(9), bar.getMenu(0).getItem(7) };
		for (int i = 0; i < items.length; i++)
		{
			items[i].doClick();
		}
		assertEquals("[about, options, quit]", heard.toString());
		// The About item takes the program name set above.
		assertEquals("About Reports", items[0].getText());
	}
}
