package com.torlera.core.presenters;

import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.function.Predicate;

/**
 * Runtime representation of:
 *
 * <code>
 *     (displayItem) -> matchesFirstSpiritId(query, displayItem)
 * </code>
 */
public final class DashboardItemQueryPredicate implements Predicate {
    public final String query;

    public DashboardItemQueryPredicate(String query) {
        this.query = query;
    }

    @Override
    public final boolean test(Object object) {
        // Anything other than a DashboardDisplayItem throws ClassCastException. Matching is left
        // to DashboardPresenter.matchesFirstSpiritId with the stored query.
        return DashboardPresenter.matchesFirstSpiritId(
            query,
            (DashboardDisplayItem) object
        );
    }
}
