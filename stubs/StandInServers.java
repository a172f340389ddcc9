import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN: the three servers the student client talks to, which are not part of this program:
 * the name server, the virtual classroom server and the FaceAlive server. Small and in memory,
 * they follow the wire formats in ../shared/PROTOCOL.md and listen on this machine only.
 *
 *   java -cp target/student-client.jar StandInServers [roster] [config_student.ini]
 *
 * The name server takes its port from config_student.ini (default dist/config_student.ini) and
 * checks users against the roster (default stubs/roster.txt). The classroom server's address is
 * -Dclassroom.host (default localhost) and -Dclassroom.port (default 5001); the FaceAlive server
 * listens on -Dfacealive.port (default 7654).
 */
public class StandInServers {

	static final String HEAD = StaticFunctions.PACKAGE_HEAD;
	static final String DELIMITER = StaticFunctions.DELIMITER;
	/** The emoticon types, in the order a FaceAlive pull sends their hashes. */
	static final String[] TYPES = {"offline", "online", "yes", "no", "sad", "crying", "winking", "sleeping"};

	/** course -> teacher {first, last} */
	private final Map<String, String[]> teachers = new LinkedHashMap<>();
	/** course -> students {first, last, password} */
	private final Map<String, List<String[]>> students = new LinkedHashMap<>();

	private final String classroomHost;
	private final ServerSocket nameServer, classroomServer, faceAliveServer;

	/** The users connected to the classroom server. */
	private final List<Member> members = new CopyOnWriteArrayList<>();
	/** course + "/" + lower-case "first last" -> status, for students and teachers */
	private final Map<String, String> statuses = new ConcurrentHashMap<>();
	/** class/name/type -> image, as the FaceAlive pushes stored them */
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	/** A user connected to the classroom server. */
	private static class Member {
		String first, last, course;
		boolean teacher;
		PrintWriter out;
	}

