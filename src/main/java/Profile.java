/*
 * Holds both the search criteria and the result data for a student or teacher record. The caller
 * fills criteria through the setters, then calls find(int), which has getData build and run a
 * query from every criterion that is not null and turns each returned row into a new Profile.
 * tableType 0 queries STUDENT joined with TEA_PAS (the advisor) and IS_ENROLLED; any other value
 * queries TEA_PAS alone. findLowStudent and findLowCourses use only the name criteria and return
 * the raw row vectors. Every query runs between a connect() and a disconnect() call inside the
 * same method.
 */
import java.util.Vector;

public class Profile extends BDObject{

    private String type;
    private String ssn;
    private String firstName;
    private String lastName;
    private String email;
    private String url;
    private String areas;
    private String courses;
    private String skills;
    /**
     * Used both ways: as a criterion it is a minimum rating or grade in getData, and in a student
     * result it holds IS_ENROLLED.GRADE.
     */
    private Double grade;
    private String projectTopic;
    private String advisorFirstName;
    private String advisorLastName;
    private String advisorEmail;
    private String advisorUrl;
    private String advisorAreas;
    private String advisorCourses;
    private Double avgRating;
    private String review;

    public Profile() {
    }
public static Property[] TYPE = { new Property ("Student","S"),
    new Property ("Teacher", "T") };

    public Vector find (){
        Vector v = new Vector();
        return v;
    }
    public boolean check  (int codigo ){
        return true;
    }

    /**
     * Row positions follow getData's SELECT order: 0 SSN, 1-2 names, 3 Email, 4 URL, 5 AREAS, 6
     * course(s), 7 AVG_RATING, then for students only 8 SKILLS, 9 PROJECTTOPIC, 10-15 the
     * advisor's TEA_PAS columns, 16 GRADE and 17 REVIEW.
     */
    public Vector find(int tableType) {
        Vector result = new Vector();
        Vector resultV= new Vector();
        int i=0;

        result = getData (tableType);
        //si es estudiante

        if (tableType==0){
            while (i< result.size()){
                Vector v = (Vector)result.elementAt(i);
                Profile perf = new Profile();
                perf.setType("Student");
                perf.setSsn(v.elementAt(0)==null ?null  : (String) v.elementAt(0));
                // Null first name, last name and email become "", while the other text columns
                // stay null.
                perf.setName(v.elementAt(1)==null ? "" :(String) v.elementAt(1));
                perf.setLastName (v.elementAt(2)==null ? "" : (String) v.elementAt(2));
                perf.setEmail (v.elementAt(3)==null ? "" : (String) v.elementAt(3));
                perf.setUrl (v.elementAt(4)==null ? null : (String) v.elementAt(4));
                perf.setAreas (v.elementAt(5)==null ? null : (String) v.elementAt(5));
                perf.setCourses (v.elementAt(6)==null ? null : (String) v.elementAt(6));
                // A null rating becomes 0.0; any non-null value must already be a Double, or the
                // cast throws ClassCastException.
                perf.setAvgRating (v.elementAt(7)==null ? new Double(0.0) : (Double) v.elementAt(7));
                perf.setSkills (v.elementAt(8)==null ? null : (String) v.elementAt(8));
                perf.setProjectTopic (v.elementAt(9)==null ? null : (String) v.elementAt(9));
                perf.setAdvisorName (v.elementAt(10)==null ? null : (String)v.elementAt(10));
                perf.setAdvisorLastName (v.elementAt(11)==null ? null: (String)v.elementAt(11));
                perf.setAdvisorEmail (v.elementAt(12)==null  ? null : (String)v.elementAt(12));
                perf.setAdvisorUrl (v.elementAt(13)==null ? null : (String)v.elementAt(13));
                perf.setAdvisorAreas (v.elementAt(14)==null ? null : (String)v.elementAt(14));
                perf.setAdvisorCourses (v.elementAt(15)==null ? null : (String)v.elementAt(15));
                perf.setGrade (v.elementAt(16)==null ? new Double(0.0) : (Double) v.elementAt(16));
                perf.setReview (v.elementAt(17)==null ? null : (String) v.elementAt(17));
                resultV.addElement (perf);
                i++;
            }
        }else{
       //sino es profesor
            while (i< result.size()){
                Vector v = (Vector)result.elementAt(i);
                Profile perf = new Profile();
                perf.setType("Teacher");
                perf.setSsn(v.elementAt(0)==null ?null  : (String) v.elementAt(0));
                perf.setName(v.elementAt(1)==null ? "" :(String) v.elementAt(1));
                perf.setLastName (v.elementAt(2)==null ? "" : (String) v.elementAt(2));
                perf.setEmail (v.elementAt(3)==null ? "" : (String) v.elementAt(3));
                perf.setUrl (v.elementAt(4)==null ? null : (String) v.elementAt(4));
                perf.setAreas (v.elementAt(5)==null ? null : (String) v.elementAt(5));
                perf.setCourses (v.elementAt(6)==null ? null : (String) v.elementAt(6));
                perf.setAvgRating (v.elementAt(7)==null ? new Double(0.0) : (Double) v.elementAt(7));
                perf.setSkills (null);
                perf.setProjectTopic (null);
                perf.setAdvisorName (null);
                perf.setAdvisorLastName (null);
                perf.setAdvisorEmail (null);
                perf.setAdvisorUrl (null);
                perf.setAdvisorAreas (null);
                perf.setAdvisorCourses (null);
                perf.setGrade (new Double(0.0));
                perf.setReview (null);
                resultV.addElement (perf);
                i++;
            }
        }
        return resultV;
    }



