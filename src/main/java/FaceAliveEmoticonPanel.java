import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The FaceAliveEmoticonPanel displays a comprehensive set of GUI elements that
 * will display specifics relating to a single emoticon. This panel includes a
 * preview area and a browse button that will allow users to select a single
 * file to pass in as an emoticon.
 */
public class FaceAliveEmoticonPanel extends JPanel implements ActionListener,
		KeyListener {

	/**
	 * Emoticon Type
	 */
	private String emoticonType;

	private JLabel label = null;

	private JTextField field = null;

	private JButton button = null;

	private JLabel previewLabel = null;

	/**
	 * Constructor. Create the elements of the GUI and add the button listeners
	 * 
	 * @param et
	 *            Name of the emoticon type
	 */
	public FaceAliveEmoticonPanel(String et) {
		// Initialize panel
		setLayout(new FlowLayout(FlowLayout.RIGHT));

		// The type goes into every file name unchanged, while the user and class names are
		// lowercased.
		emoticonType = et;

		// Add the JLabel
		label = new JLabel(emoticonType + " Emoticon Path: ");

		// Set up the text field
		String imageStorePath = "images" + File.separator + "ImageStore"
				+ File.separator + Global.myFirstName.toLowerCase() + "-"
				+ Global.myLastName.toLowerCase() + "-"
				+ Global.className.toLowerCase() + "-" + emoticonType + ".jpg";
		String defaultPath = "images" + File.separator + "DefaultEmoticons"
				+ File.separator + emoticonType + ".jpg";

		File imageFile = new File(imageStorePath);

		// A stored image wins over the default. With first name "Ab", last name "Cd", class "Ef"
		// and type "Smile", the stored path is images/ImageStore/ab-cd-ef-Smile.jpg on Unix.
		if (imageFile.exists())
			field = new JTextField(imageStorePath, 30);
		else
			field = new JTextField(defaultPath, 30);

		// Set up the button
		button = new JButton("Browse");

		// Load the image for preview by the user
		previewLabel = new JLabel(new ImageIcon(field.getText()));

		// Add the fields and buttons
		add(label);
		add(field);
		add(button);
		add(previewLabel);

		button.addActionListener(this);
		field.addKeyListener(this);

		// Force the GUI elements to display
		repaint();
	}

	/**
	 * Displays the file named in the text field to the user
	 */
	private void reloadLabel() {
		FileConverter fc = new FileConverter();
		previewLabel.setIcon(new ImageIcon(fc.readFile(field.getText())));
		fc = null;
	}

	/**
	 * In response to button presses...
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == button) {

			JFileChooser fc = new JFileChooser();
			// Cancel, or a dialog error, leaves the field and preview unchanged.
			int val = fc.showOpenDialog(null);
			if (val != JFileChooser.APPROVE_OPTION)
				return;

			loadFile(fc.getSelectedFile());

		}
	}

	/**
	 * When Enter is pressed without modifiers... Reload the image
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiersEx();
		// Key code 10 is KeyEvent.VK_ENTER. A modifiers value of 0 means Shift, Ctrl, Alt and
		// mouse buttons are all up.
		if ((keyCode == KeyEvent.VK_ENTER) && (modifiers == 0)) {
			loadFile(new File(field.getText()));
		}
	}

	/**
	 * This must be implemented to satisfy a requirement for the class ... but
	 * does not need to have any code written.
	 */
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * This must be implemented to satisfy a requirement for the class ... but
	 * does not need to have any code written.
	 */
	public void keyReleased(KeyEvent e) {

	}

	/**
	 * Scales the selected JPEG to 32x32, writes it to the temporary image
	 * store and shows it in the preview.
	 */
	private void loadFile(File selectedFile) {

		if (!selectedFile.exists()) {
			JOptionPane.showMessageDialog(null,
					"The file you selected no longer exists", "File Error",
					JOptionPane.ERROR_MESSAGE);
			// The preview and field are reset to the stored image or the default rather than left
			// on the missing path.
			updateImage();
			return;
		}

		if (!selectedFile.canRead()) {
			JOptionPane
					.showMessageDialog(
							null,
							"You do not have read permission for the file you selected",
							"File Error", JOptionPane.ERROR_MESSAGE);
			// An unreadable file leaves the field and preview exactly as they were.
			return;
		}

		JpgImage jpg = null;
		// The scaled copy goes to tempImageStore. The ImageStore path checked by updateImage and
		// the constructor is not written here.
		String writePath = "images" + File.separator + "tempImageStore"
				+ File.separator + Global.myFirstName.toLowerCase() + "-"
				+ Global.myLastName.toLowerCase() + "-"
				+ Global.className.toLowerCase() + "-" + emoticonType + ".jpg";

		// Set whatever may be in the preview to an empty image
		previewLabel.setIcon(null);

		// If scaling or writing fails, the preview stays empty while the field keeps its old text.
		try {
			jpg = new JpgImage(selectedFile.getPath());
			jpg.scaleHeight(32);
			jpg.scaleWidth(32);
			jpg.sendToFile(writePath);

		} catch (IOException io) {
			JOptionPane.showMessageDialog(null,
					"There was an error accessing the file you selected",
					"File Error", JOptionPane.ERROR_MESSAGE);
			return;
		} catch (ImageFormatException ife) {
			JOptionPane.showMessageDialog(null,
					"The file you selected is not a JPEG file", "File Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// From here getPath returns the scaled temporary copy, not the file the user picked.
		field.setText(writePath);
		reloadLabel();
		repaint();
	}

	/**
	 * Updates the image displayed on the preview of this object to the file in
	 * the ImageStore, or to the default emoticon if there is none.
	 */
	public void updateImage() {
		previewLabel.setIcon(null);
		String imageStorePath = "images" + File.separator + "ImageStore"
				+ File.separator + Global.myFirstName.toLowerCase() + "-"
				+ Global.myLastName.toLowerCase() + "-"
				+ Global.className.toLowerCase() + "-" + emoticonType + ".jpg";
		String defaultPath = "images" + File.separator + "DefaultEmoticons"
				+ File.separator + emoticonType + ".jpg";

		File imageFile = new File(imageStorePath);

		if (imageFile.exists())
			field.setText(imageStorePath);
		else
			field.setText(defaultPath);

		reloadLabel();
	}

	/**
	 * Any stored image in ImageStore is ignored here.
	 */
	public void setToDefaultIcon() {
		previewLabel.setIcon(null);
		String defaultPath = "images" + File.separator + "DefaultEmoticons"
				+ File.separator + emoticonType + ".jpg";

		field.setText(defaultPath);

		reloadLabel();
	}

	/**
	 * The text may have been typed by the user and is returned without checking that the file
	 * exists.
	 */
	public String getPath() {
		return field.getText();
	}
}
