package net.cytemex.delicious;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayError;

import org.w3c.dom.NodeList;

/**
 * Window showing a bookmarks file as a tree; the bookmarks whose link is already posted to the
 * del.icio.us account of the preferences are drawn in the preferred colour.
 *
 */
public class DeliciousBookmarkWindow extends JFrame implements ConfigurationConstants {
    private HashSet posted = new HashSet();

    /**
     * Reads the account's posts, then builds the window; the monitor advances as it goes.
     *
     * @param application  the application
     * @param path  the bookmarks file, the window's title
     * @param model  the bookmarks
     * @param monitor  the progress of opening the file
     */
    public DeliciousBookmarkWindow(final DeliciousBookmarks application, final String path,
                                   final TreeModel model, final ProgressMonitor monitor) {
        super(path);
        monitor.setProgress(2);
        Configuration config = Configuration.instance();
        String user = (String) config.get(DELICIOUS_TOPIC, USER_NAME);
        String base = (String) config.get(DELICIOUS_TOPIC, BASE_DELICIOUS_URL);
        try {
            readPosts(base, user, (String) config.get(DELICIOUS_TOPIC, PASSWORD));
        } catch (Exception e) {
            DisplayError.instance().displayError(null, "Could not read the posts of " + user + " from " + base + ": " + e.getMessage());
        }
        monitor.setProgress(3);

        final Color color = (Color) config.get(GUI_TOPIC, DELICIOUS_ITEMS);
        JTree tree = new JTree(model);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                          boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
                Object bookmark = ((DefaultMutableTreeNode) value).getUserObject();
                if (bookmark instanceof BookmarkContainer && posted.contains(((BookmarkContainer) bookmark).getLink())) {
                    setForeground(color);
                }
                return this;
            }
        });
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        getContentPane().add(new JScrollPane(tree));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        monitor.setProgress(4);
    }

    /**
     * Reads the links of the account's posts (the API's posts/all) into the posted set.
     */
    private void readPosts(final String base, final String user, final String password) throws Exception {
        Configuration config = Configuration.instance();
        URL url = new URL(new URL(base), "posts/all");
        Proxy proxy = Proxy.NO_PROXY;
        if (Boolean.TRUE.equals(config.get(HTTPS_TOPIC, PROXY_SET))) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress((String) config.get(HTTPS_TOPIC, PROXY_HOST),
                    Integer.parseInt((String) config.get(HTTPS_TOPIC, PROXY_PORT))));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
        connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
        int status = connection.getResponseCode();
        if (Boolean.TRUE.equals(config.get(HTTPS_TOPIC, DEBUG_FLAG))) {
            System.err.println("GET " + url + " via " + proxy + ": " + status + " " + connection.getResponseMessage());
        }
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new IOException("the user name or password was refused");
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("the server answered " + status + " " + connection.getResponseMessage());
        }
        InputStream in = connection.getInputStream();
        // The API's answer has no DTD, so a DOCTYPE is refused: no entity or DTD the reply names is read.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList posts = factory.newDocumentBuilder().parse(in).getElementsByTagName("post");
        in.close();
        for (int i = 0; i < posts.getLength(); i++) {
            posted.add(((org.w3c.dom.Element) posts.item(i)).getAttribute("href"));
        }
    }
}
