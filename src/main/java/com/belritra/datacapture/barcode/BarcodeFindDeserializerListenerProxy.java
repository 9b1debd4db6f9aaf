/*
 * Declares four callbacks around the deserialization of a BarcodeFind mode and of its settings.
 * Started and Finished calls bracket each stage, and every call receives the deserializer, the
 * object being filled and the JsonValue it is read from.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.find.capture.BarcodeFind;
import com.belritra.datacapture.barcode.find.capture.BarcodeFindSettings;
import com.belritra.datacapture.barcode.find.serialization.BarcodeFindDeserializer;
import com.belritra.datacapture.barcode.internal.module.find.serialization.NativeBarcodeFindDeserializerListener;
import com.belritra.datacapture.core.json.JsonValue;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

/**
 * The reversed adapter names NativeBarcodeFindDeserializerListener as the native type and
 * BarcodeFindDeserializer as owner, unlike the plain ProxyAdapter used for the overlay proxy.
 */
@ProxyReversedAdapter(
        owner = BarcodeFindDeserializer.class,
        value = NativeBarcodeFindDeserializerListener.class
)
public interface BarcodeFindDeserializerListenerProxy {

    /**
     * Both mode callbacks receive the same three kinds of argument, so a listener can compare the
     * BarcodeFind and its JSON before and after that stage.
     */
    @ProxyFunction
    void onModeDeserializationStarted(BarcodeFindDeserializer deserializer,
                                      BarcodeFind barcodeFind,
                                      JsonValue jsonValue);

    @ProxyFunction
    void onModeDeserializationFinished(BarcodeFindDeserializer deserializer,
                                       BarcodeFind barcodeFind,
                                       JsonValue jsonValue);

    /**
     * The settings callbacks follow the same Started and Finished pairing, but pass
     * BarcodeFindSettings instead of the mode.
     */
    @ProxyFunction
    void onSettingsDeserializationStarted(BarcodeFindDeserializer deserializer,
                                          BarcodeFindSettings barcodeFindSettings,
                                          JsonValue jsonValue);

    @ProxyFunction
    void onSettingsDeserializationFinished(BarcodeFindDeserializer deserializer,
                                           BarcodeFindSettings barcodeFindSettings,
                                           JsonValue jsonValue);
}
