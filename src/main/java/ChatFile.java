import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * ChatFile reads in the contents of an RTF or plain text file (containing responses to
 * chat messages) and stores those responses in a LinkedList.
 *
 */
public class ChatFile
{
  
  //toggle popup errors 
  private boolean popupErrors = true;
  
  //The name of the chat file
  private String fileName = null; 

  //The contents of the chat file
  private String fileContents = null; 
  
  //A Linked List of all the chat responses
  LinkedList reponses;
  
  //uses Swing's RTF editor to get text
  private void rtfText()
  {
	    // Any failure here prints the trace and ends the whole program with status 0.
  	try ( FileInputStream fin = new FileInputStream(fileName) )
  	{
	    DataInputStream din = new DataInputStream ( fin );
	    DefaultStyledDocument styledDoc = new DefaultStyledDocument();
	    RTFEditorKit rtfKit = new RTFEditorKit();
	    rtfKit.read ( din, styledDoc, 0 );
	    Document doc = styledDoc.getDefaultRootElement().getDocument();
	    fileContents = doc.getText(0, doc.getLength());
	  }  
	  catch (Exception ex) 
	  {
	  	ex.printStackTrace ( );
	  	System.exit(0);
	  }
	  
  }
  
  //Reads a plain text chat file in lower case; reports file errors
  //in a dialog box or on the console and exits.
  private void plainText()
  {
	//Set up the file and check for errors
	File file = new File(fileName);
	// Every error path in this class ends the program through System.exit(0), not by throwing to
	// the caller.
	if ( !file.exists() || !file.canRead() )
	{
	  //set false/true for debugging
	  if ( popupErrors ) {
	  	popup("Cannot access chat file " + fileName);
	  }
	  else {
	  	console("Cannot access chat file " + fileName);
	  }
	  System.exit(0);
	}
	
	//Set for reading via buffer
	BufferedReader in = null;
	try
	{ 
		in = new BufferedReader(new FileReader(file));
	}
	catch (IOException io)
	{
		if ( popupErrors ) {
	  	popup("Chat file " + fileName + " not found");
		}
		else {
		  console("Chat file " + fileName + " not found");
		}
	  System.exit(0);
	}

	//Buffer in the chat file
	String input = null;
	fileContents = new String();
 	while (true)
	{
	  //Read text one line at a time into the string fileContents
	  try { 
	  	input = in.readLine(); }
	  catch (IOException io)
	  { 
	  	if ( popupErrors ) {
	  	  popup("Error reading chat file " + fileName);
	  	}
	  	else {
	  		console("Error reading chat file " + fileName);
	  	}
	  	System.exit(0);
	  }
	  if ( input == null ) break;
	  // This is done to make parsing easier
	  input = input.toLowerCase();
	  // Plain-text contents are lower-cased line by line, with a newline after each line. RTF
	  // contents keep their case.
	  fileContents=fileContents.concat(input + "\n");
	}//end while (at end of file)
	try { in.close();  } //always be polite, close those streams!
	catch (IOException io)
	{
	  if ( popupErrors ){
	  	popup("Error closing chat file " + fileName);
	  }	
	  else {
	  	console("Error closing chat file " + fileName);
	    }
	
	  System.exit(0);
	}
	System.out.println( fileContents );
  }
  
  //Filename constructor with boolean for text format file
  public ChatFile(String fn, boolean isPlainText)
  {
	    fileName = fn;
	    if ( isPlainText ) {
	    	plainText();
	    }
	    else {
	    	rtfText();
	    }
	    // The list stays empty until parseChatFile runs. Calling that method again appends every
	    // response a second time.
	    reponses = new LinkedList();
  }
  
  //Takes all responses in a string and splits them up into chat messages
  public void parseChatFile()
  {
	//setup buffer to parse through the file one line at a time	
	BufferedReader contentReader = new BufferedReader(new StringReader(fileContents));
  
  	String line = null;
  	String chatResponse = null;
  	boolean building = false;
  	while(true)
  	{
	  	try{ 
	  		line = contentReader.readLine(); 
	  	}
	  	catch ( IOException io )
	  	{
	  		if ( popupErrors ) {
	  		  popup("Problem reading string buffer " + fileName );
	  		}
	  		else {
	  			console("Problem reading string buffer " + fileName );
	  		}
	  		System.exit(0);
	  	}
	  	//when file's fully read break from loop
	  	if ( line == null ) break;
	  	// Header lines are only letters, spaces or underscores inside brackets, such as
	  	// "[greeting]". The header stays at the start of its response, followed by one space. The
	  	// first line must be a header, because chatResponse is null until one is seen.
	  	try 
	  	{
	  		/*  Check for correct message name otherwise swallow up string and continue building chatResponse
	  		 *  After a match a new string will be started and the last one added to the list reponses
	  		 */
	  		if ( line.matches("^\\[([A-Za-z]| |_)+\\]") )
	  		{
	  	  	//Add previous chatResponse that is just ended to the list 
	  		  if ( building ) 
	  			{
	  	  		  reponses.add(chatResponse);
	  	  		  chatResponse=line + " ";
	  			} 
	    		//Begin building a chatResponse
	  	 		else 
	  			{ 		
	  				building = true;
	  				chatResponse=line + " ";
	  			}
	  		}
	  	  //Keep building chat response
	  		else {
	  			// Continuation lines are joined with no separator, so "hi" followed by "there"
	  			// becomes "hithere".
	  			chatResponse=chatResponse.concat(line);
	  		}
	 	
	  	}//end try
	  	catch ( PatternSyntaxException pse ) 
	  	{
	  		if ( popupErrors ) {
	  		  popup("Problem parsing chat responses " + line );
	  		}
	  		else {
	  			console("Problem parsing chat responses " + line );
	  		}
	  		System.exit(0);
  	 	}		
  	} // end while (for each line) 
  	
  	/**
  	 * Add the last response, which is not followed by another
  	 * response header.
  	 */
  	if ( chatResponse!= null ) {
  		// The last response has no header after it, so it is added after the loop.
  		reponses.add(chatResponse);
  	}

  	//Debug output
  	System.out.println("\nDebug parseChatFile: ");
	for ( int i=0; i < reponses.size(); i++ ) {
	  System.out.println("&"+reponses.get(i)+"&");
	}
  }
  
  //Takes an int of the requested response number and returns a string of that response
  public String getNextReponse(int index)
  {
  	String output = null;
  	// index is 0-based, from 0 to getResponseNum() - 1. Any other index throws
  	// IndexOutOfBoundsException.
  	output=(String)reponses.get(index);
  	return output;
  }
  
  public int getResponseNum()
  {
	return reponses.size();
  }
  
  //Returns full list of chat responses
  public String toString()
  {
  	String output = new String();
  	// One response per line, in file order.
  	for ( int i=0; i < reponses.size(); i++ ) {
	  output = output.concat(reponses.get(i)+"\n");
  	}
	return output;
  }
  
  //popUp error messages
  private void popup(String error) {
  	JOptionPane.showMessageDialog(null, error, 
  	"ChatFile Class Error", JOptionPane.ERROR_MESSAGE);
  }
 
  //print the error to the console
  private void console(String error) {
  	System.err.println(error);
  }
}
