package common;

import com.torlera.core.models.usecases.DoAfterSearchParams;

import java.util.List;

/**
 * The after-search filter that the result list and the filter screen share while the search is
 * shown: the filter screen edits it, the result list searches with it.
 */
public class AfterSearchFilterStorage {

    private AfterSearchFilter filter;

    /**
     * The stored filter, null before one was saved.
     */
    public AfterSearchFilter getFilter() {
        return filter;
    }

    public AfterSearchFilter getSelectedFilter() {
        return filter;
    }

    public void saveFilter(AfterSearchFilter filter) {
        this.filter = filter;
    }

    /**
     * Stores the filter state handed on by the filter screen (an AfterSearchFilter).
     */
    public void update(Object state) {
        this.filter = (AfterSearchFilter) state;
    }

    /**
     * The search of the stored filter, from the first result; its chosen values ("name=value;...") as the native search.
     */
    public DoAfterSearchParams load() {
        List<String> chosen = new java.util.ArrayList<>();
        filter.getSelectedFilters().forEach((name, value) -> chosen.add(name + "=" + value));
        return new DoAfterSearchParams()
                .setSearchTerm(filter.getSearchTerm())
                .setCatalogId(filter.getNearestUrl())
                .setNativeSearch(String.join(";", chosen))
                .setOffset(0);
    }

    /**
     * The filter the sections are loaded for.
     */
    public AfterSearchFilter getFilterRequest() {
        return filter;
    }

    public boolean isFilterSelected(String itemId, String itemName) {
        return itemName != null && itemName.equals(filter.getSelectedFilters().get(itemId));
    }

    /**
     * Selects the value, or unselects it when it is selected.
     */
    public void toggleFilter(String itemId, String itemName) {
        if (isFilterSelected(itemId, itemName)) {
            filter.getSelectedFilters().remove(itemId);
        } else {
            filter.getSelectedFilters().put(itemId, itemName);
        }
    }

    public void clearFilters() {
        filter.getSelectedFilters().clear();
    }

    public void saveSections(List<Object> sections) {
        filter.setSections(sections);
    }

    public void setResultCount(int resultCount) {
        filter.setResultCount(resultCount);
    }

    public void setNativeSearch(String nativeSearch) {
        filter.setNativeSearch(nativeSearch);
    }

    public void setDisplaySequence(String displaySequence) {
        filter.setDisplaySequence(displaySequence);
    }
}
