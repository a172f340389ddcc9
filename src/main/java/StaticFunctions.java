import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * A collection of  <code>public</code> <code>static</code> and  <code>final</code> global  variables
 * and functions used throughout this application suite.
 *
 */
public class StaticFunctions {

    /**
     * The enumeration for displaying offline images of users
     */
    public static final int OFFLINE = 0;
    /**
     * The enumeration for displaying happy faced images of users
     */
    public static final int HAPPY = 1;
    /**
     * The enumeration for displaying online images of users
     */
    public static final int ONLINE = 1;
    /**
     * The enumeration for displaying sad faced images of users
     */
    public static final int SAD = 2;
    /**
     * The enumeration for displaying winking faced images of users
     */
    public static final int WINKING = 3;
    /**
     * The enumeration for displaying crying faced images of users
     */
    public static final int CRYING = 4;
    /**
     * The enumeration for displaying yes/agreement images of users
     */
    public static final int YES = 5;
    /**
     * The enumeration for displaying no/disagreement images of users
     */
    public static final int NO = 6;
    /**
     * The enumeration for displaying sleeping faced images of users
     */
    public static final int SLEEPING = 7;
    
    /**
     * The teacher enumeration for user classifications
     */
    public static final int TEACHER = 0;
    /**
     * The student enumeration for user classifications
     */
    public static final int STUDENT = 1;
    
    /**
     * The enumeration for displaying lines
     */
    public static final int LINE = 0;
    /**
     * The enumeration for displaying rectangles
     */
    public static final int RECTANGLE = 1;
    /**
     * The enumeration for displaying ellipses
     */
    public static final int ELLIPSE = 2;
    /**
     * The enumeration for displaying circles
     */
    public static final int CIRCLE = 3;
    /**
     * The enumeration for displaying text
     */
    public static final int TEXT = 4;
    
    /**
     * The solid enumeration for rendering drawn objects
     */
    public static final int SOLID = 0;
    /**
     * The dotted enumeration for rendering drawn objects
     */
    public static final int DOTTED = 1;
    
    /**
     * The cleared enumeration for a clear whiteboard action
     */
    public static final int CLEAR = 1;
    
    /**
     * The delimiter for messages
     */
    public static final String DELIMITER = "$$$";
    /**
     * The array to define the FaceServer packet header
     */
    public static final byte[] packageArray = {-62, -61, -60};
    /*
     * The String form of the packet header: one character for each byte, on any platform charset
     */
    public static final String PACKAGE_HEAD = new String(packageArray, StandardCharsets.ISO_8859_1);
    /**
     * The character enumeration for new lines in Delphi
     */
    public static final char delphiNewline = 192;
    // define the Enumerate of command
    /**
     * The enumeration for sending package to server to login
     */
    public static final int COMMAND_LOGIN = 0;
    /**
     * The enumeration for sending package to server to send URL
     */
    public static final int COMMAND_URL = 1;
    /**
     * The enumeration for sending package to server to send a chat message
     */
    public static final int COMMAND_MESSAGE = 2;
    /**
     * The enumeration for sending package to server to draw on the board
     */
    public static final int COMMAND_BOARD = 3;
    /**
     * The enumeration for sending package to server to send an update
     */
    public static final int COMMAND_UPDATE = 4;
    /**
     * The enumeration for sending package to server to send a file to clients
     */
    public static final int COMMAND_PUSH = 5;
    /**
     * The enumeration for sending package to abandon connection to server
     */
    public static final int COMMAND_QUIT = 6;
    /**
     * The enumeration for sending package to show that the teacher is online
     */
    public static final int COMMAND_TEACHER_ONLINE = 7;
    /**
     * The enumeration for sending package to send a system message
     */
    public static final int COMMAND_SYSTEM_MESSAGE = 8;
    /**
     * The enumeration for sending package to server to update the Student List
     */
    public static final int COMMAND_UPDATE_LIST = 9;
    /**
     * The enumeration for sending package to server indicating an error occurred
     */
    public static final int COMMAND_ERROR = 10;
    /**
     * The enumeration for sending package to inform clients a meeting message
     */
    public static final int COMMAND_MEETING = 11;
    /**
     * The enumeration for sending package to message the teacher
     */
    public static final int COMMAND_MESSAGE_TEACHER = 12;
    /**
     * The enumeration for sending package to send a private message
     */
    public static final int COMMAND_MESSAGE_PRIVATE = 13;
    /**
     * The enumeration for sending package to push to the teacher only
     */
    public static final int COMMAND_ONLY_TEACHER = 14;
    /**
     * The enumeration for sending package to disable a private message
     */
    public static final int COMMAND_DISABLE_PRIVATE = 15;
    /**
     * The enumeration for sending package to start a test
     */
    public static final int COMMAND_START_TEST = 16;
    /**
     * The enumeration for sending package to post a question
     */
    public static final int COMMAND_QUESTION = 17;
    /**
     * The enumeration for sending package to answer a test
     */
    public static final int COMMAND_ANSWER = 18;
    /**
     * The enumeration for sending package to end a test
     */
    public static final int COMMAND_END_TEST = 19;
    /**
     * The enumeration for sending package to record grades
     */
    public static final int COMMAND_GRADES = 20;

