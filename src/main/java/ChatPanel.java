/*
 * Builds a Swing chat area with a read-only transcript, a styled input pane, an options row
 * (recipient, audio flag, text color) and a column of Save, Clear, Search and Send buttons, all
 * placed through one GridBagLayout. The panel listens to its own controls, so every user action
 * goes through actionPerformed, itemStateChanged or keyPressed. Sending builds an OutgoingMessage
 * of opcode, optional recipient, color, audio flag and text, and hands it to
 * Global.virtualClassroomThread. The receive methods read the same fields from an IncomingMessage
 * and append a colored, headed block to the transcript through insertText. The chosen text color
 * is kept as the color box's foreground, which both the input styling and outgoing messages read
 * back.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Serves as its own listener, and each handler tells events apart by comparing the source with
 * these fields, so the listener registrations in the init methods must target exactly the
 * components compared there.
 */
public class ChatPanel extends JPanel implements ActionListener, ItemListener, KeyListener {

    /**
     * When true, fillComoboBox prints each recipient it receives to standard output.
     */
    private boolean debug = false;

    /* Instance Variables */
    JPanel chatJPanel = null;
    JScrollPane messageScrollPane = null;
    /**
     * Transcript pane, made read-only in initializeChatPanel and written only by insertText; its
     * text is what Save and getTranscript read.
     */
    JTextPane messageTextPane = null;
    JScrollPane inputScrollPane = null;
    /**
     * Pane the user types into; its key events drive the Ctrl-X shortcut, and its text is the body
     * of each outgoing message.
     */
    JTextPane inputTextPane = null;
    /**
     * Styled document of the input pane, not of the transcript; it holds the thirteen named color
     * styles that setLogicalDocument applies to what the user is typing.
     */
    StyledDocument logDoc = null;

    JPanel chatOptions = null;
    /* Private */
    JLabel privateLabel = null;
    /**
     * Recipient chooser; it is disabled while privatePermission is true.
     */
    JComboBox privateJComboBox = null;
    /**
     * Seeds the recipient box with the single entry ALL until fillComoboBox replaces the list.
     */
    String[] privateArray = {"ALL"};

    /* Check box to use audio of text */
    JCheckBox audio = null;
    /**
     * Mirrors the audio check box; itemStateChanged flips it, and the send methods turn it into
     * the flag field, -1 for audio or 0.
     */
    boolean useAudio;
    JLabel textLabel = null;
    /**
     * The send methods encode this box's foreground, not its selected item, so the foreground must
     * be updated whenever the selection changes.
     */
    JComboBox textColor = null;
    /**
     * These display names match, one for one, the style names added in initializeStyles and looked
     * up in setLogicalDocument.
     */
    String[] colors = {"Black", "Blue", "Cyan", "Dark Gray", "Gray", "Green",
            "Light Gray", "Magenta", "Orange", "Pink", "Red", "White", "Yellow"};

    JPanel buttonJPanel = null;
    JButton saveJButton = null;
    JButton clearJButton = null;
    JButton sendJButton = null;
    JButton searchJButton = null;

    // Common border
    Border etched = null;

    // Private message flag
    boolean privatePermission = true;	// If permission is false we are in private mode

    /* GridBagLayout Code */
    GridBagLayout gridBagLayout = null;
    /**
     * Shared and mutated by addComponent for every child; GridBagLayout.setConstraints stores a
     * copy, so later changes do not move components that were already added.
     */
    GridBagConstraints gridBagConst = null;
    Insets inst = null;

    /**
     * Places c at the given cell and span using the shared constraints, so the 5-pixel insets set
     * in the constructor apply to every child.
     */
    private void addComponent(Component c, int row, int column, int width, int height) {
        gridBagConst.gridx = column;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        add(c);
    }
    /* End GridBagLayout Code */


    public ChatPanel(String chatTitle, Dimension d) {
        super();

        // Set common border
        etched = BorderFactory.createEtchedBorder();

        // Keeps the panel at least 500 by 200 pixels wherever the parent layout honors minimum
        // sizes.
        this.setMinimumSize(new Dimension(500, 200));

        // Add GridBagLayout code
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        inst = new Insets(5, 5, 5, 5); // top, left, bottom, right
        gridBagConst.insets = inst;
        // The layout must be installed before the init methods run, because addComponent registers
        // constraints with gridBagLayout as it adds each child.
        this.setLayout(gridBagLayout);
        // Done setting up GridBagLayout

        initializeChatPanel();
        // The button column goes in last, at column 7, to the right of the chat area, which spans
        // columns 2 to 6.
        initializeButtonPanel();

        // Set chat panel layout and border
        this.setBorder(BorderFactory.createTitledBorder(etched, chatTitle));
    }// end ChatPanel

