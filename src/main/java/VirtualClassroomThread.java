/*
 * Connects to the classroom server over TCP when constructed and, once started as a thread, reads
 * the server's messages one line at a time. Each line becomes an IncomingMessage whose first field
 * selects a handler. The handlers read further fields through the message's cursor and update the
 * shared panels reached through Global. They run on the Swing event thread, one at a time and in
 * arrival order, because run() waits for each one before reading the next line.
 * virtualClassroomSend writes replies on the same socket and counts each one as activity for the
 * sleep timer.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Construction must finish before start() is called, because run() uses socketIn and socket, which
 * only the constructor sets.
 */
public class VirtualClassroomThread extends Thread
{
	/**
	 * False by default; when true, each stage and every incoming message is printed, and each
	 * outgoing message is also shown in a modal dialog.
	 */
	boolean debug 					= false;			// indicates debug mode

	InetAddress hostAddress			= null;				// IP of the host
	int port						= 0;				// port number of server
	Socket socket 					= null;				// main socket
	InputStreamReader isr 			= null;				// input stream reader
	BufferedReader socketIn 		= null;				// reads incoming from the socket
	/**
	 * Created with autoflush, so each println in virtualClassroomSend goes out at once;
	 * PrintWriter records write failures instead of throwing them.
	 */
	PrintWriter	socketOut;								// sends outcoming messages ( 0 error check )
	OutputStreamWriter out;

	// constructor
	public VirtualClassroomThread( String hostIp, String portStr )
	{
		// calls the thread constructor
		super( "VirtualClassroomServer" );

		if( debug ) System.out.println( "NameServer Thread started" );

		// resolving the host address
		try
		{
			// Accepts a host name or a literal IP; if it can't be resolved, the whole program
			// exits with status 1, not just this thread.
			hostAddress = InetAddress.getByName( hostIp );
		}
		catch( Exception e )
		{
			System.err.println( "Error: IP address for the host ('" + hostIp + "')could not be found" );
			System.exit( 1 );
		}
		// This line sits outside both try blocks, so a non-numeric portStr throws
		// NumberFormatException out of the constructor.
		port = Integer.parseInt( portStr );

		if( debug )
			System.out.println( "VirtualClassroomServer Thread started" );

		// Any failure here ends the program with status 1, so a constructor that returns always
		// leaves an open socket with socketIn and socketOut set.
		try
		{
			// opens a socket and stream handlers
			socket = new Socket( hostAddress, port );
			isr = new InputStreamReader( socket.getInputStream() );
			socketIn = new BufferedReader( isr );
			socketOut = new PrintWriter( socket.getOutputStream(), true );
		}
		catch( Exception e )
		{
			System.err.println( "Exception: Couldn't connect to VirtualClassroom Server @ " + hostIp + ":" + port );
			System.exit( 1 );
		}

		if( debug )
			System.out.println( "VirtualClassroom Thread connected" );
	}

