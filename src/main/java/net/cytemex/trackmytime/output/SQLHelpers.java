package net.cytemex.trackmytime.output;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.gui.ConfigurationConstants;

/**
 * A class used to deal with connecting to the database.
 * 
 */
public class SQLHelpers implements ConfigurationConstants {

	/** The singleton of this class. */
	static private SQLHelpers _instance = null;

	/** The connection to the database. */
	private Connection _connection = null;

	/**
	 * Gets access to the singleton.
	 * 
	 * @return the singleton to this class.
	 */
	static public SQLHelpers instance() {
		// The singleton is created lazily and without synchronization, so the first call must not
		// race with another thread.
		if (_instance == null) {
			_instance = new SQLHelpers();
		}
		return _instance;
	}

	/**
	 * Opens the connection to the specified database.
	 * 
	 * @exception SQLException
	 *                if there are problems with the SQL repository.
	 */
	public void connectToDB() throws SQLException {
		// A null URL from the configuration is passed straight to DriverManager, which then fails
		// with an SQLException.
		String dbURL = (String) Configuration.instance().get("Database",
				"JDBC URL");
		String user = (String) Configuration.instance().get("Database",
				"DatabaseUserName");
		if (user == null) {
			// A missing user name becomes the empty string so the driver always gets a non-null
			// user; the password is always empty.
			user = "";
		}
		String password = "";
		_connection = DriverManager.getConnection(dbURL, user, password);
	}

	/**
	 * Closes and releases the connection.
	 * 
	 * @exception SQLException
	 *                if there are problems closing the database.
	 */
	public void disconnectFromDB() throws SQLException {
		// Calling this twice, or before connecting, does nothing because the field is cleared
		// after closing.
		if (_connection != null) {
			_connection.close();
			_connection = null;
		}
	}

	/**
	 * Gets the connection to the database.
	 * 
	 * @return the connection to the database.
	 */
	public Connection getConnection() {
		return _connection;
	}

	/**
	 * Constructor is private to make this a singleton.
	 */
	private SQLHelpers() {
	}

}
