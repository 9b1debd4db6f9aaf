/*
 * Holds a branch's plant, name, image URL and subtitle for display. Each setter returns the same
 * object, so values can be chained in one expression. Only the subtitle can be read back.
 */
package com.torlera.core.models.views.approvaldetail;

public class CnCBranch {
    private String plant;
    private String name;
    private String imageUrl;
    private String subtitle;

    public CnCBranch setPlant(String plant) {
        this.plant = plant;
        return this;
    }

    public CnCBranch setName(String name) {
        this.name = name;
        return this;
    }

    public CnCBranch setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public CnCBranch setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
