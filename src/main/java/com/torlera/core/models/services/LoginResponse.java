package com.torlera.core.models.services;

import java.util.List;

public class LoginResponse extends IntershopServiceResponse {
    private LoginResponse.User user;
    private LoginResponse.SalesRep salesRep;
    private LoginResponse.Settings settings;
    private LoginResponse.Customer customer;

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

    public static class Address {
    }

    public static class Communication {
        private String email;

        public String getEmail() {
            return email;
        }
    }

    public static class CostUnitSettings {
        private boolean HEADCostUnitRequired;

        public boolean isHEADCostUnitRequired() {
            return HEADCostUnitRequired;
        }
    }

    public static class CostUnitType {
        private LoginResponse.CostUnitType costUnitType;

        public LoginResponse.CostUnitType getCostUnitType() {
            return costUnitType;
        }
    }

    public static class Customer {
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
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Settings {
        private LoginResponse.OrderNumberSettings customerOrderNumberSettings;
        private LoginResponse.CostUnitSettings costUnitSettings;
        private boolean basketFileUploadMandatory;
        private boolean budgetingActive;
        private boolean orderMustContainOnlyFramedPrices;
        private String customerLoyaltyProgramStatus;
        private LoginResponse.UnloadingPointSettings unloadingPointSettings;
        private boolean doGTCConfirmation;
        private boolean presetUserShippingAddress;
        private boolean deliveryAddressRequired;
        private boolean customerMaterialNumberActivated;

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
    }

    public static class UnloadingPoint {
        private String name;
        private List<String> receivingPoints;

        public String getName() {
            return name;
        }

        public List<String> getReceivingPoints() {
            return receivingPoints;
        }
    }

    public static class UnloadingPointSettings {
        private boolean unloadingPointMandatory;

        public boolean isUnloadingPointMandatory() {
            return unloadingPointMandatory;
        }
    }

    public static class User {
        private String firstName;
        private String lastName;
        private String salutation;
        private double creditLimit;
        private String customerID;
        private String userID;
        private LoginResponse.Address orderConfirmationMailAddress;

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

        public LoginResponse.Address getOrderConfirmationMailAddress() {
            return orderConfirmationMailAddress;
        }
    }
}
