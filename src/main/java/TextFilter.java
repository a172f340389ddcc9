import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and plain text (.txt) files in a file chooser.
 */
public class TextFilter extends FileFilter {

	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
	}

	public String getDescription()
	{
		return "Text files (*.txt)";
	}
}
