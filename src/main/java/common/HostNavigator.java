package common;

import com.torlera.core.presenters.OnboardingFlow;

import navigation.NavigationHelper;

/**
 * Opens a branch's onboarding flow on the host activity's routes: the access code screen in the
 * flow's display mode. Released with the screen that holds it; nothing opens afterwards.
 */
public class HostNavigator implements Navigator {

    private NavigationHelper host;

    public HostNavigator(NavigationHelper host) {
        this.host = host;
    }

    @Override
    public void openFlow(String branchId, OnboardingFlow flow) {
        if (host != null) {
            host.showQrCode(branchId, null, flow);
        }
    }

    /** Flows open at once, so a stopped screen leaves none waiting. */
    @Override
    public void cancelFlow() {
    }

    @Override
    public void release() {
        host = null;
    }
}
