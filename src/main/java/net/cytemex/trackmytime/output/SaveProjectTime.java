package net.cytemex.trackmytime.output;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.xml.XMLUtilities;
import net.cytemex.xml.XmlCreator;
import net.cytemex.xml.XmlReader;
import net.cytemex.xml.XmlWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A class used to save and load the project times.
 * 
 */
public class SaveProjectTime {

	/** A pointer to the singleton of this module. */
	private static SaveProjectTime instance_ = null;

	/**
	 * Gets access to the singleton.
	 * 
	 * @return the singleton to this class.
	 */
	static public SaveProjectTime instance() {
		if (instance_ == null) {
			instance_ = new SaveProjectTime();
		}
		return instance_;
	}

	/**
	 * Reads in and formats key fields (project, subproject, task, time).
	 * 
	 * @param parsedFile
	 *            the parsed file to fill in
	 * @param fileToSave
	 *            the file to read in.
	 * @param delim
	 *            the delim to parse the file with.
	 * @exception IOException
	 *                on problems reading in the file.
	 */
	public void readInCharDelimitedFormat(File fileToSave,
			ProjectList parsedFile, final String delim) throws IOException {

		FileReader fr = null;
		try {
			String info = null;
			boolean firstLine = true;
			fr = new FileReader(fileToSave);
			BufferedReader br = new BufferedReader(fr);
			// The first line holds the column labels written by saveInCharDelimitedFormat, so it
			// is read and dropped before the loop.
			firstLine = true; /* skip the first line (labels) */
			info = br.readLine();
			info = br.readLine();
			while (info != null) {
				String project = null;
				String subproject = null;
				String task = null;
				String minutesSpent = null;
				String parsedString = null;
				int which = 0;
				// Fields are split on the delim passed in, matching saveInCharDelimitedFormat.
				StringTokenizer st = new StringTokenizer(info, delim);
				while (st.hasMoreTokens()) {
					parsedString = st.nextToken();
					// Column order is time, project, subproject, task, matching the header TIME,
					// PROJECT, ACTIVITY, TASK; any fifth or later field is ignored.
					switch (which) {
					case 0:
						minutesSpent = parsedString;
						break;
					case 1:
						project = parsedString;
						break;
					case 2:
						subproject = parsedString;
						break;
					case 3:
						task = parsedString;
						break;
					default:
					}
					which++;
				}
				// Lines with fewer than four fields are skipped silently rather than rejected.
				if (project != null && subproject != null && task != null
						&& minutesSpent != null) {
					String realProject = null;
					String description = null;
					String function = null;
					// The project name is cut at the first "[" so text appended by project
					// additions is dropped; for "Alpha[x]" the name becomes "Alpha".
					StringTokenizer stProject = new StringTokenizer(project, "["); //$NON-NLS-1$
					while (stProject.hasMoreTokens()) {
						if (realProject == null) {
							realProject = stProject.nextToken();
							break;
						}
					}
					// A project field that starts with "[" yields no token before it, so the whole
					// field is kept as the name.
					if (realProject == null) {
						realProject = project;
					}
					// Only tasks already present in parsedFile receive the time; unknown names are
					// ignored.
					insertTimeIntoTask_(parsedFile, realProject, subproject,
							task, minutesSpent);
				}
				info = br.readLine();
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Saves the project to a character-delimited file.
	 * 
	 * @param fileToSave
	 *            the file to save.
	 * @param parsedFile
	 *            the parsed file
	 * @param delim
	 *            the delim to parse the file with.
	 * @param lastSave
	 *            when the last save was done.
	 * @exception IOException
	 *                on problems writing the file.
	 */
	public void saveInCharDelimitedFormat(File fileToSave,
			ProjectList parsedFile, final String delim, final Calendar lastSave)
			throws IOException {
		FileWriter outputFile = new FileWriter(fileToSave);
		String nl = System.getProperty("line.separator"); //$NON-NLS-1$
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy"); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getDefault());
		// The header line ends with the last-save date and today's date after the TASK column,
		// both as MM/dd/yyyy in the default time zone.
		outputFile.write("TIME" //$NON-NLS-1$
				+ delim + "PROJECT" + delim + "ACTIVITY" + //$NON-NLS-1$ //$NON-NLS-2$
				delim + "TASK" + delim //$NON-NLS-1$
				+ format.format(lastSave.getTime()) + delim
				+ format.format(new Date()) + nl);
		StringBuffer sb = new StringBuffer();
		StringBuffer project = new StringBuffer();
		for (Enumeration e = parsedFile.elements(); e.hasMoreElements();) {
			Project p = (Project) e.nextElement();
			// The buffer holds the project name plus every addition's text so each task line
			// repeats the full project field.
			project.append(p.getName());
			/* Add the project extensions as well. */
			for (Enumeration eProjectAddition = p.getAdditions(); eProjectAddition
					.hasMoreElements();) {
				IProjectAddition pa = (IProjectAddition) eProjectAddition
						.nextElement();
				pa.write(project, p);
			}
			for (Enumeration ee = p.getSubprojects(); ee.hasMoreElements();) {
				Subproject sub = (Subproject) ee.nextElement();
				// Subprojects and tasks with zero time are left out, so reading the file back
				// leaves those tasks untouched.
				if (sub.getTimeForSubproject() > 0) {
					for (Enumeration eSub = sub.getTasks(); eSub
							.hasMoreElements();) {
						Task task = (Task) eSub.nextElement();
						long time = task.getTime();
						if (time > 0) {
							sb.append(Conversions.minutesToString(time));
							sb.append(delim);
							sb.append(project.toString());
							sb.append(delim);
							sb.append(sub.getName());
							sb.append(delim);
							sb.append(task.getName());
							sb.append(nl);
							// Each task line is written as soon as it is built and the buffer is
							// cleared for the next one.
							outputFile.write(sb.toString());
							sb.setLength(0);
						}
					}
				}
				sb.setLength(0);
			}
			// Clearing the project buffer here keeps one project's name from being prefixed to the
			// next.
			project.setLength(0);
		}
		// The writer is only closed on success; an exception while writing leaves it open.
		outputFile.close();
	}

	/**
	 * Reads in the XML format.
	 * 
	 * @param fileToSave
	 *            the file to save.
	 * @param parsedFile
	 *            the parsed file to fill in.
	 * @exception IOException
	 *                on problems reading in the file.
	 * @exception SAXException
	 *                on problems reading in the file.
	 */
	public void readInXMLFormat(File fileToSave, ProjectList parsedFile)
			throws IOException, SAXException {
		FileReader fr = null;
		try {
			fr = new FileReader(fileToSave);
			Document doc = XmlReader.parseDOM(new InputSource(fr), false);
			Element docEle = doc.getDocumentElement();
			if (docEle.hasChildNodes()) {
				NodeList projectList = docEle.getChildNodes();
				int listLength = projectList.getLength();
				for (int i = 0; i < listLength; i++) {
					// Only PROJECT children of the root are read; MODDATE and DATE are skipped.
					if (projectList.item(i).getNodeName().compareTo("PROJECT") == 0) { //$NON-NLS-1$
						String project = XMLUtilities
								.decode(((Element) projectList.item(i))
										.getAttribute("NAME")); //$NON-NLS-1$
						NodeList projectChild = projectList.item(i)
								.getChildNodes();
						for (int iChild = 0; iChild < projectChild.getLength(); iChild++) {
							if (projectChild.item(iChild) != null
									&& projectChild.item(iChild).getNodeType() == Node.ELEMENT_NODE) {
								// The project-level TIME is skipped because task times are
								// reloaded and project totals follow from them.
								if (projectChild.item(iChild).getNodeName()
										.compareTo("TIME") != 0) { //$NON-NLS-1$
									if (projectChild.item(iChild).getNodeName()
											.compareTo("SUBPROJECT") == 0) { //$NON-NLS-1$
										String subproject = XMLUtilities
												.decode(((Element) projectChild
														.item(iChild))
														.getAttribute("NAME")); //$NON-NLS-1$
										NodeList subprojectInfo = projectChild
												.item(iChild).getChildNodes();
										for (int j = 0; j < subprojectInfo
												.getLength(); j++) {
											if (subprojectInfo.item(j)
													.getNodeName()
													.compareTo("TASK") == 0) { //$NON-NLS-1$
												String task = XMLUtilities
														.decode(((Element) subprojectInfo
																.item(j))
																.getAttribute("NAME")); //$NON-NLS-1$

												NodeList taskInfo = subprojectInfo
														.item(j).getChildNodes();
												for (int k = 0; k < taskInfo
														.getLength(); k++) {
													if (taskInfo.item(k)
															.getNodeName()
															.compareTo("TIME") == 0) { //$NON-NLS-1$
														NodeList timeInfo = taskInfo
																.item(k)
																.getChildNodes();
														for (int t = 0; t < timeInfo
																.getLength(); t++) {
															// Each text node under a task's TIME sets the time
															// again, so the last one wins.
															if ((Node.TEXT_NODE == timeInfo
																	.item(t)
																	.getNodeType())) {
																insertTimeIntoTask_(
																		parsedFile,
																		project,
																		subproject,
																		task,
																		((Text) timeInfo
																				.item(t))
																				.getData());
															}
														}
													}
												}
											}
										}
									} else {
										// Any element that is neither TIME nor SUBPROJECT is
										// offered to every configured project extension.
										Object obj = Configuration
												.instance()
												.get(
														"Project Extensions",
														"ProjectExtension");
										if (obj != null
												&& obj instanceof Collection) {
											Collection c = (Collection) obj;
											for (Iterator i2 = c.iterator(); i2
													.hasNext();) {
												IProjectAddition pa = (IProjectAddition) i2
														.next();
												// An extension returns null when the element is not
												// its own; a non-null result is attached to every
												// project with this name.
												pa = pa.read(projectChild
														.item(iChild));
												if (pa != null) {
													for (Enumeration enu = parsedFile
															.elements(); enu
															.hasMoreElements();) {
														Project p = (Project) enu
																.nextElement();
														if (p
																.getName()
																.compareTo(
																		project) == 0) {
															p.addAddition(pa);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw e;
		} catch (SAXException ss) {
			throw ss;
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Saves the project to a XML file.
	 * 
	 * @param fileToSave
	 *            the file to save.
	 * @param parsedFile
	 *            the parsed file
	 * @param lastSave
	 *            when the last time the file was saved.
	 * @exception IOException
	 *                on problems writing the file.
	 */
	public void saveInXMLFormat(File fileToSave, ProjectList parsedFile,
			final Calendar lastSave) throws IOException {
		Document doc = XmlCreator.makeDocument();
		Element rootElement = doc.createElement("PROJECTTIMES"); //$NON-NLS-1$
		doc.appendChild(rootElement);
		Element nameTag = doc.createElement("MODDATE"); //$NON-NLS-1$
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy"); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getDefault());
		nameTag.appendChild(doc.createTextNode(format.format(new Date())));
		rootElement.appendChild(nameTag);
		nameTag = doc.createElement("DATE"); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getDefault());
		nameTag.appendChild(doc.createTextNode(format.format(lastSave
				.getTime())));
		rootElement.appendChild(nameTag);
		for (Enumeration e = parsedFile.elements(); e.hasMoreElements();) {
			Project project = (Project) e.nextElement();
			long projectTime = project.getTimeForProject();
			// Projects, subprojects and tasks with no time are not written, matching the
			// character-delimited format.
			if (projectTime > 0) {
				Element nextNode = doc.createElement("PROJECT"); //$NON-NLS-1$
				nextNode.setAttribute("NAME", XMLUtilities.encode(project //$NON-NLS-1$
						.getName()));
				rootElement.appendChild(nextNode);
				/* Add the project extensions as well. */
				for (Enumeration eProjectAddition = project.getAdditions(); eProjectAddition
						.hasMoreElements();) {
					IProjectAddition pa = (IProjectAddition) eProjectAddition
							.nextElement();
					// Additions are written before the project TIME element so they come first
					// among the project's children.
					pa.write(doc, nextNode, project);
				}
				Element nextChild = doc.createElement("TIME"); //$NON-NLS-1$
				nextChild.appendChild(doc.createTextNode(Conversions
						.minutesToString(projectTime)));
				nextNode.appendChild(nextChild);
				for (Enumeration ee = project.getSubprojects(); ee
						.hasMoreElements();) {
					Subproject subproject = (Subproject) ee.nextElement();
					long subprojectTime = subproject.getTimeForSubproject();
					if (subprojectTime > 0) {
						Element nextSubproject = doc.createElement("SUBPROJECT"); //$NON-NLS-1$
						nextSubproject.setAttribute("NAME", XMLUtilities //$NON-NLS-1$
								.encode(subproject.getName()));
						nextNode.appendChild(nextSubproject);
						/* Add in the time for the subproject */
						nextChild = doc.createElement("TIME"); //$NON-NLS-1$
						nextChild.appendChild(doc
								.createTextNode(Conversions
										.minutesToString(subprojectTime)));
						nextSubproject.appendChild(nextChild);
						for (Enumeration ed = subproject.getTasks(); ed
								.hasMoreElements();) {
							Task task = (Task) ed.nextElement();
							long taskTime = task.getTime();
							if (taskTime > 0) {
								Element nextTask = doc.createElement("TASK"); //$NON-NLS-1$
								nextTask.setAttribute("NAME", XMLUtilities //$NON-NLS-1$
										.encode(task.getName()));
								// Each level writes its own TIME child, so project and subproject
								// totals are stored alongside the task times.
								nextChild = doc.createElement("TIME"); //$NON-NLS-1$
								nextChild.appendChild(doc
										.createTextNode(Conversions
												.minutesToString(taskTime)));
								nextTask.appendChild(nextChild);
								nextSubproject.appendChild(nextTask);
							}
						}
					}
				}
			}
		}
		FileWriter fw = null;
		try {
			fw = new FileWriter(fileToSave);
			XmlWriter ws = new XmlWriter(new PrintWriter(fw), true);
			ws.print(doc);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Inserts the time into the task.
	 * 
	 * @param parsedFile
	 *            the parsed file to fill in.
	 * @param realProject
	 *            the real name for the project
	 * @param subproject
	 *            the name of the subproject
	 * @param task
	 *            the name of the task
	 * @param minutesSpent
	 *            the minutes spent.
	 */
	private void insertTimeIntoTask_(ProjectList parsedFile,
			final String realProject, final String subproject,
			final String task, final String minutesSpent) {
		Task t = null;
		for (Enumeration enu = parsedFile.elements(); enu.hasMoreElements();) {
			Project p = (Project) enu.nextElement();
			// Every project with the matching name is searched, so duplicate project names all
			// receive the time.
			if (p.getName().compareTo(realProject) == 0) {
				Subproject s = p.findSubproject(subproject);
				if (s != null) {
					t = s.findTask(task);
					if (t != null) {
						t.setTime(Conversions.stringToMinutes(minutesSpent));
					}
				}
			}
		}
	}

	/**
	 * Constructor is hidden to make this a singleton.
	 */
	private SaveProjectTime() {
	}
}
