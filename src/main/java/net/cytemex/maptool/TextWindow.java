/*
 * Shows an HTML document in a searchable text area inside an internal frame, with File, Edit and
 * Go To menus. Text is loaded either in one pass on the caller's thread (setFileInline) or by a
 * ReadFile thread (setFile) whose readFile method passes chunks of LINES_PER_UPDATE lines through
 * ProgressRunnable to updateProgress on the event dispatch thread, moving the status bar's
 * progress bar. The query methods each tokenize the current text again with HtmlStreamTokenizer to
 * find MAP, AREA and IMG tags, the line a map starts on, or the offset where it ends. A linked
 * ImageWindow is tracked so the "Go to image" item can bring it forward and is enabled only while
 * that window is set.
 */
package net.cytemex.maptool;

import adc.parser.HtmlStreamTokenizer;
import adc.parser.HtmlTag;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.SearchableTextArea;

public
class TextWindow extends JInternalFrame
{
    /**
     * Attribute name looked up on AREA tags in deleteAreaTagFor to match the coordinates string
     * passed in.
     */
    final      String      P_COORDS = new String ("coords");

    /**
     * Number of lines readFile collects before handing one chunk to the event dispatch thread; a
     * smaller value means more, shorter screen updates.
     */
    private static final int LINES_PER_UPDATE = 30;

    /**
     * Null until setFile or setFileInline is called; while null, Save falls through to the Save As
     * chooser.
     */
    private File                 _textFile;
    private SearchableTextArea   _textArea;
    private final String         TITLE = "HTML";
    private JMenuBar             _menuBar;
    private Vector               _fileActions;
    private JMenu                _file;
    private Vector               _editActions;
    private JMenu                _edit;
    private Vector               _gotoActions;
    private JMenu                _goto;
    private int                  _winNumber;
    private ActionListener       _findListener;
    private ActionListener       _saveAsListener;
    /**
     * The image window linked to this text; the Go To image action only acts while this is
     * non-null.
     */
    private ImageWindow          imageWindow_ = null;
    /**
     * Created in _createGotoMenu during construction, so setImageWindow and imageClosing can rely
     * on it being non-null once the constructor has returned.
     */
    private JMenuItem            goToImage_   = null;

    public
    TextWindow(int winNumber)
    {

        _winNumber=winNumber;
        // The wait cursor stays until updateProgress is called with progress 0, which readFile
        // sends as its last step; setFileInline does not reset it.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.setTitle(TITLE+": ("+ _winNumber+") ");
        this.setMaximizable (true);
        this.setIconifiable (true);
        this.setResizable(true);

        String homeDirectory= System.getProperty("user.dir");

        _menuBar = new JMenuBar ();
        // The File and Edit menus are built as vectors of MyAction and turned into menu items by
        // _addMenuItems, while the Go To menu adds its items directly.
        _fileActions =_createFileMenu ();
        _file = new JMenu ("File");
        _file.getAccessibleContext().setAccessibleDescription("The standard 'File' application menu");
        _addMenuItems (_file, _fileActions);
        _menuBar.add(_file);

        _editActions = _createEditMenu ();
        _edit = new JMenu ("Edit");
        _edit.getAccessibleContext().setAccessibleDescription("The standard 'Edit' application menu");
        _addMenuItems (_edit, _editActions);
        _menuBar.add(_edit);

        _goto = new JMenu ("Go To");
        // Must run before any call to setImageWindow or imageClosing, because it is where
        // goToImage_ is assigned.
        _createGotoMenu (_goto);
        _goto.getAccessibleContext().setAccessibleDescription("Go to map, image or general search");
        _menuBar.add(_goto);

        this.setJMenuBar(_menuBar);

        _textArea = new SearchableTextArea()  ;
        JScrollPane theScrollPane = new JScrollPane (_textArea);
        this.getContentPane().add (theScrollPane);

        // Listens for the frame becoming selected so keyboard focus moves into the text area.
        PropertyChangeListener l = new MyPropertyChangeListener ();

        this.addPropertyChangeListener (l);
    }

