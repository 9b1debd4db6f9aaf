/*
 * Wires ScanPresenter to a CameraScanView and feeds barcodes through the camera from
 * Camera.getDefaultCamera(), with no backend. The scanner hands each decoded code to
 * presenter.showDialog, and the presenter reports the routed result to the recording view as
 * showScanResult with the ScanMetaData and the quantity. Most collaborators come from one
 * recording proxy that answers null, false or 0, and the same PermissionChecker proxy goes to both
 * the presenter and CameraPermissionHelper.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.checkout.CameraPermissionHelper;
import app.presenter.ScanResultView;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.source.Camera;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import common.BarcodeFormat2;
import common.ConnectivityChecker;
import common.TokenProvider;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PermissionChecker;
import platform.PreferencesStore;
import platform.ScanQueueStore;
import scanner.CameraScanView;
import usecases.MultiScanUseCase;

/**
 * Scan: a code from the camera is routed by its format; an EAN-13 is looked up as EAN, an
 * 18-character Code 128 as article number.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutingTest {

    @Test
    public void routesScannedCodesByFormat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Recorder view = new Recorder();
        Recorder host = new Recorder();
        // One permissions proxy is shared, so the presenter and the camera helper answer from the
        // same log.
        PermissionChecker permissions = host.as(PermissionChecker.class);
        ScanPresenter presenter = new ScanPresenter(view.as(ScanResultView.class), host.as(ConfigService.class),
                new PreferencesStore(app.getSharedPreferences("scan", Context.MODE_PRIVATE)), permissions,
                new ConnectivityChecker(app), host.as(ScanQueueStore.class), host.as(TokenProvider.class),
                host.as(LoginService.class), host.as(TrackingService.class), host.as(ScanQueueStore.class),
                host.as(MultiScanUseCase.class), new ScanMetaData(), new CameraPermissionHelper(permissions));
        CameraScanView scanner = new CameraScanView(new Fragment(), app, Set.of(32, 1, 2, 16));
        // The listener is set before initialize, so frames delivered after that already reach the
        // presenter.
        scanner.setWuerthScanListener(presenter::showDialog);
        // The callback is a Kotlin function type seen from Java, so it returns Unit.INSTANCE.
        scanner.initialize(() -> Unit.INSTANCE);

        // A 13-digit code in EAN13_UPCA is routed as an EAN with barcode type EAN_13.
        Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015", Symbology.EAN13_UPCA)));
        // [1] is the ScanMetaData argument of the latest showScanResult call.
        ScanMetaData scan = (ScanMetaData) view.await("showScanResult")[1];
        assertEquals(ScanMetaData.ValueType.EAN, scan.getValueType());
        assertEquals(BarcodeFormat2.EAN_13, scan.getBarcodeType());

        // An 18-character value in CODE128 is routed as an article number instead.
        Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("015754000000000001", Symbology.CODE128)));
        assertEquals(ScanMetaData.ValueType.ARTICLE, ((ScanMetaData) view.await("showScanResult")[1]).getValueType());
        assertEquals("015754000000000001", scan.getValue());

        // a Code 128 whose quantity after the ";" is no number keeps quantity 1
        Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015;abc", Symbology.CODE128)));
        // await returns the latest showScanResult, which belongs to this third frame; the value
        // keeps only the part before the ';'.
        Object[] withText = view.await("showScanResult");
        assertEquals("4011231000015", ((ScanMetaData) withText[1]).getValue());
        // [2] is the quantity argument of that call.
        assertEquals(1, withText[2]);
    }
}
