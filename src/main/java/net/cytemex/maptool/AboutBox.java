/*
 * Builds a modal dialog that shows an image with a column of three white text labels and an Okay
 * button laid over its bottom edge, then centres itself on the owning frame. The image label also
 * acts as a container. One GridBagLayout instance lays out both the content pane and that label,
 * which works because constraints are stored per component.
 */
package net.cytemex.maptool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A little about panel
 */
public class AboutBox extends JDialog {
    public AboutBox(JFrame frame, String title) {
        // Passing true makes the dialog modal, so it blocks input to the owner frame until Okay
        // disposes it.
        super(frame, title, true);

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        getContentPane().setLayout(gridBag);

        // getResource resolves the name relative to this class's package, so the image must sit
        // beside the class on the classpath.
        ImageIcon image = new ImageIcon(getClass().getResource("JSplash.gif"));
        JLabel backgroundLabel = new JLabel(image);

        constraints.gridx = constraints.gridy = 1;
        constraints.weightx = constraints.weighty = 1.0;
        constraints.ipadx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.SOUTH;
        gridBag.setConstraints(backgroundLabel, constraints);

        getContentPane().add(backgroundLabel);

        backgroundLabel.setLayout(gridBag);

        GridLayout foregroundLayout = new GridLayout(4, 1);
        JPanel foregroundPanel = new JPanel(foregroundLayout);

        // The panel is transparent so the picture shows around its children, and each label is
        // made opaque with a white background so it stays readable over the image.
        foregroundPanel.setOpaque(false);
        foregroundPanel.setBackground(Color.white);

        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.ipadx = 5;
        constraints.ipady = 5;
        // With fill NONE and anchor SOUTH, the panel keeps its preferred size and sits at the
        // bottom centre of the image label.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.SOUTH;
        gridBag.setConstraints(foregroundPanel, constraints);
        backgroundLabel.add(foregroundPanel);

        JLabel name = new JLabel("Author: Sam Carter, Computer Geek");
        name.setOpaque(true);
        name.setBackground(Color.white);
        foregroundPanel.add(name);

        String version_number = "$Revision: 1.1.1.1 $";
        JLabel version = new JLabel("Version: " + version_number);
        version.setOpaque(true);
        version.setBackground(Color.white);
        foregroundPanel.add(version);

        JLabel whereisitfrom =
            new JLabel("Image from the Library of Congress, Copyright Currier and Ives, NY");
        whereisitfrom.setOpaque(true);
        whereisitfrom.setBackground(Color.white);
        foregroundPanel.add(whereisitfrom);

        JButton okay = new JButton("Okay");
        okay.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    AboutBox.this.dispose();
                }
            });

        okay.setBackground(Color.white);
        foregroundPanel.add(okay);

        // pack has to run first so the root pane has its final size before the centring below.
        pack();
        Dimension dial_pt = getRootPane().getSize();
        Point pt = frame.getLocation();
        Dimension dim = frame.getSize();

        // Centres the dialog on the owner. For example, with the frame at (100, 50) sized 800x600
        // and a 400x300 dialog, the location is (100 + 200, 50 + 150) = (300, 200).
        this.setLocation(new Point(pt.x + (dim.width - dial_pt.width) / 2, pt.y
                                   + (dim.height - dial_pt.height) / 2));
    }
}
