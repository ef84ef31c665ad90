package net.cytemex.preferences;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

import net.cytemex.swing.FontSelector;

/**
* Listener watches for the font topic to be displayed so that we can add a
* FontSelector panel to the display.
**/
public class FontCustomTopicListener implements CustomTopicListener,
  ConfigurationConstants, DoneListener
{
  private FontSelector _selector = null;
  
  public boolean handlesTopic(String topic)
  {
    boolean handled = false;

    // Exact, case-sensitive match on the topic name.
    if(topic.compareTo("Font") == 0)
    {
      handled = true;
    }
    
    return handled;
  }



  public JPanel provideInterface(String topic, JFrame frame)
  {
    // The selector is created once and reused, so every show gets the same panel with its last
    // state.
    if(_selector == null)
    {
      _selector = new FontSelector();
    }

    Font lastFont = (Font) Configuration.instance()
      .get("Font", "FONT");
    // Null when no font is stored yet; the selector then keeps its own defaults.
    if(lastFont != null)
    {
      _selector.setFontName(lastFont.getName());
      _selector.setFontStyle(lastFont.getStyle());
      _selector.setFontSize(lastFont.getSize());
    }
    
    return _selector;
  }




  public void complete()
  {
    // Null when the selector was never shown, in which case the stored font is kept.
    Font selectedFont = _selector == null ? null : _selector.getFontInstance();

    if(selectedFont != null)
    {
      Configuration.instance().set("Font", "FONT", selectedFont,
        "Font information");
    }
  }
}
