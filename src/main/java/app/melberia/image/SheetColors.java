package app.melberia.image;

/** The colours of the image source sheet, as colour values. */
public final class SheetColors {
    /** The icons of the sheet's rows: dark grey, readable on the sheet's white. */
    public static final int icon = 0xFF616161;

    private SheetColors() {
    }
}
