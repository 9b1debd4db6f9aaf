/*
 * Value holder for an opening entry: id, label, start and end time, row and exception lists, and
 * an optional detail set afterwards. equals and hashCode use all seven fields, so two summaries
 * match only when each field matches.
 */
package app.presenter;

import com.torlera.core.models.views.OpeningDetail;

import java.util.Objects;

import java.util.List;

public class OpeningSummary {
    private String id;
    private String label;
    private String startTime;
    private String endTime;
    private OpeningDetail openingDetail;
    private List rows;
    private List exceptions;

    /**
     * openingDetail is not a constructor argument and stays null until setOpeningDetail is called.
     * The lists are stored as the given references, so later changes made through the caller's
     * list show up here and in equals and hashCode.
     */
    public OpeningSummary(String id, String label, String startTime, String endTime, List rows, List exceptions) {
        this.id = id;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rows = rows;
        this.exceptions = exceptions;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public OpeningDetail getOpeningDetail() {
        return openingDetail;
    }

    /**
     * Returns this, so the call can be chained right after the constructor.
     */
    public OpeningSummary setOpeningDetail(OpeningDetail openingDetail) {
        this.openingDetail = openingDetail;
        return this;
    }

    public List getRows() {
        return rows;
    }

    public List getExceptions() {
        return exceptions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass test means an instance of a subclass never equals an OpeningSummary, even
        // with the same fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OpeningSummary openingSummary = (OpeningSummary) obj;
        // Objects.equals treats two null fields as equal, so summaries built with null fields can
        // still match.
        if (!Objects.equals(this.id, openingSummary.id) || !Objects.equals(this.label, openingSummary.label) || !Objects.equals(this.startTime, openingSummary.startTime) || !Objects.equals(this.endTime, openingSummary.endTime) || !Objects.equals(this.openingDetail, openingSummary.openingDetail) || !Objects.equals(this.rows, openingSummary.rows) || !Objects.equals(this.exceptions, openingSummary.exceptions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with factor 31 and a null field counts as 0, in step with
        // equals. Example: only rows set with hash 5 and exceptions null gives 5 * 31 + 0 = 155.
        // Int arithmetic wraps on overflow. Because openingDetail is mutable through its setter,
        // set it before putting the summary into a hash-based collection, or the hash changes
        // under it.
        return (((((((((((((this.id != null ? this.id.hashCode() : 0) * 31) + (this.label != null ? this.label.hashCode() : 0)) * 31) + (this.startTime != null ? this.startTime.hashCode() : 0)) * 31) + (this.endTime != null ? this.endTime.hashCode() : 0)) * 31) + (this.openingDetail != null ? this.openingDetail.hashCode() : 0)) * 31) + (this.rows != null ? this.rows.hashCode() : 0)) * 31) + (this.exceptions != null ? this.exceptions.hashCode() : 0));
    }
}
