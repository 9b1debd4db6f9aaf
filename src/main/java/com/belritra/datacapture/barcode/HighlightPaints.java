/*
 * Holds two shared Paint objects that a static initializer builds once. One is an anti-aliased red
 * fill-and-stroke paint, the other an anti-aliased green stroke paint 2 dp wide, and both get
 * their alpha from ColorUtils.
 */
package com.belritra.datacapture.barcode;

import android.graphics.Color;
import android.graphics.Paint;

import com.belritra.datacapture.core.internal.sdk.utils.PixelExtensionsKt;

final class HighlightPaints {

    /**
     * Both paints are mutable and handed out directly, so a change made through one getter is seen
     * by every other user.
     */
    private static final Paint fillPaint;

    private static final Paint strokePaint;


    public static Paint getStrokePaint() {
        return strokePaint;
    }

    public static Paint getFillPaint() {
        return fillPaint;
    }

    static {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ColorUtils.INSTANCE.withDefaultAlpha(Color.RED));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint = paint;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(ColorUtils.INSTANCE.withDefaultAlpha(Color.GREEN));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(PixelExtensionsKt.pxFromDp(2.0f));
        strokePaint = paint2;
    }
}
