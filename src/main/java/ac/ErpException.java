package ac;

/**
 * The ERP refused the order; a() is the ERP's own message, shown inside the order error text.
 */
public class ErpException extends RuntimeException {

    private final String erpMessage;

    public ErpException(String erpMessage) {
        this.erpMessage = erpMessage;
    }

    public String a() {
        return erpMessage;
    }
}
