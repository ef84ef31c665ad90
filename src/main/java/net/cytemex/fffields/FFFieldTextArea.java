/*
 * A read-only text area that shows the flat-file lines and draws a vertical line over the text at
 * each separator's pixel position from a shared FFSeparatorModel. Mouse presses, releases, drags,
 * entries and exits are turned into FFFieldTextEvents, which carry the character column within the
 * clicked line, the pixel x of that character boundary and the click count. These events go to the
 * registered FFFieldTextListeners. The area is disabled with black disabled text, and its
 * selection colour equals the background, so the text stays readable and no selection highlight is
 * shown.
 */
package net.cytemex.fffields;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

public class FFFieldTextArea extends JTextArea {
  /**
   * Separators are drawn in black; the selected one is drawn in gray on top of them.
   */
  private static final Color NORMAL_COLOR   = Color.black;
  private static final Color SELECTED_COLOR = Color.gray;

  private Font charFont_  = null;
  private EventListenerList clickListenerList_ = null;
  private FFSeparatorModel separatorModel_ = null;

  public FFFieldTextArea() {
    setEditable(false);
    setEnabled(false);
    setDisabledTextColor(Color.black);
    setSelectionColor(getBackground());

    MyMouseListener mouseListener = new MyMouseListener(this);
    addMouseListener(mouseListener);
    addMouseMotionListener(mouseListener);
    
    clickListenerList_ = new EventListenerList();
  }

  public void setCharacterFont(Font font) {
    charFont_ = font;
    setFont(charFont_);
    repaint();
  }

  /**
   * Until a model is set, paintComponent draws only the text.
   */
  public void setSeparatorModel(FFSeparatorModel model) {
    separatorModel_ = model;
  }

  /** 
   * Replaces the text with the lines read from the stream; a positive
   * <code>maxLines</code> limits the number of lines read.
   */
  public void append(InputStream stream, int maxLines) {
    // The existing text is replaced through setText, not added to. Lines are joined with "\n" and
    // no newline is added at the end. A maxLines of zero or less reads every line. For example,
    // with maxLines 2 and the lines a, b, c the text becomes "a\nb". An IOException is printed and
    // leaves the old text in place.
    if (stream != null) {
      InputStreamReader sReader = new InputStreamReader(stream);
      BufferedReader    reader  = new BufferedReader(sReader);
     
      int    currLine = 0;
      String line     = null;

      try {
        StringBuffer text = new StringBuffer();

        line = reader.readLine();
        while (line != null) {
          text.append(line);
          currLine++;

          if ((maxLines > 0) && (currLine >= maxLines)) {
            break;
          }

          line = reader.readLine();
          if (line != null) {
            text.append("\n");
          }   
        }
        setText(text.toString());
      } catch (IOException exp) {
        exp.printStackTrace();
      } 
    }   
  }

  public void addFFFieldTextListener(FFFieldTextListener l) {
    clickListenerList_.add(FFFieldTextListener.class, l);
  }

  public void removeFFFieldTextListener (FFFieldTextListener l) {
    clickListenerList_.remove(FFFieldTextListener.class, l);
  }

  public void paintComponent(Graphics graphics) {
    // The text is painted first, so the separator lines appear on top of it.
    super.paintComponent(graphics);
    paintMyself_(graphics);
  }

  // ======================================================


  private void paintMyself_(Graphics graphics) {
    if (separatorModel_ != null) {
      separatorModel_.begin();
      while (separatorModel_.hasMoreElements()) {
        drawSeparator_(graphics, separatorModel_.get(), NORMAL_COLOR);
        separatorModel_.next();
      }

      // The selected separator is drawn after the loop, so its gray line covers a black one at the
      // same place.
      FFSeparator separator = separatorModel_.getSelectedSeparator();
      if (separator != null) {
        drawSeparator_(graphics, separator, SELECTED_COLOR);
      }
    }
  }

  // ======================================================

  private void drawSeparator_ (Graphics graphics, FFSeparator separator, Color color) {
    // The line spans the full component height at the separator's pixel x, and the previous colour
    // is restored so later painting is not affected.
    Color localColor = graphics.getColor();
    graphics.setColor(color);
    int loc = separator.getColumnLocation();
    graphics.drawLine(loc, 0, loc, getSize().height);
    graphics.setColor(localColor);
  }

  // ======================================================
  /**
   * Turns mouse events into FFFieldTextEvents of type 0 (released),
   * 1 (pressed), 2 (dragged), 3 (exited) and 4 (entered).
   */
  private class MyMouseListener implements MouseListener, MouseMotionListener {

    private JTextArea textArea_ = null;

    public MyMouseListener (JTextArea textArea) {
      textArea_ = textArea;
    }

    public void mouseDragged(MouseEvent e) {
      // Types sent are 0 release, 1 press and 2 drag; moves and clicks are only consumed, because
      // a click is already seen through its press and release with a click count.
      fireClick_(getColumnNumber_(e), getColumnLocation_(e), e.getClickCount(), 2);
      e.consume();
    }

    public void mouseMoved(MouseEvent e) {
      e.consume();
    }

    public void mouseClicked(MouseEvent e) {
      e.consume();
    }

    public void mouseEntered(MouseEvent e) {
      // Enter and exit events carry -1 for the column, the location and the click count.
      fireClick_(-1,-1,-1, 4);
      e.consume();
    }

    public void mouseExited(MouseEvent e) {
      fireClick_(-1,-1,-1, 3);
      e.consume();
    }

    public void mousePressed(MouseEvent e) {
      fireClick_(getColumnNumber_(e), getColumnLocation_(e), e.getClickCount(), 1);
      e.consume();
    }

    public void mouseReleased(MouseEvent e) {
      fireClick_(getColumnNumber_(e), getColumnLocation_(e), e.getClickCount(), 0);
      e.consume();
    }

    // == Private Methods ===============================
    private void fireClick_(int column, int location, int clickCount, int type) {		
      // Guaranteed to return a non-null array.
      Object[] listeners = clickListenerList_.getListenerList();
      // The listener array alternates class and listener, so it is walked in steps of 2 from the
      // end. One event object is created lazily and shared by every matching listener.
      FFFieldTextEvent ffEvent = null;
      // Process the listeners last to first, notifying those that are interested in 
      // this event.
      for (int i = listeners.length -2; i >= 0; i-=2) {
        if (listeners[i] == FFFieldTextListener.class) {
          if (ffEvent == null) {
            ffEvent = new FFFieldTextEvent(column, location, clickCount, type);
          }
          ((FFFieldTextListener) listeners[i+1]).click(ffEvent);
        }
      }
    }

    private int getColumnLocation_(MouseEvent e) {
      // The point is mapped to the nearest text offset and then back to that offset's pixel x, so
      // the location snaps to a character boundary; for example, with 7-pixel characters x=73
      // gives 70 or 77. It is -1 if the mapping throws.
      int dot = textArea_.viewToModel(e.getPoint());
      int location = -1;
      try {
        location = textArea_.modelToView(dot).x;
      } catch (Exception exp) {
        exp.printStackTrace();
      }
      return location;
    }

    private int getColumnNumber_(MouseEvent e) {
      int match = -1;
      int pos   = textArea_.viewToModel (e.getPoint());
      try {
        int line  = textArea_.getLineOfOffset(pos);
        match = pos - textArea_.getLineStartOffset(line);
      } catch (Exception exp) {
        exp.printStackTrace();
      }
      return match;
    }
  }

}
