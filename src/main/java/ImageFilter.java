import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and picture files (jpg, jpeg, gif, png) in the picture chooser.
 */
public class ImageFilter extends FileFilter {

	/**
	 * Tells whether the file name ends in one of the picture extensions, in any case.
	 */
	public static boolean isImage(File f)
	{
		String name = f.getName().toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg")
			|| name.endsWith(".gif") || name.endsWith(".png");
	}

	public boolean accept(File f)
	{
		return f.isDirectory() || isImage(f);
	}

	public String getDescription()
	{
		return "Pictures (jpg, jpeg, gif, png)";
	}
}
