package usecases;

/**
 * Stores the language the user chose, with its display name.
 */
public interface OverlayAnimationController {

    void setLanguage(String language, String displayName);
}
