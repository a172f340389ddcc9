import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ViewFrame
{
	JFrame frame;
	    
	public ViewFrame(JPanel panel, Dimension dim)
	{
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		JFrame frame = new JFrame("VisualTesting");
		frame.setSize(dim);
		
	    //Add content to the window.
		frame.getContentPane().add(panel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.pack();
		frame.setVisible(true);
	}	
    
}
