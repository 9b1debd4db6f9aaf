package com.torlera.core.presenters;

import com.torlera.core.models.services.LoginResponse;

import java.util.function.Predicate;

/**
 * The cost unit types of the login's settings that are active.
 */
public class CostUnitTypeActivePredicate implements Predicate<Object> {

    @Override
    public boolean test(Object costUnitType) {
        return ((LoginResponse.CostUnitType) costUnitType).isActive();
    }
}
