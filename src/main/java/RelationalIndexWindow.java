import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal dialog that collects three file names. The caller reads them through the getters once
 * showDialog returns.
 */
public class RelationalIndexWindow extends JDialog implements ActionListener {

    // The text.
    private JLabel transJLabel = null;
    private JLabel keysJLabel = null;
    private JLabel freqJLabel = null;

    // The input fields.
    private JTextField transJTextField = null;
    private JTextField keysJTextField = null;
    private JTextField freqJTextField = null;

    // Buttons.
    private JButton okButton = null;
    private JButton cancelButton = null;

    private String transcriptFileName = null;
    private String keywordFileName = null;
    private String freqFileName = null;

    /*------------------------------------------------------
    Constructor. Everything is done here.
        ------------------------------------------------------*/
    public RelationalIndexWindow(String tFile, String kFile, String rFile) {
        // Make this dialog modal so that no action can take place in the user
        // interface until this dialog is closed. Also, have the title of the
        // dialog be RelationalIndex.
        super((JFrame) null, "Virtual Classroom RelationalIndex", true);

        // Obtain place on the dialog to place labels, buttons...
        Container c = getContentPane();

        // What layout to we want this in?
        c.setLayout(new FlowLayout());

        ///////////////////////////////////////////////////////////////////
        transJLabel = new JLabel("Transcript File: ");
        c.add(transJLabel);
        transJTextField = new JTextField(20);

        transJTextField.setText(tFile);

        c.add(transJTextField);
        ///////////////////////////////////////////////////////////////////

        keysJLabel = new JLabel("Keyword File: ");
        c.add(keysJLabel);
        keysJTextField = new JTextField(20);

        keysJTextField.setText(kFile);

        c.add(keysJTextField);
        ///////////////////////////////////////////////////////////////////
        freqJLabel = new JLabel("Frequency File: ");
        c.add(freqJLabel);
        freqJTextField = new JTextField(20);

        freqJTextField.setText(rFile);

        c.add(freqJTextField);
        ///////////////////////////////////////////////////////////////////
        // Place the "Ok" button.
        okButton = new JButton("Ok");
        c.add(okButton);

        // Register this object as an ActionListener of the button - when the
        // button is pressed this object will be informed.
        okButton.addActionListener(this);
        ///////////////////////////////////////////////////////////////////

        // Place the "Cancel" button.
        cancelButton = new JButton("Cancel");
        c.add(cancelButton);
        // Register this object as an ActionListener of the button - when the
        // button is pressed this object will be informed.
        cancelButton.addActionListener(this);

        // Disable closing operation.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Because the dialog is modal, this blocks until the dialog is hidden. With window closing
     * disabled, only Cancel, or Ok with all fields filled, ends it.
     */
    public void showDialog(Component comp) {
        // Set the size of the dialog.
        setSize(350, 150);

        // Have the dialog pop up relative to the given component.
        setLocationRelativeTo(comp);

        // Show this dialog - will not return until the user closes it.
        setVisible(true);
    }

    /*------------------------------------------------------
    This method waits and responds to a pressed button.
        ------------------------------------------------------*/
    @Override
    public void actionPerformed(ActionEvent e) {
        // Ok button was pressed.
        if (e.getSource() == okButton) {
            // Save what the user has typed.
            try {
                // The names are stored before they are checked, so a rejected Ok press still
                // replaces them, possibly with empty strings.
                transcriptFileName = transJTextField.getText();
                keywordFileName = keysJTextField.getText();
                freqFileName = freqJTextField.getText();
            } catch (NullPointerException npe) {

            }
            // Make sure that everything is filled out.
            if (transcriptFileName.equals("")
                    || keywordFileName.equals("")
                    || freqFileName.equals("")) {
                // The dialog stays open until all three fields are non-empty. Names made of spaces
                // only pass this check.
                JOptionPane.showMessageDialog(null, "Please enter a transcript file, keyword file and relational file!", "File Error", JOptionPane.ERROR_MESSAGE);
            } else {
                // Hide the dialog.
                setVisible(false);
            }

        } else if (e.getSource() == cancelButton) {
            // Cancel keeps whatever the last Ok press stored, or null if Ok was never pressed, so
            // callers must check the getters for null and empty values.
            setVisible(false);
        }
    }

    public String getTranscriptFileName() {
        return transcriptFileName;
    }

    public String getKeywordFileName() {
        return keywordFileName;
    }

    public String getFreqFileName() {
        return freqFileName;
    }

    /**
     * This empties only the visible fields; the stored names stay until the next Ok press.
     */
    public void clear() {
        transJTextField.setText("");
        keysJTextField.setText("");
        freqJTextField.setText("");
    }
}
