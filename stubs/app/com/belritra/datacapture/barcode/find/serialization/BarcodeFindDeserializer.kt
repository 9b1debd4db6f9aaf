// Stand-in for the scanning SDK's barcode-find deserializer (owner type of its listener proxy).
package com.belritra.datacapture.barcode.find.serialization

class BarcodeFindDeserializer
