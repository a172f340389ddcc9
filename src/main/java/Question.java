import javax.swing.JOptionPane;

class Question {

    /*-----------------------------------------------------------------------
    variables that represent the correspond atributes of a question.
 -----------------------------------------------------------------------*/
    boolean debug = false;
    private String testNum = "";
    private String number = "";
    private String question = "";
    private String answer = "";
    private String short_answer = "";
    private String[] choices = {"", "", "", "", "", ""};
    private String time = "";
    private String type = "";
    private String fileName = "";
    private String fileString = "";
    private byte[] fileBytes = null;

    /*-----------------------------------------------------------------------
    Constructor.
 -----------------------------------------------------------------------*/
    public Question() {
    }

    /*-----------------------------------------------------------------------
    public interface to get the question's attributes.
 -----------------------------------------------------------------------*/
    public String getQuestion() {
        return question;
    }

    public String getNumber() {
        return number;
    }

    public String[] getChoices() {
        // This returns the internal array itself, so changes made by the caller alter this
        // question.
        return choices;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getTestNum() {
        return testNum;
    }

    public String getAnswer() {
        return answer;
    }

    public String getShortAnswer() {
        return short_answer;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileString() {
        return fileString;
    }

    /*-----------------------------------------------------------------------
    public interface to set each question's attributes.
 -----------------------------------------------------------------------*/
    public void setNumber(String n) {
        number = n;
    }

    public void setTestNum(String n) {
        testNum = n;
    }

    public void setQuestion(String q) {
        question = q;
    }

    /*-----------------------------------------------------------------------
    This method takes as input a byte array. The method takes it and 
    converts it to a string using the FileConverter class. After
    that, the method splits the string by the platform line separator
    that the encoder writes. In order to reinsert the line breaks
    to the string (which we need when recreating the byte stream), a unique
    string is inserted between the two. So when the user receives the file, 
    the receiving end splits the string using the "%@" string and adds the
    carriage return and the line feed before doing the conversion from a 
    string to a byte array.
    
    Once the above is done, then the string containing the encoded file is
    re-assembled.
 -----------------------------------------------------------------------*/
    public void setPicture(String n, byte[] f) {
        if (f != null) {
            fileName = n;
            fileBytes = f;
            fileString = "";
            if (debug == true) {
                System.out.println("Size of file: " + fileBytes.length + " bytes");
            }
            // Convert the byte stream to a string in base64 format.
            FileConverter converter = new FileConverter();
            String temp = converter.encodeBytes(f);
            if (debug == true) {
                JOptionPane.showMessageDialog(null, temp, "File String", JOptionPane.INFORMATION_MESSAGE);
            }
            // Split the string up.
            String[] array = temp.split(StaticFunctions.newline);
            // Each line break from the encoder becomes "%@" so the whole file fits in one
            // message field, and the receiving end turns "%@" back into a line break before decoding. The
            // loop covers every line but the last, which gets no trailing marker, so lines "a",
            // "b" and "c" give "a%@b%@c", and a single line "a" gives "a".
            for (int i = 0; i < array.length - 1; i++) {
                fileString += array[i] + "%@";
            }
            fileString += array[array.length - 1];
            if (debug == true) {
                JOptionPane.showMessageDialog(null, fileString, "Processed file string", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            // A null array leaves the previous file name, bytes and string unchanged.
            System.err.println("Byte array empty!\n");
        }
    }

    public void setChoices(String[] c) {
        for (int i = 0; i < c.length; i++) {
            // An array longer than six throws ArrayIndexOutOfBoundsException. A shorter one leaves
            // the remaining slots holding their old values.
            choices[i] = c[i];
        }
    }

    public void setAnswer(int i) {
        // Index 0 and 1 are true and false, 2 to 6 are A to E. Any index outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        String[] index = {"T", "F", "A", "B", "C", "D", "E"};
        answer = index[i];
    }

    public void setShortAnswer(String a) {
        short_answer = a;
    }

    public void setTime(int i) {
        // Index 0 to 4 maps to "1" to "5"; anything else throws ArrayIndexOutOfBoundsException.
        String[] index = {"1", "2", "3", "4", "5"};
        time = index[i];
    }

    public void setType(String tp) {
        type = tp;
    }

    /*-----------------------------------------------------------------------
    This method loads a question from the network by loading the concerned
    variables.
 -----------------------------------------------------------------------*/
    public void loadQuestion(IncomingMessage msg) {
        if (debug == true) {
            JOptionPane.showMessageDialog(null, msg.toString(), "File String", JOptionPane.INFORMATION_MESSAGE);
        }
        // Fields must be read in exactly the order submitQuestion writes them. Only one answer
        // field travels, chosen by type, so both sides must agree that "2" means short answer.
        testNum = msg.getNextVariable();
        number = msg.getNextVariable();
        question = msg.getNextVariable();
        type = msg.getNextVariable();
        choices[0] = msg.getNextVariable();
        choices[1] = msg.getNextVariable();
        choices[2] = msg.getNextVariable();
        choices[3] = msg.getNextVariable();
        choices[4] = msg.getNextVariable();

        // Determine question type, and fill appropriate field.
        if (type.equals("2")) { // short answer.
            short_answer = msg.getNextVariable();
        } else {
            answer = msg.getNextVariable();
        }

        time = msg.getNextVariable();
        fileName = msg.getNextVariable();
        fileString = msg.getNextVariable();
    }

    /*-----------------------------------------------------------------------
    This method sends the question to the server.
 -----------------------------------------------------------------------*/
    public void submitQuestion() {
        // The append order below is the wire layout that loadQuestion reads back. Only choices 0
        // to 4 are sent; the sixth slot never leaves this object.
        OutgoingMessage msg = new OutgoingMessage(StaticFunctions.COMMAND_QUESTION);
        msg.append(testNum);
        msg.append(number);
        msg.append(question);
        msg.append(type);
        msg.append(choices[0]);
        msg.append(choices[1]);
        msg.append(choices[2]);
        msg.append(choices[3]);
        msg.append(choices[4]);
        if (type.equals("2")) { // short answer.
            msg.append(short_answer);
        } else {
            msg.append(answer);
        }
        msg.append(time);
        // When either the name or the encoded file is missing, the literal text "null" is sent for
        // both fields so the field count stays fixed.
        if (fileName.equals("") || fileString.equals("")) {
            msg.append("null");
            msg.append("null");
        } else {
            msg.append(fileName);
            msg.append(fileString);
        }

        if (debug == true) {
            JOptionPane.showMessageDialog(null, msg.getMessage(), "File String", JOptionPane.INFORMATION_MESSAGE);
        }

        Global.virtualClassroomThread.virtualClassroomSend(msg);
    }
}