    public
    File 
    getFile ()
    {
        return _textFile;
    }

    /**
     * Links an image window and enables "Go to image" only when a non-null window is given;
     * passing null unlinks it and disables the item.
     */
    public
    void 
    setImageWindow(ImageWindow window)
    {
        imageWindow_ = window;
        
        if (imageWindow_ != null)
        {
            goToImage_.setEnabled(true) ;
        }
        else
        {
            goToImage_.setEnabled(false);
        }
    }

    public
    void
    imageClosing (ImageWindow imageWindow)
    {
        // Compares identity, so a closing image window that is not the linked one leaves the link
        // and the menu item unchanged.
        if (imageWindow == imageWindow_)
        {
            imageWindow_ = null;
            goToImage_.setEnabled (false);
        }
    }

    /**
     * Inserts at the current caret, so the text lands wherever the user last placed the cursor
     * rather than at the end.
     */
    public
    void
    insertText (String theText)
    {
        int caretPosition = _textArea.getCaretPosition ();
        _textArea.insert (theText, caretPosition);
    }

    public
    void
    setText (String theText)
    {
        _textArea.setText(theText);
    }

    /**
     * Loads the whole file synchronously on the calling thread and replaces the text area's
     * contents in one setText call, with no progress bar updates.
     */
    public
    void
    setFileInline(File file)
    {
        _textFile = file;
        this.setTitle(TITLE+": ("+ _winNumber+") "+ _textFile.getName());

        try {
            BufferedReader reader =
                new BufferedReader(new InputStreamReader
                    (new BufferedInputStream
                        (new FileInputStream(_textFile))));
            String line   = null;
            String buffer = null;

            // Lines are joined with "\n", so the file's own line terminators are not kept and a
            // trailing newline is dropped; for an empty file buffer stays null and setText
            // receives null.
            while ((line = reader.readLine ()) != null)
            {
                if (buffer == null) buffer = line;
                else buffer = buffer + "\n" + line;
            }
            _textArea.setText (buffer);
            this.validate ();
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * Returns right after starting the ReadFile thread; the text arrives later in chunks appended
     * by updateProgress, so callers must not expect the content to be present on return.
     */
    public
    void
    setFile(File file)
    {
        _textFile = file;
        this.setTitle(TITLE+": ("+ _winNumber+") "+ _textFile.getName());

        // Start a thread to do the reading while the progress bar in the
        // status bar is updated.
        JProgressBar progressBar = StatusBar.instance ().getProgressBar ();
                     progressBar.setMinimum (0);
                     // The maximum is the file size in bytes, while readFile reports characters
                     // read excluding line terminators, so the bar's last value can fall short of
                     // the maximum.
                     progressBar.setMaximum ((int)_textFile.length ());
        ReadFile readFile = new ReadFile (this);
                 readFile.start ();
    }

    /**
     * Runs readFile off the event dispatch thread so the window stays responsive while the file is
     * read.
     */
    private class ReadFile extends Thread
    {
        TextWindow _window;
        public
        ReadFile (TextWindow window)
        {
            _window = window;
        }

        public
        void
        run ()
        {
            _window.readFile();
        }

    }

    /*
     * Passes progress updates and text chunks from the thread doing the I/O
     * to the event dispatch thread, which updates the window.
     */
    private
    class ProgressRunnable implements Runnable
    {
        TextWindow  _window;
        int         _progress;
        String      _text;

        public
        ProgressRunnable(TextWindow window, int progress, String text)
        {
            _window = window;
            _progress = progress;
            _text = new String (text);
        }
        
        public
        void
        run ()
        {
            _window.updateProgress (_progress, _text);
        }
    }


    /**
     * Must run on the event dispatch thread (ProgressRunnable calls it there); a progress of 0 is
     * the end-of-load signal, any other value carries a chunk to append.
     */
    public 
    void 
    updateProgress (int progress, String text)
    {
        StatusBar.instance ().getProgressBar ().setValue (progress);
        // Finishing the load restores the default cursor and moves the caret to the start, so the
        // view shows the top of the document rather than the last appended chunk.
        if (progress == 0)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            _textArea.setCaretPosition(0);
        }
        else
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Appends by rebuilding the whole text and calling setText, so each chunk replaces the
            // document with the old text plus the new piece.
            _textArea.setText (_textArea.getText() + text);
            this.validate ();
        }
    }

