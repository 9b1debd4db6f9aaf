package common;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What this build of the app is: its version, the backend domain it is made for (production unless it is
 * "staging.example"), the company codes it serves, the first being its own, and the scheme of its links.
 */
public final class AppScheme {

    private static final String APP_VERSION = "1.0";
    private static final String DOMAIN = "shop.example";
    private static final String SCHEME = "examplespecificapp";
    private static final String GLOBAL_APP_SCHEME = "vendorglobalapp";
    private static final String SPECIFIC_APP_SCHEME = "vendorspecificapp";
    private static final List<String> COMPANY_CODES = Collections.singletonList("1401");

    private AppScheme() {
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getDomain() {
        return DOMAIN;
    }

    /**
     * The language the app runs in ("de"): the locale LocaleSource applied, else the device's.
     */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static List getCompanyCodes() {
        return COMPANY_CODES;
    }

    /**
     * The URL scheme of the app's own links ("examplespecificapp://link/?screen=Dashboard"; FullscreenActivity routes the links that start with it).
     */
    public static String getScheme() {
        return SCHEME;
    }

    /**
     * The scheme of the global app, which the specific app asks on its first start for the company
     * ("vendorglobalapp://link/?returnUrl=vendorspecificapp", StartupPresenter).
     */
    public static String getGlobalAppScheme() {
        return GLOBAL_APP_SCHEME;
    }

    /**
     * The scheme of the specific app (this one), by which the global app hands the company back
     * ("vendorspecificapp://link/AppMigration?companyCode=...", DeeplinkPresenter).
     */
    public static String getSpecificAppScheme() {
        return SPECIFIC_APP_SCHEME;
    }

    /**
     * The key of the page list in the onboarding files.
     */
    public static String getPages() {
        return "pages";
    }

    /**
     * A build made for the staging backend.
     */
    public static boolean isTestEnvironment() {
        return "staging.example".equals(DOMAIN);
    }

    /**
     * A build for developers (its version ends in "-SNAPSHOT"): payment providers run in test mode.
     */
    public static boolean isDevelopmentBuild() {
        return APP_VERSION.endsWith("-SNAPSHOT");
    }
}
