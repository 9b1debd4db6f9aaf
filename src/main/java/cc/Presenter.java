package cc;

/**
 * A screen's presenter. Each screen's own contract declares the calls its screen makes.
 */
public interface Presenter {
}
