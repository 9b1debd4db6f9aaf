package cc;

/**
 * The screen's lifecycle as its presenter is told of it.
 */
public interface PresenterCallbacks {

    void create();

    void resume();

    void pause();

    void destroy();
}
