/*
 * Maps each layout name in this package to a fixed int, using static final fields set from
 * literals, so javac inlines the values into every reader and readers must be recompiled after any
 * change. Values rise strictly with the names in ASCII order, from 2131623936 to 2131624142, a
 * range that shares no number with R$id or R$string here.
 */
package com.nortafen.common;

/**
 * A final class of static constants only; callers read a field by name and never create an
 * instance.
 */
public final class R$layout {
    /**
     * The 28 abc_ entries hold consecutive values 2131623936 to 2131623963. Within this block
     * only, a value minus 2131623936 gives the entry's position in name order; for example,
     * abc_tooltip is at position 27 and has value 2131623963.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Consecutive numbering stops after the abc_ block: activity_compatibility_settings is
     * 2131623964 but activity_frame is 2131623967. Past this point a position cannot be found by
     * subtraction, so each layout must be read by its field name.
     */
    public static final int activity_compatibility_settings = 2131623964;
    public static final int activity_frame = 2131623967;
    public static final int browser_actions_context_menu_page = 2131623978;
    public static final int browser_actions_context_menu_row = 2131623979;
    public static final int custom_dialog = 2131623982;
    /**
     * The six notification_ layouts take consecutive values 2131624102 to 2131624107, again in
     * ASCII order of their names.
     */
    public static final int notification_action = 2131624102;
    public static final int notification_action_tombstone = 2131624103;
    public static final int notification_template_custom_big = 2131624104;
    public static final int notification_template_icon_group = 2131624105;
    public static final int notification_template_part_chronometer = 2131624106;
    public static final int notification_template_part_time = 2131624107;
    public static final int select_dialog_item_material = 2131624109;
    public static final int select_dialog_multichoice_material = 2131624110;
    public static final int select_dialog_singlechoice_material = 2131624111;
    public static final int support_simple_spinner_dropdown_item = 2131624115;
    public static final int view_compatibility = 2131624134;
    public static final int view_compatibility_section = 2131624135;
    /**
     * The seven view_device_setting_ layouts hold 2131624136 through 2131624142 in name order,
     * ending with view_device_setting_unknown, the largest value in the class.
     */
    public static final int view_device_setting_checkboxes = 2131624136;
    public static final int view_device_setting_radio = 2131624137;
    public static final int view_device_setting_reset_button = 2131624138;
    public static final int view_device_setting_slider = 2131624139;
    public static final int view_device_setting_spinner = 2131624140;
    public static final int view_device_setting_toggle = 2131624141;
    public static final int view_device_setting_unknown = 2131624142;
}
