package common;

/**
 * Told when the login state changes (with the new state) and when it is cleared on logout.
 */
public interface AuthStateListener {

    void onAuthStateChanged(String state);

    void onAuthStateCleared();
}
