import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Works the program's windows from a test, as a user would. */
class Gui {

	static final long TIMEOUT_MS = 30000;

	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static <T> T onEdt(Supplier<T> s) {
		AtomicReference<T> result = new AtomicReference<>();
		edt(() -> result.set(s.get()));
		return result.get();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, TIMEOUT_MS, condition);
	}

	static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!onEdt(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Clicks on the event thread without waiting, so that a modal dialog it opens blocks nobody. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing dialog that has the title, once it shows. */
	static JDialog dialog(String title) {
		AtomicReference<JDialog> found = new AtomicReference<>();
		waitFor("dialog '" + title + "'", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					found.set((JDialog) w);
			return found.get() != null;
		});
		return found.get();
	}

	/** Answers the option dialog that has the title with the option; gives its message. */
	static String answer(String title, Object option) {
		JDialog dialog = dialog(title);
		JOptionPane pane = all(dialog, JOptionPane.class).get(0);
		String message = String.valueOf(pane.getMessage());
		edt(() -> pane.setValue(option));
		waitFor("dialog '" + title + "' to close", () -> !dialog.isShowing());
		return message;
	}

	static String dismiss(String title) {
		return answer(title, JOptionPane.OK_OPTION);
	}

	/** Chooses the file in the file chooser dialog that shows. */
	static void chooseFile(File file) {
		AtomicReference<JFileChooser> chooser = new AtomicReference<>();
		waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JFileChooser.class).isEmpty())
					chooser.set(all((JDialog) w, JFileChooser.class).get(0));
			return chooser.get() != null;
		});
		edt(() -> {
			chooser.get().setSelectedFile(file);
			chooser.get().approveSelection();
		});
	}

	/** Every component of the type under the root, in the order they were added. */
	static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static JButton button(Container root, String text) {
		for (JButton b : all(root, JButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}
}
