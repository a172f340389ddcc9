import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Gives picture files a type description in the picture chooser; other files keep the default.
 */
public class ImageFileView extends FileView {

	public String getTypeDescription(File f)
	{
		if (f.isDirectory() || !ImageFilter.isImage(f))
			return null;
		String name = f.getName();
		return name.substring(name.lastIndexOf('.') + 1).toUpperCase() + " Image";
	}
}