	/**
	 * The loop ends when the server closes the connection or an exception escapes, and the socket
	 * is closed then. An IOException is dropped silently and the thread simply finishes. Each
	 * message is handled on the Swing event thread, which the handlers' panels and dialogs belong to.
	 */
	public void run()
	{
		boolean loop = true;

		try
		{
			// main loop
			while( loop )
			{
				// waiting for the receiving; null when the server closed the connection
				String line = socketIn.readLine();
				// readLine returns null at the end of the stream; breaking out lets the finally
				// block close the socket.
				if( line == null )
					break;
				IncomingMessage messageMsg = new IncomingMessage( line, 1 );

				// printing the message received.
				if( debug )
					System.out.println( "Message: " + messageMsg.toString() );

				// cutting off the message type
				int messageType = Integer.parseInt( messageMsg.getNextVariable() );

				// invokeAndWait blocks this thread until the handler returns, so a modal dialog
				// opened by a handler also stops reading from the socket. messageType is assigned
				// only once, which lets the lambda capture it. A non-numeric type field throws
				// NumberFormatException above; no catch here handles it, so the finally block
				// closes the socket and the thread ends.
				SwingUtilities.invokeAndWait( () -> {
					// recording the sender of the last message
					if( messageType != StaticFunctions.COMMAND_LOGIN)
						Global.statusMenu.setLastMsgItem( messageMsg.getName() );

					// The type field has already been consumed, so each handler reads from the
					// second field on; a type with no case is read and then ignored.
					switch( messageType )
					{
						case StaticFunctions.COMMAND_LOGIN: handleLogin( messageMsg ); break;
						case StaticFunctions.COMMAND_URL: handleURL( messageMsg ); break;
						case StaticFunctions.COMMAND_MESSAGE: handleMessage( messageMsg ); break;
						case StaticFunctions.COMMAND_BOARD: handleBoard( messageMsg ); break;
						case StaticFunctions.COMMAND_UPDATE: handleUpdate( messageMsg ); break;
						case StaticFunctions.COMMAND_PUSH: handlePush( messageMsg ); break;
						case StaticFunctions.COMMAND_QUIT: handleQuit( messageMsg ); break;
						case StaticFunctions.COMMAND_TEACHER_ONLINE: handleTeacherOnline( messageMsg ); break;
						case StaticFunctions.COMMAND_SYSTEM_MESSAGE: handleSysMessage( messageMsg ); break;
						case StaticFunctions.COMMAND_UPDATE_LIST: handleUpdateList( messageMsg ); break;
						case StaticFunctions.COMMAND_ERROR: handleError( messageMsg ); break;
						case StaticFunctions.COMMAND_MEETING: handleMeeting( messageMsg ); break;
						case StaticFunctions.COMMAND_MESSAGE_TEACHER: handleTeacherMessage( messageMsg ); break;
						case StaticFunctions.COMMAND_MESSAGE_PRIVATE: handlePrivateMessage( messageMsg ); break;
						case StaticFunctions.COMMAND_ONLY_TEACHER: handleOnlyTeacher( messageMsg ); break;
						case StaticFunctions.COMMAND_DISABLE_PRIVATE: handleDisablePrivate( messageMsg ); break;
						case StaticFunctions.COMMAND_START_TEST: handleStartTest(); break;
						case StaticFunctions.COMMAND_QUESTION: handleQuestion( messageMsg ); break;
						case StaticFunctions.COMMAND_ANSWER: handleAnswer( messageMsg ); break;
						case StaticFunctions.COMMAND_END_TEST: handleEndTest(); break;
						default: break;
					}
				} );
			}
		}
		catch( IOException | InterruptedException io )
		{

		}
		catch( InvocationTargetException e )
		{
			// a handler failed: the thread ends, as it did when the handlers ran on it
			e.getCause().printStackTrace();
		}
		finally
		{
			try
			{
				// Runs on every exit path, including a break on null and an escaping runtime
				// exception.
				socket.close();
			}
			catch( IOException io )
			{
			}
		}
	}

