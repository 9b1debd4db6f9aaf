package common;

import com.torlera.core.models.views.AmountSelection;

/** Receives the amount picked in the amount sheet. */
public interface AmountCallback {
    void onAmountSelected(AmountSelection selection);
}
