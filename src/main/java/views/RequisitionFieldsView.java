package views;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * The fields tab of a requisition: its fields (name and value), or an error with a retry button.
 */
public interface RequisitionFieldsView {
    void showLoading();

    void hideLoading();

    void showFields(List<Object> fields);

    void showError(ErrorText errorText);
}
