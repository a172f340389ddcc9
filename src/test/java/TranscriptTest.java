/*
 * Exports a plain transcript, whose messages each start with a bracketed header line, to XML and
 * parses the XML back, checking that all four messages keep their sender names and texts.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class TranscriptTest {

	@Test
	public void chatTranscriptSavedAsXmlReadsBackTheSameMessages() {
		String transcript = "[Ada Lovelace]\nWelcome <all> & good luck\n"
			+ "[Audio Alan Turing]\nfirst   line\nsecond line\n"
			+ "[Grace Hopper to Alan Turing in Private]\nhi\n"
			+ "[Alan Turing to Teacher in Private]\nonly for the teacher\n";
		String xml = new BPSXMLTranscriptExporter().convertTranscript(transcript);

		BPSXMLTranscriptParser parser = new BPSXMLTranscriptParser(xml);
		parser.parseTranscript();
		Vector messages = parser.messages;

		assertEquals(4, messages.size());
		assertMessage("Ada Lovelace", "Welcome <all> & good luck", messages.get(0));
		// The two body lines are joined by one space and the run of spaces collapses, so the audio
		// message reads back as a single line of text.
		assertMessage("Alan Turing", "first line second line", messages.get(1));
		assertMessage("Grace Hopper", "hi", messages.get(2));
		// A private message to the teacher gives back only its sender's name.
		assertMessage("Alan Turing", "only for the teacher", messages.get(3));
	}

	private static void assertMessage(String name, String text, Object message) {
		assertEquals(name, ((BPSArchiveMessage) message).getName());
		assertEquals(text, ((BPSArchiveMessage) message).getText());
	}
}