   /**
    * Returns the raw rows of COURSE.TOPIC for every enrollment graded 60 or lower whose student
    * matches the name prefixes, if set. The SQL text and the result are also printed to standard
    * output.
    */
   public Vector findLowStudent(){

        connect();
        Vector result = new Vector();

        String firstname = getName() == null ? ""
            : " AND STUDENT.FIRSTNAME like '" + getName() + "%'";

        String lastname = getLastName() == null ? ""
            :" AND STUDENT.LASTNAME like '" + getLastName() + "%'";

        String grade = " AND IS_ENROLLED.GRADE <= 60 ";

        // Join conditions for the three tables. Because this clause and the grade clause are never
        // empty, a WHERE clause is always added.
        String union = " AND STUDENT.SSN = IS_ENROLLED.SSN AND IS_ENROLLED.course = COURSE.COURSE ";


       String select = "SELECT COURSE.TOPIC FROM COURSE, STUDENT, IS_ENROLLED ";
       String where = firstname + lastname + grade + union;

       // Each clause starts with " AND ", and substring(4) drops " AND", leaving the leading
       // space. For example " AND STUDENT.FIRSTNAME like 'Ann%'" becomes "WHERE  STUDENT.FIRSTNAME
       // like 'Ann%'".
       if ( !where.equals("") )
           where = "WHERE "  + where.substring( 4 );




       String sql = select + where;

       result = connection.performQuery( sql );

       System.out.println( sql );
       System.out.println( "Vector = " + result);

       disconnect();
       return result;
   }

