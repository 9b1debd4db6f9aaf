/*
 * Gathers what a login returns: the user, the sales representative, the customer's address and
 * e-mail, a Settings block and a revenue factor. Settings groups the customer's ordering rules,
 * with nested types for order numbers, cost units, unloading points and order value limits. Almost
 * every type here is read-only; Settings.setCustomerLoyaltyProgramStatus is the only setter and
 * returns the Settings for chaining. Equality comes from the base response, which compares status
 * code and message only.
 */
package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.RemoteAddress;

import java.util.List;

public class LoginResponse extends IntershopServiceResponse {
    private LoginResponse.User user;
    private LoginResponse.SalesRep salesRep;
    private LoginResponse.Settings settings;
    private LoginResponse.Customer customer;
    /**
     * A boxed Double, unlike the other numbers here, so it can be null; unboxing a null into a
     * double throws a NullPointerException.
     */
    private Double revenueFactor;

    public LoginResponse.User getUser() {
        return user;
    }

    public LoginResponse.SalesRep getSalesRep() {
        return salesRep;
    }

    public LoginResponse.Settings getSettings() {
        return settings;
    }

    public LoginResponse.Customer getCustomer() {
        return customer;
    }

    /**
     * Adds no members; it is RemoteAddress under a name nested in this response.
     */
    public static class Address extends RemoteAddress {
    }

    public static class Communication {
        private String email;

        public String getEmail() {
            return email;
        }
    }

    public static class CostUnitSettings {
        /**
         * Two independent flags, one for HEAD and one for ITEM; each matches the list of the same
         * name in CostUnits by name only, and nothing here links them.
         */
        private boolean HEADCostUnitRequired;
        private boolean ITEMCostUnitRequired;
        /**
         * May be null when not set; then neither list of cost unit types is available.
         */
        private LoginResponse.CostUnits costUnits;

        public boolean isHEADCostUnitRequired() {
            return HEADCostUnitRequired;
        }

        public boolean isITEMCostUnitRequired() {
            return ITEMCostUnitRequired;
        }

        public LoginResponse.CostUnits getCostUnits() {
            return costUnits;
        }
    }

    /**
     * A cost unit type (e.g. cost center, project number) and whether it is in use.
     */
    public static class CostUnitType {
        private String costUnitType;
        /**
         * Reads false when not set, the same as a type marked inactive.
         */
        private boolean active;

        public String getCostUnitType() {
            return costUnitType;
        }

        public boolean isActive() {
            return active;
        }
    }

    /**
     * The cost unit types that apply to cart items.
     */
    public static class CostUnits {
        /**
         * Two separate lists, ITEM and HEAD, both of CostUnitType; either may be null when not
         * set.
         */
        private List<LoginResponse.CostUnitType> ITEM;
        private List<LoginResponse.CostUnitType> HEAD;

        public List<LoginResponse.CostUnitType> getITEM() {
            return ITEM;
        }

        public List<LoginResponse.CostUnitType> getHEAD() {
            return HEAD;
        }
    }

    public static class Customer {
        /**
         * Both parts may be null when not set; callers reading the e-mail go through
         * getCommunication first.
         */
        private LoginResponse.Address address;
        private LoginResponse.Communication communication;

        public LoginResponse.Address getAddress() {
            return address;
        }

        public LoginResponse.Communication getCommunication() {
            return communication;
        }
    }

    public static class OrderNumberSettings {
        /**
         * Both flags read false when not set.
         */
        private boolean active;
        private boolean numberPool;

        public boolean isActive() {
            return active;
        }

        public boolean isNumberPool() {
            return numberPool;
        }
    }

