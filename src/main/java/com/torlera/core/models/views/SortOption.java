package com.torlera.core.models.views;

import com.torlera.core.models.presenters.SortDirection;

import java.io.Serializable;

/**
 * An entry of a sort sheet: the sort type it stands for (an enum of the list it sorts), its
 * title, whether it is the current sort, and in which direction.
 */
public class SortOption implements Serializable {

    private final Enum<?> sortType;
    private final String title;
    private boolean selected;
    private SortDirection sortDirection;

    public SortOption(Enum<?> sortType, String title) {
        this.sortType = sortType;
        this.title = title;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public Enum<?> getSortType() {
        return sortType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public SortOption setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public SortOption setSortDirection(SortDirection sortDirection) {
        this.sortDirection = sortDirection;
        return this;
    }
}
