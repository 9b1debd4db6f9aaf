package com.torlera.core.presenters;

import com.torlera.core.models.services.GetDashboardResponse;

import java.util.function.Predicate;

/**
 * Runtime representation of:
 *
 * <code>
 * (response) -> isValidDashboardResponse(response)
 * </code>
 */
public final class DashboardResponsePredicate implements Predicate {
    @Override
    public final boolean test(Object response) {
        // Delegates to DashboardPresenter.isValidDashboardResponse. An element that is not a
        // GetDashboardResponse throws ClassCastException.
        return DashboardPresenter.isValidDashboardResponse(
            (GetDashboardResponse) response
        );
    }
}
