/*
 * Builds the tab strip of the main window. The constructor creates each tool panel, stores it in a
 * Global field so other code can reach it, and adds it as a tab, mostly inside a scroll pane. A
 * change listener then sets Global.splitPane's divider to a width chosen by the selected tab's
 * index, so the order of the addTab calls must match the listener's branches. addPane and
 * removePanel add and remove further tabs at run time.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPane extends JPanel
{
    private final Dimension size = new Dimension(800, 100);
    public JTabbedPane tabbedPane = new JTabbedPane();
        
    public TabbedPane()
    {
        // The 1x1 grid makes the tabbed pane fill the whole panel.
        super(new GridLayout(1, 1));
        setMinimumSize(size);
        setPreferredSize(new Dimension(800, 250));
        
        Global.agendaPanel = new AgendaPanel();
        JComponent agendaScroll = new JScrollPane(Global.agendaPanel);
        tabbedPane.addTab("Objective", null, agendaScroll, "Meeting Objective");
        
        Global.classroomPanel = new ClassroomPanel();
        JComponent classroomScroll = new JScrollPane(Global.classroomPanel);
        tabbedPane.addTab("Classroom", null, classroomScroll, "Visual Classroom");
        
        // The browser runs on its own thread, started here before its tab is added.
        Global.webBrowser = new WebBrowser();
        Global.webThread = new Thread(Global.webBrowser);
        Global.webThread.start();
        JComponent webBrowserScroll = new JScrollPane(Global.webBrowser);
        tabbedPane.addTab("Web Browser", null, webBrowserScroll, "Web Browser");
        
        Global.whiteBoardPanel = new WhiteBoardPanel();
        JPanel whiteBoardJPan = new JPanel(new FlowLayout() );
        whiteBoardJPan.add( Global.whiteBoardPanel );
        JComponent whiteBoardScroll = new JScrollPane(whiteBoardJPan);
        tabbedPane.addTab("White Board", null, whiteBoardScroll, "White Board");
        
        Global.studentVT = new StudentVT();
        tabbedPane.addTab("StudentVT", null, Global.studentVT, "Visual Testing");
                
        Global.publishPanel = new PublishPanel();
        JComponent publishPanelScroll = new JScrollPane(Global.publishPanel);
        tabbedPane.addTab("Publish", null, publishPanelScroll, "Publish Website");
                
        add(tabbedPane);
	
	tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        
        Global.searchProfilePanel = new SearchProfilePanel();
        JComponent searchProfilePanelScroll = new JScrollPane(Global.searchProfilePanel);
        tabbedPane.addTab("Yellow Pages", null, searchProfilePanelScroll, "Yellow Pages");
        
        Global.facePanel = new FaceAlivePanel();
        JComponent facePanelScroll = new JScrollPane(Global.facePanel);
        tabbedPane.addTab("FaceAlive", null, facePanelScroll, "FaceAlive");
        add(tabbedPane);
        
        // The listener is attached only after all tabs exist, so selecting the first tab during
        // construction does not move the divider, and Global.splitPane is not needed yet.
        tabbedPane.addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent evt){
	    JTabbedPane pane=(JTabbedPane)evt.getSource();
	    int sel=pane.getSelectedIndex();
	    
	    // The index follows the order of the addTab calls above. Any tab added later through
	    // addPane gets index 8 or higher and falls to the final else, giving a divider at 500.
	    if (sel==0)//objective
	    Global.splitPane.setDividerLocation(250);
	    else if (sel==1)//classroom
	    Global.splitPane.setDividerLocation(300);
	    else if (sel==2)//web browser
	    Global.splitPane.setDividerLocation(500);
	    else if (sel==3)//whiteboard 
	    Global.splitPane.setDividerLocation(400);
	    else if (sel==4)//student visual testing
	    Global.splitPane.setDividerLocation(580);
	    else if (sel==5)//publish panel
	     Global.splitPane.setDividerLocation(250);
	    else if (sel==6)//yellow pages
		Global.splitPane.setDividerLocation(320);
	    else //facealive
	    Global.splitPane.setDividerLocation(500);
	    }//stateChanged
	    });
    }
    
    public void addPane(JComponent tab, String tabName) {
        tabbedPane.addTab(tabName, null, new JScrollPane(tab), "Web Browser");
    }
    
    /**
     * Only components added through addPane can be found here, since addPane wrapped them in the
     * scroll pane that is the actual tab.
     */
    public void removePanel(JComponent tab) {
    	// addPane put the component in a scroll pane, which is the tab
    	tabbedPane.remove(SwingUtilities.getAncestorOfClass(JScrollPane.class, tab));
    }

    /**
     * The 1x1 grid stretches the centred label over the whole panel.
     */
    protected JComponent makeTextPanel(String text) {
	    JPanel panel = new JPanel(false);
	    JLabel filler = new JLabel(text);
	    filler.setHorizontalAlignment(JLabel.CENTER);
	    panel.setLayout(new GridLayout(1, 1));
	    panel.add(filler);
	    return panel;
    }
}
