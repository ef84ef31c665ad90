package net.cytemex.trackmytime.output;

/**
 * A list of constants that are used in the SQL code.
 */
public interface ISQLConstants {
	/** The table to store all data. */
	String _TABLE = "tmt_time";

	/** The name column of the table. */
	String _NAME_C = "tmt_name";

	/** The project column of the table. */
	String _PROJECT_C = "tmt_project";

	/** The subproject column of the table. */
	String _SUBPROJECT_C = "tmt_subproject";

	/** The task column of the table. */
	String _TASK_C = "tmt_task";

	/** The time column of the table. */
	String _TIME_C = "tmt_duration";

	/** The date column of the table. */
	String _DATE_C = "tmt_date";

	/** The ABN/AMRO table. */
	String _ABNAMRO_TABLE = "tmt_abnamro";

	/** The manager for the ABN/AMRO system. */
	String _MANAGER_C = "tmt_manager";

	/** The T number for the ABN/AMRO system. */
	String _TNUMBER_C = "tmt_tnumber";
}
