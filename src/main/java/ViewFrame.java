import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ViewFrame
{
	JFrame frame;
	    
	public ViewFrame(JPanel panel, Dimension dim)
	{
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		frame = new JFrame("VisualTesting");
		
	    //Add content to the window.
		frame.getContentPane().add(panel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.pack();
		// after pack, which would size the frame to its content instead
		frame.setSize(dim);
		frame.setVisible(true);
	}	
    
}
