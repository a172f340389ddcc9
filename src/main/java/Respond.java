import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Answer panel for one student. A single Answer object is reused for every submit until
 * startNewAnswer replaces it.
 */
public class Respond extends JPanel {

    /*
     Contents of the frame.
     */
    JComboBox combo_answer;
    JButton btn_Submit;
    JButton btn_Clear;
    JLabel lbl_answer;
    JTextField txt_answer;

    Answer newAnswer;

    /*-----------------------------------------------------------------
     Add the answer panel controls.
     -----------------------------------------------------------------*/
    public Respond() {
        // Set the custom layout.
        AnswerLayout customLayout = new AnswerLayout();
        setLayout(customLayout);

        newAnswer = new Answer();

        // Answer combo box label.
        lbl_answer = new JLabel("Answer:");
        add(lbl_answer);

        // Answer combo box.
        combo_answer = new JComboBox();
        combo_answer.setForeground(Color.blue);
        combo_answer.addItem("True");
        combo_answer.addItem("False");
        combo_answer.addItem("A");
        combo_answer.addItem("B");
        combo_answer.addItem("C");
        combo_answer.addItem("D");
        combo_answer.addItem("E");
        add(combo_answer);

        // Short answer
        txt_answer = new JTextField("");
        txt_answer.setForeground(Color.blue);
        txt_answer.setSize(30, 5);
        add(txt_answer);

        // Submit button.
        btn_Submit = new JButton("Submit");
        add(btn_Submit);

        // Clear button.
        btn_Clear = new JButton("Clear");
        add(btn_Clear);

        // Create the button handler.
        ButtonHandler btn_handler = new ButtonHandler();

        // Register button handler as a listener for Submit and Clear buttons.
        btn_Submit.addActionListener(btn_handler);
        btn_Clear.addActionListener(btn_handler);
    }

    /*-----------------------------------------------------------------
     private class ButtonHandler
    
     Purpose:  A handler to process the buttons "Submit" and "Clear".
     Must be an inner class to access frame variables.
     -----------------------------------------------------------------*/
    private class ButtonHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btn_Submit) {
                // Determine the type of question.
                if (txt_answer.isEnabled() == true) {
                    newAnswer.setShortAnswer(txt_answer.getText());
                    newAnswer.setType("1");
                } else {
                    // The combo index is passed through unchanged, so reordering the items above
                    // changes the value submitted.
                    newAnswer.setAnswer(combo_answer.getSelectedIndex());
                    newAnswer.setType("0");
                }

                // newAnswer persists across submits, so values it kept from an earlier submit also
                // count toward this check.
                if (newAnswer.getAnswer().equals("") && newAnswer.getShortAnswer().equals("")) {
                    JOptionPane.showMessageDialog(null, "Please enter an answer",
                            "Error", JOptionPane.WARNING_MESSAGE);
                } else {
                    // Notify the server.
                    // Set first and last name.
                    newAnswer.setFname(Global.myFirstName);
                    newAnswer.setLname(Global.myLastName);
                    // Empty the text field when submitting the answer.
                    txt_answer.setText("");
                    // Submit the answer to the server.
                    newAnswer.submitAnswer();
                }
            } else {
                // Handle the Clear Button event.
                txt_answer.setText("");
            }
        }
    }

    /*-----------------------------------------------------------------
     public void startNewAnswer()
      
     Purpose:  creates and empty answer.
     -----------------------------------------------------------------*/
    public void startNewAnswer() {
        // Call this before each new question so that values from the previous submit do not carry
        // over.
        newAnswer = new Answer();
    }

    /*-----------------------------------------------------------------
     public void enableShortAnswer()
    
     Purpose:  enables the short answer panel and disables the combo box.
     -----------------------------------------------------------------*/
    public void enableShortAnswer() {
        txt_answer.setEnabled(true);
        combo_answer.setEnabled(false);
    }

    /*-----------------------------------------------------------------
     public void enableMCAnswer()
    
     Purpose:  enables the combo box and disables the short answer panel.
     -----------------------------------------------------------------*/
    public void enableMCAnswer() {
        txt_answer.setEnabled(false);
        combo_answer.setEnabled(true);
    }

    /*-----------------------------------------------------------------
     public void enablePanel()
      
     Purpose:  initializes user controls
     -----------------------------------------------------------------*/
    public void enablePanel() {
        combo_answer.setEnabled(true);
        btn_Submit.setEnabled(true);
        btn_Clear.setEnabled(true);
        // Enables both input controls at once. The answer kind then stays short answer until
        // enableMCAnswer is called.
        txt_answer.setEnabled(true);
    }

    /*-----------------------------------------------------------------
     public void disablePanel()
      
     Purpose:  disables users controls
     -----------------------------------------------------------------*/
    public void disablePanel() {
        combo_answer.setEnabled(false);
        btn_Submit.setEnabled(false);
        btn_Clear.setEnabled(false);
        txt_answer.setEnabled(false);
    }

}
