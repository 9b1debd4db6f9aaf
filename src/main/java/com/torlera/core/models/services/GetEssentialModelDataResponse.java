/*
 * Holds a model's name, its uspText and a list of image strings; the getters return the held
 * references without copying.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetEssentialModelDataResponse extends IntershopServiceResponse {
    private String name;
    private String uspText;
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getUspText() {
        return uspText;
    }

    public List<String> getImages() {
        return images;
    }
}
