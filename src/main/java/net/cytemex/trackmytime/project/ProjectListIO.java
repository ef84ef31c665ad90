package net.cytemex.trackmytime.project;

/**
 * Interface for all project list IO classes.
 * 
 *
 */
public interface ProjectListIO {

    // Types of project lists
    public static final String ALL_PROJECTS = "allprojects";
    /**
     * List-type keys passed to write(); ALL_PROJECTS writes every project, and the name of this
     * one implies a list filtered to projects with recorded time.
     */
    public static final String PROJECTS_WITH_TIME = "projectswithtime";
    
    /**
     * Reads the project and task list from a preferences file.
     */
    public ProjectList read() throws Exception;
    
    /**
     * Writes the project list to an XML file.
     * @param projectWithTime the project list to write.
     * @param listType the type of list to write.
     * @throws Exception
     */
    public void write(final ProjectList projectWithTime, final String listType) throws Exception;
}
