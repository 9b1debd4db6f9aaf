/*
 * Holds the app configuration: a version string and a list of CompanyConfig entries. Each
 * CompanyConfig bundles one company's settings, such as login modes, feature switches, links by
 * language, contact data, tracking keys, attachment limits, payment types and applications. It
 * points to the small nested types below for the structured parts. Every class here declares only
 * getters, so values come back as held: unset object fields read null, boolean flags false and
 * numbers 0.
 */
package com.torlera.core.models.services;

import java.util.List;
import java.util.Map;

/**
 * Extending IntershopServiceResponse means a config reply also carries whatever that base type
 * holds.
 */
public class ConfigResponse extends IntershopServiceResponse {
    /**
     * Each entry is a full CompanyConfig. Nothing here enforces unique companyID values, so two
     * entries may share one.
     */
    private List<ConfigResponse.CompanyConfig> supportedCompanies;
    /**
     * The version is text, unlike ConfigVersion, which holds it as an int.
     */
    private String version;

    public List<ConfigResponse.CompanyConfig> getSupportedCompanies() {
        return supportedCompanies;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Attachment limits: the allowed file types, a byte cap for each single file and a cap for all
     * files together.
     */
    public static class AttachmentUpload {
        private List<String> allowedFileTypes;
        private long maxFileBytes;
        /**
         * Both caps are long, so values above the int limit of about 2.1 GB fit. For example, a
         * cap of 5242880 per file and 10485760 in total allows two 5 MB files but not three.
         */
        private long maxTotalBytes;

        public List<String> getAllowedFileTypes() {
            return allowedFileTypes;
        }

        public long getMaxFileBytes() {
            return maxFileBytes;
        }

        public long getMaxTotalBytes() {
            return maxTotalBytes;
        }
    }

    /**
     * One company's settings. Every flag is a primitive boolean except
     * manuallyAddFendeMexProductDisabled, so that one alone can be null.
     */
    public static class CompanyConfig {
        /**
         * Kept as text and never parsed here, so its format is whatever was stored.
         */
        private String expirationDate;
        private String appDownloadUrlAndroid;
        private String appDownloadUrlIOS;
        private String countryISO;
        /**
         * gtcLinks, registerUrls and disclaimers all pair URLs with languages, so a caller picks
         * the entry for the current language and must cope with none matching.
         */
        private List<ConfigResponse.UrlWithLanguage> gtcLinks;
        private String webshopUrl;
        private String companyID;
        private List<ConfigResponse.UrlWithLanguage> registerUrls;
        /**
         * mobileNumberLogin and userNameLogin are independent. Both can be true or both false, and
         * nothing here ties them together.
         */
        private boolean mobileNumberLogin;
        private boolean userNameLogin;
        private boolean hideExtraShippingCostHint;
        private String appleMerchantId;
        private String stripeAccountId;
        private String name;
        private String defaultShopLocale;
        /**
         * A boolean, not a list of branches; unset it reads false.
         */
        private boolean branches;
        private boolean disableScanner;
        private boolean disablePositionTexts;
        private boolean disableGDPR;
        private String webshopRegexUrl;
        private List<ConfigResponse.SupportedLanguage> supportedLanguages;
        /**
         * Held as a String, so a numeric limit must be parsed by the caller, for example "35" to
         * 35. Non-numeric text would fail to parse.
         */
        private String customerOrderNumberLimit;
        /**
         * Order type strings to match against. A null or empty list names no order type.
         */
        private List<String> orderTypesWithRequiredTelephoneNumber;
        private String careerUrl;
        private String contactPhone;
        private String contactEmail;
        private String contactAddress;
        private List<ConfigResponse.UrlWithLanguage> disclaimers;
        private String feedbackAddressAndroid;
        private String feedbackAddressiOS;
        /**
         * These tracking and social keys are stored per company rather than once for the whole
         * config.
         */
        private String piwikUrl;
        private String piwikSiteId;
        private String facebookID;
        private String facebookClientToken;
        private String defaultCurrency;
        private String countlyAppKey;
        private String countlyUrl;
        /**
         * Maps a string key to its own AttachmentUpload limits. A key that is not present gives
         * null from Map.get.
         */
        private Map<String, ConfigResponse.AttachmentUpload> attachmentUploads;
        /**
         * Survey links carry display text and a title besides language and URL, unlike
         * UrlWithLanguage.
         */
        private List<ConfigResponse.OrderSurveyUrl> orderSurveyUrls;
        /**
         * Payment types are free strings that this class does not check.
         */
        private List<String> paymentTypes;
        private boolean couponCodes;
        private boolean customerCardAsBarcode;
        private boolean showOnlyMyBranches;
        private boolean orderHistoryExtended;
        /**
         * A boxed Boolean, so it is null when unset, and unboxing null throws
         * NullPointerException. Test it with Boolean.TRUE.equals(...) rather than putting it
         * straight into an if.
         */
        private Boolean manuallyAddFendeMexProductDisabled;
        /**
         * Kept as text, so a leading plus sign or leading zeros survive, which an int would drop.
         */
        private String countryCallingCode;
        private List<String> shippingAddressFields;
        /**
         * A single nested object; it reads null when unset.
         */
        private ConfigResponse.LoyaltyProgramConfig loyaltyProgramConfig;
        private List<ConfigResponse.Application> applications;

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getAppDownloadUrlAndroid() {
            return appDownloadUrlAndroid;
        }

        public String getAppDownloadUrlIOS() {
            return appDownloadUrlIOS;
        }

        public String getCountryISO() {
            return countryISO;
        }

        public List<ConfigResponse.UrlWithLanguage> getGtcLinks() {
            return gtcLinks;
        }

        public String getWebshopUrl() {
            return webshopUrl;
        }

        public String getCompanyID() {
            return companyID;
        }

        public List<ConfigResponse.UrlWithLanguage> getRegisterUrls() {
            return registerUrls;
        }

        public boolean isMobileNumberLogin() {
            return mobileNumberLogin;
        }

        public boolean isUserNameLogin() {
            return userNameLogin;
        }

        public boolean isHideExtraShippingCostHint() {
            return hideExtraShippingCostHint;
        }

        public String getAppleMerchantId() {
            return appleMerchantId;
        }

        public String getStripeAccountId() {
            return stripeAccountId;
        }

        public String getName() {
            return name;
        }

        public String getDefaultShopLocale() {
            return defaultShopLocale;
        }

        public boolean isBranches() {
            return branches;
        }

        public boolean isDisableScanner() {
            return disableScanner;
        }

        public boolean isDisablePositionTexts() {
            return disablePositionTexts;
        }

        public boolean isDisableGDPR() {
            return disableGDPR;
        }

        public String getWebshopRegexUrl() {
            return webshopRegexUrl;
        }

        public List<ConfigResponse.SupportedLanguage> getSupportedLanguages() {
            return supportedLanguages;
        }

        public String getCustomerOrderNumberLimit() {
            return customerOrderNumberLimit;
        }

        public List<String> getOrderTypesWithRequiredTelephoneNumber() {
            return orderTypesWithRequiredTelephoneNumber;
        }

        public String getCareerUrl() {
            return careerUrl;
        }

        public List<ConfigResponse.UrlWithLanguage> getDisclaimers() {
            return disclaimers;
        }

        public String getFeedbackAddressAndroid() {
            return feedbackAddressAndroid;
        }

        public String getFeedbackAddressiOS() {
            return feedbackAddressiOS;
        }

        public String getPiwikUrl() {
            return piwikUrl;
        }

        public String getPiwikSiteId() {
            return piwikSiteId;
        }

        public String getFacebookID() {
            return facebookID;
        }

        public String getFacebookClientToken() {
            return facebookClientToken;
        }

        public String getDefaultCurrency() {
            return defaultCurrency;
        }

        public String getCountlyAppKey() {
            return countlyAppKey;
        }

        public String getCountlyUrl() {
            return countlyUrl;
        }

        public Map<String, ConfigResponse.AttachmentUpload> getAttachmentUploads() {
            return attachmentUploads;
        }

        public List<ConfigResponse.OrderSurveyUrl> getOrderSurveyUrls() {
            return orderSurveyUrls;
        }

        public List<String> getPaymentTypes() {
            return paymentTypes;
        }

        public boolean isCouponCodes() {
            return couponCodes;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public boolean isCustomerCardAsBarcode() {
            return customerCardAsBarcode;
        }

        public boolean isShowOnlyMyBranches() {
            return showOnlyMyBranches;
        }

        public boolean isOrderHistoryExtended() {
            return orderHistoryExtended;
        }

        /**
         * Returns the boxed value as held and does not turn null into false.
         */
        public Boolean isManuallyAddFendeMexProductDisabled() {
            return manuallyAddFendeMexProductDisabled;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public List<String> getShippingAddressFields() {
            return shippingAddressFields;
        }

        public ConfigResponse.LoyaltyProgramConfig getLoyaltyProgramConfig() {
            return loyaltyProgramConfig;
        }

        /** The applications (finders) the company offers, in the order of its application overview. */
        public List<ConfigResponse.Application> getApplications() {
            return applications;
        }
    }

    /** An application of the company: its identifier (ear, dowel, glue, wiper) and its title. */
    public static class Application {
        /**
         * A plain string; nothing here limits it to the identifiers listed above.
         */
        private String identifier;
        private String title;

        public String getIdentifier() {
            return identifier;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A survey link together with its display text, display title and language.
     */
    public static class OrderSurveyUrl {
        private String url;
        private String displayText;
        private String displayTitle;
        private String language;

        public String getUrl() {
            return url;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getDisplayTitle() {
            return displayTitle;
        }

        public String getLanguage() {
            return language;
        }
    }

    /**
     * Wraps one language string, so supportedLanguages is a list of these wrappers, not of plain
     * strings.
     */
    public static class SupportedLanguage {
        private String language;

        public String getLanguage() {
            return language;
        }
    }

    /**
     * Pairs a URL with its language. gtcLinks, registerUrls and disclaimers all use this type.
     */
    public static class UrlWithLanguage {
        private String language;
        private String url;

        public String getLanguage() {
            return language;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds only the terms-and-conditions URL of the loyalty program.
     */
    public static class LoyaltyProgramConfig {
        private String termsAndConditionsUrl;

        public String getTermsAndConditionsUrl() {
            return termsAndConditionsUrl;
        }
    }
}
