import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

/**
  * The student interface of the virtual classroom.
  * The class describes the default client interface intended for students
  * that attend the classroom.
  * 
  */
public class StudentInterface extends JFrame
{
	/**
	  * Generates the chat panel to be displayed to the user.
	  * The function creates the scroll panel for the discussion chat   
	  * for the virtual classroom as well as parameterizing the size of
	  * the scrolling panel object.
	  * 
	  * @param d is the dimensions of the self painting panel.
	  */ 
	public void createChatPanel(Dimension d)
	{	Global.chatPanel = new ChatPanel("Classroom Chat", d);
		Global.chatScrollPanel = new JScrollPane(Global.chatPanel);
		// The preferred size is fixed at 800 by 475 whatever d is; d only sizes the chat panel
		// itself.
		Global.chatScrollPanel.setPreferredSize(new Dimension(800,475));
		Global.chatScrollPanel.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		Global.chatScrollPanel.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		Global.splitPane.setBottomComponent(Global.chatScrollPanel);
	}

	/**
	  * Builds the student window, then shows the login dialog and
	  * starts the name server thread.
	  */ 

        public StudentInterface()
	{
            super("Virtual Classroom Student Tool 4.06 Without Image Server");
            
            // The counter prints numbered progress markers to standard output, one per
            // construction step.
            int i = 0;
            System.out.println(i++);
            
            // This hint only applies to frames created after the call. It does not change this
            // frame, which was already built by super.
            JFrame.setDefaultLookAndFeelDecorated(true);
            System.out.println(i++);
            this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            System.out.println(i++);
            this.setJMenuBar(Global.studentMenu);
            System.out.println(i++);
            // The split pane must exist before createChatPanel, which puts the chat scroll pane
            // into its bottom half.
            Global.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            System.out.println(i++);

            Global.tabbedPane = new TabbedPane();
            System.out.println(i++);
            Global.splitPane.setTopComponent(Global.tabbedPane);
            System.out.println(i++);

            createChatPanel(new Dimension(400,300));
            System.out.println(i++);

            getContentPane().add(Global.splitPane, BorderLayout.CENTER);
            System.out.println(i++);

            getContentPane().add(Global.statusMenu, BorderLayout.SOUTH);
            System.out.println(i++);
            
            // Must follow createChatPanel, since Global.chatPanel is created there.
            getRootPane().setDefaultButton(Global.chatPanel.getDefaultButton());
            System.out.println(i++);
            
            Global.searchInterface = new JACSearchInterface();
            
            Global.indexer = new JACIndexer();
            
            this.pack();
            
            System.out.println(i++);

            Global.speechAgent = new SpeechAgent();
            Global.speechAgent.start();
            
            // The name server thread is started only after showDialog returns.
            Global.loginWindow.showDialog(this);
            
            Global.nameServerThread = new NameServerThread();
            Global.nameServerThread.start();
        }

        /**
          * The classic main method for Java executable classes.
          * 
          * @param args is the arguments required for the program to run.
          */ 
        public static void main(String[] args)
        {
            // The window is shown only after the constructor returns, which includes the login
            // dialog and starting the name server thread.
            Global.si = new StudentInterface();
            Global.si.setVisible(true);
        }



}
