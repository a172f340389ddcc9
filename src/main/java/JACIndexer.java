import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;

/**
 * Adds chat messages to a Lucene index, with fields for the sender and the text.
 */
public class JACIndexer {
    IndexWriter writer;

    /**
	  Opens the index named after the current date, creating it the first time
	**/

    public JACIndexer() {
	Date today = new Date();
	try{
		String day =  today.toString();
		// The first ten characters of Date.toString() hold the weekday, month and day, with no
		// year.
		day = day.substring(0,10);
		String indexName = "SessionDB" + File.separator +"indexes" + File.separator + day;
		// A new index is created only where none exists yet: a restart on the same date adds to
		// that date's index instead of replacing it. The program ends without closing its writer,
		// so the lock that the last run left on that index is released first.
		boolean exists = IndexReader.indexExists( indexName );
		if( exists )
		    IndexReader.unlock( FSDirectory.getDirectory( indexName, false ) );
		writer = new IndexWriter( indexName, new StandardAnalyzer(), !exists );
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
