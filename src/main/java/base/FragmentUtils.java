package base;

import android.os.Bundle;

import java.util.Objects;

/**
 * Helpers for the host's screens.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** True when both are null, or both hold the same keys with equal values. */
    public static boolean argumentsEqual(Bundle first, Bundle second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (!first.keySet().equals(second.keySet())) {
            return false;
        }
        for (String key : first.keySet()) {
            if (!Objects.equals(first.get(key), second.get(key))) {
                return false;
            }
        }
        return true;
    }
}
