import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** The program started as a user starts it, against the stand-in servers. */
class Session {

	static StandInServers servers;

	/** Starts the stand-in servers with the shipped roster and points the program's settings at them. */
	static void startServers() throws IOException {
		// no faces kept from an earlier run
		File[] stored = new File("images", "ImageStore").listFiles();
		for (int i = 0; stored != null && i < stored.length; i++)
			stored[i].delete();
		servers = new StandInServers("../../stubs/roster.txt", 0, "localhost", 0, 0);
		servers.start();
		Files.writeString(new File("config_student.ini").toPath(),
			"[NameServer]\nHost=localhost\nPort=" + servers.getNamePort() + "\n");
		Files.writeString(new File("config_facealive.ini").toPath(), "localhost\n" + servers.getFaceAlivePort() + "\n");
	}

	static void startProgram() {
		new Thread(() -> StudentInterface.main(new String[0]), "main").start();
	}

	static void logIn(String first, String last, String password) {
		JDialog login = Gui.dialog("Virtual Classroom Login");
		Gui.edt(() -> {
			Gui.all(login, JTextField.class).get(0).setText(first);
			Gui.all(login, JTextField.class).get(1).setText(last);
			Gui.all(login, JPasswordField.class).get(0).setText(password);
		});
		Gui.click(Gui.button(login, "Ok"));
	}

	static void chooseCourse(String course) {
		JOptionPane pane = Gui.all(Gui.dialog("Input"), JOptionPane.class).get(0);
		Gui.edt(() -> {
			pane.setInputValue(course);
			pane.setValue(JOptionPane.OK_OPTION);
		});
	}

	/** Logs the started program in as Alan Turing and joins CS101, where the teacher is Ada Lovelace. */
	static void join() {
		logIn("Alan", "Turing", "turing");
		chooseCourse("CS101");
		Gui.waitFor("the classroom", () -> Global.virtualClassroomThread != null
			&& Global.classroomPanel.findStudent("Alan Turing") != null
			&& Global.classroomPanel.findStudent("Alan Turing").status == 1);
	}
}
