package platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The picture a profile shows while the user has none of their own: a grey head-and-shoulders
 * outline, drawn once and kept as Base64-encoded PNG (the form profile pictures are stored in).
 */
public class DefaultProfileImage {

    private static final int SIZE = 128;

    private String base64;

    public synchronized String getBase64() {
        if (base64 == null) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(0xE0, 0xE0, 0xE0));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
            canvas.drawCircle(SIZE / 2f, SIZE * 0.38f, SIZE * 0.2f, paint);
            canvas.drawOval(new RectF(SIZE * 0.15f, SIZE * 0.64f, SIZE * 0.85f, SIZE * 1.2f), paint);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        }
        return base64;
    }
}
