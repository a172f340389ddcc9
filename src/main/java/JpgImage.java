import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * A JPEG picture read from a file, which can be scaled and written back as a JPEG.
 */
public class JpgImage {

	private BufferedImage image;

	/**
	 * Reads the JPEG file at the path.
	 *
	 * @throws IOException when the file cannot be read
	 * @throws ImageFormatException when the file is not a JPEG
	 */
	public JpgImage(String path) throws IOException
	{
		ImageInputStream in = ImageIO.createImageInputStream(new File(path));
		if (in == null)
			throw new IOException("Cannot read " + path);
		try {
			Iterator readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				throw new ImageFormatException(path + " is not a JPEG file");
			ImageReader reader = (ImageReader) readers.next();
			if (!reader.getFormatName().equalsIgnoreCase("jpeg"))
				throw new ImageFormatException(path + " is not a JPEG file");
			reader.setInput(in);
			image = reader.read(0);
			reader.dispose();
		} finally {
			in.close();
		}
	}

	/**
	 * Scales the picture to the given height; the width stays.
	 */
	public void scaleHeight(int height)
	{
		scale(image.getWidth(), height);
	}

	/**
	 * Scales the picture to the given width; the height stays.
	 */
	public void scaleWidth(int width)
	{
		scale(width, image.getHeight());
	}

	private void scale(int width, int height)
	{
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		image = scaled;
	}

	/**
	 * Writes the picture as a JPEG file at the path.
	 */
	public void sendToFile(String path) throws IOException
	{
		if (!ImageIO.write(image, "jpg", new File(path)))
			throw new IOException("No JPEG writer for " + path);
	}
}
