package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchFilterItem;

import java.util.function.Function;

/**
 * A filter chip of the branch list as its filter type.
 */
public class BranchFilterMapper implements Function<Object, Object> {

    @Override
    public Object apply(Object item) {
        return ((BranchFilterItem) item).getType();
    }
}
