/** 
 * The Answer class is used to hold a multiple choice, true/false, or short answer response.
 *
 */
class Answer 
{
	
	private String testNum= "";
	private String questNum= "";
	private String fName = "";
	private String lName = "";
	private String answer = "";
	private String shortAnswer = "";
	/**
	 * type starts as null and is compared with equals in loadAnswer and submitAnswer, so it must
	 * be set before submitAnswer.
	 */
	private String type;
	
	public Answer()
	{
		
	}
	
	public String getFname()
	{
		return this.fName;
	}
	
	public String getLname()
	{
		return this.lName;
	}
	
	public String getAnswer()
	{
		return this.answer;
	}
	
	public String getShortAnswer()
	{
		return this.shortAnswer;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public void resetAnswer()
	{
		this.answer = "";
		this.shortAnswer = "";
	}
	
	public void setFname(String fn)
	{
		this.fName = fn;
	}
	
	public void setLname(String ln)
	{
		this.lName = ln;
	}
	
	/**
	 * 0 maps to "T", 1 to "F", and 2 to 6 map to "A" through "E". Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setAnswer(int i)
	{
		String[] index = {"T", "F", "A", "B", "C", "D", "E"};
		this.answer = index[i];	
	}
	
	public void setShortAnswer(String a)
	{
		this.shortAnswer = a;
	}
	
	public void setType(String t)
	{
		this.type = t;
	}
	
	public void loadAnswer(IncomingMessage msg)
	{
		this.fName = msg.getFirstName();
		this.lName = msg.getLastName();
		this.testNum = msg.getNextVariable();	// test number
		this.questNum = msg.getNextVariable();	// question number
		this.type = msg.getNextVariable();	// message type
		// Only one of answer and shortAnswer is filled; the other keeps its earlier value.
		if (this.type.equals("0")) //message type "0" means a multiple choice answer	
			this.answer = msg.getNextVariable();
		else
			this.shortAnswer = msg.getNextVariable(); //short answer
	}
	
	
	
	public void submitAnswer()
	{
		// Field order is test number, question number, type, then the one answer matching the
		// type. The numbers come from Global, not from this object.
		OutgoingMessage msg = new OutgoingMessage(StaticFunctions.COMMAND_ANSWER);
		//Using test and questionNum global String value as current test and question number
		msg.append(Global.testNum); //test number
		msg.append(Global.quesNum); // question number
		msg.append(this.type); //"0" means multiple choice answer, "1" means short answer
		if (this.type.equals("0")) //multiple choice type
			msg.append(this.answer); // multiple choice answer
		else	
			msg.append(this.shortAnswer); //short answer
		Global.virtualClassroomThread.virtualClassroomSend(msg);	
	}
	
}//end Answer class
