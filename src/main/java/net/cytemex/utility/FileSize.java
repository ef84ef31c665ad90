package net.cytemex.utility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * This class provides two helper methods for finding the size of files or urls.
 * These methods are
 * <ul>
 * <li> <code>getFileSize(File f)</code>.</li>
 * <li> <code>getURLFileSize(URL u)</code>.</li>
 * </ul>
 * If the files or urls are images, there are also corresponding methods with
 * "ImageFileSize" in the signature. These return a type that contains all of
 * the information found in the equivalent methods with "FileSize" in the
 * signature, plus the height and width of the image in pixels, and depth in
 * bits/pixel.
 * 
 */
public class FileSize
{

   /**
    * Return size of specified url in bytes.
    * 
    * @param u Url to test.
    * @throws IOException Thrown if unable to access url.
    * @return Size of url in bytes.
    */
   public static long getURLFileSize ( URL u ) throws IOException
   {
      // Counts bytes by reading the whole stream one byte at a time, so cost grows with the
      // resource size and nothing is cached; an empty resource gives 0.
      InputStream in = null;
      long called = 0;
      try
      {
         in = u.openStream ( );
         // read() returns -1 only at end of stream, so every byte before that adds one to the
         // count.
         while ( in.read ( ) != -1 )
         {
            called++;
         }
      }
      finally
      {
         // Close the stream if needed.
         if ( in != null )
         {
            // A failure while closing is swallowed so that it cannot replace an exception already
            // thrown from the try block.
            try
            {
               in.close ( );
            }
            catch ( Exception ex )
            {/*
              * intentionally blank - nothing to do.
              */
            }
         }
      }
      return called;
   }

   /**
    * Return size of specified file in bytes.
    * 
    * @param f File to test.
    * @throws IOException Thrown if unable to access file.
    * @throws FileNotFoundException Thrown if unable to find file.
    * @return Size of file in bytes.
    */
   public static long getFileSize ( File f ) throws FileNotFoundException,
         IOException
   {
      // Same byte-counting loop as the URL version; a missing file throws from the FileInputStream
      // constructor, leaving in null so no close is attempted.
      InputStream in = null;
      long called = 0;
      try
      {
         in = new FileInputStream ( f );
         while ( in.read ( ) != -1 )
         {
            called++;
         }
      }
      finally
      {
         // Close the stream if needed.
         if ( in != null )
         {
            try
            {
               in.close ( );
            }
            catch ( Exception ex )
            {/*
              * intentionally blank - nothing to do.
              */
            }
         }
      }
      return called;
   }

   /**
    * Return size of image url as <code>ImageFileSize</code>.
    * 
    * @param u Url to test.
    * @throws IOException Thrown if unable to access url.
    * @return Size of url as an <code>ImageFileSize</code>.
    */
   public static ImageFileSize getURLImageFileSize ( URL u )
         throws IOException
   {
      // The url is opened twice, once here for decoding and again in getURLFileSize, so the two
      // reads may see different content if the resource changes in between.
      InputStream is = null;
      ImageFileSize called = new ImageFileSize ( );
      try
      {
         is = u.openConnection ( ).getInputStream ( );
         BufferedImage image = ImageIO.read ( is );
         // ImageIO.read returns null when no reader recognises the data; width, height and depth
         // then keep whatever defaults ImageFileSize gives them, while the size is still set.
         if ( image != null )
         {
            called.setWidth ( image.getWidth ( ) );
            called.setHeight ( image.getHeight ( ) );
            // Depth is bits per pixel from the colour model, e.g. 24 for packed RGB or 32 with
            // alpha.
            called.setDepth ( image.getColorModel ( ).getPixelSize ( ) );
         }
      }
      finally
      {
         // Clean up the image stream if needed.
         if ( is != null )
         {
            try
            {
               is.close ( );
            }
            catch ( Exception ex )
            {/*
              * intentionally blank - nothing to do.
              */
            }
         }
      }

      // The size is taken after the stream above is closed, by a separate full read.
      called.setSize ( getURLFileSize ( u ) );
      return called;
   }

   /**
    * Return size of image file as <code>ImageFileSize</code>.
    * 
    * @param f File to test.
    * @throws IOException Thrown if unable to access file.
    * @throws FileNotFoundException Thrown if unable to find file.
    * @return Size of file as an <code>ImageFileSize</code>.
    */
   public static ImageFileSize getImageFileSize ( File f )
         throws FileNotFoundException, IOException
   {
      // The file is read twice: once to decode the image, then again by getFileSize for the byte
      // count.
      ImageFileSize called = new ImageFileSize ( );
      InputStream is = null;
      try
      {
         is = new FileInputStream ( f );
         BufferedImage image = ImageIO.read ( is );
         if ( image != null )
         {
            called.setWidth ( image.getWidth ( ) );
            called.setHeight ( image.getHeight ( ) );
            called.setDepth ( image.getColorModel ( ).getPixelSize ( ) );
         }
      }
      finally
      {
         // Clean up the input stream if needed.
         if ( is != null )
         {
            try
            {
               is.close ( );
            }
            catch ( Exception ex )
            {/*
              * intentionally blank - nothing to do.
              */
            }
         }
      }

      // In addition to the image information, return the file
      // size as well.
      called.setSize ( getFileSize ( f ) );
      return called;
   }

}
