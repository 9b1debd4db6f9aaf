package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchFilterItem;

import java.util.function.Predicate;

/**
 * The checked filter chips of the branch list.
 */
public class BranchFilterPredicate implements Predicate<Object> {

    @Override
    public boolean test(Object item) {
        return ((BranchFilterItem) item).isChecked();
    }
}
