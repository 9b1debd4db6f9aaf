/*
 * Stores a URL and the retail and business operation modes under fixed keys in one Bundle; each
 * setter returns the builder for chaining, and build gives the Bundle as arguments to a new
 * OrderHistorySearchFragment.
 */
package orderhistory;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates OrderHistorySearchFragment with the values set here as its arguments.
 */
public final class OrderHistorySearchBuilder {

    /**
     * Setting a value twice keeps the last one; a key never set stays absent, so reading it yields
     * null.
     */
    private final Bundle mArguments = new Bundle();

    public OrderHistorySearchBuilder setUrl(String url) {
        mArguments.putString("url", url);
        return this;
    }

    public OrderHistorySearchBuilder setOperationModeRetail(String operationModeRetail) {
        mArguments.putString("operation_mode_retail", operationModeRetail);
        return this;
    }

    public OrderHistorySearchBuilder setOperationModeBusiness(String operationModeBusiness) {
        mArguments.putString("operation_mode_business", operationModeBusiness);
        return this;
    }

    public OrderHistorySearchFragment build() {
        return RouteFragment.withArguments(new OrderHistorySearchFragment(), mArguments);
    }
}
