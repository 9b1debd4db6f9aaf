/*
 * Models one row of a branch list screen. Its ITEMTYPE value gives the kind of row, and the other
 * fields carry the texts, image, country code, opening summaries and display flags that row needs.
 * An instance starts empty or from the six-argument constructor and is then filled in by setters,
 * all but one of which return this for chaining. Equality, hash code and toString each cover all
 * seventeen fields, so two rows are equal only when every text, list and flag matches.
 */
package com.torlera.core.models.views;

import app.presenter.OpeningSummary;

import java.util.Objects;

import java.util.List;

public class BranchDisplayItem {


    public static final String IDENTIFIER_NO_LOCATIONSERVICES_ENABLED = "no_locationservice_enabled";
    public static final String IDENTIFIER_NO_PERMISSION = "identifier_no_permission";
    public static final String IDENTIFIER_NO_LOCATION_FOUND = "no_location_found";

    /**
     * Row kinds. equals compares them with != because each enum constant is a single instance.
     */
    public enum ITEMTYPE {
        TYPE_HEADING,
        TYPE_NEARBY,
        TYPE_COUNTRIES,
        TYPE_COUNTRIES_LOADING,
        TYPE_MESSAGE_WITH_TITLE,
        TYPE_LOADING,
        BRANCH_WITH_STOCK,
        TYPE_OPENINGS_HINT,
        TYPE_WUERTH24_HINT
    }

    /**
     * Two fields are declared on this line, and the six-argument constructor sets both of them.
     */
    private ITEMTYPE type;    private String title;
    private String imageUrl;
    /**
     * Set only through setCountryISO, since neither constructor touches it.
     */
    private String countryISO;
    private String identifier;
    private String clickLabel;
    /**
     * Held as the caller's list itself. List.equals compares elements in order, so the same
     * summaries in a different order make two rows unequal.
     */
    private List<OpeningSummary> branchNearbyItemViewList;
    private String subtitle;
    private String subtitle2;
    private String detail;
    private String detailColor;
    /**
     * These six flags default to false. Neither constructor sets them, so only their setters turn
     * them on.
     */
    private boolean showDetailLoading;
    private boolean isEnabled;
    private boolean showWuerth24Badge;
    private boolean showSelfCheckoutBadge;
    private boolean show247BranchBadge;
    private boolean isClickable;

    /**
     * Leaves every reference null and every flag false, so the hash code is 0 because each of the
     * seventeen terms adds 0.
     */
    public BranchDisplayItem() {}

