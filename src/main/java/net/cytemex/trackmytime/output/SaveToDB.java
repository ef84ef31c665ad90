package net.cytemex.trackmytime.output;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TimeZone;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.trackmytime.project.additions.ABNAMROProjectAddition;

/**
 * A class used to save and load data to/from a database.
 * 
 * 
 */
public class SaveToDB implements ConfigurationConstants, ISQLConstants {

	/** The pointer to the singleton. */
	static private SaveToDB _instance = null;

	/** The driver class to use. */
	private String _driver = null;

	/** The URL to connect to. */
	private String _dbURL = null;

	/** The name to store and publish. */
	private String _name = System.getProperty("user.name"); //$NON-NLS-1$

	/**
	 * Returns the singleton.
	 * 
	 * @return the singleton.
	 * @throws java.lang.ClassNotFoundException
	 *             if the database driver does not exist.
	 */
	static public SaveToDB instance() throws java.lang.ClassNotFoundException {
		if (_instance == null) {
			_instance = new SaveToDB();
		}
		return _instance;
	}

	/**
	 * Saves the times of the given projects for the day of lastSave.
	 * 
	 * @param projects
	 *            the projects to save.
	 * @param lastSave
	 *            the day the times are for.
	 */
	public void saveToDB(ProjectList projects, Calendar lastSave)
			throws Exception {
		// Each save opens a fresh connection and closes it at the end; an exception partway leaves
		// it open.
		SQLHelpers.instance().connectToDB();
		String today = _date(lastSave);
		String query = _readProjectSQL();
		System.out.println(query);
		PreparedStatement statement = SQLHelpers.instance().getConnection()
				.prepareStatement(query);
		// Rows are selected by the current user name and the day's date, so only that day's entries
		// for this user are compared.
		statement.setString(1, _name);
		statement.setString(2, today);
		ResultSet dbData = statement.executeQuery();
		ProjectList projectsInDB = new ProjectList();
		Project project = null;
		Subproject subproject = null;
		Task task = null;
		while (dbData.next()) {
			/* Fetch the information from the SQL. */
			String projectName = dbData.getString(_PROJECT_C);
			String subprojectName = dbData.getString(_SUBPROJECT_C);
			String taskName = dbData.getString(_TASK_C);
			String timeString = dbData.getString(_TIME_C);
			String manager = dbData.getString(_MANAGER_C);
			String tNumber = dbData.getString(_TNUMBER_C);
			/* Fill in the returned tasks. */
			task = new Task();
			task.setName(taskName);
			task.setTime(Conversions.stringToMinutes(timeString));
			// Rows of a project or activity seen before join it, so every task of the day is
			// known below.
			project = (Project) projectsInDB.get(projectName);
			if (project == null) {
				project = new Project();
				project.setName(projectName);
				projectsInDB.add(project);
			}
			subproject = project.findSubproject(subprojectName);
			if (subproject == null) {
				subproject = new Subproject();
				subproject.setName(subprojectName);
				project.addSubproject(subproject);
			}
			subproject.addTask(task);
			/* Give all project additions a chance to read the table. */
			Collection projectExtensions = (Collection) Configuration
					.instance().get("Project Extensions",
							"ProjectExtension");
			// Assumes the extensions setting is a non-null Collection; otherwise this throws.
			for (Iterator i = projectExtensions.iterator(); i.hasNext();) {
				IProjectAddition pa = (IProjectAddition) i.next();
				pa.selectSQLRecord(project, today);
			}
		}
		statement.close();
		/*
		 * Go through each project. If the time exists update it, otherwise
		 * write it to the database.
		 */
		for (Enumeration i = projects.elements(); i.hasMoreElements();) {
			project = (Project) i.nextElement();
			/* Set the project subproject and tasks. */
			for (Enumeration eee = project.getSubprojects(); eee
					.hasMoreElements();) {
				subproject = (Subproject) eee.nextElement();
				for (Enumeration ee = subproject.getTasks(); ee
						.hasMoreElements();) {
					task = (Task) ee.nextElement();
					// A task already stored today is updated in place; otherwise a new row is
					// inserted, so a day holds at most one row per task from this method.
					if (_findTask(projectsInDB, project.getName(), subproject
							.getName(), task.getName())) {
						/* Task exists - update it. */
						_updateRecord(project, subproject, task, today);
					} else {
						/* not found, insert it. */
						_insertRecord(project, subproject, task, today);
					}
				}
			}
		}
		SQLHelpers.instance().disconnectFromDB();
	}

