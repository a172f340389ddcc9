/*
 * A panel for one class member: a face icon captioned with the name on top, and a blue
 * short-answer label below. It also keeps a test tally of questions answered and answers correct.
 * changeState stores the state and, unless Global.disableUpdates is set, loads the image for that
 * state constant. changeIcon instead maps an answer letter through a lookup table to an emoticon.
 * Both write the same icon label, so whichever runs last decides the picture.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class Student extends JPanel{
    private String Lname;
    private String Fname;
    private int State;
    private int numCorrect;
    private int answered;
    private String answer;
    /**
     * Filled by the constructor with letter keys A to E, T, F and S mapped to 0 to 7; changeIcon
     * uses it to choose an emoticon file.
     */
    Map map;

    JLabel icon;
    
    JLabel lbl_answer;
    
    
    public Student (String fn, String ln, int st)
    {
        Fname = fn;
        Lname = ln;
        State = st;
        answered = 0;
        numCorrect = 0;
        icon = new JLabel();
        
        lbl_answer = new JLabel();
        lbl_answer.setForeground(Color.blue);
        
        icon.setHorizontalTextPosition(JLabel.CENTER);
        icon.setVerticalTextPosition(JLabel.BOTTOM);
        lbl_answer.setHorizontalTextPosition(JLabel.CENTER);

        map = new HashMap();

        map.put("A", new Integer(0));
        map.put("B", new Integer(1));
        map.put("C", new Integer(2));
        map.put("D", new Integer(3));
        map.put("E", new Integer(4));
        map.put("T", new Integer(5));
        map.put("F", new Integer(6));
        map.put("S", new Integer(7));

        // This call only needs the icon label created above. If Global.disableUpdates is already
        // true, no initial face is loaded and only the caption shows.
        changeState(st); 
        
        icon.setText(fn+" "+ln);
        setLayout(new BorderLayout());
        add(icon, BorderLayout.NORTH);
        add(lbl_answer, BorderLayout.SOUTH);
        
    }//End Student


    public String getLname()
    {    return Lname;
    }

    public String getFname()
    {    return Fname;
    }

    public int getNumCorrect()
    {    return numCorrect;
    }

    public int getState()
    {    return State;
    }

    public int getAnswered()
    {    return answered;
    }

    public void setLname(String ln)
    {    Lname = ln;
    }

    public void setFname(String fn)
    {    Fname = fn;
    }

    public void setState(int st)
    {    State = st;
    }
    public void setNumCorrect(int n)
    {    numCorrect = n;
    }

    public void setAnswered(int a)
    {    answered = a;
    }
    public void setShortAnswer(String a)
    {
        answer = a;
        lbl_answer.setText(a);
    }
    public void resetAnswer()
    {
        answer = "";
        lbl_answer.setText("");
    }

    public void incNumCorrect()
    {    numCorrect++;
    }

    public void changeState(int st)
    {
        State = st;
        // State was already assigned, so getState reports the new value even though the picture
        // stays unchanged.
        if(Global.disableUpdates)
            return;
        // Clearing first means a state matching none of the branches, for example 9, leaves the
        // label with no image at all.
        icon.setIcon(null);

        // ONLINE and HAPPY are both 1, so an online state also shows happy.jpg.
        if (st==StaticFunctions.OFFLINE)
        { icon.setIcon(new ImageIcon("images/offline.jpg"));
        }
        else if (st==StaticFunctions.HAPPY)
        { icon.setIcon(new ImageIcon("images/happy.jpg"));
        }
        else if (st==StaticFunctions.SAD)
        { icon.setIcon(new ImageIcon("images/sad.jpg"));
        }
        else if (st==StaticFunctions.WINKING)
        { icon.setIcon(new ImageIcon("images/winking.jpg"));
        }
        else if (st==StaticFunctions.CRYING)
        { icon.setIcon(new ImageIcon("images/cry.jpg"));
        }
        else if (st==StaticFunctions.YES)
        { icon.setIcon(new ImageIcon("images/Yes.jpg"));
        }
        else if (st==StaticFunctions.NO)
        { icon.setIcon(new ImageIcon("images/No.jpg"));
        }
        else if (st==StaticFunctions.SLEEPING)
        { icon.setIcon(new ImageIcon("images/sleeping.jpg"));
        }

    }

    public void changeIcon(String iconString)
    {
        // The lookup is case-sensitive: "T" gives 5 and EmoticonT.gif, while "t" or any unmapped
        // string gets the shrug image.
        Integer n = (Integer) map.get(iconString);

        //Default selection for emoticon images if enumeration not found
        if (n == null)
            icon.setIcon(new ImageIcon("images/EmoticonShrug.gif"));
        else {


            switch (n.intValue())
            {
                case 0: icon.setIcon(new ImageIcon("images/EmoticonA.gif")); break;

                case 1: icon.setIcon(new ImageIcon("images/EmoticonB.gif")); break;

                case 2: icon.setIcon(new ImageIcon("images/EmoticonC.gif")); break;

                case 3: icon.setIcon(new ImageIcon("images/EmoticonD.gif")); break;

                case 4: icon.setIcon(new ImageIcon("images/EmoticonE.gif")); break;

                case 5: icon.setIcon(new ImageIcon("images/EmoticonT.gif")); break;

                case 6: icon.setIcon(new ImageIcon("images/EmoticonF.gif")); break;

                case 7: icon.setIcon(new ImageIcon("images/EmoticonShrug.gif")); break;

            }
        }
    }



}//End Student
