import java.util.Timer;

/**
 * A timer class that puts the user to sleep if it finds that the
 * user has not generated any activity.
 * 
 * Algorithm is simple. A timer thread is running in the background
 * which checks a counter that is bumped while the user is awake and
 * being active. When the thread finds that the activity is still 0
 * then it moves the user to the sleep state and informs all other
 * users of the sleep status change.
 * 
 * After each check the activity counter is reset to 0 and the above
 * process is repeated.
 */
public class SleepTimer {
  private final int MILLI_SECONDS = 1000;
  private final int SECONDS = 60;
  private final int MINUTES = 10; // 10 min. before the user is put to sleep.
  
  // True means sleeping. Set and read on the timer's thread and the threads that send.
  private volatile boolean sleeping = false;
  
  // Bumped every time the user does something, reset by each sleep check.
  private int activity = 0;
  
  /**
   * This is the status sent on waking. It stays 1 until a sleep check records the real status.
   */
  private int previousStatus = StaticFunctions.ONLINE;
  // Start the timer here.
  Timer timerOne = null;
  
  public SleepTimer() {
    timerOne = new Timer();
    // The first check runs after 1000 * 60 * 10 = 600000 ms and then repeats at that period, on
    // the Timer's own background thread.
    timerOne.scheduleAtFixedRate(new SleepTask(), MILLI_SECONDS * SECONDS * MINUTES, MILLI_SECONDS * SECONDS * MINUTES);
  }
  
  /**
   * Lets the classes that need to know states and modify states.
   */
  public void setSleeping(boolean b) {
    sleeping = b;
  }
  
  public boolean isSleeping() {
    return sleeping;
  }
  
  public synchronized void resetActivity() {
    activity = 0;
  }
  
  public synchronized void incrementActivity() {
    activity++;
  }
  
  public synchronized int getActivity() {
    return activity;
  }
  
  public void setLastStatus(int status) {
    previousStatus = status;
  }
  
  /**
   * This method is invoked when the user is moved out of
   * sleep-mode. AKA, the user moved the mouse, typed... etc.
   */
  public void restorePreviousStatus() {
    // This only broadcasts the status. The sleeping flag is not cleared here, so callers must also
    // call setSleeping(false), or every later check returns early.
    sendUpdateMessage(previousStatus);    
  }
 
  void sendUpdateMessage(int status) {
    // Notify everyone of the user's status change.
    OutgoingMessage msg = new OutgoingMessage();
    // SleepTask and the Status menu send their updates through here too.
    msg.append(Integer.toString(StaticFunctions.COMMAND_UPDATE));  // user update message.
    msg.append(Integer.toString(status));
    Global.virtualClassroomThread.virtualClassroomSend(msg);
  }
  
  /**
   * Stop the timer.
   */
  protected void finalize() {
    timerOne.cancel();
    timerOne = null;
  }
}
