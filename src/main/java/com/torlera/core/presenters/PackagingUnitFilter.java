/*
 * A predicate that keeps packaging units matching a fixed search value, deciding each test through
 * CartPresenter.matchesPackagingUnit; an object that is not a PackagingUnit fails the cast with
 * ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.PackagingUnit;


import java.util.function.Predicate;

public final class PackagingUnitFilter implements Predicate {

    /**
     * Passed unchanged as the first argument of every match.
     */
    public final String searchValue;


    public PackagingUnitFilter(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * The composition methods delegate to the Predicate defaults with this filter as the receiver.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object unit) {
        return CartPresenter.matchesPackagingUnit(this.searchValue, (PackagingUnit) unit);
    }

}
