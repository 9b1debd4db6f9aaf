/*
 * Declares style setters for a find overlay that each take a JSON string. The ProxyAdapter
 * annotation ties the type to NativeBarcodeFindBasicOverlay, and each ProxyFunction marks one
 * forwarded call. As a DataCaptureOverlay, it can go wherever overlays are accepted.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.internal.module.find.ui.NativeBarcodeFindBasicOverlay;
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

@ProxyAdapter(value = NativeBarcodeFindBasicOverlay.class)
public interface BarcodeFindBasicOverlayProxy extends DataCaptureOverlay {

    @ProxyFunction
    void setBrushJson(String brushJson);

    @ProxyFunction
    void setTextStyleJson(String textStyleJson);

    @ProxyFunction
    void setIconJson(String iconJson);

    @ProxyFunction
    void setHintJson(String hintJson);

    @ProxyFunction
    void setLabelJson(String labelJson);

}
