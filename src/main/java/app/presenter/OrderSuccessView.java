package app.presenter;

import com.torlera.core.models.views.FendeMexOrderSuccessViewData;

public interface OrderSuccessView {

    void dismiss();

    /**
     * Receives all success data in one FendeMexOrderSuccessViewData object.
     */
    void showOrder(FendeMexOrderSuccessViewData orderNumberId);

}