    /**
     * Reads _textFile line by line and sends a chunk each LINES_PER_UPDATE lines plus one for any
     * remainder, then always queues a final progress-0 update that ends the load even after an I/O
     * error.
     */
    public
    void
    readFile()
    {
        int charsRead = 0;

        try {
            BufferedReader reader =
                new BufferedReader (new InputStreamReader 
                    (new BufferedInputStream 
                        (new FileInputStream (_textFile))));
            int    linesRead = 0;
            boolean chunkSent = false;
            String line   = null;
            String buffer = new String ();
            try {
                while ((line = reader.readLine ()) != null)
                {
                    linesRead++;
                    if (linesRead > 1)
                        buffer = buffer + "\n" + line;
                    else if (chunkSent)
                        // keep the line break between chunks
                        buffer = "\n" + line;
                    else buffer = line;
                    // Counts only the characters of each line, not the terminators, and is
                    // cumulative across chunks, so it is the progress bar value for the chunk
                    // being sent.
                    charsRead += line.length ();
                    if (linesRead == LINES_PER_UPDATE)
                    {
                        ProgressRunnable pRunnable =
                            new ProgressRunnable (this /* window */,
                                                  charsRead,
                                                  buffer);
                        try {
                            // From the reader thread, invokeAndWait blocks until the chunk has
                            // been appended, keeping chunks in order and stopping the reader from
                            // running ahead; on the event dispatch thread invokeAndWait cannot be
                            // used, so invokeLater queues the update instead.
                            if (! SwingUtilities.isEventDispatchThread ())
                            {
                                SwingUtilities.invokeAndWait (pRunnable);
                            }
                            else
                            {
                                SwingUtilities.invokeLater (pRunnable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace ();
                        }
                        // Starts a fresh chunk; chunkSent makes the next chunk's first line carry
                        // its leading "\n".
                        buffer = new String ();
                        linesRead = 0;
                        chunkSent = true;
                    }
                }
                reader.close ();
                // Display anything left over that isn't modulo
                // LINES_PER_UPDATE 
                if (linesRead != 0)
                {
                    // Sends the remainder left when the line count is not a multiple of
                    // LINES_PER_UPDATE, e.g. 5 lines for a 65-line file; when the count divides
                    // evenly, no extra chunk is sent.
                    ProgressRunnable pRunnable =
                        new ProgressRunnable (this /* window */,
                                              charsRead,
                                              buffer);
                    try {
                        if (! SwingUtilities.isEventDispatchThread ())
                        {
                            SwingUtilities.invokeAndWait (pRunnable);;
                        }
                        else
                        {
                            SwingUtilities.invokeLater (pRunnable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            } catch (EOFException e) {
                e.printStackTrace ();
                reader.close ();
            } catch (IOException e) {
                e.printStackTrace ();
                reader.close ();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }
        // Queued with invokeLater after all chunks have been handed over, so it is processed after
        // them and resets the cursor and caret as the last step of loading.
        String blank = new String ("");
        SwingUtilities.invokeLater 
            (new ProgressRunnable (this /* window */, 0, blank));
    }

    public
    void
    setCaretPosition (int offset)
    {
        _textArea.setCaretPosition(offset);
    }

    public
    int
    getCaretPosition ()
    {
        return _textArea.getCaretPosition ();
    }

    // Returns a vector of map names
    public
    Vector
    getMapTags ()
    {
        // Returns null, not an empty vector, when the text holds no opening MAP tag; on a parse
        // exception the names collected so far are returned.
        Vector theVector = null;

        try {
            StringReader sr    = new StringReader (_textArea.getText());
            HtmlStreamTokenizer st    = new HtmlStreamTokenizer (sr);
            // One HtmlTag is reused for every token because only the name string is kept, not the
            // tag object.
            HtmlTag             htmlTag = new HtmlTag (); 
    
            /* Pull out all the map tags */
            while (st.nextToken ()!= -1 /* end of input */)
            {
                if (st.getTokenType () == -3 /* HTML tag */)
                {
                    HtmlStreamTokenizer.parseTag(st.getStringValue (), 
                                                 htmlTag);
                    if (!htmlTag.isEndTag ())
                    {
                        if (htmlTag.getTagType () == 59 /* MAP */)
                        {
                            if (theVector == null)
                                theVector = new Vector ();
                            theVector.addElement (htmlTag.getParam 
                                                    (HtmlTag.P_NAME));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
        
        return theVector;
    }

    // Returns the offset of the newline that ends the line before the given
    // line number, or -1 for the first line
    public
    int
    offsetOfLineNumber (int lineNumber)
    {
        int searchFrom = 0;
        int offset     = -1;
        String text = _textArea.getText ();
        for (int i = 0; i < lineNumber - 1; i++)
        {
            offset = _textArea.findForward ("\n", searchFrom, true);
            searchFrom = offset + 1;
        }
        return offset;
    }

    /**
     * Removes the first opening AREA tag whose coords attribute equals the given string exactly;
     * nothing is changed if no tag matches or parsing throws, since the exception is only printed.
     */
    public
    void
    deleteAreaTagFor(String coords)
    {

        try
        {
            StringReader sr = new StringReader(_textArea.getText());
            HtmlStreamTokenizer st = new HtmlStreamTokenizer(sr);

            while (st.nextToken() != -1 /* end of input */)
            {
                // Allocated per token, so a tag left over from an earlier token cannot carry its
                // fields into the comparison.
                HtmlTag htmlTag = new HtmlTag (); 
                if (st.getTokenType() == -3 /* HTML tag */)
                {

                    HtmlStreamTokenizer.parseTag(st.getStringValue(), 
                                                           htmlTag);
                    if (!htmlTag.isEndTag ())
                    {
                        if (htmlTag.getTagType() == 6 /* AREA */)
                        {
                            if (htmlTag.getParam(P_COORDS).compareTo(coords)==0)
                            {
                            // The tokenizer's tag text is wrapped in angle brackets to rebuild the
                            // tag as it appears in the document; removal only happens if that
                            // rebuilt string matches the text area's contents.
                            _textArea.replaceString("<"+st.getStringValue().toString()+">","");
                            return;

                            }

                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace ();
        }

    }


    // Returns a vector of AREA tags taken from the map whose name was
    // passed in.
    public
    Vector
    getAreaTagsForMap (String mapName)
    {
        // Always returns a vector, empty when the named map is absent or has no AREA tags; each
        // element is an HtmlTag for one opening AREA tag inside that map.
        Vector theVector = new Vector ();
        boolean foundMapTag = false;
        int     lineNumber;

        // lineNumberToStartOfMap only serves as an existence check here; the scan below starts
        // again from the beginning of the text.
        if ((lineNumber = lineNumberToStartOfMap (mapName)) > -1)
        {
            try {
                StringReader sr = new StringReader (_textArea.getText());
                HtmlStreamTokenizer st = new HtmlStreamTokenizer (sr);
    
                /* Pull out the area tags of the named map */
                while (st.nextToken ()!= -1 /* end of input */)
                {
                    // A new HtmlTag per token is required because matching tags are stored in the
                    // vector; reusing one object would leave every element pointing to the last
                    // tag parsed.
                    HtmlTag htmlTag = new HtmlTag (); 
                    if (st.getTokenType () == -3 /* HTML tag */)
                    {
                        HtmlStreamTokenizer.parseTag(st.getStringValue (), 
                                                               htmlTag);
                        if (!htmlTag.isEndTag ()
                          && htmlTag.getTagType () == 59 /* MAP */)
                        {
                           // Collection begins after the first opening MAP tag whose name equals
                           // mapName; later MAP start tags are handled by this branch and do not
                           // stop collection.
                           if (mapName.compareTo (htmlTag.getParam 
                                                   (HtmlTag.P_NAME)) == 0)
                           foundMapTag = true;
                        }
                        else if (foundMapTag)
                        {
                            if (htmlTag.isEndTag () == false
                              && htmlTag.getTagType () == 6 /* AREA */)
                            {
                                lineNumber = st.getLineNumber ();
                                theVector.addElement (htmlTag);
                            }
                            else if (htmlTag.isEndTag () 
                              && htmlTag.getTagType () == 59 /* MAP */)
                            {
                                // The first closing MAP tag after the named map ends the search,
                                // so AREA tags of later maps are not included.
                                return theVector;
                            }
                        }
                    }
                }
            } catch (Exception e) {
               e.printStackTrace ();
            }
        }
        return theVector;
    }

    /**
     * Returns the tokenizer's line number of the first opening MAP tag named mapName, or -1 when
     * there is none or parsing throws.
     */
    public
    int
    lineNumberToStartOfMap(String mapName)
    {
        boolean foundMapTag = false;
        int     lineNumber = -1;

        try {
            StringReader sr = new StringReader (_textArea.getText());
            HtmlStreamTokenizer st = new HtmlStreamTokenizer (sr);
            HtmlTag             htmlTag = new HtmlTag (); 

            /* Pull out all the map tags */
            while (st.nextToken ()!= -1 /* end of input */)
            {
                if (st.getTokenType () == -3 /* HTML tag */)
                {
                    HtmlStreamTokenizer.parseTag(st.getStringValue (),
                                                 htmlTag);
                    if (!htmlTag.isEndTag ()
                         && htmlTag.getTagType () == 59 /* MAP */
                         && mapName.compareTo (htmlTag.getParam 
                                               (HtmlTag.P_NAME)) == 0)
                    {
                        return st.getLineNumber ();
                    }
                }
            }
        } catch (Exception e) {
           e.printStackTrace ();
        }
        return lineNumber;
    }

    // Return the offset to the end of the map
    public
    int
    offsetToEndOfMap(String mapName)
    {
        boolean foundMapTag = false;
        int     lineNumber = -1;
        // Holds the offset of the newline before the line of the matching MAP start tag; it is the
        // point the closing-tag search begins from, so an identical closing tag earlier in the
        // text is not found.
        int     offset     = 0;

        try {
            StringReader sr = new StringReader (_textArea.getText());
            HtmlStreamTokenizer st = new HtmlStreamTokenizer (sr);
            HtmlTag             htmlTag = new HtmlTag (); 

            /* Pull out all the map tags */
            while (st.nextToken ()!= -1 /* end of input */)
            {
                if (st.getTokenType () == -3 /* HTML tag */)
                {
                    HtmlStreamTokenizer.parseTag(st.getStringValue (),
                                                 htmlTag);
                    if (foundMapTag)
                    {
                        if (htmlTag.isEndTag () == true
                          && htmlTag.getTagType () == 59 /* MAP */)
                        {
                            // Searches the text area for the closing tag's string form from that
                            // offset, with the third argument false as in findStringForwards'
                            // case-sensitivity flag, and returns the first match as the map's end
                            // offset.
                            int theOffset = 
                                _textArea.findForward (htmlTag.toString(),
                                                       offset,
                                                       false);
                            return theOffset;
                        }

                    }
                    else if (!htmlTag.isEndTag ()
                         && htmlTag.getTagType () == 59 /* MAP */
                         && mapName.compareTo (htmlTag.getParam 
                                               (HtmlTag.P_NAME)) == 0)
                    {
                        lineNumber = st.getLineNumber ();
                        offset = offsetOfLineNumber (lineNumber);
                        foundMapTag = true;
                    }
                }
            }
        } catch (Exception e) {
           e.printStackTrace ();
        }
        // Reached only when no closing MAP tag follows the named map: this is -1 if the map was
        // never found, otherwise the start tag's line number.
        return lineNumber;
    }

    // Return a vector of image tags
    public
    Vector
    getImageTags ()
    {
        // Returns null when the text has no opening IMG tag; each element is the parsed HtmlTag of
        // one IMG tag.
        Vector theVector = null;

        try {
            StringReader sr = new StringReader (_textArea.getText ());
            HtmlStreamTokenizer st = new HtmlStreamTokenizer (sr);

            while (st.nextToken () != -1 /* end of input */)
            {
                if (st.getTokenType () == -3 /* HTML tag */)
                {
                    HtmlTag htmlTag = new HtmlTag ();
                    HtmlStreamTokenizer.parseTag (st.getStringValue (),
                                                  htmlTag);

                    if (!htmlTag.isEndTag ())
                    {
                        if (htmlTag.getTagType () == 50 /* IMG */)
                        {
                            if (theVector == null) 
                                theVector = new Vector ();
                            theVector.addElement (htmlTag);
                        }
                        htmlTag = null;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace ();
        }
        return theVector;
    }

    // Return a vector of AREA tags
    public
    Vector
    getAreaTags ()
    {
        // Returns every opening AREA tag in the document regardless of map, or null when there are
        // none; compare getAreaTagsForMap, which returns an empty vector instead.
        Vector theVector = null;

        try {
            StringReader sr = new StringReader (_textArea.getText());
            HtmlStreamTokenizer st = new HtmlStreamTokenizer (sr);

            while (st.nextToken() != -1 /* end of input */)
            {
                if (st.getTokenType () == -3 /* HTML tag */)
                {
                    HtmlTag htmlTag = new HtmlTag ();
                    HtmlStreamTokenizer.parseTag (st.getStringValue (),
                                                  htmlTag);

                    if (!htmlTag.isEndTag ())
                    {
                        if (htmlTag.getTagType () == 6 /* AREA */)
                        {
                            if (theVector == null)
                                theVector = new Vector ();
                            theVector.addElement (htmlTag);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
        return theVector;
    }

    public
    void
    replaceString (String oldString, String newString)
    {
        _textArea.replaceString (oldString, newString);
    }

    /**
     * Builds the File menu's actions in display order; entries with only a name become separators
     * when _addMenuItems adds them.
     */
    private
    Vector
    _createFileMenu ()
    {
        Vector theVector = new Vector ();
        ActionListener al;

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // Save writes straight back to the file the text was loaded from; with no file yet
                // it behaves like Save As.
                if (_textFile != null)
                {
                    _write (_textFile, "Save");
                }
                else
                {
                    ActionEvent ae = new ActionEvent (this, 
                                                      0,
                                                      "save-as");
                    // _saveAsListener is assigned further down in this method, but this listener
                    // only runs on a menu action after the method has returned, so the field is
                    // set by then.
                    _saveAsListener.actionPerformed (ae);
                }
            }
        };
        theVector.addElement 
            (new MyAction ("Save", al));

        _saveAsListener = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // Each chooser setting is set explicitly before showing, so configuration left on
                // the chooser returned by FileChooserSingleton.instance() does not carry over into
                // this dialog.
                JFileChooser chooser = FileChooserSingleton.instance ();
                chooser.setFileHidingEnabled (false);
                chooser.setFileSelectionMode (JFileChooser.FILES_ONLY);
                chooser.resetChoosableFileFilters ();
                chooser.setAccessory (null);
                chooser.setFileView (null);
                chooser.setDialogType (JFileChooser.SAVE_DIALOG);
                int status = chooser.showDialog 
                    (_textArea, null /* approve button text, null is default */);
                // Cancel and error do nothing; on approval the chosen file is written, and
                // FileWriter truncates an existing file without asking.
                switch (status)
                {
                    case JFileChooser.CANCEL_OPTION:
                    case JFileChooser.ERROR_OPTION:
                        break;
                    case JFileChooser.APPROVE_OPTION:
                        File selectedFile = chooser.getSelectedFile ();
                        if (selectedFile != null)
                        {
                            _write (selectedFile, "Save As");
                        }
                        break;
                }
            }
        };
        theVector.addElement 
            (new MyAction ("Save As ...", _saveAsListener));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
            }
        };
        theVector.addElement 
            (new MyAction ("Open Image ...", al));

        // A MyAction built with only a name has no listener, which _addMenuItems turns into a
        // JSeparator; the name itself is never shown.
        theVector.addElement (new MyAction ("SEPARATOR"));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
            }
        };
        theVector.addElement 
            (new MyAction ("Revert ...", al));

        theVector.addElement (new MyAction ("SEPARATOR"));

        al = new ActionListener() {
            public
            void
            actionPerformed (ActionEvent e)
            {
            }
        };
        theVector.addElement 
            (new MyAction ("Close", al));
        
        return theVector;
    }

    /**
     * Each Edit action works on the text area directly, using its own selection and clipboard
     * support.
     */
    private
    Vector
    _createEditMenu ()
    {
        Vector theVector = new Vector ();
        ActionListener al;
        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                _textArea.cut ();
            }
        };
        theVector.addElement
            (new MyAction ("Cut", al));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                _textArea.copy ();
            }
        };
        theVector.addElement
            (new MyAction ("Copy", al));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                _textArea.paste ();
            }
        };
        theVector.addElement
            (new MyAction ("Paste", al));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // Empties the whole text without confirmation; the file on disk is not touched
                // until a save.
                _textArea.setText ("");
            }
        };
        theVector.addElement
            (new MyAction ("Clear All", al));

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                _textArea.selectAll ();
            }
        };
        theVector.addElement
            (new MyAction ("Select All", al));

        return theVector;
    }

    /**
     * Unlike the other menus, items are added directly here so the "Go to image" item can be kept
     * in goToImage_ for later enabling and disabling.
     */
    private
    void
    _createGotoMenu (JMenu gotoMenu)
    {
        ActionListener al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
            }
        };

        JMenuItem gotoMap = gotoMenu.add (new MyAction ("Go to map ...",
                                                        al));
        gotoMap.getAccessibleContext ().setAccessibleDescription
            ("Go to map ...");

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // The item can be clicked while no image window is linked; the null check makes
                // that a no-op.
                if (imageWindow_ != null)
                {
                    try {
                        // Selecting the internal frame brings it forward; setSelected can be
                        // vetoed with an exception, which is ignored so the menu action fails
                        // quietly.
                        imageWindow_.setSelected (true);
                    } catch (Exception ex) { }
                }
            }
        };
        goToImage_ = gotoMenu.add (new MyAction ("Go to image", al));
        goToImage_.getAccessibleContext ().setAccessibleDescription
            ("Go to image");

        gotoMenu.add (new JSeparator());

        _findListener = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // Passes this window and a title built from the current window title to the text
                // area's search dialog.
                _textArea.search (TextWindow.this, TextWindow.this.getTitle() + ": Find");
            }
        };
        JMenuItem menuItem = gotoMenu.add (new MyAction ("Find ...", _findListener));
                 menuItem.getAccessibleContext().setAccessibleDescription(
                         "Find ...");
        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {
                // Repeats the previous search from the text area, using the same parent window and
                // title as Find.
                _textArea.searchAgain (TextWindow.this, TextWindow.this.getTitle() + ": Find");
            }
        };
        JMenuItem findNext = gotoMenu.add (new MyAction ("Find Next", al));
        findNext.getAccessibleContext ().setAccessibleDescription
            ("Find Next");

