package cc;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.services.ConfigService;

import java.util.Map;

/**
 * Whether files can be attached to a cart of an upload type ("BASKET"): the company config names
 * the type among its attachment uploads.
 */
public class BasketUploadAvailability {

    private final ConfigService configService;

    public BasketUploadAvailability(ConfigService configService) {
        this.configService = configService;
    }

    public boolean isAvailable(String uploadType) {
        ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();
        Map<String, ConfigResponse.AttachmentUpload> uploads = companyConfig == null ? null : companyConfig.getAttachmentUploads();
        return uploads != null && uploads.containsKey(uploadType);
    }
}
