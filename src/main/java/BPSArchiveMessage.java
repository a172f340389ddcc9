/**
 * One archived chat message: the sender's name and the text sent. The transcript parsers build
 * it, the XML exporter writes it and the indexer stores it.
 */
public class BPSArchiveMessage {

	private String name;
	private String text;

	public BPSArchiveMessage(String name, String text)
	{
		this.name = name;
		this.text = text;
	}

	public String getName() {return name;}

	public String getText() {return text;}

	/**
	 * Adds a line to the end of the text, after the separator.
	 */
	public void appendText(String line, String separator)
	{
		text = text + separator + line;
	}

	/**
	 * Trims the text and folds every run of white space into one space.
	 */
	public void squish()
	{
		text = text.trim().replaceAll("\\s+", " ");
	}
}
