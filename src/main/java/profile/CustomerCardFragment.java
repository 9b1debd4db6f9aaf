package profile;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.ContentView;

import java.util.List;

import base.RouteFragment;
import views.CustomerCardView;

/**
 * The user's customer card (NavigationHelper.showCustomerCard, the profile's row), the view of
 * CustomerCardPresenter: the card's rows (label and value) as lines, the code of the last row's
 * value (a QR code or CODE128 barcode, as the company's config says) and the card image the
 * backend makes. The presenter is handed in before the screen is created.
 */
public class CustomerCardFragment extends RouteFragment implements CustomerCardView {

    private ContentView presenter;
    private ImageView code;
    private ImageView card;

    public static CustomerCardFragment newInstance() {
        return new CustomerCardFragment();
    }

    public void setPresenter(ContentView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = new ImageView(requireContext());
        card = new ImageView(requireContext());
        showBelowLines(code, card);
        presenter.hideLoading();
        presenter.showContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void showCustomerCard(List<DisplayItem> items, String codeType) {
        for (DisplayItem item : items) {
            showLine(item.getTitle() + ": " + item.getIdentifier1());
        }
        BarcodeFormat format = "CODE128".equals(codeType) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        try {
            code.setImageBitmap(new BarcodeEncoder().encodeBitmap(items.get(items.size() - 1).getIdentifier1(), format,
                    format == BarcodeFormat.QR_CODE ? 400 : 600, format == BarcodeFormat.QR_CODE ? 400 : 200));
        } catch (WriterException e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void showCardImage(byte[] image) {
        card.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }

    @Override
    public void showProgressDialog(String message) {
        setProgressVisible(true);
    }

    @Override
    public void hideProgressDialog() {
        setProgressVisible(false);
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }
}
