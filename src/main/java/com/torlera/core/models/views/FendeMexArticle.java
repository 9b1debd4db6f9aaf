/*
 * Holds one scanned article of a cart: its identifiers, name, image, amount, price with currency,
 * the texts shown for amount and price, an optional serial number and an availability error. The
 * EAN constructor fills the identity and starts the amount at one. Price, currency and the two
 * texts stay null until their setters run, and the amount changes only through setAmount.
 */
package com.torlera.core.models.views;

public class FendeMexArticle {
    private String availabilityError;
    private String ean;
    private String imageUrl;
    private String articleNumberText;
    private int amount;
    private int pu;
    private String articleNumber;
    private String name;
    private String amountText;
    private String priceText;
    private String price;
    private String currency;
    private String serialNumber;

    /**
     * Leaves every field at its default: null strings, amount 0 and pu 0.
     */
    public FendeMexArticle() {
    }

    /**
     * An article found by its EAN, counted once.
     */
    public FendeMexArticle(String ean, String articleNumber, String name, String imageUrl, int pu, String availabilityError) {
        this.ean = ean;
        this.articleNumber = articleNumber;
        // The displayed article number text starts as the raw article number, and no setter
        // changes it later.
        this.articleNumberText = articleNumber;
        this.name = name;
        this.imageUrl = imageUrl;
        this.pu = pu;
        // A new article always starts with an amount of 1, whatever pu holds; callers raise it
        // with setAmount.
        this.amount = 1;
        this.availabilityError = availabilityError;
    }

    public String getAvailabilityError() {
        return availabilityError;
    }

    public String getEan() {
        return ean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getArticleNumberText() {
        return articleNumberText;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPu() {
        return pu;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getName() {
        return name;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /** The unit price and its currency code. */
    public FendeMexArticle setPrice(String price, String currency) {
        this.price = price;
        this.currency = currency;
        return this;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
