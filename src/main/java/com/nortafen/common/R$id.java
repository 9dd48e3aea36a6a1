/*
 * Maps each view ID name in this package to a fixed int. Every field is a static final int set
 * from a literal, so javac treats it as a compile-time constant. Such a constant can be used as a
 * switch case label, and its value is copied into each class that reads it, so every reader must
 * be recompiled after a value changes. The values rise strictly as the names rise in ASCII order,
 * so no value appears twice in this class.
 */
package com.nortafen.common;

/**
 * A final class with only static constant fields: nothing can subclass it, it holds no instance
 * state, and code uses it only by reading a field by name.
 */
public final class R$id {
    /**
     * ALT through SYM are uppercase, and ASCII puts capitals before lowercase letters, so these
     * six names come before every lowercase name and carry the smallest values. Those values are
     * not consecutive (ALT is 2131427328, CTRL is 2131427332), so no value here can be worked out
     * from its neighbour.
     */
    public static final int ALT = 2131427328;
    public static final int CTRL = 2131427332;
    public static final int FUNCTION = 2131427334;
    public static final int META = 2131427335;
    public static final int SHIFT = 2131427337;
    public static final int SYM = 2131427338;
    public static final int accessibility_action_clickable_span = 2131427342;
    /**
     * The 32 custom action IDs, suffixes 0 through 31, take the consecutive values 2131427343 to
     * 2131427374 in text order of their names, not numeric order. For example, _1 is 2131427344,
     * _10 is 2131427345 and _2 is 2131427355. Code that needs the ID for index n must pick the
     * named field rather than add n to the _0 value: 2131427343 + 2 gives 2131427345, which is
     * _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131427343;
    public static final int accessibility_custom_action_1 = 2131427344;
    public static final int accessibility_custom_action_10 = 2131427345;
    public static final int accessibility_custom_action_11 = 2131427346;
    public static final int accessibility_custom_action_12 = 2131427347;
    public static final int accessibility_custom_action_13 = 2131427348;
    public static final int accessibility_custom_action_14 = 2131427349;
    public static final int accessibility_custom_action_15 = 2131427350;
    public static final int accessibility_custom_action_16 = 2131427351;
    public static final int accessibility_custom_action_17 = 2131427352;
    public static final int accessibility_custom_action_18 = 2131427353;
    public static final int accessibility_custom_action_19 = 2131427354;
    /**
     * The name _2 sorts after _19 because, as text, the character 2 follows 19, so its value is
     * 2131427355, twelve above _0.
     */
    public static final int accessibility_custom_action_2 = 2131427355;
    public static final int accessibility_custom_action_20 = 2131427356;
    public static final int accessibility_custom_action_21 = 2131427357;
    public static final int accessibility_custom_action_22 = 2131427358;
    public static final int accessibility_custom_action_23 = 2131427359;
    public static final int accessibility_custom_action_24 = 2131427360;
    public static final int accessibility_custom_action_25 = 2131427361;
    public static final int accessibility_custom_action_26 = 2131427362;
    public static final int accessibility_custom_action_27 = 2131427363;
    public static final int accessibility_custom_action_28 = 2131427364;
    public static final int accessibility_custom_action_29 = 2131427365;
    public static final int accessibility_custom_action_3 = 2131427366;
    public static final int accessibility_custom_action_30 = 2131427367;
    public static final int accessibility_custom_action_31 = 2131427368;
    public static final int accessibility_custom_action_4 = 2131427369;
    public static final int accessibility_custom_action_5 = 2131427370;
    public static final int accessibility_custom_action_6 = 2131427371;
    public static final int accessibility_custom_action_7 = 2131427372;
    public static final int accessibility_custom_action_8 = 2131427373;
    public static final int accessibility_custom_action_9 = 2131427374;
    /**
     * The lowercase names from here on keep rising values, but they are not gapless: _9 is
     * 2131427374 and action_bar is 2131427376.
     */
    public static final int action_bar = 2131427376;
    public static final int action_bar_activity_content = 2131427377;
    public static final int action_bar_container = 2131427378;
    public static final int action_bar_root = 2131427379;
    public static final int action_bar_spinner = 2131427380;
    public static final int action_bar_subtitle = 2131427381;
    public static final int action_bar_title = 2131427382;
    public static final int action_container = 2131427385;
    public static final int action_context_bar = 2131427386;
    public static final int action_divider = 2131427388;
    public static final int action_image = 2131427392;
    public static final int action_menu_divider = 2131427396;
    public static final int action_menu_presenter = 2131427397;
    public static final int action_mode_bar = 2131427398;
    public static final int action_mode_bar_stub = 2131427399;
    public static final int action_mode_close_button = 2131427400;
    public static final int action_text = 2131427405;
    public static final int actions = 2131427406;
    public static final int activity_chooser_view_content = 2131427407;
    public static final int add = 2131427409;
    public static final int alertTitle = 2131427412;
    public static final int always = 2131427417;
    public static final int arc_level_view = 2131427423;
    public static final int async = 2131427425;
    public static final int beginning = 2131427433;
    public static final int blocking = 2131427434;
    public static final int bluetoothServiceNotificationId = 2131427436;
    public static final int bottom = 2131427437;
    public static final int browser_actions_header_text = 2131427442;
    public static final int browser_actions_menu_item_icon = 2131427443;
    public static final int browser_actions_menu_item_text = 2131427444;
    public static final int browser_actions_menu_items = 2131427445;
    public static final int browser_actions_menu_view = 2131427446;
    public static final int button = 2131427448;
    public static final int buttonPanel = 2131427449;
    /**
     * buttonPanel (2131427449) comes before button_finish_compat_checklist (2131427451) because
     * 'P' sorts before '_' in ASCII. Mixed-case names and underscored names interleave by
     * character code, not by word.
     */
    public static final int button_finish_compat_checklist = 2131427451;
    public static final int center_vertical = 2131427458;
    public static final int checkBoxViewHolder = 2131427460;
    /**
     * checkBoxViewHolder (2131427460) sorts before checkbox (2131427461) because 'B' comes before
     * 'b'. The two names differ mainly in letter case yet carry different values.
     */
    public static final int checkbox = 2131427461;
    public static final int checked = 2131427462;
    public static final int chronometer = 2131427468;
    public static final int collapseActionView = 2131427472;
    public static final int compatibilityContent = 2131427473;
    public static final int connect_speed_switch_view = 2131427475;
    public static final int content = 2131427478;
    public static final int contentPanel = 2131427479;
    public static final int custom = 2131427487;
    public static final int customPanel = 2131427488;
    public static final int dataBinding = 2131427491;
    public static final int decor_content_parent = 2131427493;
    public static final int default_activity_button = 2131427494;
    public static final int deviceSettingSwitch = 2131427506;
    public static final int dialog_button = 2131427508;
    public static final int disableHome = 2131427511;
    public static final int edit_query = 2131427519;
    public static final int end = 2131427544;
    public static final int endSliderTextView = 2131427545;
    public static final int expand_activities_button = 2131427555;
    public static final int expanded_menu = 2131427557;
    public static final int firstRadioButton = 2131427567;
    public static final int forever = 2131427572;
    public static final int fragment_container_view_tag = 2131427574;
    public static final int frame = 2131427575;
    public static final int gone = 2131427578;
    public static final int group_divider = 2131427581;
    /**
     * Shares its name with R$string.help in this package but not its value: 2131427584 here,
     * 2131951844 there. Both fields are ints, so reading the wrong class still compiles but yields
     * a value from the other class's range.
     */
    public static final int help = 2131427584;
    public static final int home = 2131427587;
    public static final int homeAsUp = 2131427588;
    public static final int icon = 2131427590;
    public static final int icon_group = 2131427591;
    public static final int ifRoom = 2131427594;
    public static final int image = 2131427595;
    public static final int info = 2131427602;
    public static final int invisible = 2131427605;
    public static final int italic = 2131427608;
    public static final int left = 2131427615;
    public static final int limit_transfer_speed_switch_view = 2131427624;
    /**
     * line1 and line3 hold adjacent values, 2131427625 and 2131427626, so the digit in a name says
     * nothing about its value.
     */
    public static final int line1 = 2131427625;
    public static final int line3 = 2131427626;
    public static final int listMode = 2131427628;
    public static final int list_item = 2131427629;
    /**
     * Like help, this name also exists in R$string with a different value: 2131427650 here,
     * 2131951942 there.
     */
    public static final int logo = 2131427650;
    public static final int max_tx_bytes_view = 2131427655;
    public static final int message = 2131427656;
    public static final int middle = 2131427657;
    public static final int multiply = 2131427687;
    public static final int never = 2131427692;
    public static final int none = 2131427696;
    public static final int normal = 2131427697;
    public static final int notification_background = 2131427698;
    public static final int notification_main_column = 2131427699;
    public static final int notification_main_column_container = 2131427700;
    public static final int off = 2131427702;
    public static final int on = 2131427703;
    public static final int onAttachStateChangeListener = 2131427704;
    public static final int onDateChanged = 2131427705;
    public static final int packed = 2131427712;
    public static final int parent = 2131427717;
    public static final int parentPanel = 2131427718;
    public static final int percent = 2131427723;
    public static final int progress_bar = 2131427734;
    public static final int progress_circular = 2131427735;
    public static final int progress_horizontal = 2131427737;
    public static final int radio = 2131427747;
    public static final int reset_button = 2131427753;
    public static final int right = 2131427757;
    public static final int right_icon = 2131427759;
    public static final int right_side = 2131427760;
    public static final int save_button = 2131427765;
    public static final int screen = 2131427770;
    public static final int scrollIndicatorDown = 2131427772;
    public static final int scrollIndicatorUp = 2131427773;
    public static final int scrollView = 2131427774;
    public static final int search_badge = 2131427776;
    public static final int search_bar = 2131427777;
    public static final int search_button = 2131427778;
    public static final int search_close_btn = 2131427779;
    public static final int search_edit_frame = 2131427780;
    public static final int search_go_btn = 2131427781;
    public static final int search_mag_icon = 2131427782;
    public static final int search_plate = 2131427783;
    public static final int search_src_text = 2131427784;
    public static final int search_voice_btn = 2131427785;
    public static final int secondRadioButton = 2131427786;
    public static final int seekBar = 2131427789;
    public static final int select_dialog_listview = 2131427791;
    public static final int settingNameTextView = 2131427797;
    public static final int shortcut = 2131427799;
    public static final int showCustom = 2131427800;
    public static final int showHome = 2131427801;
    public static final int showTitle = 2131427802;
    public static final int spacer = 2131427820;
    public static final int special_effects_controller_view_tag = 2131427821;
    public static final int spinner = 2131427823;
    public static final int split_action_bar = 2131427825;
    public static final int spread = 2131427826;
    public static final int spread_inside = 2131427827;
    public static final int src_atop = 2131427828;
    public static final int src_in = 2131427829;
    public static final int src_over = 2131427830;
    public static final int start = 2131427832;
    public static final int startSliderTextView = 2131427833;
    public static final int submenuarrow = 2131427835;
    public static final int submit_area = 2131427836;
    public static final int tabMode = 2131427840;
    /**
     * The tag_ fields form one consecutive block of 13 values, 2131427845 through 2131427857, in
     * name order. Because values rise strictly through the class, none of them equals any other ID
     * here.
     */
    public static final int tag_accessibility_actions = 2131427845;
    public static final int tag_accessibility_clickable_spans = 2131427846;
    public static final int tag_accessibility_heading = 2131427847;
    public static final int tag_accessibility_pane_title = 2131427848;
    public static final int tag_on_apply_window_listener = 2131427849;
    public static final int tag_on_receive_content_listener = 2131427850;
    public static final int tag_on_receive_content_mime_types = 2131427851;
    public static final int tag_screen_reader_focusable = 2131427852;
    public static final int tag_state_description = 2131427853;
    public static final int tag_transition_group = 2131427854;
    public static final int tag_unhandled_key_event_manager = 2131427855;
    public static final int tag_unhandled_key_listeners = 2131427856;
    public static final int tag_window_insets_animation_callback = 2131427857;
    public static final int text = 2131427865;
    public static final int text2 = 2131427866;
    public static final int textSpacerNoButtons = 2131427871;
    public static final int textSpacerNoTitle = 2131427872;
    public static final int textWatcher = 2131427877;
    public static final int time = 2131427886;
    public static final int title = 2131427889;
    public static final int titleDividerNoCustom = 2131427890;
    public static final int title_template = 2131427892;
    public static final int top = 2131427900;
    public static final int topPanel = 2131427901;
    public static final int unchecked = 2131427910;
    public static final int uniform = 2131427911;
    public static final int up = 2131427913;
    public static final int useLogo = 2131427918;
    public static final int valueTextView = 2131427921;
    /**
     * The value 2131427930 also appears under the same name in androidx.lifecycle.runtime.R$id.
     * Changing only one of the two gives one name two different values, and classes already
     * compiled against the old constant keep the old number until they are rebuilt.
     */
    public static final int view_tree_lifecycle_owner = 2131427930;
    /**
     * The three view_tree_ names hold consecutive values 2131427930 to 2131427932 in name order,
     * so the value checked against androidx.lifecycle.runtime.R$id is the first of the block.
     */
    public static final int view_tree_saved_state_registry_owner = 2131427931;
    public static final int view_tree_view_model_store_owner = 2131427932;
    public static final int visible_removing_fragment_view_tag = 2131427934;
    public static final int withText = 2131427940;
    public static final int wrap = 2131427942;
    /**
     * The last and largest value in this class, 2131427943. Every ID here lies between 2131427328
     * and this value, a range that shares no number with the R$layout or R$string values in this
     * package.
     */
    public static final int wrap_content = 2131427943;
}
