/*
 * Listens to a file chooser and keeps a thumbnail of the selected picture, repainting on each
 * selection change. A picture larger than 100 pixels on either side is scaled down, and the
 * thumbnail is drawn centred in the accessory.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of the picture chooser: shows the selected picture scaled down to fit.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final int SIZE = 100;
	private ImageIcon thumbnail = null;

	public ImagePreview(JFileChooser fc)
	{
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
			return;
		File file = (File) e.getNewValue();
		// Cleared first, so a deselection or a non-picture file leaves the preview empty.
		thumbnail = null;
		if (file != null && ImageFilter.isImage(file)) {
			ImageIcon icon = new ImageIcon(file.getPath());
			// For example, a 400x200 picture scales to width 100, and the -1 keeps the aspect
			// ratio, giving height 50. A 50x80 picture is shown as it is.
			if (icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
				// scale the longer side down to the preview size
				if (icon.getIconWidth() >= icon.getIconHeight())
					icon = new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_SMOOTH));
				else
					icon = new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_SMOOTH));
			}
			thumbnail = icon;
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		if (thumbnail != null) {
			// centre the picture in the accessory
			int x = Math.max(0, (getWidth() - thumbnail.getIconWidth()) / 2);
			int y = Math.max(0, (getHeight() - thumbnail.getIconHeight()) / 2);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
