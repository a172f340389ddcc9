/*
 * A window whose only built-in content is an etched-border label used as a status bar; setStatus
 * replaces that label's text. The main method demonstrates it by showing an 800 by 600 frame, then
 * changing the message twice with one-second pauses, and ends the whole process when the window is
 * closed.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

public class StatusFrame extends JFrame {
    private final JLabel status = new JLabel("Status Frame 1.0");

    public StatusFrame( String s ) {
        super(s);
        Container c = super.getContentPane();
        c.setLayout(new BorderLayout());
        status.setBorder( new EtchedBorder());
        // BorderLayout.SOUTH keeps the label along the bottom edge at its preferred height,
        // leaving the center region free for other content.
        c.add(status, BorderLayout.SOUTH);
    }

    public void setStatus( String s ) {
        status.setText(s);
    }

    public static void main( String[] asArgs ) throws InterruptedException {
        StatusFrame sf = new StatusFrame("my status frame" );
        sf.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent we ) {
                System.exit(0);
            }
        });
        sf.setSize( 800, 600 );
        sf.setVisible(true);
        sf.setStatus("For Help, press F1");
        Thread.sleep(1000);
        sf.setStatus("Doing some stuff...");
        Thread.sleep(1000);
        sf.setStatus("For Help, press F1");
    }
}
