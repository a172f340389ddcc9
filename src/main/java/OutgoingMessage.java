/**
 * Builds an outgoing message string: every form starts with the package head, the typed
 * constructors add a $$$ separator and the type, and append adds $$$ and one field. Example: type
 * 7, then append x, gives the head followed by $$$7$$$x.
 */
public class OutgoingMessage
{

	boolean debug = false;

	String messageToSend = new String();

	public OutgoingMessage()
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
	}

	public OutgoingMessage(int messageType)
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
		messageToSend += "$$$";
		messageToSend += Integer.toString(messageType);

		if (debug)
			System.out.println("Message to send: " + messageToSend);
	}

	public OutgoingMessage(String messageType)
	{
		messageToSend += StaticFunctions.PACKAGE_HEAD;
		messageToSend += "$$$";
		messageToSend += messageType;

		if (debug)
			System.out.println("Message to send: " + messageToSend);
	}

	public void append(String text)
	{
		messageToSend += "$$$" + text;

		if (debug)
			System.out.println("Message to send: " + messageToSend);
	}

	public String getMessage()
	{
		return messageToSend;
	}

	/**
	 * Copies every character except carriage return; j counts the kept ones, so the new string
	 * holds only those.
	 */
	public void finalizeChatMessage()
	{
		char[] before = messageToSend.toCharArray();
		char[] after = new char[before.length];

		//Removes \r from the message
		int i, j = 0;
		for (i = 0; i < before.length; i++)
		{
			if (before[i] != '\r')
			{
				after[j] = before[i];
				j++;
			}
		}

		messageToSend = new String(after, 0, j);
	}
}
