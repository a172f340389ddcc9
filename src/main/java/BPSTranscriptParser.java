import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Takes a string of information formatted like a BPS or Virtual Classroom transcript and parses
* out the various names and entries.
*
*/
public class BPSTranscriptParser {
 
 private String transcript;
 private JACIndexer indexr;
 private Vector messages;
 
 public BPSTranscriptParser(String msg)
 {
 transcript = msg;
 indexr = Global.indexer;
 messages = new Vector();
 }
 
 public Vector getMessages() {return messages;}
 public void parseTranscript()
 {
 BufferedReader br = new BufferedReader(new StringReader(transcript));
 BPSArchiveMessage tmp_msg = null;
 // Matches headers such as "[John Smith]", "[Audio from John Smith]", "[John Smith to Jane Doe
 // in Private]" or "[John Smith to Teacher in Private]". Group 3 is the speaker and must be exactly
 // two words; the recipient is dropped.
 Pattern attrib_pat = Pattern.compile("^\\[(Audio (from)?)?\\s*(\\w+ \\w+)\\s*(to (\\w+ \\w+|Teacher) in [Pp]rivate)?\\]$");
 while(true)
 {
 String line = "";
 try { line = br.readLine(); }
 catch (IOException e)
 {
 System.out.println("Problem reading.");
 e.printStackTrace();
 }
 if (line == null) break;
 Matcher m = attrib_pat.matcher(line);
 // A header closes the previous message and starts a new one. Lines before the first header are
 // discarded, and other lines are appended with a space.
 if (m.matches())
 {
 if (tmp_msg != null)
 {
 tmp_msg.squish();
 messages.add(tmp_msg);
 }
 tmp_msg = new BPSArchiveMessage(m.group(3), "");
 }
 else if (tmp_msg != null) { tmp_msg.appendText(line, " "); }
 }
 // Add the last message!!
 if (tmp_msg != null)
 {
 // The final message has no header after it, so it is stored here.
 tmp_msg.squish();
 messages.add(tmp_msg);
 }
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
