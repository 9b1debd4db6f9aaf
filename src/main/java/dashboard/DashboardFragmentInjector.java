/*
 * Hands a DashboardFragment its DashboardPresenter by writing the fragment's presenter field
 * directly, replacing any presenter set before.
 */
package dashboard;

import com.torlera.core.presenters.DashboardPresenter;

abstract public class DashboardFragmentInjector {

    public static void injectPresenter(DashboardFragment fragment, DashboardPresenter presenter) {
        fragment.presenter = presenter;
    }
}
