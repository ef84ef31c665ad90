package net.cytemex.jsp;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/** <p>A custom JSP tag that simply holds its body, sends it to
  *    the enclosing output, then throws it away.</p>
  */

public class HolderTag extends BodyTagSupport {

    /** <p>Processes the start tag.</p>
      *
      *  @return <code>EVAL_BODY_BUFFERED</code>
      *
      *  @exception JspException if a JSP exception has occurred
      */

    public int doStartTag()
    throws
        JspException {
        // Buffering the body is what allows doAfterBody to copy it out and then clear it.
        return BodyTagSupport.EVAL_BODY_BUFFERED;
    }

    /** <p>Processes the body after the start tag. This copies
      *    the body to the enclosing writer, then
      *    discards it.</p>
      *
      *  @return <code>SKIP_BODY</code>
      *
      *  @exception JspException if a JSP exception has occurred
      */

    public int doAfterBody()
    throws
        JspException {

        BodyContent bc = getBodyContent();

        try {
            // The body is written to the enclosing writer, not to the buffer, so it reaches the
            // page once.
            bc.writeOut(getPreviousOut());
        } catch (IOException e) {
            throw new JspException(e.getMessage());
        }

        // Discard the body contents

        bc.clearBody();

        // SKIP_BODY stops the body from being evaluated again, so it is emitted only one time.
        return BodyTagSupport.SKIP_BODY;
    }

}
