/*
 * Holds a list of application worlds, each with a title, a description, an image URL and an
 * appWorldID string.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetApplicationWorldsResponse extends IntershopServiceResponse {
    /**
     * Read null when unset, so check it before iterating.
     */
    private List<GetApplicationWorldsResponse.ApplicationWorld> applicationWorlds;

    public List<GetApplicationWorldsResponse.ApplicationWorld> getApplicationWorlds() {
        return applicationWorlds;
    }

    public static class ApplicationWorld {
        private String title;
        private String description;
        private String imageUrl;
        private String appWorldID;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAppWorldID() {
            return appWorldID;
        }
    }
}
