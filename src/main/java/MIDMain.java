/*
 * On first start, runs the launch-trial check and returns from startApp without running if it
 * returns true. Otherwise it marks the trial as checked and enters runLoop, which fetches the
 * Display and creates one shared RateTable. It then sleeps 200 ms at a time until the static ready
 * and running flags are both true, and destroys the MIDlet.
 */
import com.fourthpass.billing.midp.TrialOnLaunches;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MIDMain extends MIDlet
{
	public static Display display;

	public static boolean ready;
	public static boolean running;
	
	private static RateTable instance;
	
	/**
	 * Static, so a later startApp call in the same VM skips the trial check.
	 */
	private static boolean isMasTrialStarted = false;

	protected void startApp() throws MIDletStateChangeException
	{
		if (! isMasTrialStarted)
		{
			if (TrialOnLaunches.expirationOnLaunches(this))
			{
				return;
			}
			isMasTrialStarted = true;
			TrialOnLaunches.setIsCheckedExpiration();
		}
		runLoop();
	}
	
	protected void pauseApp()
	{
	}

	protected void runLoop()
	{
		if (display == null)
		{
			display = Display.getDisplay(this);
		}
		if (instance == null)
		{
			instance = new RateTable();
		}
		// Wait until both flags are set before shutting down
		while (ready == false || running == false)
		{
			try
			{
				Thread.sleep(200);
			}
			catch (Exception e)
			{
			}
		}
		destroyApp(true);
	}
	
	protected void destroyApp(boolean unconditional)
	{
		if (display != null)
		{
			display.setCurrent(null);
		}
		instance = null;
		notifyDestroyed();
	}
	
	public MIDMain()
	{
		super();
		running = true;
		ready = false;
	}

    static
    {
        System.gc();
    }
}