    /**
     * Stacks the four buttons in a 4-by-1 grid with 10-pixel gaps, in the order Save, Clear,
     * Search, Send, and registers this panel for their clicks.
     */
    private void initializeButtonPanel() {
        //Setup Save, Clear, Search and Send buttons
        buttonJPanel = new JPanel(new GridLayout(4, 1, 10, 10));
        saveJButton = new JButton("Save");
        clearJButton = new JButton("Clear");
        sendJButton = new JButton("Send 'ctrl - x'");
        searchJButton = new JButton("Search");
        buttonJPanel.add(saveJButton);
        buttonJPanel.add(clearJButton);
        buttonJPanel.add(searchJButton);
        buttonJPanel.add(sendJButton);

        // Register action listener for buttons
        saveJButton.addActionListener(this);
        clearJButton.addActionListener(this);
        sendJButton.addActionListener(this);
        searchJButton.addActionListener(this);

        // Rows 4 to 7 put the buttons beside the lower transcript rows, the options row and the
        // top of the input area.
        addComponent(buttonJPanel, 4, 7, 2, 4);
    }// end initializeButtonPanel

    /**
     * Changes only the transcript's preferred size; revalidate makes the GridBagLayout recompute
     * positions, and repaint redraws the result.
     */
    public void set(Dimension d) {
        messageScrollPane.setPreferredSize(d);
        this.revalidate(); //Revalidate displays the form correctly after the data is changed
        this.repaint();
    }

    /**
     * Builds the 400x300 transcript and the 400x60 input area, each with a permanent vertical
     * scroll bar and no horizontal one. It then places the transcript in rows 2-5, the options in
     * row 6 and the input in rows 7-9.
     */
    private void initializeChatPanel() {

        /* Create Message Line Section */
        // Read-only message area and input area

        messageTextPane = new JTextPane();
        messageScrollPane = new JScrollPane(messageTextPane);
        messageScrollPane.setPreferredSize(new Dimension(400, 300));
        messageScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        messageScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        inputTextPane = new JTextPane();
        inputScrollPane = new JScrollPane(inputTextPane);
        inputScrollPane.setPreferredSize(new Dimension(400, 60));
        inputScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        inputScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        /* Add key listener */
        inputTextPane.addKeyListener(this);

        logDoc = inputTextPane.getStyledDocument();
        // Needs logDoc assigned on the line above, since every style is added to that document.
        initializeStyles();

        messageTextPane.setEditable(false);

        addComponent(messageScrollPane, 2, 2, 5, 4);
        // chatOptions stays null until this call, so the call must come before the addComponent
        // that places it.
        initializeChatOptions();
        addComponent(chatOptions, 6, 2, 5, 1);
        addComponent(inputScrollPane, 7, 2, 5, 3);
        /* End Message Line Section */
    }// end initializeChatPanel

    /**
     * Each of the thirteen styles inherits the default style and overrides only the foreground
     * color.
     */
    private void initializeStyles() {
        // One named style per selectable text color

        Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

        Style blackStyle = logDoc.addStyle("Black", defaultStyle);
        StyleConstants.setForeground(blackStyle, Color.BLACK);
        Style blueStyle = logDoc.addStyle("Blue", defaultStyle);
        StyleConstants.setForeground(blueStyle, Color.BLUE);
        Style cyanStyle = logDoc.addStyle("Cyan", defaultStyle);
        StyleConstants.setForeground(cyanStyle, Color.CYAN);
        Style darkgrayStyle = logDoc.addStyle("Dark Gray", defaultStyle);
        StyleConstants.setForeground(darkgrayStyle, Color.DARK_GRAY);
        Style grayStyle = logDoc.addStyle("Gray", defaultStyle);
        StyleConstants.setForeground(grayStyle, Color.GRAY);
        Style greenStyle = logDoc.addStyle("Green", defaultStyle);
        StyleConstants.setForeground(greenStyle, Color.GREEN);
        Style lightGrayStyle = logDoc.addStyle("Light Gray", defaultStyle);
        StyleConstants.setForeground(lightGrayStyle, Color.LIGHT_GRAY);
        Style magentaStyle = logDoc.addStyle("Magenta", defaultStyle);
        StyleConstants.setForeground(magentaStyle, Color.MAGENTA);
        Style orangeStyle = logDoc.addStyle("Orange", defaultStyle);
        StyleConstants.setForeground(orangeStyle, Color.ORANGE);
        Style pinkStyle = logDoc.addStyle("Pink", defaultStyle);
        StyleConstants.setForeground(pinkStyle, Color.PINK);
        Style redStyle = logDoc.addStyle("Red", defaultStyle);
        StyleConstants.setForeground(redStyle, Color.RED);
        Style whiteStyle = logDoc.addStyle("White", defaultStyle);
        StyleConstants.setForeground(whiteStyle, Color.WHITE);
        Style yellowStyle = logDoc.addStyle("Yellow", defaultStyle);
        StyleConstants.setForeground(yellowStyle, Color.YELLOW);
    }// end initializeStyles

