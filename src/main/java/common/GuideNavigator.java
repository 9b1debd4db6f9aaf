package common;

import com.torlera.core.presenters.OnboardingFlow;

/** Opens the guide (onboarding flow) of a Scan &amp; Go store, e.g. the checkout guide of its plant. */
public interface GuideNavigator {

    void openGuide(String plant, OnboardingFlow flow);
}
