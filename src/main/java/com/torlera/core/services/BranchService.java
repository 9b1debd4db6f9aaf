package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The branches and the countries that have branches.
 */
public interface BranchService {
    List getFilteredBranches(List countries, String query);
    Observable loadBranchCountries(String appVersion, String languageCode);
    Observable updateBranches(long version);
}
