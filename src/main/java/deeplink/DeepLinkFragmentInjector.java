package deeplink;

import com.torlera.core.presenters.DeeplinkPresenter;

abstract public class DeepLinkFragmentInjector {
    /**
     * Writes the package-private field directly; runs before the screen is created.
     */
    public static void injectPresenter(DeepLinkFragment target, DeeplinkPresenter presenter) {
        target.presenter = presenter;
    }
}
