import java.util.Base64;

/**
 * Base64 coding of byte arrays, as Util.encriptar and Util.desencriptar use it.
 */
public class Base64utils {

	public static byte[] base64encode(byte[] b)
	{
		return Base64.getEncoder().encode(b);
	}

	public static byte[] base64decode(byte[] b)
	{
		return Base64.getDecoder().decode(b);
	}
}
