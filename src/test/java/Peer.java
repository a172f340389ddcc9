/*
 * Connects one more client to the classroom server over loopback. The constructor reads the
 * server's first line, sends a login, then starts a thread that parses each incoming line into
 * fields and queues them. Tests talk through send and wait through expect, which takes from that
 * queue until a match or the timeout. forget empties the queue so that expect sees only later
 * messages. close shuts the socket, which makes the reader's readLine fail and its thread end.
 */
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Another client of the classroom server: the teacher, or another student. */
class Peer implements Closeable {

	private final Socket socket;
	private final PrintWriter out;
	private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();

	Peer(int port, String first, String last, String course) throws IOException {
		socket = new Socket(InetAddress.getLoopbackAddress(), port);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		out = new PrintWriter(socket.getOutputStream(), true);
		in.readLine();   // the server's login request
		send("1", first, last, course);
		Thread reader = new Thread(() -> {
			try {
				String line;
				while ((line = in.readLine()) != null)
					received.add(StaticFunctions.parseMessage(line));
			} catch (IOException e) {
				// closed
			}
		});
		// Daemon, so a reader still blocked on the socket does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	void send(String... fields) {
		out.println(StaticFunctions.PACKAGE_HEAD + "$$$" + String.join("$$$", fields));
	}

	/** Drops the messages received so far. */
	void forget() {
		received.clear();
	}

	/** The fields after the type of the next message of that type from the sender. */
	String[] expect(String sender, String type) throws InterruptedException {
		long end = System.currentTimeMillis() + Gui.TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			String[] f = received.poll(100, TimeUnit.MILLISECONDS);
			// Non-matching messages taken here are dropped, not requeued; for example, parsed
			// fields H, A, B, T, x, y match sender "A B" and type T, and the method returns x, y.
			if (f != null && f.length > 3 && sender.equals(f[1] + " " + f[2]) && type.equals(f[3]))
				return Arrays.copyOfRange(f, 4, f.length);
		}
		throw new AssertionError("no message of type " + type + " from " + sender);
	}

	public void close() throws IOException {
		socket.close();
	}
}
