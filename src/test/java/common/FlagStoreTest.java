/*
 * Checks that a flag set in the store is reported once by a clearing read, after which both a
 * second read and the plain check see it unset.
 */
package common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlagStoreTest {

    @Test
    public void aFlagReadWithClearIsTakenDownSoTheIntentIsActedOnOnce() {
        FlagStore flags = new FlagStore();
        flags.setFlag("WANTS_TO_CONTINUE_ORDER");

        assertTrue(flags.isFlagSet("WANTS_TO_CONTINUE_ORDER"));
        assertTrue(flags.getFlag("WANTS_TO_CONTINUE_ORDER", true));
        // The clearing read just above took the flag down, so this read with clearing returns
        // false.
        assertFalse(flags.getFlag("WANTS_TO_CONTINUE_ORDER", true));
        assertFalse(flags.isFlagSet("WANTS_TO_CONTINUE_ORDER"));
    }
}
