import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class JACMessageDocument{
    public static Document Document(IncomingMessage message){
        // make a new, empty document
        Document doc = new  Document();

        // Add the sender field of message
        doc.add(Field.Text( "sender", message.getName()));
	// These reads skip two fields so that the third becomes the text. They also move the message's
	// own cursor, which depends on the serverType the message was built with.
	message.getNextVariable();
	message.getNextVariable();
	// add the text, with its line breaks back as the chat panel shows them
	doc.add(Field.Text("text",message.getNextVariable().replace(StaticFunctions.delphiNewline, '\n')));
        // return the document
        return doc;
    }

    // index a BPSArchiveMessage
     public static Document Document(BPSArchiveMessage msg){
        // make a new, empty document
        Document doc = new  Document();

        // Add the sender and text fields of message
        doc.add(Field.Text( "sender", msg.getName()));
	doc.add(Field.Text("text", msg.getText()));
        // return the document
        return doc;
    }

    // cannot be instantiated
    private JACMessageDocument() {}            
}
