/*
 * Builds, once per process, a fixed table of eleven rail lines. Each line is a RailLine holding
 * RailLineSchedule entries, and each entry pairs a day-and-direction label with the page address
 * for that timetable. The table lives in a static array filled by the private constructor, which
 * instance() invokes only on its first call; later calls return the same object, and getRailLines
 * hands back the shared array. Lines are stored in the order they are built. Each line's schedules
 * go in the order weekday, Saturday, Sunday, inbound before outbound, and some lines carry only
 * the two weekday entries.
 */
package net.cytemex.metra;

public class MetraRailLines{

	/**
	 * Shared table of all lines, with indices 0 to 10 holding the lines in construction order; a
	 * slot stays null if building stops early because an exception was thrown.
	 */
	private static RailLine[] _railLines = null;

	/**
	 * The single instance handed out by instance(); null until the first call.
	 */
	private static MetraRailLines _instance = null;

   	/**
   	 * Returns the one instance, creating it on first use; because the constructor also fills the
   	 * static table, the table is built during that first call.
   	 */
   	public static MetraRailLines instance() {

	    // The constructor runs only while no instance exists yet.
	    if(_instance==null) {
		    _instance = new MetraRailLines();
		}
		// Every later call returns this same object without rebuilding anything.
		return _instance;

	}

	/**
	 * Returns the static array itself rather than a copy, so a caller that writes into it changes
	 * what every other caller sees.
	 */
	public RailLine[] getRailLines() {
		return _railLines;
	}

