package app.melberia.image;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The layouts of the form screens of the glove finder, for the bindings that inflate them. */
public final class FormLayouts {
    public static final int buttonBar = R.layout.form_button_bar;
    public static final int detailScreen = R.layout.form_detail_screen;
    public static final int formScreen = R.layout.form_form_screen;
    public static final int itemCard = R.layout.form_item_card;
    public static final int itemRow = R.layout.form_item_row;
    public static final int listScreen = R.layout.form_list_screen;
    public static final int textBar = R.layout.form_text_bar;

    private FormLayouts() {
    }
}
