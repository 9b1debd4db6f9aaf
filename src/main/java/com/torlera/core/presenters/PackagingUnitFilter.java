package com.torlera.core.presenters;

import com.torlera.core.models.presenters.PackagingUnit;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Casts each tested element to PackagingUnit, so any other element type throws ClassCastException.
 * Matching is done by CartPresenter.matchesPackagingUnit.
 */
public final class PackagingUnitFilter implements Predicate {

    public final String searchValue;


    public PackagingUnitFilter(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * The composition methods delegate to Predicate$_CC with this filter as the receiver.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object unit) {
        return CartPresenter.matchesPackagingUnit(this.searchValue, (PackagingUnit) unit);
    }

}
