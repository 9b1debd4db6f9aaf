package com.torlera.core.models.views;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A filter chip of the branch list: its filter type and whether it is checked.
 */
public class BranchFilterItem {

    /**
     * Filter types by the lower-case key a branch list deeplink names them with.
     */
    public static final Map<String, String> BRANCH_FILTERS;

    static {
        Map<String, String> filters = new HashMap<>();
        filters.put("buybox", "buybox");
        filters.put("wuerth24", "wuerth24");
        BRANCH_FILTERS = Collections.unmodifiableMap(filters);
    }

    private String type;
    private boolean checked;

    public BranchFilterItem(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
