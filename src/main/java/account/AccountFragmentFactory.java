package account;

import androidx.fragment.app.Fragment;

import profile.ProfileFragment;

/**
 * The root of the account tab: the user's profile (logged out: the prompt to log in).
 */
public class AccountFragmentFactory {

    public Fragment create() {
        return ProfileFragment.newInstance(null);
    }
}
