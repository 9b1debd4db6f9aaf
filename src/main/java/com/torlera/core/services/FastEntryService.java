/*
 * Declares one call that sends a name, a description and a list of items, and emits the created
 * template's response.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.CreateOrderTemplateResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Order templates made from the cart.
 */
public interface FastEntryService {
    Observable<CreateOrderTemplateResponse> createOrderTemplate(String name, String description, List items);
}
