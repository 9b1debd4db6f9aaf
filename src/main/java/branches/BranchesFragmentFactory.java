package branches;

import androidx.fragment.app.Fragment;

/**
 * The root of the branches tab: the list of the company's branches.
 */
public class BranchesFragmentFactory {

    public Fragment create() {
        return new BranchListFragment();
    }
}
