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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal login dialog. The caller blocks in showDialog and then reads the three accessors.
 */
public class LoginWindow extends JDialog implements ActionListener {
    private JLabel 		firstNameJLabel = null, 
    									lastNameJLabel = null, 
    									passwordJLabel = null;
    private JTextField 	firstNameJTextField = null,
    									lastNameJTextField = null;
    private JPasswordField           passwordJPasswordField = null;
    private JButton	okButton = null, 
    									exitButton = null;
    
    private String firstName = null,
    							 lastName = null,
    							 password = null;
    
    // Default constructor for the login window
    public LoginWindow() {
        // Modal with no owner, so setVisible(true) in showDialog does not return until the dialog
        // is hidden.
        super ((JFrame)null, "Virtual Classroom Login", true);
        Container c = getContentPane();
        c.setLayout (new FlowLayout ());
				
        // Init first name stuff
        firstNameJLabel = new JLabel ("First Name: ");
        c.add (firstNameJLabel);
        
        firstNameJTextField = new JTextField (20);
        c.add (firstNameJTextField);
		        
        // Init last name stuff
        lastNameJLabel = new JLabel ("Last Name: ");
        c.add (lastNameJLabel);
        
        lastNameJTextField = new JTextField (20);
        c.add(lastNameJTextField);
        
        // Init password stuff
        passwordJLabel = new JLabel ("Password: ");
        c.add (passwordJLabel);
        
        passwordJPasswordField = new JPasswordField(20);
        c.add (passwordJPasswordField);
	
        // init ok button
        okButton = new JButton ("Ok");
        c.add (okButton);
        okButton.addActionListener (this);
		
        exitButton = new JButton ("Exit");
        c.add (exitButton);
        exitButton.addActionListener (this);
		
        // Make sure this is only exited when the ok or exit button are 
        // clicked.  This way we are guaranteed they will be
        // filling out this form
        setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    }	// constructor
	
    
    // Sets the size and position of the dialog and shows it
    public void showDialog (Component comp) {
        setSize (325, 150);
        
        setLocationRelativeTo (comp);
        
        // Returns only after OK is accepted with all fields filled. Exit ends the program instead.
        setVisible (true);
    }	// showDialog
	
    
    // Action Listener method to respond to events
    public void actionPerformed (ActionEvent e) {
        // If the event comes from the ok button
        if (e.getSource() == okButton)
        {
                // get the entered firstname to store
            try {
                firstName = firstNameJTextField.getText();
                lastName = lastNameJTextField.getText();
                password = new String(passwordJPasswordField.getPassword());
            } catch (NullPointerException npe) {}

            // All three fields must be non-empty. Whitespace-only input passes.
            if (firstName.equals("") || lastName.equals("") || password.equals("")) {
                JOptionPane.showMessageDialog(null, "Please enter a firstname, lastname and password!", "Login Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
			
            // Hiding, not disposing, lets showDialog return while the stored values and the dialog
            // stay reusable.
            setVisible (false);
        }
        else if (e.getSource() == exitButton) {
            // Exit ends the whole program, not just the dialog.
            System.exit(0);
        }
    }	// actionPerformed
    
    
    // Accessor method for the firstname
    public String getFirstName () {
        // Null until OK is first pressed. A rejected OK still overwrites all three values.
        return firstName;
    }
    
    
    // Accessor method for the lastname
    public String getLastName () {
        return lastName;
    }
    
    
    // Accessor method for the retrieved password
    public String getPassword () {
        return password;
    }
    
    
    // Method to set the text fields in this window to empty strings
    public void clear() {
        // Empties only the visible fields. The values returned by the accessors stay until OK is
        // pressed again.
        firstNameJTextField.setText ("");
        lastNameJTextField.setText ("");
        passwordJPasswordField.setText ("");
    }	// clear
    
}
