package net.cytemex.manifest;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Reads in a directory's worth of .jars and parses them for
 * their Manifest files.
 */
public class ReadManifest {
    
    private String _directory = null;
    private boolean _skipSignatures = false;
    private PrintWriter _writer = null;

    /**
     * Construct a Manifest Reader
     */
    public ReadManifest() {
        OutputStreamWriter writer = new OutputStreamWriter( System.out );
        _writer = new PrintWriter( writer, true );
    }

    /**
     * Set the Directory to Read
     * 
     * @param directory
     */
    public void setDirectory( String directory ) {
        _directory = directory;
    }

    /**
     * Get the Directory to Read Manifests From
     * 
     * @return directory
     */
    public String getDirectory() {
        return _directory;
    }

    /**
     * Should we skip signature attributes?
     * 
     * @param skip
     */
    public void setSkipSignatures( boolean skip ) {
        _skipSignatures = skip;
    }

    /**
     * Are we skipping signature attributes
     * 
     * @return true if skipping signature attributes
     */
    public boolean isSkipSignatures() {
        return _skipSignatures;
    }

    /**
     * Set the destination for the output
     * 
     * @param writer into which we will put our output
     */
    public void setOutputWriter( Writer writer ) {
        _writer = new PrintWriter( writer, true );
    }

    /**
     * Process an array of files for their Manifests
     * 
     * @param files to process for Manifests
     */
    public void processFileArray( File[] files ) {
        // Throws NullPointerException when files is null, which listFiles returns for a missing
        // directory or one that cannot be read; an empty array prints nothing at all.
        int length = files.length;
        if( length > 0 ) {
            _writer.println( "We have " + length + " jar files to process" );
            // Each jar is opened and reported on its own, so an IOException from one file prints
            // its stack trace and the loop goes on with the next index.
            for( int i = 0; i < length; i++ ) {
                try {
                    JarFile file = new JarFile( files[i] );
                    _writer.println( "-----" );
                    _writer
                        .println( "[" + i + "] Processing " + files[i].getName() + " ..." );
                    // The main attributes come first, then each entry's section under its name.
                    Manifest manifest = file.getManifest();
                    // jars without a manifest have nothing to report
                    if( manifest == null ) {
                        continue;
                    }
                    _processAttributes( manifest.getMainAttributes() );
                    Map entries = manifest.getEntries();
                    Iterator iter = entries.keySet().iterator();
                    while( iter.hasNext() ) {
                        Object key = iter.next();
                        Attributes attributes = (Attributes)entries.get( key );
                        _writer.println( "Name = " + key );
                        _processAttributes( attributes );
                    }
                } catch( IOException exception ) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Process a directory looking for *.jar files
     */
    public void processDirectory() {
        // With no directory set this is new File(null), which throws NullPointerException, so
        // setDirectory must be called first.
        File directory = new File( _directory );

        // Matches on a lower-cased name, so "LIB.JAR" and "lib.Jar" are both picked up;
        // directories named like "x.jar" pass too and then fail in JarFile.
        FilenameFilter filter = new FilenameFilter() {
                public boolean accept( File directory, String name ) {
                    boolean accept = false;
                    String tempName = name.toLowerCase();
                    if( tempName.endsWith( ".jar" ) ) {
                        accept = true;
                    }
                    return accept;
                }
            };
        File[] files = directory.listFiles( filter );

        processFileArray( files );
    }
    
    /**
     * Explain how the application works
     */
    public static void usage() {
        System.err.println( "Usage: java net.cytemex.manifest.ReadManifest <directory>" );
        System.err.println( "       Loads all jar files from <directory>, parses their manifests" );
        System.err.println( "       and writes the data to System.out" );
    }

    /**
     * Reads in jar file manifests from a provided directory
     * 
     * @param args: <directory> [,skip]
     */
    public static void main( String[] args ) {
        if( args.length < 1 ) {
            System.err.println( "Too few arguments" );
            usage();
        } else {
            ReadManifest manifest = new ReadManifest();
            manifest.setDirectory( args[0] );
            if( args.length >= 2 ) {
                // Only a second argument equal to "skip", in any case, turns skipping on; any
                // other value is ignored without a message.
                if( args[1].toLowerCase().compareTo( "skip" ) == 0 ) {
                    manifest.setSkipSignatures( true );
                }
            }
            manifest.processDirectory();
        }
    }

    //  ===================== Private Methods ========================

    /**
     * Print out the attributes of a particular main key
     * 
     * @param attributes
     */
    private void _processAttributes( Attributes attributes ) {
        // Writes one "key = value" line per attribute, in the map's iteration order, which is not
        // the order in the manifest.
        Iterator iter = attributes.keySet().iterator();
        while( iter.hasNext() ) {
            boolean skip = false;
            Object key = iter.next();
            Object value = attributes.get( key );
            if( _skipSignatures ) {
                String str = key.toString();
                // Matches names such as "Digest-Algorithms" and "SHA-256-Digest" in any case; with
                // skipping off every attribute is printed.
                if( str.toLowerCase().startsWith( "digest-" ) ) {
                    skip = true;
                } else if( str.toLowerCase().endsWith( "-digest" ) ) {
                    skip = true;
                }
            }
            if( !skip ) {
                _writer.println( key.toString() + " = " + value.toString() );
            }
        }
    }
}
