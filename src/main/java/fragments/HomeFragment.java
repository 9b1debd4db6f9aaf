package fragments;

import base.BaseFragment;

/**
 * A screen that is a home of its own: back does not close it (see FullscreenActivity.onBackPressed).
 */
public abstract class HomeFragment extends BaseFragment {
}
