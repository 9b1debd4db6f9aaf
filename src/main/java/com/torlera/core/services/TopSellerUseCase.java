package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The top-selling products.
 */
public interface TopSellerUseCase {
    Observable getTopSellers();
}
