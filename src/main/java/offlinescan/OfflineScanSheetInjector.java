package offlinescan;

import com.torlera.core.presenters.ContentView2;

abstract public class OfflineScanSheetInjector {
    /**
     * Writes the package-private field directly; runs before the screen is created.
     */
    public static void injectPresenter(OfflineScanSheet target, ContentView2 presenter) {
        target.presenter = presenter;
    }
}
