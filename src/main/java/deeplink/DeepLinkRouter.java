package deeplink;

import base.BaseFragment;

/**
 * Turns a link the app was opened with into the screen that resolves it (DeepLinkFragment).
 */
public final class DeepLinkRouter {

    private DeepLinkRouter() {
    }

    public static BaseFragment fromUrl(String url) {
        return DeepLinkFragment.newInstance(url);
    }
}
