package com.torlera.core.models.database;

public class FendeMexCartItem {
    private int amount;
    private String identifier;
    private String ean;
    private String articleNumber;
    private String imageUrl;
    private int pu;

    public FendeMexCartItem() {
    }

    public FendeMexCartItem(String identifier, String ean, String articleNumber, String imageUrl, int amount, int pu) {
        this.identifier = identifier;
        this.ean = ean;
        this.articleNumber = articleNumber;
        this.imageUrl = imageUrl;
        this.amount = amount;
        this.pu = pu;
    }

    public FendeMexCartItem setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getEan() {
        return ean;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPu() {
        return pu;
    }
}
