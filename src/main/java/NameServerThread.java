/*
 * Connects the student client to a name server and carries out a line-based handshake with it. The
 * constructor reads the host and port from config_student.ini and opens the socket, exiting the
 * process if either step fails. run reads one line per message, takes its first field as a numeric
 * type and dispatches to a handler, which may answer through nameServerSend. The handlers copy
 * login details, the chosen course, the teacher and the classroom thread into Global. The exchange
 * ends with the student list, which builds the classroom, closes the socket and starts the
 * classroom thread created by the earlier address message.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

public class NameServerThread
	extends Thread
{

	/**
	 * When true, progress and each outgoing message are printed, and nameServerSend also shows
	 * every message in a dialog.
	 */
	boolean debug = false;

	/**
	 * Filled by loadConfigurationData from the Host= and Port= lines; the constructor needs them
	 * before it can open the socket.
	 */
	String host = null;
	InetAddress hostAddress = null;
	int port = 0;

	Socket socket = null;
	InputStreamReader isr = null;
	BufferedReader socketIn = null;
	PrintWriter socketOut;

	public NameServerThread()
	{
		super("NameServer");
		if (debug)
			System.out.println("NameServer Thread started");

		// Must run before the socket is created, since it sets hostAddress and port; any
		// configuration problem exits the process inside this call.
		loadConfigurationData();

		try
		{
			socket = new Socket(hostAddress, port);
			isr = new InputStreamReader(socket.getInputStream());
			socketIn = new BufferedReader(isr);
			// Autoflush is on, so each println in nameServerSend reaches the server at once
			// instead of waiting in the buffer.
			socketOut = new PrintWriter(socket.getOutputStream(), true);

		}
		catch (Exception e)
		{
			System.err.println(
				"Exception: Couldn't connect to Namer Server @ " + host + ":" +
				port);
			// Any connection failure ends the process with status 1, so a constructor that returns
			// has opened its socket and streams.
			System.exit(1);
		}

		if (debug)
			System.out.println("NameServer Thread connected");
	}

	public void run()
	{
		IncomingMessage messageMsg;
		boolean loop = true;
		int messageType;
		try
		{
			while (loop)
			{
				String line = socketIn.readLine();
				// the server closed the connection before the end of the exchange
				if (line == null)
				{
					socket.close();
					break;
				}
				messageMsg = new IncomingMessage(line, 0);
				if (debug)
					System.out.println("Message: " + messageMsg.toString());

				// Each line is one message whose first field is the numeric type; reading it here
				// leaves each handler starting at its first payload field.
				messageType = Integer.parseInt(messageMsg.getNextVariable());

				if (debug)
					System.out.println("MessageType : " + messageType);

				// Types not listed match no case, so nothing happens and the loop reads the next
				// line.
				switch (messageType)
				{
					case StaticFunctions.NAME_SERVER_LOGIN:
						handleLogin(messageMsg);
						break;
					case StaticFunctions.NAME_SERVER_COURSELIST:
						handleCourselist(messageMsg);
						break;
					case StaticFunctions.NAME_SERVER_IP:
						handleIP(messageMsg);
						break;
					case StaticFunctions.NAME_SERVER_STUDENTLIST:
						handleStudentList(messageMsg);
						// The student list is the last step of the exchange, so the loop stops
						// after it; handleStudentList has already closed the socket by then.
						loop = false;
						break;
					case StaticFunctions.NAME_SERVER_ERROR:
						handleError(messageMsg);
						break;
				}

			}
		}
		catch (IOException io)
		{
			// Any read failure ends the thread; no reconnect is tried.
			System.out.println("error in loop - name server");
		}
	}

	private void handleLogin(IncomingMessage msg)
	{

		// The reply is the student code followed by first name, last name and password from the
		// login window, joined by $$$ in OutgoingMessage.
		OutgoingMessage output = new OutgoingMessage(StaticFunctions.CODE_STUDENT);
		output.append(Global.loginWindow.getFirstName());
		output.append(Global.loginWindow.getLastName());
		output.append(Global.loginWindow.getPassword());

		Global.myFirstName = Global.loginWindow.getFirstName();
		Global.myLastName = Global.loginWindow.getLastName();

		nameServerSend(output);

	}

	private void handleCourselist(IncomingMessage msg)
	{
		//Create output message
		OutgoingMessage output = new OutgoingMessage();
		Object selectedValue = null;

		//Displays available classes for login
		String[] courses = new String[msg.getMessageSize() - 2];
		for (int i = 0; i < msg.getMessageSize() - 2; i++)
			courses[i] = msg.getNextVariable();

		while (true)
		{
			// A cancelled or closed dialog returns null, which shows an error and asks again, so
			// the method only continues once a course is chosen.
			selectedValue = JOptionPane.showInputDialog(null, "Choose one", "Input",
				JOptionPane.INFORMATION_MESSAGE, null, courses, courses[0]);

			//If they didn't choose a selection, loop again
			if (selectedValue != null)
				break;
			else
				JOptionPane.showMessageDialog(null,
					"You must select a course. Please try again.",
					"System Error", JOptionPane.ERROR_MESSAGE);

		}

		// The reply holds only the package head and the chosen course, with no type field, since
		// the no-argument constructor adds none.
		output.append((String) selectedValue);

		Global.className = (String) selectedValue;
		Global.facePanel.initFaceAliveCenterPanel();

		nameServerSend(output);
	}

	private void handleIP(IncomingMessage msg)
	{
		OutgoingMessage output = new OutgoingMessage();

		// Fields arrive in a fixed order: address, port, teacher first name, teacher last name.
		String ip = msg.getNextVariable();
		String port = msg.getNextVariable();

		String teacherFirst = msg.getNextVariable();
		String teacherLast = msg.getNextVariable();
		Global.classroomPanel.insertTeacher(teacherFirst, teacherLast);

		// An empty reply, just the package head, acknowledges the address message.
		nameServerSend(output);

		// The classroom thread is only created here; it is started in handleStudentList once the
		// name-server socket is closed.
		Global.virtualClassroomThread = new VirtualClassroomThread(ip, port);
	}

	private void handleStudentList(IncomingMessage msg)
	{
		//Need to preserve index in order to loop through message twice
		int i = msg.index;

		// generateClass reads the student fields onward from index and may move it; restoring
		// index lets populateClassroom read the same fields from the same start.
		Global.studentVT.generateClass(msg);

		msg.index = i;

		Global.classroomPanel.populateClassroom(msg);
		// the roster, the StudentVT students and the FaceAlive panels came after the window was shown
		Global.tabbedPane.revalidate();

		//End nameServer authentication process
		try
		{
			// Closing here ends the handshake; run then also leaves its loop because it sets loop
			// to false after this handler returns.
			socket.close();
		}
		catch (IOException io)
		{
			System.err.println("Exception: Could not close socket");
			System.exit(1);
		}

		// Starts the thread created in handleIP, so an address message must have come earlier in
		// the exchange.
		Global.virtualClassroomThread.start();
	}

	private void handleError(IncomingMessage msg)
	{
		// The first field after the type is shown as the error text, and the process then exits
		// with status 1.
		String errorText = msg.getNextVariable();
		JOptionPane.showMessageDialog(null, errorText, "Server Error",
			JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}

	private void loadConfigurationData()
	{
		String data = new String();
		File file = null;
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;

		try
		{
			// The file is opened from the working directory and must hold three lines in order:
			// [NameServer], Host=..., Port=.... Each failure below shows a dialog, writes to
			// stderr and exits with status 1.
			file = new File("config_student.ini");
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);
		}
		catch (Exception e)
		{
			promptError("Could not access 'config_student.ini'");
			System.err.println(
				"Exception: Could not access 'config_student.ini'");
			System.exit(1);
		}

		try
		{
			data = bufferedReader.readLine();
		}
		catch (IOException io)
		{
			promptError("Could not read 'config_student.ini'");
			System.err.println("Error: Could not read 'config_student.ini'");
			System.exit(1);
		}
		// The first line must be the section header "[NameServer]" itself.
		if (!"[NameServer]".equals(data))
		{
			promptError("'config_student.ini' is not formated correctly");
			System.err.println(
				"Error: 'config_student.ini' is not formated correctly");
			System.exit(1);
		}

		try
		{
			data = bufferedReader.readLine();
		}
		catch (IOException io)
		{
			promptError("Could not read 'config_student.ini'");
			System.err.println("Error: Could not read 'config_student.ini'");
			System.exit(1);
		}
		// The key only has to appear somewhere in the line, but the value is taken from position 5
		// onward. Example: Host=abc gives host abc.
		if (data.indexOf("Host=") == -1)
		{
			promptError("'config_student.ini' is not formated correctly");
			System.err.println(
				"Error: 'config_student.ini' is not formated correctly");
			System.exit(1);
		}

		host = data.substring(5);

		try
		{
			// getByName accepts either a host name or a literal address; a failed lookup exits.
			hostAddress = InetAddress.getByName(host);
		}
		catch (Exception e)
		{
			promptError("IP address for the host ('" + host +
				"')could not be found");
			System.err.println("Error: IP address for the host ('" + host +
				"')could not be found");
			System.exit(1);
		}

		try
		{
			data = bufferedReader.readLine();
		}
		catch (IOException io)
		{
			promptError("Could not read 'config_student.ini'");
			System.err.println("Error: Could not read 'config_student.ini'");
			System.exit(1);
		}
		if (data.indexOf("Port=") == -1)
		{
			promptError("'config_student.ini' is not formated correctly");
			System.err.println(
				"Error: 'config_student.ini' is not formated correctly");
			System.exit(1);
		}

		// Drops the five characters of Port=. Example: Port=5000 leaves 5000, which parseInt turns
		// into the number 5000.
		data = data.substring(5);

		port = Integer.parseInt(data);

		try
		{
			bufferedReader.close();
		}
		catch (IOException io)
		{
			System.err.println("Error: Could not close BufferedReader");
			System.exit(1);
		}

		if (debug)
		{
			System.out.println("Host: " + host);
			System.out.println("Port: " + port);
		}
	}

	/**
	 * Shows the configuration error in a dialog before the caller writes to stderr and exits.
	 */
	private void promptError(String error)
	{
		JOptionPane.showMessageDialog(null, error, "config_student.ini file error",
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Send a message to the NameServer
	 * @param msg - OutgoingMessage to send, a current message String
	 * should be inside msg
	 */
	public void nameServerSend(OutgoingMessage msg)
	{
		if (debug)
			System.out.println("message to send: " + msg.getMessage());

		if (debug)
			JOptionPane.showMessageDialog(null, msg.getMessage(),
				"Outgoing Message", JOptionPane.ERROR_MESSAGE);

		// println adds the line terminator that ends one message on the server side, and autoflush
		// sends it immediately.
		socketOut.println(msg.getMessage());
		if (debug)
			System.out.println("message sent");
	}

}
