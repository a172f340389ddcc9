/*
 * Checks that the grade table's save item writes a .txt file named after the chosen file, holding
 * a header built from the class name and test number and then one name-and-score line per row.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GradeTableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void saveWritesNameAndScoreLinesToATextFileInTheChosenFolder() throws Exception {
		Global.className = "CS101";
		Global.testNum = "3";
		GradeTable table = Gui.onEdt(() -> new GradeTable(new Object[][] {{"Ann", 95}, {"Bob", 71}}));

		Gui.click(table.saveItem);
		Gui.chooseFile(new File(folder.getRoot(), "grades"));

		File saved = new File(folder.getRoot(), "grades.txt");
		// Polls, because the click returns before the save has run.
		Gui.waitFor("grades.txt", () -> saved.length() > 0);
		assertEquals("CS101 Test 3 Results\n\nAnn: 95\nBob: 71\n", Files.readString(saved.toPath()));
	}
}
