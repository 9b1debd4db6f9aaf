package com.torlera.core.models.usecases;

/**
 * What is saved for a Scan & Go item added by hand: either typed in (article number and image)
 * or taken from a scanned product.
 */
public class SaveFendeMexItemManualParams {

    private String ean;
    private String imageUrl;
    private String articleNumber;
    private int amount;
    private int pu;
    private String name;
    private String price;
    private String currency;

    private SaveFendeMexItemManualParams() {
    }

    /**
     * An item typed in by hand, counted once.
     */
    public static SaveFendeMexItemManualParams fromManual(String articleNumber, String imageUrl) {
        SaveFendeMexItemManualParams params = new SaveFendeMexItemManualParams();
        params.articleNumber = articleNumber;
        params.imageUrl = imageUrl;
        params.amount = 1;
        return params;
    }

    public static SaveFendeMexItemManualParams fromProduct(String ean, String imageUrl, String articleNumber, int amount, int pu) {
        SaveFendeMexItemManualParams params = new SaveFendeMexItemManualParams();
        params.ean = ean;
        params.imageUrl = imageUrl;
        params.articleNumber = articleNumber;
        params.amount = amount;
        params.pu = pu;
        return params;
    }

    /** A scanned product's name, unit price and currency code. */
    public SaveFendeMexItemManualParams withArticle(String name, String price, String currency) {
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

    public int getAmount() {
        return amount;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getEan() {
        return ean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPu() {
        return pu;
    }
}
