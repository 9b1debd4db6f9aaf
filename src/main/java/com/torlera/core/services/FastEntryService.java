package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Order templates made from the cart.
 */
public interface FastEntryService {
    Observable createOrderTemplate(String name, String description, List items);
}
