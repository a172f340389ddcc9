/*
 * Loads lines of term;person;count into a table mapping each term to people and summed counts, and
 * answers searches with a term's people ordered by count, highest first.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JACRelationalIndex{

    public Hashtable terms = new Hashtable();

    // reads lines of the form term;person;count
    public JACRelationalIndex(String filename){
	String line;
	BufferedReader in = null;
	
	// A read error or missing file is swallowed, keeping whatever was loaded so far, possibly
	// nothing.
	try{
	    in = new BufferedReader( new FileReader( filename ));
	    while((line = in.readLine()) != null){
		String [] fields = line.split(";");
		// Repeated term and person pairs add up: "database;ann;2" and "database;ann;3" leave ann
		// at 5.
		if (!terms.containsKey(fields[0])){
		    terms.put(fields[0], new Hashtable());
		}
		Hashtable people = (Hashtable)terms.get(fields[0]);
		if (!people.containsKey(fields[1]))
		    people.put(fields[1], new Integer(fields[2]));
		else{
		    int count = (Integer)people.get(fields[1]);
		    count += Integer.parseInt(fields[2]);
		    people.put(fields[1], new Integer(count));
		}
	    }//while
	}catch(IOException io){}
	finally{
	    try{
		if (in != null)
		    in.close();
	    }catch(IOException io){}
	}
    }

    // Returns a Vector of possible people that the given
    // term should be sent to, sorted by 
    // the "strength of relation"

    public Vector search(String term){
	Vector matches = new Vector();
	Vector places = new Vector();
	if (!terms.containsKey(term))
	    return matches;
	Hashtable people = (Hashtable)terms.get(term);
	Enumeration p = people.keys();
	while (p.hasMoreElements()){
	    String person = (String)p.nextElement();
	    Integer count = (Integer)people.get(person);
	    int i;
	    // Insertion sort: the loop stops at the first kept count not larger than this one, so
	    // counts ann 5, bob 2, cy 7 met in that order end as [cy, ann, bob]; ties put the newer
	    // person first.
	    for (i = 0; i < places.size() && count < (Integer)places.elementAt(i); i++);
	    places.add(i, count);
	    matches.add(i, person);
	}//while
	return matches;
    }//search

	public static void main(String [] args){
		JACRelationalIndex index = new JACRelationalIndex("../dist/SessionDB/RelationalIndex");

		System.out.println("Results: " + index.search("database"));
	}
}//class JACRelationalIndex
