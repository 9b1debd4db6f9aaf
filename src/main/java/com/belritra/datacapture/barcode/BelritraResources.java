/*
 * Holds int identifiers for the resources that the barcode views use, grouped by kind into nested
 * classes. The nested classes have lowercase names (color, dimen, drawable, id, integer, layout,
 * raw, string and style), so a reference reads as BelritraResources.kind.name. Each member is a
 * public static final int set from a literal, which makes it a compile-time constant. The Java
 * compiler copies that number into every class that uses it, so a changed value reaches those
 * classes only after they are recompiled as well. Nothing here runs code or holds state.
 */
package com.belritra.datacapture.barcode;

/**
 * The class is final, so no subclass can add members or constructors around the private one below.
 * In every group the entries are listed in ASCII name order, and their values rise with that
 * order.
 */
public final class BelritraResources {

    /**
     * This is the only constructor, and it is private and empty, so outside code cannot create an
     * instance. The class is reached only through its static nested classes.
     */
    private BelritraResources() {

    }

    /**
     * The 15 color values run one apart, from 2131100472 to 2131100486, in listed order. Java does
     * not flag two constants that share a number, so a copied value compiles without any warning.
     */
    public static final class color {
        /**
         * The same private empty constructor repeats in every nested class. None of these classes
         * holds instance state, so none of them is ever meant to be created.
         */
        private color() { }

        /**
         * A name with an _alt suffix, like the unscanned-background pair here, is a separate
         * constant with its own value. Nothing in this class links a base name to its alternative,
         * so any pairing happens only where code names both.
         */
        public final static int sc_barcode_find_dot_default = 2131100472;
        public final static int sc_barcode_unscanned_background = 2131100473;
        public final static int sc_barcode_unscanned_background_alt = 2131100474;
        public final static int sc_black_900 = 2131100475;
        public final static int sc_card_background_color = 2131100476;
        public final static int sc_grey_100 = 2131100477;
        public final static int sc_spark_scan_default_active_capture_button_background = 2131100478;
        public final static int sc_spark_scan_default_capture_button_background = 2131100479;
        public final static int sc_spark_scan_default_handle_color = 2131100480;
        public final static int sc_spark_scan_default_toolbar_separator_color = 2131100481;
        /**
         * The toast background has an _off entry and an _on entry. Because "off" sorts before
         * "on", the off value is the lower one (2131100482, then 2131100483).
         */
        public final static int sc_spark_scan_toast_background_color_off = 2131100482;
        public final static int sc_spark_scan_toast_background_color_on = 2131100483;
        public final static int sc_spark_scan_toast_default_text_color = 2131100484;
        public final static int sc_spark_scan_toast_error_color = 2131100485;
        public final static int sc_spark_scan_toast_error_text_color = 2131100486;
    }

    /**
     * This group holds two dimension entries, 2131166081 and 2131166082, and each is only an entry
     * number in this table.
     */
    public static final class dimen {
        private dimen() { }

        public final static int sc_loading_dialog = 2131166081;
        public final static int sc_match_parent = 2131166082;
    }

    /**
     * This is the largest group: 113 values one apart, from 2131231283 to 2131231395. Many names
     * form families, such as _on, _off and _selector entries, or a base name with a _pressed twin.
     * Each family member is an independent constant, and no link between them exists here.
     */
    public static final class drawable {
        private drawable() { }

