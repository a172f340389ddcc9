/*
 * A one-row panel of four labels that report chat and push settings. Each setter rewrites one
 * label with its fixed prefix plus either On/Off or the name of the last sender.
 */
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class that handles the status menu item for users for
 * viewing/testing.
 * 
 */
public class StatusMenu extends JPanel {
    JLabel privateMsg = null;
    JLabel lastMsg = null;
    JLabel push = null;
    JLabel teacherOnly = null;

    public StatusMenu()
    {  
        // The layout asks for 3 columns with 5-pixel horizontal gaps, but four labels are added;
        // because rows is nonzero, GridLayout keeps one row and computes four equal-width columns.
        super(new GridLayout(1, 3, 5, 0));
        privateMsg = new JLabel("Private Message: On");
        lastMsg = new JLabel("Last Msg by: ");
        push = new JLabel("Push Permission: On");
        teacherOnly = new JLabel("Teacher Only Push: Off");
        add(privateMsg);
        add(lastMsg);
        add(push);
        add(teacherOnly);
    }

    /**
     * Here true shows Off and false shows On, the reverse of setPushItem and setTeacherItem. The
     * argument therefore reads as "private messages disabled".
     */
    public void setPrivateItem(boolean b)
    {	if (!b)
        privateMsg.setText("Private Message: On");

    else
        privateMsg.setText("Private Message: Off");
    }

    public void setLastMsgItem(String update)
    {	lastMsg.setText("Last Msg by: " + update);
    }

    public void setPushItem(boolean b)
    {	if (b)
        push.setText("Push Permission: On");
    else
        push.setText("Push Permission: Off");
    }

    public void setTeacherItem(boolean b)
    {	if (b)
        teacherOnly.setText("Teacher Only Push: On");
    else
        teacherOnly.setText("Teacher Only Push: Off");
    }
}
