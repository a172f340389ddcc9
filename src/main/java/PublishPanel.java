/*
 * Swing panel where a user enters three URLs (main page, audio, video), previews them, clears
 * them, or pushes them to the virtual classroom. Preview and receive work through shared static
 * fields in Global: browsers are made lazily, each one run on its own Thread and shown in a tab of
 * Global.tabbedPane. Push packs the three URLs plus an audience flag into an OutgoingMessage, in a
 * fixed order that receivePublishMessage reads back positionally. Clear drops
 * Global.previewBrowser, so the next Preview builds a new browser and tab.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PublishPanel extends JPanel implements ActionListener{
    private boolean pushToTeacherOnly;
    private boolean pushPermission;
    private JLabel mainLabel = null;
    private JTextField mainField = null;
    private JButton mainButton = null;
    private JLabel audioLabel = null;
    private JTextField audioField = null;
    private JButton audioButton = null;
    private JLabel videoLabel = null;
    private JTextField videoField = null;
    private JButton videoButton = null;
    private JPanel buttonPanel = null;
    private JButton clearButton = null;
    private JButton pushButton = null;
    private Border etched = null;
    private GridBagLayout gridBagLayout = null;
    private GridBagConstraints gridBagConst = null;
    private Insets inst = null;

    public PublishPanel() {
        super();
        // Push is allowed by default and reaches everyone until the setters below change these
        // flags.
        pushPermission = true;
        pushToTeacherOnly = false;
        etched = BorderFactory.createEtchedBorder();
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        inst = new Insets(5, 5, 5, 5);
        // One constraints object and one Insets serve every component; addComponent changes only
        // the grid position and size per call.
        gridBagConst.insets = inst;
        // The layout must be installed before the init methods, because addComponent registers
        // constraints on this same gridBagLayout.
        setLayout(gridBagLayout);
        this.initMainPanel();
        this.initAudioPanel();
        this.initVideoPanel();
        this.initButtonPanel();
        this.setBorder(BorderFactory.createTitledBorder(etched, "Publish"));
        this.setPreferredSize(new Dimension(600, 200));
    }

    public void setPushPermission(boolean b) {
        pushPermission = b;
    }

    public boolean getPushPermission() {
        return pushPermission;
    }

    public void setTeacherOnlyPermission(boolean b) {
        pushToTeacherOnly = b;
    }

    public boolean getTeacherOnlyPermission() {
        return pushToTeacherOnly;
    }

    /**
     * Takes row before column, while GridBagConstraints uses gridx for the column.
     * GridBagLayout.setConstraints stores a copy, so reusing gridBagConst for the next component
     * does not move earlier ones.
     */
    private void addComponent(Component c, int row, int column, int width, int height) {
        gridBagConst.gridx = column;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        this.add(c);
    }

    private void initMainPanel() {
        mainLabel = new JLabel("Main Page: ");
        mainField = new JTextField("http://", 30);
        mainButton = new JButton("Preview");
        // An empty label fills columns 0-2 as a left margin. The label then spans columns 3-4, the
        // field 5-12 and the button 13-14; the audio and video rows repeat this on rows 3 and 4.
        addComponent(new JLabel(), 2, 0, 3, 1);
        addComponent(mainLabel, 2, 3, 2, 1);
        addComponent(mainField, 2, 5, 8, 1);
        addComponent(mainButton, 2, 13, 2, 1);
        mainButton.addActionListener(this);
    }

    private void initAudioPanel() {
        audioLabel = new JLabel("Audio: ");
        audioField = new JTextField("http://", 30);
        audioButton = new JButton("Preview");
        addComponent(new JLabel(), 3, 0, 3, 1);
        addComponent(audioLabel, 3, 3, 2, 1);
        addComponent(audioField, 3, 5, 8, 1);
        addComponent(audioButton, 3, 13, 2, 1);
        audioButton.addActionListener(this);
    }

    private void initVideoPanel() {
        videoLabel = new JLabel("Video: ");
        videoField = new JTextField("http://", 30);
        videoButton = new JButton("Preview");
        addComponent(new JLabel(), 4, 0, 3, 1);
        addComponent(videoLabel, 4, 3, 2, 1);
        addComponent(videoField, 4, 5, 8, 1);
        addComponent(videoButton, 4, 13, 2, 1);
        videoButton.addActionListener(this);
    }

    private void initButtonPanel() {
        buttonPanel = new JPanel(new FlowLayout());
        clearButton = new JButton("Clear");
        pushButton = new JButton("Push");
        buttonPanel.add(clearButton);
        buttonPanel.add(pushButton);
        addComponent(buttonPanel, 5, 5, 8, 1);
        clearButton.addActionListener(this);
        pushButton.addActionListener(this);
    }

    /**
     * The checks are separate ifs on the event source, so exactly one branch acts for each of the
     * five buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == pushButton) {
            // Without permission only an error dialog appears and nothing is sent.
            if (!pushPermission) {
                JOptionPane.showMessageDialog(null,
                    "You do not have push permission.",
                    "Push Error", JOptionPane.ERROR_MESSAGE);
            }
            else {
                this.sendPublishMessage();
            }
        }
        if (e.getSource() == clearButton) {
            mainField.setText("http://");
            audioField.setText("http://");
            videoField.setText("http://");
            // indexOfTab returns -1 when no preview tab exists, so removal happens only if a
            // preview was opened and not yet cleared.
            JTabbedPane pane = Global.tabbedPane.tabbedPane;
            if(pane.indexOfTab("Preview Page") != -1)
                pane.remove(pane.indexOfTab("Preview Page"));
            Global.previewBrowser = null;
        }
        if (e.getSource() == mainButton) {
            // Reuses the existing preview browser. Otherwise it creates one, adds its "Preview
            // Page" tab, starts it on a new thread and only then loads the URL.
            if(Global.previewBrowser!= null){
                Global.previewBrowser.loadUrl(mainField.getText());
            }
            else{
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(mainField.getText());
            }
        }
        if (e.getSource() == audioButton) {
            if(Global.previewBrowser!= null){
                // With an existing browser the audio and video previews call setThePage, while the
                // first-time path and the main preview call loadUrl.
                Global.previewBrowser.setThePage(audioField.getText());
            }
            else{
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(audioField.getText());
            }
        }

        if (e.getSource() == videoButton) {
            if(Global.previewBrowser!= null){
                Global.previewBrowser.setThePage(videoField.getText());
            }
            else{
                Global.previewBrowser = new WebBrowser();
                Global.tabbedPane.addPane(Global.previewBrowser, "Preview Page");
                Global.previewThread = new Thread(Global.previewBrowser);
                Global.previewThread.start();
                Global.previewBrowser.loadUrl(videoField.getText());
            }
        }
    }

    private void sendPublishMessage() {
        OutgoingMessage msg = new OutgoingMessage();
        msg.append(Integer.toString(StaticFunctions.COMMAND_URL));
        if (mainField.getText().compareTo("") != 0) {
            msg.append(mainField.getText());
        }
        else {
            msg.append(" ");
        }
        if (audioField.getText().compareTo("") != 0) {
            msg.append(audioField.getText());
        }
        else {
            msg.append(" ");
        }
        if (videoField.getText().compareTo("") != 0) {
            msg.append(videoField.getText());
        }
        else {
            msg.append(" ");
        }

        // "-1" marks a teacher-only push, and receivePublishMessage ignores any message whose last
        // variable is -1.
        if (pushToTeacherOnly) {
            msg.append("-1");
        }
        else {
            msg.append("0");
        }
        Global.virtualClassroomThread.virtualClassroomSend(msg);
    }

    public void receivePublishMessage(IncomingMessage msg) {
        String urlMainPage = null;
        String urlAudioPage = null;
        String urlVideoPage = null;
        // A last variable of -1 stops processing before any field or browser changes. A
        // non-numeric last variable throws NumberFormatException, which is swallowed, so the
        // message is still processed.
        try{
            if(Integer.parseInt(msg.getLastVariable())== -1)
                return;
        }catch(NumberFormatException nfe){
            //intentional blank
        }
        // The next three variables are read in send order as main, audio and video. Each is
        // skipped when it is " " or "", and each is trimmed before use.
        if (msg.hasMoreVariables()) {
            urlMainPage = msg.getNextVariable();
            if (!(urlMainPage.equals(" ") || urlMainPage.equals("") ||
                urlMainPage == null)) {
                    urlMainPage = urlMainPage.trim();
                    // Checked again after trimming, because a value such as "   " only becomes ""
                    // here.
                    if (!urlMainPage.equals(" ") && !urlMainPage.equals("")) {
                        mainField.setText(urlMainPage);
                        // The main page goes to Global.webBrowser, which this method never
                        // creates. Audio and video get their own browsers below, created lazily
                        // with an "Audio Page" or "Video Page" tab and their own thread.
                        Global.webBrowser.loadUrl(urlMainPage);
                    }
                }
        }
        if (msg.hasMoreVariables()) {
            urlAudioPage = msg.getNextVariable();
            if (!(urlAudioPage.equals(" ") || urlAudioPage.equals("") ||
            urlAudioPage == null)) {
                urlAudioPage = urlAudioPage.trim();
                audioField.setText(urlAudioPage);
                if(Global.audioBrowser != null){
                    Global.audioBrowser.loadUrl(urlAudioPage);
                }
                else{
                    Global.audioBrowser = new WebBrowser();
                    Global.tabbedPane.addPane(Global.audioBrowser, "Audio Page");
                    Global.audioThread = new Thread(Global.audioBrowser);
                    Global.audioThread.start();
                    Global.audioBrowser.loadUrl(urlAudioPage);
                }
            }
        }
        if (msg.hasMoreVariables()) {
            urlVideoPage = msg.getNextVariable();
            if (!(urlVideoPage.equals(" ") || urlVideoPage.equals("") ||
            urlVideoPage == null)) {
                urlVideoPage = urlVideoPage.trim();
                videoField.setText(urlVideoPage);
                if(Global.videoBrowser != null){
                    Global.videoBrowser.loadUrl(urlVideoPage);
                }
                else{
                    Global.videoBrowser = new WebBrowser();
                    Global.tabbedPane.addPane(Global.videoBrowser, "Video Page");
                    Global.videoThread = new Thread(Global.videoBrowser);
                    Global.videoThread.start();
                    Global.videoBrowser.loadUrl(urlVideoPage);
                }
            }
        }
    }
}
