/*
 * Builds a search form on a GridBagLayout and turns its fields into a Profile used as a query. The
 * Search button runs Profile.find for the chosen type and fills the table, using the student
 * columns for type index 0 and the teacher columns otherwise. Low Grades fills two columns from
 * findLowCourses and findLowStudent. Both buttons share one listener, which reads the two name
 * fields before branching. Each click replaces the table model's rows and headers together.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The Yellow Pages: searches the students and teachers of the database through Profile and shows
 * the profiles found in a table. An empty field sets no condition.
 */
public class SearchProfilePanel extends JPanel implements ActionListener {

    /**
     * These are the seven cells every search row gets, in this order, whatever the type.
     */
    private static final String[] TEACHER_COLUMNS = {"Name", "Last Name", "E-mail", "URL",
            "Areas", "Courses", "Rating"};
    /**
     * The first seven columns match the teacher columns. The last five follow the order in which
     * rows add skills, project topic, advisor, grade and review for type 0.
     */
    private static final String[] STUDENT_COLUMNS = {"Name", "Last Name", "E-mail", "URL",
            "Areas", "Courses", "Rating", "Skills", "Project Topic", "Advisor", "Grade", "Review"};
    private static final String[] LOW_GRADE_COLUMNS = {"Courses graded 60 or less",
            "Topics graded 60 or less"};

    private JComboBox typeBox = null;
    private JTextField firstNameField = null;
    private JTextField lastNameField = null;
    private JTextField areasField = null;
    private JTextField coursesField = null;
    private JTextField skillsField = null;
    private JTextField projectTopicField = null;
    private JTextField gradeField = null;
    private JButton searchButton = null;
    private JButton lowGradesButton = null;
    private DefaultTableModel resultsModel = null;

    private GridBagLayout gridBagLayout = null;
    /**
     * addComponent reuses one constraints object. The insets and anchor set here apply to every
     * cell, and each call overwrites only the position and span.
     */
    private GridBagConstraints gridBagConst = null;

    public SearchProfilePanel() {
        super();
        gridBagLayout = new GridBagLayout();
        gridBagConst = new GridBagConstraints();
        gridBagConst.insets = new Insets(3, 3, 3, 3);
        gridBagConst.anchor = GridBagConstraints.WEST;
        setLayout(gridBagLayout);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Yellow Pages"));

        typeBox = new JComboBox(Profile.TYPE);
        firstNameField = new JTextField(12);
        lastNameField = new JTextField(12);
        areasField = new JTextField(12);
        coursesField = new JTextField(12);
        skillsField = new JTextField(12);
        projectTopicField = new JTextField(12);
        gradeField = new JTextField(5);

        addComponent(new JLabel("Type:"), 0, 0, 1, 1);
        addComponent(typeBox, 0, 1, 1, 1);
        addComponent(new JLabel("First Name:"), 0, 2, 1, 1);
        addComponent(firstNameField, 0, 3, 1, 1);
        addComponent(new JLabel("Last Name:"), 0, 4, 1, 1);
        addComponent(lastNameField, 0, 5, 1, 1);
        addComponent(new JLabel("Areas:"), 1, 0, 1, 1);
        addComponent(areasField, 1, 1, 1, 1);
        addComponent(new JLabel("Courses:"), 1, 2, 1, 1);
        addComponent(coursesField, 1, 3, 1, 1);
        addComponent(new JLabel("Skills:"), 1, 4, 1, 1);
        addComponent(skillsField, 1, 5, 1, 1);
        addComponent(new JLabel("Project Topic:"), 2, 0, 1, 1);
        addComponent(projectTopicField, 2, 1, 1, 1);
        addComponent(new JLabel("Min. Grade/Rating:"), 2, 2, 1, 1);
        addComponent(gradeField, 2, 3, 1, 1);

        JPanel buttonPanel = new JPanel(new FlowLayout());
        searchButton = new JButton("Search");
        lowGradesButton = new JButton("Low Grades");
        searchButton.addActionListener(this);
        lowGradesButton.addActionListener(this);
        buttonPanel.add(searchButton);
        buttonPanel.add(lowGradesButton);
        addComponent(buttonPanel, 2, 4, 2, 1);

        // The table starts with the student headers and no rows until the first click.
        resultsModel = new DefaultTableModel(STUDENT_COLUMNS, 0);
        JScrollPane resultsScroll = new JScrollPane(new JTable(resultsModel));
        resultsScroll.setPreferredSize(new Dimension(760, 150));
        addComponent(resultsScroll, 3, 0, 6, 1);
    }

