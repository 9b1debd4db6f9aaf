/*
 * Wraps a dashboard converter as a raw java.util.function.Function that casts its input to a
 * dashboard response and returns the converted result; an input of another type throws
 * ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.models.services.GetDashboardResponse;


import java.util.function.Function;

public final class DashboardResponseFunction implements Function {

    public final DashboardConverter converter;

    public DashboardResponseFunction(DashboardConverter converter) {
        this.converter = converter;
    }

    /**
     * Composition uses the default implementation of Function.
     */
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        // Casting null succeeds, so a null input reaches the converter unchanged.
        return converter.convert((GetDashboardResponse) obj);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
