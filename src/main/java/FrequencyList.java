/*
 * Keeps keyword records loaded from a text file and writes them back on close(). The constructor
 * creates the file if it is missing, then builds one FrequencyRecord per line and files it under
 * the text before the line's first semicolon. Lookups and updates change only the in-memory table.
 * Any file error shows a dialog or a stderr line, then exits with status 0.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class FrequencyList {
	
	/**
	 * Chooses between a dialog and stderr for errors; it is already true when the constructor
	 * runs, since field initializers run before the constructor body.
	 */
	boolean popupErrors = true;
	/**
	 * Maps each keyword string to its FrequencyRecord; a later line with the same keyword replaces
	 * the earlier record.
	 */
	private Hashtable hTable;
	private String file;
	
	public FrequencyList( String fileName ) {
		String input;
		file = fileName;
		FrequencyRecord record;
		File fFile = new File( fileName );
		
		// A missing file is created empty, so a first run starts with an empty table instead of
		// failing.
		if( !fFile.exists() ) {
			try{ 
				fFile.createNewFile(); 
			}
			catch( IOException io ) {
				if( popupErrors ) {
					popup( "Was unable to create frequency file " +
							fileName );
				}
				else {
					console( "Was unable to create frequency file " +
								fileName );
				}
				System.exit(0);	
			}
		}
		if( !fFile.exists() || !fFile.canRead() ) {
			if( popupErrors ) {
				popup( "Cannot access frequency file " +
						fileName );
			}
			else {
				console( "Cannot access frequency file " +
								fileName );
			}
			System.exit(0);
		}
		
		hTable = new Hashtable();
		BufferedReader in = null;	
		
		try {
			in = new BufferedReader(new FileReader( fFile ));
		}
		catch( IOException io ) {
			if( popupErrors ) {
				popup( "Cannot access frequency file " +
						fileName );
			}
			else {
				console( "Cannot access frequency file " +
								fileName );
			}
			System.exit(0);
		}
		
		input = null;
		record = null;
		
		while( true ) {
			try {
				input = in.readLine();
			}
			catch( IOException io ) {
				if( popupErrors ) {
					popup( "Cannot access frequency file " +
							fileName );
				}
				else {
					console( "Cannot access frequency file " +
									fileName );
				}
				System.exit(0);
			}
			if( input == null ) {
				break;
			}
			record = new FrequencyRecord( input );
			// The key is the keyword exactly as written in the line, while the record stores it
			// lowercased, so lookups by key are case-sensitive.
			hTable.put( parseKeyword( input ), record );
		}
		try {
			in.close();
		}
		catch( IOException io ) {
			if( popupErrors ) { 
				popup("Cannot close buffered reader" );
			}
			else {
				console("Cannot close buffered reader" );
			}
			System.exit(0);
		}
		
		
	}
	
	/**
	 * Returns the text before the first semicolon, e.g. "java" for "java;ann;3".
	 */
	private String parseKeyword(String record ) {
		int index = record.indexOf(";"); 
		record = record.substring(0,index); 
		return record;
	}
	
	public boolean isKeywordARecord( String key ) {
		FrequencyRecord record = null;
		
		if( (record = (FrequencyRecord)hTable.get( key )) == null ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns false and adds nothing when the key has no record; duplicate user names are not
	 * filtered here.
	 */
	public boolean addUser( String key, String user ) {
		FrequencyRecord record = null;
		
		if( (record = (FrequencyRecord)hTable.get( key )) == null ) {
			return false;
		}
		
		record.addUser( user );
		return true;
	}
	
	public boolean isUserInRecord( String key, String user ) {
		FrequencyRecord record = null;
		
		if( (record = (FrequencyRecord)hTable.get( key )) == null ) {
			return false;
		}
		
		return record.isUser( user );
	}
	
	public boolean incFreq( String key ) {
		FrequencyRecord record = null;
		
		if( (record = (FrequencyRecord)hTable.get( key )) == null ) {
			return false;
		}
		record.incCount();
		return true;
	}
	
	/**
	 * Creates a record only for an unknown key, with no users and a count of 0; false means the
	 * key was already present.
	 */
	public boolean addNewKeyword( String key ) {
		FrequencyRecord record = null;
		
		if( (record = (FrequencyRecord)hTable.get( key )) == null ) {
			hTable.put( key, new FrequencyRecord(key, false  ));
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Replaces the file's contents with one line per record in FrequencyRecord's toString form, in
	 * the table's iteration order rather than the original line order.
	 */
	public void close() {
		File fFile = new File( file );
		fFile.delete();
		try{ 
			fFile.createNewFile(); 
		}
		catch( IOException io ) {
			System.err.println("Error deleteing file");
			System.exit(0);
		}
		PrintWriter buff = null;
		 try {
			 buff = new PrintWriter(new BufferedWriter( new FileWriter( fFile )));
		 
		 }
		 catch( IOException io ) {
			System.err.println("error close");
			System.exit(0);
		 }
		 LinkedList list = new LinkedList( hTable.values() );
		 for( int i = 0; i < list.size(); i++ ) {
			 buff.println( ((FrequencyRecord)list.get( i )).toString()); 
		 }
		 
		 buff.close();
	}
	
	public String toString() {
		String output = new String( "Frequency List:\n" );
		
		  LinkedList list = new LinkedList( hTable.values() );
		 for( int i = 0; i < list.size(); i++ ) {
			  output = output + ((FrequencyRecord)list.get( i )).toString() + 
			  "\n";
		 }
		 
		
		return output;
	}
	
	private void popup( String error ) {
		JOptionPane.showMessageDialog( null,
				error,
				"FrequencyList Class Error",
				JOptionPane.ERROR_MESSAGE );
	}
		
	private void console( String error ) {
		System.err.println( error );
	}
	
}
