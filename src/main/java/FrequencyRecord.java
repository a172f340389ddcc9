/*
 * Holds one keyword with its user names and a count, parsed from and written back to a line of the
 * form keyword;user;...;user;count. The string constructor peels the line apart in three steps,
 * each returning the rest for the next, and toString rebuilds the same form.
 */
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

public class FrequencyRecord {
	
	boolean popupErrors = true;
	private String keyword;
	private LinkedList userNames;
	private int frequencyCount;
	
	public FrequencyRecord( String key, boolean val ) {
		keyword = key;
		userNames = new LinkedList();
	}
	
	/**
	 * For "Java;ann;bob;3", parseKeyword leaves "ann;bob;3" with keyword "java", parseUserNames
	 * adds ann and bob and leaves "3", and parseFrequency sets the count to 3.
	 */
	public FrequencyRecord( String record ) {
		record = parseKeyword( record );
		userNames = new LinkedList();
		record = parseUserNames( record );
		parseFrequency( record );
	}
	
	private String parseKeyword( String record ) {
		int index = record.indexOf(";"); 
		keyword = record.substring(0,index);
		keyword = keyword.toLowerCase();
		record = record.substring((index+1), record.length());
		return record; 
	}

	private String parseUserNames( String record ) {
		// The last semicolon splits the names from the count, so the text after it is taken as the
		// count and names cannot contain a semicolon.
		int index = record.lastIndexOf( ";" );
		String names = record.substring(0,index);
		String[] array = null;
		
		try {
			
			array = names.split( ";" );
		}
		catch( PatternSyntaxException pse ) {
			if( popupErrors ) {
				popup( "Syntax error in FrequencyRecord " + names );
			}
			else {
				console( "Syntax error in FrequencyRecord " + names );
			}
			System.exit(0);
		}
		
		for( int i = 0; i < array.length; i++ ) {
			userNames.add( array[i] );
		}
		record = record.substring((index+1), record.length());
	
		return record;
	}
	
	private void parseFrequency( String record ) {
			
		try {
			frequencyCount = Integer.parseInt( record );
		}
		catch( NumberFormatException nfe ) {
			if( popupErrors ) {
				popup( "NumberFormatException in FrequencyRecord " +
						record );
			}
			else {
				console( "NumberFormatException in FrequencyRecord " +
						record );
			}
			System.exit(0);
		}
		
	}
	
	/**
	 * Keyword and user matching ignore case, in line with the keyword being stored lowercased.
	 */
	public boolean isKeyword( String key ) {
		
		if( keyword.compareToIgnoreCase( key ) == 0 ) { 
			return true;
		}
		
		return false;
	}
	
	public boolean isUser( String name ) {
		
		for( int i = 0; i < userNames.size(); i++ ) {
			if( ((String) userNames.get(i) ).compareToIgnoreCase(name) == 0) {
				return true;
			}
		}
		return false;
		  
	}
	
	public void addUser( String name ) {
		userNames.add( name );
	}
	
	public void incCount() {
		frequencyCount++;
	}
	
	public String toString() {
		
		String output = new String();
		output = keyword + ";";
		for( int i = 0; i < userNames.size(); i++ ) {
			output = output.concat( userNames.get( i ) + ";" );
		}
		output = output.concat( (new Integer( frequencyCount )).toString() );
	
		return output;
	}
	
	private void popup( String error ) {
		JOptionPane.showMessageDialog( null,
				error,
				"FrequencyRecord Class Error",
				JOptionPane.ERROR_MESSAGE );
	}
	
	private void console( String error ) {
		System.err.println( error );
	}
	
}
