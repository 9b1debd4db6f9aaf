package quotation;

import android.os.Bundle;

import com.torlera.core.models.presenters.QuotationFilterEvent;

import base.RouteFragment;

/**
 * Creates QuotationFilterFragment with the values set here as its arguments.
 */
public final class QuotationFilterFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /** No filter yet (null): the screen starts from a fresh one. */
    public QuotationFilterFragmentBuilder setFilterEvent(QuotationFilterEvent event) {
        if (event == null) {
            return this;
        }
        mArguments.putString("search_term", event.getSearchTerm());
        mArguments.putString("period_type", event.getPeriodType());
        mArguments.putString("period_from", event.getPeriodFrom());
        mArguments.putString("period_to", event.getPeriodTo());
        mArguments.putBoolean("show_active", event.isShowActive());
        mArguments.putBoolean("show_inactive", event.isShowInactive());
        return this;
    }

    public QuotationFilterFragment build() {
        return RouteFragment.withArguments(new QuotationFilterFragment(), mArguments);
    }
}
