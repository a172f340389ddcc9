/*
 * Checks that a wrong password makes the program show the server's refusal in an error dialog and
 * then exit with status 1, which the installed trap records instead of letting it end the test
 * run.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LoginFailureTest {

	@After
	public void removeTrap() {
		ExitTrap.remove();
	}

	@Test
	public void wrongPasswordEndsTheProgramWithTheServersMessage() throws Exception {
		Session.startServers();
		Session.startProgram();
		Gui.dialog("Virtual Classroom Login");
		// after the window's exit-on-close setting, which asks the same permission
		ExitTrap trap = ExitTrap.install();
		Session.logIn("Alan", "Turing", "not-his-password");

		assertEquals("Authentication Failed!", Gui.dismiss("Server Error"));
		assertEquals(1, trap.awaitStatus());
	}
}
