import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;

/**
 * Adds chat messages to a Lucene index, with fields for the sender and the text.
 */
public class JACIndexer {
    IndexWriter writer;

    /**
	  Creates a new index named after the current date
	**/

    public JACIndexer() {
	Date today = new Date();
	try{
		String aux =  today.toString();
		// The first ten characters of Date.toString() hold the weekday, month and day, with no
		// year.
		aux = aux.substring(0,10);
		String indexName = "SessionDB" + File.separator +"indexes" + File.separator + aux;
		// true creates a new index, replacing any existing index at this path.
		writer = new IndexWriter( indexName, new StandardAnalyzer(), true );
	}catch(IOException e){
	    System.out.println("Could not create index");
	    e.printStackTrace();
	}
    }

    /**
     * Put an incoming chat message into the index
     * with fields for the text of the message and the sender.
     @param message The IncomingMessage to index
     **/

    public void indexMessage( IncomingMessage message ) {
	System.out.println("Indexing message from: " + message.getName());
	try{
	    writer.addDocument( JACMessageDocument.Document( message ) );
	    // Optimising after every add merges the index segments on each message.
	    writer.optimize();
	}catch(IOException e){
	    System.out.println("Could not access index");
	    e.printStackTrace();
	}
    }

    /**
	Index an archive message
     **/
	public void indexMessage( BPSArchiveMessage msg ){
		try{
	    	writer.addDocument( JACMessageDocument.Document( msg ) );
	    	writer.optimize();
		}catch(IOException e){
	    	System.out.println("Could not access index");
	    	e.printStackTrace();
		}
	}
}
