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
            Object firstValue = first.get(key);
            Object secondValue = second.get(key);
            if (firstValue instanceof Bundle && secondValue instanceof Bundle
                    ? !argumentsEqual((Bundle) firstValue, (Bundle) secondValue)
                    : !Objects.deepEquals(firstValue, secondValue)) {
                return false;
            }
        }
        return true;
    }
}
