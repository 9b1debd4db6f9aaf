package platform;

/**
 * The operating system's own consent to tracking across apps. Android asks for no such consent
 * (it is the iOS App Tracking Transparency prompt), so here it is not supported, never required,
 * and tracking counts as authorized; the GDPR choice in the privacy settings still applies.
 */
public class ConsentManager {

    public enum ConsentStatus {
        authorized,
        denied
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isConsentRequired() {
        return false;
    }

    public ConsentStatus getStatus() {
        return ConsentStatus.authorized;
    }
}
