package com.sun.image.codec.jpeg;

/**
 * Stand-in for the JPEG codec's exception, gone from the JDK: thrown by JpgImage when a file is
 * not a JPEG. Unchecked, as the original, so that it is caught apart from IOException.
 */
public class ImageFormatException extends RuntimeException {

	public ImageFormatException(String message)
	{
		super(message);
	}
}
