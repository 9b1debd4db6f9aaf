/*
 * OTP channels; for both constants, getValue returns a String equal to the constant's name.
 */
package app.tracking;

public enum OtpChannel {
    LINK_OTP_EMAIL("LINK_OTP_EMAIL"),
    NETWORKED_CONNECTIONS_OTP_EMAIL("NETWORKED_CONNECTIONS_OTP_EMAIL");

    private final String value;

    OtpChannel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