        public final static int sc_arrow_down = 2131231283;
        public final static int sc_button_clear_highlights_background = 2131231284;
        public final static int sc_button_clear_ripple = 2131231285;
        public final static int sc_button_exit_ripple = 2131231286;
        public final static int sc_button_fast_find_ripple = 2131231287;
        public final static int sc_button_list_badge = 2131231288;
        public final static int sc_button_list_ripple = 2131231289;
        public final static int sc_button_ms_count_ripple = 2131231290;
        public final static int sc_button_shutter = 2131231291;
        public final static int sc_button_shutter_pause = 2131231292;
        public final static int sc_button_shutter_play = 2131231293;
        public final static int sc_button_shutter_play_pause = 2131231294;
        public final static int sc_button_status_active = 2131231295;
        public final static int sc_button_status_disabled = 2131231296;
        public final static int sc_button_status_enabled = 2131231297;
        public final static int sc_collapse_button_background = 2131231298;
        public final static int sc_hint_view_background = 2131231299;
        /**
         * The audio feedback set has three constants with their own values: off 2131231300, on
         * 2131231301 and selector 2131231302. Referring to the selector gives only the selector's
         * number and does not reach the other two through this class.
         */
        public final static int sc_ic_audio_feedback_off = 2131231300;
        public final static int sc_ic_audio_feedback_on = 2131231301;
        public final static int sc_ic_audio_feedback_selector = 2131231302;
        public final static int sc_ic_audio_off = 2131231303;
        public final static int sc_ic_audio_on = 2131231304;
        public final static int sc_ic_audio_selector = 2131231305;
        public final static int sc_ic_barcode_dot = 2131231306;
        public final static int sc_ic_barcode_not_in_list = 2131231307;
        public final static int sc_ic_barcode_not_in_list_alt = 2131231308;
        public final static int sc_ic_barcode_pick_picked = 2131231309;
        public final static int sc_ic_barcode_pick_plus = 2131231310;
        public final static int sc_ic_barcode_pick_to_pick = 2131231311;
        public final static int sc_ic_barcode_scanned = 2131231312;
        public final static int sc_ic_barcode_scanned_alt = 2131231313;
        public final static int sc_ic_barcode_unscanned = 2131231314;
        public final static int sc_ic_barcode_unscanned_alt = 2131231315;
        public final static int sc_ic_barcode_unscanned_background = 2131231316;
        public final static int sc_ic_barcode_unscanned_background_alt = 2131231317;
        /**
         * Each _pressed entry sorts straight after its base name, so its value is exactly one
         * higher: primary is 2131231318 and primary_pressed is 2131231319. That adjacency comes
         * only from name order. A new name that sorts between the two would shift every later
         * value.
         */
        public final static int sc_ic_camera_primary = 2131231318;
        public final static int sc_ic_camera_primary_pressed = 2131231319;
        public final static int sc_ic_camera_secondary = 2131231320;
        public final static int sc_ic_camera_secondary_pressed = 2131231321;
        public final static int sc_ic_clear_screen = 2131231322;
        public final static int sc_ic_color_filter = 2131231323;
        public final static int sc_ic_exit = 2131231324;
        public final static int sc_ic_exit_light = 2131231325;
        public final static int sc_ic_handle = 2131231326;
        public final static int sc_ic_haptic_feedback_off = 2131231327;
        public final static int sc_ic_haptic_feedback_on = 2131231328;
        public final static int sc_ic_haptic_feedback_selector = 2131231329;
        public final static int sc_ic_haptic_off = 2131231330;
        public final static int sc_ic_haptic_on = 2131231331;
        public final static int sc_ic_haptic_selector = 2131231332;
        public final static int sc_ic_hint_check = 2131231333;
        public final static int sc_ic_hint_exclamation_mark = 2131231334;
        public final static int sc_ic_list = 2131231335;
        public final static int sc_ic_move_away_bot = 2131231336;
        public final static int sc_ic_move_away_mid = 2131231337;
        public final static int sc_ic_move_away_top = 2131231338;
        public final static int sc_ic_move_closer_bot = 2131231339;
        public final static int sc_ic_move_closer_mid = 2131231340;
        public final static int sc_ic_move_closer_top = 2131231341;
        /**
         * sc_ic_single_scan (2131231342) and sc_single_scan further down (2131231379) are two
         * different entries with similar names. Referencing one does not give the other.
         */
        public final static int sc_ic_single_scan = 2131231342;
        public final static int sc_ic_spark_scan_barcode_count = 2131231343;
        public final static int sc_ic_spark_scan_continuous_capture_mode = 2131231344;
        public final static int sc_ic_spark_scan_fast_find = 2131231345;
        public final static int sc_ic_spark_scan_hand_mode = 2131231346;
        public final static int sc_ic_spark_scan_target_mode = 2131231347;
        public final static int sc_ic_spark_scan_torch_off = 2131231348;
        public final static int sc_ic_spark_scan_torch_on = 2131231349;
        public final static int sc_ic_spark_scan_torch_selector = 2131231350;
        public final static int sc_ic_spark_scan_view_button = 2131231351;
        /**
         * Seven status entries follow, including sc_ic_status_none. They are plain constants, with
         * no enum or lookup that ties a status to its icon.
         */
        public final static int sc_ic_status_expired = 2131231352;
        public final static int sc_ic_status_fragile = 2131231353;
        public final static int sc_ic_status_low_stock = 2131231354;
        public final static int sc_ic_status_none = 2131231355;
        public final static int sc_ic_status_not_available = 2131231356;
        public final static int sc_ic_status_quality_check = 2131231357;
        public final static int sc_ic_status_wrong = 2131231358;
        public final static int sc_ic_strap_mode = 2131231359;
        public final static int sc_ic_tap_anywhere = 2131231360;
        public final static int sc_ic_toolbar_collapse = 2131231361;
        public final static int sc_ic_toolbar_expand = 2131231362;
        public final static int sc_ic_torch_off = 2131231363;
        public final static int sc_ic_torch_off_pressed = 2131231364;
        public final static int sc_ic_torch_on = 2131231365;
        public final static int sc_ic_torch_on_pressed = 2131231366;
        public final static int sc_ic_zoomed_in = 2131231367;
        public final static int sc_ic_zoomed_in_pressed = 2131231368;
        public final static int sc_ic_zoomed_out = 2131231369;
        public final static int sc_ic_zoomed_out_pressed = 2131231370;
        public final static int sc_item_card_background = 2131231371;
        public final static int sc_magnifying_glass_check = 2131231372;
        public final static int sc_pick_status_arrow = 2131231373;
        public final static int sc_pick_status_background = 2131231374;
        public final static int sc_pick_status_icon = 2131231375;
        public final static int sc_pick_status_icon_background = 2131231376;
        public final static int sc_pick_status_icon_default = 2131231377;
        public final static int sc_progress_bar = 2131231378;
        public final static int sc_single_scan = 2131231379;
        public final static int sc_spark_scan_button_toolbar_background_left = 2131231380;
        public final static int sc_spark_scan_button_toolbar_background_right = 2131231381;
        public final static int sc_spark_scan_collapsed = 2131231382;
        public final static int sc_spark_scan_collapsed_pressed = 2131231383;
        public final static int sc_spark_scan_expanded = 2131231384;
        public final static int sc_spark_scan_expanded_pressed = 2131231385;
        public final static int sc_spark_scan_view_button_background = 2131231386;
        public final static int sc_spark_scan_view_button_background_left = 2131231387;
        public final static int sc_spark_scan_view_button_background_right = 2131231388;
        public final static int sc_spark_scan_view_button_triggers_gradient_left = 2131231389;
        public final static int sc_spark_scan_view_button_triggers_gradient_left_top = 2131231390;
        public final static int sc_spark_scan_view_button_triggers_gradient_right = 2131231391;
        public final static int sc_spark_scan_view_button_triggers_gradient_right_top = 2131231392;
        public final static int sc_spark_scan_view_collapsed_button_background_left = 2131231393;
        public final static int sc_spark_scan_view_collapsed_button_background_right = 2131231394;
        public final static int sc_toolbar_divider = 2131231395;
    }

