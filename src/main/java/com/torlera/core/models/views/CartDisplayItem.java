/*
 * Models the rows of a cart list. The base class holds an int row type, and each nested subclass
 * carries the fields of one kind of row: an article position, totals, a validation message, reward
 * actions, an error or a coupon. Setters return this, so a row can be built in one chained
 * expression. SummaryItem and CouponItem set their own type (3 and 4) in their constructors, while
 * the other kinds keep 0 until setType is called. EncoreItem is not a row itself but an entry held
 * by EncoreActionsItem.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.services.helpers.QuantityUnit;

import java.util.List;

public class CartDisplayItem {
    /**
     * The row kind stays 0 for any subclass that neither calls setType nor sets it in its
     * constructor.
     */
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this typed as CartDisplayItem, so calling it early in a chain on a subclass hides
     * that subclass's setters from the rest of the chain unless the result is cast back.
     */
    public CartDisplayItem setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * One article position. disabled, amountChangeDisabled, inLockTable, encoreArticle,
     * packageDeal, additionCostItems, fromQuote and scalePriceInfos have no setter here, so an
     * item built through these constructors and setters leaves them false or null.
     */
    public static class CartItem extends CartDisplayItem {
        private boolean disabled;
        private boolean amountChangeDisabled;
        private String identifier;
        /**
         * setAmountInt stores the amount as given and does not compare it with amountMin or
         * packagingSize.
         */
        private int amountInt;
        private boolean inLockTable;
        private QuantityUnit quantityUnit;
        private String name;
        private String productNo;
        private boolean encoreArticle;
        private boolean supplementarySupplierItem;
        private boolean favorite;
        private boolean packageDeal;
        private String costCenter;
        private List<Object> additionCostItems;
        private boolean fromQuote;
        private int packagingSize;
        private String identifier2;
        private int amountMin;
        private List<ScalePriceInfo> scalePriceInfos;
        private String favoriteItemId;
        private String price;

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isAmountChangeDisabled() {
            return amountChangeDisabled;
        }

        /**
         * Starts with every field at its default (null, 0 or false), ready for the chained
         * setters.
         */
        public CartItem() {
        }

        /** A Scan &amp; Go cart row: the item under its identifier, its article number and amount. */
        public CartItem(String identifier, String name, String productNo, int amount, int packagingSize) {
            // The amount goes into amountInt, and the quantity unit, price, favourite data, flags
            // and row type stay unset.
            this.identifier = identifier;
            this.name = name;
            this.productNo = productNo;
            this.amountInt = amount;
            this.packagingSize = packagingSize;
        }

        public String getIdentifier() {
            return identifier;
        }

        public int getAmountInt() {
            return amountInt;
        }

        public boolean isInLockTable() {
            return inLockTable;
        }

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }

        public String getName() {
            return name;
        }

        public String getProductNo() {
            return productNo;
        }

        public boolean isEncoreArticle() {
            return encoreArticle;
        }

        public boolean isSupplementarySupplierItem() {
            return supplementarySupplierItem;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public boolean isPackageDeal() {
            return packageDeal;
        }

        public String getCostCenter() {
            return costCenter;
        }

        public List<Object> getAdditionCostItems() {
            return additionCostItems;
        }

        public boolean isFromQuote() {
            return fromQuote;
        }

        public int getPackagingSize() {
            return packagingSize;
        }

        public String getIdentifier2() {
            return identifier2;
        }

        public int getAmountMin() {
            return amountMin;
        }

        public List<ScalePriceInfo> getScalePriceInfos() {
            return scalePriceInfos;
        }

        public String getFavoriteItemId() {
            return favoriteItemId;
        }

        /** The position's price, formatted. */
        public String getPrice() {
            return price;
        }

        public CartItem setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public CartItem setIdentifier2(String identifier2) {
            this.identifier2 = identifier2;
            return this;
        }

        public CartItem setName(String name) {
            this.name = name;
            return this;
        }

        public CartItem setProductNo(String productNo) {
            this.productNo = productNo;
            return this;
        }

        public CartItem setAmountInt(int amountInt) {
            this.amountInt = amountInt;
            return this;
        }

        public CartItem setAmountMin(int amountMin) {
            this.amountMin = amountMin;
            return this;
        }

        public CartItem setPackagingSize(int packagingSize) {
            this.packagingSize = packagingSize;
            return this;
        }

        public CartItem setQuantityUnit(QuantityUnit quantityUnit) {
            this.quantityUnit = quantityUnit;
            return this;
        }

        public CartItem setCostCenter(String costCenter) {
            this.costCenter = costCenter;
            return this;
        }

        public CartItem setSupplementarySupplierItem(boolean supplementarySupplierItem) {
            this.supplementarySupplierItem = supplementarySupplierItem;
            return this;
        }

        /**
         * Sets the flag and the favourite's id in one call so that they change together. For
         * example, setFavorite(false, null) clears both.
         */
        public CartItem setFavorite(boolean favorite, String favoriteItemId) {
            this.favorite = favorite;
            this.favoriteItemId = favoriteItemId;
            return this;
        }

        public CartItem setPrice(String price) {
            this.price = price;
            return this;
        }
    }

    /**
     * The cart's totals: the net total (title) and the gross total (text), formatted.
     */
    public static class SummaryItem extends CartDisplayItem {
        /**
         * Final, so a changed total means building a new SummaryItem.
         */
        private final String netTotal;
        private final String grossTotal;

        public SummaryItem(String netTotal, String grossTotal) {
            this.netTotal = netTotal;
            this.grossTotal = grossTotal;
            // Sets the row kind here so that callers need not do it, though a later setType call
            // would still overwrite the 3.
            setType(3);
        }

        public String getNetTotal() {
            return netTotal;
        }

        public String getGrossTotal() {
            return grossTotal;
        }
    }

    /**
     * The coupon field: the code typed or applied, and whether a coupon is on the cart.
     */
    public static class CartValidationItem extends CartDisplayItem {
        /**
         * Holds a message with a numeric validation type and a reference id, each set through its
         * own chained setter. The type stays 0 until it is set.
         */
        private String message;
        private int validationType;
        private String referenceId;

        public String getMessage() {
            return message;
        }

        public CartValidationItem setMessage(String message) {
            this.message = message;
            return this;
        }

        public CartValidationItem setValidationType(int validationType) {
            this.validationType = validationType;
            return this;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public CartValidationItem setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }
    }

    /**
     * Pairs a list of EncoreItem entries with a reward type. It has only getters, so an instance
     * made with new has a null list and a null reward type.
     */
    public static class EncoreActionsItem extends CartDisplayItem {
        private List<CartDisplayItem.EncoreItem> encoreItems;
        private String rewardType;

        public List<CartDisplayItem.EncoreItem> getEncoreItems() {
            return encoreItems;
        }

        public String getRewardType() {
            return rewardType;
        }
    }

    /**
     * A name and value pair. It does not extend CartDisplayItem, so it has no row type and is held
     * inside EncoreActionsItem's list.
     */
    public static class EncoreItem {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Heading and message are filled through chained setters, and the row type stays 0 unless
     * setType is called.
     */
    public static class ErrorItem extends CartDisplayItem {
        private String errorHeading;
        private String errorMessage;

        public String getErrorHeading() {
            return errorHeading;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public ErrorItem setErrorHeading(String errorHeading) {
            this.errorHeading = errorHeading;
            return this;
        }

        public ErrorItem setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }
    }

    /** The coupon row of the Scan &amp; Go cart: the code entered or applied, and how it shows. */
    public static class CouponItem extends CartDisplayItem {
        /**
         * All three values are final, so a change of code, mode or applied state needs a new
         * CouponItem.
         */
        private final String couponCode;
        private final CartCouponState.CouponDisplayMode displayMode;
        private final boolean applied;

        public CouponItem(String couponCode, CartCouponState.CouponDisplayMode displayMode, boolean applied) {
            this.couponCode = couponCode;
            this.displayMode = displayMode;
            this.applied = applied;
            // The type is set last, after the fields, and fixes this row kind at 4.
            setType(4);
        }

        public CouponItem(String couponCode, boolean applied) {
            // Delegates with CouponDisplayMode.DEFAULT, so CouponItem("ABC", true) builds the same
            // item as the three-argument form with DEFAULT.
            this(couponCode, CartCouponState.CouponDisplayMode.DEFAULT, applied);
        }

        public String getCouponCode() {
            return couponCode;
        }

        public CartCouponState.CouponDisplayMode getDisplayMode() {
            return displayMode;
        }

        /** Whether the code is the one applied to the cart (it can then be removed). */
        public boolean isApplied() {
            return applied;
        }
    }
}
