import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * The panel that houses all options related to the images the student (the
 * person who is using this client) chooses to display to the class for each of
 * the different emoticon states, and that syncs them with the FaceAlive server.
 * 
 * @see JPanel
 */
public class FaceAlivePanel extends JPanel implements ActionListener {
  /** The panel holding the server connection fields. */
  private JPanel northPanel = null;
  /** The panel that contains the emoticon images. */
  private JPanel centerPanel = null;
  /** The panel that allows the user to sync up the images with the server. */
  private JPanel southPanel = null;

  /** The label for the host server name. */
  private JLabel serverLabel = null;
  /** The text field that contains the the host server name. */
  private JTextField serverField = null;

  /** The label for the host port name. */
  private JLabel portLabel = null;
  /** The text field that contains the the host port name. */
  private JTextField portField = null;

  /** The button that allows the user to connect to the host server. */
  private JButton connectButton = null;
  /** The button that allows the user to disconnect to the host server. */
  private JButton disconnectButton = null;

  /** The emoticon panel that houses the offline image. */
  private FaceAliveEmoticonPanel offlinePanel = null;
  /** The emoticon panel that houses the online image. */
  private FaceAliveEmoticonPanel onlinePanel = null;
  /** The emoticon panel that houses the sad image. */
  private FaceAliveEmoticonPanel sadPanel = null;
  /** The emoticon panel that houses the winking image. */
  private FaceAliveEmoticonPanel winkingPanel = null;
  /** The emoticon panel that houses the crying image. */
  private FaceAliveEmoticonPanel cryingPanel = null;
  /** The emoticon panel that houses the yes image. */
  private FaceAliveEmoticonPanel yesPanel = null;
  /** The emoticon panel that houses the no image. */
  private FaceAliveEmoticonPanel noPanel = null;
  /** The emoticon panel that houses the sleeping image. */
  private FaceAliveEmoticonPanel sleepingPanel = null;

  /** The button the pushes the images in the panel to the server. */
  private JButton pushButton = null;
  /** The button that pulls all of the images from the server. */
  private JButton pullButton = null;

  /** The etched border boundaries for the different panels. */
  private Border etched = BorderFactory.createEtchedBorder();

  /** The thread that talks to the FaceAlive server. */
  private FaceAliveThread faceAliveThread = null;
  
  /** The system newline string. */
  private String systemNewline = System.getProperty("line.separator");

  /**
   * Builds the north and south panels only. The center panel is added later by
   * initFaceAliveCenterPanel, so the emoticon panel fields stay null until then. Both image
   * directories are resolved against the working directory.
   */
  public FaceAlivePanel() {
    // Set the border around the entire panel.
    setBorder(BorderFactory.createTitledBorder(etched, "FaceAlive"));
    setPreferredSize(new Dimension(600, 400));
    setLayout(new BorderLayout());

    // Sets the north panel that allows the user to connect to the host.
    this.initNorthPanel();
    add(this.northPanel, BorderLayout.NORTH);

    // Sets the south panel that allows the user to push and pull emoticons.
    this.initSouthPanel();
    add(this.southPanel, BorderLayout.SOUTH);

    this.repaint();

    // Check to see if the temporary and permanent image store directories
    // exist. If they do not then create them.
    File tempImageStore = new File("images" + File.separator + "tempImageStore");
    // mkdir creates only the last path element, so these directories appear only when "images"
    // already exists.
    if (tempImageStore.exists() == false) {
      tempImageStore.mkdir();
    }
    File imageStore = new File("images" + File.separator + "ImageStore");
    if (imageStore.exists() == false) {
      imageStore.mkdir();
    }
  }

  /**
   * Initializes the center panel that holds the emoticon panels and adds it.
   */
  public void initFaceAliveCenterPanel() {
    // This must run before updateEmoticonPanel, setToDefaultIcon or updateImage, because those
    // methods use the emoticon panels that are created here.
    this.initCenterPanel();
    add(this.centerPanel, BorderLayout.CENTER);
  }