	/**
	 * Reads the roster and opens the three servers; port 0 takes any free port.
	 */
	public StandInServers(String roster, int namePort, String classroomHost, int classroomPort,
			int faceAlivePort) throws IOException
	{
		try (BufferedReader in = new BufferedReader(new FileReader(roster))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 4 || f[0].startsWith("#"))
					continue;
				students.computeIfAbsent(f[0], c -> new ArrayList<>());
				if (f[1].equals("teacher"))
					teachers.put(f[0], new String[] {f[2], f[3]});
				else
					students.get(f[0]).add(new String[] {f[2], f[3], f.length > 4 ? f[4] : ""});
			}
		}
		this.classroomHost = classroomHost;
		InetAddress local = InetAddress.getLoopbackAddress();
		nameServer = new ServerSocket(namePort, 50, local);
		classroomServer = new ServerSocket(classroomPort, 50, local);
		faceAliveServer = new ServerSocket(faceAlivePort, 50, local);
	}

	public int getNamePort() {return nameServer.getLocalPort();}

	public int getClassroomPort() {return classroomServer.getLocalPort();}

	public int getFaceAlivePort() {return faceAliveServer.getLocalPort();}

	/** Starts accepting connections, each served on its own thread. */
	public void start()
	{
		accept(nameServer, this::nameSession);
		accept(classroomServer, this::classroomSession);
		accept(faceAliveServer, this::faceAliveSession);
	}

	public void close() throws IOException
	{
		nameServer.close();
		classroomServer.close();
		faceAliveServer.close();
	}

	private interface Session {
		void serve(BufferedReader in, PrintWriter out) throws IOException;
	}

	private void accept(ServerSocket server, Session session)
	{
		Thread acceptor = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread t = new Thread(() -> {
						try (socket) {
							session.serve(new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")),
								new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true));
						} catch (IOException e) {
							// the client went away
						}
					});
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** One line: the packet head, then each field after the delimiter. */
	private static void send(PrintWriter out, String... fields)
	{
		out.println(HEAD + DELIMITER + String.join(DELIMITER, fields));
	}

	private static String[] read(BufferedReader in) throws IOException
	{
		String line = in.readLine();
		if (line == null)
			throw new IOException("closed");
		return StaticFunctions.parseMessage(line);
	}

	private static boolean sameName(String[] person, String first, String last)
	{
		return person[0].equalsIgnoreCase(first) && person[1].equalsIgnoreCase(last);
	}

	// ---------------------------------------------------------------- name server

	private void nameSession(BufferedReader in, PrintWriter out) throws IOException
	{
		send(out, "0");
		String[] login = read(in);   // head, 1, first, last, password
		List<String> courses = new ArrayList<>();
		for (Map.Entry<String, List<String[]>> course : students.entrySet())
			for (String[] s : course.getValue())
				if (login.length > 4 && sameName(s, login[2], login[3]) && s[2].equals(login[4]))
					courses.add(course.getKey());
		if (courses.isEmpty()) {
			send(out, "9", "Authentication Failed!");
			return;
		}
		List<String> fields = new ArrayList<>(courses);
		fields.add(0, "1");
		send(out, fields.toArray(new String[0]));
		String course = read(in)[1];   // head, course
		String[] teacher = teachers.get(course);
		send(out, "2", classroomHost, Integer.toString(getClassroomPort()), teacher[0], teacher[1]);
		read(in);   // the client's empty answer
		fields.clear();
		fields.add("3");
		for (String[] s : students.get(course)) {
			fields.add(s[0]);
			fields.add(s[1]);
		}
		send(out, fields.toArray(new String[0]));
	}

	// ---------------------------------------------------------------- classroom server

	private String statusKey(String course, String first, String last)
	{
		return course + "/" + (first + " " + last).toLowerCase();
	}

	private void broadcast(String course, String line)
	{
		for (Member m : members)
			if (m.course.equals(course))
				m.out.println(line);
	}

	private void broadcast(Member from, String... fields)
	{
		broadcast(from.course, HEAD + DELIMITER + from.first + DELIMITER + from.last + DELIMITER
			+ String.join(DELIMITER, fields));
	}

	private void classroomSession(BufferedReader in, PrintWriter out) throws IOException
	{
		send(out, "0");
		String[] login = read(in);   // head, 1, first, last, course
		Member me = new Member();
		me.first = login[2];
		me.last = login[3];
		me.course = login[4];
		me.out = out;
		String[] teacher = teachers.get(me.course);
		me.teacher = teacher != null && sameName(teacher, me.first, me.last);
		members.add(me);
		try {
			statuses.put(statusKey(me.course, me.first, me.last), "1");
			if (me.teacher) {
				broadcast(me, "7", "1");
			} else {
				broadcast(me, "4", "1");
				List<String> list = new ArrayList<>();
				list.add("9");
				list.add(teacher == null ? "0" : statuses.getOrDefault(statusKey(me.course, teacher[0], teacher[1]), "0"));
				for (String[] s : students.getOrDefault(me.course, new ArrayList<>())) {
					list.add(s[0]);
					list.add(s[1]);
					list.add(statuses.getOrDefault(statusKey(me.course, s[0], s[1]), "0"));
				}
				send(out, "Classroom", "Server", String.join(DELIMITER, list));
			}
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.startsWith(HEAD))
					continue;
				String[] fields = StaticFunctions.parseMessage(line);
				if (fields.length > 2 && fields[1].equals("4"))
					statuses.put(statusKey(me.course, me.first, me.last), fields[2]);
				// relayed with the sender's names in front
				broadcast(me.course, HEAD + DELIMITER + me.first + DELIMITER + me.last + line.substring(HEAD.length()));
			}
		} finally {
			members.remove(me);
			statuses.put(statusKey(me.course, me.first, me.last), "0");
			broadcast(me, me.teacher ? "7" : "4", "0");
		}
	}

	// ---------------------------------------------------------------- FaceAlive server

	private void faceAliveSession(BufferedReader in, PrintWriter out) throws IOException
	{
		while (true) {
			String[] f = read(in);
			if (f.length > 3 && f[1].equals("0")) {
				// push: name, class, then type/data pairs; the data's line breaks came as "%@"
				for (int i = 4; i + 1 < f.length; i += 2)
					images.put(f[3] + "/" + f[2] + "/" + f[i], Base64.getMimeDecoder().decode(f[i + 1]));
			} else if (f.length > 2 && f[1].equals("1")) {
				// pull: class, then a name and its eight hashes for every roster name
				for (int i = 3; i + TYPES.length < f.length; i += TYPES.length + 1) {
					List<String> reply = new ArrayList<>(List.of("FaceAlive", "Server", "2", f[i], f[2]));
					for (int t = 0; t < TYPES.length; t++) {
						byte[] image = images.get(f[2] + "/" + f[i] + "/" + TYPES[t]);
						if (image != null && !md5(image).equals(f[i + 1 + t])) {
							reply.add(TYPES[t]);
							reply.add(Base64.getEncoder().encodeToString(image));
						}
					}
					if (reply.size() > 5)
						send(out, reply.toArray(new String[0]));
				}
			}
		}
	}

	private static String md5(byte[] data)
	{
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int configuredPort(String config) throws IOException
	{
		try (BufferedReader in = new BufferedReader(new FileReader(config))) {
			String line;
			while ((line = in.readLine()) != null)
				if (line.startsWith("Port="))
					return Integer.parseInt(line.substring(5).trim());
		}
		throw new IOException("No Port= line in " + config);
	}

	public static void main(String[] args) throws IOException, InterruptedException
	{
		String roster = args.length > 0 ? args[0] : "stubs/roster.txt";
		String config = args.length > 1 ? args[1] : "dist/config_student.ini";
		StandInServers servers = new StandInServers(roster, configuredPort(config),
			System.getProperty("classroom.host", "localhost"),
			Integer.getInteger("classroom.port", 5001), Integer.getInteger("facealive.port", 7654));
		servers.start();
		System.out.println("Stand-in servers on this machine: name server " + servers.getNamePort()
			+ ", classroom " + servers.getClassroomPort() + ", FaceAlive " + servers.getFaceAlivePort());
		Thread.currentThread().join();   // serve until stopped
	}
}