    /**
     * The view ids are the one group whose values do not run one apart. They rise with name order
     * but skip numbers; for example, arrow is 2131296396 and bubble is 2131296497, a gap of 101.
     * Most names also drop the sc_ prefix, and camelCase (contentText) is mixed with snake_case
     * (button_container), so any reference must copy the exact spelling.
     */
    public static final class id {
        private id() { }

        public final static int arrow = 2131296396;
        public final static int bubble = 2131296497;
        public final static int button_container = 2131296503;
        /**
         * collapse_button (2131296577) and sc_collapse_button (2131297444) are distinct ids
         * despite their near-identical names.
         */
        public final static int collapse_button = 2131296577;
        public final static int contentText = 2131296603;
        public final static int expand_button = 2131296782;
        public final static int external_button_separator = 2131296791;
        /**
         * icon, iconBackground and iconView happen to be consecutive here (2131296925 to
         * 2131296927), but they remain three unrelated constants.
         */
        public final static int icon = 2131296925;
        public final static int iconBackground = 2131296926;
        public final static int iconView = 2131296927;
        public final static int imageView = 2131296975;
        public final static int itemFoundIcon = 2131296996;
        public final static int sc_animator_tag = 2131297442;
        public final static int sc_carousel_view = 2131297443;
        public final static int sc_collapse_button = 2131297444;
        public final static int sc_dots_view = 2131297445;
        public final static int sc_guidance_view = 2131297446;
        public final static int sc_overlay_container = 2131297447;
        public final static int sc_spark_scan_inner_circle = 2131297448;
        public final static int sc_spark_scan_outer_circle = 2131297449;
        public final static int spark_capture_scan_button_text = 2131297548;
        public final static int spark_capture_trigger_continuous_mode_button = 2131297549;
        public final static int spark_capture_trigger_flash_button = 2131297550;
        public final static int spark_capture_trigger_hand_mode_button = 2131297551;
        public final static int spark_scan_audio_enabled_button = 2131297552;
        public final static int spark_scan_barcode_count_button = 2131297553;
        public final static int spark_scan_fast_find_button = 2131297554;
        public final static int spark_scan_haptic_enabled_button = 2131297555;
        public final static int spark_scan_target_mode_button = 2131297556;
        public final static int text = 2131297637;
        public final static int textView = 2131297644;
        public final static int title = 2131297684;
        public final static int titleText = 2131297686;
        public final static int toastText = 2131297704;
        public final static int toolbar_scroll_view = 2131297713;
        public final static int trigger_gradient_bottom = 2131297734;
        public final static int trigger_gradient_top = 2131297735;
    }

