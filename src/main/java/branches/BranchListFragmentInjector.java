package branches;

import com.torlera.core.presenters.ItemListView;

import platform.BranchRepository;

abstract public class BranchListFragmentInjector {
    /**
     * Writes the package-private fields directly; runs before the screen is created.
     */
    public static void injectPresenter(BranchListFragment target, ItemListView presenter, BranchRepository branchRepository) {
        target.presenter = presenter;
        target.branchRepository = branchRepository;
    }
}
