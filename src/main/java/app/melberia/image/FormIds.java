/*
 * Gives names to view ids of the glove finder's form screens. Each constant holds the same int as
 * its R.id entry, so a lookup by FormIds.titleText finds the same view as a lookup by
 * R.id.title_text.
 */
package app.melberia.image;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The view ids of the form screens of the glove finder, for the bindings that look them up. */
public final class FormIds {
    public static final int actionButton = R.id.action_button;
    public static final int appBar = R.id.app_bar;
    public static final int backButton = R.id.back_button;
    public static final int barButton = R.id.bar_button;
    public static final int bodyLayout = R.id.body_layout;
    public static final int contentLayout = R.id.content_layout;
    public static final int firstImagePicker = R.id.first_image_picker;
    public static final int footerLayout = R.id.footer_layout;
    public static final int formHint = R.id.form_hint;
    public static final int headerLayout = R.id.header_layout;
    public static final int imageOne = R.id.image_one;
    public static final int imageTwo = R.id.image_two;
    public static final int itemButton = R.id.item_button;
    public static final int itemIcon = R.id.item_icon;
    public static final int itemList = R.id.item_list;
    public static final int itemTitle = R.id.item_title;
    public static final int labelOne = R.id.label_one;
    public static final int labelThree = R.id.label_three;
    public static final int labelTwo = R.id.label_two;
    public static final int listHint = R.id.list_hint;
    public static final int secondImagePicker = R.id.second_image_picker;
    public static final int sectionOne = R.id.section_one;
    public static final int sectionThree = R.id.section_three;
    public static final int sectionTwo = R.id.section_two;
    public static final int shimmerLayout = R.id.shimmer_layout;
    public static final int submitButton = R.id.submit_button;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int textOne = R.id.text_one;
    public static final int textTwo = R.id.text_two;
    /**
     * This is R.id.title_text, the same id QuotationOverviewBinding.bind looks up. Ids are shared
     * across the app's layouts, so a lookup must start from the right root.
     */
    public static final int titleText = R.id.title_text;

    /**
     * Private, so the class is used only for its constants and is never instantiated.
     */
    private FormIds() {
    }
}