    /**
     * This group has a single entry.
     */
    public static final class integer {
        private integer() { }

        /**
         * Like its neighbours, this is an entry number, not a ready priority. Its value,
         * 2131361864, is far outside the 1 to 10 range that Thread.setPriority accepts, so passing
         * it there directly would throw IllegalArgumentException.
         */
        public final static int belritra_thread_priority = 2131361864;
    }

    /**
     * The nine layout values run one apart, from 2131493202 to 2131493210.
     */
    public static final class layout {
        private layout() { }

        public final static int sc_barcode_count_toolbar = 2131493202;
        public final static int sc_barcode_count_toolbar_item = 2131493203;
        public final static int sc_barcode_find_item_card = 2131493204;
        /**
         * sc_hint_view (2131493205) and sc_hint_view_v2 (2131493206) are separate layout entries.
         * Code picks one only by naming it explicitly.
         */
        public final static int sc_hint_view = 2131493205;
        public final static int sc_hint_view_v2 = 2131493206;
        public final static int sc_pick_status = 2131493207;
        public final static int sc_spark_scan_toast_view = 2131493208;
        public final static int sc_spark_scan_view_button_expanded = 2131493209;
        public final static int sc_spark_scan_view_button_triggers_layout = 2131493210;
    }

    /**
     * The seven raw values run one apart, from 2131820550 to 2131820556.
     */
    public static final class raw {
        private raw() { }

        public final static int sc_barcode_count_failure = 2131820550;
        public final static int sc_barcode_count_success = 2131820551;
        public final static int sc_barcode_count_unrecognized = 2131820552;
        public final static int sc_barcode_find_found = 2131820553;
        public final static int sc_beep = 2131820554;
        public final static int sc_selection_beep = 2131820555;
        public final static int sc_spark_success_beep = 2131820556;
    }

    /**
     * The 58 string values run one apart, from 2131886328 to 2131886385. Prefixes such as
     * sc_barcodeCount_ sort before sc_barcode_find_ because in ASCII 'C' comes before '_'.
     */
    public static final class string {
        private string() { }

