/*
 * Assigns a ContactFragment's presenter field from outside the fragment.
 */
package app.contact;

import com.torlera.core.presenters.CostUnitView;

abstract public class ContactFragmentInjector {

    public static void injectPresenter(ContactFragment fragment, CostUnitView presenter) {
        fragment.presenter = presenter;
    }
}
