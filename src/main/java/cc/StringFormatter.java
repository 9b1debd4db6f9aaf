/*
 * Turns checkout codes into lower-case analytics names. A null input gives "unknown", known
 * delivery codes get fixed phrases, and any other value is only lower-cased.
 */
package cc;

/**
 * The names the analytics get for the checkout's codes: delivery types, payment types and customer types.
 */
public class StringFormatter {

    public String deliveryTypeName(String deliveryType) {
        if (deliveryType == null) {
            return "unknown";
        }
        // Approval variants share their base type's phrase. Codes without a case here, such as
        // "S24", fall to the default and give "s24".
        switch (deliveryType) {
            case "DEFAULT":
            case "DEFAULT_APPROVAL":
                return "delivery";
            case "EXPRESS":
                return "express delivery";
            case "CAC":
            case "CAC_APPROVAL":
                return "click and collect";
            case "BRANCH_OFFICE":
                return "branch office";
            case "SADA":
                return "same day delivery";
            default:
                return deliveryType.toLowerCase();
        }
    }

    /** "paymentTypeInvoice" gives "invoice". */
    public String paymentTypeName(String paymentType) {
        if (paymentType == null) {
            return "unknown";
        }
        // Only a leading "paymentType" prefix is cut, so "paymentTypeOgonePayPal" gives
        // "ogonepaypal"; a code without the prefix is only lower-cased.
        String name = paymentType.startsWith("paymentType") ? paymentType.substring("paymentType".length()) : paymentType;
        return name.toLowerCase();
    }

    public String customerTypeName(String customerType) {
        // An empty customer type also counts as unknown, whereas the other two methods return an
        // empty string for an empty code.
        return customerType == null || customerType.isEmpty() ? "unknown" : customerType.toLowerCase();
    }
}
