package cc;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.services.ConfigService;

/**
 * The company config the app runs with, for the services that register with it (push); the
 * composition root sets the config service once.
 */
public final class AppConfig {

    private static ConfigService configService;

    private AppConfig() {
    }

    public static void init(ConfigService service) {
        configService = service;
    }

    public static ConfigResponse.CompanyConfig getConfig() {
        return configService.getConfig();
    }
}
