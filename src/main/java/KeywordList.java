/*
 * Keeps keywords in memory, backed by a text file with one keyword per line. The constructor
 * creates the file if absent and reads every line. Adds and lookups then work on the in-memory
 * list, and close rewrites the file from it, so changes persist only once close runs. Lookups
 * ignore case, but scanning text does not. Every I/O failure shows a dialog or a stderr line,
 * chosen by popupErrors, then exits with status 0.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class KeywordList{

	/**
	 * This field is initialized to true and not reassigned here. Field initializers run before the
	 * constructor body, so errors show as dialogs even during loading.
	 */
	boolean popupErrors = true;

	LinkedList keywordList;
	String file;

	// Load the keyword list from the given file
	public KeywordList(String fileName){
		// Store filename for later saving
		file = fileName;
		File fFile = new File(fileName);
	
		// If the keyword file does not exist create it
		if(!fFile.exists()){
			try{
				fFile.createNewFile();
			}catch(IOException io){
				if(popupErrors)
					popup("Error creating keyword file " + fileName);
				else
					console("Error creating keyword file " + fileName);
				System.exit(0);
			}
		}
	
		// Re-checks existence and also readability before opening, so an unreadable existing file
		// stops the program here rather than at the read.
		if(!fFile.exists() || !fFile.canRead()){
			if(popupErrors)
				popup("Error accessing keyword file " + fileName);
			else
				console("Error accessing keyword file " + fileName);
			System.exit(0);	
		}
		// Initialize the list
		keywordList = new LinkedList();
		
		// Now try to read in the entire list
		BufferedReader in = null;
		try{
			in = new BufferedReader(new FileReader(fFile));
		}catch(IOException io){
			if(popupErrors)
				popup("Error reading keyword file " + fileName);
			else
				console("Error reading keyword file " + fileName);
			System.exit(0);
		}
			
		// Now read in each line as a seperate element
		String input=null;
		while(true){
			try{
				input = in.readLine();
			}catch(IOException io){
				if(popupErrors)
					popup("Error reading keyword file " + fileName);
				else
					console("Error reading keyword file " + fileName);
				System.exit(0);
			}
			// readLine returns null only at end of file. Every other line, empty ones included,
			// becomes one keyword with its terminator stripped.
			if(input == null) break;
			keywordList.add(input);
		}
		try{
			in.close();
		}catch(IOException io){
			if(popupErrors)
				popup("Error closing bufferedreader");
			else
				console("Error closing bufferedreader");
			System.exit(0);
		}
	}

	public int getKeywordSize(){
		return keywordList.size();
	}

	// Add a new keyword to the list
	public void addKeywordToList(String keyword){
		for(int i=0; i<keywordList.size(); i++){
			// Duplicates are judged ignoring case, so adding "Java" when "java" exists does
			// nothing and the first spelling stays.
			if(((String)keywordList.get(i)).compareToIgnoreCase(keyword)==0) return;
		}
		keywordList.add(keyword);
	}

	// Check if the specified keyword is in our list.  Case Insensitive
	public boolean isKeywordInList(String keyword){
		for(int i=0; i<keywordList.size(); i++){
			if(((String)keywordList.get(i)).compareToIgnoreCase(keyword)==0) return true;
		}
		return false;
	}

	// Check a given paragraph of text for keywords.  Return all 
	// keywords found in the list.
	public LinkedList isKeywordInText(String text){
		LinkedList l = new LinkedList();
		for(int i=0; i<keywordList.size(); i++){
			String keyword = (String)keywordList.get(i);
System.out.println("keyword = " + keyword + " text " + text);
			// Unlike the list lookups, this match is a case-sensitive substring test: "art" is
			// found in "start" but not in "Art". An empty keyword read from a blank line matches
			// any text.
			if(text.indexOf(keyword)>-1){
				l.add(keyword);
			}
		}
		return l;
	}

	public String toString(){
		String output = new String("Keyword List:\n");
		for(int i=0; i<keywordList.size(); i++){
				output=output+keywordList.get(i)+"\n";
		}
		return output;
	}

        public void close(){
                File fFile = new File(file);
                // Deletes and recreates the file, then writes the list in its current order, so a
                // later constructor reads back the same keywords.
                fFile.delete();

                try{
                        fFile.createNewFile();
                }catch(IOException io){
                        if(popupErrors)
                            popup("Error creating file " + fFile.getName());
                        else
                            console("Error creating file " + fFile.getName());
                        System.exit(0);
                }

		PrintWriter buff=null;
                try{
                        buff = new PrintWriter(new BufferedWriter(new FileWriter(fFile)));
                }catch(IOException io){
                        if(popupErrors)
                            popup("Error closing file " + fFile.getName());
                        else
                            console("Error closing file " + fFile.getName());
                        System.exit(0);
                }

                for(int i=0; i<keywordList.size(); i++){
			buff.println(keywordList.get(i));
		}
                buff.close();
        }

    // Error Processing methods
    private void popup(String error){
        JOptionPane.showMessageDialog(null, // No parent component
                                      error,
                                      "KeywordList Class Error",
                                      JOptionPane.ERROR_MESSAGE);
    }

    // Error Processing methods
    private void console(String error){
        System.err.println(error);
    }
}
