/*
 * Maps checkout payment and delivery codes to the names they are tracked under, using two static
 * tables filled once when the class loads. A code that is not in its table comes back unchanged.
 */
package cc;

import java.util.HashMap;
import java.util.Map;

/**
 * The names under which the checkout's payment and delivery types are tracked (e.g. "PayPal",
 * "CreditCard", as the summary tracks them); a type without a name here is tracked by its id.
 */
public class CheckoutTypeMapper {

    private static final Map<String, String> PAYMENT_TYPES = new HashMap<>();
    private static final Map<String, String> DELIVERY_TYPES = new HashMap<>();

    static {
        // Several payment codes share one tracking name: five codes from different providers all
        // give "CreditCard".
        PAYMENT_TYPES.put("paymentTypeInvoice", "Invoice");
        PAYMENT_TYPES.put("paymentTypeCashOnDelivery", "CashOnDelivery");
        PAYMENT_TYPES.put("paymentTypeOgonePayPal", "PayPal");
        PAYMENT_TYPES.put("paymentTypeOgoneCreditCard", "CreditCard");
        PAYMENT_TYPES.put("paymentTypeCollect", "Collect");
        PAYMENT_TYPES.put("paymentTypeComputopPaygateEurope", "CreditCard");
        PAYMENT_TYPES.put("paymentTypeComputopPaygateEuropeAliPay", "AliPay");
        PAYMENT_TYPES.put("paymentTypeComputopPaygateEuropeIDEAL", "iDEAL");
        PAYMENT_TYPES.put("paymentTypeFiserv", "CreditCard");
        PAYMENT_TYPES.put("paymentTypeCreditCardCIC", "CreditCard");
        PAYMENT_TYPES.put("paymentTypeStripe", "CreditCard");
        // Each approval variant maps to the same name as its base type, so "DEFAULT_APPROVAL" and
        // "DEFAULT" both give "Standard".
        DELIVERY_TYPES.put("DEFAULT", "Standard");
        DELIVERY_TYPES.put("DEFAULT_APPROVAL", "Standard");
        DELIVERY_TYPES.put("EXPRESS", "Express");
        DELIVERY_TYPES.put("S24", "24h");
        DELIVERY_TYPES.put("SADA", "SameDay");
        DELIVERY_TYPES.put("CAC", "ClickAndCollect");
        DELIVERY_TYPES.put("CAC_APPROVAL", "ClickAndCollect");
        DELIVERY_TYPES.put("BRANCH_OFFICE", "BranchOffice");
        DELIVERY_TYPES.put("BuyBox", "BuyBox");
    }

    /**
     * A code missing from the table is returned as passed in. A null code comes back as null,
     * because a HashMap lookup with a null key finds nothing here.
     */
    public String mapPaymentType(String paymentType) {
        String name = PAYMENT_TYPES.get(paymentType);
        return name != null ? name : paymentType;
    }

    /**
     * Works the same way for delivery codes; for example, "CAC_APPROVAL" gives "ClickAndCollect".
     */
    public String mapDeliveryType(String deliveryType) {
        String name = DELIVERY_TYPES.get(deliveryType);
        return name != null ? name : deliveryType;
    }
}