    /**
     * The enumeration for sending package to log into the FaceServer
     */
    public static final int SEND_LOGIN = 1;
    /**
     * The enumeration for sending package to log out of the FaceServer
     */
    public static final int SEND_LOGOUT = 2;
    /**
     * The enumeration for sending package to send message to the FaceServer
     */
    public static final int SEND_MESSAGE = 3;
    /**
     * The enumeration for sending package to send a URL to the FaceServer
     */
    public static final int SEND_URL = 4;
    /**
     * The enumeration for sending package to send a push file to the FaceServer
     */
    public static final int SEND_PUSH = 5;

    /**
     * The enumeration for the Name Server login
     */
    public static final int NAME_SERVER_LOGIN = 0;
    /**
     * The enumeration for the course list received from the Name Server
     */
    public static final int NAME_SERVER_COURSELIST = 1;
    /**
     * The enumeration for the IP received from the Name Server
     */
    public static final int NAME_SERVER_IP = 2;
    /**
     * The enumeration for student list received from the Name Server
     */
    public static final int NAME_SERVER_STUDENTLIST = 3;
    /**
     * The enumeration for data format from the Name Server
     */
    public static final int NAME_SERVER_DATAFORMAT = 4;
    /**
     * The end enumeration for Name Server messages
     */
    public static final int NAME_SERVER_END = 4;
    /**
     * The enumeration for Name Server error
     */
    public static final int NAME_SERVER_ERROR = 9;

    /**
     * The enumeration for sending images to the FaceServer
     */
    public static final int FACE_SERVER_PUSH = 0;
    /**
     * The enumeration for requesting states and images from the FaceServer
     */
    public static final int FACE_SERVER_PULL = 1;
    /**
     * The enumeration for receiving images from the FaceServer
     */
    public static final int FACE_SERVER_RECV = 2;
    
    /**
     * The enumeration for connecting to the Name Server
     */
    public static final int NAME_SERVER = 0;
    /**
     * The enumeration for connecting to the Virtual Classroom Server
     */
    public static final int VIRTUAL_CLASSROOM_SERVER = 1;
    /**
     * The enumeration for connecting to the FaceAlive Server
     */
    public static final int FACE_ALIVE_SERVER = 2;
    
    /**
     * The client type for the name server as a student
     */
    public static final int CODE_STUDENT = 1;
    
    /**
     * Line separator of the running platform, read once when the class is loaded.
     */
    static String newline = System.getProperty ("line.separator");

    private static final Random r = new Random();

    /**
     * Request code for getting a facial icon
     */
    public static final String GetFacialIcon_Rq = "3101.1";
    /**
     * Response code for getting a facial icon
     */
    public static final String GetFacialIcon_Rp = "3101.2";

    public static String[] parseMessage(String msg)
    {
        String[] spiltMessage;
        // The delimiter is quoted because "$" is a regex anchor. Unquoted, "$$$" would only match
        // at the end of input, and nothing would be split. String.split also drops trailing empty
        // fields: "a$$$$$$b" gives ["a", "", "b"], but "a$$$b$$$" gives ["a", "b"]. An empty msg
        // gives one empty string, and a null msg throws NullPointerException.
        spiltMessage = msg.split(Pattern.quote(DELIMITER)); 
        return spiltMessage;
    }

    /**
     * Palette index to color, 0 to 12. The order must stay in step with computeColor(Color) so an
     * index survives a round trip. Any other index, including a negative one, gives BLACK, which
     * cannot be told apart from index 0.
     */
    public static Color computeColor(int index)
    {
        switch (index)
        {
            case 0 : return Color.BLACK;
            case 1 : return Color.BLUE;
            case 2 : return Color.CYAN;
            case 3 : return Color.DARK_GRAY;
            case 4 : return Color.GRAY;
            case 5 : return Color.GREEN;
            case 6 : return Color.LIGHT_GRAY;
            case 7 : return Color.MAGENTA;
            case 8 : return Color.ORANGE;
            case 9 : return Color.PINK;
            case 10 : return Color.RED;
            case 11 : return Color.WHITE;
            case 12 : return Color.YELLOW;
            default : return Color.BLACK;
        }

    }

