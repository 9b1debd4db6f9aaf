package common;

/**
 * Told when the screen has loaded (with its title) and when it is paused.
 */
public interface ViewListener {

    void onLoaded(String title);

    void onPause();
}
