/*
 * Parses a transcript given as an XML string with a Xerces SAX parser and BPSMessageHandler into a
 * list of messages. It then passes each message to the shared indexer. Call parseTranscript before
 * indexMessages, because messages stays null until parsing ends.
 */
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;

public class BPSXMLTranscriptParser {
	String xml;
	Vector messages;
	private JACIndexer indexr;
	
	public BPSXMLTranscriptParser(String xs)
	{
		xml = xs;
		messages = null;
		indexr = Global.indexer;
	}
	
	public void parseTranscript()
	{
		BPSMessageHandler h = new BPSMessageHandler();
		SAXParser p = new SAXParser();
		p.setContentHandler(h);
		try {
			// do not resolve external entities or DTDs
			p.setFeature("http://xml.org/sax/features/external-general-entities", false);
			p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Turning off external entities and external DTD loading means the parse reads only
			// the given string.
			p.parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e) { e.printStackTrace(); }
		// Taken even after an exception, so any messages parsed before the failure are still kept
		// and indexed.
		messages = h.getMessages();
	}
	
	public void indexMessages()
	{
		Iterator it = messages.iterator();
		while(it.hasNext())
		{
			BPSArchiveMessage a_msg = (BPSArchiveMessage)it.next();
			
			indexr.indexMessage(a_msg);
		}
	}
}
