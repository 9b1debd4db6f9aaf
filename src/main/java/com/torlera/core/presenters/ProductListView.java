package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * displayIds is a raw List, so its element type is not checked here.
 */
public interface ProductListView extends BaseView {
    void loadRecommendationsFor(String category1name, String category2name, List displayIds, String source);

    void onRecommendationSelected(DisplayItem displayItem);
}
