package net.cytemex.delicious;

import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.util.Translate;

/**
 * Reads a Firefox (Netscape) bookmarks file: folders are H3 headings, each followed by a DL list
 * of its entries; links are A tags.
 *
 */
public class ParseHtmlBookmarks {

    /**
     * Method to parse a bookmarks file
     *
     * @param path  the file
     * @return  a tree of BookmarkContainer nodes, a folder's under it, named after the file's
     *          H1 heading
     */
    public TreeModel parse(final String path) throws Exception {
        BookmarkContainer rootBookmark = new BookmarkContainer();
        rootBookmark.setName("Bookmarks");
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootBookmark);
        Stack parents = new Stack();
        parents.push(root);
        // The folder whose list comes next.
        DefaultMutableTreeNode folder = null;
        BookmarkContainer current = null;
        String endTag = null;
        StringBuffer text = new StringBuffer();

        Lexer lexer = new Parser(path).getLexer();
        for (Node node = lexer.nextNode(); node != null; node = lexer.nextNode()) {
            if (node instanceof Text && endTag != null) {
                text.append(((Text) node).getText());
            } else if (node instanceof Tag) {
                Tag tag = (Tag) node;
                String name = tag.getTagName();
                if (tag.isEndTag() && name.equals(endTag)) {
                    // Text from the opening tag to its matching end tag is joined, trimmed and
                    // entity-decoded, so "A &amp; B" becomes "A & B". Text outside such a pair is
                    // dropped.
                    current.setName(Translate.decode(text.toString().trim()));
                    endTag = null;
                } else if (tag.isEndTag() && name.equals("DL") && parents.size() > 1) {
                    parents.pop();
                } else if (!tag.isEndTag() && name.equals("DL")) {
                    // A DL right after an H3 nests under that folder. Any other DL, such as the
                    // top list or one after an A, nests under the current parent again, so each
                    // </DL> still has one entry to pop.
                    parents.push(folder != null ? folder : parents.peek());
                    folder = null;
                } else if (!tag.isEndTag() && (name.equals("H1") || name.equals("H3") || name.equals("A"))) {
                    // H1 renames the root rather than adding a node.
                    current = name.equals("H1") ? rootBookmark : new BookmarkContainer();
                    if (name.equals("A") && tag.getAttribute("HREF") != null) {
                        current.setLink(Translate.decode(tag.getAttribute("HREF")));
                    }
                    if (!name.equals("H1")) {
                        DefaultMutableTreeNode child = new DefaultMutableTreeNode(current);
                        ((DefaultMutableTreeNode) parents.peek()).add(child);
                        // An A clears folder, so a following DL is not taken as that link's list.
                        folder = name.equals("H3") ? child : null;
                    }
                    endTag = name;
                    text.setLength(0);
                }
            }
        }
        return new DefaultTreeModel(root);
    }
}
