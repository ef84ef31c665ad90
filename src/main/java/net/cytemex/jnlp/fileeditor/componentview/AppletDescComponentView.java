/*
 * Builds a five-row form of labelled text fields for the main class, name, document base, width
 * and height of an AppletDescComponent, and copies values between that form and the component.
 * setComponent stores the component and fills each field, showing a null value as an empty string.
 * updateComponent reads the fields back, turning the document base into a URL and the width and
 * height into integers, so it needs setComponent to have received an AppletDescComponent first. A
 * conversion failure is printed and reported through DisplayException.
 */
package net.cytemex.jnlp.fileeditor.componentview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.jnlp.fileeditor.components.AppletDescComponent;
import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.swing.DisplayException;

/**
 * Provides the GUI for creating the panel for viewing and editing
 * elements of an AppletDescComponent.
 *
 */

public class AppletDescComponentView implements ComponentView{

  private JPanel _panel = null;
  private JTextField _name = null;
  private JTextField _documentBase = null;
  private JTextField _width = null;
  private JTextField _height = null;
  private JTextField _mainClass = null;
  /**
   * The component being edited; it stays null until setComponent receives an AppletDescComponent,
   * and updateComponent and forComponent work against it.
   */
  private AppletDescComponent _component = null;

  /** Constructor. */
  public AppletDescComponentView() {
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    _panel = new JPanel(gridBagLayout);

    JLabel mainClassLabel = null;
    JLabel nameLabel = null;
    JLabel documentBaseLabel = null;
    JLabel widthLabel = null;
    JLabel heightLabel = null;

    // Each row puts a right-aligned label in column 0, with no weight and no fill, beside a text
    // field in column 1 that takes the rest of the row and all spare space (weight 1, fill BOTH).
    // Every constraint is set again for each cell because the one gbc object is reused; this works
    // because setConstraints stores its own copy.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    mainClassLabel = new JLabel("Main Class:");
    gridBagLayout.setConstraints(mainClassLabel, gbc);
    _panel.add(mainClassLabel);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _mainClass = new JTextField();
    gridBagLayout.setConstraints(_mainClass, gbc);
    _panel.add(_mainClass);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    nameLabel = new JLabel("Name:");
    gridBagLayout.setConstraints(nameLabel, gbc);
    _panel.add(nameLabel);
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _name = new JTextField();
    gridBagLayout.setConstraints(_name, gbc);
    _panel.add(_name);

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    documentBaseLabel = new JLabel("Document Base:");
    gridBagLayout.setConstraints(documentBaseLabel, gbc);
    _panel.add(documentBaseLabel);
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _documentBase = new JTextField();
    gridBagLayout.setConstraints(_documentBase, gbc);
    _panel.add(_documentBase);

    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    widthLabel = new JLabel("Width:");
    gridBagLayout.setConstraints(widthLabel, gbc);
    _panel.add(widthLabel);
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _width = new JTextField();
    gridBagLayout.setConstraints(_width, gbc);
    _panel.add(_width);

    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx= 0;
    gbc.weighty= 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    heightLabel = new JLabel("Height:");
    gridBagLayout.setConstraints(heightLabel, gbc);
    _panel.add(heightLabel);
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.weightx= 1;
    gbc.weighty= 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    _height = new JTextField();
    gridBagLayout.setConstraints(_height, gbc);
    _panel.add(_height);
  }

  public JPanel getPanel() {
    return _panel;
  }

  public boolean handlesComponent(Component component) {
    boolean result = false;

    if (component instanceof AppletDescComponent) {
      result = true;
    }

    return result;
  }


  public void setComponent(Component component) {
    // A component of any other type is ignored, which leaves the previous component and the field
    // text in place.
    if (handlesComponent(component)) {
      _component = (AppletDescComponent)component;

      // The document base URL and the integer width and height are shown through toString.
      if (_component.getMainClass() != null) {
        _mainClass.setText(_component.getMainClass());
      } else {
        _mainClass.setText("");
      }

      if (_component.getName() != null) {
        _name.setText(_component.getName());
      } else {
        _name.setText("");
      }

      if (_component.getDocumentBase() != null) {
        _documentBase.setText(_component.getDocumentBase().toString());
      } else {
        _documentBase.setText("");
      }

      if (_component.getWidth() != null) {
        _width.setText(_component.getWidth().toString());
      } else {
        _width.setText("");
      }

      if (_component.getHeight() != null) {
        _height.setText(_component.getHeight().toString());
      } else {
        _height.setText("");
      }
    }
  }

  public int preferredFill() {
    return GridBagConstraints.HORIZONTAL;
  }

  public boolean forComponent(Component component) {
    boolean result = false;

    // Uses the passed component's equals method, so the match follows that class's equality rule
    // rather than object identity.
    if (component.equals(_component)) {
      result = true;
    }

    return result;
  }

  /**
   * Fields left empty are skipped, so clearing a field never clears the component's value; e.g. an
   * empty width field leaves the old width unchanged.
   */
  public void updateComponent() {
    // The steps run in order and the first failure stops the rest. With width "abc", the name and
    // document base are already set, new Integer throws NumberFormatException, and the height and
    // main class are not updated.
    try {
      String nameText = _name.getText();

      if (nameText.length() > 0) {
        _component.setName(nameText);
      }

      String documentBaseText = _documentBase.getText();

      if (documentBaseText.length() > 0) {
        // new URL throws MalformedURLException for text with no known protocol, such as "foo", and
        // control passes to the catch below.
        _component.setDocumentBase(new URL(documentBaseText));
      }

      String widthText = _width.getText();

      if (widthText.length() > 0) {
        // Only decimal integer text converts, e.g. "300"; "300px" throws.
        _component.setWidth(new Integer(widthText));
      }

      String heightText = _height.getText();

      if (heightText.length() > 0) {
        _component.setHeight(new Integer(heightText));
      }

      String mainClassText = _mainClass.getText();

      if (mainClassText.length() > 0) {
        _component.setMainClass(mainClassText);
      }
    } catch (Exception exception) {
      // The stack trace goes to standard error before the dialog is shown; the fields keep the
      // text the user typed.
      exception.printStackTrace();
      DisplayException.instance().displayException(null, exception, "Failed to set an edited data value in " + _component.getComponentName());
    }
  }
}
