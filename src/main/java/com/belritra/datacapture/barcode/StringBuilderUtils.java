/*
 * Creates a StringBuilder that already holds the given text; a null argument appends the text
 * null.
 */
package com.belritra.datacapture.barcode;

public final class StringBuilderUtils {
    public static StringBuilder newStringBuilder(String data) {
        return new StringBuilder().append(data);
    }
}