      /**
       * Same filter as findLowStudent, but it skips the COURSE table and returns the raw
       * IS_ENROLLED.COURSE codes of enrollments graded 60 or lower.
       */
      public Vector findLowCourses(){

        connect();
        Vector result = new Vector();

        String firstname = getName() == null ? ""
            : " AND STUDENT.FIRSTNAME like '" + getName() + "%'";

        String lastname = getLastName() == null ? ""
            :" AND STUDENT.LASTNAME like '" + getLastName() + "%'";

        String grade = " AND IS_ENROLLED.GRADE <= 60 ";

        String union = " AND STUDENT.SSN = IS_ENROLLED.SSN  ";


       String select = "SELECT IS_ENROLLED.COURSE FROM STUDENT, IS_ENROLLED ";
       String where = firstname + lastname + grade + union;

       if ( !where.equals("") )
           where = "WHERE "  + where.substring( 4 );




       String sql = select + where;

       result = connection.performQuery( sql );

       System.out.println( sql );
       System.out.println( "Vector = " + result);

       disconnect();
       return result;

   }


/**
 * Builds one SELECT from the criteria fields. Each criterion that is not null adds a clause
 * starting with " AND "; the rest add "". Names are prefix matches ('x%'), while areas, courses,
 * skills and topic are substring matches ('%x%'). Rows are ordered by last name.
 */
private Vector getData(int tableType){
    connect();
    String table = (tableType==0 ? "STUDENT" : "TEA_PAS");

    Vector result = new Vector();
    String firstname = getName() == null ? ""
        : " AND " + table + ".FIRSTNAME like '" + getName() + "%'";

    String lastname = getLastName() == null ? ""
        :" AND " + table + ".LASTNAME like '" + getLastName() + "%'";

    String areas = getAreas() == null ? ""
        : " AND " + table +".AREAS like '%" + getAreas() + "%'";

    // Teachers match against their own COURSES column, but students match against the course of
    // each enrollment row.
    String courses = "";
    if (tableType==1){
         courses = getCourses() == null ? ""
        : " AND " +  table + ".COURSES like '%" + getCourses() + "%'";
    }else{
         courses = getCourses() == null ? ""
        : " AND IS_ENROLLED.COURSE like '%" + getCourses() + "%'";
    }

    String skills = "";
    if (tableType==0){
         skills = getSkills() == null ? ""
            : " AND " + table + ".SKILLS like '%" + getSkills() + "%'";
    }

     String projecttopic ="";
     if (tableType==0){
        projecttopic = getProjectTopic() == null ? ""
            : " AND " + table + ".PROJECTTOPIC like '%" + getProjectTopic() + "%'";
     }

     // The student query also reads from TEA_PAS, for the advisor, and from IS_ENROLLED, added
     // below. This gives "FROM STUDENT , TEA_PAS , IS_ENROLLED ".
     String list = tableType==1?"":", TEA_PAS ";


      String grade = "";
      String union = "";

      if (tableType==1){
          // For teachers the grade criterion is a minimum average rating. For example, 4.0 gives "
          // AND TEA_PAS.AVG_RATING >= 4.0".
          grade =getGrade()==null ?"":" AND " + table + ".AVG_RATING >= " + getGrade();
       }else{

           union =" AND IS_ENROLLED.SSN = STUDENT.SSN";


          list+= ", IS_ENROLLED ";

          // For students, the grade criterion is a minimum AVG_RATING when no course is given, and
          // a minimum enrollment GRADE for the matching course when one is. For example, courses
          // "CS" with grade 70.0 gives " AND IS_ENROLLED.GRADE >= 70.0".
          if (getGrade()!=null)
          {
              if (getCourses()==null)
                  grade= " AND "+ table+".AVG_RATING >= " +getGrade();
              else
                  grade= " AND IS_ENROLLED.GRADE >= " +getGrade();
                  }


          }

      // Links each student to the advisor row. Together with union it means a student query always
      // has a WHERE clause, and only students with both an advisor and at least one enrollment
      // appear.
      String union1 = tableType==1?"":" AND STUDENT.SSN_ADVISOR = TEA_PAS.SSN ";



      String select = "SELECT " + table + ".SSN, " +
          table + ".FIRSTNAME, " + table+ ".LASTNAME, " +
          table + ".Email, " + table + ".URL, " +
          table + ".AREAS, ";

      if (tableType==0)
          select +="IS_ENROLLED.COURSE, " + table + ".AVG_RATING ";
      else
          select +=table + ".COURSES, " + table + ".AVG_RATING ";

      String select_a = ", " + table + ".SKILLS, " +
          table + ".PROJECTTOPIC, "+
          "TEA_PAS.FIRSTNAME, TEA_PAS.LASTNAME, "+
          "TEA_PAS.Email, TEA_PAS.URL, "+
          "TEA_PAS.AREAS, TEA_PAS.COURSES, " +
          "IS_ENROLLED.GRADE, " + table + ".REVIEW " ;

      // Teachers get only the first eight columns, which is why find reads indices 0-7 for them.
      select_a = tableType==1?"": select_a;

      String from = "FROM " + table + " " ;
      String where = firstname + lastname + areas + courses + skills +
           projecttopic + grade + union1 + union;
      String order = " ORDER BY " + table + ".LASTNAME";

     // Strips the first " AND" as in findLowStudent. A teacher search with no criteria leaves
     // where empty, so no WHERE clause is added and every TEA_PAS row is returned.
     if ( !where.equals("") )
           where = "WHERE "  + where.substring( 4 );

      String sql = select + select_a +  from +  list + where + order;

      result = connection.performQuery( sql);

      disconnect();
      return result;
}
    public String getType(){
        return type;
    }
    public String getName(){
        return firstName;
    }
    public String getLastName(){
        return lastName;
    }
    public String getAreas(){
        return areas;
    }
    public String getCourses(){
        return courses;
    }
    public Double getGrade(){
        return grade;
    }
    public String getEmail(){
        return email;
    }
    public String getUrl(){
        return url;
    }
    public Double getAvgRating(){
        return avgRating;
    }
    public String getSkills(){
        return skills;
    }
    public String getProjectTopic(){
        return projectTopic;
    }
    public String getReview(){
        return review;
    }

