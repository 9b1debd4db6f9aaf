/*
 * Holds one cart entry in two stages. The constructor records the identifier, EAN, article number,
 * image, amount and pu. setArticle later adds name, price and currency, which stay null until it
 * is called.
 */
package com.torlera.core.models.database;

public class FendeMexCartItem {
    private int amount;
    private String identifier;
    private String ean;
    private String articleNumber;
    private String imageUrl;
    private int pu;
    private String name;
    /**
     * The price is kept as the given string. No arithmetic or formatting happens here, and it is
     * paired with currency only as separate fields.
     */
    private String price;
    private String currency;

    /**
     * Leaves amount and pu at 0 and every string null.
     */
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

    /** The product's name, unit price and currency code (none for an item typed in by hand). */
    public FendeMexCartItem setArticle(String name, String price, String currency) {
        this.name = name;
        this.price = price;
        this.currency = currency;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * The amount is the only value from the constructor that can change later. The setter returns
     * this, so it can be chained after setArticle.
     */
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
