package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

import java.io.Serializable;
import java.util.List;

/**
 * Parts of the product detail screen: buttons, media, description sections and product links.
 */
public class BetterProductDetailDisplayItem {

    /** An action row of the page: its title, what it does and what it acts on (product or category). */
    public static class Button {

        public enum ButtonActionType {
            ADD_TO_ORDER_TEMPLATE,
            NEAREST_BRANCH,
            SIMILAR_PRODUCTS
        }

        private final String title;
        private final ButtonActionType actionType;
        private final String identifier;

        public Button(String title, ButtonActionType actionType, String identifier) {
            this.title = title;
            this.actionType = actionType;
            this.identifier = identifier;
        }

        public String getTitle() {
            return title;
        }

        public ButtonActionType getActionType() {
            return actionType;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    /**
     * The head of the product page: its name and number, the price for the amount chosen and how
     * much of it can be delivered (price and availability are null while they load or without a login).
     */
    public static class Header {
        private final String name;
        private final String productNumber;
        private final String imageUrl;
        private final String price;
        private final String availability;

        public Header(String name, String productNumber, String imageUrl, String price, String availability) {
            this.name = name;
            this.productNumber = productNumber;
            this.imageUrl = imageUrl;
            this.price = price;
            this.availability = availability;
        }

        public String getName() {
            return name;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getAvailability() {
            return availability;
        }
    }

    /**
     * The amount to order and its packaging unit (by its EAN), as chosen in the amount picker.
     */
    public static class Amount {
        private final String ean;
        private final int amount;
        private final int pu;
        private final QuantityUnit quantityUnit;

        public Amount(String ean, int amount, int pu, QuantityUnit quantityUnit) {
            this.ean = ean;
            this.amount = amount;
            this.pu = pu;
            this.quantityUnit = quantityUnit;
        }

        public String getEan() {
            return ean;
        }

        public int getAmount() {
            return amount;
        }

        public int getPu() {
            return pu;
        }

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }
    }

    /**
     * An image or video of the product.
     */
    public static class MediaAsset {

        public enum MediaType {
            IMAGE
        }

        private MediaType mediaType;
        private String videoUrl;

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * A linked product row (type 1).
     */
    public static class Product extends ProductListItem {
        private String productNumber;
        private String mediaCode;
        private String imageUrl;
        private String title;
        private String subtitle;
        private String amountText;
        private boolean clickable;

        public Product() {
            super(1);
        }

        /** A clickable row of a linked product. */
        public Product(String productNumber, String title) {
            this();
            this.productNumber = productNumber;
            this.title = title;
            this.clickable = true;
        }

        public String getAmountText() {
            return amountText;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMediaCode() {
            return mediaCode;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public boolean isClickable() {
            return clickable;
        }
    }

    /**
     * A row of the product link list; the type says which: 0 a title, 1 a product.
     */
    public abstract static class ProductListItem implements Serializable {
        private final int type;

        protected ProductListItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A title row (type 0).
     */
    public static class ProductListTitle extends ProductListItem {
        private String title;

        public ProductListTitle() {
            super(0);
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A section of the description; what a tap opens depends on its action type.
     */
    public static class TitleDescriptionDisplayItem {

        private String title;

        public TitleDescriptionDisplayItem() {
        }

        public TitleDescriptionDisplayItem(String title, ActionType actionType, String optionalHTMLContent) {
            this.title = title;
            this.actionType = actionType;
            this.optionalHTMLContent = optionalHTMLContent;
        }

        public String getTitle() {
            return title;
        }

        public enum ActionType {
            DESCRIPTION,
            APPLICATION_DESCRIPTION,
            TECHNICAL_DATA,
            DOCUMENTS,
            PRODUCT_LINKS
        }

        private ActionType actionType;
        private String optionalHTMLContent;
        private List<Product> optionalProducts;

        public ActionType getActionType() {
            return actionType;
        }

        public String getOptionalHTMLContent() {
            return optionalHTMLContent;
        }

        public List<Product> getOptionalProducts() {
            return optionalProducts;
        }

        public TitleDescriptionDisplayItem setOptionalProducts(List<Product> optionalProducts) {
            this.optionalProducts = optionalProducts;
            return this;
        }
    }
}
