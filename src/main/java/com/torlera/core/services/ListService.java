package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Lists for the checkout form.
 */
public interface ListService {
    Observable getLists(List listNames);
}