    /**
     * Arguments come as row then column, while gridx is the column. So addComponent(buttonPanel,
     * 2, 4, 2, 1) places the buttons at column 4 of row 2, spanning two columns.
     */
    private void addComponent(Component c, int row, int column, int width, int height) {
        gridBagConst.gridx = column;
        gridBagConst.gridy = row;
        gridBagConst.gridwidth = width;
        gridBagConst.gridheight = height;
        gridBagLayout.setConstraints(c, gridBagConst);
        add(c);
    }

    /**
     * The trimmed text of a field, or null when it is empty.
     */
    private String value(JTextField field) {
        // A field holding only blanks, such as three spaces, gives null, which the query reads as
        // no condition.
        String text = field.getText().trim();
        return text.equals("") ? null : text;
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh Profile is built on each click, so conditions from an earlier search never carry
        // over.
        Profile profile = new Profile();
        profile.setName(value(firstNameField));
        profile.setLastName(value(lastNameField));

        if (e.getSource() == searchButton) {
            profile.setAreas(value(areasField));
            profile.setCourses(value(coursesField));
            profile.setSkills(value(skillsField));
            profile.setProjectTopic(value(projectTopicField));
            // The grade is set only when typed. The text is parsed as a double, so "75" becomes
            // 75.0.
            if (value(gradeField) != null) {
                profile.setGrade(Double.valueOf(value(gradeField)));
            }
            // Index 0 of Profile.TYPE is handled as students: it adds five more cells to each row
            // and selects the twelve student headers.
            int typeIndex = typeBox.getSelectedIndex();
            Vector profiles = profile.find(typeIndex);
            Vector rows = new Vector();
            for (int i = 0; i < profiles.size(); i++) {
                Profile p = (Profile) profiles.elementAt(i);
                Vector row = new Vector();
                row.add(p.getName());
                row.add(p.getLastName());
                row.add(p.getEmail());
                row.add(p.getUrl());
                row.add(p.getAreas());
                row.add(p.getCourses());
                row.add(p.getAvgRating());
                if (typeIndex == 0) {
                    row.add(p.getSkills());
                    row.add(p.getProjectTopic());
                    row.add(p.getAdvisorName() + " " + p.getAdvisorLastName());
                    row.add(p.getGrade());
                    row.add(p.getReview());
                }
                rows.add(row);
            }
            // setDataVector replaces rows and headers at once, so switching the type also switches
            // the column set.
            resultsModel.setDataVector(rows, new Vector(Arrays.asList(typeIndex == 0 ? STUDENT_COLUMNS : TEACHER_COLUMNS)));
        } else if (e.getSource() == lowGradesButton) {
            // each result row holds one column: a course, or a course's topic
            Vector courses = profile.findLowCourses();
            // Each element of both lists is itself a Vector, and only its first element is shown.
            Vector topics = profile.findLowStudent();
            Vector rows = new Vector();
            // Rows run through both lists in turn. With 2 courses and 3 topics, rows 0 and 1 hold
            // a course in the first column and rows 2 to 4 hold a topic in the second, with the
            // other cell null.
            for (int i = 0; i < courses.size() + topics.size(); i++) {
                Vector row = new Vector();
                row.add(i < courses.size() ? ((Vector) courses.elementAt(i)).elementAt(0) : null);
                row.add(i < courses.size() ? null : ((Vector) topics.elementAt(i - courses.size())).elementAt(0));
                rows.add(row);
            }
            resultsModel.setDataVector(rows, new Vector(Arrays.asList(LOW_GRADE_COLUMNS)));
        }
    }
}
