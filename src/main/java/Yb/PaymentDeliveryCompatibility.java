package Yb;

import com.torlera.core.models.services.ConfigResponse;

/**
 * Whether a payment type goes with a delivery type: cash on delivery needs the goods delivered, paying
 * on collection needs them collected (click and collect, the branch office, the BuyBox); every other
 * payment type goes with every delivery type the company offers.
 */
public class PaymentDeliveryCompatibility {

    public boolean isCompatible(String paymentType, String deliveryType, ConfigResponse.CompanyConfig companyConfig) {
        boolean collected = "CAC".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)
                || "BRANCH_OFFICE".equals(deliveryType) || "BuyBox".equals(deliveryType);
        if ("paymentTypeCashOnDelivery".equals(paymentType)) {
            return !collected;
        }
        if ("paymentTypeCollect".equals(paymentType)) {
            return collected;
        }
        return true;
    }
}