	/**
	 * Reads today's saved database data into the projects.
	 * 
	 * @param projects
	 *            the projects to create.
	 * 
	 * @throws Exception
	 *             on database errors
	 */
	public void readFromDB(ProjectList projects) throws Exception {
		SQLHelpers.instance().connectToDB();
		String query = _readProjectSQL();
		System.out.println(query);
		PreparedStatement statement = SQLHelpers.instance().getConnection()
				.prepareStatement(query);
		statement.setString(1, _name);
		statement.setString(2, _today());
		ResultSet dbData = statement.executeQuery();
		while (dbData.next()) {
			/* Fetch the information from the SQL. */
			String projectName = dbData.getString(_PROJECT_C);
			String subprojectName = dbData.getString(_SUBPROJECT_C);
			String taskName = dbData.getString(_TASK_C);
			String timeString = dbData.getString(_TIME_C);
			_insertTimeIntoTask(projects, projectName, subprojectName,
					taskName, timeString);
		}
		SQLHelpers.instance().disconnectFromDB();
	}

	/**
	 * Creates the singleton. Sets up the necessary variables.
	 * 
	 * @throws java.lang.ClassNotFoundException
	 *             if the database driver does not exist.
	 */
	private SaveToDB() throws java.lang.ClassNotFoundException {
		super();
		_driver = ((String) Configuration.instance().get("Database",
				"JDBC Driver"));
		_dbURL = ((String) Configuration.instance().get("Database",
				"JDBC URL"));
		// Loads the configured driver class so DriverManager can find it; a missing class makes
		// instance() throw ClassNotFoundException.
		Class.forName(_driver);
	}

	/**
	 * A helper function that updates a record.
	 * 
	 * @param project
	 *            the project to update
	 * @param subproject
	 *            the subproject.
	 * @param task
	 *            the task.
	 * @param today
	 *            when the task was edited.
	 * @throws Exception
	 *             if the database throws an error.
	 */
	private void _updateRecord(Project project, Subproject subproject,
			Task task, String today) throws Exception {
		String updateString = "";
		String timeString = "";
		updateString = "UPDATE " + _TABLE + //$NON-NLS-1$
				" SET " + _TIME_C + //$NON-NLS-1$
				" = ?"; //$NON-NLS-1$
		updateString += " WHERE " + _NAME_C + //$NON-NLS-1$
				" = ?"; //$NON-NLS-1$
		updateString += " AND " + _PROJECT_C + //$NON-NLS-1$
				" = ?"; //$NON-NLS-1$
		updateString += " AND " + _SUBPROJECT_C + //$NON-NLS-1$
				" = ?"; //$NON-NLS-1$
		updateString += " AND " + _TASK_C + //$NON-NLS-1$
				" = ?"; //$NON-NLS-1$
		updateString += " AND " + _DATE_C + //$NON-NLS-1$
				" = ?;"; //$NON-NLS-1$
		PreparedStatement statement = SQLHelpers.instance().getConnection()
				.prepareStatement(updateString);
		statement.setString(1, Conversions.minutesToString(task.getTime()));
		// The user name is read from the system property here rather than from _name, so both must
		// agree for the update to hit the row found by the query.
		statement.setString(2, System.getProperty("user.name")); //$NON-NLS-1$
		statement.setString(3, project.getName());
		statement.setString(4, subproject.getName());
		statement.setString(5, task.getName());
		statement.setString(6, today);
		System.out.println(updateString);
		statement.executeUpdate();
		statement.close();
	}

	/**
	 * A helper function that inserts a record.
	 * 
	 * @param project
	 *            the project to insert
	 * @param subproject
	 *            the subproject.
	 * @param task
	 *            the task.
	 * @param today
	 *            when the task was edited.
	 * @throws Exception
	 *             if the database throws an error.
	 */
	private void _insertRecord(Project project, Subproject subproject,
			Task task, String today) throws Exception {
		String insertString = "";
		String timeString = "";
		insertString = "INSERT INTO " + _TABLE + //$NON-NLS-1$
				"(" + _NAME_C + ", " + _PROJECT_C + ", " + _SUBPROJECT_C +
				", " + _TASK_C + ", " + _TIME_C + ", " + _DATE_C + ") VALUES (" + //$NON-NLS-1$
				"?, ?, ?, ?, ?, ?);"; //$NON-NLS-1$
		PreparedStatement statement = SQLHelpers.instance().getConnection()
				.prepareStatement(insertString);
		// Parameter order must follow the column list: name, project, subproject, task, time,
		// date.
		statement.setString(1, System.getProperty("user.name")); //$NON-NLS-1$
		statement.setString(2, project.getName());
		statement.setString(3, subproject.getName());
		statement.setString(4, task.getName());
		statement.setString(5, Conversions.minutesToString(task.getTime()));
		statement.setString(6, today);
		System.out.println(insertString);
		statement.executeUpdate();
		statement.close();
	}