    /**
     * Sets six fields. countryISO, both subtitles, the detail text and color, and every flag keep
     * their defaults, so callers add them with setters afterwards.
     */
    public BranchDisplayItem(ITEMTYPE type, String title, String imageUrl, String identifier, String clickLabel, List<OpeningSummary> branchNearbyItemViewList) {
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
        this.identifier = identifier;
        this.clickLabel = clickLabel;
        this.branchNearbyItemViewList = branchNearbyItemViewList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain BranchDisplayItem.
        if (o == null || getClass() != o.getClass()) return false;

        BranchDisplayItem that = (BranchDisplayItem) o;

        // The primitive flags and the enum are checked first with !=, then the references with
        // Objects.equals, which treats two nulls as equal and never dereferences null.
        if (showDetailLoading != that.showDetailLoading) return false;
        if (isEnabled != that.isEnabled) return false;
        if (showWuerth24Badge != that.showWuerth24Badge) return false;
        if (showSelfCheckoutBadge != that.showSelfCheckoutBadge) return false;
        if (show247BranchBadge != that.show247BranchBadge) return false;
        if (isClickable != that.isClickable) return false;
        if (type != that.type) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(imageUrl, that.imageUrl)) return false;
        if (!Objects.equals(countryISO, that.countryISO)) return false;
        if (!Objects.equals(identifier, that.identifier)) return false;
        if (!Objects.equals(clickLabel, that.clickLabel)) return false;
        if (!Objects.equals(branchNearbyItemViewList, that.branchNearbyItemViewList))
            return false;
        if (!Objects.equals(subtitle, that.subtitle)) return false;
        if (!Objects.equals(subtitle2, that.subtitle2)) return false;
        if (!Objects.equals(detail, that.detail)) return false;
        return Objects.equals(detailColor, that.detailColor);
    }

    public List<OpeningSummary> getBranchNearbyItemViewList() {
        return branchNearbyItemViewList;
    }

    public String getClickLabel() {
        return clickLabel;
    }

    public String getCountryISO() {
        return countryISO;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailColor() {
        return detailColor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public String getTitle() {
        return title;
    }

    public ITEMTYPE getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Covers the same seventeen fields as equals, in declaration order. Each boolean adds 1 or
        // 0, so a fresh item with only isClickable set hashes to 31*0+1 = 1.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (countryISO != null ? countryISO.hashCode() : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (clickLabel != null ? clickLabel.hashCode() : 0);
        result = 31 * result + (branchNearbyItemViewList != null ? branchNearbyItemViewList.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (subtitle2 != null ? subtitle2.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        result = 31 * result + (detailColor != null ? detailColor.hashCode() : 0);
        result = 31 * result + (showDetailLoading ? 1 : 0);
        result = 31 * result + (isEnabled ? 1 : 0);
        result = 31 * result + (showWuerth24Badge ? 1 : 0);
        result = 31 * result + (showSelfCheckoutBadge ? 1 : 0);
        result = 31 * result + (show247BranchBadge ? 1 : 0);
        result = 31 * result + (isClickable ? 1 : 0);
        return result;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isShow247BranchBadge() {
        return show247BranchBadge;
    }

    public boolean isShowDetailLoading() {
        return showDetailLoading;
    }

    public boolean isShowSelfCheckoutBadge() {
        return showSelfCheckoutBadge;
    }

    public boolean isShowWuerth24Badge() {
        return showWuerth24Badge;
    }

    /**
     * Stores the list reference, so later changes to the caller's list change this item's equals
     * and hashCode results.
     */
    public BranchDisplayItem setBranchNearbyItemViewList(List<OpeningSummary> branchNearbyItemViewList) {
        this.branchNearbyItemViewList = branchNearbyItemViewList;
        return this;
    }

    public BranchDisplayItem setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
        return this;
    }

    public BranchDisplayItem setClickable(boolean clickable) {
        isClickable = clickable;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in a chain and must be called as
     * its own statement.
     */
    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    public BranchDisplayItem setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public BranchDisplayItem setDetailColor(String detailColor) {
        this.detailColor = detailColor;
        return this;
    }

    public BranchDisplayItem setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        return this;
    }

    public BranchDisplayItem setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public BranchDisplayItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchDisplayItem setShow247BranchBadge(boolean show247BranchBadge) {
        this.show247BranchBadge = show247BranchBadge;
        return this;
    }

    public BranchDisplayItem setShowDetailLoading(boolean showDetailLoading) {
        this.showDetailLoading = showDetailLoading;
        return this;
    }

    public BranchDisplayItem setShowSelfCheckoutBadge(boolean showSelfCheckoutBadge) {
        this.showSelfCheckoutBadge = showSelfCheckoutBadge;
        return this;
    }

    public BranchDisplayItem setShowWuerth24Badge(boolean showWuerth24Badge) {
        this.showWuerth24Badge = showWuerth24Badge;
        return this;
    }

    public BranchDisplayItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public BranchDisplayItem setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
        return this;
    }

    public BranchDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchDisplayItem setType(ITEMTYPE type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field. The summaries list appears through its own toString, and an unset
        // string prints as 'null' inside its quotes.
        return "BranchDisplayItem{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", countryISO='" + countryISO + '\'' +
                ", identifier='" + identifier + '\'' +
                ", clickLabel='" + clickLabel + '\'' +
                ", branchNearbyItemViewList=" + branchNearbyItemViewList +
                ", subtitle='" + subtitle + '\'' +
                ", subtitle2='" + subtitle2 + '\'' +
                ", detail='" + detail + '\'' +
                ", detailColor='" + detailColor + '\'' +
                ", showDetailLoading=" + showDetailLoading +
                ", isEnabled=" + isEnabled +
                ", showWuerth24Badge=" + showWuerth24Badge +
                ", showSelfCheckoutBadge=" + showSelfCheckoutBadge +
                ", show247BranchBadge=" + show247BranchBadge +
                ", isClickable=" + isClickable +
                '}';
    }
}
