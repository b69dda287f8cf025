// Stand-in for the trial of a billing library that cannot be had here. It counts the launches that
// passed the check in a MIDP record store and answers expired once the trial launches are used up.
// It knows no purchase; nothing skips, raises or resets the count.
package com.fourthpass.billing.midp;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TrialOnLaunches
{
	private static final int TRIAL_LAUNCHES = 3;

	private static final String STORE_NAME = "TrialOnLaunches";

	/**
	 * Returns true (expired) once TRIAL_LAUNCHES launches have been recorded, or when the count
	 * cannot be read.
	 */
	public static boolean expirationOnLaunches(MIDlet midlet)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			int launches = store.getNumRecords();
			store.closeRecordStore();
			return launches >= TRIAL_LAUNCHES;
		}
		catch (Exception e)
		{
			return true;
		}
	}

	/**
	 * Records the launch that just passed the check: one record a launch.
	 */
	public static void setIsCheckedExpiration()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			store.addRecord(new byte[] { 1 }, 0, 1);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}
}
