package net.cytemex.rss.whatsnew;

import adc.parser.HtmlStreamTokenizer;
import adc.parser.HtmlTag;

import java.io.File;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

public class Utilities 
{
   /**
    * Convert a File reference in the originating directory, to a possible
    * URL in the destination directory.
    */ 
   public static String fileToURL(final File from,
                                  final String to, 
                                  final File absolute) 
      throws MalformedURLException
   {
      URL fromURL = from.toURL();
      URL absoluteURL = absolute.toURL();
      String fromString = fromURL.toString();
      String absoluteString = absoluteURL.toString();
      // Only the first match is replaced; if "from" does not occur, the absolute URL comes back
      // unchanged.
      return StringUtils.replaceOnce(absoluteString, fromString, to);
   }

   /**
    * Find the text of the title tag in a file. Obviously this is HTML only.
    */
   public static String getHTMLTitle(final File t)
   {
      // Returned whenever no title text is followed by a closing token, or when reading fails.
      String title = "* NO TITLE FOUND *";
      FileReader reader = null;

      try 
      {
         StringBuffer sb = new StringBuffer();
         reader = new FileReader(t);
         HtmlStreamTokenizer tok = new HtmlStreamTokenizer(reader);
         HtmlTag tag =
            new HtmlTag();
         boolean foundTitle = false;
         
         // -1: end of input, -3: tag token, -2: text token
         while (tok.nextToken() != -1)
         {
            int type = tok.getTokenType();

            // Only the first start tag of type 97 starts collecting; later tags are not parsed
            // once it is found.
            if (type == -3 && !foundTitle)
            {
               HtmlStreamTokenizer.parseTag(tok.getStringValue(), tag);
               if (!tag.isEndTag() &&
                   tag.getTagType() == 97)
               {
                  foundTitle = true;
               }
            }
            else if (type == -2)
            {
               if (foundTitle)
               {
                  // Separate text tokens inside the title are joined with single spaces.
                  if (sb.length() > 0)
                  {
                     sb.append(" ");
                  }
                  sb.append(tok.getStringValue());
               }
            }
            else if (foundTitle)
            {
               // must be at end...
               title = sb.toString();
               // The reader is closed in the finally block, on this path and the others.
               break;
            }
         }
      }
      catch (Exception e) 
      {
         System.out.println("Failed to find title in file " + t);
         e.printStackTrace();
      }
      finally
      {
         if (reader != null)
         {
            try
            {
               reader.close();
            }
            catch (Exception e)
            {
               // nothing more can be done
            }
         }
      }

      return title;
   }
}
