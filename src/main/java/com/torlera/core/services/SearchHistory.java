package com.torlera.core.services;

/**
 * The terms the user searched for.
 */
public interface SearchHistory {
    void add(String term);
    void addScanned(String term);
}
