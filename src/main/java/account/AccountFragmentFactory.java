package account;

import androidx.fragment.app.Fragment;

import more.MoreScreenBuilder;

/**
 * The root of the account tab: the "more" screen with the account's entries.
 */
public class AccountFragmentFactory {

    public Fragment create() {
        return new MoreScreenBuilder().build();
    }
}
