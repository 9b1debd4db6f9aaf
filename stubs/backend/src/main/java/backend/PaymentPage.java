package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the payment provider, which can't be had: the plain page that the payment URLs the backend makes
 * open (/pay/order/&lt;amount&gt;, /pay/receipt/&lt;receipt number&gt;). It takes no payment; it names what is to be
 * paid and offers the two ways back into the app, the provider's return links (DeeplinkPresenter.handlePaymentReturn):
 * paid (the success return) and not paid (the cancel or fail return).
 */
final class PaymentPage {

    /** The app's link scheme (common.AppScheme.getScheme()). */
    private static final String APP = "examplespecificapp://";

    private PaymentPage() {
    }

    /** Answers a GET of /pay/order/&lt;amount&gt; or /pay/receipt/&lt;receipt number&gt; with the page; false for another path. */
    static boolean answer(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/", 4);
        if (parts.length < 4 || parts[3].isEmpty() || !parts[2].matches("order|receipt")) return false;
        String reference = URLEncoder.encode(parts[3], StandardCharsets.UTF_8);
        boolean order = parts[2].equals("order");
        String paid = order ? APP + "payment/CreditCardSuccess?returnurl=" + reference : APP + "receiptPaymentSuccess?ReceiptNo=" + reference;
        String notPaid = order ? APP + "payment/CreditCardCancel?returnurl=" + reference : APP + "receiptPaymentFail?ReceiptNo=" + reference;
        byte[] page = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>\n"
                + "<p>Stand-in for the payment provider: no payment is taken here.</p>\n"
                + "<h1>" + (order ? "Order, amount " : "Receipt ") + reference + "</h1>\n"
                + "<p><a href=\"" + paid + "\">Paid</a></p>\n"
                + "<p><a href=\"" + notPaid + "\">Not paid</a></p>\n"
                + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(page);
        }
        return true;
    }
}
