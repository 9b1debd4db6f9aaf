package common;

import com.torlera.core.services.ConfigService;

/**
 * The web shop page of a product or a model, which the product detail screen shares: the company's
 * web shop address with the product or model number.
 */
public class ProductDataStore {

    private final ConfigService configService;

    public ProductDataStore(ConfigService configService) {
        this.configService = configService;
    }

    public String forProduct(String productNumber) {
        return page("product", productNumber);
    }

    public String forModel(String modelNumber) {
        return page("model", modelNumber);
    }

    private String page(String kind, String number) {
        String shop = configService.getConfig().getWebshopUrl();
        return (shop.endsWith("/") ? shop : shop + "/") + kind + "/" + android.net.Uri.encode(number);
    }
}