  /**
   * Initializes the north panel that holds the server name and port fields
   * and the connect and disconnect buttons.
   */
  private void initNorthPanel() {
    this.northPanel = new JPanel(new FlowLayout());
    this.northPanel.setPreferredSize(new Dimension(200, 60));
    this.northPanel.setBorder(BorderFactory.createTitledBorder(etched,
        "Face Alive Server Information"));

    // Check to see if a configuration file exists for FaceAlive
    String server;
    String port;
    // The config file holds the server name on its first line and the port on its second. If a
    // line is missing, readLine returns null and that field starts empty. The defaults are used
    // when the file is missing or unreadable, or when reading it throws.
    try {
      File configFile = new File("config_facealive.ini");
      if (configFile.exists() && configFile.canRead()) {
        BufferedReader br = new BufferedReader(new FileReader(configFile));

        server = br.readLine();
        port = br.readLine();

        br.close();
      } else {
        server = "localhost";
        port = "7654";
      }
    } catch (IOException io) {
      server = "localhost";
      port = "7654";
    }

    this.serverLabel = new JLabel("Server Name: ");
    this.serverField = new JTextField(server, 24);

    this.portLabel = new JLabel("Port: ");
    this.portField = new JTextField(port, 6);

    this.connectButton = new JButton("Connect");
    this.connectButton.addActionListener(this);

    this.disconnectButton = new JButton("Disconnect");
    this.disconnectButton.addActionListener(this);
    this.disconnectButton.setEnabled(false);

    this.northPanel.add(this.serverLabel);
    this.northPanel.add(this.serverField);

    this.northPanel.add(this.portLabel);
    this.northPanel.add(this.portField);

    this.northPanel.add(this.connectButton);
    this.northPanel.add(this.disconnectButton);
  }

  /**
   * Initializes the center panel that houses one emoticon panel for each
   * emoticon type.
   */
  private void initCenterPanel() {
    // There is one grid row per emoticon type. The order of the add calls below sets the display
    // order, and that order differs from the creation order.
    this.centerPanel = new JPanel(new GridLayout(8, 1));

    // Create each of the different panels.
    this.offlinePanel = new FaceAliveEmoticonPanel("offline");
    this.onlinePanel = new FaceAliveEmoticonPanel("online");
    this.sadPanel = new FaceAliveEmoticonPanel("sad");
    this.winkingPanel = new FaceAliveEmoticonPanel("winking");
    this.cryingPanel = new FaceAliveEmoticonPanel("crying");
    this.yesPanel = new FaceAliveEmoticonPanel("yes");
    this.noPanel = new FaceAliveEmoticonPanel("no");
    this.sleepingPanel = new FaceAliveEmoticonPanel("sleeping");

    this.centerPanel.add(this.offlinePanel);
    this.centerPanel.add(this.onlinePanel);
    this.centerPanel.add(this.yesPanel);
    this.centerPanel.add(this.noPanel);
    this.centerPanel.add(this.sadPanel);
    this.centerPanel.add(this.cryingPanel);
    this.centerPanel.add(this.winkingPanel);
    this.centerPanel.add(this.sleepingPanel);
  }

  /**
   * Initializes the south panel that houses the push and pull buttons.
   */
  private void initSouthPanel() {
    this.southPanel = new JPanel(new FlowLayout());

    this.pushButton = new JButton("Push Emoticons to Server");
    this.pullButton = new JButton("Pull Emoticons from Server");

    this.pushButton.addActionListener(this);
    this.pullButton.addActionListener(this);

    this.southPanel.add(this.pushButton);
    this.southPanel.add(this.pullButton);

    this.pushButton.setEnabled(false);
    this.pullButton.setEnabled(false);
  }

  /**
   * This is part of the ActionListener interface. It handles the push, pull,
   * connect and disconnect buttons of this panel.
   * 
   * @param e
   *          The ActionEvent created by clicking one of the buttons in the
   *          panel.
   */
  public void actionPerformed(ActionEvent e) {
    // Each button is told apart by reference identity, because all four share this listener.
    if (e.getSource() == this.pushButton) {
      handlePushButton();
    } else if (e.getSource() == this.pullButton) {
      handlePullButton();
    } else if (e.getSource() == this.connectButton) {
      // Every Connect creates a new thread, and its constructor tries to connect at once. A failed
      // connection returns before start(), so run() never reads from an unconnected socket and the
      // buttons stay as they were.
      faceAliveThread = new FaceAliveThread(this.serverField.getText(), this.portField.getText());

      if (!faceAliveThread.isConnected()) {
        JOptionPane.showMessageDialog(null, "Unable to connect to the FaceAlive Server",
            "Connection Error", JOptionPane.ERROR_MESSAGE);
        return;
      }

      faceAliveThread.start();

      // Push and pull are enabled only after a successful connect. This keeps faceAliveThread
      // non-null whenever their handlers run.
      this.connectButton.setEnabled(false);
      this.disconnectButton.setEnabled(true);

      this.pushButton.setEnabled(true);
      this.pullButton.setEnabled(true);
    } else if (e.getSource() == this.disconnectButton) {
      // Closing the socket also ends the read that run() is blocked in, which stops the thread.
      faceAliveThread.close();

      this.connectButton.setEnabled(true);
      this.disconnectButton.setEnabled(false);

      this.pushButton.setEnabled(false);
      this.pullButton.setEnabled(false);
    }
  }

