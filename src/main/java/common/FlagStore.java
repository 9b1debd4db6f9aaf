package common;

import java.util.HashSet;
import java.util.Set;

/**
 * One-shot flags that carry an intent from one screen to the next (for example "WANTS_TO_LOGIN"
 * set before the login screen and read after it). A flag is set by name; getFlag with clear true
 * reads it and takes it down in the same step.
 */
public class FlagStore {

    private final Set<String> flags = new HashSet<>();

    public synchronized void setFlag(String name) {
        flags.add(name);
    }

    public synchronized boolean isFlagSet(String name) {
        return flags.contains(name);
    }

    public synchronized boolean getFlag(String name, boolean clear) {
        return clear ? flags.remove(name) : flags.contains(name);
    }

    public synchronized void clearFlag(String name) {
        flags.remove(name);
    }
}
