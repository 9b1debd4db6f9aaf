package com.torlera.core.presenters;

import com.torlera.core.models.services.GetDashboardResponse;

import java.util.function.Predicate;

/**
 * Runtime representation of:
 *
 * <code>
 * (response) -> isLastSeenResponse(response)
 * </code>
 */
public final class DashboardResponsePredicate implements Predicate {
    @Override
    public final boolean test(Object response) {
        // Delegates to DashboardPresenter.isLastSeenResponse. An element that is not a
        // GetDashboardResponse throws ClassCastException.
        return DashboardPresenter.isLastSeenResponse(
            (GetDashboardResponse) response
        );
    }
}
