/*
 * Starts MIDMain in the headless host and checks that it set MIDMain.ready; the timeout fails a
 * run that never ends.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MIDMainTest
{
    @Test(timeout = 60000)
    public void startRunsInTheHostUntilTheMIDletDestroysItself()
    {
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "MIDMain" });
        assertTrue(MIDMain.ready);
    }
}
