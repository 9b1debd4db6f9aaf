/*
 * Collects the checkout summary's state in one mutable holder, filled by setters that each return
 * this and read field by field through getters. The plain strings hold selections and entered
 * texts. The three response fields and loginResponse keep the service results, and companyConfig
 * holds the company settings. customerOrderNoSetting is typed Enum<?>, so a reader must cast it
 * back to its concrete enum before switching on it. Nothing is filled on construction: every
 * string and response starts null, and supplierCartActive starts false.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetDeliveryOptionsResponse;
import com.torlera.core.models.services.GetPaymentMethodsResponse;
import com.torlera.core.models.services.GetUploadedFilesResponse;
import com.torlera.core.models.services.LoginResponse;

/**
 * Everything the checkout summary shows: order texts and numbers, delivery and payment choices,
 * cost unit, unloading and receiving point, route and delivery date, shipping address, and the
 * responses and settings they come from. The customer order number setting holds a
 * CheckoutInfoConverter.OrderNoSetting.
 */
public class CheckoutInfo {

    /**
     * Order confirmation and order text are free strings stored as given; nothing here trims or
     * limits them.
     */
    private String orderConfirmation;
    private String orderText;
    /**
     * Wildcard enum: the compiler accepts a constant of any enum here, so only the class comment
     * says which enum is expected.
     */
    private Enum<?> customerOrderNoSetting;
    private String customerOrderNo;
    private LoginResponse loginResponse;
    /**
     * Company settings kept next to the login response; both are stored by reference as received
     * and are never copied.
     */
    private ConfigResponse.CompanyConfig companyConfig;
    private String costUnit;
    /**
     * The delivery type, payment method and additional payment info are plain strings. Nothing
     * here checks them against deliveryOptionsResponse or paymentMethodsResponse, so keeping each
     * selection consistent with its options is left to whoever sets them.
     */
    private String selectedDeliveryType;
    private String selectedPaymentMethod;
    private String selectedAdditionalPaymentInfo;
    private String unloadingPoint;
    private String receivingPoint;
    private String routeId;
    /**
     * Delivery date is kept as a string, unparsed; its format is whatever the setter receives.
     */
    private String deliveryDate;
    /**
     * The only primitive field: it reads false until setSupplierCartActive(true) is called, while
     * unset fields of the other types read null.
     */
    private boolean supplierCartActive;
    /**
     * The three responses are stored by reference as received, without validation, and may stay
     * null if never set.
     */
    private GetDeliveryOptionsResponse deliveryOptionsResponse;
    private GetPaymentMethodsResponse paymentMethodsResponse;
    private GetUploadedFilesResponse uploadedFilesResponse;
    /**
     * The shipping address name and the display address are set by separate setters, and nothing
     * links one to the other.
     */
    private String shippingAddressName;
    private String displayAddress;

    public ConfigResponse.CompanyConfig getCompanyConfig() {
        return companyConfig;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public String getCustomerOrderNo() {
        return customerOrderNo;
    }

    public Enum<?> getCustomerOrderNoSetting() {
        return customerOrderNoSetting;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public GetDeliveryOptionsResponse getDeliveryOptionsResponse() {
        return deliveryOptionsResponse;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public String getOrderConfirmation() {
        return orderConfirmation;
    }

    public String getOrderText() {
        return orderText;
    }

    public GetPaymentMethodsResponse getPaymentMethodsResponse() {
        return paymentMethodsResponse;
    }

    public String getReceivingPoint() {
        return receivingPoint;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSelectedAdditionalPaymentInfo() {
        return selectedAdditionalPaymentInfo;
    }

    public String getSelectedDeliveryType() {
        return selectedDeliveryType;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public String getShippingAddressName() {
        return shippingAddressName;
    }

    public boolean isSupplierCartActive() {
        return supplierCartActive;
    }

    public String getUnloadingPoint() {
        return unloadingPoint;
    }

    public GetUploadedFilesResponse getUploadedFilesResponse() {
        return uploadedFilesResponse;
    }

    /**
     * Every setter returns this, so a full summary can be built in one chain. Calls may come in
     * any order, and a later call to the same setter overwrites the earlier value.
     */
    public CheckoutInfo setCompanyConfig(ConfigResponse.CompanyConfig companyConfig) {
        this.companyConfig = companyConfig;
        return this;
    }

    public CheckoutInfo setCostUnit(String costUnit) {
        this.costUnit = costUnit;
        return this;
    }

    public CheckoutInfo setCustomerOrderNo(String customerOrderNo) {
        this.customerOrderNo = customerOrderNo;
        return this;
    }

    /**
     * Accepts any enum constant; a reader compares it with, or casts it to, the expected enum.
     */
    public CheckoutInfo setCustomerOrderNoSetting(Enum<?> customerOrderNoSetting) {
        this.customerOrderNoSetting = customerOrderNoSetting;
        return this;
    }

    public CheckoutInfo setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
        return this;
    }

    public CheckoutInfo setDeliveryOptionsResponse(GetDeliveryOptionsResponse deliveryOptionsResponse) {
        this.deliveryOptionsResponse = deliveryOptionsResponse;
        return this;
    }

    public CheckoutInfo setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
        return this;
    }

    public CheckoutInfo setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        return this;
    }

    public CheckoutInfo setOrderConfirmation(String orderConfirmation) {
        this.orderConfirmation = orderConfirmation;
        return this;
    }

    public CheckoutInfo setOrderText(String orderText) {
        this.orderText = orderText;
        return this;
    }

    public CheckoutInfo setPaymentMethodsResponse(GetPaymentMethodsResponse paymentMethodsResponse) {
        this.paymentMethodsResponse = paymentMethodsResponse;
        return this;
    }

    public CheckoutInfo setReceivingPoint(String receivingPoint) {
        this.receivingPoint = receivingPoint;
        return this;
    }

    public CheckoutInfo setRouteId(String routeId) {
        this.routeId = routeId;
        return this;
    }

    public CheckoutInfo setSelectedAdditionalPaymentInfo(String selectedAdditionalPaymentInfo) {
        this.selectedAdditionalPaymentInfo = selectedAdditionalPaymentInfo;
        return this;
    }

    public CheckoutInfo setSelectedDeliveryType(String selectedDeliveryType) {
        this.selectedDeliveryType = selectedDeliveryType;
        return this;
    }

    public CheckoutInfo setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
        return this;
    }

    public CheckoutInfo setShippingAddressName(String shippingAddressName) {
        this.shippingAddressName = shippingAddressName;
        return this;
    }

    /**
     * Never calling this and calling it with false leave the same state.
     */
    public CheckoutInfo setSupplierCartActive(boolean supplierCartActive) {
        this.supplierCartActive = supplierCartActive;
        return this;
    }

    public CheckoutInfo setUnloadingPoint(String unloadingPoint) {
        this.unloadingPoint = unloadingPoint;
        return this;
    }

    public CheckoutInfo setUploadedFilesResponse(GetUploadedFilesResponse uploadedFilesResponse) {
        this.uploadedFilesResponse = uploadedFilesResponse;
        return this;
    }
}
