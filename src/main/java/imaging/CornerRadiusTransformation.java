/*
 * Glide bitmap transformation that rounds an image's corners by a radius given in dp and converted
 * to pixels once, in the constructor. Glide calls transform with the loaded bitmap and caches the
 * result. Equality, the hash code and the disk cache key all depend only on that pixel radius.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds an image's corners by a radius in dp. */
public class CornerRadiusTransformation extends BitmapTransformation {

    /**
     * Fixed prefix of the disk cache key, so these cached results never share a key with another
     * transformation's.
     */
    private static final byte[] ID = "imaging.CornerRadiusTransformation".getBytes(StandardCharsets.UTF_8);

    private final int radiusPx;

    public CornerRadiusTransformation(Context context, float radiusDp) {
        // Example: 8 dp at density 2.75 gives 22 px. Rounding to pixels here means two radii in dp
        // that round alike share cache entries.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide hands over a bitmap pool for reuse; outWidth and outHeight play no part in the
        // result.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerRadiusTransformation && ((CornerRadiusTransformation) other).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: only the pixel radius varies, so equal instances hash alike
        // for Glide's memory cache.
        return 31 * CornerRadiusTransformation.class.getName().hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as four big-endian bytes, so each pixel radius yields its own disk
        // cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