	/**
	 * Goes through the project list to find the task. Returns true if the
	 * task exists, otherwise returns false.
	 * 
	 * @param projectSpec
	 *            the project list to look through.
	 * @return <code>true</code> if the task exists
	 */
	private boolean _findTask(ProjectList projectSpec, String project,
			String subproject, String task) {
		boolean projectExists = false;
		/*
		 * Search through each project. If the project fits, look at
		 * subprojects. If the subproject fits, look at tasks.
		 */
		Project proj = null;
		// The loops stop at the first match through the projectExists flag on each level.
		for (Enumeration epl = projectSpec.elements(); epl.hasMoreElements()
				&& !projectExists;) {
			proj = (Project) epl.nextElement();
			if (proj.getName().compareTo(project) == 0) {
				Subproject subproj = null;
				for (Enumeration epls = proj.getSubprojects(); epls
						.hasMoreElements()
						&& !projectExists;) {
					subproj = (Subproject) epls.nextElement();
					if (subproj.getName().compareTo(subproject) == 0) {
						Task t = null;
						for (Enumeration ept = subproj.getTasks(); ept
								.hasMoreElements()
								&& !projectExists;) {
							t = (Task) ept.nextElement();
							if (t.getName().compareTo(task) == 0) {
								projectExists = true;
								break;
							}
						}
					}
				}
			}
		}
		return projectExists;
	}

	/**
	 * Fills up a SQL string for finding out how much time has been put into all
	 * projects. The user name and the date are left as parameters.
	 * 
	 * @return the string for querying the database.
	 */
	private String _readProjectSQL() {
		StringBuffer tq = new StringBuffer();
		tq.append("SELECT ");
		tq.append(_PROJECT_C);
		tq.append(", ");
		tq.append(_SUBPROJECT_C);
		tq.append(", ");
		tq.append(_TASK_C);
		tq.append(", ");
		tq.append(_TIME_C);
		tq.append(", ");
		tq.append(_MANAGER_C);
		tq.append(", ");
		tq.append(_TNUMBER_C);
		tq.append(" FROM ");
		tq.append(_TABLE); //$NON-NLS-1$ 
		tq.append(" WHERE ");
		tq.append(_NAME_C);
		tq.append(" = ?");
		tq.append(" AND ");
		tq.append(_DATE_C);
		tq.append(" = ?");
		// Placeholder 1 is the user name and 2 is the date; callers bind them in that order.
		tq.append(";");
		return new String(tq);
	}

	/**
	 * Returns today's date as MM/dd/yyyy in the default time zone, the same form the date column
	 * is matched on, for example "03/07/2004".
	 */
	private String _today() {
		return _date(Calendar.getInstance(TimeZone.getDefault()));
	}

	/**
	 * Returns the calendar's date as MM/dd/yyyy in the default time zone.
	 */
	private String _date(Calendar counter) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy"); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getDefault());
		return format.format(counter.getTime());
	}

	/**
	 * Fills in the number of minutes for a task.
	 * 
	 * @param projectSpec
	 *            the project specifications to fill in.
	 * @param projectName
	 *            the name of the project.
	 * @param subprojectName
	 *            the name of the subproject.
	 * @param taskName
	 *            the name of the task.
	 * @param timeString
	 *            the amount of time to fill in.
	 */
	private void _insertTimeIntoTask(ProjectList projectSpec,
			String projectName, String subprojectName, String taskName,
			String timeString) {
		/*
		 * Search through each project. If the project fits, look at
		 * subprojects. If the subproject fits, look at tasks. If the task fits,
		 * add in the time.
		 */
		Project proj = null;
		for (Enumeration epl = projectSpec.elements(); epl.hasMoreElements();) {
			proj = (Project) epl.nextElement();
			if (proj.getName().compareTo(projectName) == 0) {
				Subproject subproj = proj.findSubproject(subprojectName);
				if (subproj != null) {
					Task task = subproj.findTask(taskName);
					if (task != null) {
						// Only tasks that already exist in projectSpec are filled; rows for
						// unknown tasks are dropped.
						task.setTime(Conversions.stringToMinutes(timeString));
					}
				}
			}
		}
	}

	/**
	 * Tests drivers.
	 */
	public static void main(String[] arguments) {
		try {
			/* Initialize the configuration. */
			Configuration.instance().set("Database", "JDBC Driver",
					"org.postgresql.Driver", //$NON-NLS-1$
					"Enter class for JDBC driver"); //$NON-NLS-1$
			Configuration.instance()
					.set(
							"Database",
							"JDBC URL",
							"jdbc:postgresql:tmt", //$NON-NLS-1$
							"Enter URL for accessing JDBC database"); //$NON-NLS-1$
			// The private constructor is reachable here because main is inside the class.
			SaveToDB sdb = new SaveToDB();
			ProjectList info = new ProjectList();
			Calendar lastSave = Calendar.getInstance(TimeZone.getDefault());
			/* Fill in some information. */
			Task task = new Task();
			task.setName("task"); //$NON-NLS-1$
			task.setTime(120);
			Subproject sp = new Subproject();
			sp.setName("subproject"); //$NON-NLS-1$
			sp.addTask(task);
			Project proj = new Project();
			ABNAMROProjectAddition pa = new ABNAMROProjectAddition();
			pa.setTNumber("what"); //$NON-NLS-1$
			pa.setManager("who"); //$NON-NLS-1$
			proj.setName("project"); //$NON-NLS-1$
			proj.addAddition(pa);
			proj.addSubproject(sp);
			info.add(proj);
			sdb.saveToDB(info, lastSave);
			sdb.readFromDB(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
