package net.cytemex.jnlp.fileeditor;

import java.awt.BorderLayout;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilderFactory;

import net.cytemex.jnlp.fileeditor.components.JNLPComponent;

import org.xml.sax.InputSource;

/**
 * The XML tab: the JNLP file as text, edited in place.
 */
public class JNLPFileXMLView {
    private static final String _NAME = "XML";

    private JPanel      _panel = null;
    private JTextArea   _text  = null;

    public JNLPFileXMLView() {
        _panel = new JPanel(new BorderLayout());
        _text = new JTextArea();
        _panel.add(new JScrollPane(_text), BorderLayout.CENTER);
    } // constructor

    public String getName() {
        return(_NAME);
    } // getName

    public JPanel getPanel() {
        return(_panel);
    } // getPanel

    public void setJNLPComponent(JNLPComponent component) {
        _text.setText(component.toXMLString());
        // Moves the caret to the start, so the view opens at the top of the document rather than
        // wherever setText left it.
        _text.setCaretPosition(0);
    } // setJNLPComponent

    /**
     * Parses the edited text into a new component. Malformed XML or a bad value throws, so the
     * caller can send the user back to repair it.
     */
    public JNLPComponent updateComponents() throws Exception {
        // A new component is built on each call. If parsing throws, nothing is returned and the
        // caller keeps the component it had.
        JNLPComponent component = new JNLPComponent();
        // This uses a default builder, which is neither validating nor namespace-aware, so only
        // well-formedness is checked before the component's own parse.
        component.parse(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
            new InputSource(new StringReader(_text.getText()))));
        return(component);
    } // updateComponents
} // class JNLPFileXMLView
