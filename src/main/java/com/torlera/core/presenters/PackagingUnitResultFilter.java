/*
 * Predicate that tests a PackagingUnit against a captured search result by delegating to
 * AfterSearchPresenter.isPackagingUnitMatch; any other element type throws ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.views.AfterSearchDisplayItem;

import java.util.function.Predicate;

public final class PackagingUnitResultFilter implements Predicate {
    public final AfterSearchDisplayItem.Result result;

    public PackagingUnitResultFilter(AfterSearchDisplayItem.Result result) {
        this.result = result;
    }

    @Override
    public final boolean test(Object obj) {
        return AfterSearchPresenter.isPackagingUnitMatch(this.result, (PackagingUnit) obj);
    }
}
