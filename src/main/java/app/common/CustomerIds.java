package app.common;

import common.IdEncoder;

/**
 * The user id under which the recommendations of a customer are asked for: the customer id in the
 * app's id encoding (IdEncoder).
 */
public final class CustomerIds {

    private CustomerIds() {
    }

    public static String toUserId(String customerId) {
        return IdEncoder.encode(customerId);
    }
}
