/*
 * View contract for captured front and back images, a step number, a finder result and a
 * recommended item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.MelbeRiaResultDisplayItem;

public interface MelbeRiaResultView extends BaseView {
    void showImages(byte[] front, byte[] back);

    void showStep(int step);

    void showFinderResult(MelbeRiaResultDisplayItem resultItem);

    void showRecommendedItem(MelbeRiaResultDisplayItem resultItem);
}
