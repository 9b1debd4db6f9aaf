package common;

import com.torlera.core.models.views.Recommendation;

/** Receives what the user does with an accessory in the accessory sheet. */
public interface AccessoryCallback {
    void addAccessoryToCart(Recommendation recommendation);

    void openRecommendation(Recommendation recommendation);
}
