/*
 * Shows a Swing window that runs a typed query and lists matching people in a one-column table.
 * The search button calls search, which looks up each space-separated term in the relational index
 * and merges the matches. Only when that finds nothing does it run the whole string as a Lucene
 * query over every index under SessionDB/indexes, ranking senders by hit count. The returned
 * Vector replaces the people field that the table model reads.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ParallelMultiSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

public class JACSearchInterface extends JFrame implements ActionListener{
	JButton searchButton;
	JTextField queryField;
	JTable resultsTable;
	AbstractTableModel dataModel;
	Vector people;
	Analyzer analyzer = new StandardAnalyzer();

    public JACSearchInterface() {
        super("Search Interface");
        people = new Vector();
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        queryField = new JTextField(50);
        searchButton = new JButton("Search");
        searchButton.addActionListener(this);
        // The model reads the people field on every call instead of keeping a copy. Reassigning
        // people and firing a change event is enough to refresh the view. getValueAt ignores the
        // column because there is only one.
        dataModel = new AbstractTableModel(){
			public int getRowCount(){
				return people.size();
			}
			public int getColumnCount(){
				return 1;
			}
			public Object getValueAt(int row, int col){
				return people.elementAt(row);
			}	
		};
        resultsTable = new JTable(dataModel);
        JScrollPane scrollPane = new JScrollPane(resultsTable);
        
        JPanel searchPanel = new JPanel(new BorderLayout());
        searchPanel.add(new JLabel("Query: "), BorderLayout.WEST);
        searchPanel.add(queryField, BorderLayout.CENTER);
        searchPanel.add(searchButton, BorderLayout.EAST);
        
        getContentPane().add(searchPanel, BorderLayout.NORTH);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
                
        pack();
    }

	public void actionPerformed(ActionEvent event){
		if(event.getSource() == searchButton){
			String searchString = queryField.getText();
			people = search(searchString);	
			// A whole-table change event makes the JTable ask for getRowCount again, which matters
			// because the new Vector may have a different length.
			dataModel.fireTableChanged(new TableModelEvent(dataModel));	
		}
	}

	public Vector search(String searchString){
		System.out.println("Searching for: " + searchString);
		Vector matches = new Vector();
		System.out.println("\tExamining RelationalIndex");
		// Splitting on a single space means two adjacent spaces yield an empty term, which is
		// still passed to the relational index.
		String[] terms = searchString.split(" ");
		for(int i=0; i<terms.length; i++){
			Vector partialMatches = searchRelationalIndex(terms[i]);
			System.out.println("Matches for term: " + terms[i] + ": " + partialMatches);
			for(int j=0; j<partialMatches.size(); j++){
				String match = (String)partialMatches.elementAt(j);
				// Merges the per-term matches without duplicates, in first-seen order: matches
				// [X,Y] and [Y,Z] give [X,Y,Z].
				if(!matches.contains(match)){
					matches.add(match);
				}
			}
		}
		// The transcripts are only a fallback, and the full string, not the split terms, goes to
		// the query parser.
		if(matches.size() == 0){
				System.out.println("\tExamining Transcripts");
				matches = searchTranscripts(searchString);
		}

    	return matches;
	}
	
	public Vector searchRelationalIndex(String searchTerm){
		// A new index object is built for every term, so a three-word query constructs it three
		// times.
		JACRelationalIndex index = new JACRelationalIndex("SessionDB/RelationalIndex");
		return index.search(searchTerm);
	}
	
	public Vector searchTranscripts(String searchString){
		Vector results = new Vector();
		Query query;
		try{
			// Unparseable query syntax yields an empty Vector, so the table is simply cleared.
			query = QueryParser.parse(searchString, "text", analyzer);
		}catch(ParseException qpe){
			return new Vector();
		}
		ParallelMultiSearcher searcher = buildMultiSearcher();	
		Hits hits = null;
		try{
			hits = searcher.search(query);
			// Count the hits per sender
			Hashtable counts = new Hashtable();
			for(int i=0; i<hits.length(); i++){
				Document doc = hits.doc(i);
				String sender = doc.get("sender");
				if(!counts.containsKey(sender)){
					counts.put(sender, new Integer(0));
				}
				int count = ((Integer)counts.get(sender)).intValue();
				count++;
				counts.put(sender, new Integer(count));
			}
			// Hits load their documents from the searcher, so it is closed only after the loop.
			searcher.close();
			people = new Vector();
			// Insert senders ordered by descending hit count
			Enumeration e = counts.keys();
			while(e.hasMoreElements()){
				String person = (String)e.nextElement();
				int count	= ((Integer)counts.get(person)).intValue();
				int i=0;
				// Insertion sort: each sender goes before the first entry whose count it equals or
				// exceeds, so on a tie the later-enumerated sender comes first. With A=3, B=5, C=3
				// enumerated A, B, C, the list grows [A], then [B,A], then [B,C,A]. Hashtable
				// enumeration order is unspecified, so tie order can vary.
				for(i=0; i<results.size(); i++){
					String person2 = (String)results.elementAt(i);	
					int count2 	= ((Integer)counts.get(person2)).intValue();
					if(count >= count2){
						break;
					}
				}
				results.add(i, person);	
			}
			return results;
		}catch(IOException io){
			System.out.println("Could not perform query");
			return new Vector();
		}
	}
	public ParallelMultiSearcher buildMultiSearcher(){
		Searcher[] searchers = null;
		try {
			// Open up all indexes
			File indexDirectory = new File("SessionDB/indexes");
			File[] indexes = indexDirectory.listFiles();
			searchers = new Searcher[indexes.length];
			for(int i=0;i<indexes.length; i++){
				// Each directory entry is opened as a separate index, and the
				// ParallelMultiSearcher queries them all together.
				searchers[i] = new IndexSearcher(indexes[i].getAbsolutePath());
			}
			return new ParallelMultiSearcher(searchers);
		} catch(Exception e) {
			System.out.println(" caught a " + e.getClass() +
					"\n with message: " + e.getMessage());
			System.exit(1);
		}
			
		return null;
	}


}
