/*
 * Builds one fixed, ordered table of 22 operating-system names, each paired with an architecture
 * name, and shares it through one lazily created object. getOSes and getArchitectures each return
 * a new Vector holding one side of the table in the same order, so position i in both lists comes
 * from the same pair. Repeated names such as Linux or x86 appear as often as they occur in the
 * table. archForOS scans the same table to map one OS name to its architecture.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.util.Vector;

import net.cytemex.utility.Pair;

public class OsArch
{
    /**
     * Each element is a Pair whose name is the OS and whose value is the architecture; only the
     * constructor adds to it.
     */
    private Vector _pairs = null;
    private static OsArch _instance = null;
    /**
     * Builds the table on the first call and returns that same object on every later call.
     */
    public static OsArch instance()
    {
        if (_instance == null)
        {
            _instance = new OsArch();
        }
        return _instance;
    }

    public Vector getOSes()
    {
        Vector oses = new Vector();
        for (int i = 0; i < _pairs.size(); i++)
        {
            oses.add((String)((Pair)_pairs.elementAt(i)).getName());
        }
        return oses;
    }

    public Vector getArchitectures()
    {
        Vector arches = new Vector();
        for (int i = 0; i < _pairs.size(); i++)
        {
            arches.add((String)((Pair)_pairs.elementAt(i)).getValue());
        }
        return arches;
    }

    /**
     * Matches exactly and case-sensitively through compareTo, and the first matching pair wins, so
     * Linux gives x86 and AIX gives Power. Returns null for an unknown name; a null argument
     * throws NullPointerException.
     */
    public String archForOS(String os)
    {
        String arch = null;
        for (int i = 0; i < _pairs.size(); i++)
        {
            if (os.compareTo((String)((Pair)_pairs.elementAt(i)).getName()) == 0)
            {
                arch = (String)((Pair)_pairs.elementAt(i)).getValue();
                break;
            }
        }
        return arch;
    }

    private OsArch()
    {
        Pair tmp = null;
        // Capacity 22 equals the number of pairs added below.
        _pairs = new Vector(22);

        tmp = new Pair("Windows 95", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Windows 98", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Windows Me", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Windows NT", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Windows 2000", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Mac OS", "PowerPC");
        _pairs.add(tmp);
        tmp = new Pair("Mac OS X", "ppc");
        _pairs.add(tmp);
        tmp = new Pair("Linux", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Linux", "i386");
        _pairs.add(tmp);
        tmp = new Pair("Solaris", "sparc");
        _pairs.add(tmp);
        tmp = new Pair("SunOS", "sparc");
        _pairs.add(tmp);
        tmp = new Pair("OS/2", "x86");
        _pairs.add(tmp);
        tmp = new Pair("MPE/iX", "PA-RISC");
        _pairs.add(tmp);
        tmp = new Pair("HP-UX", "PA-RISC");
        _pairs.add(tmp);
        tmp = new Pair("AIX", "Power");
        _pairs.add(tmp);
        tmp = new Pair("AIX", "POWER_RS");
        _pairs.add(tmp);
        tmp = new Pair("FreeBSD", "x86");
        _pairs.add(tmp);
        tmp = new Pair("Irix", "mips");
        _pairs.add(tmp);
        tmp = new Pair("Digital Unix", "alpha");
        _pairs.add(tmp);
        tmp = new Pair("NetWare", "x86");
        _pairs.add(tmp);
        tmp = new Pair("OSF1", "alpha");
        _pairs.add(tmp);
        tmp = new Pair("OpenVMS", "alpha");
        _pairs.add(tmp);
    }
}