    public String getAdvisorName(){
        return advisorFirstName;
    }
    public String getAdvisorLastName(){
        return advisorLastName;
    }
    public String getAdvisorAreas(){
        return advisorAreas;
    }
    public String getAdvisorCourses(){
        return advisorCourses;
    }
    public String getAdvisorEmail(){
        return advisorEmail;
    }
    public String getAdvisorUrl(){
        return advisorUrl;
    }



    /**
     * Most setters pass text through Util.reemplaza_commillas before storing it. This matters
     * because the getters are pasted straight into the query text in getData. setGrade,
     * setAvgRating and setReview store their values unchanged.
     */
    public void setType(String type){
        this.type = Util.reemplaza_commillas(type);
    }
    public void setSsn(String ssn){
        this.ssn = Util.reemplaza_commillas(ssn );
    }
    public void setName(String name){
        this.firstName = Util.reemplaza_commillas(name );
    }
    public void setLastName(String name){
        this.lastName = Util.reemplaza_commillas(name );
    }
    public void setEmail(String email){
        this.email = Util.reemplaza_commillas( email);
    }
    public void setUrl(String url){
        this.url = Util.reemplaza_commillas(url );
    }
    public void setAreas(String areas){
        this.areas = Util.reemplaza_commillas(areas );
    }
    public void setCourses(String courses){
        this.courses = Util.reemplaza_commillas(courses );
    }
    public void setGrade(Double grade){
        this.grade = grade ;
    }
    public void setSkills(String skills){
        this.skills = Util.reemplaza_commillas(skills );
    }
    public void setAvgRating(Double avg){
        this.avgRating = avg ;
    }
    public void setReview(String review){
        this.review = review;
    }


     public void setProjectTopic(String text){
        this.projectTopic= Util.reemplaza_commillas(text );
    }

    public void setAdvisorName(String name){
        this.advisorFirstName = Util.reemplaza_commillas(name );
    }
    public void setAdvisorLastName(String name){
        this.advisorLastName = Util.reemplaza_commillas(name );
    }
    public void setAdvisorEmail(String email){
        this.advisorEmail = Util.reemplaza_commillas(email );
    }
    public void setAdvisorUrl(String url){
        this.advisorUrl = Util.reemplaza_commillas(url );
    }
    public void setAdvisorAreas(String areas){
        this.advisorAreas = Util.reemplaza_commillas(areas );
    }
    public void setAdvisorCourses(String courses){
        this.advisorCourses = Util.reemplaza_commillas(courses );
    }

}
