/**
 * File name helpers of the save dialogs.
 */
public class Utils {

	/**
	 * Gives the name with the text extension added: "results" becomes "results.txt".
	 */
	public static String setTextExtension(String name)
	{
		return name + ".txt";
	}
}
