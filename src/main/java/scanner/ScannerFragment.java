package scanner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.database.ScannedProduct;

import java.util.Arrays;
import java.util.HashSet;

import base.BaseFragment;
import common.BarcodeFormat2;
import navigation.NavigationHelper;
import platform.ScanQueueStore;

/**
 * The scanner: the camera reads article barcodes (EAN-13, Code 128, Code 39, Data Matrix); a code
 * is searched for, or in offline mode queued (the offline scan sheet sends the queue to the cart).
 * The queue is handed in before the screen is shown.
 */
public class ScannerFragment extends BaseFragment implements CameraScanView.Listener {

    static final String ARG_OFFLINE_MODE = "offline_mode";

    ScanQueueStore scanQueue;

    private NavigationHelper navigation;
    private CameraScanView scanView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navigation = (NavigationHelper) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scanView = new CameraScanView(this, requireContext(), new HashSet<>(Arrays.asList(32, 1, 2, 16)));
        scanView.setWuerthScanListener(this);
        scanView.initialize(() -> kotlin.Unit.INSTANCE);
        return scanView;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanView.resume();
    }

    @Override
    public void onPause() {
        scanView.pause();
        super.onPause();
    }

    @Override
    public void onBarcodeEntered(@NonNull String scannedValue, @NonNull BarcodeFormat2 barcodeType) {
        if (getArguments() != null && getArguments().getBoolean(ARG_OFFLINE_MODE)) {
            scanQueue.save(new ScannedProduct().setEan(scannedValue));
        } else {
            navigation.showSearchWithFlag(scannedValue, false);
        }
    }
}
