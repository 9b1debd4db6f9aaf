package iconfont;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * The app's icon font. Its glyphs are named by the server as "wbi-name" or by the app through
 * Icons. The font itself is not bundled, so each glyph draws as one plain solid mark in the asked
 * colour, at the app's icon size.
 */
public final class IconFont {

    /** The glyphs the app names itself. */
    public enum Icons {
        wuerth_filter, wuerth_scanner, tool_flashlight, media_image_d, tool_camera_b, interface_search,
        interface_circle_cross_solid
    }

    private IconFont() {
    }

    public static Drawable drawable(Context context, Icons icon, int color) {
        return drawable(context, icon.name(), color);
    }

    public static Drawable drawable(Context context, String iconName, int color) {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(color);
        int size = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
        mark.setSize(size, size);
        mark.setBounds(0, 0, size, size);
        return mark;
    }
}
