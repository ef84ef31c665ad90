/*
 * Shows how much of an image is covered by red, blue and green rectangles drawn on a DrawOnLabel,
 * and how much is left, as four right-aligned percentages. The constructor lays out a four-row
 * grid of percent labels with their captions and keeps the label it was given. Each call to
 * evaluatePercentages reads that label's icon and shapes afresh. It sums the bounding-box area for
 * each color, divides by the icon's pixel area and rewrites the four labels. Nothing here listens
 * for changes, so the caller must invoke it again whenever the image or the shapes change.
 */
package net.cytemex.imageAreas.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.cytemex.swing.image.DrawOnLabel;
import net.cytemex.swing.image.DrawnRectangle;

public class Percentages
extends JPanel {

    /**
     * Label whose icon gives the total area and whose shapes give the colored areas; it is only
     * read, at each evaluatePercentages call.
     */
    private DrawOnLabel imageArea_ = null;
    /**
     * Value labels in column 0, each rewritten by evaluatePercentages; red is row 0, blue row 1,
     * green row 2 and the remainder row 3.
     */
    private JLabel redPercent_ = null;
    private JLabel greenPercent_ = null;
    private JLabel bluePercent_ = null;
    private JLabel remainderPercent_ = null;

    public Percentages(DrawOnLabel imageArea) {

        // One constraints object is reused for all eight components; only the fields changed
        // before each setConstraints call differ, and the layout keeps its own copy per component.
        GridBagLayout layoutManager = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layoutManager);
        JLabel colorLabel;

        // Save other references

        imageArea_ = imageArea;

        // Build components

        redPercent_ = new JLabel("0%");
        // Right alignment plus the EAST anchor keeps the percent signs lined up when the texts
        // differ in width, such as 5% and 100%.
        redPercent_.setHorizontalAlignment(SwingConstants.RIGHT);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        // Insets are set only here, so every later component inherits this 2-pixel top, 5-pixel
        // left and 10-pixel right padding through the shared constraints.
        constraints.insets = new Insets(2, 5, 0, 10);
        layoutManager.setConstraints(redPercent_, constraints);
        add(redPercent_);
        // Captions sit in column 1 anchored WEST; the leading space adds a small gap after the
        // value column.
        colorLabel = new JLabel(" Content (red)");
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(colorLabel, constraints);
        add(colorLabel);

        bluePercent_ = new JLabel("0%");
        bluePercent_.setHorizontalAlignment(SwingConstants.RIGHT);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(bluePercent_, constraints);
        add(bluePercent_);
        colorLabel = new JLabel(" Navigation (blue)");
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(colorLabel, constraints);
        add(colorLabel);

        greenPercent_ = new JLabel("0%");
        greenPercent_.setHorizontalAlignment(SwingConstants.RIGHT);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(greenPercent_, constraints);
        add(greenPercent_);
        colorLabel = new JLabel(" Advertising (green)");
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(colorLabel, constraints);
        add(colorLabel);

        // Starts at 100% to match the state before any shape is counted, the same values
        // evaluatePercentages writes when there is no icon or no shape list.
        remainderPercent_ = new JLabel("100%");
        remainderPercent_.setHorizontalAlignment(SwingConstants.RIGHT);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(remainderPercent_, constraints);
        add(remainderPercent_);
        colorLabel = new JLabel(" Uncolored");
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        layoutManager.setConstraints(colorLabel, constraints);
        add(colorLabel);

    }

    /**
     * Recomputes all four labels from the current icon and shapes. Without an icon, or when the
     * shape list is null, it resets them to 0%, 0%, 0% and 100%; any exception is printed and
     * leaves the labels as they were or only partly updated.
     */
    public void evaluatePercentages() {

        try {

            // Determine the area of the image

            ImageIcon image = imageArea_.getIcon();
            if(image != null) {
                // Total pixel count of the icon, for example 200 by 100 gives 20000.0.
                double imageArea = image.getIconWidth() * image.getIconHeight();

                // Sum the areas of the shapes of each color

                double red = 0;
                double green = 0;
                double blue = 0;
    
                // Every element is cast to DrawnRectangle, so an element of another type throws
                // ClassCastException, which the outer handler prints before any label has changed.
                Enumeration shapes = imageArea_.getShapes();
                if(shapes != null) {
    
                    while(shapes.hasMoreElements()) {
    
                        DrawnRectangle shape = (DrawnRectangle) shapes.nextElement();
    
                        Rectangle bounds = shape.getBoundingBox();
                        // Only the bounding box is measured, and each rectangle adds its full area
                        // even where it overlaps another.
                        long shapeArea = bounds.width * bounds.height;
                        // Colors are compared by reference to the Color constants, so only shapes
                        // holding those exact objects are counted; any other color, including an
                        // equal value built separately, adds to no sum and ends up in the
                        // remainder.
                        if(shape.getColor() == Color.red) {
                            red += shapeArea;
                        } else if(shape.getColor() == Color.green) {
                            green += shapeArea;
                        } else if(shape.getColor() == Color.blue) {
                            blue += shapeArea;
                        }
                    }
    
                    // Display the statistics
    
                    try {

                        // For a 2000-pixel red area on a 20000-pixel image the ratio is 0.1, which
                        // the percent format rounds to a whole percent and shows as 10%.
                        double redPercent = red / imageArea;
                        redPercent_.setText(NumberFormat.getPercentInstance().format(redPercent));
    
                        double bluePercent = blue / imageArea;
                        bluePercent_.setText(NumberFormat.getPercentInstance().format(bluePercent));
    
                        double greenPercent = green / imageArea;
                        greenPercent_.setText(NumberFormat.getPercentInstance().format(greenPercent));
    
                        // The remainder uses the unrounded ratios, so after each value is rounded
                        // on its own the four shown figures can add up to 99% or 101%.
                        remainderPercent_.setText(NumberFormat.getPercentInstance().format(1.0 - (redPercent + bluePercent + greenPercent)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    
                } else {
                    // The shape list is null, so nothing is colored and the labels show the empty
                    // state.
                    redPercent_.setText("0%");
                    bluePercent_.setText("0%");
                    greenPercent_.setText("0%");
                    remainderPercent_.setText("100%");
                }
            } else {
                // Without an icon there is no area to divide by, so the labels return to their
                // initial values.
                redPercent_.setText("0%");
                bluePercent_.setText("0%");
                greenPercent_.setText("0%");
                remainderPercent_.setText("100%");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
