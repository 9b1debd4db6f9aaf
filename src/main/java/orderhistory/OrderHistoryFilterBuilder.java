/*
 * Copies the five values of an OrderHistoryFilterEvent into one Bundle under string keys, and
 * build gives it as arguments to a new OrderHistoryFilterFragment, which reads these same keys
 * back.
 */
package orderhistory;

import android.os.Bundle;

import com.torlera.core.models.presenters.BusEvents;

import base.RouteFragment;

/**
 * Creates OrderHistoryFilterFragment with the values set here as its arguments.
 */
public final class OrderHistoryFilterBuilder {

    private final Bundle mArguments = new Bundle();

    public OrderHistoryFilterBuilder setFilterEvent(BusEvents.OrderHistoryFilterEvent event) {
        // A later call overwrites all five keys; a null getter result is stored as null.
        mArguments.putString("search_term_type", event.getSearchTermType());
        mArguments.putString("search_term", event.getSearchTerm());
        mArguments.putString("date_option_type", event.getDateOptionType());
        mArguments.putString("date_from", event.getDateFrom());
        mArguments.putString("date_to", event.getDateTo());
        return this;
    }

    public OrderHistoryFilterFragment build() {
        return RouteFragment.withArguments(new OrderHistoryFilterFragment(), mArguments);
    }
}
