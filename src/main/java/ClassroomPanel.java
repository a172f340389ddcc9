import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Grid of labels: the teacher centered in row 0, then students five per row from row 1.
 */
public class ClassroomPanel extends JPanel {

    boolean debug = false;

    /* Student Panels - JLabel */
    private StudentJLabel teacher = null;
    private StudentJLabel[] students = null;
    private int studentCount;	// Will hold the actual number of students for this class
    private String courseNumber;
    /* End Student Panels - JLabel */
    /* gridBagLayout */
    GridBagLayout gridBagLayout = null;
    GridBagConstraints gridBagConst = null;
    Insets inst = null;

    public ClassroomPanel() {
        super();

        /* gridBagLayout INFORMATION */
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        inst = new Insets(5, 5, 5, 5); // top, left, bottom, right
        gridBagConst.insets = inst;
        this.setLayout(gridBagLayout);
    }// end ClassroomPanel

    public void insertTeacher(String fn, String ln) {
        // Must be called before getRoster, the state changes or the drop-down list, which all
        // dereference teacher.
        teacher = new StudentJLabel(StaticFunctions.TEACHER, StaticFunctions.OFFLINE, fn, ln);
        // USING THE FOLLOWING VALUES ADDS IT TO THE THIRD COLUMN AND THE FIRST ROW (CENTER)
        addComponent(new JLabel(), 0, 0, 1, 1);
        addComponent(new JLabel(), 0, 1, 1, 1);
        addComponent(teacher, 0, 2, 1, 1);
        addComponent(new JLabel(), 0, 3, 1, 1);
        addComponent(new JLabel(), 0, 4, 1, 1);
    }

    public void populateClassroom(IncomingMessage msg) {
        // Lets setup the students in the students array
        this.studentCount = ((msg.getMessageSize() - 2) / 2);
        this.students = new StudentJLabel[studentCount];

        for (int i = 0; i < studentCount; i++) {
            // Extract the first name and last name of the student
            // Create the student label with first name and last name.
            String firstName = msg.getNextVariable();
            String lastName = msg.getNextVariable();
            students[i] = new StudentJLabel(StaticFunctions.STUDENT, StaticFunctions.OFFLINE, firstName, lastName);
        }

        // Paint the students into the panel, five per row
        int row = 1;
        int column = 0;
        for (int i = 0; i < studentCount; i++) {
            addComponent(students[i], row, column, 1, 1);
            column++;

            if (column == 5) {
                column = 0;
                row++;
            }
        }
    }// end populateClassroom

    public String[] getRoster() {
        // Teacher at index 0, then students in roster order.
        String[] roster = new String[this.studentCount + 1];
        roster[0] = teacher.getName();

        for (int i = 0; i < this.studentCount; i++) {
            roster[i + 1] = students[i].getName();
        }
        return roster;
    }// end getRoster

    public void changeStudentState(IncomingMessage msg) {
        String studentFirstName = msg.getFirstName();
        String studentLastName = msg.getLastName();
        // A status that is not numeric throws NumberFormatException before any lookup.
        int status = Integer.parseInt(msg.getNextVariable());

        if (debug) {
            System.out.println("Student: " + studentFirstName + " " + studentLastName + " " + status);
        }

        // Names are joined with one space, the same form findStudent is given everywhere.
        StudentJLabel student = findStudent(studentFirstName + " " + studentLastName);
        if (debug) {
            System.out.println("Student object: " + student);
        }
        // does the student exist?
        if (student != null) {
            // set the new status
            student.updateStatus(status);
        } else {
            if (debug) {
                System.out.println("changeStudentState failed on " + studentFirstName +
                        " " + studentLastName);
            }
        }
    }// end changeStudentState

    public void changeTeacherState(IncomingMessage msg) {

        int status = Integer.parseInt(msg.getNextVariable());
        teacher.updateStatus(status);
    }// end changeTeacherState

    public void updateStudentList(IncomingMessage msg) {
        StudentJLabel student = null;
        String studentFirstName = null;
        String studentLastName = null;
        String status = null;

        // Change status of teacher first.
        teacher.updateStatus(Integer.parseInt(msg.getNextVariable()));

        // Parse names and statuses from the message
        while (msg.hasMoreVariables()) {
            // Three fields are read per pass, so an incomplete last triple would read past the
            // end.
            studentFirstName = msg.getNextVariable();
            studentLastName = msg.getNextVariable();
            status = msg.getNextVariable();

            student = this.findStudent(studentFirstName + " " + studentLastName);
            // Just in case the student may have logged out 
            if (student != null) {
                student.updateStatus(Integer.parseInt(status));
            }
        }
    }// end updateStudentList

    private void addComponent(Component c, int row, int column, int width, int height) {
        gridBagConst.gridx = column;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        this.add(c);
    }// end addComponent

    /**
     * Returns the first match in roster order, or null if there is none or before
     * populateClassroom has run.
     */
    public StudentJLabel findStudent(String name) {
        for (int i = 0; i < this.studentCount; i++) {
            if (students[i].isMatch(name)) {
                return students[i];
            }
        }
        return null;
    }// end findStudent

    public String[] fillPrivateMessageDropDownList() {
        // Slots for offline users and for this user stay null. ChatPanel.fillComoboBox skips them.
        String[] list = new String[this.studentCount + 2];  // For teacher and the "ALL".
        int count = 0;

        list[count++] = "ALL";

        if (teacher.getOnlineStatus()) {
            // The "Teacher: " prefix is what ChatPanel uses to pick the teacher opcode.
            list[count++] = new StringBuffer().append("Teacher: ").append(teacher.getName()).toString();
        }

        for (int i = 0; i < studentCount; i++) {
            if (students[i].getOnlineStatus()) {
                // This user is left out so they cannot pick themselves, compared without case.
                if (students[i].getName().compareToIgnoreCase(new StringBuffer().append(Global.myFirstName).append(" ")
                        .append(Global.myLastName).toString()) != 0) {
                    list[count++] = students[i].getName();
                }
            }
        }

        return list;
    }// end fillPrivateMessageDropDownlist
}// end public class ClassroomPanel
