package common;

import com.torlera.core.models.views.ModelFilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts and rows of the product detail screen: the favourite button's label, the media the viewer
 * pages through, and a model's rows with newly loaded filter groups.
 */
public final class DisplayMapper {

    private DisplayMapper() {
    }

    /**
     * The favourite button offers to remove a favourite and to add any other product.
     */
    public static String favoriteLabel(boolean favorite) {
        return Strings.get(favorite ? "cart_remove_favorite" : "cart_add_favorite");
    }

    /**
     * The media in the order shown, so a tapped position opens the same medium in the viewer.
     */
    public static List<Object> toMediaItems(List assets) {
        return new ArrayList<Object>(assets);
    }

    /**
     * The current rows with each filter group replaced by the loaded group of the same filter
     * name; the other rows stay as they are.
     */
    public static List<Object> mergeFilterGroups(List<ModelFilterItem> loadedGroups, List currentItems) {
        List<Object> merged = new ArrayList<>();
        for (Object item : currentItems) {
            Object replacement = item;
            if (item instanceof ModelFilterItem) {
                for (ModelFilterItem group : loadedGroups) {
                    if (group.getFilterName() != null && group.getFilterName().equals(((ModelFilterItem) item).getFilterName())) {
                        replacement = group;
                    }
                }
            }
            merged.add(replacement);
        }
        return merged;
    }
}
