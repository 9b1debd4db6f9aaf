// Stand-in for the scanning SDK's native barcode-find deserializer listener (target of a proxy).
package com.belritra.datacapture.barcode.internal.module.find.serialization

interface NativeBarcodeFindDeserializerListener
