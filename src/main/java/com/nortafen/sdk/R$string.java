/*
 * Maps string resource names to fixed int identifiers, one public static final constant per field,
 * with no methods or state, so code reads the numbers directly.
 */
package com.nortafen.sdk;

/**
 * Every field is a static final int with a constant initializer, so Java copies the value into any
 * class that reads it; changing a number here does not reach already compiled readers until they
 * are rebuilt.
 */
public final class R$string {
    /**
     * From here through abc_toolbar_collapse_description the values run one apart, 2131951625 up
     * to 2131951651, rising in the alphabetical order of the names.
     */
    public static final int abc_action_bar_home_description = 2131951625;
    public static final int abc_action_bar_up_description = 2131951626;
    public static final int abc_action_menu_overflow_description = 2131951627;
    public static final int abc_action_mode_done = 2131951628;
    public static final int abc_activity_chooser_view_see_all = 2131951629;
    public static final int abc_activitychooserview_choose_application = 2131951630;
    public static final int abc_capital_off = 2131951631;
    public static final int abc_capital_on = 2131951632;
    public static final int abc_menu_alt_shortcut_label = 2131951633;
    public static final int abc_menu_ctrl_shortcut_label = 2131951634;
    public static final int abc_menu_delete_shortcut_label = 2131951635;
    public static final int abc_menu_enter_shortcut_label = 2131951636;
    public static final int abc_menu_function_shortcut_label = 2131951637;
    public static final int abc_menu_meta_shortcut_label = 2131951638;
    public static final int abc_menu_shift_shortcut_label = 2131951639;
    public static final int abc_menu_space_shortcut_label = 2131951640;
    public static final int abc_menu_sym_shortcut_label = 2131951641;
    public static final int abc_prepend_shortcut_label = 2131951642;
    public static final int abc_search_hint = 2131951643;
    public static final int abc_searchview_description_clear = 2131951644;
    public static final int abc_searchview_description_query = 2131951645;
    public static final int abc_searchview_description_search = 2131951646;
    public static final int abc_searchview_description_submit = 2131951647;
    public static final int abc_searchview_description_voice = 2131951648;
    public static final int abc_shareactionprovider_share_with = 2131951649;
    public static final int abc_shareactionprovider_share_with_application = 2131951650;
    public static final int abc_toolbar_collapse_description = 2131951651;
    /**
     * The run breaks here: androidx_startup is 2131951660, nine above the previous entry, and
     * later gaps between neighbours are wider still.
     */
    public static final int androidx_startup = 2131951660;
    public static final int battery_optimization_reason = 2131951675;
    public static final int bluetooth_warning_notification_channel_name = 2131951684;
    public static final int continue_string = 2131951745;
    public static final int copy_toast_msg = 2131951747;
    public static final int fallback_menu_item_copy_link = 2131951805;
    public static final int fallback_menu_item_open_in_browser = 2131951806;
    public static final int fallback_menu_item_share_link = 2131951807;
    /**
     * The nine library_android_database_sqlcipher_ entries again sit one apart, 2131951888 through
     * 2131951896.
     */
    public static final int library_android_database_sqlcipher_author = 2131951888;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131951889;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131951890;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131951891;
    public static final int library_android_database_sqlcipher_libraryName = 2131951892;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131951893;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131951894;
    public static final int library_android_database_sqlcipher_licenseLink = 2131951895;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131951896;
    /**
     * Values keep rising with the alphabetical order of the names down to update_instructions at
     * 2131952135, so no two fields here share a number.
     */
    public static final int search_menu_title = 2131952068;
    public static final int status_bar_notification_info_overflow = 2131952100;
    public static final int tto_notification_channel_name = 2131952116;
    public static final int update_instructions = 2131952135;
}
