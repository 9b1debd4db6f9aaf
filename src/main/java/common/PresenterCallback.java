package common;

/**
 * Told where the user goes from a screen's element.
 */
public interface PresenterCallback {

    void navigate(NavigationTarget target);
}
