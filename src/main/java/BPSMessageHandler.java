/*
 * SAX content handler that turns each message element into a BPSArchiveMessage holding its name
 * and text. The messages collect in order in a list that getMessages returns.
 */
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class BPSMessageHandler extends DefaultHandler {
	/**
	 * Never reset at an end tag, so characters after a closing name tag, such as whitespace, still
	 * go to the name. The trim at message end removes them.
	 */
	private int char_data;
	private final int NAME_DATA = 1;
	private final int TEXT_DATA = 2;
	private String tmp_name;
	private String tmp_msg;
	private Vector messages = new Vector();
	
	public BPSMessageHandler()
	{
		super();
		tmp_name = "";
		tmp_msg = "";
	}
	
	public void startElement(String namespace_uri, String local_name,
							 String q_name, Attributes attrs)
	{
		if (local_name.equals("name"))
			char_data = NAME_DATA;
		else if (local_name.equals("text"))
			char_data = TEXT_DATA;
	}
	
	public void characters(char[] chars, int start, int length)
	{
		String tmp_str = "";
		// The parser may split one element's text across several calls, so each chunk is appended
		// rather than assigned.
		for (int i=start; i<start+length; i++)
			tmp_str += chars[i];
		if (char_data == NAME_DATA)
			tmp_name += tmp_str;
		else if (char_data == TEXT_DATA)
			tmp_msg += tmp_str;
	}
	
	public void endElement(String namespace_uri, String local_name,
						   String q_name)
	{
		if (local_name.equals("message"))
		{	
			tmp_name = tmp_name.trim();
			tmp_msg = tmp_msg.trim();
			messages.add(new BPSArchiveMessage(tmp_name, tmp_msg));
			// The buffers are cleared so the next message starts empty.
			tmp_name = "";
			tmp_msg = "";
		}
	}

	public Vector getMessages() {return messages;}
}
