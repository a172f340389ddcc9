/*
 * Holds the program's shared state as public static fields: the signed-in user's names, the
 * current class, test and question, flags, and references to the main panels, browser windows with
 * their threads, and background helpers. Any class can read or replace them directly, with no
 * synchronization here.
 */
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class Global {
	// Variables used to keep track of current state
	public static String myFirstName = null;
	public static String myLastName = null;
	/**
	 * className and testNum also form the GradeTable window title and its save header.
	 */
	public static String className = null;
	public static String testNum = null;
	public static String quesNum = null;
	public static String nextQuesNum = null;
	public static boolean disableUpdates = false;
	public static boolean startedTest = false;
	
	// Panels of the application
	public static AgendaPanel agendaPanel;
	public static JScrollPane chatScrollPanel = null;
	public static ChatPanel chatPanel;
	public static ClassroomPanel classroomPanel;
	public static PublishPanel publishPanel;
	public static SearchProfilePanel searchProfilePanel;
	/**
	 * The final fields here and sleepTimer are built once, when Global is first used; the other
	 * objects stay null or unset until assigned elsewhere.
	 */
	public static final LoginWindow loginWindow = new LoginWindow();
	public static JSplitPane splitPane = null;
	public static TabbedPane tabbedPane = null;
	
	// Browser objects and their appropriate addresses
	public static String helpAddress = "http://help.example/help.htm";
	public static WebBrowser webBrowser = null;
	public static Thread webThread = null;
	public static WebBrowser audioBrowser = null;
	public static Thread audioThread = null;
	public static WebBrowser videoBrowser = null;
	public static Thread videoThread = null;
	public static WebBrowser previewBrowser = null;
	public static Thread previewThread = null;
	public static WebBrowser helpBrowser = null;
	public static Thread helpThread = null;
	public static StudentVT studentVT = null;
	public static WhiteBoardPanel whiteBoardPanel;
	public static FaceAlivePanel facePanel = null;
	public static final StudentMenu studentMenu = new StudentMenu();
	public static final StatusMenu statusMenu = new StatusMenu();
	public static NameServerThread nameServerThread = null;
	public static VirtualClassroomThread virtualClassroomThread = null;
	public static SpeechAgent speechAgent = null;
	public static SleepTimer sleepTimer = new SleepTimer();
	public static StudentInterface si = null;
	public static JACIndexer indexer = null;
	public static JACSearchInterface searchInterface = null;
	
}
