/*
 * Declares one call that emits the dashboard items as a list.
 */
package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The dashboard items.
 */
public interface DashboardService {
    Observable<List> getDashboardItems();
}
