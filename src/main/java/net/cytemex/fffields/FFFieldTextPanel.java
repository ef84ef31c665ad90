package net.cytemex.fffields;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AdjustmentListener;
import java.io.InputStream;

import javax.help.CSH;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;

/**
 * Display and edit delimited text.
 */
public class FFFieldTextPanel extends JPanel {
    private static final String HELP_ID_TEXT_ = "FFFieldTextPanel";

    private FFFieldTextArea ffFieldTextArea_ = null;
    private JScrollPane scrollPane_ = null;
    private Font charFont_ = null;
    private EventListenerList clickListenerList_ = null;

    /**
     * Construct a FFFieldTextPanel object.
     */
    public FFFieldTextPanel() {
        ffFieldTextArea_ = new FFFieldTextArea();
        // The area's own clicks are forwarded to this panel's listeners, so callers register only
        // on the panel.
        ffFieldTextArea_.addFFFieldTextListener(new FieldListener_());
        ffFieldTextArea_.setColumns(40);
        ffFieldTextArea_.setRows(1);
        CSH.setHelpIDString(ffFieldTextArea_, HELP_ID_TEXT_);
        scrollPane_ = new JScrollPane(ffFieldTextArea_);
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints in = new GridBagConstraints();
        this.setLayout(gridBagLayout);
        in.gridx = 0;
        in.gridy = 0;
        in.gridwidth = 1;
        in.gridheight = 1;
        in.fill = GridBagConstraints.HORIZONTAL;
        in.weightx = 1.0;
        in.weighty = 1.0;
        in.anchor = GridBagConstraints.NORTHWEST;
        in.insets = new Insets(0, 0, 0, 0);
        in.ipadx = 0;
        in.ipady = 0;
        // Weights of 1.0 with horizontal fill let the scroll pane stretch in width but keep its
        // preferred height.
        gridBagLayout.setConstraints(scrollPane_, in);
        this.add(scrollPane_);
        clickListenerList_ = new EventListenerList();
    }

    /**
     * Sets the separator model used when painting the separator lines.
     *
     * @param m The model.
     */
    public void setSeparatorModel(FFSeparatorModel m) {
        ffFieldTextArea_.setSeparatorModel(m);
    }

    /**
     * Only the horizontal scroll bar is exposed, so callers can follow or mirror the horizontal
     * scroll.
     */
    public void addAdjustmentListener(AdjustmentListener l) {
        scrollPane_.getHorizontalScrollBar().addAdjustmentListener(l);
    }

    public void removeAdjustmentListener(AdjustmentListener l) {
        scrollPane_.getHorizontalScrollBar().removeAdjustmentListener(l);
    }

    /**
     * Set the text area character font.
     *
     * @param f The font.
     */
    public void setCharacterFont(Font f) {
        charFont_ = f;
        ffFieldTextArea_.setCharacterFont(charFont_);
        this.repaint();
    }

