package net.cytemex.utility;

/**
 * The size of an image file: its bytes, and its width, height and depth where the image could be
 * read (0 otherwise).
 */
public class ImageFileSize
{
   /**
    * The setters store any value without checks, so a field that was never set, or belongs to an
    * unreadable image, reads back as 0.
    */
   private int  width_  = 0;
   private int  height_ = 0;
   private int  depth_  = 0;
   private long size_   = 0;

   public void setWidth ( int width )
   {
      width_ = width;
   }

   public int getWidth ( )
   {
      return width_;
   }

   public void setHeight ( int height )
   {
      height_ = height;
   }

   public int getHeight ( )
   {
      return height_;
   }

   /**
    * @param depth bits per pixel.
    */
   public void setDepth ( int depth )
   {
      depth_ = depth;
   }

   public int getDepth ( )
   {
      return depth_;
   }

   /**
    * @param size bytes.
    */
   public void setSize ( long size )
   {
      size_ = size;
   }

   public long getSize ( )
   {
      return size_;
   }
}
