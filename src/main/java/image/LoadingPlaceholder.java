package image;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.welsaza.android.wuerth.wuerthapp.R;

/** What a list image shows while it loads: a plain light square. */
public class LoadingPlaceholder extends GradientDrawable {

    public LoadingPlaceholder(Context context) {
        setColor(ContextCompat.getColor(context, R.color.image_placeholder));
    }
}
