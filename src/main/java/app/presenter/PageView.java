package app.presenter;

/**
 * A screen that shows one page of content; OrderView adds its order calls to it.
 */
public interface PageView {
}
