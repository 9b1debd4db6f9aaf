/*
 * Creates ContactFragment instances with an empty argument Bundle attached. injectArguments only
 * checks that such a Bundle exists; no argument values are stored or read.
 */
package app.contact;

import android.os.Bundle;

public final class ContactFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public ContactFragment build() {
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Throws IllegalStateException for a fragment created without arguments, e.g. by new
     * ContactFragment() directly.
     */
    public static final void injectArguments(final ContactFragment contactFragment) {
        Bundle args = contactFragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
        }
    }
}
