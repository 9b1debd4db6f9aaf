package common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a search result, recommendation, deep link or list entry leads: a product (by product
 * number, EAN, SKU or article), a category or a model, with the source (media code) the user came
 * from and, where known, the catalogue and site. It travels in fragment arguments, so it is
 * Serializable.
 */
public class NavigationTarget implements Serializable {

    private String productNumber;
    private String ean;
    private String sku;
    private String articleId;
    private String categoryId;
    private String modelNumber;
    private String groupId;
    private String name;
    private String sourceId;
    private String catalogId;
    private String siteId;
    /** 0 where no quantity was given. */
    private int quantity;
    private final HashMap<String, String> filterMap = new HashMap<>();
    /** Whether the product is one of the user's favourites, as last known on its page. */
    private boolean favorite;

    private NavigationTarget(String sourceId) {
        this.sourceId = sourceId;
    }

    // Products by product number; the second argument is the source (media code).

    public static NavigationTarget product(String productNumber, String sourceId) {
        NavigationTarget target = new NavigationTarget(sourceId);
        target.productNumber = productNumber;
        return target;
    }

    public static NavigationTarget product(String productNumber) {
        return product(productNumber, null);
    }

    public static NavigationTarget ofProduct(String productNumber, String sourceId) {
        return product(productNumber, sourceId);
    }

    public static NavigationTarget ofProduct(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget forProduct(String productNumber, String sourceId) {
        return product(productNumber, sourceId);
    }

    public static NavigationTarget forProduct(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget of(String productNumber, String sourceId) {
        return product(productNumber, sourceId);
    }

    public static NavigationTarget of(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget productFromList(String productNumber, String sourceId) {
        return product(productNumber, sourceId);
    }

    public static NavigationTarget productDetail(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget productById(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget ofProductNumber(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget create(String productNumber) {
        return product(productNumber);
    }

    public static NavigationTarget forProductInGroup(String productNumber, String groupId) {
        NavigationTarget target = product(productNumber);
        target.groupId = groupId;
        return target;
    }

    // Products by another key.

    public static NavigationTarget forEan(String ean) {
        NavigationTarget target = new NavigationTarget(null);
        target.ean = ean;
        return target;
    }

    public static NavigationTarget ofSku(String sku) {
        NavigationTarget target = new NavigationTarget(null);
        target.sku = sku;
        return target;
    }

    /** A position's article: its number is the product number, so the target is that product's page. */
    public static NavigationTarget ofArticle(String articleId, String sourceId) {
        NavigationTarget target = product(articleId, sourceId);
        target.articleId = articleId;
        return target;
    }

    public static NavigationTarget forArticle(String articleId) {
        return ofArticle(articleId, null);
    }

    // Categories.

    public static NavigationTarget category(String categoryId, String sourceId) {
        NavigationTarget target = new NavigationTarget(sourceId);
        target.categoryId = categoryId;
        return target;
    }

    public static NavigationTarget ofCategory(String categoryId, String sourceId) {
        return category(categoryId, sourceId);
    }

    public static NavigationTarget ofCategory(String categoryId) {
        return category(categoryId, null);
    }

    public static NavigationTarget forCategory(String categoryId, String sourceId) {
        return category(categoryId, sourceId);
    }

    // Models.

    /** A model is the group of its products: its page loads the group's products and their filters. */
    public static NavigationTarget model(String modelNumber, String sourceId) {
        NavigationTarget target = new NavigationTarget(sourceId);
        target.groupId = modelNumber;
        return target;
    }

    public static NavigationTarget forModel(String modelNumber, String sourceId) {
        return model(modelNumber, sourceId);
    }

    public static NavigationTarget ofItem(String modelNumber, String sourceId) {
        return model(modelNumber, sourceId);
    }

    public static NavigationTarget ofModel(String modelNumber) {
        return model(modelNumber, null);
    }

    /** A model named by a campaign. */
    public static NavigationTarget create(String modelNumber, String name) {
        NavigationTarget target = model(modelNumber, null);
        target.name = name;
        return target;
    }

    /**
     * A product named by its EAN (of(ean)) gets its product number: the EAN stays as the EAN.
     */
    public NavigationTarget withProductNo(String productNo) {
        this.ean = this.productNumber;
        this.productNumber = productNo;
        return this;
    }

    public NavigationTarget withCatalog(String catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    /**
     * The name the target is shown under.
     */
    public NavigationTarget withIdentifier(String name) {
        this.name = name;
        return this;
    }

    /**
     * The second key of the product: the group, or the list entry, it stands in.
     */
    public NavigationTarget withIdentifier2(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * The filter values chosen on a model, in place of those held so far.
     */
    public NavigationTarget withFilterMap(Map<String, String> filterMap) {
        this.filterMap.clear();
        if (filterMap != null) this.filterMap.putAll(filterMap);
        return this;
    }

    /** The category (model) of the product, once its page has loaded it. */
    public NavigationTarget withCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public NavigationTarget withSite(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getEan() {
        return ean;
    }

    /**
     * The SKU; a product given by its number has the number as SKU.
     */
    public String getSku() {
        return sku != null ? sku : productNumber;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Map<String, String> getFilterMap() {
        return filterMap;
    }

    /** The packaging unit (its EAN) the product is ordered in. */
    public NavigationTarget withEan(String ean) {
        this.ean = ean;
        return this;
    }

    /** The amount the product screen opens with. */
    public NavigationTarget withQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public NavigationTarget withSource(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }
}
