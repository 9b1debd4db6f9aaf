/*
 * Wraps a list of country strings that is set once in the constructor; the given reference is kept
 * as is, so a null stays null.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * The countries that have branches.
 */
public class BranchCountriesResponse extends IntershopServiceResponse {

    private final List<String> countries;

    public BranchCountriesResponse(List<String> countries) {
        this.countries = countries;
    }

    public List<String> getCountries() {
        return countries;
    }
}
