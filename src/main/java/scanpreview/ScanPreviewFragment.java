package scanpreview;

import android.os.Bundle;

import com.torlera.core.models.presenters.ScanMetaData;

import base.RouteFragment;

/**
 * The preview of a scanned article with the scanned quantity, to put it into the cart
 * (NavigationHelper.showScanPreview; ScanPreviewPresenter's screen); a plain screen of the values
 * it is opened with, see RouteFragment.
 */
public class ScanPreviewFragment extends RouteFragment {

    public static ScanPreviewFragment newInstance(ScanMetaData scanMetaData, int quantity) {
        Bundle arguments = new Bundle();
        arguments.putString("value", scanMetaData.getValue());
        arguments.putString("value_type", String.valueOf(scanMetaData.getValueType()));
        arguments.putString("barcode_type", String.valueOf(scanMetaData.getBarcodeType()));
        arguments.putInt("quantity", quantity);
        return withArguments(new ScanPreviewFragment(), arguments);
    }
}
