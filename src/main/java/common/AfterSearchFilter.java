package common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters chosen on a search result: the search it narrows (term and catalogue URL), the
 * selected filter values by id, the sections the backend offered, and how the backend searches
 * and orders with them (native search, display sequence) with its result count.
 */
public class AfterSearchFilter implements Serializable {

    private String nearestUrl;
    private String searchTerm;
    private final Map<String, String> selectedFilters = new LinkedHashMap<>();
    private List<Object> sections = new ArrayList<>();
    private String nativeSearch;
    private String displaySequence;
    private int resultCount;

    /** As the results screen hands them on: its term first, then its catalogue. */
    public static AfterSearchFilter create(String searchTerm, String nearestUrl) {
        AfterSearchFilter filter = new AfterSearchFilter();
        filter.nearestUrl = nearestUrl;
        filter.searchTerm = searchTerm;
        return filter;
    }

    public String getNearestUrl() {
        return nearestUrl;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public Map<String, String> getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * The ids of the selected values, comma separated.
     */
    public String getFilterId() {
        return String.join(",", selectedFilters.keySet());
    }

    /**
     * The names of the selected values, comma separated.
     */
    public String getValueId() {
        return String.join(",", selectedFilters.values());
    }

    public String getDisplayName() {
        return searchTerm;
    }

    public List<Object> getSections() {
        return sections;
    }

    public void setSections(List<Object> sections) {
        this.sections = sections;
    }

    public String getNativeSearch() {
        return nativeSearch;
    }

    public void setNativeSearch(String nativeSearch) {
        this.nativeSearch = nativeSearch;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
}
