import java.util.Iterator;
import java.util.Vector;

public class BPSXMLTranscriptExporter {
	
	private BPSTranscriptParser parser;
	private Vector messages;
	
	public BPSXMLTranscriptExporter()
	{
		parser = null;
		messages = null;
	}
	
	/**
	 * Each call builds a new parser, so messages hold only this transcript. The element names
	 * match what BPSMessageHandler reads back.
	 */
	public String convertTranscript(String xcript)
	{
		String xml = "";
		parser = new BPSTranscriptParser(xcript);
		parser.parseTranscript();
		messages = parser.getMessages();
		xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
			"<VCTranscript version=\"1.0\">\n";
		Iterator it = messages.iterator();
		while(it.hasNext())
		{
			BPSArchiveMessage msg = (BPSArchiveMessage)it.next();
			xml = xml +
				"\t<message>\n" +
				"\t\t<name>" + escapeXml(msg.getName()) + "</name>\n" +
				"\t\t<text>" + escapeXml(msg.getText()) + "</text>\n" + 
				"\t</message>\n";
		}
		xml = xml + "</VCTranscript>";
		return xml;
	}
	
	// Escapes markup characters so the text stays well-formed element content
	private static String escapeXml(String s)
	{
		// A null name or text comes back as null, which the concatenation above writes as the text
		// "null".
		if (s == null) return null;
		// The & must be replaced first; otherwise the & inside "&lt;" and "&gt;" would be escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
