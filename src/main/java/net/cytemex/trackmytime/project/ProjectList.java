package net.cytemex.trackmytime.project;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedSet;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import net.cytemex.swing.DisplayException;
import net.cytemex.trackmytime.project.xml.ProjectListXml;

/**
 * This data structure maintains all the information about each project in the project list.
 *
 * It contains the name of the project, the subprojects belonging to each project, and the
 * tasks belonging to each subproject.
 */
public class ProjectList extends OrderedSet {

    // XML Tags
    static final private String PROJECT_ = "PROJECT";
    /**
     * Tag names for the XML project list format; these strings must match the files being read and
     * written.
     */
    static final private String ABNAMROPROJECT_ = "ABNAMROPROJECT";
    static final private String SUBPROJECT_ = "SUBPROJECT";
    static final private String TASK_ = "TASK";
    static final private String NAME_ = "NAME";
    static final private String MANAGER_ = "MANAGER";
    static final private String TNUMBER_ = "TNUMBER";

    public ProjectList() {
    }

    public ProjectList(BinaryPredicate binaryPredicate) {
        super(binaryPredicate);
    }
    
    /**
     * Reads the project and task list from a preferences file.
     * @param file the name of the project list file.
     */
    public void initialize(final File file) throws Exception {
        // Projects read from the file are merged into this list rather than replacing it.
        read_(new ProjectListXml(file));
    }
    
    /**
     * Reads the project and task list from a preferences file.
     * @param url the url to the project list.
     */
    public void initialize(final URL url) throws Exception {
        read_(new ProjectListXml(url));
    }
    
    /**
     * Generic read.
     * @param io the object to perform the read.
     */
    private void read_(final ProjectListXml io) throws Exception {
        // A null result from the reader leaves the list unchanged. Adding goes through the set, so
        // a project whose name matches one already present may not be added again.
        final ProjectList projectWithTime = io.read();
        if (projectWithTime != null) {
            final Enumeration iter = projectWithTime.elements();
            while (iter.hasMoreElements()) {
                add(iter.nextElement());
            }
        }
    }

    /**
     * Writes the project list to an XML file.
     * @param file the file to write the project list to.
     */
    public void write(final File file) {
        write_(new ProjectListXml(file));
    }

    /**
     * Writes the project list to an XML file.
     * @param url the url to write the project list to.
     */
    public void write(final URL url) {
        write_(new ProjectListXml(url));
    }
    
    /**
     * Generic write.
     * @param io the object to perform the write.
     */
    private void write_(final ProjectListXml io) {
        try {
            // Always writes every project; the PROJECTS_WITH_TIME list type is not used here.
            io.write(this, ProjectListIO.ALL_PROJECTS);
        } catch (final Exception ex) {
            // Write failures are shown to the user and not rethrown, so callers cannot tell
            // whether the save succeeded.
            DisplayException.instance().displayException(null, ex, "Failed to write project list");
        }
    }

    
    /**
     * Sort the tasks in each subproject.
     * @param binaryPredicate the sort function.
     */
    public void sortTasks(final BinaryPredicate binaryPredicate) {
        Enumeration iter = elements();
        while (iter.hasMoreElements()) {
            Project project = (Project)iter.nextElement();
            project.sortTasks(binaryPredicate);
        }
    }

    /* For testing */
    public static void main(String[] args) {
        // Reads projectList.xml from the working directory and prints each project as
        // name(additions)<subproject{task}...>.
        try {
            ProjectList projectList = new ProjectList();
            projectList.initialize(new File("projectList.xml"));
            Enumeration iter = projectList.elements();
            while (iter.hasMoreElements()) {
                StringBuffer sb = new StringBuffer();
                Project project = (Project)iter.nextElement();
                sb.append(project.getName());
                
                Enumeration addItr = project.getAdditions();
                while (addItr.hasMoreElements()) {
                    sb.append("(");
                    sb.append(addItr.nextElement().toString());
                    sb.append(")");
                }
                Enumeration subItr = project.getSubprojects();
                while (subItr.hasMoreElements()) {
                    Subproject subproject = (Subproject)subItr.nextElement();
                    sb.append("<"+subproject.getName());
                    Enumeration taskItr = subproject.getTasks();
                    while (taskItr.hasMoreElements()) {
                        Task task = (Task)taskItr.nextElement();
                        sb.append("{"+task.getName()+"}");
                    }
                    sb.append(">");
                }
                System.out.println(sb.toString());
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