    /**
     * Builds the FlowLayout options row: the recipient label and box, the audio check box, and the
     * color label and box. The box starts unchecked, and useAudio is reset to false to match. The
     * color box draws the colors array through ColorComboBoxModel and LabelComboRenderer, and it
     * reports each selection to actionPerformed.
     */
    private void initializeChatOptions() {
        // Set private options panel
        chatOptions = new JPanel(new FlowLayout());
        privateLabel = new JLabel("To: ");
        privateJComboBox = new JComboBox(privateArray);
        audio = new JCheckBox("Audio", false);
        audio.addItemListener(this);
        useAudio = false;

        textLabel = new JLabel("Text Color: ");
        textColor = new JComboBox(new ColorComboBoxModel(colors));
        // Shows all 13 colors at once, so the drop-down list never scrolls.
        textColor.setMaximumRowCount(colors.length);
        textColor.setRenderer(new LabelComboRenderer());
        textColor.addActionListener(this);
        chatOptions.add(privateLabel);
        chatOptions.add(privateJComboBox);
        chatOptions.add(audio);
        chatOptions.add(textLabel);
        chatOptions.add(textColor);
        chatOptions.setBorder(BorderFactory.createTitledBorder(etched));
    }// end initializeChatOptions

    /**
     * Maps a Color to its style name by equality with the AWT constants. That style becomes the
     * logical style of the paragraph holding the character just before the caret, so new typing
     * there takes the color; any other color falls back to Black. For example, a caret at offset 5
     * styles the paragraph that contains offset 4.
     */
    private void setLogicalDocument(Color color) {
        if (Color.BLACK.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Black"));
        } else if (Color.BLUE.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Blue"));
        } else if (Color.CYAN.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Cyan"));
        } else if (Color.DARK_GRAY.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Dark Gray"));
        } else if (Color.GRAY.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Gray"));
        } else if (Color.GREEN.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Green"));
        } else if (Color.LIGHT_GRAY.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Light Gray"));
        } else if (Color.MAGENTA.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Magenta"));
        } else if (Color.ORANGE.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Orange"));
        } else if (Color.PINK.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Pink"));
        } else if (Color.RED.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Red"));
        } else if (Color.WHITE.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("White"));
        } else if (Color.YELLOW.equals(color)) {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Yellow"));
        } else {
            logDoc.setLogicalStyle(this.inputTextPane.getCaretPosition() - 1, logDoc.getStyle("Black"));
        }
    }

    /**
     * The sources compared below are distinct components, so at most one branch runs per event;
     * Ctrl-X reaches the send branch through an event that keyPressed builds.
     */
    public void actionPerformed(ActionEvent e) {
        File file = null;
        FileWriter out = null;
        JFileChooser fc = null;
        String text = null;

        if (e.getSource() == searchJButton) {
            System.out.println("Setting search interface visible");
            Global.searchInterface.setVisible(true);
        }

        /* Action performed by the JComboBox for text color */
        if (e.getSource() == textColor) {
            // The selected name is turned into a Color and stored as the box's foreground, which
            // both tints the box and becomes the color encoded into later messages.
            textColor.setForeground(StaticFunctions.computeColor((String) textColor.getSelectedItem()));
            // Reads the color back from the foreground just set, then returns focus to the input
            // so typing continues in the new style.
            setLogicalDocument(textColor.getForeground());
            inputTextPane.requestFocus();
        }

        if (e.getSource() == saveJButton) {
            /* Action performed by the Save Button */
            fc = new JFileChooser();
            // The filter offers .txt and .xml files in the dialog, and the chosen file is then
            // used exactly as selected.
            BPSFileFilter filt = new BPSFileFilter();
            filt.addExtension("txt");
            filt.addExtension("xml");
            filt.setDescription("Plain text and XML transcripts");
            fc.setFileFilter(filt);
            // Any result other than APPROVE_OPTION, such as a cancel, skips saving entirely.
            int returnVal = fc.showSaveDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fc.getSelectedFile();
                try {
                    out = new FileWriter(file);
                    //format the transcript to XML format if file name is xml
                    if ((fc.getSelectedFile().getName()).endsWith("xml")) {
                        BPSXMLTranscriptExporter exportr = new BPSXMLTranscriptExporter();
                        text = exportr.convertTranscript(messageTextPane.getText());
                    } else {
                        text = messageTextPane.getText();
                    }
                    out.write(text);
                    out.flush();
                    out.close();
                    // Clearing the reference marks a successful close, so the finally block does
                    // not close the writer a second time.
                    out = null;
                } catch (IOException IO) {
                    JOptionPane.showMessageDialog(null, "Could not save the transcript to " + file,
                            "File Error", JOptionPane.ERROR_MESSAGE);
                } finally {
                    // out is still open only when the write or the conversion failed
                    try {
                        if (out != null)
                            out.close();
                    } catch (IOException IO) {
                    }
                }
            }
        }// end if
        // Clear empties only the input pane and leaves the transcript untouched.
        if (e.getSource() == clearJButton) {
            /* Action performed by Clear Button */
            inputTextPane.setText("");
        }// end if

        if (e.getSource() == sendJButton) {
            /* Action performed by Send Button or Ctrl-X */
            if (inputTextPane.getText() == "") {
                JOptionPane.showMessageDialog(null, "Can not send empty message", "Malformed Message",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }// end if
            else {
                // The empty check inside sendPrivateChatMessage decides whether anything goes out;
                // the input is cleared and refocused in either case.
                this.sendPrivateChatMessage();
                inputTextPane.setText("");
                inputTextPane.requestFocus();
            }// end else
        }// end if
    }// end actionPerformed

    /**
     * true means public mode, with the recipient box disabled, and false enables the box for
     * private messages.
     */
    public void setPrivatePermission(boolean b) {
        privatePermission = b;
        setPrivateComboBox();
    }

    public boolean getPrivatePermission() {
        return (privatePermission);
    }

    /**
     * Resetting to index 0 selects ALL whenever the list came from
     * ClassroomPanel.fillPrivateMessageDropDownList, which always puts ALL first.
     */
    public void setPrivateComboBox() {
        privateJComboBox.setEnabled(!privatePermission);
        // Always set index to first item.
        privateJComboBox.setSelectedIndex(0);
    }

    /**
     * Rebuilds the recipient list from the classroom roster. The returned array has room for every
     * student plus two but is filled only for online entries, so its trailing slots are null and
     * are skipped here. Example: with three students, the teacher online and two students online,
     * one of them this user, the array holds ALL, Teacher: name, the other student and two nulls,
     * so three items are added.
     */
    public void fillComoboBox() {
        // Get list from the classroom panel
        privateArray = Global.classroomPanel.fillPrivateMessageDropDownList();

        if (debug) {
            System.out.println("fillComboBox");
            for (int i = 0; i < privateArray.length; i++) {
                System.out.println("i = " + privateArray[i]);
            }
        }

        // Clearing first means repeated calls replace the list instead of appending to it.
        privateJComboBox.removeAllItems();

        for (int i = 0; i < privateArray.length; i++) {
            if (privateArray[i] != null) {
                privateJComboBox.addItem(privateArray[i]);
            }
        }
    }

    /**
     * Fires only for X with Ctrl and no other modifier, because getModifiersEx must equal
     * CTRL_DOWN_MASK exactly, so Ctrl-Shift-X does nothing. The built event carries sendJButton as
     * its source, which is all actionPerformed inspects, so its id and command string have no
     * effect.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        int modifiers = e.getModifiersEx();

        if ((keyCode == KeyEvent.VK_X) && (modifiers == InputEvent.CTRL_DOWN_MASK)) {
            ActionEvent ae = new ActionEvent(sendJButton, 3, "hello");
            actionPerformed(ae);
        }
    }

    public void keyTyped(KeyEvent e) {
        // Do Nothing
    }

    public void keyReleased(KeyEvent e) {
        // Do Nothing
    }

    /**
     * Toggles the flag instead of reading the box's state, so useAudio stays in step only because
     * both start unchecked and each check or uncheck produces one item event.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == audio) {
            if (!useAudio) {
                useAudio = true;
            } else {
                useAudio = false;
            }
        }
    }

    /**
     * Only greys out the box; a useAudio value that is already true stays in effect for later
     * sends.
     */
    public void disableAudioBox() {
        audio.setEnabled(false);
    }

    public JButton getDefaultButton() {
        return sendJButton;
    }
    /* Functions that receive different types of Chat Message */

    /**
     * Receive general chat message.
     */
    public void receiveChatMessage(IncomingMessage msg) {
        String name = null;
        Color msgColor = null;
        boolean audioText = false;
        String text = null;

        System.out.println("In chat panel");
        name = msg.getName();
        // After the sender name come the color, the audio flag and the text; each getNextVariable
        // call consumes one field, so these three reads must stay in this order.
        msgColor = StaticFunctions.computeColorComp(msg.getNextVariable());
        // A flag of -1 marks an audio message, and any other value, such as 0, marks plain text.
        if (msg.getNextVariable().compareTo("-1") == 0) {
            audioText = true;
        } else {
            audioText = false;
        }
        text = msg.getNextVariable();

        // Restore line breaks from the marker character
        text = text.replace(StaticFunctions.delphiNewline, '\n');
        // Audio text is spoken only while the speech agent is online, but it is shown under the
        // Audio heading whether or not it was spoken.
        if (audioText && Global.speechAgent.isOnline()) {
            // Already stripped out of the name just speak the text
            // TODO: Setup speaking text in different voice for private messages.
            Global.speechAgent.speak(text);
        }
        // Check for audio text
        if (audioText) {
            // Each message becomes a bracketed heading line with the sender, then the text and a
            // closing newline, e.g. "[Audio sender]" followed by the text.
            text = "[Audio " + name + "]\n" + text + "\n";
        } else {
            text = "[" + name + "]\n" + text + "\n";
        }
        insertText(text, msgColor);
    }// end receiveChatMessage

    /**
     * Receive private chat message.
     */
    public void receivePrivateChatMessage(IncomingMessage msg) {
        String myself = null, sender = null, receiver = null;
        Color msgColor = null;
        boolean audioText = false;
        String text = null;

        // Build values to compare to sender and receiver
        myself = Global.myFirstName + " " + Global.myLastName;

        // Check if we are involved if not just return.
        sender = msg.getName();
        // In private messages the recipient field comes before the color, the flag and the text.
        // Names are compared without regard to case against this user's first and last name, and a
        // message neither sent by nor addressed to this user is dropped before its remaining
        // fields are read.
        receiver = msg.getNextVariable();
        if ((myself.compareToIgnoreCase(sender) != 0) &&
                (myself.compareToIgnoreCase(receiver) != 0)) {
            return;
        }

        msgColor = StaticFunctions.computeColorComp(msg.getNextVariable());
        if (msg.getNextVariable().compareTo("-1") == 0) {
            audioText = true;
        } else {
            audioText = false;
        }
        text = msg.getNextVariable();
        text = text.replace(StaticFunctions.delphiNewline, '\n');              // The only thing that is different is the text that is displayed
        if (audioText && Global.speechAgent.isOnline()) {
            Global.speechAgent.speak(text);
        }
        //Check for audio text
        if (audioText) {
            // The heading names both ends, as in "[sender to receiver in Private]", with Audio in
            // front for audio messages.
            text = "[Audio " + msg.getName() + " to " + receiver + " in Private]" + "\n" + text + "\n";
        } else {
            text = "[" + msg.getName() + " to " + receiver + " in Private]" + "\n" + text + "\n";
        }
        insertText(text, msgColor);
    }

    /**
     * Receive teacher chat message.
     */
    public void receiveTeacherChatMessage(IncomingMessage msg) {
        String myself = null, sender = null, name = null;
        Color msgColor = null;
        boolean audioText = false;
        String text = null;

        // Build values to compare to sender
        myself = new StringBuffer().append(Global.myFirstName)
                .append(" ").append(Global.myLastName).toString();

        myself = myself.toLowerCase();
        // Only a teacher message whose sender matches this user's name is shown; any other one
        // returns without display.
        sender = msg.getName();
        // Check if I sent this.
        if (myself.compareToIgnoreCase(sender) != 0) {
            return;
        }

        name = msg.getName();
        msgColor = StaticFunctions.computeColorComp(msg.getNextVariable());
        if (msg.getNextVariable().compareTo("-1") == 0) {
            audioText = true;
        } else {
            audioText = false;
        }
        text = msg.getNextVariable();

        // Restore line breaks from the marker character
        text = text.replace(StaticFunctions.delphiNewline, '\n');

        if (audioText && Global.speechAgent.isOnline()) {
            // Already stripped out of the name just speak the text
            // TODO: Setup speaking text in different voice for private messages.
            Global.speechAgent.speak(text);
        }
        // Check for audio text
        if (audioText) {
            // The heading says "to Teacher" because teacher messages carry no recipient name;
            // sendPrivateChatMessage appends none for them.
            text = "[Audio " + msg.getName() + " to Teacher in Private]" + "\n" + text + "\n";
        } else {
            text = "[" + msg.getName() + " to Teacher in Private]" + "\n" + text + "\n";
        }
        insertText(text, msgColor);
    }// end receiveTeacherChatMessage

    /**
     * Appends text at the end of the transcript in msgColor, reusing the style name StyleName,
     * which is added again with no parent on every call.
     */
    private void insertText(String text, Color msgColor) {
        StyledDocument doc = null;
        Style style = null;

        doc = (StyledDocument) messageTextPane.getDocument();
        style = doc.addStyle("StyleName", null);
        StyleConstants.setForeground(style, msgColor);
        try {
            doc.insertString(doc.getLength(), text, style);
        } catch (BadLocationException badLocE) {
        }
        // Collapses the selection at the end of the transcript, leaving the caret after the newest
        // message.
        messageTextPane.select(messageTextPane.getText().length(), messageTextPane.getText().length());
    }

    /*
     * Sends a general chat message: opcode, color, audio flag, text.
     */
    private void sendChatMessage() {
        OutgoingMessage msg = new OutgoingMessage();
        // Fields follow the order opcode, color number, audio flag, text, which receiveChatMessage
        // reads back after the sender name.
        msg.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE));
        // The color comes from the color box's foreground, set when the user last picked a color.
        msg.append(Integer.toString(StaticFunctions.computeColorComp(textColor.getForeground())));
        if (useAudio) {
            msg.append("-1");
        } else {
            msg.append("0");
        }
        String text = this.inputTextPane.getText();
        /* Refuse empty messages */
        // Only a completely empty input is refused. Whitespace alone is still sent.
        if (text.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Cannot send an empty message", "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Replace line ends with a marker character
        text = text.replace('\n', StaticFunctions.delphiNewline);
        msg.append(text);
        // finalizeChatMessage must follow the last append, and the finished message is then passed
        // to the classroom thread for sending.
        msg.finalizeChatMessage();
        Global.virtualClassroomThread.virtualClassroomSend(msg);
    }// end sendChatMessage

    private void sendPrivateChatMessage() {
        /* Sends a chat message to all, to the teacher or to one student */
        OutgoingMessage msg = new OutgoingMessage();

        // Check who is the receiver
        String destination = (String) this.privateJComboBox.getSelectedItem();
        // ALL sends a general message. An entry starting with "Teacher: ", as
        // fillPrivateMessageDropDownList builds it, sends a teacher message without the name.
        // Anything else is taken as a student's full name and sent as a private message, with the
        // name right after the opcode.
        if (destination.compareTo("ALL") == 0) {
            msg.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE));
        } else if (destination.indexOf("Teacher: ") == 0) {
            msg.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE_TEACHER));
        } else {
            msg.append(Integer.toString(StaticFunctions.COMMAND_MESSAGE_PRIVATE));
            msg.append(destination);
        }
        // From here on the layout matches sendChatMessage: color, audio flag, text.
        msg.append(Integer.toString(StaticFunctions.computeColorComp(textColor.getForeground())));
        if (useAudio) {
            msg.append("-1");
        } else {
            msg.append("0");
        }

        String text = this.inputTextPane.getText();
        /* Refuse empty messages */
        // The check runs after the header is built. On refusal nothing is sent.
        if (text.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Cannot send an empty message", "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Replace line ends with a marker character
        text = text.replace('\n', StaticFunctions.delphiNewline);
        msg.append(text);
        msg.finalizeChatMessage();
        Global.virtualClassroomThread.virtualClassroomSend(msg);
    }// end sendPrivateChatMessage

    /**
     * Returns the plain transcript text, the same content that Save writes to a non-XML file.
     */
    public String getTranscript() {
        return messageTextPane.getText();
    }
}// end public class ChatPanel
