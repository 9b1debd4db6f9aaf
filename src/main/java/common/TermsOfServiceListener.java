package common;

/**
 * Told when the user accepted the terms of service.
 */
public interface TermsOfServiceListener {

    void onTermsAccepted();
}