    /**
     * Inverse of computeColor(int). Color.equals compares the packed RGB and alpha value, so any
     * Color with the same components matches, not just the constant instance. A color outside the
     * palette, a translucent variant or null returns 0, so it reads back as BLACK.
     */
    public static int computeColor(Color color)
    {
        if (Color.BLACK.equals(color))
            return 0;
        else if (Color.BLUE.equals(color))
            return 1;
        else if (Color.CYAN.equals(color))
            return 2;
        else if (Color.DARK_GRAY.equals(color))
            return 3;
        else if (Color.GRAY.equals(color))
            return 4;
        else if (Color.GREEN.equals(color))
            return 5;
        else if (Color.LIGHT_GRAY.equals(color))
            return 6;
        else if (Color.MAGENTA.equals(color))
            return 7;
        else if (Color.ORANGE.equals(color))
            return 8;
        else if (Color.PINK.equals(color))
            return 9;
        else if (Color.RED.equals(color))
            return 10;
        else if (Color.WHITE.equals(color))
            return 11;
        else if (Color.YELLOW.equals(color))
            return 12;
        else
            return 0;
    }

    /**
     * Maps the thirteen palette colors to integer codes with red in the low byte and blue in the
     * high byte, the reverse of Color.getRGB(). For example, RED gives 255 (0x0000FF), BLUE gives
     * 16711680 (0xFF0000) and YELLOW gives 65535 (0x00FFFF). Several colors share a code:
     * DARK_GRAY and GRAY both give 8421504, and ORANGE, PINK and RED all give 255. So a code
     * cannot always be turned back into the color it came from. Unknown colors and null give 0,
     * the same as BLACK.
     */
    public static int computeColorComp(Color color)
    {
        if (Color.BLACK.equals(color))
            return 0;
        else if (Color.BLUE.equals(color))
            return 16711680;
        else if (Color.CYAN.equals(color))	
            return 16776960;
        else if (Color.DARK_GRAY.equals(color))
            return 8421504;
        else if (Color.GRAY.equals(color))
            return 8421504;
        else if (Color.GREEN.equals(color))
            return 32768;
        else if (Color.LIGHT_GRAY.equals(color))
            return 12632256;
        else if (Color.MAGENTA.equals(color))
            return 16711935;
        else if (Color.ORANGE.equals(color))
            return 255;
        else if (Color.PINK.equals(color))
            return 255;
        else if (Color.RED.equals(color))
            return 255;
        else if (Color.WHITE.equals(color))
            return 16777215;
        else if (Color.YELLOW.equals(color))
            return 65535;
        else
            return 0;
    }

    /**
     * Names must match exactly, including case and the space in "Dark Gray" and "Light Gray".
     * Anything else gives BLACK, and a null name throws NullPointerException.
     */
    public static Color computeColor(String color)
    {
        if (color.equals("Black"))
            return Color.BLACK;
        else if (color.equals("Blue"))
            return Color.BLUE;
        else if (color.equals("Cyan"))
            return Color.CYAN;
        else if (color.equals("Dark Gray"))
            return Color.DARK_GRAY;
        else if (color.equals("Gray"))
            return Color.GRAY;
        else if (color.equals("Green"))
            return Color.GREEN;
        else if (color.equals("Light Gray"))
            return Color.LIGHT_GRAY;
        else if (color.equals("Magenta"))
            return Color.MAGENTA;
        else if (color.equals("Orange"))
            return Color.ORANGE;
        else if (color.equals("Pink"))
            return Color.PINK;
        else if (color.equals("Red"))
            return Color.RED;
        else if (color.equals("White"))
            return Color.WHITE;
        else if (color.equals("Yellow"))
            return Color.YELLOW;
        else
            return Color.BLACK;
    }

    /**
     * Reverse of computeColorComp(Color), matching exact decimal text only. Leading zeros, spaces,
     * a sign or any code not listed fall through to BLACK. A round trip returns the same color
     * except for DARK_GRAY, which comes back as GRAY, and ORANGE and PINK, which come back as RED.
     * Some colors accept more than one code. A null argument throws NullPointerException.
     */
    public static Color computeColorComp(String color)
    {
        if (color.equals("0"))
            return Color.BLACK;
        else if ((color.equals("16711680")) || (color.equals("8388608")) 
                || (color.equals("8421376")))
            return Color.BLUE;
        else if (color.equals("16776960"))	
            return Color.CYAN;
        else if (color.equals("8421504"))
            return Color.GRAY;
        else if (color.equals("32768"))
            return Color.GREEN;
        else if (color.equals("12632256"))
            return Color.LIGHT_GRAY;
        else if ((color.equals("16711935")) || (color.equals("8388736")))
            return Color.MAGENTA;
        else if (color.equals("65280"))
            return Color.GREEN;
        else if ((color.equals("255")) || (color.equals("128")))
            return Color.RED;
        else if (color.equals("16777215"))
            return Color.WHITE;
        else if ((color.equals("65535")) || (color.equals("32896")))
            return Color.YELLOW;
        else
            return Color.BLACK;
    }

}
