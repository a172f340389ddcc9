import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class StudentVT extends JSplitPane {
	
    boolean debug = false;
    
    //Variables for storing and writing the test questions
  
    int testStarted = 0;
    int questionOpen = 0;
    int timesUp=0;
    JFileChooser fc;  
        
    JProgressBar progressBar;
    int studentCount = 0;
    Student[] students;
    String Test = "";
    String showText = ""; // displays either choices or question + time limit
    String picName = "";
    String picString= "";
    
    JPanel studentPanel;
    JPanel questionPanel;
    JPanel infoPanel;
    JPanel progSavePanel;
    JPanel picPanel;
    JPanel filler;
    JTextArea txt_question; 
    JScrollPane StudentScrollPane;
    JScrollPane QuestionScrollPane;
    JLabel alarm;
    JLabel pic;
    JButton save;
    JButton clear;
    JButton view;
    Question newQuestion=null;
    Vector answers=new Vector();
    String correctAnswer;
    Respond answerPanel=null;

    int numQuestions=0;
    ImageIcon timesup;
    ImageIcon received;
    GridBagLayout gridBagLayout = null;
    GridBagConstraints gridBagConst = null;
    java.awt.Insets inst = null; //Space between components
    
    // Utility method for making components easier to create.
    private void addComponent(JPanel p, Component c, int row, int column,
			      int width, int height) {
	gridBagConst.gridx = column;
	gridBagConst.gridy = row;
	gridBagConst.gridwidth = width;
	gridBagConst.gridheight = height;
	gridBagLayout.setConstraints(c, gridBagConst);
	p.add(c);
    }

    public StudentVT() {
    		
        super(JSplitPane.HORIZONTAL_SPLIT);
    
     	//To send answers to file
        fc = new JFileChooser(".");    
	TextFilter filter = new TextFilter();
	fc.setFileFilter(filter);

        //Progress Bar init
        progressBar = new JProgressBar();
	progressBar.setIndeterminate(true);
	
        // Main GUI panels
        studentPanel = new JPanel();        
        StudentScrollPane = new JScrollPane(studentPanel);

	questionPanel = new JPanel();
	questionPanel.setBackground(Color.lightGray);
	
	infoPanel = new JPanel();
	infoPanel.setBackground(Color.lightGray);
        txt_question = new JTextArea(15,20);
        txt_question.setEditable(false);
        txt_question.setFont(new Font("TimesRoman", Font.BOLD ,14));

	QuestionScrollPane = new JScrollPane(txt_question);
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
	inst = new Insets(1,1,1,1); //top, left, bottom, right
	gridBagConst.insets = inst;

        //Information attributes initialization
        alarm = new JLabel();
	alarm.setVisible(false);
	
	save = new JButton(new ImageIcon("images/save.gif"));
        save.setEnabled(false);
	pic = new JLabel("No pic attached");
        view = new JButton("Enlarge");
	view.setEnabled(false);
        
	answerPanel = new Respond();
	answerPanel.disablePanel();

        //Adding Components to the GUI Panels
        studentPanel.setLayout(gridBagLayout);
        picPanel = new JPanel();
        filler = new JPanel();
	picPanel.add(view,"West");
	picPanel.add(filler,"Center");
	picPanel.add(pic,"East");
	
	//all the widgets in the infoPanel
	progSavePanel = new JPanel();
        progSavePanel.setLayout(new GridLayout(1,2));  
        progSavePanel.add(progressBar);
	progSavePanel.add(save);
	
	infoPanel.setLayout(new BorderLayout());
	infoPanel.add(picPanel,"North");
	infoPanel.add(progSavePanel,"South");

	
        questionPanel.setLayout(new BorderLayout());
	questionPanel.add(QuestionScrollPane, "North");
	questionPanel.add(answerPanel, "Center");
	questionPanel.add(infoPanel, "South");

        
        // adding all the components to the JSplitPane
        this.setLeftComponent(StudentScrollPane);
        this.setRightComponent(questionPanel);
        ButtonHandler btn_handler = new ButtonHandler();
        save.addActionListener(btn_handler);
	view.addActionListener(btn_handler);
        
        this.setDividerLocation(490);
        this.setMinimumSize(new Dimension(800,500));
   

}      	
	private class ButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e){
	    	
		  if(e.getSource() == save){   //save to file
		       int retval = fc.showSaveDialog(null);
		       if(retval == JFileChooser.APPROVE_OPTION){
			   if(debug)System.out.println("You chose to save to this file: "
					   +fc.getSelectedFile().getName());
			   
			   String fileName = fc.getSelectedFile().getName();
			   if (fileName.indexOf(".") == -1)
				   fileName = Utils.setTextExtension(fileName);
			   
			   try {
			         BufferedWriter out =
			             new BufferedWriter(new FileWriter(new File(fc.getSelectedFile().getParentFile(), fileName)));
			         out.write("Test " + Global.testNum + "\n\n" + Test);
			         out.close();
			        } catch (IOException ex)
			         {ex.printStackTrace();
			         JOptionPane.showMessageDialog(null, "Could not save the test: " + ex.getMessage(),
			        		 "File Error", JOptionPane.ERROR_MESSAGE);
			        }
			   
		       }
		  	} else { //enlarge the attached picture
		  		JFrame fullView = new JFrame("Full View");
		  		JLabel display = new JLabel(new ImageIcon(picName));
		  		fullView.getContentPane().add(display);
		  		fullView.setSize(new Dimension(300,300));
		  		fullView.toFront();
		  		fullView.show();
		  	}
		}
      }  

    public void initQuestion() {
  
        Global.disableUpdates=false;

        //reset student icon to state icon
        for (int i=0;i<studentCount; i++) {
        Student st=students[i];
        st.changeState(st.getState());
        st.resetAnswer();        
        }
        repaint();
        view.setEnabled(false); //just in case
        pic.setIcon(null);
	    pic.setText("No pic attached");
        timesUp=0;
	    correctAnswer="";
	    picName="";
	    picString="";
    }
    
    /**
     * Reset quiz info
     */
    
    public void initTest(){
    	   		
        Global.disableUpdates=false;

        //reset student icon to state icon
        for (int i=0;i<studentCount; i++) {
        Student st=students[i];
        st.changeState(st.getState());
        st.resetAnswer();
        }
        repaint();
	showText="\n";
	txt_question.setText(showText); 
        save.setEnabled(false); //reset save button
	alarm.setVisible(false);
        view.setEnabled(false);
        pic.setIcon(null);
	pic.setText("No pic attached");

        //reset variables to initials values
        testStarted=0;
        questionOpen=0;
	    timesUp=0;
        Global.testNum="";
        numQuestions=0;
        correctAnswer="";
        newQuestion = null;
        answers = new Vector();	
        Test="";
	    picName="";
	    picString="";
        
	    
    }//init test
    
    
    /**
     * Generate class list from INSTRUCTOR_BOARD
     */
    
    public void generateClass(IncomingMessage msg) {
    	
        studentCount = (msg.getMessageSize() - 2) / 2;
        students = new Student[studentCount]; //2 is user and num_students
        
        for(int i = 0; i < studentCount; i++) {
            String fName = msg.getNextVariable();
            String lName = msg.getNextVariable();
            students[i] = new Student(fName, lName, 0);
        } // for each student listed
        
        // Now place them in students panel, four per row
        int row = 0;
        int column = 0;
        for (int i = 0; i < studentCount; i++) {
            addComponent(studentPanel, students[i], row, column, 1, 1);
            column++;
            if (column == 4) {
                column = 0;
                row++;
            } // if
        } // for
    } // generateClass
    
    /**
     * Update any relevant information from network message to a new question
     */
    
    public void displayQuestion() {
    	
	picName=new File(newQuestion.getFileName()).getName();
	String temp=newQuestion.getFileString();
	
	if (!picName.equals("null")&&!temp.equals("null") ){
		if (debug) System.out.println(temp.length());
		 
		String[] array = temp.split("%@");
		 picString="";
		 for (int i=0; i<array.length-1; i++)
			    picString=picString+array[i]+"\r\n";
		 picString=picString+array[array.length-1];
		
		
		FileConverter converter = new FileConverter();
        byte[] picBytes = converter.decodeString(picString);
        converter.writeFile(picBytes, picName);
        
        //get the picfile again
        File picFile = new File(picName);
		/* **********check if the image exists in student's local directory*******/
		if(picFile.exists()){
			/*
			 * JLabels have Icons
			 * Icons have Images
			 */
			ImageIcon icon = new ImageIcon(picName);
			Image image = icon.getImage(); // transform it 
			// if the image is bigger than 100x100 then scale it
			if (icon.getIconWidth()>100 || icon.getIconHeight()>100)
			{
				image = image.getScaledInstance(100, 100,
	                        java.awt.Image.SCALE_DEFAULT);
			}
			icon.setImage(image);
			pic.setIcon(icon);
			pic.setText("");
			view.setEnabled(true); //enable the view button 
		}//if picfile exists
		else {
			System.out.println("Picture file not found");
			System.exit(1);
		}
		
  }//if pic and string of pic not null
	
	
        txt_question.setBackground(Color.white);
        showText = "(" + newQuestion.getNumber() + ")  ";
	showText += newQuestion.getQuestion()+"\n";
	
	if(newQuestion.getType().equals("0")) { 
	 	showText += "A: "+newQuestion.getChoices()[0]+"\n";
  		showText += "B: "+newQuestion.getChoices()[1]+"\n";
  		showText += "C: "+newQuestion.getChoices()[2]+"\n";
  		showText += "D: "+newQuestion.getChoices()[3]+"\n";
    		showText += "E: "+newQuestion.getChoices()[4]+"\n";
	} //if multiple choice
	else
	if (newQuestion.getType().equals("1")){
                showText += "True or False?"+"\n";
	}//if true/false
	else {
	        showText += "Fill in the blank\n";
	}//else fill in the blank


	txt_question.append(showText); 	
	txt_question.append("Time: " + newQuestion.getTime());
		
 	//Test
 	
        Test = Test + showText;
	
	if (newQuestion.getType().equals("2")){
		Test = Test +
	       "Answer: " + newQuestion.getShortAnswer()+"\n\n";
	}//if
	else {
		Test = Test +
	       "Answer: " + newQuestion.getAnswer()+"\n\n";
	}//else
        
    }
    
    public void startTimer(int t){
	int numberOfMillisecondsInTheFuture = 1000 * 60 * t;  
	
	int numTimers = Math.max(numberOfMillisecondsInTheFuture / 5000, 1); // timeslices, at least the last one
	
	
	progressBar.setMaximum(60*t);
	progressBar.setValue(0); //reset
	progressBar.setIndeterminate(false);
	progressBar.setStringPainted(true);
	
	PartialTimer[] timers = new PartialTimer[numTimers]; 
	
	for(int i = 0; i < numTimers; i++)
	{
	      timers[i] = new PartialTimer(i,new Date(System.currentTimeMillis() + ((i + 1) * 5000)));
	}
	for (int i = 0; i < numTimers - 1; i++) 
	{
	    timers[i].timer.schedule(new TimerTask() 
	    {
	      int ProgressBarValue = 0; 	
	      public void run() 
	      {
	         ProgressBarValue = progressBar.getValue();
	         progressBar.setValue(ProgressBarValue + 5);
		 this.cancel();
	      }
	    }, timers[i].timeToRun);
        }
	
        // the last timeslice ends the question
        timers[numTimers - 1].timer.schedule(new TimerTask()
	{
	    int ProgressBarValue = 0;	
	    public void run()
	    {
		// on the Swing event thread, where the answers arrive and the panels are drawn
		SwingUtilities.invokeLater(() -> {
		timesUp=1;
		Global.disableUpdates=true;
		ProgressBarValue = progressBar.getValue();
	        progressBar.setValue(ProgressBarValue + 5);
		answerPanel.disablePanel();
		questionOpen=0;
		processAnswers();
		txt_question.append("\n\nCorrect answer: "+correctAnswer+"\n\n\n");
		});
		this.cancel();
	    }
	}, timers[numTimers - 1].timeToRun);
  }
	
    public Student findStudent(String fn, String ln) {
        for (int i=0; i<studentCount; i++) {
        Student s=students[i];
	if (ln.equalsIgnoreCase(s.getLname())&&fn.equalsIgnoreCase(s.getFname()))
	return s;
	}
	return null;
    }
    
    public int findAnswer(String fn,String ln){
        for (int i=0; i<answers.size();i++){
	   Answer a=(Answer)answers.elementAt(i);
	   if (ln.equals(a.getLname())&&fn.equals(a.getFname()))
	   return i;
	} 
	return -1;
    }
    
    /**
     * Change state of an already connected student by parsing a Status command
     * 
     */
    
    public void changeState(IncomingMessage msg) {
      Student s=null;
      s=findStudent(msg.getFirstName(),msg.getLastName());
      int status=Integer.parseInt(msg.message[4]);
       
      if (s!=null) {
      s.changeState(status);
      } //if student exists
 
    } // change State
    
    
    public void updateStudents(IncomingMessage msg) {
    	
    	Student student = null;
        
        msg.getNextVariable();
            while(msg.hasMoreVariables()) {
                String studentFirstName = msg.getNextVariable();
                String studentLastName = msg.getNextVariable();
                String status = msg.getNextVariable();
                
                student = findStudent(studentFirstName, studentLastName);
                if(student != null) {
                    // This will change its icon
                    student.changeState(Integer.parseInt(status));
                } // if
            } // while
	
	
    } // update students
    
    public void processAnswers(){
      Answer a=null;
      Student s=null;
      for (int i=0; i<answers.size();i++){
	  a=(Answer)answers.elementAt(i);
	  s=findStudent(a.getFname(),a.getLname());
  	  
	  if (a.getType().equals("0"))	    {	  
          s.changeIcon(a.getAnswer());
	   s.setAnswered(1);
	   a.resetAnswer();//mark question as calculated
	}
	   else {
	   s.setShortAnswer(a.getShortAnswer());
	   s.setAnswered(1);
	   a.resetAnswer(); //mark answer as calculated	   
	}
      }//for loop   
      
      //now for the students who didn't answered
      //mark as sleepy
       for (int i=0; i<studentCount; i++) {
           s=students[i];
           
	   if (s.getAnswered()==1) {
  	   s.setAnswered(0); //reset for the next question
	   }
	   else if ((s.getAnswered()==0)&&!(s.getState()==StaticFunctions.OFFLINE)) {
	   s.changeIcon("S");
	   } //if not answered and online
	   
       }//for
    
       repaint();
 
        } 
	

    public void startTest () {
	initTest();
	JOptionPane.showMessageDialog(null,"Test Started!","Attention",JOptionPane.INFORMATION_MESSAGE,new ImageIcon("images/bell.gif"));
	testStarted=1;	
    }
    
    /**
     * create a new quiz question and start a countdown
     */
    
    public void receiveQuestion(IncomingMessage msg) {
	questionOpen=1;
	newQuestion = new Question();
	initQuestion(); 
	newQuestion.loadQuestion(msg);
	numQuestions++;
	displayQuestion();
        Global.testNum=newQuestion.getTestNum();
        Global.quesNum=newQuestion.getNumber();
	answerPanel.startNewAnswer();
	answerPanel.enablePanel();
	
	if (newQuestion.getType().equals("2")) {
	    answerPanel.enableShortAnswer();
	    correctAnswer=newQuestion.getShortAnswer();
        } else {
            answerPanel.enableMCAnswer();
	    correctAnswer=newQuestion.getAnswer();
	}//else
	
	startTimer(Integer.parseInt(newQuestion.getTime()));	
    }
    
    public void receiveAnswer(IncomingMessage msg) {
	Answer newAnswer = new Answer();
	newAnswer.loadAnswer(msg);
	Student s = findStudent(newAnswer.getFname(), newAnswer.getLname());
	int index = 0;    
	// an answer from someone who is not a student of the class, such as the teacher, is not kept
	if (s == null)
	    return;

	if (Global.myLastName.equalsIgnoreCase(s.getLname())&&Global.myFirstName.equalsIgnoreCase(s.getFname()))
	{
	    String a="";
	    if (newAnswer.getType().equals("1"))
		a=newAnswer.getShortAnswer();
	 	else a=newAnswer.getAnswer();
    	JOptionPane.showMessageDialog(null,"You answered: "+a,"Answer Received",JOptionPane.INFORMATION_MESSAGE,new ImageIcon("images/pencil.gif"));
	}//if its myLastname

	// keep only the latest answer of each student
	index = findAnswer(s.getFname(),s.getLname());
	if (index==-1) {
	    answers.addElement(newAnswer);
	}
	else
	answers.setElementAt(newAnswer,index);
	
	answerPanel.startNewAnswer();	
    }
  
    public void endTest() {
	JOptionPane.showMessageDialog(null,"Test Ended!","Attention",JOptionPane.INFORMATION_MESSAGE,new ImageIcon("images/bell.gif"));
	testStarted = 0;
        save.setEnabled(true);
	repaint(); //refresh students' answers
    }

} // class