        al = new ActionListener () {
            public
            void
            actionPerformed (ActionEvent e)
            {

            }
        };
        JMenuItem replace = gotoMenu.add (new MyAction ("Replace ...", al));
        replace.getAccessibleContext ().setAccessibleDescription
            ("Replace ...");
    }

    /**
     * Delegates to the text area's forward search and returns the offset it finds, as used by
     * offsetOfLineNumber and offsetToEndOfMap.
     */
    public
    int
    findStringForwards (String searchText, 
                        int offset, 
                        boolean caseSensistive)
    {
        return _textArea.findForward (searchText, offset, caseSensistive);
    }

    /**
     * Wraps an ActionListener in an AbstractAction so it can be added to a menu; a null listener
     * marks the entry as a separator for _addMenuItems and makes actionPerformed do nothing.
     */
    private class MyAction extends AbstractAction
    {
        ActionListener _listener = null;

        public
        MyAction (String name)
        {
            super (name);
        }

        public
        MyAction (String name, ActionListener al)
        {
            super (name);
            _listener = al;
        }

        public
        void
        setActionListener (ActionListener al)
        {
            _listener = al;
        }

        public
        ActionListener
        getActionListener ()
        {
            return _listener;
        }

        public 
        void 
        actionPerformed (ActionEvent actionEvent)
        {
            if (_listener != null) 
                _listener.actionPerformed (actionEvent);
        }
    }

    /**
     * Writes the text to the file. A failure is printed and told to the user in a dialog with the
     * given title.
     */
    private
    void
    _write (File file, String title)
    {
        FileWriter fr = null;
        try {
            fr = new FileWriter
                (file);
            fr.write(_textArea.getText());
            // Closing flushes and releases the writer; if write or close throws, the catch closes
            // again, ignoring a second failure, before telling the user.
            fr.close ();
        } catch (Exception ex) {
            ex.printStackTrace ();
            if (fr != null) try { fr.close (); } catch (IOException ce) { }
            JOptionPane.showMessageDialog (TextWindow.this,
                "Could not save " + file.getName () + ": " + ex.getMessage (),
                title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds one menu item per action that has a listener, using the action name as its accessible
     * description, and a JSeparator for each action without one, keeping the vector's order.
     */
    private
    void
    _addMenuItems (JMenu menu, Vector menuItems)
    {
        JMenuItem menuItem;
        for (int idx = 0, size = 0; idx < menuItems.size (); idx++)
        {
            MyAction a = (MyAction)menuItems.elementAt (idx);
            if (a.getActionListener () != null)
            {
                menuItem = menu.add (a);
                menuItem.getAccessibleContext ()
                    .setAccessibleDescription ((String) a.getValue (AbstractAction.NAME));
            }
            else
            {
                // actions without a listener stand for separators
                JSeparator sep = new JSeparator ();
                menu.add (sep);
            }
        }
    }

    /**
     * Reacts only to the frame's "selected" property becoming true, giving the text area keyboard
     * focus each time the frame is selected; deselection is ignored.
     */
    private class MyPropertyChangeListener implements PropertyChangeListener
    {
        public
        void
        propertyChange (PropertyChangeEvent e)
        {
            String selected = new String ("selected");
            if (e.getPropertyName ().compareTo (selected) == 0)
            {
                Object newState = e.getNewValue ();
                if (newState instanceof Boolean)
                {
                    if (((Boolean)newState).booleanValue ())
                    {
                        _textArea.requestFocus ();
                    }
                }
            }
        }
    }

}