    public static class SalesRep {
        /**
         * The only field of SalesRep, a link string to the representative's image.
         */
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Settings {
        /**
         * Either nested block may be null when not set, while the boolean and number fields fall
         * back to false and 0.
         */
        private LoginResponse.OrderNumberSettings customerOrderNumberSettings;
        private LoginResponse.CostUnitSettings costUnitSettings;
        private boolean basketFileUploadMandatory;
        private boolean budgetingActive;
        private boolean orderMustContainOnlyFramedPrices;
        /**
         * The only field in this type with a setter.
         */
        private String customerLoyaltyProgramStatus;
        private LoginResponse.UnloadingPointSettings unloadingPointSettings;
        private boolean doGTCConfirmation;
        private boolean presetUserShippingAddress;
        private boolean deliveryAddressRequired;
        private boolean customerMaterialNumberActivated;
        /**
         * A float, while shipping cost and the free-shipping threshold are doubles.
         */
        private float applicableVat;
        /**
         * Plain strings; the card number, route id and customer type are not checked here.
         */
        private String userCardNumber;
        private String defaultRouteId;
        private String customerType;
        private boolean accessoriesPopUpDisabled;
        private boolean disablePositionTexts;
        private boolean routeIdRequired;
        private boolean requisitionSubscriptionActive;
        /**
         * May be null when not set; see OrderValueLimits for how its zeros read.
         */
        private LoginResponse.OrderValueLimits orderValueLimits;
        /**
         * Shipping cost and the order value from which shipping is free are stored side by side;
         * nothing here compares a cart total with them.
         */
        private double shippingCost;
        private double freeShippingFrom;

        public LoginResponse.OrderNumberSettings getCustomerOrderNumberSettings() {
            return customerOrderNumberSettings;
        }

        public LoginResponse.CostUnitSettings getCostUnitSettings() {
            return costUnitSettings;
        }

        public boolean isBasketFileUploadMandatory() {
            return basketFileUploadMandatory;
        }

        public boolean isBudgetingActive() {
            return budgetingActive;
        }

        public boolean isOrderMustContainOnlyFramedPrices() {
            return orderMustContainOnlyFramedPrices;
        }

        public String getCustomerLoyaltyProgramStatus() {
            return customerLoyaltyProgramStatus;
        }

        /**
         * Sets the status and returns this same Settings, so calls can be chained;
         * settings.setCustomerLoyaltyProgramStatus(s).getCustomerLoyaltyProgramStatus() returns s.
         */
        public Settings setCustomerLoyaltyProgramStatus(String customerLoyaltyProgramStatus) {
            this.customerLoyaltyProgramStatus = customerLoyaltyProgramStatus;
            return this;
        }

        public LoginResponse.UnloadingPointSettings getUnloadingPointSettings() {
            return unloadingPointSettings;
        }

        public boolean isDoGTCConfirmation() {
            return doGTCConfirmation;
        }

        public boolean isPresetUserShippingAddress() {
            return presetUserShippingAddress;
        }

        public boolean isDeliveryAddressRequired() {
            return deliveryAddressRequired;
        }

        public boolean isCustomerMaterialNumberActivated() {
            return customerMaterialNumberActivated;
        }

        public float getApplicableVat() {
            return applicableVat;
        }

        public String getUserCardNumber() {
            return userCardNumber;
        }

        public String getDefaultRouteId() {
            return defaultRouteId;
        }

        public String getCustomerType() {
            return customerType;
        }

        public boolean isAccessoriesPopUpDisabled() {
            return accessoriesPopUpDisabled;
        }

        public boolean isDisablePositionTexts() {
            return disablePositionTexts;
        }

        public boolean isRouteIdRequired() {
            return routeIdRequired;
        }

        public boolean isRequisitionSubscriptionActive() {
            return requisitionSubscriptionActive;
        }

        public LoginResponse.OrderValueLimits getOrderValueLimits() {
            return orderValueLimits;
        }

        public double getShippingCost() {
            return shippingCost;
        }

        public double getFreeShippingFrom() {
            return freeShippingFrom;
        }
    }

    /**
     * The order value limits of the customer, in the cart's currency; 0 where a limit is not set.
     */
    public static class OrderValueLimits {
        /**
         * A limit left unset reads 0.0, the same as one sent as zero, so code cannot tell them
         * apart here.
         */
        private double singleArticleMinimum;
        /**
         * Minimum and maximum are separate fields; nothing here checks that the minimum is not
         * above the maximum.
         */
        private double singleArticleMaximum;
        private double cartPositionMinimum;
        private double cartPositionMaximum;
        private double orderMinimum;
        private double orderMaximum;

        public double getSingleArticleMinimum() {
            return singleArticleMinimum;
        }

        public double getSingleArticleMaximum() {
            return singleArticleMaximum;
        }

        public double getCartPositionMinimum() {
            return cartPositionMinimum;
        }

        public double getCartPositionMaximum() {
            return cartPositionMaximum;
        }

        public double getOrderMinimum() {
            return orderMinimum;
        }

        public double getOrderMaximum() {
            return orderMaximum;
        }
    }

    public static class UnloadingPoint {
        private String name;
        /**
         * Receiving point names of this unloading point, as plain strings; may be null when not
         * set.
         */
        private List<String> receivingPoints;

        public String getName() {
            return name;
        }

        public List<String> getReceivingPoints() {
            return receivingPoints;
        }
    }

    public static class UnloadingPointSettings {
        /**
         * Reads false when not set, so the mandatory rule is off unless it was filled.
         */
        private boolean unloadingPointMandatory;
        /**
         * Returned as stored and may be null when not set.
         */
        private List<LoginResponse.UnloadingPoint> unloadingPoints;

        public boolean isUnloadingPointMandatory() {
            return unloadingPointMandatory;
        }

        public List<LoginResponse.UnloadingPoint> getUnloadingPoints() {
            return unloadingPoints;
        }
    }

    public static class User {
        private String firstName;
        private String lastName;
        private String salutation;
        /**
         * A double that reads 0.0 when not set, which looks the same as a zero limit.
         */
        private double creditLimit;
        /**
         * Customer and user ids are separate strings; this type does not relate them.
         */
        private String customerID;
        private String userID;
        /**
         * Address for order confirmation mails, kept apart from the e-mail in Communication.
         */
        private String orderConfirmationMailAddress;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getSalutation() {
            return salutation;
        }

        public double getCreditLimit() {
            return creditLimit;
        }

        public String getCustomerID() {
            return customerID;
        }

        public String getUserID() {
            return userID;
        }

        public String getOrderConfirmationMailAddress() {
            return orderConfirmationMailAddress;
        }
    }

    /**
     * Returns the boxed value unchanged, so the result may be null.
     */
    public Double getRevenueFactor() {
        return revenueFactor;
    }
}
