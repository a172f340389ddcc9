/*
 * Lays out a form for writing one test question and collects it into a Question object. Radio
 * buttons set the question type as a code, and the submit handler checks the required fields,
 * copies the form into the Question and sends it after the user confirms the summary from
 * PrintQuestion. Question and test numbers come from the text fields until Global.startedTest is
 * set; after that they come from Global and the fields are locked. enablePanel and disablePanel
 * switch every input together, and startNewQuestion replaces the Question that all handlers write
 * into.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Post
	extends JPanel
{

	//Variables
	boolean debug = false;

	//GUI Elements
	JLabel lbl_Question;
	/**
	 * Its selected index, not its text, goes into the question: choosing 3 stores 2.
	 */
	JComboBox combo_Time;
	JButton btn_Submit;
	JTextArea txt_Question;
	JScrollPane QuestionScrollPane;
	JTextField txt_Choice0;
	JTextField txt_Choice1;
	JTextField txt_Choice2;
	JTextField txt_Choice3;
	JLabel lbl_Choices;
	JLabel lbl_time;
	JButton btn_Clear;
	JTextField txt_Choice4;
	ButtonGroup cbg;
	JRadioButton radio_TF;
	JRadioButton radio_MC;
	JLabel lbl_Type;
	/**
	 * Indexes run True 0, False 1, then A 2 through E 6; submit stores the index as the answer.
	 */
	JComboBox combo_Answer;
	JLabel lbl_Answer;
	JLabel lbl_No;
	JTextField txt_No;
	JLabel lbl_TestNo;
	JTextField txt_TestNo;
	JLabel lbl_CourseNo;
	JTextField txt_CourseNo;
	JLabel lbl_A;
	JLabel lbl_B;
	JLabel lbl_C;
	JLabel lbl_D;
	JLabel lbl_E;
	JRadioButton radio_SA;
	JTextField txt_ShortAnswer;
	JButton btn_AttachPic;

	/**
	 * The question being composed; the radio handler, FileOpener and submit all write into
	 * whichever object this holds at that moment.
	 */
	Question newQuestion;

	/**
	 * Creates the post representation of question and
	 * lays out components. Also creates and sets the listeners
	 */
	public Post()
	{
		PostLayout customLayout = new PostLayout();
		newQuestion = new Question();

		super.setLayout(customLayout);  //Sets layout

		//Panel Title
		lbl_Question = new JLabel("Question:");
		super.add(lbl_Question);

		//ComboBox for Timer
		{
			combo_Time = new JComboBox();
			combo_Time.setForeground(Color.blue);
			combo_Time.addItem("1");
			combo_Time.addItem("2");
			combo_Time.addItem("3");
			combo_Time.addItem("4");
			combo_Time.addItem("5");

			super.add(combo_Time);
		}

		//Buttons
		btn_Submit = new JButton("Submit");
		super.add(btn_Submit);

		//Scrolling Box
		{
			txt_Question = new JTextArea();
			txt_Question.setFont(new Font("TimesRoman", Font.BOLD, 14));
			txt_Question.setForeground(Color.blue);

			QuestionScrollPane = new JScrollPane(txt_Question);
			super.add(QuestionScrollPane);
		}

		//Textfields
		txt_Choice0 = new JTextField("");
		txt_Choice0.setForeground(Color.blue);
		super.add(txt_Choice0);

		txt_Choice1 = new JTextField("");
		txt_Choice1.setForeground(Color.blue);
		super.add(txt_Choice1);

		txt_Choice2 = new JTextField("");
		txt_Choice2.setForeground(Color.blue);
		super.add(txt_Choice2);

		txt_Choice3 = new JTextField("");
		txt_Choice3.setForeground(Color.blue);
		super.add(txt_Choice3);

		//Title Labels
		lbl_Choices = new JLabel("Choices:");
		super.add(lbl_Choices);

		lbl_time = new JLabel("Time:");
		super.add(lbl_time);

		btn_Clear = new JButton("Clear");
		super.add(btn_Clear);

		txt_Choice4 = new JTextField("");
		txt_Choice4.setForeground(Color.blue);
		super.add(txt_Choice4);

		// One group for all three type buttons, so at most one type is selected at a time.
		cbg = new ButtonGroup();
		radio_TF = new JRadioButton("True/False", false);
		cbg.add(radio_TF);
		super.add(radio_TF);

		radio_MC = new JRadioButton("Multiple Choice", false);
		cbg.add(radio_MC);
		super.add(radio_MC);

		lbl_Type = new JLabel("Type:");
		super.add(lbl_Type);

		combo_Answer = new JComboBox();
		combo_Answer.setForeground(Color.blue);
		combo_Answer.addItem("True");
		combo_Answer.addItem("False");
		combo_Answer.addItem("A");
		combo_Answer.addItem("B");
		combo_Answer.addItem("C");
		combo_Answer.addItem("D");
		combo_Answer.addItem("E");
		super.add(combo_Answer);

		lbl_Answer = new JLabel("Answer:");
		super.add(lbl_Answer);

		lbl_No = new JLabel("Question Num:");
		super.add(lbl_No);

		txt_No = new JTextField("");
		txt_No.setForeground(Color.blue);
		super.add(txt_No);

		lbl_CourseNo = new JLabel("Course Num:");
		super.add(lbl_CourseNo);

		txt_CourseNo = new JTextField("");
		txt_CourseNo.setForeground(Color.blue);
		// Not editable, so setCourseNo is the only way this field gets its text.
		txt_CourseNo.setEditable(false);
		super.add(txt_CourseNo);

		lbl_TestNo = new JLabel("Test Num:");
		super.add(lbl_TestNo);

		txt_TestNo = new JTextField("");
		txt_TestNo.setForeground(Color.blue);
		super.add(txt_TestNo);

		lbl_A = new JLabel("A:");
		super.add(lbl_A);

		lbl_B = new JLabel("B:");
		super.add(lbl_B);

		lbl_C = new JLabel("C:");
		super.add(lbl_C);

		lbl_D = new JLabel("D:");
		super.add(lbl_D);

		lbl_E = new JLabel("E:");
		super.add(lbl_E);

		radio_SA = new JRadioButton("Short Answer", false);
		cbg.add(radio_SA);
		super.add(radio_SA);

		txt_ShortAnswer = new JTextField("");
		txt_ShortAnswer.setForeground(Color.blue);
		super.add(txt_ShortAnswer);

		btn_AttachPic = new JButton("Attach Picture");
		super.add(btn_AttachPic);

		//RadioButton Handlers
		RadioButtonHandler rdb_handler = new RadioButtonHandler();
		// One handler serves the three type buttons and tells them apart by event source.
		radio_TF.addItemListener(rdb_handler);
		radio_MC.addItemListener(rdb_handler);
		radio_SA.addItemListener(rdb_handler);

		//Button Handler
		ButtonHandler btn_handler = new ButtonHandler();
		btn_Clear.addActionListener(btn_handler);
		btn_Submit.addActionListener(btn_handler);
		btn_AttachPic.addActionListener(btn_handler);

	}

	public void setCourseNo(String courseNo)
	{
		txt_CourseNo.setText(courseNo);
	}

	//Handle switching between kinds of questions
	private class RadioButtonHandler
		implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Type codes are 0 multiple choice, 1 true/false and 2 short answer; PrintQuestion and
			// submit compare against these same strings.
			if (e.getSource() == radio_MC)
			{
				newQuestion.setType("0");
			}
			else if (e.getSource() == radio_TF)
			{
				newQuestion.setType("1");
			}
			else if (e.getSource() == radio_SA)
			{
				newQuestion.setType("2");
			}
		}
	}

	//Handle all other button presses
	private class ButtonHandler
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == btn_Clear)
			{
				// Clear empties the question text, choices, question number and short answer, but
				// keeps the test number, type, time and answer selections.
				txt_Question.setText("");
				txt_Choice0.setText("");
				txt_Choice1.setText("");
				txt_Choice2.setText("");
				txt_Choice3.setText("");
				txt_Choice4.setText("");
				txt_No.setText("");
				txt_ShortAnswer.setText("");
			}
			else if (e.getSource() == btn_AttachPic)
			{
				if (debug)
					System.out.println("Uploading picture ....\n");

				// FileOpener is handed the Question currently being composed.
				new FileOpener(newQuestion);
			}
			else if (e.getSource() == btn_Submit)
			{
				String[] choices =
					{"", "", "", "", ""};

				// Checks run in this order and only the first failure is shown; an empty type
				// string stops submit before any field is checked.
				if (newQuestion.getType().equals(""))
				{
					JOptionPane.showMessageDialog(null,
						"Please select a question type", "Error",
						JOptionPane.WARNING_MESSAGE);
				}
				else if (newQuestion.getType().equals("2") &&
					txt_ShortAnswer.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,
						"Please enter the short answer", "Error",
						JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_Question.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,
						"Please enter the question", "Error",
						JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_No.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,
						"Please enter the question number", "Error",
						JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_TestNo.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,
						"Please enter the test number", "Error",
						JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					//If we haven't started tests yet, user chooses
					if (!Global.startedTest)
					{
						newQuestion.setNumber(txt_No.getText());
						newQuestion.setTestNum(txt_TestNo.getText());
					}
					else
					{
						// After a test starts, the number comes from Global.nextQuesNum and is
						// also recorded as Global.quesNum, so the locked text fields are not read.
						Global.quesNum = Global.nextQuesNum;
						newQuestion.setNumber(Global.quesNum);
						newQuestion.setTestNum(Global.testNum);
					}

					newQuestion.setQuestion(txt_Question.getText());
					// An empty choice is stored as the literal string null so every slot holds
					// text. Example: A and B filled with C to E empty gives A, B, null, null,
					// null.
					if ( (choices[0] = txt_Choice0.getText()).equals(""))
					{
						choices[0] = "null";
					}
					if ( (choices[1] = txt_Choice1.getText()).equals(""))
					{
						choices[1] = "null";
					}
					if ( (choices[2] = txt_Choice2.getText()).equals(""))
					{
						choices[2] = "null";
					}
					if ( (choices[3] = txt_Choice3.getText()).equals(""))
					{
						choices[3] = "null";
					}
					if ( (choices[4] = txt_Choice4.getText()).equals(""))
					{
						choices[4] = "null";
					}

					newQuestion.setTime(combo_Time.getSelectedIndex());
					newQuestion.setAnswer(combo_Answer.getSelectedIndex());
					newQuestion.setShortAnswer(txt_ShortAnswer.getText());
					newQuestion.setChoices(choices);

					// The question is only sent when the confirm dialog returns yes; on no the
					// form keeps its text for editing.
					if (PrintQuestion())
					{
						submitQuestion();

						// After sending, the content fields are cleared while the numbers, type,
						// time and answer stay for the next question.
						txt_Question.setText("");
						txt_Choice0.setText("");
						txt_Choice1.setText("");
						txt_Choice2.setText("");
						txt_Choice3.setText("");
						txt_Choice4.setText("");
						txt_ShortAnswer.setText("");
					}
				}
			}
		}
	}

	/**
	 * Called to display next question. This method prompts the user
	 * to confirm the new question.
	 */
	public boolean PrintQuestion()
	{
		String[] choice = newQuestion.getChoices();
		String msg;

		//Print appropriate question type
		String type;
		// Any type other than 0 or 1 is labelled Short Answer.
		if (newQuestion.getType().equals("0"))
			type = "Multiple Choice";
		else if (newQuestion.getType().equals("1"))
			type = "True/False";
		else
			type = "Short Answer";

		//Construct windows dialog
		msg = "Test Num: " + newQuestion.getTestNum() + "\n" + "Question Num: " +
			newQuestion.getNumber() + "\n" + "Type: " + type + "\n" +
			"Question: " + newQuestion.getQuestion() + "\n";

		//Output choices
		if (newQuestion.getType().equals("0"))
		{
			msg += "Choices:\n" + "  " + choice[0] + "\n" + "  " + choice[1] + "\n" +
				"  " + choice[2] + "\n" + "  " + choice[3] + "\n" +
				"  " + choice[4] + "\n" + "  " + choice[5] + "\n";
		}

		//Output message
		msg += "Time: " + newQuestion.getTime() + "\n";

		// Short-answer questions show the typed answer; the other types show the stored answer
		// index.
		if (newQuestion.getType().equals("2"))
			msg += "Short Answer: " + newQuestion.getShortAnswer();
		else
			msg += "Answer: " + newQuestion.getAnswer();

		//Prompt user to confirm question
		int answer = JOptionPane.showConfirmDialog(null, //Center to screen
			msg, //String to display
			"Is this question correct?", //Title of box
			JOptionPane.YES_NO_OPTION); //Type of options

		// Closing the dialog without choosing counts as no.
		if (answer == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/**
	 * Submits the current question
	 */
	public void submitQuestion()
	{
		// Sending is left to Question.submitQuestion; Post only gathers the fields.
		newQuestion.submitQuestion();
	}

	/**
	 * Initializes the question panel. Clears the test number
	 * and question number and allows the user to edit them
	 */
	public void init()
	{
		//Prompt user for question numbers
		txt_TestNo.setText("");
		// Clears both numbers and unlocks them, undoing the lock enablePanel applies once a test
		// has started.
		txt_No.setText("");

		txt_TestNo.setEditable(true);
		txt_No.setEditable(true);
	}

	public void startNewQuestion()
	{
		// Gives the handlers a fresh Question, so writes for the next question go to a new object
		// instead of the one already submitted.
		newQuestion = new Question();
	}

	public void enablePanel()
	{
		txt_TestNo.setEnabled(true);
		txt_No.setEnabled(true);

		//Once a test has started, fill in and lock the question numbers
		if (Global.startedTest)
		{
			txt_TestNo.setText(Global.testNum);
			txt_No.setText(Global.nextQuesNum);

			txt_TestNo.setEditable(false);
			txt_No.setEditable(false);
		}

		txt_Question.setEnabled(true);
		txt_Choice0.setEnabled(true);
		txt_Choice1.setEnabled(true);
		txt_Choice2.setEnabled(true);
		txt_Choice3.setEnabled(true);
		txt_Choice4.setEnabled(true);
		txt_ShortAnswer.setEnabled(true);
		combo_Time.setEnabled(true);
		combo_Answer.setEnabled(true);
		btn_Submit.setEnabled(true);
		btn_Clear.setEnabled(true);
		btn_AttachPic.setEnabled(true);
		radio_MC.setEnabled(true);
		radio_TF.setEnabled(true);
		radio_SA.setEnabled(true);
	}

	public void disablePanel()
	{
		// Disables every input and button that enablePanel turns on, without changing their text.
		txt_No.setEnabled(false);
		txt_TestNo.setEnabled(false);
		txt_Question.setEnabled(false);
		txt_Choice0.setEnabled(false);
		txt_Choice1.setEnabled(false);
		txt_Choice2.setEnabled(false);
		txt_Choice3.setEnabled(false);
		txt_Choice4.setEnabled(false);
		txt_ShortAnswer.setEnabled(false);
		combo_Time.setEnabled(false);
		combo_Answer.setEnabled(false);
		btn_Submit.setEnabled(false);
		btn_Clear.setEnabled(false);
		btn_AttachPic.setEnabled(false);
		radio_MC.setEnabled(false);
		radio_TF.setEnabled(false);
		radio_SA.setEnabled(false);
	}

}