  /**
   * Update the image in the emoticon panel matching the given emoticon type.
   * 
   * @param emoticonType
   *          The emoticon type whose panel will be updated.
   */
  public void updateEmoticonPanel(String emoticonType) {
    // A result of 0 from compareTo means the strings are equal. The type names must match the ones
    // given to the emoticon panels and the ones sent by the server. Unknown types are ignored.
    if (emoticonType.compareTo("offline") == 0) {
      offlinePanel.updateImage();
    } else if (emoticonType.compareTo("online") == 0) {
      onlinePanel.updateImage();
    } else if (emoticonType.compareTo("yes") == 0) {
      yesPanel.updateImage();
    } else if (emoticonType.compareTo("no") == 0) {
      noPanel.updateImage();
    } else if (emoticonType.compareTo("sad") == 0) {
      sadPanel.updateImage();
    } else if (emoticonType.compareTo("crying") == 0) {
      cryingPanel.updateImage();
    } else if (emoticonType.compareTo("winking") == 0) {
      winkingPanel.updateImage();
    } else if (emoticonType.compareTo("sleeping") == 0) {
      sleepingPanel.updateImage();
    }
  }

  /**
   * Load and display the default icon reflecting the no student image loaded at
   * this time.
   */
  public void setToDefaultIcon() {
    offlinePanel.setToDefaultIcon();
    onlinePanel.setToDefaultIcon();
    yesPanel.setToDefaultIcon();
    noPanel.setToDefaultIcon();
    sadPanel.setToDefaultIcon();
    cryingPanel.setToDefaultIcon();
    winkingPanel.setToDefaultIcon();
    sleepingPanel.setToDefaultIcon();
  }

  /**
   * Updates the image(s) when the user chooses to display their personal image
   * rather than the default student icon.
   */
  public void updateImage() {
    offlinePanel.updateImage();
    onlinePanel.updateImage();
    yesPanel.updateImage();
    noPanel.updateImage();
    sadPanel.updateImage();
    cryingPanel.updateImage();
    winkingPanel.updateImage();
    sleepingPanel.updateImage();
  }

  /**
   * A helper function to handle a click to the push button.
   */
  private void handlePushButton() {
    // Names are lowercased to match the lowercase names used by the pull handler and by the
    // receiving thread when they build file names.
    String firstName = Global.myFirstName.toLowerCase();
    String lastName = Global.myLastName.toLowerCase();
    String classname = Global.className.toLowerCase();
    String tempDefaultImageFilePath = "images" + File.separator + "DefaultEmoticons" + File.separator;
    String tempImageFilePath = "images" + File.separator + "ImageStore" + File.separator + firstName
        + "-" + lastName + "-" + classname + "-";
    // A push message holds "first last", the class name, and then one type/data pair for each
    // changed image. If no image has changed, only the name and class are sent.
    OutgoingMessage message = new OutgoingMessage(StaticFunctions.FACE_SERVER_PUSH);
    message.append(firstName + " " + lastName);
    message.append(classname);
    
    String filePath = null;
    String fileData = null; 
    // Check each of the different images and send the ones that have changed.
    // An image counts as changed when its path lies in the temporary image
    // store; its data is then added to the message.
    filePath = this.offlinePanel.getPath();
    // matches() must cover the whole string, so the leading and trailing ".*" accept any path
    // containing "tempImageStore". Images taken from the default or permanent store are skipped as
    // already synced.
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("offline");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.onlinePanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("online");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.yesPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("yes");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.noPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("no");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.sadPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("sad");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.cryingPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("crying");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.winkingPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("winking");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }
    filePath = this.sleepingPanel.getPath();
    if (filePath.matches(".*tempImageStore.*")) {
      message.append("sleeping");
      fileData = readAndEncodeString(filePath);
      message.append(fileData);
    }

