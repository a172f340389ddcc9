import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of the student window: the user's status with its emoticon, the relational index
 * tool and the help pages. It is built before the user logs in, so the constructor does not read
 * the user's names.
 */
public class StudentMenu extends JMenuBar implements ActionListener {

	/** The states a user can choose, 1 to 7 as in StaticFunctions. */
	private final int[] states = {StaticFunctions.ONLINE, StaticFunctions.SAD,
		StaticFunctions.WINKING, StaticFunctions.CRYING, StaticFunctions.YES,
		StaticFunctions.NO, StaticFunctions.SLEEPING};
	/** The emoticon type of each state, as the image files are named. */
	private final String[] types = {"online", "sad", "winking", "crying", "yes", "no", "sleeping"};
	private final String[] labels = {"Online", "Sad", "Winking", "Crying", "Yes", "No", "Sleeping"};

	private JMenuItem[] statusItems = new JMenuItem[states.length];
	private JMenuItem relationalIndexItem = null;
	private JMenuItem helpItem = null;

	public StudentMenu()
	{
		JMenu statusMenu = new JMenu("Status");
		for (int i = 0; i < states.length; i++) {
			statusItems[i] = new JMenuItem(labels[i]);
			statusItems[i].addActionListener(this);
			statusMenu.add(statusItems[i]);
		}
		setToDefaultIcon();
		add(statusMenu);

		JMenu toolsMenu = new JMenu("Tools");
		relationalIndexItem = new JMenuItem("Relational Index...");
		relationalIndexItem.addActionListener(this);
		toolsMenu.add(relationalIndexItem);
		add(toolsMenu);

		JMenu helpMenu = new JMenu("Help");
		helpItem = new JMenuItem("Help");
		helpItem.addActionListener(this);
		helpMenu.add(helpItem);
		add(helpMenu);
	}

	public void actionPerformed(ActionEvent e)
	{
		for (int i = 0; i < states.length; i++) {
			// the classroom connection exists only once the user has joined a course
			if (e.getSource() == statusItems[i] && Global.virtualClassroomThread != null)
				Global.sleepTimer.sendUpdateMessage(states[i]);
		}
		if (e.getSource() == helpItem) {
			if (Global.helpBrowser == null) {
				Global.helpBrowser = new WebBrowser();
				Global.tabbedPane.addPane(Global.helpBrowser, "Help");
				Global.helpThread = new Thread(Global.helpBrowser);
				Global.helpThread.start();
			}
			Global.helpBrowser.loadUrl(Global.helpAddress);
		}
		if (e.getSource() == relationalIndexItem) {
			RelationalIndexWindow window = new RelationalIndexWindow("transcript.txt",
				"SessionDB/Keywords", "SessionDB/Frequency");
			window.showDialog(Global.si);
			String transcript = window.getTranscriptFileName();
			String keywords = window.getKeywordFileName();
			String frequency = window.getFreqFileName();
			// Cancel leaves the names null, or as a refused Ok left them
			if (transcript != null && !transcript.equals("") && !keywords.equals("")
				&& !frequency.equals(""))
				new RelationalIndex(transcript, keywords, frequency);
		}
	}

	/**
	 * Shows the default emoticon of each state.
	 */
	public void setToDefaultIcon()
	{
		for (int i = 0; i < types.length; i++)
			statusItems[i].setIcon(loadIcon(defaultPath(types[i])));
	}

	/**
	 * Shows the user's own emoticon of each state where the image store has one, else the default.
	 */
	public void updateImage()
	{
		for (int i = 0; i < types.length; i++) {
			String path = "images" + File.separator + "ImageStore" + File.separator
				+ Global.myFirstName.toLowerCase() + "-" + Global.myLastName.toLowerCase() + "-"
				+ Global.className.toLowerCase() + "-" + types[i] + ".jpg";
			if (!new File(path).exists())
				path = defaultPath(types[i]);
			statusItems[i].setIcon(loadIcon(path));
		}
	}

	private String defaultPath(String type)
	{
		return "images" + File.separator + "DefaultEmoticons" + File.separator + type + ".jpg";
	}

	/**
	 * Reads the file's bytes each time, so an image replaced under the same name shows anew.
	 */
	private ImageIcon loadIcon(String path)
	{
		return new ImageIcon(new FileConverter().readFile(path));
	}
}
