/*
 * Runs the SaveToDB main through RunMain on a property file and a tab-separated metrics file in a
 * temporary folder, then reads the metrics table back for one version. The database comes from the
 * environment variables named above, with local defaults, and both the test's own connection and
 * the program's property file use it. A version stamped with the clock keeps this run's rows
 * apart, and the finally block deletes them even when an assertion fails.
 */
package net.cytemex.metrics;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.cytemex.RunMain;
import net.cytemex.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SaveToDB from its property file into the PostgreSQL database that .ci/run creates (JDBC_URL,
 * JDBC_USER, JDBC_PASSWORD) with the shipped schema.
 */
public class SaveToDBTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String env(String name, String otherwise)
	{
		// Falls back to the default when the variable is unset.
		return System.getenv(name) != null ? System.getenv(name) : otherwise;
	}

	/**
	 * Read once when the class loads; the same values go into the property file, so the program
	 * writes where the test reads.
	 */
	private static final String URL = env("JDBC_URL", "jdbc:postgresql://localhost:5432/devtools");
	private static final String USER = env("JDBC_USER", "devtools");
	private static final String PASSWORD = env("JDBC_PASSWORD", "devtools");


	private String rows(Connection db, String version) throws Exception
	{
		// Ordering by class and short name keeps the joined text stable, one "class short=value"
		// line for each row.
		PreparedStatement select = db.prepareStatement("SELECT metrics_classname, metrics_shortname, metrics_value FROM metrics"
				+ " WHERE metrics_version = ? ORDER BY 1, 2");
		select.setString(1, version);
		ResultSet rows = select.executeQuery();
		StringBuffer text = new StringBuffer();
		while (rows.next())
		{
			text.append(rows.getString(1)).append(' ').append(rows.getString(2)).append('=').append(rows.getString(3)).append('\n');
		}
		select.close();
		return text.toString();
	}

	@Test
	public void rowsAreInsertedThenReplacedForTheSameVersion() throws Exception
	{
		String version = "test-" + System.currentTimeMillis();
		// The input file is named relative to the folder that is handed to RunMain.
		TestFiles.write(tmp.getRoot(), "metrics.properties", "metrics.input=metrics.tsv\nmetrics.version=" + version
				+ "\nmetrics.jdbc.driver=org.postgresql.Driver\nmetrics.jdbc.url=" + URL + "\nmetrics.jdbc.user=" + USER
				+ "\nmetrics.jdbc.password=" + PASSWORD + "\n");
		Connection db = DriverManager.getConnection(URL, USER, PASSWORD);
		try
		{
			// The header names the metric columns, and each later row is a class with its values,
			// giving one database row per class and column.
			TestFiles.write(tmp.getRoot(), "metrics.tsv", "Item\tLOC\tNOM\nnet.a.A\t10\t3\nnet.a.B\t20\t4\n");
			RunMain.run(tmp.getRoot(), "net.cytemex.metrics.SaveToDB", new String[] { "metrics.properties" });
			assertEquals("net.a.A LOC=10\nnet.a.A NOM=3\nnet.a.B LOC=20\nnet.a.B NOM=4\n", rows(db, version));

			TestFiles.write(tmp.getRoot(), "metrics.tsv", "Item\tLOC\tNOM\nnet.a.A\t11\t5\n");
			RunMain.run(tmp.getRoot(), "net.cytemex.metrics.SaveToDB", new String[] { "metrics.properties" });
			// A's values are replaced with 11 and 5, while B's rows stay at 20 and 4 because the
			// second file leaves B out.
			assertEquals("net.a.A LOC=11\nnet.a.A NOM=5\nnet.a.B LOC=20\nnet.a.B NOM=4\n", rows(db, version));
		}
		finally
		{
			PreparedStatement delete = db.prepareStatement("DELETE FROM metrics WHERE metrics_version = ?");
			delete.setString(1, version);
			delete.executeUpdate();
			db.close();
		}
	}
}
