import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Basic information pertaining to a student; the class displays 
 * an individual student record of information and facial
 * information.
 *
 */
public class StudentJLabel extends JLabel implements Comparable
{
    /**
     * The type of the user (teacher or student).
     */
    int type;
    /**
     * Stores the current status of the online icon of the student
     */
    int status;
    /**
     * The first name of the student
     */
    String firstName;
    /**
     * The last name of the student
     */
    String lastName;
    
    /**
     * Sets the information of the student
     * 
     * @param t is the type of the student
     * @param s is the status of the student
     * @param fn is the first name of the student
     * @param ln is the last name of the student
     */
    public StudentJLabel(int t, int s, String fn, String ln)
    {
        type = t;
        status = s;
        firstName = fn;
        lastName = ln;
        
        this.setHorizontalTextPosition(JLabel.CENTER);
        this.setVerticalTextPosition(JLabel.BOTTOM);
        this.setText(firstName + " " + lastName);
        
        // Building a label already reads Global.className, so it must be set before the first
        // label is created.
        updateImage();
    }
    
    /**
     * Changes the status on the student
     * 
     * @param s is the new status of the student
     */
    public void updateStatus(int s)
    {
        status = s;
        updateImage();
    }
    
    /**
     * Changes the display image based on the provided status
     * of the student.
     */
    public void updateImage()
    {
        String defaultPath = "images"+File.separator+"DefaultEmoticons"+ 
                             File.separator;
        // Per-user images are looked up by the lower-cased first name, last name and
        // Global.className, joined with dashes. For names "X" and "Y" in class "Z", the online
        // image is images/ImageStore/x-y-z-online.jpg on a system using "/". Global.className and
        // both names must be non-null.
        String imageStorePath = "images"+File.separator+"ImageStore"+
                                File.separator+firstName.toLowerCase() + 
                                "-"+lastName.toLowerCase() + "-"+
                                Global.className.toLowerCase()+"-";
        
        // Each status prefers the per-user file and falls back to DefaultEmoticons. Because HAPPY
        // and ONLINE share the value 1, a happy status shows online.jpg. A status outside 0 to 7
        // matches no branch and keeps the current icon. The file check runs on every call, so an
        // image added to ImageStore is picked up at the next status change.
        if (status == StaticFunctions.OFFLINE)
        {
            if (fileExists(imageStorePath + "offline.jpg"))
                reloadImageIcon(imageStorePath + "offline.jpg");
            else
                reloadImageIcon(defaultPath + "offline.jpg");
        }
        else if (status == StaticFunctions.ONLINE)
        {
            if (fileExists(imageStorePath + "online.jpg"))
                reloadImageIcon(imageStorePath + "online.jpg");
            else
                reloadImageIcon(defaultPath +  "online.jpg");
        }
        else if (status == StaticFunctions.SAD)
        {
            if (fileExists(imageStorePath + "sad.jpg"))
                reloadImageIcon(imageStorePath + "sad.jpg");
            else
            	reloadImageIcon(defaultPath +  "sad.jpg");
        }
        else if (status == StaticFunctions.WINKING)
        {
            if (fileExists(imageStorePath + "winking.jpg"))
                reloadImageIcon(imageStorePath + "winking.jpg");
            else
            	reloadImageIcon(defaultPath +  "winking.jpg");
        }
        else if (status == StaticFunctions.CRYING)
        {
            if (fileExists(imageStorePath + "crying.jpg"))
                reloadImageIcon(imageStorePath + "crying.jpg");
            else
            	reloadImageIcon(defaultPath +  "crying.jpg");
        }
        else if (status == StaticFunctions.YES)
        {
            if (fileExists(imageStorePath + "yes.jpg"))
                reloadImageIcon(imageStorePath + "yes.jpg");
            else
            	reloadImageIcon(defaultPath +  "yes.jpg");
        }
        else if (status == StaticFunctions.NO)
        {
            if (fileExists(imageStorePath + "no.jpg"))
                reloadImageIcon(imageStorePath + "no.jpg");
            else
                reloadImageIcon(defaultPath + "no.jpg");
        }  
        else if (status == StaticFunctions.SLEEPING)
        {
            if (fileExists(imageStorePath + "sleeping.jpg"))
                reloadImageIcon(imageStorePath + "sleeping.jpg");
            else
                reloadImageIcon(defaultPath +  "sleeping.jpg");
        } 
        this.repaint();
    }
    