        public final static int sc_barcodeCount_clear_title = 2131886328;
        public final static int sc_barcodeCount_single_scan_title = 2131886329;
        public final static int sc_barcodeCount_status_mode_title = 2131886330;
        public final static int sc_barcodeCount_toolbar_audio_content_description = 2131886331;
        public final static int sc_barcodeCount_toolbar_audio_off = 2131886332;
        public final static int sc_barcodeCount_toolbar_audio_on = 2131886333;
        public final static int sc_barcodeCount_toolbar_color_filter = 2131886334;
        public final static int sc_barcodeCount_toolbar_color_filter_content_description = 2131886335;
        public final static int sc_barcodeCount_toolbar_haptic_content_description = 2131886336;
        public final static int sc_barcodeCount_toolbar_haptic_off = 2131886337;
        public final static int sc_barcodeCount_toolbar_haptic_on = 2131886338;
        public final static int sc_barcodeCount_toolbar_strap_mode = 2131886339;
        public final static int sc_barcodeCount_toolbar_strap_mode_content_description = 2131886340;
        public final static int sc_barcodeCount_userGuidance_moveAway = 2131886341;
        public final static int sc_barcodeCount_userGuidance_moveCloser = 2131886342;
        public final static int sc_barcodeCount_userGuidance_tapAnywhere = 2131886343;
        public final static int sc_barcode_find_collapse_cards = 2131886344;
        public final static int sc_barcode_find_guidance_all_found = 2131886345;
        public final static int sc_barcode_find_guidance_move_closer = 2131886346;
        public final static int sc_barcode_find_guidance_point_at_barcodes = 2131886347;
        public final static int sc_barcode_find_guidance_tap_shutter_to_pause = 2131886348;
        public final static int sc_barcode_find_guidance_tap_shutter_to_resume = 2131886349;
        public final static int sc_button_exit_contentDescription = 2131886350;
        public final static int sc_button_exit_label = 2131886351;
        /**
         * Despite the _max in its name, this is a member of the string group. Its value,
         * 2131886352, is an entry number and would be wrong as a numeric cap.
         */
        public final static int sc_button_list_badge_max = 2131886352;
        public final static int sc_button_list_contentDescription = 2131886353;
        public final static int sc_button_shutter_contentDescription = 2131886354;
        public final static int sc_cd_camera_user_facing = 2131886355;
        public final static int sc_cd_camera_world_facing = 2131886356;
        public final static int sc_cd_torch_off = 2131886357;
        public final static int sc_cd_torch_on = 2131886358;
        public final static int sc_loading = 2131886359;
        public final static int sc_progressbar_count_format = 2131886360;
        public final static int sc_spark_scan_audio_enabled_button = 2131886361;
        public final static int sc_spark_scan_barcode_count_button = 2131886362;
        public final static int sc_spark_scan_continuous_mode_button = 2131886363;
        /**
         * The default toast strings come in enabled/disabled, on/off and in/out pairs, each with
         * its own value. The lower value of each pair belongs to the name that sorts first.
         */
        public final static int sc_spark_scan_default_continuous_mode_disabled_toast = 2131886364;
        public final static int sc_spark_scan_default_continuous_mode_enabled_toast = 2131886365;
        public final static int sc_spark_scan_default_scan_paused_toast = 2131886366;
        public final static int sc_spark_scan_default_target_mode_disabled_toast = 2131886367;
        public final static int sc_spark_scan_default_target_mode_enabled_toast = 2131886368;
        public final static int sc_spark_scan_default_torch_off_toast = 2131886369;
        public final static int sc_spark_scan_default_torch_on_toast = 2131886370;
        public final static int sc_spark_scan_default_zoomed_in_toast = 2131886371;
        public final static int sc_spark_scan_default_zoomed_out_toast = 2131886372;
        public final static int sc_spark_scan_fast_find_button = 2131886373;
        public final static int sc_spark_scan_flash_button = 2131886374;
        public final static int sc_spark_scan_hand_mode_button = 2131886375;
        public final static int sc_spark_scan_haptic_enabled_button = 2131886376;
        public final static int sc_spark_scan_resume_scanning = 2131886377;
        public final static int sc_spark_scan_scanning = 2131886378;
        public final static int sc_spark_scan_scanning_hold_to_scan_enabled = 2131886379;
        public final static int sc_spark_scan_start_scanning = 2131886380;
        public final static int sc_spark_scan_start_scanning_hold = 2131886381;
        public final static int sc_spark_scan_stop_scanning = 2131886382;
        public final static int sc_spark_scan_stop_scanning_hold_to_scan = 2131886383;
        public final static int sc_spark_scan_target_mode_button = 2131886384;
        public final static int sc_try_reinstall = 2131886385;
    }

    /**
     * This group has a single entry.
     */
    public static final class style {
        private style() { }

        /**
         * This is the only member here named in PascalCase instead of snake_case or camelCase, so
         * it must be referenced with exactly this capitalisation.
         */
        public final static int ScDefaultBelritraHintStyle = 2131951980;
    }
}
