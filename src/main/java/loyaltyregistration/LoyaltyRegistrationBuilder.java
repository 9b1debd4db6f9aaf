package loyaltyregistration;

import loyalty.LoyaltyRegistrationFragment;

/**
 * Creates the loyalty programme's registration screen.
 */
public final class LoyaltyRegistrationBuilder {

    public LoyaltyRegistrationFragment build() {
        return LoyaltyRegistrationFragment.newInstance();
    }
}
