package com.torlera.core.models.views;

/**
 * A branch that can deliver articles of the cart the same day: its plant, its name and place, and how
 * many of the articles asked for it holds in the amount needed.
 */
public class SameDayCombinationDisplayItem {
    private String plant;
    private String title;
    private int availableArticles;
    private int articles;

    public SameDayCombinationDisplayItem() {
    }

    public SameDayCombinationDisplayItem(String plant, String title, int availableArticles, int articles) {
        this.plant = plant;
        this.title = title;
        this.availableArticles = availableArticles;
        this.articles = articles;
    }

    public String getPlant() {
        return plant;
    }

    public String getTitle() {
        return title;
    }

    public int getAvailableArticles() {
        return availableArticles;
    }

    public int getArticles() {
        return articles;
    }
}
