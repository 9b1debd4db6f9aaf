package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The dashboard items.
 */
public interface DashboardService {
    Observable getDashboardItems();
}
