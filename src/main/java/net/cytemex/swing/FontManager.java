package net.cytemex.swing;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Manages fonts.
 * 
 * @see UIManager
 */
public class FontManager
{
  private static FontManager instance_ = null;
  /**
   * Holds Triplet keys mapped to FontUIResource values, so equal name, style and size share one
   * font object.
   */
  private HashMap hashMap_ = null;
  
  private static final String OSNAME = "os.name";
  private static final String WINDOWS = "Windows";

  /**
   * Accessor.
   */
  public static FontManager instance() 
  {
    if (instance_ == null)
      instance_ = new FontManager();
    return instance_;
  }

  /**
   * Add a font to the manager.
   * 
   * @param name the font name
   * @param style the font style
   * @param size the font size
   */
  public void addFont(String name, int style, int size)
  {
    // Adding a key that is already present goes through JGL add, which does not replace an entry
    // that is already stored.
    hashMap_.add(new Pair(
        new Triplet(name, style, size),
        new FontUIResource(name, style, size)
        ));
  }
 
  /**
   * Sets a default font.
   * 
   * @param key the key associated with that font
   * @param name the font name
   * @param style the font style
   * @param size the font size
   */
  public void setFont(String key, String name, int style, int size)
  {
    // getFontResource already adds missing fonts, so the null branch that follows should not be
    // reached under normal use.
    FontUIResource f = getFontResource(name, style, size);
    if (f == null)
    {
      addFont(name, style, size);
      f = getFontResource(name, style, size);
    }
    if (f != null) 
    {
      // Uses FontUIResource so that look-and-feel updates treat the font as a default and may
      // replace it.
      UIManager.put(key, f);
    }
  }
  
  /**
   * Returns the font with the given name, style and size.
   */
  public Font getFont(String name, int style, int size)
  {
    return getFontResource(name, style, size);
  }
  
  /**
   * Returns the font resource with the given name, style and size,
   * adding it to the manager if it is not there yet.
   */
  public FontUIResource getFontResource(String name, int style, int size)
  {
    FontUIResource f = 
        (FontUIResource)hashMap_.get(new Triplet(name, style, size));
    if (f == null)
    {
      addFont(name, style, size);
      f = (FontUIResource)hashMap_.get(new Triplet(name, style, size));
    }
    return f;
  }

  /**
   * Constructor.
   */
  private FontManager()
  {
    String OS = System.getProperty(OSNAME);
    
    int small = 0;
    int medium = 0;
    int large = 0;
    int huge = 0;

    hashMap_ = new HashMap();

    // Windows gets sizes 2 points larger. Example: the large size is 12 on Windows and 10
    // elsewhere. os.name must be set, or this throws.
    if (OS.startsWith(WINDOWS)) 
    {
      small = 8;
      medium = 10;
      large = 12;
      huge = 14;
    }
    else 
    {
      small = 6;
      medium = 8;
      large = 10;
      huge = 12;
    }

    addFont("Monospaced", Font.PLAIN, large);
    addFont("SansSerif", Font.PLAIN, large);
    addFont("SansSerif", Font.PLAIN, medium);
    addFont("SansSerif", Font.PLAIN, small);
    addFont("SansSerif", Font.BOLD, large);
    addFont("SansSerif", Font.BOLD, huge);
  }
  
  private class Triplet
  {
    private String name_ = null;
    private int style_ = 0;
    private int size_ = 0;
    private int hashCode_ = 0;
    
    public Triplet(String name, int style, int size)
    {
      name_ = name;
      // The hash uses only the name, so every style and size of one family share a bucket; this
      // still agrees with equals. A null name throws here.
      hashCode_ = name_.hashCode();
      style_ = style;
      size_ = size;
    }
    
    public boolean equals(Object obj)
    {
      if (obj instanceof Triplet)
        return equals((Triplet)obj);
      else
        return false;
    }
    
    /**
     * This overload is called only when the argument's static type is Triplet; the Object overload
     * forwards to it so that hashed lookups match.
     */
    public boolean equals(Triplet obj)
    {
      boolean rv = false;
      
      if (obj.getName().compareTo(getName()) == 0)
      {
        if (obj.getStyle() == getStyle())
        {
          if (obj.getSize() == getSize())
          {
            rv = true;
          }
        }
      }
      return rv;
    }
    
    public int hashCode()
    {
      return hashCode_;
    }
    
    public String getName()
    {
      return name_;
    }
    
    public int getStyle()
    {
      return style_;
    }
    
    public int getSize()
    {
      return size_;
    }
  }
}