	//*************************************************************************
	//							MESSAGE HANDLERS
	//*************************************************************************
	//=========================================================================
	private void handleLogin( IncomingMessage msg )
	{
		// Answers the server's login request with an OutgoingMessage built with 1, followed by
		// first name, last name and class name in that order.
		OutgoingMessage output = new OutgoingMessage( 1 );

		output.append( Global.myFirstName );
		output.append( Global.myLastName  );
		output.append( Global.className );

		virtualClassroomSend( output );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleURL( IncomingMessage msg )
	{
		Global.publishPanel.receivePublishMessage( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleMessage( IncomingMessage msg )
	{
		Global.indexer.indexMessage( msg );
		// The indexer has moved the cursor on; rewinding lets the chat panel read the message's
		// fields again instead of starting where the indexer stopped.
		msg.rewind();
		Global.chatPanel.receiveChatMessage( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleBoard( IncomingMessage msg )
	{
		Global.whiteBoardPanel.addShape( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleUpdate( IncomingMessage msg )
	{
		// The classroom panel and studentVT parse the same fields. Saving the index before the
		// first call and restoring it afterwards lets studentVT start at the same field.
		// fillComoboBox runs in between, after the classroom panel holds the new state.
		int i = msg.index;
		Global.classroomPanel.changeStudentState(msg);
		Global.chatPanel.fillComoboBox();
		msg.index = i;
		Global.studentVT.changeState( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handlePush( IncomingMessage msg )
	{
		String fn, ln;
		fn = msg.getNextVariable();
		ln = msg.getNextVariable();

		// Applies only when the named student is this user, compared ignoring case; for anyone
		// else the third field is never read.
		if( fn.compareToIgnoreCase( Global.myFirstName ) == 0 && ln.compareToIgnoreCase( Global.myLastName ) == 0)
		{
			// Any nonzero value grants permission, so 0 revokes it and 1 or 2 grant it. The status
			// menu is set from the panel's getter rather than from perm, so it shows what the
			// panel actually holds.
			int b = Integer.parseInt( msg.getNextVariable() );
			boolean perm = false;
			if(b == 0)
				perm = false;
			else
				perm = true;

			Global.publishPanel.setPushPermission( perm );
			Global.statusMenu.setPushItem( Global.publishPanel.getPushPermission());
		}
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleQuit( IncomingMessage msg )
	{
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleTeacherOnline( IncomingMessage msg )
	{
		Global.classroomPanel.changeTeacherState(msg);
		Global.chatPanel.fillComoboBox();
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleSysMessage( IncomingMessage msg )
	{
		// The dialog is modal and, through invokeAndWait in run(), holds back every later incoming
		// message until it is dismissed.
		JOptionPane.showMessageDialog(null, msg.getNextVariable(),
					"System Message",
					JOptionPane.INFORMATION_MESSAGE);
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleUpdateList( IncomingMessage msg )
	{
		int i = msg.index;
		Global.classroomPanel.updateStudentList(msg);
		Global.chatPanel.fillComoboBox();
		msg.index = i;
		Global.studentVT.updateStudents( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleError( IncomingMessage msg )
	{
		String error = msg.getNextVariable();
		JOptionPane.showMessageDialog(null, error,
					"System Message",
					JOptionPane.INFORMATION_MESSAGE);
		// Exits only on this exact, case-sensitive text, and only after the user closes the
		// dialog; any other error is just shown.
		if( error.compareTo( "Authentication Failed!" ) == 0 )
			System.exit( 1 );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleMeeting( IncomingMessage msg )
	{
		Global.agendaPanel.recieveAgendaMemo( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleTeacherMessage( IncomingMessage msg )
	{
		Global.chatPanel.receiveTeacherChatMessage( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handlePrivateMessage( IncomingMessage msg )
	{
		Global.chatPanel.receivePrivateChatMessage( msg );
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleOnlyTeacher( IncomingMessage msg )
	{
		// Same rule as handlePush (0 is false, anything else true), but with no name check.
		int b = Integer.parseInt( msg.getNextVariable() );
		boolean perm = false;
		if(b == 0)
			perm = false;
		else
			perm = true;

		Global.publishPanel.setTeacherOnlyPermission( perm );
		Global.statusMenu.setTeacherItem( Global.publishPanel.getTeacherOnlyPermission() );

		if( debug )
		{
			System.out.println( "void handleOnlyTeacher( IncomingMessage msg )" );
			System.out.println( "Teacher has enabled push to only teacher = " + perm );
			System.out.println( "Local variable set to = " + Global.publishPanel.getTeacherOnlyPermission() );
		}
	}
	//--------------------------------------------------------------------------------------------------------------------------
	private void handleDisablePrivate( IncomingMessage msg )
	{
		// Same 0/nonzero decoding; perm goes to setPrivatePermission unchanged, and the status
		// menu again mirrors the panel's getter.
		int b = Integer.parseInt( msg.getNextVariable() );
		boolean perm = false;
		if(b == 0)
			perm = false;
		else
			perm = true;

		if( debug )
		{
			System.out.println( "void handleDisablePrivate( IncomingMessage msg )" );

			System.out.println( "Teacher has disabled private chat = " + perm );
		}

		Global.chatPanel.setPrivatePermission( perm );
		Global.statusMenu.setPrivateItem( Global.chatPanel.getPrivatePermission() );
	}
//------------------------------------------------------------------------------------
	private void handleStartTest()
	{
		Global.studentVT.startTest();
	}
//--------------------------------------------------------------------------------------------------------------------------
	private void handleQuestion( IncomingMessage msg )
	{
		Global.studentVT.receiveQuestion( msg );
	}
//--------------------------------------------------------------------------------------------------------------------------
	private void handleAnswer( IncomingMessage msg )
	{
		Global.studentVT.receiveAnswer( msg );
	}
//--------------------------------------------------------------------------------------------------------------------------
	private void handleEndTest()
	{
		Global.studentVT.endTest();
	}
	//*************************************************************************
	//							HELPER METHODS
	//*************************************************************************
	//=========================================================================
	public void virtualClassroomSend( OutgoingMessage msg )
	{
		if( debug )
		{
			// In debug mode this dialog is modal, so the message is sent only after it is closed.
			System.out.println( "message to send: " + msg.getMessage() );

			JOptionPane.showMessageDialog( null,
					msg.getMessage(),
					"VC Outgoing Message",
					JOptionPane.ERROR_MESSAGE );
		}
		// Runs on the caller's thread; handleLogin calls it on the Swing event thread. A failed
		// write raises nothing here.
		socketOut.println( msg.getMessage() );

		// for the reset timer
		Global.sleepTimer.incrementActivity();
		// Every send counts as activity; if the timer had marked the user as sleeping, the flag is
		// cleared and the status held before sleeping is put back.
		if( Global.sleepTimer.isSleeping() )
		{
			Global.sleepTimer.setSleeping( false );
			Global.sleepTimer.restorePreviousStatus();
		}

		if( debug ) System.out.println( "message sent" );
	}
}
