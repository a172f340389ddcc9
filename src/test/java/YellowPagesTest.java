/*
 * Inserts rows whose ids start with YP into the teacher, student, course and enrollment tables
 * once before the tests, builds the search panel, and deletes those rows once afterwards. Each
 * test goes through press, which sets the type combo box and the text fields in order, clicks a
 * button, and reads the result table back as lists of cells. All tests share the one panel and the
 * static connection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Yellow Pages tab on rows of its own, put in and taken out of the database around the tests. */
public class YellowPagesTest {

	private static Connectivity db;
	private static SearchProfilePanel panel;

	@BeforeClass
	public static void putRowsIn() throws Exception {
		db = new Connectivity();
		// Every later step needs this connection, so the class stops here when it fails.
		assertTrue("MariaDB with the Yellow Pages schema", db.connect());
		// Values are bound in table column order; each student row names its teacher's id, and the
		// enrollment rows tie students to courses with grades.
		insert("INSERT INTO TEA_PAS VALUES (?,?,?,?,?,?,?,?)",
			"YPT1", "Ottoline", "Vexley", "ov@example.org", "http://ov.example", "compilers", "YP101", 4.5);
		insert("INSERT INTO TEA_PAS VALUES (?,?,?,?,?,?,?,?)",
			"YPT2", "Barnaby", "Quarle", "bq@example.org", null, "circuits", "YP202", 3.0);
		insert("INSERT INTO STUDENT VALUES (?,?,?,?,?,?,?,?,?,?,?)", "YPS1", "Quenby", "Marsh",
			"qm@example.org", null, "parsing", 3.9, "ocaml", "type checkers", "YPT1", "thorough");
		insert("INSERT INTO STUDENT VALUES (?,?,?,?,?,?,?,?,?,?,?)", "YPS2", "Seanan", "O'Quill",
			"so@example.org", null, "robots", 2.5, "welding", "walkers", "YPT2", "late");
		insert("INSERT INTO COURSE VALUES (?,?)", "YP101", "Compiler construction");
		insert("INSERT INTO COURSE VALUES (?,?)", "YP202", "Analog circuits");
		insert("INSERT INTO IS_ENROLLED VALUES (?,?,?)", "YPS1", "YP101", 95.0);
		insert("INSERT INTO IS_ENROLLED VALUES (?,?,?)", "YPS1", "YP202", 55.0);
		insert("INSERT INTO IS_ENROLLED VALUES (?,?,?)", "YPS2", "YP202", 70.0);
		// Built after the rows exist, on the event thread.
		panel = Gui.onEdt(SearchProfilePanel::new);
	}

	@AfterClass
	public static void takeRowsOut() throws Exception {
		// Runs in the reverse order of the inserts, removing enrollments before the courses and
		// students they name.
		insert("DELETE FROM IS_ENROLLED WHERE SSN LIKE ?", "YP%");
		insert("DELETE FROM COURSE WHERE COURSE LIKE ?", "YP%");
		insert("DELETE FROM STUDENT WHERE SSN LIKE ?", "YP%");
		insert("DELETE FROM TEA_PAS WHERE SSN LIKE ?", "YP%");
		db.disconnect();
	}

	/**
	 * Used for the deletes as well; parameter indexes start at 1, so value i fills placeholder i +
	 * 1.
	 */
	private static void insert(String sql, Object... values) throws Exception {
		try (PreparedStatement st = db.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				st.setObject(i + 1, values[i]);
			st.executeUpdate();
		}
	}

	/**
	 * Fills the form (type 0 student, 1 teacher; first name, last name, areas, courses, skills,
	 * project topic, minimum grade), presses the button and gives the table's rows.
	 */
	private static List<List<Object>> press(String button, int type, String... fields) {
		Gui.edt(() -> {
			Gui.all(panel, JComboBox.class).get(0).setSelectedIndex(type);
			List<JTextField> texts = Gui.all(panel, JTextField.class);
			// Fields past those given are cleared, so values from an earlier press never carry
			// over.
			for (int i = 0; i < texts.size(); i++)
				texts.get(i).setText(i < fields.length ? fields[i] : "");
			// The click runs in the same event-thread task, and the table is read in a later task.
			Gui.button(panel, button).doClick();
		});
		return Gui.onEdt(() -> {
			JTable table = Gui.all(panel, JTable.class).get(0);
			List<List<Object>> rows = new ArrayList<>();
			for (int r = 0; r < table.getRowCount(); r++) {
				List<Object> row = new ArrayList<>();
				for (int c = 0; c < table.getColumnCount(); c++)
					row.add(table.getValueAt(r, c));
				rows.add(row);
			}
			return rows;
		});
	}

