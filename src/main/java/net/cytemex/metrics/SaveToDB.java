package net.cytemex.metrics;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Take the output of ClassMetrics and save the metrics to a database.
 */
public class SaveToDB {

    private static final String _TABLE = "metrics";
    private static final String _CLASS_NAME_COL = "metrics_classname";
    private static final String _VERSION_COL = "metrics_version";
    private static final String _SHORT_NAME_COL = "metrics_shortname";
    private static final String _VALUE_COL = "metrics_value";
    private static SaveToDB _instance = null;

    private String _driver = null;
    private String _dbURL = null;
    private String _userName = null;
    private transient String _password = null;
    /**
     * Read from the user.name property but not used by the methods shown.
     */
    private String _name = System.getProperty("user.name");

    private Connection _connection = null;

/**
 * Implementation of the Singleton design pattern.
 */
    public static SaveToDB instance() throws ClassNotFoundException {
        if (_instance == null) {
            _instance = new SaveToDB();
        }
        return _instance;
    }

/**
 * Take the output of a ClassMetrics class and save it to the database
 *
 * @param metrics a properly processed ClassMetrics instance
 * @throws Exception if there is a problem talking to the database
 *
 */
    public void saveToDB(ClassMetrics metrics) throws Exception {
        // Need to do this first, so we fail fast if it fails
        _connectToDB();

        Vector headers = metrics.getHeaders();
        String version = metrics.getVersion();
        HashMap data = metrics.getMetrics();

        Iterator i = data.keySet().iterator();
        String className = null;
        Vector metricVector = null;
        MetricRecord record = null;

        // Each class is handled on its own: its old rows for this version are replaced, so running
        // again with the same version overwrites rather than duplicates.
        while (i.hasNext()) {
            className = (String) i.next();
            metricVector = (Vector) data.get(className);
            record = new MetricRecord(className, version, metricVector, headers);
            // If rows exist for this class/version, delete them first.
            if (_findRecord(record)) {
                _deleteRecord(record);
            }
            _insertRecord(record);
        }
        // An exception inside the loop skips this call and the connection stays open.
        _disconnectFromDB();
    }

/**
 * Constructor
 *
 */
    private SaveToDB() throws ClassNotFoundException {

        _driver = System.getProperty("metrics.jdbc.driver");
        _dbURL = System.getProperty("metrics.jdbc.url");
        _userName = System.getProperty("metrics.jdbc.user");
        _password = System.getProperty("metrics.jdbc.password");

        // The driver and URL are required.
        if (_driver == null) {
            throw new NullPointerException("Must specify property metrics.jdbc.driver=<fully-qualified jdbc driver class name>");
        }

        if (_dbURL == null) {
            throw new NullPointerException("Must specify property metrics.jdbc.url=<jdbc database URL for metrics database>");
        }

        // We allow the user and password to be optional.
        if (_userName == null) {
            System.err.println("Property metrics.jdbc.user not specified, using empty string");
            _userName = "";
        }
        if (_password == null) {
            System.err.println("Property metrics.jdbc.password not specified, using empty string");
            _password = "";
        }

        // Load the appropriate JDBC driver
        Class.forName(_driver);
    }

/**
 * Delete the rows in the database corresponding to the passed-in MetricRecord
 *
 * @param record
 */
    private void _deleteRecord(MetricRecord record) throws Exception {
        // The values are bound as parameters rather than joined into the SQL; only the fixed table
        // and column names are concatenated.
        PreparedStatement statement = _connection.prepareStatement("DELETE FROM " + _TABLE + " WHERE " +
                _CLASS_NAME_COL + " = ? AND " +
                _VERSION_COL + " = ?;");
        statement.setString(1, String.valueOf(record.getClassName()));
        statement.setString(2, String.valueOf(record.getVersion()));
        statement.executeUpdate();
        statement.close();
    }

/**
 * Insert rows in the database corresponding to the passed-in MetricRecord
 *
 * @param record
 */
    private void _insertRecord(MetricRecord record) throws Exception {
        PreparedStatement statement = null;

        // One row per header, so the row count is headers.size() per class; with 10 headers and 50
        // classes that is 500 rows, matching the estimate printed by main.
        for (int i = 0; i < record.getHeaders().size(); i++) {

            Object shortName = null;
            Object value = null;

            try {
                shortName = record.getHeaders().elementAt(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ArrayIndexOutOfBoundsException("Headers too short at " + i + " for " + record.getClassName());
            }
            try {
                value = record.getMetrics().elementAt(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ArrayIndexOutOfBoundsException("Metric is too short at " + i + " for " + record.getClassName());
            }
            statement = _connection.prepareStatement("INSERT INTO " + _TABLE + "(" +
                    _CLASS_NAME_COL + ", " +
                    _VERSION_COL + ", " +
                    _SHORT_NAME_COL + ", " +
                    _VALUE_COL +
                    ") VALUES (?,?,?,?);");
            statement.setString(1, String.valueOf(record.getClassName()));
            statement.setString(2, String.valueOf(record.getVersion()));
            // String.valueOf turns a null element into the text "null" instead of failing.
            statement.setString(3, String.valueOf(record.getHeaders().elementAt(i)));
            statement.setString(4, String.valueOf(record.getMetrics().elementAt(i)));
            statement.executeUpdate();
            statement.close();
        }
    }

/**
 * Find rows in the database corresponding to the passed-in MetricRecord
 *
 * @param  record
 * @return true if records match the record, else false
 */
    private boolean _findRecord(MetricRecord record) throws Exception {
        boolean foundIt = false;

        PreparedStatement statement = _connection.prepareStatement("SELECT " +
                _CLASS_NAME_COL + " FROM " + _TABLE + " WHERE " +
                _CLASS_NAME_COL + " = ? AND " +
                _VERSION_COL + " = ?;");
        statement.setString(1, String.valueOf(record.getClassName()));
        statement.setString(2, String.valueOf(record.getVersion()));
        // Only the existence of one matching row matters; the result set and statement are
        // closed once it is checked.
        ResultSet rset = statement.executeQuery();
        if (rset.next()) {
            foundIt = true;
        }
        rset.close();
        statement.close();
        return foundIt;
    }

    /**
     * Formats the current date as MM/dd/yyyy in the default time zone; no method shown calls it.
     */
    private String _today() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd/yyyy");
        sf.setTimeZone(TimeZone.getDefault());
        Date dt = cal.getTime();
        String date = sf.format(dt);
        return date;
    }

/**
 * Connect to the database
 *
 * @throws SQLException if there is a problem talking to the database
 */
    private void _connectToDB() throws SQLException {
        _connection = DriverManager.getConnection(_dbURL, _userName, _password);
    }

/**
 * Disconnect from  the database
 *
 * @throws SQLException if there is a problem talking to the database
 */
    private void _disconnectFromDB() throws SQLException {
        if (_connection != null) {
            _connection.close();
            _connection = null;
        }
    }

    public static void main(String[] args) {
        try {
            System.err.println("Started at "+new Date());
            // Adjust the system properties accordingly
            if (args.length > 0) {
                String propertyfile = args[0];
                System.err.println("Using file " + propertyfile + " for properties");
                // Properties from the file are loaded into the system properties, so the instance
                // and this method both read them with System.getProperty.
                System.getProperties().load(new FileInputStream(propertyfile));
            }

            ClassMetrics metrics = new ClassMetrics();
            String input = System.getProperty("metrics.input");
            String version = System.getProperty("metrics.version");
            if (input == null) {
                throw new NullPointerException("Must specify property metrics.input as an input metrics tab-separated file");
            }

            if (version == null) {
                throw new NullPointerException("Must specify property metrics.version as a version for this metrics set");
            }
            metrics.setFile(input);
            metrics.setVersion(version);
            metrics.process();
            System.err.println("Processing "+metrics.getMetrics().size()+" classes");
            // Needs process to have found a header row; otherwise getHeaders is null and this
            // throws.
            System.err.println((metrics.getMetrics().size()*metrics.getHeaders().size())+" total database rows expected");

            // Created after the input is parsed, so a bad metrics file fails before the JDBC
            // properties are checked.
            SaveToDB saver = SaveToDB.instance();
            saver.saveToDB(metrics);

            System.err.println("Completed at "+new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
