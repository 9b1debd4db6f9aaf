package app.tracking;

/**
 * An entry of a tracked list; ItemComparator orders entries by their sort key, entries without one first.
 */
public class Item {

    private final String sortKey;

    public Item(String sortKey) {
        this.sortKey = sortKey;
    }

    public static String getSortKey(Item item) {
        return item.sortKey;
    }
}
