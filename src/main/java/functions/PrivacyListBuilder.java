package functions;

/**
 * Builds the privacy screen's list from the company's tools, its GDPR version, the stored
 * settings and the key of the clickable element.
 */
public interface PrivacyListBuilder {

    Object build(Object companyTools, Object companyVersion, Object currentSettings, Object clickableElementKey);
}
