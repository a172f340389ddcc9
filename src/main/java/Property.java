/**
 * A name shown in a list, with the value it stands for.
 */
public class Property {

	private String name;
	private String value;

	public Property(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String toString()
	{
		return name;
	}
}
