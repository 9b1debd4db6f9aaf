/*
 * Maps one dashboard response to a DashboardDisplayItem subtype chosen by its type string, each
 * with its own numeric view type. Every result is then stamped with a response type, the raw type
 * as view identifier and the getFirstSpiritId value. The two private helpers read names and
 * product or model numbers from the response's item maps.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetDashboardResponse;
import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns one dashboard entry of the backend into the display item its response type calls for:
 * product lists (also top sellers and last viewed models), recommendation groups, text boxes, the
 * app-expiration notice, branch events, and link tiles for every other type. The top sellers are the product list
 * (PRODUCTLIST) they are; the view identifier keeps the backend's type.
 */
public class DashboardConverter {

    /**
     * View types set by the branches of convert; 5, 6 and 8 are not assigned here.
     */
    public static final int VIEW_TYPE_PRODUCTS = 1;
    public static final int VIEW_TYPE_POSITIONS = 2;
    public static final int VIEW_TYPE_LINK = 3;
    public static final int VIEW_TYPE_TEXTBOX = 4;
    public static final int VIEW_TYPE_APP_EXPIRATION = 7;
    public static final int VIEW_TYPE_BRANCH_EVENT = 9;

    public DashboardDisplayItem convert(GetDashboardResponse response) {
        String type = response.getType();
        DashboardDisplayItem item;
        // Top sellers and last-viewed entries render like plain product lists; their own type
        // survives as the view identifier.
        if ("PRODUCTLIST".equals(type) || "TOPSELLER".equals(type) || "LASTSEEN".equals(type)) {
            DashboardDisplayItem.DashboardView products = new DashboardDisplayItem.DashboardView();
            // productNumbers drops entries without a number while names keeps one per entry, so
            // the two lists line up by index only when every entry has a number.
            products.setProductList(productNumbers(response.getItems()));
            products.setProductNames(names(response.getItems()));
            products.setMediaCode(response.getMediaCode());
            products.setViewType(VIEW_TYPE_PRODUCTS);
            item = products;
        } else if (type != null && type.startsWith("RECO")) {
            DashboardDisplayItem.PositionGroup group = new DashboardDisplayItem.PositionGroup();
            group.setTemplate(response.getTemplate());
            group.setParameters(response.getParameters() != null ? response.getParameters() : new ArrayList<>());
            group.setMediaCode(response.getMediaCode());
            group.setViewType(VIEW_TYPE_POSITIONS);
            item = group;
        } else if ("TEXTBOX".equals(type) || "TEXTBOXCTA".equals(type)) {
            DashboardDisplayItem.TextBox textBox = new DashboardDisplayItem.TextBox();
            // A missing identifier becomes "" here and for links, whereas the app-expiration
            // notice keeps null.
            textBox.setIdentifier(response.getIdentifier() != null ? response.getIdentifier() : "");
            textBox.setOpenInExternalBrowser(response.isOpenInExternalBrowser());
            textBox.setViewType(VIEW_TYPE_TEXTBOX);
            item = textBox;
        } else if ("APPEXPIRATION".equals(type)) {
            DashboardDisplayItem.AppExpiration expiration = new DashboardDisplayItem.AppExpiration();
            expiration.setIdentifier(response.getIdentifier());
            expiration.setViewType(VIEW_TYPE_APP_EXPIRATION);
            item = expiration;
        } else if ("BRANCHEVENT".equals(type)) {
            item = new BranchEventItem(response.getTitle(), response.getText(), response.getBranchName(),
                    response.getStartMillis(), response.getEndMillis());
            item.setViewType(VIEW_TYPE_BRANCH_EVENT);
        } else {
            DashboardDisplayItem.DashboardView link = new DashboardDisplayItem.DashboardView();
            link.setIdentifier(response.getIdentifier() != null ? response.getIdentifier() : "");
            link.setMediaCode(response.getMediaCode());
            link.setOpenInExternalBrowser(response.isOpenInExternalBrowser());
            link.setProductList(new ArrayList<>());
            link.setViewType(VIEW_TYPE_LINK);
            item = link;
        }
        // Example: TOPSELLER gives response type PRODUCTLIST but view identifier TOPSELLER; every
        // other type goes unchanged into both.
        item.setDashboardResponseType("TOPSELLER".equals(type) ? "PRODUCTLIST" : type);
        item.setViewIdentifier(type);
        item.setFirstSpiritId(response.getFirstSpiritId());
        return item;
    }

    private static List<String> names(List<Map<String, Object>> items) {
        List<String> names = new ArrayList<>();
        // A null list yields no names; a missing or null "name" becomes the string "null" through
        // String.valueOf.
        for (Map<String, Object> entry : items != null ? items : new ArrayList<Map<String, Object>>()) {
            names.add(String.valueOf(entry.get("name")));
        }
        return names;
    }

    // Products carry their number as productNumber, last viewed models as modelNumber.
    private static List<String> productNumbers(List<Map<String, Object>> items) {
        List<String> numbers = new ArrayList<>();
        if (items == null) {
            return numbers;
        }
        for (Map<String, Object> entry : items) {
            // containsKey, not a null check: a productNumber key mapped to null skips the entry
            // instead of falling back to modelNumber.
            Object number = entry.containsKey("productNumber") ? entry.get("productNumber") : entry.get("modelNumber");
            if (number != null) {
                numbers.add(String.valueOf(number));
            }
        }
        return numbers;
    }
}
