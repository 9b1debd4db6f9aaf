package shared;

import com.torlera.core.models.views.DisplayItem;

/**
 * The text a list row shows for its item.
 */
public interface ItemConverter {

    String toText(Object item);

    /**
     * Shows a DisplayItem's title and any other item as its string; an item without text shows the
     * placeholder (which may be null).
     */
    static ItemConverter create(String placeholder) {
        return item -> {
            String text = item instanceof DisplayItem ? ((DisplayItem) item).getTitle() : item == null ? null : String.valueOf(item);
            return text == null ? placeholder : text;
        };
    }
}
