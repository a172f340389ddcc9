import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

/**
 * Helper class that will be responsible for communications between the Virtual Classroom 
 * and the FaceAlive sever. It operates on its own thread, so all messages are essentially
 * independent to messages sent to the main server.
 * 
 * @see Thread
 */
public class FaceAliveThread extends Thread {
  /** The boolean flag that governs the debug output. */
  boolean debug = false;
  
  /** The IP address of the server. */
  InetAddress hostAddress = null;
  /** The port number that the server uses. */
  int port = 0;
  
  /** The socket that allows for communication with the server. */
  Socket socket = null;
  /** The input stream to read in the information from the server. */
  InputStreamReader isr = null;
  /** The input stream to help process the information from the server. */
  BufferedReader socketIn = null;
  /** The output stream used to send information to the server. */
  PrintWriter socketOut;
  
  FileConverter fc = null;
  
  /** The system newline string. */
  String systemNewline = System.getProperty("line.separator");
  
  /**
   * Creates the thread and connects it to the FaceAlive server.
   * 
   * @param hostIp The host name or IP address of the server.
   * @param portStr The port number that the server uses.
   */
  public FaceAliveThread(String hostIp, String portStr) {
    // The thread name identifies this thread in thread dumps.
    super("FaceAliveThread");
    
    // Resolve the server's address
    try {
      // If the lookup fails, hostAddress stays null and the socket creation below fails.
      // Connection failures are only logged, so callers learn of them through isConnected().
      hostAddress = InetAddress.getByName(hostIp);
    } catch (Exception e) {
      System.err.println("Error: FaceAlive IP address for the host ('" + hostIp + "')could not be found");
    }
    
    // The port text must be numeric. parseInt sits outside the try blocks, so a
    // NumberFormatException reaches the caller.
    this.port = Integer.parseInt(portStr);
    
    if (debug == true)
      System.out.println("FaceAlive Server Thread started");

    try {
      // Connect to the Server
      socket = new Socket(hostAddress, port);

      // Create the reader for all information sent from the server
      // to the client.
      socketIn = new BufferedReader(
          new InputStreamReader(socket.getInputStream()));
      // Create an output stream that will be sent to the server.
      socketOut = new PrintWriter(socket.getOutputStream(), true);
    } catch (Exception e) {
      System.err.println("Exception: Couldn't connect to FaceAlive Server @ " + hostIp + ":"
          + this.port);
    }

    if (debug == true)
      System.out.println("VirtualClassroom FaceAlive Thread connected");
    
    fc = new FileConverter();
  }

  /**
   * Assist other methods to determine if the client is indeed correctly
   * connected to the server. This method allows for the socket to be checked
   * before anything is sent to the server.
   * 
   * @return Returns the value of <code>socket.isConnected()</code> if the
   *         socket it not null; otherwise, it will return false.
   */
  public boolean isConnected() {
    if (socket != null) {
      // Socket.isConnected stays true after close() once a connection has been made. This reports
      // whether a connection was established, not whether it is still open.
      return socket.isConnected();
    }
    return false;
  }
  
  /**
   * The loop that will run the thread and obtain all information sent from
   * the server.
   */
  public void run() {
    String messageString;
    IncomingMessage messageMsg;
    int messageType;
    if (debug == true) System.out.println("FaceAliveThread Run Function");
    
    boolean loop = true;

    try {
      while (loop) {
        // Each server message arrives as exactly one line.
        messageString = socketIn.readLine();

        // When no message string is present, the server has closed the
        // connection and the loop ends.
        if (messageString == null) {
          close();
          break;
        }
        
        messageMsg = new IncomingMessage(messageString, 2);

        if (debug == true)
          System.out.println("Message: " + messageMsg.toString());

        // The first variable is the message type. Only type 2 is handled, and all other types are
        // read and dropped.
        messageType = Integer.parseInt(messageMsg.getNextVariable());
        
        switch(messageType) {
        case StaticFunctions.FACE_SERVER_RECV:
          handleRecv(messageMsg);
          break;
        default:
          break;
        }
      }
    } catch (IOException io) {
      System.out.println(io);
      close();
    }
  }

  /**
   * Closes the socket to the system.
   */
  public void close() {
    try {
      if (this.debug == true) System.out.println("closing socket");
      socket.close();
    } catch (IOException io) {
      System.out.println(io + "\n" + "error closing socket");
    }
  }
  
