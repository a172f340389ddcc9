/*
 * Shows test results as a two-column Name/Score table in its own window, with a File menu to save
 * or close. The constructor builds and displays the window at once; the menu handler then writes
 * the rows to a text file the user picks, or disposes the frame.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GradeTable extends JFrame {

  JPanel tablePanel;
  JMenuBar menuBar;
  JMenu menu;
  JMenuItem saveItem;
  JMenuItem closeItem;
  JFileChooser fc;
  /**
   * Rows of the table; saving reads columns 0 and 1 of every row, so each row needs at least two
   * entries.
   */
  Object results[][];

  public GradeTable(Object data[][]) {
    super(Global.className + " Test " + Global.testNum);
    results = data;
    // The chooser starts in the working directory and is kept for the frame's lifetime.
    fc = new JFileChooser(".");
    TextFilter filter = new TextFilter();
    fc.setFileFilter(filter);	
    
    //Create a table of Names and Scores
    tablePanel = new JPanel();
     tablePanel.setLayout(new GridLayout(1, 0));
    String[] columnNames = {"Name", "Score"};
    JTable table = new JTable(data, columnNames);
    table.setPreferredScrollableViewportSize(new Dimension(150, 200));
    JScrollPane scrollPane = new JScrollPane(table);
    tablePanel.add(scrollPane);

    JFrame.setDefaultLookAndFeelDecorated(true);

    //Create and set up the content pane.
    tablePanel.setOpaque(true); 
    setContentPane(tablePanel);
 
    saveItem = new JMenuItem("Save");
    saveItem.addActionListener(new menuHandler());
    closeItem = new JMenuItem("Close");
    closeItem.addActionListener(new menuHandler());
      
    //Build the first menu.
    menuBar = new JMenuBar();
    menu = new JMenu("File");
    menu.add(saveItem);
    menu.add(closeItem);
    menuBar.add(menu);
    setJMenuBar(menuBar);
    
      
    //Display the window.
    pack();
    setVisible(true);
    
  }
    
     
  private class menuHandler implements ActionListener {     
    public void actionPerformed(ActionEvent e) {     
    	
      // Both menu items use this handler class; any source other than saveItem, here closeItem,
      // closes the window.
      if (e.getSource() == saveItem) {
        String saveString = "";
        
        // Add title to the top of the grade results
        saveString += Global.className + " Test " + Global.testNum + " Results\n\n";
        
        // Each row becomes a line such as "Ann: 92", under a header line naming the class and
        // test.
        for (int i=0; i < results.length; i++) {		
          for (int j=0; j < 2; j++) {
        	saveString += results[i][j];  
        	if (j==0) 
              saveString += ": ";
          }   
          saveString += "\n";
        }
        
        int retval = fc.showSaveDialog(null);
		    if( retval == JFileChooser.APPROVE_OPTION) {
		      String fileName = fc.getSelectedFile().getName();
			  
		      System.out.println(fileName);
		      // A name without a dot goes through Utils.setTextExtension, and the file is written
		      // beside the chosen one under the resulting name.
		      if( fileName.indexOf(".") == -1 ) {
			    fileName = Utils.setTextExtension( fileName );
		      }
			  
		      try {
		        // write into the directory chosen in the dialog
		        BufferedWriter out = new BufferedWriter(new FileWriter(new File(fc.getSelectedFile().getParentFile(), fileName)));
		        out.write(saveString);
		        out.close();
		      }
		      catch(IOException f) {
		        // A failed write is reported but the window stays open, so the user can try again.
		        f.printStackTrace();
		        JOptionPane.showMessageDialog(null, "Could not save the results: " + f.getMessage(),
		        	"File Error", JOptionPane.ERROR_MESSAGE);
		      }
		    }
      }
      else 
    	dispose();
     }
    }

}
