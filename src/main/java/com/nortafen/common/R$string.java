/*
 * Maps each string name in this package to a fixed int, held as compile-time constants that javac
 * copies into every class reading them, so readers must be recompiled after a value changes.
 * Values rise strictly with the names in ASCII order, from 2131951625 to 2131952135, which keeps
 * every value distinct. Some names here (help, logo) also appear in R$id with different values.
 */
package com.nortafen.common;

/**
 * A final holder of static ints only; a field is chosen by name, and there is no instance or
 * instance state.
 */
public final class R$string {
    /**
     * The 27 abc_ strings hold consecutive values 2131951625 to 2131951651 in name order;
     * abc_toolbar_collapse_description is the last of them.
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
    public static final int androidx_startup = 2131951660;
    public static final int app_name = 2131951664;
    public static final int arc_level_label = 2131951667;
    public static final int are_you_sure = 2131951669;
    public static final int battery_optimization_reason = 2131951675;
    public static final int bluetooth_warning_dialog_description = 2131951682;
    public static final int bluetooth_warning_dialog_title = 2131951683;
    public static final int bluetooth_warning_notification_channel_name = 2131951684;
    public static final int common_google_play_services_unknown_issue = 2131951727;
    public static final int compatibility_warning_dialog_message = 2131951737;
    public static final int connect_speed_label = 2131951739;
    public static final int continue_string = 2131951745;
    public static final int copy_toast_msg = 2131951747;
    public static final int device_compatibility = 2131951762;
    public static final int error_fetch_compatibility_settings = 2131951795;
    public static final int error_reset_compatibility_settings = 2131951797;
    public static final int error_update_compatibility_settings = 2131951798;
    public static final int fallback_menu_item_copy_link = 2131951805;
    public static final int fallback_menu_item_open_in_browser = 2131951806;
    public static final int fallback_menu_item_share_link = 2131951807;
    public static final int fast_label = 2131951808;
    public static final int fcm_fallback_notification_channel_label = 2131951809;
    public static final int green_check_content_desc = 2131951838;
    /**
     * Not the same value as R$id.help: 2131951844 here, 2131427584 there. Both are ints, so the
     * compiler does not catch a read from the wrong class.
     */
    public static final int help = 2131951844;
    public static final int learn_more = 2131951881;
    /**
     * The nine library_android_database_sqlcipher_ strings take consecutive values 2131951888 to
     * 2131951896, ordered by their suffixes in ASCII order, so authorWebsite follows author.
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
     * Differs from R$id.logo (2131427650); it sorts here between library_ and max_tx_bytes_label,
     * at 2131951942.
     */
    public static final int logo = 2131951942;
    public static final int max_tx_bytes_label = 2131951949;
    public static final int partially_supported_device = 2131952025;
    public static final int product_compatibility_message = 2131952034;
    /**
     * Its value, 2131952044, is unrelated to R$id.reset_button (2131427753) even though the names
     * overlap, because the two fields live in separate classes with separate ranges.
     */
    public static final int reset_button_text = 2131952044;
    public static final int reset_compatibility_settings_success = 2131952050;
    public static final int reset_to_defaults = 2131952051;
    public static final int save_button_text = 2131952064;
    public static final int search_menu_title = 2131952068;
    public static final int setting_disabled_text = 2131952084;
    public static final int slow_label = 2131952097;
    public static final int status_bar_notification_info_overflow = 2131952100;
    public static final int title_compatibility_settings = 2131952105;
    public static final int transmit_speed_label = 2131952112;
    public static final int tto_notification_channel_name = 2131952116;
    public static final int unknown_setting = 2131952121;
    /**
     * unsupported_device and its _setup_message and _setup_title variants take the consecutive
     * values 2131952124 to 2131952126, because their names sort next to each other.
     */
    public static final int unsupported_device = 2131952124;
    public static final int unsupported_device_setup_message = 2131952125;
    public static final int unsupported_device_setup_title = 2131952126;
    public static final int update_compatibility_settings_success = 2131952132;
    /**
     * The largest value in this class, 2131952135. It is still below the int limit of 2147483647,
     * so it fits in the declared int type.
     */
    public static final int update_instructions = 2131952135;
}