	private static List<List<Object>> search(int type, String... fields) {
		return press("Search", type, fields);
	}

	@Test
	public void studentsAreFoundByNameAreasCoursesSkillsTopicAndGrade() {
		List<List<Object>> rows = search(0, "Quenby");
		assertEquals(2, rows.size());   // one row per course taken
		assertEquals(List.of("Quenby", "Marsh", "qm@example.org"), rows.get(0).subList(0, 3));
		// Column 9 holds the full name of the teacher whose id is stored on the student row.
		assertEquals("Ottoline Vexley", rows.get(0).get(9));

		assertEquals("Quenby", search(0, "", "Marsh").get(0).get(0));
		assertEquals("Quenby", search(0, "", "", "pars").get(0).get(0));
		assertEquals(2, search(0, "", "", "", "YP202").size());
		assertEquals("Seanan", search(0, "", "", "", "", "weld").get(0).get(0));
		assertEquals("Seanan", search(0, "", "", "", "", "", "walk").get(0).get(0));
		// without a course the minimum is on the rating, with one on the course's grade
		assertEquals(2, search(0, "", "", "", "", "", "", "3.5").size());
		// Without a course, a minimum of 3.5 keeps YPS1 (rating 3.9) and drops YPS2 (2.5), giving
		// YPS1's two course rows; with course YP and minimum 90, only the 95.0 in YP101 passes,
		// since 55 and 70 do not, and column 10 holds that grade.
		List<List<Object>> graded = search(0, "", "", "", "YP", "", "", "90");
		assertEquals(1, graded.size());
		assertEquals(95.0, graded.get(0).get(10));
	}

	@Test
	public void teachersAreFoundByNameAreasCoursesAndRating() {
		assertEquals(List.of("Ottoline", "Vexley", "ov@example.org", "http://ov.example", "compilers", "YP101", 4.5),
			search(1, "Otto").get(0));
		assertEquals("Barnaby", search(1, "", "", "circ").get(0).get(0));
		assertEquals("Barnaby", search(1, "", "", "", "YP202").get(0).get(0));
		// Minimum 4 keeps the teacher rated 4.5 and drops the one rated 3.0.
		List<List<Object>> rated = search(1, "", "", "", "YP", "", "", "4");
		assertEquals(1, rated.size());
		assertEquals("Ottoline", rated.get(0).get(0));
	}

	@Test
	public void aNameWithAnApostropheIsSearchedSafely() {
		// The apostrophe must be taken as part of the name; YPS2 has one enrollment, so the search
		// gives one row.
		List<List<Object>> rows = search(0, "", "O'Quill");
		assertEquals(1, rows.size());
		assertEquals("Seanan", rows.get(0).get(0));
	}

	@Test
	public void lowGradesListTheCoursesAndTopicsGradedSixtyOrLess() {
		// the two queries' rows come in no common order: courses and topics are on rows of their own
		assertEquals(List.of(Arrays.asList("YP202", null), Arrays.asList(null, "Analog circuits")),
			press("Low Grades", 0, "Quenby"));
		// YPS2's only grade is 70, above sixty, so neither query adds a row.
		assertEquals(List.of(), press("Low Grades", 0, "Seanan"));
	}

	@Test
	public void withTheDatabaseDownTheTabShowsNoResults() throws Exception {
		Connectivity working = BDObject.connection;
		Connectivity down = new Connectivity();
		// The private URL field is replaced on a fresh object, so this one connection fails while
		// the working one stays as it was.
		Field url = Connectivity.class.getDeclaredField("sUrlBD");
		url.setAccessible(true);
		url.set(down, "jdbc:mariadb://localhost:1/YELLOWPAGES");
		BDObject.connection = down;
		try {
			assertEquals(0, search(0, "Quenby").size());
		} finally {
			// Restored in finally, so later tests get the working connection even if the assertion
			// fails.
			BDObject.connection = working;
		}
		// The same search works again afterwards, so the failure left the panel usable.
		assertEquals(2, search(0, "Quenby").size());
	}
}
