package views;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The customer card screen: the card's rows and the code type to draw ("QRCODE" or "CODE128"),
 * the card image the backend made, and the progress and error of making it.
 */
public interface CustomerCardView {
    void showCustomerCard(List<DisplayItem> items, String codeType);

    void showCardImage(byte[] image);

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showError(String message);
}