	/**
	 * Private, so the only way to build the table is through instance().
	 */
	private MetraRailLines() {
		// Builds only while the table is still null, so the eleven lines are created once even if
		// the constructor were reached again.
		if(_railLines == null) {
			/*
			 * There are 11 railway lines in the metra system
			*/
			_railLines = new RailLine[11];
			// Any exception while building is caught below, printed and swallowed, so construction
			// still finishes; lines not yet stored leave their slots null, and getRailLines then
			// returns a partly filled array.
			try{
				// Next free slot in the table. Each finished line is stored at index and index is
				// then advanced, so the eleven lines fill slots 0 through 10 in the order written.
				// Adding a twelfth line without enlarging the array would throw
				// ArrayIndexOutOfBoundsException, which the catch below would only print.
				int index = 0;


				/*
				 * Union Pacific District Northwest Line
				*/
				RailLine unionPacificNorthwest =
						new RailLine("Union Pacific District Northwest Line");
				// Weekday Inbound line
				RailLineSchedule nwWeekdayIn = new RailLineSchedule();
				// Each schedule is given three values: a label joining the day type and travel
				// direction, the same name passed to the RailLine above, and the page address for
				// that one timetable.
				nwWeekdayIn.setDirection("Weekday Inbound");
				nwWeekdayIn.setName("Union Pacific District Northwest Line");
				nwWeekdayIn.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnwwi.shtml");
				// Schedules are appended to the line, which is itself a Vector, so this first one
				// lands at position 0 and the six entries of this line occupy positions 0 to 5.
				unionPacificNorthwest.add(nwWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule nwWeekdayOut = new RailLineSchedule();
				// The outbound schedule differs from the inbound one only in its label and page
				// address; the name stays the same.
				nwWeekdayOut.setDirection("Weekday Outbound");
				nwWeekdayOut.setName("Union Pacific District Northwest Line");
				nwWeekdayOut.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnwwo.shtml");
				unionPacificNorthwest.add(nwWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule nwSatIn = new RailLineSchedule();
				// Weekend schedules follow the weekday pair in every six-schedule line: Saturday
				// at positions 2 and 3, Sunday at 4 and 5.
				nwSatIn.setDirection("Saturday Inbound");
				nwSatIn.setName("Union Pacific District Northwest Line");
				nwSatIn.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnw6i.shtml");
				unionPacificNorthwest.add(nwSatIn);
				// Saturday Outbound line
				RailLineSchedule nwSatOut = new RailLineSchedule();
				nwSatOut.setDirection("Saturday Outbound");
				nwSatOut.setName("Union Pacific District Northwest Line");
				nwSatOut.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnw6o.shtml");
				unionPacificNorthwest.add(nwSatOut);
				// Sunday Inbound line
				RailLineSchedule nwSunIn = new RailLineSchedule();
				nwSunIn.setDirection("Sunday Inbound");
				nwSunIn.setName("Union Pacific District Northwest Line");
				nwSunIn.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnw7i.shtml");
				unionPacificNorthwest.add(nwSunIn);
				// Sunday Outbound line
				RailLineSchedule nwSunOut = new RailLineSchedule();
				nwSunOut.setDirection("Sunday Outbound");
				nwSunOut.setName("Union Pacific District Northwest Line");
				nwSunOut.setUrl("http://metrarail.com/Sched/cnw_nw/cnwnw7o.shtml");
				// Sixth schedule, at position 5; once it is added, the finished line is stored in
				// slot 0 of the table.
				unionPacificNorthwest.add(nwSunOut);

				// Add Union Pacific District Northwest Line to the railway lines
                _railLines[index++] = unionPacificNorthwest;


				/*
				 * Metra North Central Service
				*/
				RailLine metraNorthCentral =
						new RailLine("Metra North Central Service");
				// Weekday Inbound line
				RailLineSchedule ncsWeekdayIn = new RailLineSchedule();
				// This line carries only the weekday pair, so its RailLine holds two schedules, at
				// positions 0 and 1, and no weekend entries.
				ncsWeekdayIn.setDirection("Weekday Inbound");
				ncsWeekdayIn.setName("Metra North Central Service");
				ncsWeekdayIn.setUrl("http://metrarail.com/Sched/ncs/ncs_wkin.shtml");
				metraNorthCentral.add(ncsWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule ncsWeekdayOut = new RailLineSchedule();
				ncsWeekdayOut.setDirection("Weekday Outbound");
				ncsWeekdayOut.setName("Metra North Central Service");
				ncsWeekdayOut.setUrl("http://metrarail.com/Sched/ncs/ncs_wkout.shtml");
				// After this add the line is stored in slot 1.
				metraNorthCentral.add(ncsWeekdayOut);

				// Add North Central Service to the railway lines
                _railLines[index++] = metraNorthCentral;


				/*
				 * Milwaukee District North Line
				*/
				RailLine milwaukeeNorth =
						new RailLine("Milwaukee District North Line");
				// Weekday Inbound line
				RailLineSchedule mnWeekdayIn = new RailLineSchedule();
				// Same six-schedule pattern as the first line: weekday, Saturday and Sunday, each
				// inbound then outbound, giving positions 0 to 5.
				mnWeekdayIn.setDirection("Weekday Inbound");
				mnWeekdayIn.setName("Milwaukee District North Line");
				mnWeekdayIn.setUrl("http://metrarail.com/Sched/md_n/mdn_wki.shtml");
				milwaukeeNorth.add(mnWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule mnWeekdayOut = new RailLineSchedule();
				mnWeekdayOut.setDirection("Weekday Outbound");
				mnWeekdayOut.setName("Milwaukee District North Line");
				mnWeekdayOut.setUrl("http://metrarail.com/Sched/md_n/mdn_wko.shtml");
				milwaukeeNorth.add(mnWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule mnSatIn = new RailLineSchedule();
				mnSatIn.setDirection("Saturday Inbound");
				mnSatIn.setName("Milwaukee District North Line");
				mnSatIn.setUrl("http://metrarail.com/Sched/md_n/mdn_sai.shtml");
				milwaukeeNorth.add(mnSatIn);
				// Saturday Outbound line
				RailLineSchedule mnSatOut = new RailLineSchedule();
				mnSatOut.setDirection("Saturday Outbound");
				mnSatOut.setName("Milwaukee District North Line");
				mnSatOut.setUrl("http://metrarail.com/Sched/md_n/mdn_sao.shtml");
				milwaukeeNorth.add(mnSatOut);
				// Sunday Inbound line
				RailLineSchedule mnSunIn = new RailLineSchedule();
				mnSunIn.setDirection("Sunday Inbound");
				mnSunIn.setName("Milwaukee District North Line");
				mnSunIn.setUrl("http://metrarail.com/Sched/md_n/mdn_sui.shtml");
				milwaukeeNorth.add(mnSunIn);
				// Sunday Outbound line
				RailLineSchedule mnSunOut = new RailLineSchedule();
				mnSunOut.setDirection("Sunday Outbound");
				mnSunOut.setName("Milwaukee District North Line");
				mnSunOut.setUrl("http://metrarail.com/Sched/md_n/mdn_suo.shtml");
				// Completes this line at position 5; it becomes slot 2 of the table.
				milwaukeeNorth.add(mnSunOut);

				// Add Milwaukee District North Line to the railway lines
                _railLines[index++] = milwaukeeNorth;


				/*
				 * Union Pacific North Line
				*/
				RailLine unionPacificNorth =
						new RailLine("Union Pacific North Line");
				// Weekday Inbound line
				RailLineSchedule upnWeekdayIn = new RailLineSchedule();
				// Fourth line built, stored in slot 3 after its six schedules are added.
				upnWeekdayIn.setDirection("Weekday Inbound");
				upnWeekdayIn.setName("Union Pacific North Line");
				upnWeekdayIn.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_wki.shtml");
				unionPacificNorth.add(upnWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule upnWeekdayOut = new RailLineSchedule();
				upnWeekdayOut.setDirection("Weekday Outbound");
				upnWeekdayOut.setName("Union Pacific North Line");
				upnWeekdayOut.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_wko.shtml");
				unionPacificNorth.add(upnWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule upnSatIn = new RailLineSchedule();
				upnSatIn.setDirection("Saturday Inbound");
				upnSatIn.setName("Union Pacific North Line");
				upnSatIn.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_sai.shtml");
				unionPacificNorth.add(upnSatIn);
				// Saturday Outbound line
				RailLineSchedule upnSatOut = new RailLineSchedule();
				upnSatOut.setDirection("Saturday Outbound");
				upnSatOut.setName("Union Pacific North Line");
				upnSatOut.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_sao.shtml");
				unionPacificNorth.add(upnSatOut);
				// Sunday Inbound line
				RailLineSchedule upnSunIn = new RailLineSchedule();
				upnSunIn.setDirection("Sunday Inbound");
				upnSunIn.setName("Union Pacific North Line");
				upnSunIn.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_sui.shtml");
				unionPacificNorth.add(upnSunIn);
				// Sunday Outbound line
				RailLineSchedule upnSunOut = new RailLineSchedule();
				upnSunOut.setDirection("Sunday Outbound");
				upnSunOut.setName("Union Pacific North Line");
				upnSunOut.setUrl("http://metrarail.com/Sched/cnw_n/cnwn_suo.shtml");
				unionPacificNorth.add(upnSunOut);

				// Add Union Pacific North Line to the railway lines
                _railLines[index++] = unionPacificNorth;


				/*
				 * Milwaukee District West Line
				*/
				RailLine milwaukeeWest =
						new RailLine("Milwaukee District West Line");
				// Weekday Inbound line
				RailLineSchedule mwWeekdayIn = new RailLineSchedule();
				// Fifth line, slot 4, with the same six-entry order as the lines before it.
				mwWeekdayIn.setDirection("Weekday Inbound");
				mwWeekdayIn.setName("Milwaukee District West Line");
				mwWeekdayIn.setUrl("http://metrarail.com/Sched/md_w/mdw_wki.shtml");
				milwaukeeWest.add(mwWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule mwWeekdayOut = new RailLineSchedule();
				mwWeekdayOut.setDirection("Weekday Outbound");
				mwWeekdayOut.setName("Milwaukee District West Line");
				mwWeekdayOut.setUrl("http://metrarail.com/Sched/md_w/mdw_wko.shtml");
				milwaukeeWest.add(mwWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule mwSatIn = new RailLineSchedule();
				mwSatIn.setDirection("Saturday Inbound");
				mwSatIn.setName("Milwaukee District West Line");
				mwSatIn.setUrl("http://metrarail.com/Sched/md_w/mdw_sai.shtml");
				milwaukeeWest.add(mwSatIn);
				// Saturday Outbound line
				RailLineSchedule mwSatOut = new RailLineSchedule();
				mwSatOut.setDirection("Saturday Outbound");
				mwSatOut.setName("Milwaukee District West Line");
				mwSatOut.setUrl("http://metrarail.com/Sched/md_w/mdw_sao.shtml");
				milwaukeeWest.add(mwSatOut);
				// Sunday Inbound line
				RailLineSchedule mwSunIn = new RailLineSchedule();
				mwSunIn.setDirection("Sunday Inbound");
				mwSunIn.setName("Milwaukee District West Line");
				mwSunIn.setUrl("http://metrarail.com/Sched/md_w/mdw_sui.shtml");
				milwaukeeWest.add(mwSunIn);
				// Sunday Outbound line
				RailLineSchedule mwSunOut = new RailLineSchedule();
				mwSunOut.setDirection("Sunday Outbound");
				mwSunOut.setName("Milwaukee District West Line");
				mwSunOut.setUrl("http://metrarail.com/Sched/md_w/mdw_suo.shtml");
				milwaukeeWest.add(mwSunOut);

				// Add Milwaukee District West Line to the railway lines
                _railLines[index++] = milwaukeeWest;


				/*
				 * Union Pacific West Line
				*/
				RailLine unionPacificWest =
						new RailLine("Union Pacific West Line");
				// Weekday Inbound line
				RailLineSchedule upwWeekdayIn = new RailLineSchedule();
				// Sixth line, slot 5, again with weekday, Saturday and Sunday schedules in
				// inbound-then-outbound order.
				upwWeekdayIn.setDirection("Weekday Inbound");
				upwWeekdayIn.setName("Union Pacific West Line");
				upwWeekdayIn.setUrl("http://metrarail.com/Sched/cnw_w/cnwwwki.shtml");
				unionPacificWest.add(upwWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule upwWeekdayOut = new RailLineSchedule();
				upwWeekdayOut.setDirection("Weekday Outbound");
				upwWeekdayOut.setName("Union Pacific West Line");
				upwWeekdayOut.setUrl("http://metrarail.com/Sched/cnw_w/cnwwwko.shtml");
				unionPacificWest.add(upwWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule upwSatIn = new RailLineSchedule();
				upwSatIn.setDirection("Saturday Inbound");
				upwSatIn.setName("Union Pacific West Line");
				upwSatIn.setUrl("http://metrarail.com/Sched/cnw_w/cnwwsai.shtml");
				unionPacificWest.add(upwSatIn);
				// Saturday Outbound line
				RailLineSchedule upwSatOut = new RailLineSchedule();
				upwSatOut.setDirection("Saturday Outbound");
				upwSatOut.setName("Union Pacific West Line");
				upwSatOut.setUrl("http://metrarail.com/Sched/cnw_w/cnwwsao.shtml");
				unionPacificWest.add(upwSatOut);
				// Sunday Inbound line
				RailLineSchedule upwSunIn = new RailLineSchedule();
				upwSunIn.setDirection("Sunday Inbound");
				upwSunIn.setName("Union Pacific West Line");
				upwSunIn.setUrl("http://metrarail.com/Sched/cnw_w/cnwwsui.shtml");
				unionPacificWest.add(upwSunIn);
				// Sunday Outbound line
				RailLineSchedule upwSunOut = new RailLineSchedule();
				upwSunOut.setDirection("Sunday Outbound");
				upwSunOut.setName("Union Pacific West Line");
				upwSunOut.setUrl("http://metrarail.com/Sched/cnw_w/cnwwsuo.shtml");
				unionPacificWest.add(upwSunOut);

				// Add Union Pacific West Line to the railway lines
                _railLines[index++] = unionPacificWest;


				/*
				 * BNSF Line
				*/
				RailLine bnsf =
						new RailLine("BNSF Railway");
				// Weekday Inbound line
				RailLineSchedule bnsfWeekdayIn = new RailLineSchedule();
				// Seventh line, slot 6. The name string given to each schedule here is the same
				// text passed to its RailLine, and toString on that RailLine returns it.
				bnsfWeekdayIn.setDirection("Weekday Inbound");
				bnsfWeekdayIn.setName("BNSF Railway");
				bnsfWeekdayIn.setUrl("http://metrarail.com/Sched/bn/bn_wki.shtml");
				bnsf.add(bnsfWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule bnsfWeekdayOut = new RailLineSchedule();
				bnsfWeekdayOut.setDirection("Weekday Outbound");
				bnsfWeekdayOut.setName("BNSF Railway");
				bnsfWeekdayOut.setUrl("http://metrarail.com/Sched/bn/bn_wko.shtml");
				bnsf.add(bnsfWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule bnsfSatIn = new RailLineSchedule();
				bnsfSatIn.setDirection("Saturday Inbound");
				bnsfSatIn.setName("BNSF Railway");
				bnsfSatIn.setUrl("http://metrarail.com/Sched/bn/bn_sati.shtml");
				bnsf.add(bnsfSatIn);
				// Saturday Outbound line
				RailLineSchedule bnsfSatOut = new RailLineSchedule();
				bnsfSatOut.setDirection("Saturday Outbound");
				bnsfSatOut.setName("BNSF Railway");
				bnsfSatOut.setUrl("http://metrarail.com/Sched/bn/bn_sato.shtml");
				bnsf.add(bnsfSatOut);
				// Sunday Inbound line
				RailLineSchedule bnsfSunIn = new RailLineSchedule();
				bnsfSunIn.setDirection("Sunday Inbound");
				bnsfSunIn.setName("BNSF Railway");
				bnsfSunIn.setUrl("http://metrarail.com/Sched/bn/bn_suni.shtml");
				bnsf.add(bnsfSunIn);
				// Sunday Outbound line
				RailLineSchedule bnsfSunOut = new RailLineSchedule();
				bnsfSunOut.setDirection("Sunday Outbound");
				bnsfSunOut.setName("BNSF Railway");
				bnsfSunOut.setUrl("http://metrarail.com/Sched/bn/bn_suno.shtml");
				bnsf.add(bnsfSunOut);


				// Add BNSF Railway to the railway lines
                _railLines[index++] = bnsf;


				/*
				 * Heritage Corridor Line
				*/
				RailLine heritageCorridor =
						new RailLine("Heritage Corridor");
				// Weekday Inbound line
				RailLineSchedule hcWeekdayIn = new RailLineSchedule();
				// Eighth line, slot 7, with only weekday schedules; both of its schedules carry
				// the same page address and differ only in their direction label.
				hcWeekdayIn.setDirection("Weekday Inbound");
				hcWeekdayIn.setName("Heritage Corridor");
				hcWeekdayIn.setUrl("http://metrarail.com/Sched/mhc/mhc_all.shtml");
				heritageCorridor.add(hcWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule hcWeekdayOut = new RailLineSchedule();
				hcWeekdayOut.setDirection("Weekday Outbound");
				hcWeekdayOut.setName("Heritage Corridor");
				hcWeekdayOut.setUrl("http://metrarail.com/Sched/mhc/mhc_all.shtml");
				// Second and last schedule of this line; the line then goes into slot 7.
				heritageCorridor.add(hcWeekdayOut);

				// Add Heritage Corridor to the railway lines
                _railLines[index++] = heritageCorridor;


				/*
				 * South West Line
				*/
				RailLine southWest =
						new RailLine("SouthWest");
				// Weekday Inbound line
				RailLineSchedule swWeekdayIn = new RailLineSchedule();
				// Ninth line, slot 8, built like the previous one: two weekday schedules that
				// share one page address and differ only in their direction label.
				swWeekdayIn.setDirection("Weekday Inbound");
				swWeekdayIn.setName("SouthWest");
				swWeekdayIn.setUrl("http://metrarail.com/Sched/sws/sws_all.shtml");
				southWest.add(swWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule swWeekdayOut = new RailLineSchedule();
				swWeekdayOut.setDirection("Weekday Outbound");
				swWeekdayOut.setName("SouthWest");
				swWeekdayOut.setUrl("http://metrarail.com/Sched/sws/sws_all.shtml");
				// Slot 8 receives this line once this second schedule is added.
				southWest.add(swWeekdayOut);

				// Add South West Line to the railway lines
                _railLines[index++] = southWest;


				/*
				 * Rock Island District
				*/
				RailLine rockIsland =
						new RailLine("Rock Island District");
				// Weekday Inbound line
				RailLineSchedule riWeekdayIn = new RailLineSchedule();
				// Tenth line, slot 9, back to the full six-schedule set.
				riWeekdayIn.setDirection("Weekday Inbound");
				riWeekdayIn.setName("Rock Island District");
				riWeekdayIn.setUrl("http://metrarail.com/Sched/ri/ri_wki.shtml");
				rockIsland.add(riWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule riWeekdayOut = new RailLineSchedule();
				riWeekdayOut.setDirection("Weekday Outbound");
				riWeekdayOut.setName("Rock Island District");
				riWeekdayOut.setUrl("http://metrarail.com/Sched/ri/ri_wko.shtml");
				rockIsland.add(riWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule riSatIn = new RailLineSchedule();
				riSatIn.setDirection("Saturday Inbound");
				riSatIn.setName("Rock Island District");
				riSatIn.setUrl("http://metrarail.com/Sched/ri/ri_sai.shtml");
				rockIsland.add(riSatIn);
				// Saturday Outbound line
				RailLineSchedule riSatOut = new RailLineSchedule();
				riSatOut.setDirection("Saturday Outbound");
				riSatOut.setName("Rock Island District");
				riSatOut.setUrl("http://metrarail.com/Sched/ri/ri_sao.shtml");
				rockIsland.add(riSatOut);
				// Sunday Inbound line
				RailLineSchedule riSunIn = new RailLineSchedule();
				riSunIn.setDirection("Sunday Inbound");
				riSunIn.setName("Rock Island District");
				riSunIn.setUrl("http://metrarail.com/Sched/ri/ri_sui.shtml");
				rockIsland.add(riSunIn);
				// Sunday Outbound line
				RailLineSchedule riSunOut = new RailLineSchedule();
				riSunOut.setDirection("Sunday Outbound");
				riSunOut.setName("Rock Island District");
				riSunOut.setUrl("http://metrarail.com/Sched/ri/ri_suo.shtml");
				// Sixth schedule of this line; the line then fills slot 9, leaving only slot 10
				// empty.
				rockIsland.add(riSunOut);

				// Add Rock Island District to the railway lines
                _railLines[index++] = rockIsland;


				/*
				 * Metra Electric Line
				*/
				RailLine metraElectric =
						new RailLine("Metra Electric Line");
				// Weekday Inbound line
				RailLineSchedule meWeekdayIn = new RailLineSchedule();
				// Eleventh and last line, slot 10, which completes the table; its six schedules
				// follow the same day and direction order as the other full lines.
				meWeekdayIn.setDirection("Weekday Inbound");
				meWeekdayIn.setName("Metra Electric Line");
				meWeekdayIn.setUrl("http://metrarail.com/Sched/me/me_msi.shtml");
				metraElectric.add(meWeekdayIn);
				// Weekday Outbound line
				RailLineSchedule meWeekdayOut = new RailLineSchedule();
				meWeekdayOut.setDirection("Weekday Outbound");
				meWeekdayOut.setName("Metra Electric Line");
				meWeekdayOut.setUrl("http://metrarail.com/Sched/me/me_mso.shtml");
				metraElectric.add(meWeekdayOut);
				// Saturday Inbound line
				RailLineSchedule meSatIn = new RailLineSchedule();
				meSatIn.setDirection("Saturday Inbound");
				meSatIn.setName("Metra Electric Line");
				meSatIn.setUrl("http://metrarail.com/Sched/me/me_msi.shtml");
				metraElectric.add(meSatIn);
				// Saturday Outbound line
				RailLineSchedule meSatOut = new RailLineSchedule();
				meSatOut.setDirection("Saturday Outbound");
				meSatOut.setName("Metra Electric Line");
				meSatOut.setUrl("http://metrarail.com/Sched/me/me_mso.shtml");
				metraElectric.add(meSatOut);
				// Sunday Inbound line
				RailLineSchedule meSunIn = new RailLineSchedule();
				meSunIn.setDirection("Sunday Inbound");
				meSunIn.setName("Metra Electric Line");
				meSunIn.setUrl("http://metrarail.com/Sched/me/me_sui.shtml");
				metraElectric.add(meSunIn);
				// Sunday Outbound line
				RailLineSchedule meSunOut = new RailLineSchedule();
				meSunOut.setDirection("Sunday Outbound");
				meSunOut.setName("Metra Electric Line");
				meSunOut.setUrl("http://metrarail.com/Sched/me/me_suo.shtml");
				// Last add in the constructor; once this line is stored, index reaches 11, equal
				// to the array length.
				metraElectric.add(meSunOut);

				// Add Metra Electric Line to the railway lines
                _railLines[index++] = metraElectric;

		   }
		   catch(Exception e) {
				// Print out what we caught
				e.printStackTrace();
			}
		}
	}

}
