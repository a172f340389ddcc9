/*
 * Builds the read-only meeting-information panel: a titled, etched frame laid out with a
 * GridBagLayout that holds a date label above three scrollable, word-wrapped text boxes for
 * purpose, agenda and conclusion. The constructor sets up the shared border, layout and
 * constraints, then each init method creates one part and places it through addComponent.
 * recieveAgendaMemo is the only public entry point: it fills all four parts from an incoming
 * message. The three text areas are not editable, so their content changes only through the
 * private setters it calls.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class AgendaPanel extends JPanel
{
	
	JPanel datePanel = null;
	JLabel dateLabel = null;
	
	JPanel purposePanel = null;
	JScrollPane purposeScroll = null;
	JTextArea purposeText = null;
	
	JPanel agendaPanel = null;
	JScrollPane agendaScroll = null;
	JTextArea agendaText = null;
	
	JPanel conclusionPanel = null;
	JScrollPane conclusionScroll = null;
	JTextArea conclusionText = null;
	
	JPanel mainPanel = null;
	
	Border etched = null;

	GridBagLayout gridBagLayout = null;
	GridBagConstraints gridBagConst = null;
	Insets inst = null;
	
	/**
	 * One preferred size (200 wide, 100 high) shared by all three scroll panes, so the three boxes
	 * match.
	 */
	Dimension normal = new Dimension(200,100);
	
	public AgendaPanel()
	{
		//initialize utilities
		etched = BorderFactory.createEtchedBorder();
		this.setBorder(BorderFactory.createTitledBorder(etched,"Meeting Information"));
		gridBagLayout = new GridBagLayout();
		gridBagConst = new GridBagConstraints();
		// The same 5-pixel gap on every side is stored in the shared constraints once and applies
		// to every component added later.
		inst = new Insets(5,5,5,5);
		gridBagConst.insets = inst;
		
		//set the layout
		this.setLayout(gridBagLayout);
		
		//initialize all small panels and add them to this panel
		initPurpose();
		initDate();
		initAgenda();
		initConclusion();
	}
	
	/**
	 * Adds component to the panel in the specified location using the 
	 * layout manager.
	 */
	private void addComponent(Component c, int row, int column, int width, int height)
	{
		// The one constraints object is reused for every component, so each call overwrites
		// position and span while keeping the insets. Rows and columns give the grid: the date
		// sits at row 1, column 2, over the agenda box, and purpose, agenda and conclusion fill
		// columns 1 to 3 of row 2.
		gridBagConst.gridx = column;
		gridBagConst.gridy = row;
		gridBagConst.gridwidth = width;
		gridBagConst.gridheight = height;
		gridBagLayout.setConstraints(c, gridBagConst);
		this.add(c);
	}
	
	private void initPurpose()
	{		
		purposePanel = new JPanel();
		purposePanel.setBorder(BorderFactory.createTitledBorder(etched,"Purpose"));
		purposeText = new JTextArea();
		// Read-only with wrapping at word boundaries, so long lines fold inside the 200-pixel
		// width rather than scrolling sideways.
		purposeText.setEditable(false);
		purposeText.setLineWrap(true);
		purposeText.setWrapStyleWord(true);
		purposeScroll = new JScrollPane(purposeText);
		purposeScroll.setPreferredSize(normal);
		purposePanel.add(purposeScroll);
		this.addComponent(purposePanel,2,1,1,1);
	}
	
	private void initDate()
	{
		dateLabel = new JLabel("Date:");
		this.addComponent(dateLabel, 1, 2, 1, 1);
	}
	
	private void initAgenda()
	{
		agendaPanel = new JPanel();
		agendaPanel.setBorder(BorderFactory.createTitledBorder(etched,"Agenda"));
		agendaText = new JTextArea();
		agendaText.setEditable(false);
		agendaText.setLineWrap(true);
		agendaText.setWrapStyleWord(true);
		agendaScroll = new JScrollPane(agendaText);
		agendaScroll.setPreferredSize(normal);
		agendaPanel.add(agendaScroll);
		this.addComponent(agendaPanel,2,2,1,1);
	}
	
	private void initConclusion()
	{
		conclusionPanel = new JPanel();
		conclusionPanel.setBorder(BorderFactory.createTitledBorder(etched, "Conclusion"));
		conclusionText = new JTextArea();
		conclusionText.setEditable(false);
		conclusionText.setLineWrap(true);
		conclusionText.setWrapStyleWord(true);
		conclusionScroll = new JScrollPane(conclusionText);
		conclusionScroll.setPreferredSize(normal);
		conclusionPanel.add(conclusionScroll);
		this.addComponent(conclusionPanel,2,3,1,1);
		
	}
	
	private void setDate(String date)
	{
		// Keeps the "Date:" prefix the label starts with, so the label reads "Date: " followed by
		// the value.
		dateLabel.setText("Date: " + date);
	}
	
		
	private void setPurpose(String purpose)
	{
		// Clearing first makes the call replace any earlier memo rather than add to it.
		purposeText.setText("");
		purposeText.append(purpose);
	}
	
	private void setAgenda(String agenda)
	{
		agendaText.setText("");
		agendaText.append(agenda);
	}
	
	private void setConclusion(String conclusion)
	{
		conclusionText.setText("");
		conclusionText.append(conclusion);
	}
	
	public void recieveAgendaMemo(IncomingMessage msg)
	{
		// Values come from four successive getNextVariable calls, assigned in the order purpose,
		// date, agenda, conclusion; changing this order changes which box each value lands in.
		setPurpose(msg.getNextVariable());
		setDate(msg.getNextVariable());
		setAgenda(msg.getNextVariable());
		setConclusion(msg.getNextVariable());
	}

}
