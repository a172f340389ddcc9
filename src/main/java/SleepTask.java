/*
 * SleepTimer runs this check every ten minutes: if no activity was counted since the last run, the
 * local user is marked sleeping; otherwise the counter is reset.
 */
import java.util.TimerTask;

class SleepTask extends TimerTask {

    public void run() {
        // Check is it time to move the user to sleep mode.
        StudentJLabel me = Global.classroomPanel.findStudent(Global.myFirstName + " " + Global.myLastName);
        if (me == null) {
            return;
        }

        if (Global.sleepTimer.isSleeping() == true) {
            return;
        }

        if (Global.sleepTimer.getActivity() == 0) {
            // The status is saved before the sleeping update so that restorePreviousStatus can
            // send it back on waking.
            Global.sleepTimer.setLastStatus(me.status);
            Global.sleepTimer.sendUpdateMessage(StaticFunctions.SLEEPING);
            Global.sleepTimer.resetActivity();
            Global.sleepTimer.setSleeping(true);
        } else {
            Global.sleepTimer.resetActivity();
        }
    }
}
