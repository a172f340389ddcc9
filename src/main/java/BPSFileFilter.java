/*
 * Filters a file chooser by extension. Folders always pass. A file passes when the text after its
 * last dot, lowercased, is one of the added extensions, so "Report.TXT" matches an added "txt" and
 * a name with no dot never matches.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension is one of those added.
 */
public class BPSFileFilter extends FileFilter {

	private Vector extensions = new Vector();
	private String description = "";

	public void addExtension(String extension)
	{
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	public String getDescription()
	{
		return description;
	}
}
