/*
 * Declares branch filtering, which returns a list at once, and remote calls for branch countries
 * and a branch update.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.BranchCountriesResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The branches and the countries that have branches.
 */
public interface BranchService {
    List getFilteredBranches(List countries, String query);
    Observable<BranchCountriesResponse> loadBranchCountries(String appVersion, String languageCode);
    Observable<Boolean> updateBranches(long version);
}
