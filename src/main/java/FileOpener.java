import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Small window with an Open button and a log. An approved file is read as bytes and attached to
 * the given Question through setPicture.
 */
public class FileOpener extends JFrame implements ActionListener {
  boolean debug = true;
  static String newline = "\n";
  JTextArea log;
  JFileChooser fc;
  private String filePath;
  private String fileName;
  private byte[] fileByteArray;
  Question CurrQuestion;
  /**
   * Initialised before the constructor body runs, so the constructor can set the layout and add
   * components to it.
   */
  Container c = getContentPane();//create the container
  
  public FileOpener(Question ques) {
    super("File Upload");

    //Create the log first, because the action listeners
    //need to refer to it.
	    c.setLayout(new BorderLayout());//set the layout
	    
	    CurrQuestion = ques;
	    fileByteArray = null;

    log = new JTextArea(5, 20);
    log.setMargin(new Insets(5, 5, 5, 5));
    log.setEditable(false);
    JScrollPane logScrollPane = new JScrollPane(log);

    JButton sendButton = new JButton("Open");
    sendButton.addActionListener(this);

    // "First" and "Center" are BorderLayout constraint strings, putting the button at the top and
    // the log below it.
    c.add(sendButton,"First");//add the button to the container,First is just a valid string
    c.add(logScrollPane,"Center");//add logScrollPane for the log to the container, Center is just a valid string.
    
    
    this.setResizable(false);//the window cannot be resized
    this.toFront();
    this.setLocation(300,300);//set the location of the container
    this.setSize(280,180);
    // Shown only after every component is added and the size is set, so the window appears
    // complete.
    this.show();//show the window
    
    
  }

  public void actionPerformed(ActionEvent e) {
    	  //Handle open button action.
        if (fc == null) {
            // Built on the first click and then reused. The filter, file view and preview are
            // installed once, and only the image filter is offered.
            fc = new JFileChooser();


            //Add a custom file filter and disable the default
            //(Accept All) file filter.
            fc.addChoosableFileFilter(new ImageFilter());
            fc.setAcceptAllFileFilterUsed(false);

            //Add custom icons for file types.
            fc.setFileView(new ImageFileView());

            //Add the preview pane.
            fc.setAccessory(new ImagePreview(fc));
            
        }

        //Show it.
        int returnVal = fc.showDialog(FileOpener.this,
                                      "Attach");

        //Process the results.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            filePath = file.toString();
            fileName = file.getName();
            log.append("Attaching file: " + fileName
                           + "." + newline);
            // function that get file as byte array
            ReadFile();
         
        } else {
            log.append("Attachment cancelled by user."
                           + newline);
        }
        // Moving the caret to the end makes the scroll pane follow the newest log line.
        log.setCaretPosition
           (log.getDocument().getLength());
        //Reset the file chooser for the next time it's shown.
        fc.setSelectedFile(null);
   
  } 
  public void ReadFile() {  // reads the chosen file as bytes and attaches it to the question
  	// Reads only when a path was chosen. The bytes are stored and handed to the question under the
  	// file's short name.
  	if (!filePath.equals(""))  {
     	FileConverter converter = new FileConverter();
     	fileByteArray = converter.readFile(filePath);
		// debug starts true, so each attachment prints its name and byte count.
		if( debug == true ) {
			System.out.println(fileName + "," + fileByteArray.length + " bytes");
		}
  		CurrQuestion.setPicture(fileName,fileByteArray);
	    log.append("Uploaded file\n");
   }
  }
}