    faceAliveThread.faceAliveSend(message);
  }
  
  /**
   * A helper function that will read the image data and then encode it via
   * Base64.
   * 
   * @param filePath
   *          The file path of the temporary emoticon store.
   * 
   * @return Returns a <code>String</code> representing the encoded image data.
   */
  private String readAndEncodeString(String filePath) {
    FileConverter fc = new FileConverter();
    
    String fileData = fc.encodeBytes(fc.readFile(filePath));
    
    // Base64 encoding will include newlines, which would break the line based
    // message. The newline is replaced with a token and restored on receipt.
    fileData = fileData.replaceAll(this.systemNewline, "%@");
    
    return fileData;
  }

  /**
   * A helper function to handle a click to the pull button.
   */
  private void handlePullButton() {
    // Initialize the roster array.
    String []roster = Global.classroomPanel.getRoster();
    
    // This splits the students name into a first and last name to standardize the sent name.
    String []splitName = null;
    // A pull message holds the class name and then, for each roster entry, the name followed by
    // eight hashes. The hashes always come in the order offline, online, yes, no, sad, crying,
    // winking, sleeping, and that order is part of the message layout.
    String classname = Global.className.toLowerCase();
    // The strings represent the two different paths to the two different types of emoticons:
    // standard, generic default and user-generated.
    String defaultPath =  "images" + File.separator + "DefaultEmoticons" + File.separator;
    String imageStorePath =  "images" + File.separator + "ImageStore" + File.separator;
    // All of the emoticon types are thus represented. 
    String online = "-" + classname + "-" + "online.jpg";
    String offline = "-" + classname + "-" + "offline.jpg";
    String yes = "-" + classname + "-" + "yes.jpg";
    String no = "-" + classname + "-" + "no.jpg";
    String sad = "-" + classname + "-" + "sad.jpg";
    String winking = "-" + classname + "-" + "winking.jpg";
    String crying = "-" + classname + "-" + "crying.jpg";
    String sleeping = "-" + classname + "-" + "sleeping.jpg";
    
    MessageDigest md = null;
    byte []fileDataArray = null;
    OutgoingMessage message = new OutgoingMessage(StaticFunctions.FACE_SERVER_PULL);
    message.append(classname);
    
    // Create the hash algorithm here, which will hash the input files.
    try {
      // Every Java SE platform is required to provide MD5, so getInstance does not fail on a
      // standard runtime.
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException nsae) {
      System.out.println(nsae);
    }
    
    FileConverter fc = new FileConverter();
    
    // This will loop through every student on the roster and hash each emoticon image.
    // First check to see if the image is contained in the student-generated image store; if not,
    // the image from the default image store is used.
    for (int i = 0; i < roster.length; i++) {
      // Each roster name must have at least two space-separated parts. Only the first two are used
      // to build file paths.
      String name = roster[i].toLowerCase();
      message.append(name);
      
      // The first name and the last name are needed to access the file information, so they need
      // to be parsed from the name. 
      splitName = name.split(" ");
      
      // This section does the offline emoticon digest. 
      File file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + offline);
      // A student's own stored image takes priority. Without one, the default image for that type
      // is hashed instead, so a hash is always sent for every type.
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + offline);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "offline.jpg");
        md.update(fileDataArray);
      }
      // digest() returns the hash and resets md, so each image's hash covers only the bytes passed
      // to update since the last digest().
      message.append(hashToString(md.digest()));
      
      // This section does the online emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + online);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + online);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "online.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the yes emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + yes);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + yes);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "yes.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the no emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + no);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + no);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "no.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the sad emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + sad);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + sad);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "sad.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the crying emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + crying);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + crying);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "crying.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the winking emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + winking);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + winking);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "winking.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
      
      // This section does the sleeping emoticon digest.
      file = new File(imageStorePath + splitName[0] + "-" + splitName[1] + sleeping);
      if (file.exists() == true) {
        fileDataArray = fc.readFile(imageStorePath + splitName[0] + "-" + splitName[1] + sleeping);
        md.update(fileDataArray);
      } else {
        fileDataArray = fc.readFile(defaultPath + "sleeping.jpg");
        md.update(fileDataArray);
      }
      message.append(hashToString(md.digest()));
    }
    
    faceAliveThread.faceAliveSend(message);
  }
  
  /**
   * Converts the byte array built by the MD5 hash algorithm into a string that
   * can be displayed on screen.
   *
   * @param array The byte array to be converted.
   * @return A <code>String</code> that represents that MD5 hash value.
   */
  private String hashToString(byte []array) {
    // Each byte of the array is represented by two hex characters, so the
    // character array is double the byte array length.
    char[] hash = new char[array.length * 2];
    byte hex = 0;
    int k = 0;
    
    for (int i = 0; i < array.length; i++){
      for (int j = 0; j < 2; j++) {
        // For every element in the array there are two iterations, one for the
        // upper nibble and one for the lower nibble of the byte.
        if (j == 0) {
          // The byte is widened to int with sign extension before masking. The 0xF0 mask keeps
          // only the upper nibble, so a negative byte still gives 0..15. For example, 0xA7 (-89)
          // gives 10 here and 7 below, which produces "a7".
          hex = (byte)((array[i] & 0xF0) >> 4 & 0xF);
        } else {
          hex = (byte)(array[i] & 0xF);
        }
        // Once the hex nibble is known, then it is needed to determine which hex
        // character to use to represent the digit.
        switch(hex) {
          // A nibble is always 0..15, so one of the two cases writes exactly one character on
          // every pass, and k ends at array.length * 2.
          case(0): case(1): case(2): case(3): case(4):
          case(5): case(6): case(7): case(8): case(9):
            // Offsetting the digit by 48 ('0') yields the proper character.
            hash[k++] = (char)(hex + '0');
            break;
            
          case(10): case(11): case(12): case(13):
          case(14): case(15):
            // Counting on from 'a' maps 10 to 'a'.
            hash[k++] = (char)(hex - 10 + 'a');
            break;
        }     
      }
    }
    return new String(hash);
  }
}
