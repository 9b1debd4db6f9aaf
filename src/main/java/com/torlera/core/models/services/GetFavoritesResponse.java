/*
 * Holds a list of favorites, each with a number, name, image URL, designation and listItemID
 * string, all returned as held.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetFavoritesResponse extends IntershopServiceResponse {
    private List<GetFavoritesResponse.Favorite> favorites;

    public List<GetFavoritesResponse.Favorite> getFavorites() {
        return favorites;
    }

    public static class Favorite {
        private String number;
        private String name;
        private String imageUrl;
        private String designation;
        /**
         * A separate string from number; this class never derives one from the other.
         */
        private String listItemID;

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDesignation() {
            return designation;
        }

        public String getListItemID() {
            return listItemID;
        }
    }
}
