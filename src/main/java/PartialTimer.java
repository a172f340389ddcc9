/*
 * Holds a task index, a run time and its own separate Timer.
 */
import java.util.Date;
import java.util.Timer;

public class PartialTimer
	extends Timer
{
	int index;
	Timer timer;
	Date timeToRun;

	public PartialTimer(int taskIndex, Date time)
	{
		index = taskIndex;
		timeToRun = time;
		timer = new Timer();
	}
}
