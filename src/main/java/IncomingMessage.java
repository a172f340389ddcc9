import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/*************************************************************************************************************
 * Incoming Message
 *
 * This class takes in a string and parses out each of the variables.  This 
 * would be the message as the incoming Socket Objects get it.  The variable
 * index is here so that the client classes can continuously access each variable
 * from the string to work with the data.
 *
 ************************************************************************************************************/



public class IncomingMessage {
	boolean debug = false;		// debug variable to toggle debug code in the class
	int index;					// the index of the messsage string that gets returned by getNextVariable
	int startIndex;				// the starting index of the string that gets reset in rewind()
	String[] message;			// the string array of variables that store the incoming string message
	
	public IncomingMessage( String msg, int serverType ) {
		// StringTokenizer treats "$$$" as a set of delimiter characters. Every '$' splits the text
		// and runs of '$' merge, so "a$$$b$c" gives a, b and c, and empty fields never appear.
		StringTokenizer st = new StringTokenizer( msg, "$$$" );
		message = new String[st.countTokens()];
		
		try{
			for( int i = 0; i < message.length; i++ ) {
				message[i] = st.nextToken();
			}
		}
		catch( NoSuchElementException nse ) {
			// do nothing
		}
		
		// Start our index one variable farther if serverType is 0
		if( serverType == 0 ) {
			// Reading starts at 1, and rewind() goes back there, past the header field.
			index = 1;
			startIndex = 1;
		}
		// Start our index three variables farther otherwise
		else {
			// And if there is less than 3 variables, then there aren't any, start reading at
			// the very beginning
			if( message.length < 3 ) {
				index = 1;
				startIndex = 1;
			}
			else {
				// The first read is field 3, but rewind() returns to field 4. The getters treat
				// fields 1 and 2 as the name and field 3 as the type.
				index = 3;
				startIndex = 4;
			}
		}
		
		
		
		if( debug == true ) {
			debugConstructor();
		}
	}
	
	private void debugConstructor() {
		System.out.println( "*** Debug Incoming Message from IncomingMessage( String, int ) ***" );
		System.out.println( "Message length: " + message.length );
		for( int i = 0; i < message.length; i++ ) {
			System.out.println( "i = " + i + " : " + message[i] );
		}
		System.out.println( "******************************************************************" );
	}
	
	/**
	 * Past the end this returns "" instead of throwing, and the index still advances.
	 */
	public String getNextVariable() {
		int i = index;
		index++;

		if( i >= message.length ) {
			if( debug ) {
				System.out.println( "*** ERROR: getNextVariable() ***" );
				System.out.println( "Attempting to access an index in message that is out of bounds" );
				System.out.println( "Returning empty string instead" );
			}
			return "";
		}
		return message[i];
	}
	
	public String getLastVariable() {
		// Throws if the message had no tokens.
		return message[message.length-1];
	}
	
	public boolean hasMoreVariables() {
		
		if( index < message.length ) {
			return true;
		}
		
		return false;
	}
	
	public void rewind() {
		System.out.println("Setting index to: " + startIndex + " from: " + index );
		index = startIndex;
		System.out.println("Index is: " + index );
	}
	
	//***************** GET METHODS *****************//
	
	public String getName() {
		// Needs at least three fields; getType needs four.
		return( message[1] + " " + message[2] );
	}
	
	public String getFirstName() {
		return( message[1] );
	}
	
	public String getLastName() {
		return( message[2] );
	}
	
	public int getMessageSize() {
		return( message.length );
	}
	
	public int getType() {
		return( Integer.parseInt( message[3] ) );
	}
	
	/**
	 * Joins the fields without separators, so the original '$' delimiters are lost.
	 */
	public String string() {
		String retVal = new String();
		
		for( int i = 0; i < message.length; i++ ) {
			retVal += message[i];
		}
		
		return( retVal );
	}
		
	public String toString() {
		String retVal = new String( "Contents of an Incoming message: \nMessage length: " + message.length + "\n" );
	
		for( int i = 0; i < message.length; i++ ) {
			retVal += ( "\tmessage[" + i + "] = " + message[i] + "\n" );
		}
		
		return( retVal );
	}
	
}
