package onboarding;

import com.torlera.core.presenters.BranchSearchView;

abstract public class OnboardingFragmentInjector {
    /**
     * Writes the package-private field directly; runs before the screen is created.
     */
    public static void injectPresenter(OnboardingFragment target, BranchSearchView presenter) {
        target.presenter = presenter;
    }
}
