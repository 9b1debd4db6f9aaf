package branches;

import androidx.fragment.app.Fragment;

/**
 * The root of the branches tab: the branch countries and the branch search (a country opens its
 * branch list).
 */
public class BranchesFragmentFactory {

    public Fragment create() {
        return new BranchesFragment();
    }
}
