/*
 * Drives the running student program end to end. A peer acting as the teacher, and further peers
 * for other students, connect to the classroom server, send numbered message codes with their
 * fields, and read what the program sends back. Gui helpers click, wait for conditions and dismiss
 * dialogs. The session and a small loopback web site are set up once for all tests, so the tests
 * share program state. Each test clears the teacher's earlier messages and resets toggles it
 * changed, such as text colour, audio and permissions.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The started program, logged in as Alan Turing in CS101 against the stand-in servers; the
 * teacher, Ada Lovelace, is a test client of the classroom server.
 */
public class ClassroomSessionTest {

	/**
	 * Each test's saved files go to a fresh folder, which is removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Connected before the program starts, so the teacher is already in class when the user joins.
	 */
	private static Peer teacher;
	/**
	 * Captured once during setup, when Ok is pressed with empty fields, and checked by the first
	 * test.
	 */
	private static String emptyLoginMessage;
	/** A web site on this machine, whose page /x answers "x page". */
	private static String site;
	private static ChatPanel chat;

	@BeforeClass
	public static void joinTheClass() throws Exception {
		// Port 0 lets the system pick a free loopback port. The site address is then built from
		// the port it chose.
		HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		web.createContext("/", exchange -> {
			// The request path without its leading slash names the page, so /Main answers "Main
			// page" in an HTML body.
			byte[] page = ("<html><body>" + exchange.getRequestURI().getPath().substring(1) + " page</body></html>").getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		web.start();
		site = "http://localhost:" + web.getAddress().getPort() + "/";

		Session.startServers();
		teacher = new Peer(Session.servers.getClassroomPort(), "Ada", "Lovelace", "CS101");
		Session.startProgram();
		// The login must be refused with every field empty before Session.join logs in for real.
		Gui.click(Gui.button(Gui.dialog("Virtual Classroom Login"), "Ok"));
		emptyLoginMessage = Gui.dismiss("Login Error");
		Session.join();
		chat = Global.chatPanel;
	}

	@Before
	public void forgetEarlierMessages() {
		// The teacher peer is shared by all tests. Messages left from an earlier test would
		// otherwise match a later expect.
		teacher.forget();
	}

	/**
	 * Connects another student and waits until the classroom panel shows them with status 1. Sends
	 * that follow therefore start from a known state.
	 */
	private static Peer student(String first, String last) throws IOException {
		Peer peer = new Peer(Session.servers.getClassroomPort(), first, last, "CS101");
		Gui.waitFor(first + " online", () -> Global.classroomPanel.findStudent(first + " " + last).status == 1);
		return peer;
	}

	private static StudentJLabel me() {
		return Global.classroomPanel.findStudent("Alan Turing");
	}

	/**
	 * Sets the recipient and the text on the Swing thread, then clicks Send the way a user would.
	 */
	private static void say(String to, String text) {
		Gui.edt(() -> {
			chat.privateJComboBox.setSelectedItem(to);
			chat.inputTextPane.setText(text);
		});
		Gui.click(chat.sendJButton);
	}

	private static void waitForChat(String text) {
		Gui.waitFor("chat '" + text + "'", () -> chat.getTranscript().contains(text));
	}

	/**
	 * Writes a solid-colour JPEG of the given size and returns the file, ready to be attached or
	 * browsed.
	 */
	private static File jpeg(File file, int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Whether the middle of the icon shows the colour (a JPEG's colours are near, not exact). */
	private static boolean shows(Icon icon, Color color) {
		// An icon with no pixels, such as one whose image failed to load, counts as not showing
		// the colour.
		if (icon == null || icon.getIconWidth() <= 0)
			return false;
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		icon.paintIcon(null, image.getGraphics(), 0, 0);
		// Only the centre pixel is sampled. Each channel must lie within 59 of the target, so a
		// JPEG's slight shift of pure red still matches.
		Color c = new Color(image.getRGB(icon.getIconWidth() / 2, icon.getIconHeight() / 2));
		return Math.abs(c.getRed() - color.getRed()) < 60 && Math.abs(c.getGreen() - color.getGreen()) < 60
			&& Math.abs(c.getBlue() - color.getBlue()) < 60;
	}

	/**
	 * Gives -1 when no tab has that title.
	 */
	private static int tab(String title) {
		return Global.tabbedPane.tabbedPane.indexOfTab(title);
	}

	@Test
	public void loginRefusesEmptyFieldsThenShowsTheClassWithoutAResize() {
		assertEquals("Please enter a firstname, lastname and password!", emptyLoginMessage);
		// The roster lists four names, although only the teacher and the user are connected at
		// this point.
		assertArrayEquals(new String[] {"Ada Lovelace", "Alan Turing", "Grace Hopper", "Linus Torvalds"},
			Gui.onEdt(Global.classroomPanel::getRoster));
		// The teacher appears in the private message list with a "Teacher: " prefix.
		Gui.waitFor("the teacher online", () -> Arrays.asList(Global.classroomPanel.fillPrivateMessageDropDownList())
			.contains("Teacher: Ada Lovelace"));
		// The user's own state is 1 as soon as the session has joined.
		assertEquals(1, Global.studentVT.findStudent("Alan", "Turing").getState());
		// filled after the window showed, laid out all the same
		Gui.waitFor("laid out", () -> me().getWidth() > 0
			&& Global.studentVT.findStudent("Grace", "Hopper").getWidth() > 0
			&& Gui.all(Global.facePanel, FaceAliveEmoticonPanel.class).size() == 8
			&& Gui.all(Global.facePanel, FaceAliveEmoticonPanel.class).get(0).getWidth() > 0);
	}

	@Test
	public void statesFollowTheServer() throws Exception {
		try (Peer grace = student("Grace", "Hopper")) {
			assertEquals(1, Global.studentVT.findStudent("Grace", "Hopper").getState());
			// Code 4 is a state change. SAD travels as its number, and both views then show state
			// 2.
			grace.send("4", Integer.toString(StaticFunctions.SAD));
			Gui.waitFor("Grace sad", () -> Global.classroomPanel.findStudent("Grace Hopper").status == 2
				&& Global.studentVT.findStudent("Grace", "Hopper").getState() == 2);
		}
		// Closing the second student's peer at the end of the try makes them go offline, with
		// state 0 in both views.
		Gui.waitFor("Grace offline", () -> Global.classroomPanel.findStudent("Grace Hopper").status == 0
			&& Global.studentVT.findStudent("Grace", "Hopper").getState() == 0);
	}

	@Test
	public void chatGoesToAllTheTeacherOrOneStudentInItsColour() throws Exception {
		try (Peer grace = student("Grace", "Hopper")) {
			Gui.waitFor("Grace in the To list", () -> ((javax.swing.DefaultComboBoxModel) chat.privateJComboBox.getModel())
				.getIndexOf("Grace Hopper") >= 0);
			// The colour is set before sending and put back to Black in the finally block, so
			// later tests see the default colour fields.
			Gui.edt(() -> chat.textColor.setSelectedItem("Red"));
			try {
				say("ALL", "Hello all");
				// Code 2 goes to everyone and 12 goes to the teacher. Code 13 goes to one student
				// and carries that student's name as an extra first field.
				assertArrayEquals(new String[] {"255", "0", "Hello all"}, teacher.expect("Alan Turing", "2"));
				say("Teacher: Ada Lovelace", "To the teacher");
				assertArrayEquals(new String[] {"255", "0", "To the teacher"}, teacher.expect("Alan Turing", "12"));
				say("Grace Hopper", "Only for Grace");
				assertArrayEquals(new String[] {"Grace Hopper", "255", "0", "Only for Grace"},
					grace.expect("Alan Turing", "13"));
			} finally {
				Gui.edt(() -> chat.textColor.setSelectedItem("Black"));
			}
			// Each local transcript entry names the sender, and for a private message also the
			// receiver, with the text on the next line.
			waitForChat("[Alan Turing]\nHello all");
			waitForChat("[Alan Turing to Teacher in Private]\nTo the teacher");
			waitForChat("[Alan Turing to Grace Hopper in Private]\nOnly for Grace");

			// others' messages to the teacher or to another student are not shown
			grace.send("12", "0", "0", "Grace asks the teacher");
			grace.send("13", "Linus Torvalds", "0", "0", "Grace to Linus");
			teacher.send("2", "16711680", "0", "Welcome\u00c0to class");
			waitForChat("[Ada Lovelace]\nWelcome\nto class");
			// Checked only after the later teacher message has appeared, so the two earlier
			// messages have had time to arrive.
			assertFalse(chat.getTranscript().contains("Grace asks"));
			assertFalse(chat.getTranscript().contains("Grace to Linus"));
		}

		// An empty message is refused with a dialog and nothing goes out. The next expect
		// therefore sees only the message that follows.
		say("ALL", "");
		assertEquals("Can not send empty message", Gui.dismiss("Malformed Message"));
		say("ALL", "after the empty one");
		assertEquals("after the empty one", teacher.expect("Alan Turing", "2")[2]);
	}

	@Test
	public void audioChatIsSentFlaggedAndSpoken() throws Exception {
		// the stand-in sound device of stubs/asound.conf; nothing was spoken before in this run
		File samples = new File("/tmp/vclassroom-speech.raw");
		// Deleted first, so the length check sees only samples written for this message.
		samples.delete();
		// A second field of -1 marks the message as audio. It is shown with an "Audio" prefix and
		// spoken.
		teacher.send("2", "0", "-1", "hello world");
		waitForChat("[Audio Ada Lovelace]\nhello world");
		Gui.waitFor("spoken samples", () -> samples.length() > 1000);

		// With audio toggled on, the user's own message goes out with the same -1 field. The click
		// in finally turns audio off again.
		Gui.edt(() -> chat.audio.doClick());
		try {
			say("ALL", "spoken by me");
			assertArrayEquals(new String[] {"0", "-1", "spoken by me"}, teacher.expect("Alan Turing", "2"));
		} finally {
			Gui.edt(() -> chat.audio.doClick());
		}
	}

	@Test
	public void chatIsSavedAsTextAndAsXml() throws Exception {
		teacher.send("2", "0", "0", "notes to keep");
		waitForChat("notes to keep");

		File text = new File(folder.getRoot(), "chat.txt");
		Gui.click(chat.saveJButton);
		// The same Save button serves both formats, chosen by the file's name. The .txt file gets
		// the transcript as shown, and the .xml file gets an archive the XML transcript parser
		// reads back.
		Gui.chooseFile(text);
		Gui.waitFor("chat.txt", () -> text.length() > 0);
		assertEquals(chat.getTranscript(), Files.readString(text.toPath()));

		File xml = new File(folder.getRoot(), "chat.xml");
		Gui.click(chat.saveJButton);
		Gui.chooseFile(xml);
		Gui.waitFor("chat.xml", () -> xml.length() > 0);
		BPSXMLTranscriptParser parser = new BPSXMLTranscriptParser(Files.readString(xml.toPath()));
		parser.parseTranscript();
		// The last archived message is the teacher's, with the name and text held apart.
		BPSArchiveMessage last = (BPSArchiveMessage) parser.messages.lastElement();
		assertEquals("Ada Lovelace", last.getName());
		assertEquals("notes to keep", last.getText());

		// The parent folder does not exist, so the write fails. The failure must show a dialog
		// rather than stop the program.
		File nowhere = new File(folder.getRoot(), "missing/chat.txt");
		Gui.click(chat.saveJButton);
		Gui.chooseFile(nowhere);
		assertEquals("Could not save the transcript to " + nowhere, Gui.dismiss("File Error"));
	}

	/**
	 * Runs the query on the Swing thread and copies the list of people found, so a later search
	 * cannot change the returned result.
	 */
	private static List<String> search(String query) {
		return Gui.onEdt(() -> {
			Global.searchInterface.queryField.setText(query);
			Global.searchInterface.searchButton.doClick();
			return new ArrayList<String>(Global.searchInterface.people);
		});
	}

	@Test
	public void searchFindsSendersInTheRelationalIndexElseInTheReceivedChat() throws Exception {
		teacher.send("2", "0", "0", "lucene keeps the chat\u00c0line by line");
		waitForChat("lucene keeps the chat\nline by line");
		Gui.click(chat.searchJButton);
		Gui.waitFor("the search window", () -> Global.searchInterface.isShowing());
		assertEquals(List.of("Ada Lovelace"), search("lucene"));
		assertEquals(List.of("Ada Lovelace"), search("chat"));   // a word before a line break
		assertEquals(List.of(), search("nowhere"));
		// the program started again on the same day, after an end that left the index locked,
		// adds to that day's index
		Global.indexer = new JACIndexer();
		// A new indexer over the same day's index still finds the earlier message.
		assertEquals(List.of("Ada Lovelace"), search("lucene"));

		Path relational = Path.of("SessionDB", "RelationalIndex");
		// Relational index records are word;person;count. While this file exists, its people
		// replace the chat-based result, highest count first, so 5 comes before 2.
		Files.writeString(relational, "lucene;Grace Hopper;2\nlucene;Linus Torvalds;5\n");
		try {
			assertEquals(List.of("Linus Torvalds", "Grace Hopper"), search("lucene"));
		} finally {
			// Removed in finally, so other searches fall back to the received chat.
			Files.delete(relational);
		}
	}

	@Test
	public void publishLoadsReceivedPagesPreviewsPushesAndClears() throws Exception {
		// Code 1 pushes the main, audio and video addresses plus a last flag field. Each address
		// loads in its own browser, with audio and video in new tabs.
		teacher.send("1", site + "Main", site + "audio", site + "video", "0");
		Gui.waitFor("the pushed pages", () -> Global.webBrowser.getText().contains("Main page")
			&& tab("Audio Page") >= 0 && Global.audioBrowser.getText().contains("audio page")
			&& tab("Video Page") >= 0 && Global.videoBrowser.getText().contains("video page"));

		PublishPanel publish = Global.publishPanel;
		// The panel's fields are taken in order: main, audio, then video address.
		List<JTextField> urls = Gui.all(publish, JTextField.class);
		List<JButton> previews = new ArrayList<>();
		// Only the Preview buttons are kept, in panel order, so index 0 previews the main address
		// and index 2 the video one.
		for (JButton b : Gui.all(publish, JButton.class))
			if (b.getText().equals("Preview"))
				previews.add(b);
		Gui.edt(() -> {
			urls.get(0).setText(site + "mine");
			urls.get(1).setText(site + "myaudio");
			urls.get(2).setText(site + "myvideo");
		});
		Gui.click(previews.get(0));
		Gui.waitFor("the preview", () -> tab("Preview Page") >= 0 && Global.previewBrowser.getText().contains("mine page"));
		Gui.click(previews.get(2));
		Gui.waitFor("the video preview", () -> Global.previewBrowser.getText().contains("myvideo page"));

		JButton push = Gui.button(publish, "Push");
		Gui.click(push);
		// Push sends code 1 with the three addresses and a last field of 0.
		assertArrayEquals(new String[] {site + "mine", site + "myaudio", site + "myvideo", "0"},
			teacher.expect("Alan Turing", "1"));

		// Code 5 with 0 removes push permission from the named user. A push without permission is
		// refused with a dialog.
		teacher.send("5", "Alan", "Turing", "0");
		Gui.waitFor("no push permission", () -> !publish.getPushPermission());
		Gui.click(push);
		assertEquals("You do not have push permission.", Gui.dismiss("Push Error"));
		teacher.send("5", "Alan", "Turing", "1");
		// Code 14 with 1 turns on teacher-only push, after which the pushed flag field becomes -1.
		teacher.send("14", "1");
		Gui.waitFor("teacher-only push", () -> publish.getPushPermission() && publish.getTeacherOnlyPermission());
		Gui.click(push);
		assertEquals("-1", teacher.expect("Alan Turing", "1")[3]);
		teacher.send("14", "0");
		Gui.waitFor("push to all", () -> !publish.getTeacherOnlyPermission());

		Gui.click(Gui.button(publish, "Clear"));
		Gui.waitFor("cleared", () -> urls.get(0).getText().equals("http://") && urls.get(2).getText().equals("http://")
			&& tab("Preview Page") < 0 && Global.previewBrowser == null);
	}

	@Test
	public void teacherPermissionsChangeTheStatusBarAndControls() throws Exception {
		teacher.send("5", "Alan", "Turing", "0");
		teacher.send("14", "1");
		// Code 15 with 1 turns private messages off, which also disables the recipient box.
		teacher.send("15", "1");
		Gui.waitFor("permissions taken", () -> Global.statusMenu.push.getText().equals("Push Permission: Off")
			&& Global.statusMenu.teacherOnly.getText().equals("Teacher Only Push: On")
			&& Global.statusMenu.privateMsg.getText().equals("Private Message: Off")
			&& !chat.privateJComboBox.isEnabled());

		// A permission sent for another user must leave this user's status bar alone.
		teacher.send("5", "Grace", "Hopper", "1");   // someone else's
		teacher.send("5", "Alan", "Turing", "1");
		teacher.send("14", "0");
		teacher.send("15", "0");
		Gui.waitFor("permissions given back", () -> Global.statusMenu.push.getText().equals("Push Permission: On")
			&& Global.statusMenu.teacherOnly.getText().equals("Teacher Only Push: Off")
			&& Global.statusMenu.privateMsg.getText().equals("Private Message: On")
			&& chat.privateJComboBox.isEnabled());
		// The status bar records who sent the last message received.
		assertEquals("Last Msg by: Ada Lovelace", Global.statusMenu.lastMsg.getText());
	}

	@Test
	public void whiteboardDrawsTheTeachersShapesAndText() {
		// a blue-outlined rectangle filled yellow, then a text
		teacher.send("3", "1", "10", "10", "110", "60", "0", "1", "2", "0", "12", "4", "20", "120", "Board text");
		// The board is painted into an offscreen image on each poll, so its pixels can be checked
		// without reading the screen.
		BufferedImage board = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Gui.waitFor("the drawing", () -> {
			Global.whiteBoardPanel.paint(board.getGraphics());
			// (60,35) lies inside the drawn rectangle, and (10,35) lies on its left outline.
			return board.getRGB(60, 35) == Color.YELLOW.getRGB() && board.getRGB(10, 35) == Color.BLUE.getRGB();
		});
		boolean text = false;
		// Any black pixel in the band around the text's position counts, since font rendering
		// varies.
		for (int x = 20; x < 80; x++)
			for (int y = 105; y < 122; y++)
				text |= board.getRGB(x, y) == Color.BLACK.getRGB();
		assertTrue("text drawn", text);
	}

	@Test
	public void meetingAgendaIsShown() {
		// Code 11 carries purpose, date, agenda and conclusion, in the order the asserts read them
		// back.
		teacher.send("11", "Review", "Dec 18", "Chapter 1", "Quiz on Friday");
		AgendaPanel agenda = Global.agendaPanel;
		Gui.waitFor("the agenda", () -> agenda.agendaText.getText().equals("Chapter 1"));
		assertEquals("Review", agenda.purposeText.getText());
		assertEquals("Date: Dec 18", agenda.dateLabel.getText());
		assertEquals("Quiz on Friday", agenda.conclusionText.getText());
	}

	@Test
	public void systemAndErrorMessagesAreShownAndTheProgramGoesOn() {
		// Codes 8 and 10 both show a System Message dialog. Here code 10 carries other text, and
		// the program goes on, as the chat that follows shows.
		teacher.send("8", "Class ends at noon");
		assertEquals("Class ends at noon", Gui.dismiss("System Message"));
		teacher.send("10", "Server restarting");
		assertEquals("Server restarting", Gui.dismiss("System Message"));
		teacher.send("2", "0", "0", "still here");
		waitForChat("still here");
	}

	/**
	 * Sends a question, then waits until its text shows and Submit is enabled. Field 2 is the
	 * question number and field 3 is the question text.
	 */
	private static void ask(String... question) {
		teacher.send(question);
		Respond respond = Global.studentVT.answerPanel;
		Gui.waitFor("question " + question[2], () -> Global.studentVT.txt_question.getText().contains(question[3])
			&& respond.btn_Submit.isEnabled());
	}

	@Test
	public void visualTestAsksTimesAnswersEndsAndSaves() throws Exception {
		StudentVT vt = Global.studentVT;
		Respond respond = vt.answerPanel;
		// Code 16 starts the test, and code 19 ends it further down.
		teacher.send("16");
		assertEquals("Test Started!", Gui.dismiss("Attention"));

		// Code 17 fields are test 7, question 1, the text, type 0, five choices, the answer, time
		// 1, then a picture name and code. With type 0 the short answer field is disabled.
		ask("17", "7", "1", "What is 2+2?", "0", "1", "2", "3", "4", "5", "D", "1", "null", "null");
		Gui.waitFor("a choice", () -> !respond.txt_answer.isEnabled());
		Gui.edt(() -> respond.combo_answer.setSelectedItem("D"));
		Gui.click(respond.btn_Submit);
		// The answer goes back as code 18 with test, question, a third field and the answer. That
		// field is 0 for both choice types and 1 for the short answer.
		assertArrayEquals(new String[] {"7", "1", "0", "D"}, teacher.expect("Alan Turing", "18"));
		assertEquals("You answered: D", Gui.dismiss("Answer Received"));
		teacher.send("18", "7", "1", "0", "A");   // not a student of the class: not kept

		// Type 1 adds "True or False?" to the question, and the chosen False goes out as F.
		ask("17", "7", "2", "Is the sky green?", "1", "null", "null", "null", "null", "null", "F", "1", "null", "null");
		assertTrue(vt.txt_question.getText().contains("True or False?"));
		Gui.edt(() -> respond.combo_answer.setSelectedItem("False"));
		Gui.click(respond.btn_Submit);
		assertArrayEquals(new String[] {"7", "2", "0", "F"}, teacher.expect("Alan Turing", "18"));
		assertEquals("You answered: F", Gui.dismiss("Answer Received"));

		try (Peer grace = student("Grace", "Hopper")) {
			// with a picture whose code is one line
			byte[] tiny = "a tiny picture".getBytes();
			// Type 2 takes a typed answer. The picture's Base64 code is decoded into the named
			// file in the working directory.
			ask("17", "7", "3", "Capital of France?", "2", "null", "null", "null", "null", "null", "Paris", "1", "tiny.gif",
				Base64.getEncoder().encodeToString(tiny));
			assertArrayEquals(tiny, Files.readAllBytes(Path.of("tiny.gif")));
			Gui.waitFor("a short answer", () -> respond.txt_answer.isEnabled() && !respond.combo_answer.isEnabled());
			Gui.edt(() -> respond.txt_answer.setText("Paris"));
			Gui.click(respond.btn_Submit);
			assertArrayEquals(new String[] {"7", "3", "1", "Paris"}, teacher.expect("Alan Turing", "18"));
			assertEquals("You answered: Paris", Gui.dismiss("Answer Received"));
			// The other student's answer shows beside their name only once the time is up.
			grace.send("18", "7", "3", "1", "Lyon");

			// a one-minute question: 60 seconds on the bar, then the answers show
			assertFalse(vt.progressBar.isIndeterminate());
			assertEquals(60, vt.progressBar.getMaximum());
			// Waits up to 90 seconds, because the bar runs through the whole 60-second time.
			Gui.waitFor("time up", 90000, () -> vt.txt_question.getText().contains("Correct answer: Paris")
				&& vt.findStudent("Grace", "Hopper").lbl_answer.getText().equals("Lyon")
				&& !respond.btn_Submit.isEnabled());
			assertTrue(vt.progressBar.getValue() >= 55);
		}

		teacher.send("19");
		assertEquals("Test Ended!", Gui.dismiss("Attention"));
		Gui.waitFor("save", () -> vt.save.isEnabled());
		Gui.click(vt.save);
		// The name is given without an extension, and the save adds .txt, as the file checked next
		// shows.
		Gui.chooseFile(new File(folder.getRoot(), "test7"));
		File saved = new File(folder.getRoot(), "test7.txt");
		Gui.waitFor("the saved test", () -> saved.length() > 0);
		String test = Files.readString(saved.toPath());
		assertTrue(test, test.startsWith("Test 7\n\n(1)  What is 2+2?\nA: 1\n"));
		assertTrue(test, test.contains("Fill in the blank\nAnswer: Paris\n"));
		// a second save writes the same file, with one header
		saved.delete();
		Gui.click(vt.save);
		Gui.chooseFile(new File(folder.getRoot(), "test7"));
		Gui.waitFor("the test saved again", () -> saved.length() > 0);
		assertEquals(test, Files.readString(saved.toPath()));

		Gui.click(vt.save);
		// A missing folder makes the save fail with a File Error dialog.
		Gui.chooseFile(new File(folder.getRoot(), "missing/test7"));
		assertTrue(Gui.dismiss("File Error").startsWith("Could not save the test: "));
	}

	@Test
	public void postPanelRefusesAQuestionWithoutTypeAndSubmitsOneWithAPicture() throws Exception {
		// A fresh question panel, built on the Swing thread apart from the program's own windows.
		Post post = Gui.onEdt(Post::new);
		// Submit with no question type chosen is refused before anything is sent.
		Gui.click(post.btn_Submit);
		assertEquals("Please select a question type", Gui.dismiss("Error"));

		Gui.edt(() -> {
			post.radio_MC.doClick();
			post.txt_TestNo.setText("8");
			post.txt_No.setText("1");
			post.txt_Question.setText("Which one is red?");
			post.txt_Choice0.setText("apple");
			post.txt_Choice1.setText("sky");
			post.combo_Answer.setSelectedItem("A");
		});
		File picture = jpeg(folder.newFile("red.jpg"), 50, 40, Color.RED);
		// Attach Picture opens a File Upload window. Its Open button picks the file through a
		// chooser, and the log confirms the upload.
		Gui.click(post.btn_AttachPic);
		Gui.waitFor("the upload window", () -> Arrays.stream(Window.getWindows())
			.anyMatch(w -> w.isShowing() && w instanceof JFrame && "File Upload".equals(((JFrame) w).getTitle())));
		FileOpener opener = (FileOpener) Arrays.stream(Window.getWindows())
			.filter(w -> w instanceof FileOpener && w.isShowing()).findFirst().get();
		Gui.click(Gui.button(opener, "Open"));
		Gui.chooseFile(picture);
		Gui.waitFor("the picture attached", () -> opener.log.getText().contains("Uploaded file"));
		Gui.edt(opener::dispose);

		Gui.click(post.btn_Submit);
		// Submit first asks for confirmation with a summary, and answering yes sends code 17.
		String summary = Gui.answer("Is this question correct?", JOptionPane.YES_OPTION);
		assertTrue(summary, summary.contains("Type: Multiple Choice\nQuestion: Which one is red?"));
		String[] question = teacher.expect("Alan Turing", "17");
		// Only the first 12 fields are compared, since the picture's code follows them. Unused
		// choices travel as the text "null".
		assertEquals(List.of("8", "1", "Which one is red?", "0", "apple", "sky", "null", "null", "null", "A", "1", "red.jpg"),
			Arrays.asList(question).subList(0, 12));
		// Sending the question clears the form.
		assertEquals("", post.txt_Question.getText());
		// a picture whose code fits on one line is sent as that line
		Question small = new Question();
		small.setPicture("tiny.gif", "tiny".getBytes());
		assertEquals(Base64.getEncoder().encodeToString("tiny".getBytes()), small.getFileString());

		// the question comes back to the student with its picture, which can be enlarged
		StudentVT vt = Global.studentVT;
		Gui.waitFor("the picture", () -> vt.txt_question.getText().contains("Which one is red?")
			&& vt.view.isEnabled() && shows(vt.pic.getIcon(), Color.RED));
		// the toolkit may drop a picture's pixels at any time and read the file again
		((javax.swing.ImageIcon) vt.pic.getIcon()).getImage().flush();
		// The pixels were flushed just before, so the full view must still show red after reading
		// the file again.
		Gui.click(vt.view);
		Gui.waitFor("the full view", () -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing()
			&& w instanceof JFrame && "Full View".equals(((JFrame) w).getTitle())
			&& shows(Gui.all(((JFrame) w).getContentPane(), JLabel.class).get(0).getIcon(), Color.RED)));
	}

	/**
	 * Finds the emoticon panel whose first label starts with the state type and a space, such as
	 * "online ". When none matches, the test fails.
	 */
	private static FaceAliveEmoticonPanel emoticonPanel(String type) {
		for (FaceAliveEmoticonPanel p : Gui.all(Global.facePanel, FaceAliveEmoticonPanel.class))
			if (Gui.all(p, JLabel.class).get(0).getText().startsWith(type + " "))
				return p;
		throw new AssertionError(type);
	}

	private static JTextField pathField(FaceAliveEmoticonPanel panel) {
		return Gui.all(panel, JTextField.class).get(0);
	}

	/**
	 * invokeLater returns at once, so a modal error dialog raised by Enter can still be dismissed
	 * by the test.
	 */
	private static void browse(FaceAliveEmoticonPanel panel, File file) {
		SwingUtilities.invokeLater(() -> {
			pathField(panel).setText(file.getPath());
			panel.keyPressed(new KeyEvent(pathField(panel), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	@Test
	public void faceAliveScalesPushesAndPullsEmoticons() throws Exception {
		FaceAlivePanel face = Global.facePanel;
		// Connect must succeed before the push button is enabled.
		Gui.click(Gui.button(face, "Connect"));
		Gui.waitFor("connected", () -> Gui.button(face, "Push Emoticons to Server").isEnabled());

		FaceAliveEmoticonPanel online = emoticonPanel("online");
		browse(online, jpeg(folder.newFile("me.jpg"), 64, 48, Color.RED));
		// The scaled copy is named from the user's lowercase first name, last name, class and
		// state, in the same pattern StudentMenu.updateImage reads from ImageStore.
		String scaledPath = "images/tempImageStore/alan-turing-cs101-online.jpg";
		Gui.waitFor("the scaled copy", () -> pathField(online).getText().equals(scaledPath));
		BufferedImage scaled = ImageIO.read(new File(scaledPath));
		// The 64x48 picture becomes 32x32. Both sides are set, so the aspect ratio is not kept.
		assertEquals(32, scaled.getWidth());
		assertEquals(32, scaled.getHeight());

		File png = folder.newFile("me.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		browse(emoticonPanel("sad"), png);
		// A PNG is refused, because the browsed file must be a JPEG.
		assertEquals("The file you selected is not a JPEG file", Gui.dismiss("File Error"));

		Gui.click(Gui.button(face, "Push Emoticons to Server"));

		try (Peer grace = student("Grace", "Hopper");
				Socket faceAlive = new Socket(InetAddress.getLoopbackAddress(), Session.servers.getFaceAlivePort())) {
			// Grace pushes her online face from her own client
			byte[] blue = Files.readAllBytes(jpeg(folder.newFile("grace.jpg"), 32, 32, Color.BLUE).toPath());
			PrintWriter out = new PrintWriter(faceAlive.getOutputStream(), true);
			// A push line holds the package head, 0, the lowercase name, the class, the state and
			// the Base64 picture, with fields split by $$$.
			out.println(StaticFunctions.PACKAGE_HEAD + "$$$0$$$grace hopper$$$cs101$$$online$$$"
				+ Base64.getEncoder().encodeToString(blue));
			// her own pull answers once the push is stored
			out.println(StaticFunctions.PACKAGE_HEAD + "$$$1$$$cs101$$$grace hopper" + "$$$-".repeat(8));
			// Reading one reply line blocks until the server answers, so the program's pull that
			// follows already sees the pushed face.
			new BufferedReader(new InputStreamReader(faceAlive.getInputStream())).readLine();

			Gui.click(Gui.button(face, "Pull Emoticons from Server"));
			Gui.waitFor("Grace's face in the classroom", () ->
				new File("images/ImageStore/grace-hopper-cs101-online.jpg").exists()
				&& shows(Global.classroomPanel.findStudent("Grace Hopper").getIcon(), Color.BLUE));
			// the user's own pushed face comes back to the panel and the Status menu
			Gui.waitFor("Alan's face", () -> pathField(online).getText().equals("images/ImageStore/alan-turing-cs101-online.jpg")
				&& shows(Global.studentMenu.getMenu(0).getItem(0).getIcon(), Color.RED)
				&& shows(me().getIcon(), Color.RED));
		}
	}

	@Test
	public void statusMenuChangesTheUsersIconForEveryone() throws Exception {
		// Item 1 of the Status menu is Sad. It goes out as code 4 with state number 2.
		Gui.click(Global.studentMenu.getMenu(0).getItem(1));   // Sad
		assertArrayEquals(new String[] {"2"}, teacher.expect("Alan Turing", "4"));
		Gui.waitFor("sad", () -> me().status == StaticFunctions.SAD);
		Gui.click(Global.studentMenu.getMenu(0).getItem(0));   // Online
		assertArrayEquals(new String[] {"1"}, teacher.expect("Alan Turing", "4"));
		Gui.waitFor("online", () -> me().status == StaticFunctions.ONLINE);
	}

	@Test
	public void helpMenuOpensTheHelpTab() {
		Global.helpAddress = site + "help";
		// Menu 2 is Help. The first click creates the help browser and its tab, then loads the
		// address.
		Gui.click(Global.studentMenu.getMenu(2).getItem(0));
		Gui.waitFor("the help page", () -> tab("Help") >= 0 && Global.helpBrowser.getText().contains("help page"));
	}

	@Test
	public void relationalIndexToolBuildsTheFrequencyFileFromASavedTranscript() throws Exception {
		// transcript.txt is the name the Relational Index dialog offers by default, so pressing Ok
		// uses it unchanged.
		Files.writeString(Path.of("transcript.txt"),
			"[Ada Lovelace]\nthe database exam is near\n[Grace Hopper]\nwhich database?\n");
		File frequency = new File("SessionDB", "Frequency");
		// Deleted first, so a length above zero proves this run wrote the file.
		frequency.delete();
		Gui.click(Global.studentMenu.getMenu(1).getItem(0));
		Gui.click(Gui.button(Gui.dialog("Virtual Classroom RelationalIndex"), "Ok"));
		Gui.waitFor("the frequency file", () -> frequency.length() > 0);
		List<String> records = Files.readAllLines(frequency.toPath());
		// Each frequency record holds a word, the lowercased speakers who used it, and a count.
		// Here "database" is used twice and gets 2.
		assertTrue(records.toString(), records.contains("database;ada lovelace;grace hopper;2"));
		assertTrue(records.toString(), records.contains("exam;ada lovelace;1"));
	}
}