    /**
     * Display the lines found in the specified file f on the Panel.
     *
     * @param f The stream containing the file contents.
     */
    public void displayLinesFromFile(InputStream f) {
        // 5 selects the line ending handling used by the text area
        ffFieldTextArea_.append(f, 5);
        // A single line is left at the area's default width; only multi-line text is measured.
        int lineCount = ffFieldTextArea_.getLineCount();
        if (lineCount > 1) {
            // Set the width of the text area to be the largest line in the
            // text area.
            int maxWidth = 0;
            // With no character font set, maxWidth stays 0 and the size is left alone.
            if (charFont_ != null) {
                FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(charFont_);
                for (int i = 0; i < lineCount; i++) {
                    try {
                        int s = ffFieldTextArea_.getLineStartOffset(i);
                        // The minus 1 drops the line terminator; e.g. start 0, end 6 measures
                        // "abcde" of "abcde\n". On a last line with no terminator this also drops
                        // the last character.
                        int e = ffFieldTextArea_.getLineEndOffset(i) - 1;
                        // getText() builds the full text on each pass, so the loop costs grow with
                        // line count times text length.
                        int w = fontMetrics.stringWidth(ffFieldTextArea_.getText().substring(s, e));
                        maxWidth = w > maxWidth ? w : maxWidth;
                    } catch(BadLocationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (maxWidth > 0) {
                // The viewport takes the area's height so that all lines show with no vertical
                // scroll.
                Dimension dim1 = scrollPane_.getViewport().getPreferredSize();
                Dimension dim2 = ffFieldTextArea_.getPreferredSize();
                dim2.width = maxWidth;
                ffFieldTextArea_.setPreferredSize(dim2);
                dim1.height = dim2.height;
                scrollPane_.getViewport().setPreferredSize(dim1);
            }
        }
        // The row count is set after measuring so the area's height covers every appended line.
        ffFieldTextArea_.setRows(ffFieldTextArea_.getLineCount());
        // Moving the caret to 0 keeps the view at the top-left after appending.
        ffFieldTextArea_.setCaretPosition(0);
    }

    /**
     * Clear this panel.
     */
    public void clear() {
        ffFieldTextArea_.setText("");
    }

    /**
     * Set the horizontal location of the scrollbar.
     *
     * @param sl The location.
     */
    public void setHorizontalScrollLocation(int sl) {
        Point p = scrollPane_.getViewport().getViewPosition();
        // Skipping an unchanged position avoids a needless repaint and adjustment event.
        if (p.x != sl) {
            p.x = sl;
            scrollPane_.getViewport().setViewPosition(p);
        }
    }

    /**
     * Get the horizontal location of the scrollbar.
     *
     * @return The location.
     */
    public int getHorizontalScrollLocation() {
        return scrollPane_.getViewport().getViewPosition().x;
    }

    /**
     * Determine the width (in pixels) of the longest line.
     *
     * @return The width in pixels.
     */
    public int widthOfText() {
        // Returns 0 if no character font has been set or the text has no lines.
        int maxWidth = 0;
        if (charFont_ != null) {
            FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(charFont_);
            for (int i = 0; i < ffFieldTextArea_.getLineCount(); i++) {
                try {
                    int s = ffFieldTextArea_.getLineStartOffset(i);
                    int e = lineTextEnd_(i);
                    int w = fontMetrics.stringWidth(ffFieldTextArea_.getText().substring(s, e));
                    maxWidth = w > maxWidth ? w : maxWidth;
                } catch(BadLocationException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return maxWidth;
    }

    /**
     * Determine the number of characters in the longest line.
     *
     * @return The number of characters (will be zero if no characters).
     */
    public int charsInLongestLine() {
        int numChars = 0;
        for (int i = 0; i < ffFieldTextArea_.getLineCount(); i++) {
            try {
                int s = ffFieldTextArea_.getLineStartOffset(i);
                // Counts characters without the terminator, as widthOfText measures them.
                int n = lineTextEnd_(i) - s;
                numChars = n > numChars ? n : numChars;
            } catch(BadLocationException ex) {
                ex.printStackTrace();
            }
        }
        return numChars;
    }

    /**
     * @return the offset where the line's text ends, before its terminator; the last line has none.
     */
    private int lineTextEnd_(int line) throws BadLocationException {
        return ffFieldTextArea_.getLineEndOffset(line) - (line < ffFieldTextArea_.getLineCount() - 1 ? 1 : 0);
    }

    public void addFFFieldTextListener(FFFieldTextListener l) {
        clickListenerList_.add(FFFieldTextListener.class, l);
    }

    public void removeFFFieldTextListener(FFFieldTextListener l) {
        clickListenerList_.remove(FFFieldTextListener.class, l);
    }

    private void fireClick_(FFFieldTextEvent e) {
        Object[] listeners = clickListenerList_.getListenerList();
        // Walks the pairs from the end, so listeners added last are told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FFFieldTextListener.class) {
                ((FFFieldTextListener)listeners[i + 1]).click(e);
            }
        }
    }

    /**
     * Inner class so the text area's clicks reach this panel's private fireClick_.
     */
    private class FieldListener_ implements FFFieldTextListener {
        public void click(FFFieldTextEvent e) {
            fireClick_(e);
        }
    }
}
