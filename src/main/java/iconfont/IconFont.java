package iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The app's icon font for Iconics, under the prefix "wbi": the server names its glyphs "wbi-name",
 * the app through Icons. The font file itself is not bundled, so every glyph draws as one plain
 * solid square of the default typeface, in the colour and size asked for.
 */
public final class IconFont implements ITypeface {

    private static final String PREFIX = "wbi";
    /** The solid square each glyph draws as. */
    private static final char MARK = '\u25A0';

    /** The glyphs the app names itself. */
    public enum Icons implements IIcon {
        wuerth_filter, wuerth_scanner, tool_flashlight, media_image_d, tool_camera_b, interface_search,
        interface_circle_cross_solid;

        @Override
        public String getFormattedName() {
            return "{" + getName() + "}";
        }

        @Override
        public String getName() {
            return PREFIX + "_" + name();
        }

        @Override
        public char getCharacter() {
            return MARK;
        }

        @Override
        public ITypeface getTypeface() {
            return new IconFont();
        }
    }

    /** A glyph the server names, one the app does not know by name. */
    private static final class Glyph implements IIcon {
        private final String name;

        Glyph(String name) {
            this.name = name;
        }

        @Override
        public String getFormattedName() {
            return "{" + name + "}";
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public char getCharacter() {
            return MARK;
        }

        @Override
        public ITypeface getTypeface() {
            return new IconFont();
        }
    }

    @Override
    public IIcon getIcon(String key) {
        for (Icons icon : Icons.values()) {
            if (icon.getName().equals(key)) {
                return icon;
            }
        }
        return new Glyph(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        HashMap<String, Character> characters = new HashMap<>();
        for (Icons icon : Icons.values()) {
            characters.put(icon.getName(), MARK);
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return PREFIX;
    }

    @Override
    public String getFontName() {
        return "App icons";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public int getIconCount() {
        return Icons.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        return new ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Drawable drawable(Context context, Icons icon, int color) {
        return drawable(context, icon.name(), color);
    }

    /** The app's views draw icons without Iconics: the same plain mark, as a drawable. */
    public static Drawable drawable(Context context, String iconName, int color) {
        GradientDrawable mark = new GradientDrawable();
        mark.setColor(color);
        int size = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
        mark.setSize(size, size);
        mark.setBounds(0, 0, size, size);
        return mark;
    }
}
