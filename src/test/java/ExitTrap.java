import java.security.Permission;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Keeps the program from ending the test run and tells the status it tried to exit with. */
class ExitTrap extends SecurityManager {

	private final CompletableFuture<Integer> status = new CompletableFuture<>();

	static ExitTrap install() {
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		return trap;
	}

	public void checkExit(int s) {
		status.complete(s);
		throw new SecurityException("exit " + s);
	}

	public void checkPermission(Permission p) {
	}

	int awaitStatus() throws Exception {
		return status.get(Gui.TIMEOUT_MS, TimeUnit.MILLISECONDS);
	}

	static void remove() {
		System.setSecurityManager(null);
	}
}
