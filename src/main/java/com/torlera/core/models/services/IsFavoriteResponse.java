/*
 * Reports one favorite flag; an unset flag reads as false.
 */
package com.torlera.core.models.services;

public class IsFavoriteResponse extends IntershopServiceResponse {
    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }
}