  /**
   * A helper method that parses and handles a receive command sent by the 
   * server. This method takes the message object and pulls out tokens from it
   * to process in the specific instance.
   * 
   * @param msg A <code>IncomingMessage</code> object that was retrieved from 
   * the server via a receive handler.
   */
  private void handleRecv(IncomingMessage msg) {
    String imageStorePath = "images" + File.separator + "ImageStore" + File.separator;
    
    // Get student name and class
    String name = msg.getNextVariable();
    name = name.toLowerCase();
    String []split = name.split(" ");
    // Check whether the images belong to this client's user.
    boolean isMe = false;
    
    if (split[0].compareTo(Global.myFirstName.toLowerCase()) == 0 && split[1].compareTo(Global.myLastName.toLowerCase()) == 0) {
      isMe = true;
    }
    
    String className = msg.getNextVariable();
    className = className.toLowerCase();
    // The target student panel represents the JLabel that represents a student.
    StudentJLabel sLabel = Global.classroomPanel.findStudent(name);
    // The icon is always set to default when receiving icons take place at the client. 
    sLabel.setToDefaultIcon();
    if (isMe){
      Global.facePanel.setToDefaultIcon();
      Global.studentMenu.setToDefaultIcon();
    }
    if (debug == true) { 
      JOptionPane.showMessageDialog(null, "hold", "VC FaceAlive Outgoing Message", JOptionPane.ERROR_MESSAGE); 
    }
    
    while (msg.hasMoreVariables()) {
      // Get the emoticon type, e.g., online, offline, yes, no, etc..
      String emoticonType = msg.getNextVariable();
      // The rest of the message is a series of type/data pairs.
      String fileData = msg.getNextVariable();
      
      // The server sends the data with a token where the Base64 encoded string
      // contained a newline. The token is replaced with the newline again so the
      // string can be decoded properly.
      fileData = fileData.replaceAll("%@", systemNewline);
      
      byte[] fileArrayData = fc.decodeString(fileData);
      String fileName = imageStorePath + split[0] + "-" + split[1] + "-" + className + "-" + 
          emoticonType + ".jpg";
      File file = new File(fileName);
      // The name, class and type come from the message and together form the path. A pair that
      // resolves outside the image store is skipped, and the remaining pairs are still processed.
      if (!isInsideDirectory(new File(imageStorePath), file)) {
        System.err.println("Error: FaceAlive image path outside of the image store: " + fileName);
        continue;
      }
      // An existing image for this type is deleted before the new data is written.
      if (file.exists()) {
        file.delete();
      }
      
      fc.writeFile(fileArrayData, fileName);
    }
    
    if (isMe){
      Global.facePanel.updateImage();
      Global.studentMenu.updateImage();
    }
    
    sLabel.updateImage();
  }

  /**
   * Checks whether the given file lies within the given directory.
   * 
   * @param directory The directory that must contain the file.
   * @param file The file to check.
   * @return true if the file resolves to a location inside the directory.
   */
  private boolean isInsideDirectory(File directory, File file) {
    try {
      // The trailing separator stops a sibling such as ".../ImageStore2/x.jpg" from matching
      // ".../ImageStore". Canonical paths resolve ".." before the comparison.
      String basePath = directory.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(basePath);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Sends a message from the student to the FaceAlive Server.
   * 
   * @param msg The <code>OutgoingMessage</code> to send to the server.
   */
  public void faceAliveSend(OutgoingMessage msg) {
    if (this.debug == true) {
      System.out.println("message to send: " +  msg.getMessage());
    }
    if (debug == true) { 
      JOptionPane.showMessageDialog(null, msg.getMessage(), "VC FaceAlive Outgoing Message", JOptionPane.ERROR_MESSAGE); 
    }
    // Prints the message to facealive server
    socketOut.println(msg.getMessage());
    
    // Every send counts as user activity for the sleep timer.
    Global.sleepTimer.incrementActivity();
    // This basically assures that the student's status for the sleep timed action
    // will be handled. If a student is sleeping and they take an action, they will
    // be automatically back to their previous status.
    if (Global.sleepTimer.isSleeping() == true) {
      Global.sleepTimer.setSleeping(false);
      Global.sleepTimer.restorePreviousStatus();
    }
    
    if (this.debug == true)
      System.out.println("message sent");
  }
}
