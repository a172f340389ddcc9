/*
 * Checks that an authentication error sent from the teacher's side over the classroom connection
 * shows a System Message dialog with its text, and that the program then exits with status 1, read
 * through ExitTrap.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ClassroomErrorExitTest {

	@After
	public void removeTrap() {
		ExitTrap.remove();
	}

	@Test
	public void authenticationErrorFromTheClassroomEndsTheProgram() throws Exception {
		Session.startServers();
		try (Peer teacher = new Peer(Session.servers.getClassroomPort(), "Ada", "Lovelace", "CS101")) {
			Session.startProgram();
			Session.join();
			ExitTrap trap = ExitTrap.install();
			teacher.send("10", "Authentication Failed!");

			assertEquals("Authentication Failed!", Gui.dismiss("System Message"));
			assertEquals(1, trap.awaitStatus());
		}
	}
}
