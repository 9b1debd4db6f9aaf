package app.search;

/**
 * One row of the after-search filter list: the heading of a filter (an attribute such as "Size"), or one
 * of its values with the number of results it leaves and whether it is chosen.
 */
public class FilterDisplayItem {

    private final String filterName;
    private final String filterValue;
    private final int resultCount;
    private final boolean selected;

    private FilterDisplayItem(String filterName, String filterValue, int resultCount, boolean selected) {
        this.filterName = filterName;
        this.filterValue = filterValue;
        this.resultCount = resultCount;
        this.selected = selected;
    }

    public static FilterDisplayItem header(String filterName) {
        return new FilterDisplayItem(filterName, null, 0, false);
    }

    public static FilterDisplayItem value(String filterName, String filterValue, int resultCount, boolean selected) {
        return new FilterDisplayItem(filterName, filterValue, resultCount, selected);
    }

    public boolean isHeader() {
        return filterValue == null;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public int getResultCount() {
        return resultCount;
    }

    public boolean isSelected() {
        return selected;
    }
}
