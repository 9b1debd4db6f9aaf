package common;

import com.torlera.core.presenters.OnboardingFlow;

/**
 * Opens the onboarding flow of a branch (its Scan &amp; Go or 24-hour store access) on the host.
 */
public interface Navigator {

    void openFlow(String branchId, OnboardingFlow flow);

    void cancelFlow();

    void release();
}