    /**
     * Sets a students image icon file.
     * 
     * @param fileName is the file name to be loaded
     */
    private void reloadImageIcon(String fileName)
    {
            this.setIcon(null);
            FileConverter fc = new FileConverter();
            this.setIcon(new ImageIcon(fc.readFile(fileName)));
            fc = null;
    }
    
    /**
     * Checks to see if the file exists on the system.
     * 
     * @param filePath is the file path to check if exists
     * @return the boolean precipitate of the existence of the
     * file.
     */
    private boolean fileExists(String filePath)
    {
        // Relative paths such as "images/..." resolve against the working directory.
        File file = new File(filePath);
        return file.exists();
    }
    
    /**
     * Resets the students image icon file to
     * the default.
     */
    public void setToDefaultIcon()
    {
        String defaultPath = "images"+File.separator+"DefaultEmoticons"+ 
                                     File.separator;
        
        // Unlike updateImage, this ignores ImageStore entirely. A status outside 0 to 7 keeps the
        // current icon.
        if (status == StaticFunctions.OFFLINE)
    	reloadImageIcon(defaultPath + "offline.jpg");
        else if (status == StaticFunctions.ONLINE)
    	reloadImageIcon(defaultPath +  "online.jpg");
        else if (status == StaticFunctions.SAD)
    	reloadImageIcon(defaultPath +  "sad.jpg");
        else if (status == StaticFunctions.WINKING)
    	reloadImageIcon(defaultPath +  "winking.jpg");
        else if (status == StaticFunctions.CRYING)
    	reloadImageIcon(defaultPath +  "crying.jpg");
        else if (status == StaticFunctions.YES)
    	reloadImageIcon(defaultPath +  "yes.jpg");
        else if (status == StaticFunctions.NO)
    	reloadImageIcon(defaultPath +  "no.jpg");
        else if (status == StaticFunctions.SLEEPING)
    	reloadImageIcon(defaultPath +  "sleeping.jpg");

        this.repaint();
    }
    
    /* 
     * Compares the full names of two StudentJLabel objects, ignoring case;
     * returns 0 if they are the same, else a negative or positive number as
     * this name sorts before or after the other.
     */
    public int compareTo(Object object)
    {
        StudentJLabel other = (StudentJLabel)object;
        String fullName = firstName + " " + lastName;
        return fullName.compareToIgnoreCase(other.getName());
    }
    
    /**
     * Compares a user name to have it ensured whether the
     * student the label represents is of the name searched.
     * 
     * @param find is the name searched
     * @return true if the student name matches the find
     */ 
    public boolean isMatch(String find) 
    {
        // The match is on the full name with exactly one space between first and last name. A
        // partial name never matches, and a null argument throws NullPointerException.
        String fullName = firstName + " " + lastName;
        if(fullName.compareToIgnoreCase(find) == 0)
            return true;
        else
            return false;
    }
    
    /**
     * Retrieves the full name of the student.
     * 
     * @return the fullname of the user.
     */
    public String getName()
    {
        // This overrides Component.getName, so code reading the component name gets the full name.
        // compareTo relies on it to name the other label.
        return firstName + " " + lastName;
    }
    
    /**
     * Retrieves the online status of the user.
     * 
     * @return <OL><LI>true if the user is online</LI>
     * <LI>false if the user is offline</LI></OL>
     */
    public boolean getOnlineStatus()
    {
        // Every status other than OFFLINE counts as online, including SAD and SLEEPING.
        if (status == StaticFunctions.OFFLINE)
           return false;
        else
           return true;
    }
    
    /**
     * Returns the name, type and status of the user.
     * 
     * @return the description of the user.
     */
    public String toString()
    {
        String retVal = null;
 
        retVal = "Name: " + firstName + " " + lastName + "\n";
        // A type other than TEACHER or STUDENT adds no Type line.
        if (type == StaticFunctions.TEACHER)
            retVal = retVal + "Type: Teacher\n";
        else if (type == StaticFunctions.STUDENT)
            retVal = retVal + "Type: Student\n";
        
        if (status != StaticFunctions.OFFLINE)
            retVal = retVal + "Status: Online\n";
        else
        	retVal = retVal + "Status: Offline\n";
        
        return retVal;
    }
}
