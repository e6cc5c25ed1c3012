/*
 * Declares integer color resource ids, one public static final int per named color, so code can
 * refer to a color by symbol rather than by number. Every field is a compile-time constant marked
 * @ColorRes, which lets Android lint check that the value goes where a color resource id is
 * expected, not where a packed ARGB color is. The ids run in steps of one, in declaration order,
 * from 2130968576 for the first field to 2130968998 for the last. The class holds no state and no
 * behavior beyond these constants, and it cannot be instantiated or subclassed.
 */
package com.fenvetix.shoudanmax;

import androidx.annotation.ColorRes;

/**
 * The class is final and has only static members, so nothing can extend it to add or shadow ids,
 * and callers always read it through the class name, as in R$color.white. Each field is a constant
 * variable, so javac copies its literal value into every class that reads it. Reading a field
 * therefore does not even trigger initialization of this class. The flip side is that editing a
 * value here has no effect on callers that are already compiled until they are rebuilt against the
 * new number.
 */
public final class R$color {

    /**
     * This is the base of the sequence: 2130968576 is 0x7F040000 in hex. Android resource ids pack
     * a package byte, a type byte and a 16-bit entry index as 0xPPTTEEEE. Here the package byte is
     * 0x7F, the type byte is 0x04 and the entry index is 0. Every field in this class shares the
     * 0x7F04 prefix and differs only in the low 16 bits. Because the top byte is 0x7F, every id is
     * positive as a Java int.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 2130968576;

    /**
     * The second entry is 2130968577 = 0x7F040001, entry index 1. The index grows by exactly one
     * per field in declaration order, so any field's index is its value minus 2130968576. For this
     * field that gives 1.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 2130968577;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 2130968578;

    @ColorRes
    public static final int abc_btn_colored_text_material = 2130968579;

    @ColorRes
    public static final int abc_color_highlight_material = 2130968580;

    @ColorRes
    public static final int abc_decor_view_status_guard = 2130968581;

    @ColorRes
    public static final int abc_decor_view_status_guard_light = 2130968582;

    @ColorRes
    public static final int abc_hint_foreground_material_dark = 2130968583;

    @ColorRes
    public static final int abc_hint_foreground_material_light = 2130968584;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 2130968585;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 2130968586;

    @ColorRes
    public static final int abc_primary_text_material_dark = 2130968587;

    @ColorRes
    public static final int abc_primary_text_material_light = 2130968588;

    @ColorRes
    public static final int abc_search_url_text = 2130968589;

    @ColorRes
    public static final int abc_search_url_text_normal = 2130968590;

    @ColorRes
    public static final int abc_search_url_text_pressed = 2130968591;

    @ColorRes
    public static final int abc_search_url_text_selected = 2130968592;

    @ColorRes
    public static final int abc_secondary_text_material_dark = 2130968593;

    @ColorRes
    public static final int abc_secondary_text_material_light = 2130968594;

    @ColorRes
    public static final int abc_tint_btn_checkable = 2130968595;

    @ColorRes
    public static final int abc_tint_default = 2130968596;

    @ColorRes
    public static final int abc_tint_edittext = 2130968597;

    @ColorRes
    public static final int abc_tint_seek_thumb = 2130968598;

    @ColorRes
    public static final int abc_tint_spinner = 2130968599;

    @ColorRes
    public static final int abc_tint_switch_track = 2130968600;

    /**
     * accent_material_dark is 2130968601, which is index 25 (2130968601 − 2130968576), and its
     * light counterpart on the next line is index 26. Paired _dark and _light fields throughout
     * the class are separate ids. The caller chooses between them; nothing here picks one.
     */
    @ColorRes
    public static final int accent_material_dark = 2130968601;

    @ColorRes
    public static final int accent_material_light = 2130968602;

    @ColorRes
    public static final int action_text_color_selector = 2130968603;

    @ColorRes
    public static final int alert_dialog_button_selected_color = 2130968604;

    /**
     * amount_color (2130968605) and lkl_amount_color further down (2130968826) are separate
     * entries 221 apart. Only the prefix tells them apart, and picking the wrong one compiles
     * cleanly because both are plain ints.
     */
    @ColorRes
    public static final int amount_color = 2130968605;

    @ColorRes
    public static final int amount_green = 2130968606;

    @ColorRes
    public static final int androidx_core_ripple_material_light = 2130968607;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 2130968608;

    /**
     * back has index 33 (2130968609 − 2130968576). A short name like this is an ordinary
     * identifier, and only the integer value takes part in a resource lookup.
     */
    @ColorRes
    public static final int back = 2130968609;

    @ColorRes
    public static final int background_floating_material_dark = 2130968610;

    @ColorRes
    public static final int background_floating_material_light = 2130968611;

    @ColorRes
    public static final int background_material_dark = 2130968612;

    @ColorRes
    public static final int background_material_light = 2130968613;

    @ColorRes
    public static final int base_alert_dialog_button_selected_color = 2130968614;

    @ColorRes
    public static final int base_black = 2130968615;

    /**
     * base_black_727385, black_727385 below and lkl_black_727385 are three ids: 2130968616,
     * 2130968626 and 2130968830. The hex-like suffix is part of the name only, and nothing in this
     * class ties an id to that color. Two fields whose names end alike need not resolve to the
     * same color.
     */
    @ColorRes
    public static final int base_black_727385 = 2130968616;

    @ColorRes
    public static final int base_color_blue_00458a = 2130968617;

    @ColorRes
    public static final int base_color_white = 2130968618;

    @ColorRes
    public static final int base_gray_999999 = 2130968619;

    @ColorRes
    public static final int base_ui_alert_dialog_message_color = 2130968620;

    @ColorRes
    public static final int base_ui_common_item_text_color_selector = 2130968621;

    @ColorRes
    public static final int base_ui_dialog_title_color = 2130968622;

    @ColorRes
    public static final int bg_main_gray_color = 2130968623;

    @ColorRes
    public static final int black = 2130968624;

    @ColorRes
    public static final int black_0_1 = 2130968625;

    @ColorRes
    public static final int black_727385 = 2130968626;

    @ColorRes
    public static final int blue = 2130968627;

    @ColorRes
    public static final int blue4 = 2130968628;

    @ColorRes
    public static final int blueTheme = 2130968629;

    @ColorRes
    public static final int blue_004181 = 2130968630;

    /**
     * blue_00458A shares its suffix with base_color_blue_00458a, color_blue_00458a and
     * lkl_color_blue_00458a. Together they give four distinct ids: 2130968631, 2130968617,
     * 2130968683 and 2130968849.
     */
    @ColorRes
    public static final int blue_00458A = 2130968631;

    @ColorRes
    public static final int blue_00468C = 2130968632;

    @ColorRes
    public static final int blue_004992 = 2130968633;

    @ColorRes
    public static final int blue_006699 = 2130968634;

    @ColorRes
    public static final int blue_0066cc = 2130968635;

    @ColorRes
    public static final int blue_006BB1 = 2130968636;

    @ColorRes
    public static final int blue_0079cc = 2130968637;

    @ColorRes
    public static final int blue_009EDA = 2130968638;

    @ColorRes
    public static final int blue_00A5FF = 2130968639;

    @ColorRes
    public static final int blue_00AEFF = 2130968640;

    @ColorRes
    public static final int blue_0c79ff = 2130968641;

    @ColorRes
    public static final int blue_18A4DD = 2130968642;

    @ColorRes
    public static final int blue_195896 = 2130968643;

    @ColorRes
    public static final int blue_25B7FE = 2130968644;

    @ColorRes
    public static final int blue_34abf0 = 2130968645;

    @ColorRes
    public static final int blue_414574 = 2130968646;

    @ColorRes
    public static final int blue_5b7fe = 2130968647;

    @ColorRes
    public static final int blue_628ea4 = 2130968648;

    @ColorRes
    public static final int blue_6699cc = 2130968649;

    @ColorRes
    public static final int blue_66FFFF = 2130968650;

    @ColorRes
    public static final int blue_button_nor = 2130968651;

    @ColorRes
    public static final int blue_text = 2130968652;

    @ColorRes
    public static final int box = 2130968653;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 2130968654;

    @ColorRes
    public static final int bright_foreground_disabled_material_light = 2130968655;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 2130968656;

    @ColorRes
    public static final int bright_foreground_inverse_material_light = 2130968657;

    @ColorRes
    public static final int bright_foreground_material_dark = 2130968658;

    @ColorRes
    public static final int bright_foreground_material_light = 2130968659;

    @ColorRes
    public static final int browser_activity_bg = 2130968660;

    @ColorRes
    public static final int btn_bg_pressed = 2130968661;

    @ColorRes
    public static final int btn_common_color = 2130968662;

    @ColorRes
    public static final int btn_common_pressed_color = 2130968663;

    @ColorRes
    public static final int btn_white_gray_text_selector = 2130968664;

    @ColorRes
    public static final int btn_with_topline_text_selector = 2130968665;

    @ColorRes
    public static final int button_material_dark = 2130968666;

    @ColorRes
    public static final int button_material_light = 2130968667;

    @ColorRes
    public static final int cal_drak = 2130968668;

    @ColorRes
    public static final int cal_seperator = 2130968669;

    @ColorRes
    public static final int cardview_dark_background = 2130968670;

    @ColorRes
    public static final int cardview_light_background = 2130968671;

    @ColorRes
    public static final int cardview_shadow_end_color = 2130968672;

    @ColorRes
    public static final int cardview_shadow_start_color = 2130968673;

    /**
     * colorAccent, colorPrimary and colorPrimaryDark use camelCase while most neighbors use
     * underscores. The mixed style is legal in Java and does not affect the ids, which continue
     * 2130968674, 2130968675, 2130968676.
     */
    @ColorRes
    public static final int colorAccent = 2130968674;

    @ColorRes
    public static final int colorPrimary = 2130968675;

    @ColorRes
    public static final int colorPrimaryDark = 2130968676;

    @ColorRes
    public static final int color_00AFEC = 2130968677;

    @ColorRes
    public static final int color_00B9F1 = 2130968678;

    @ColorRes
    public static final int color_5B87FF = 2130968679;

    @ColorRes
    public static final int color_996E5A = 2130968680;

    @ColorRes
    public static final int color_9D6822 = 2130968681;

    @ColorRes
    public static final int color_CE4A0C = 2130968682;

    @ColorRes
    public static final int color_blue_00458a = 2130968683;

    @ColorRes
    public static final int color_blue_33acf0 = 2130968684;

    @ColorRes
    public static final int color_blue_3b4a78 = 2130968685;

    @ColorRes
    public static final int color_blue_50bdef = 2130968686;

    @ColorRes
    public static final int color_gray_727485 = 2130968687;

    @ColorRes
    public static final int color_gray_EFEFEF = 2130968688;

    @ColorRes
    public static final int color_gray_d3e0e3 = 2130968689;

    @ColorRes
    public static final int color_white_eceff6 = 2130968690;

    @ColorRes
    public static final int color_white_ffffff = 2130968691;

    @ColorRes
    public static final int color_yellow = 2130968692;

    @ColorRes
    public static final int combination_textview_color = 2130968693;

    @ColorRes
    public static final int combination_title_text_color = 2130968694;

    @ColorRes
    public static final int common_blue_color = 2130968695;

    @ColorRes
    public static final int common_blue_color_half = 2130968696;

    @ColorRes
    public static final int common_interaction_dark_blue = 2130968697;

    @ColorRes
    public static final int common_interaction_dark_gray = 2130968698;

    @ColorRes
    public static final int common_interaction_ginger_yellow = 2130968699;

    @ColorRes
    public static final int common_interaction_light_gray = 2130968700;

    @ColorRes
    public static final int common_interaction_light_gray_text = 2130968701;

    @ColorRes
    public static final int common_interaction_light_warm_gray = 2130968702;

    @ColorRes
    public static final int common_interaction_little_dark_gray = 2130968703;

    @ColorRes
    public static final int common_interaction_transparent_ginger_yellow = 2130968704;

    @ColorRes
    public static final int common_light_gray = 2130968705;

    @ColorRes
    public static final int common_red_color = 2130968706;

    @ColorRes
    public static final int complete_selector = 2130968707;

    @ColorRes
    public static final int contents_text = 2130968708;

    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 2130968709;

    @ColorRes
    public static final int dim_foreground_disabled_material_light = 2130968710;

    @ColorRes
    public static final int dim_foreground_material_dark = 2130968711;

    @ColorRes
    public static final int dim_foreground_material_light = 2130968712;

    @ColorRes
    public static final int disable_btn_bg = 2130968713;

    @ColorRes
    public static final int disable_btn_text_color = 2130968714;

    @ColorRes
    public static final int divider_color = 2130968715;

    /**
     * The three emui_color_gray fields run 1, 10, 7 in declaration order and take ids 2130968716,
     * 2130968717 and 2130968718, so gray_10 sits between gray_1 and gray_7. The order compares the
     * suffixes as text, not as numbers, so a field's value cannot be inferred from a numeric
     * suffix.
     */
    @ColorRes
    public static final int emui_color_gray_1 = 2130968716;

    @ColorRes
    public static final int emui_color_gray_10 = 2130968717;

    @ColorRes
    public static final int emui_color_gray_7 = 2130968718;

    @ColorRes
    public static final int encode_view = 2130968719;

    @ColorRes
    public static final int error_color_material_dark = 2130968720;

    @ColorRes
    public static final int error_color_material_light = 2130968721;

    @ColorRes
    public static final int font_gray = 2130968722;

    @ColorRes
    public static final int font_gray_one2 = 2130968723;

    @ColorRes
    public static final int font_gray_three2 = 2130968724;

    @ColorRes
    public static final int font_gray_three3 = 2130968725;

    @ColorRes
    public static final int font_gray_two2 = 2130968726;

    @ColorRes
    public static final int foreground_material_dark = 2130968727;

    @ColorRes
    public static final int foreground_material_light = 2130968728;

    @ColorRes
    public static final int gray = 2130968729;

    @ColorRes
    public static final int gray_333333 = 2130968730;

    @ColorRes
    public static final int gray_5e5e5e = 2130968731;

    @ColorRes
    public static final int gray_666666 = 2130968732;

    @ColorRes
    public static final int gray_727485 = 2130968733;

    @ColorRes
    public static final int gray_808080 = 2130968734;

    @ColorRes
    public static final int gray_8f8f8f = 2130968735;

    @ColorRes
    public static final int gray_949494 = 2130968736;

    @ColorRes
    public static final int gray_999898 = 2130968737;

    @ColorRes
    public static final int gray_999999 = 2130968738;

    @ColorRes
    public static final int gray_A4A4A4 = 2130968739;

    @ColorRes
    public static final int gray_CCCCCC = 2130968740;

    @ColorRes
    public static final int gray_a1a1a1 = 2130968741;

    @ColorRes
    public static final int gray_b0d7f8 = 2130968742;

    @ColorRes
    public static final int gray_b5b5b6 = 2130968743;

    @ColorRes
    public static final int gray_bbbbbb = 2130968744;

    @ColorRes
    public static final int gray_d3d3d3 = 2130968745;

    @ColorRes
    public static final int gray_d7d7d7 = 2130968746;

    @ColorRes
    public static final int gray_dedede = 2130968747;

    @ColorRes
    public static final int gray_e4e4e4 = 2130968748;

    @ColorRes
    public static final int gray_e6e7e9 = 2130968749;

    @ColorRes
    public static final int gray_e7e7e7 = 2130968750;

    @ColorRes
    public static final int gray_e8e8e8 = 2130968751;

    @ColorRes
    public static final int gray_efefef = 2130968752;

    @ColorRes
    public static final int gray_eff3f6 = 2130968753;

    @ColorRes
    public static final int gray_f2f2f2 = 2130968754;

    @ColorRes
    public static final int gray_f4f4f4 = 2130968755;

    @ColorRes
    public static final int gray_f7f7f7 = 2130968756;

    @ColorRes
    public static final int gray_ff7b7c80 = 2130968757;

    @ColorRes
    public static final int gray_main2 = 2130968758;

    @ColorRes
    public static final int green_067906 = 2130968759;

    @ColorRes
    public static final int green_10B900 = 2130968760;

    @ColorRes
    public static final int has_input_edittext_color = 2130968761;

    @ColorRes
    public static final int highlighted_text_material_dark = 2130968762;

    @ColorRes
    public static final int highlighted_text_material_light = 2130968763;

    @ColorRes
    public static final int hint_or_divider_color = 2130968764;

    /**
     * The htjc_ fields take 16 consecutive ids, 2130968765 through 2130968780 (indices 189 to
     * 204). Their adjacency comes from declaration order alone; nothing groups them beyond the
     * shared prefix.
     */
    @ColorRes
    public static final int htjc_bg_blue = 2130968765;

    @ColorRes
    public static final int htjc_bg_green = 2130968766;

    @ColorRes
    public static final int htjc_black = 2130968767;

    @ColorRes
    public static final int htjc_blue = 2130968768;

    @ColorRes
    public static final int htjc_green = 2130968769;

    @ColorRes
    public static final int htjc_live_bg = 2130968770;

    @ColorRes
    public static final int htjc_main_bg = 2130968771;

    @ColorRes
    public static final int htjc_orange = 2130968772;

    @ColorRes
    public static final int htjc_progress_color = 2130968773;

    @ColorRes
    public static final int htjc_red = 2130968774;

    @ColorRes
    public static final int htjc_round_color = 2130968775;

    @ColorRes
    public static final int htjc_title_bg = 2130968776;

    @ColorRes
    public static final int htjc_transparent = 2130968777;

    @ColorRes
    public static final int htjc_txt_black = 2130968778;

    @ColorRes
    public static final int htjc_txt_blue = 2130968779;

    @ColorRes
    public static final int htjc_white = 2130968780;

    @ColorRes
    public static final int hui = 2130968781;

    @ColorRes
    public static final int keyboard_background = 2130968782;

    /**
     * l_box (2130968783), box (2130968653) and lkl_box (2130968835) are three separate entries.
     * The prefix is the only thing telling them apart.
     */
    @ColorRes
    public static final int l_box = 2130968783;

    @ColorRes
    public static final int l_calendar_active_month_bg = 2130968784;

    @ColorRes
    public static final int l_calendar_blue_00AEFF = 2130968785;

    @ColorRes
    public static final int l_calendar_divider = 2130968786;

    @ColorRes
    public static final int l_calendar_gray_f2f2f2 = 2130968787;

    @ColorRes
    public static final int l_calendar_inactive_month_bg = 2130968788;

    @ColorRes
    public static final int l_calendar_selected_day_bg = 2130968789;

    @ColorRes
    public static final int l_calendar_selected_range_bg = 2130968790;

    @ColorRes
    public static final int l_calendar_text_active = 2130968791;

    @ColorRes
    public static final int l_calendar_text_holiday = 2130968792;

    @ColorRes
    public static final int l_calendar_text_inactive = 2130968793;

    @ColorRes
    public static final int l_calendar_text_today = 2130968794;

    @ColorRes
    public static final int l_calendar_text_unselectable = 2130968795;

    @ColorRes
    public static final int l_chenckeditem = 2130968796;

    @ColorRes
    public static final int l_gray = 2130968797;

    @ColorRes
    public static final int l_gray_cccccc = 2130968798;

    @ColorRes
    public static final int l_light_gray = 2130968799;

    @ColorRes
    public static final int l_transparence = 2130968800;

    @ColorRes
    public static final int l_white = 2130968801;

    @ColorRes
    public static final int light_background = 2130968802;

    @ColorRes
    public static final int light_gray_text = 2130968803;

    /**
     * The live_ fields take 20 consecutive ids, 2130968804 through 2130968823. Several of them
     * repeat suffixes used elsewhere, such as live_blue_34abf0 next to blue_34abf0, and each is
     * still its own entry.
     */
    @ColorRes
    public static final int live_actionsheet_blue = 2130968804;

    @ColorRes
    public static final int live_alertdialog_line = 2130968805;

    @ColorRes
    public static final int live_black = 2130968806;

    @ColorRes
    public static final int live_black_color = 2130968807;

    @ColorRes
    public static final int live_blue_34abf0 = 2130968808;

    @ColorRes
    public static final int live_circle_background_color = 2130968809;

    @ColorRes
    public static final int live_color_blue_3b4a78 = 2130968810;

    @ColorRes
    public static final int live_gray_727475 = 2130968811;

    @ColorRes
    public static final int live_gray_color = 2130968812;

    @ColorRes
    public static final int live_gray_e6e7e9 = 2130968813;

    @ColorRes
    public static final int live_title_bar_background = 2130968814;

    @ColorRes
    public static final int live_transparent_background = 2130968815;

    @ColorRes
    public static final int live_ui_alert_dialog_bg_color = 2130968816;

    @ColorRes
    public static final int live_ui_alert_dialog_button_divider_color = 2130968817;

    @ColorRes
    public static final int live_ui_alert_dialog_message_color = 2130968818;

    @ColorRes
    public static final int live_ui_common_item_text_color_selector = 2130968819;

    @ColorRes
    public static final int live_ui_dialog_button_color = 2130968820;

    @ColorRes
    public static final int live_ui_dialog_title_color = 2130968821;

    @ColorRes
    public static final int live_ui_list_dialog_bg_color = 2130968822;

    @ColorRes
    public static final int live_white = 2130968823;

    /**
     * The lkl_ prefix covers 75 consecutive ids, 2130968824 through 2130968898. That run includes
     * lkl_dorledex_gray, even though it is out of alphabetical place.
     */
    @ColorRes
    public static final int lkl_action_text_color_selector = 2130968824;

    @ColorRes
    public static final int lkl_alert_dialog_button_selected_color = 2130968825;

    @ColorRes
    public static final int lkl_amount_color = 2130968826;

    @ColorRes
    public static final int lkl_back = 2130968827;

    @ColorRes
    public static final int lkl_bg_main_gray_color = 2130968828;

    @ColorRes
    public static final int lkl_black = 2130968829;

    @ColorRes
    public static final int lkl_black_727385 = 2130968830;

    @ColorRes
    public static final int lkl_blue4 = 2130968831;

    @ColorRes
    public static final int lkl_blue_0c79ff = 2130968832;

    @ColorRes
    public static final int lkl_blue_25B7FE = 2130968833;

    @ColorRes
    public static final int lkl_blue_button_nor = 2130968834;

    @ColorRes
    public static final int lkl_box = 2130968835;

    @ColorRes
    public static final int lkl_btn_bg_pressed = 2130968836;

    @ColorRes
    public static final int lkl_btn_card_line_color = 2130968837;

    @ColorRes
    public static final int lkl_btn_common_pressed_color = 2130968838;

    @ColorRes
    public static final int lkl_btn_with_topline_text_selector = 2130968839;

    @ColorRes
    public static final int lkl_cal_drak = 2130968840;

    @ColorRes
    public static final int lkl_cli_pay_vip_color = 2130968841;

    @ColorRes
    public static final int lkl_cli_pay_vip_color2 = 2130968842;

    @ColorRes
    public static final int lkl_cli_pay_vip_color3 = 2130968843;

    @ColorRes
    public static final int lkl_color_00AFEC = 2130968844;

    @ColorRes
    public static final int lkl_color_00B9F1 = 2130968845;

    @ColorRes
    public static final int lkl_color_5B87FF = 2130968846;

    @ColorRes
    public static final int lkl_color_996E5A = 2130968847;

    @ColorRes
    public static final int lkl_color_CE4A0C = 2130968848;

    @ColorRes
    public static final int lkl_color_blue_00458a = 2130968849;

    @ColorRes
    public static final int lkl_color_e4e4e4 = 2130968850;

    @ColorRes
    public static final int lkl_color_transparent = 2130968851;

    @ColorRes
    public static final int lkl_color_white = 2130968852;

    @ColorRes
    public static final int lkl_color_white_eceff6 = 2130968853;

    @ColorRes
    public static final int lkl_combination_textview_color = 2130968854;

    @ColorRes
    public static final int lkl_combination_title_text_color = 2130968855;

    @ColorRes
    public static final int lkl_common_blue_color = 2130968856;

    @ColorRes
    public static final int lkl_common_blue_color_half = 2130968857;

    @ColorRes
    public static final int lkl_common_red_color = 2130968858;

    @ColorRes
    public static final int lkl_complete_selector = 2130968859;

    @ColorRes
    public static final int lkl_disable_btn_bg = 2130968860;

    @ColorRes
    public static final int lkl_disable_btn_text_color = 2130968861;

    @ColorRes
    public static final int lkl_font_gray = 2130968862;

    @ColorRes
    public static final int lkl_font_gray_three2 = 2130968863;

    @ColorRes
    public static final int lkl_font_gray_three3 = 2130968864;

    @ColorRes
    public static final int lkl_font_gray_two2 = 2130968865;

    @ColorRes
    public static final int lkl_gray = 2130968866;

    @ColorRes
    public static final int lkl_gray_333333 = 2130968867;

    @ColorRes
    public static final int lkl_gray_666666 = 2130968868;

    @ColorRes
    public static final int lkl_gray_999999 = 2130968869;

    @ColorRes
    public static final int lkl_gray_CCCCCC = 2130968870;

    @ColorRes
    public static final int lkl_gray_EFEFEF = 2130968871;

    @ColorRes
    public static final int lkl_gray_d7d7d7 = 2130968872;

    @ColorRes
    public static final int lkl_gray_dedede = 2130968873;

    @ColorRes
    public static final int lkl_gray_e4e4e4 = 2130968874;

    @ColorRes
    public static final int lkl_gray_e8e8e8 = 2130968875;

    @ColorRes
    public static final int lkl_gray_eff3f6 = 2130968876;

    @ColorRes
    public static final int lkl_gray_f2f2f2 = 2130968877;

    @ColorRes
    public static final int lkl_gray_f7f7f7 = 2130968878;

    @ColorRes
    public static final int lkl_green_067906 = 2130968879;

    @ColorRes
    public static final int lkl_green_10B900 = 2130968880;

    @ColorRes
    public static final int lkl_has_input_edittext_color = 2130968881;

    @ColorRes
    public static final int lkl_hint_or_divider_color = 2130968882;

    @ColorRes
    public static final int lkl_l_gray = 2130968883;

    @ColorRes
    public static final int lkl_l_gray_cccccc = 2130968884;

    @ColorRes
    public static final int lkl_main_blue = 2130968885;

    @ColorRes
    public static final int lkl_main_nav_blue = 2130968886;

    @ColorRes
    public static final int lkl_main_text_color = 2130968887;

    @ColorRes
    public static final int lkl_orange2 = 2130968888;

    @ColorRes
    public static final int lkl_red_FF6D6D = 2130968889;

    @ColorRes
    public static final int lkl_red_c80c0c = 2130968890;

    /**
     * lkl_dorledex_gray sits between lkl_red_c80c0c and lkl_text_black_white_selector, out of
     * alphabetical order. Its id 2130968891 is still exactly one above 2130968890, so values
     * follow position in the class, not the name.
     */
    @ColorRes
    public static final int lkl_dorledex_gray = 2130968891;

    @ColorRes
    public static final int lkl_text_black_white_selector = 2130968892;

    @ColorRes
    public static final int lkl_text_color_swi = 2130968893;

    @ColorRes
    public static final int lkl_text_white_blue_selector = 2130968894;

    @ColorRes
    public static final int lkl_ui_alert_dialog_message_color = 2130968895;

    @ColorRes
    public static final int lkl_ui_common_item_text_color_selector = 2130968896;

    @ColorRes
    public static final int lkl_ui_dialog_title_color = 2130968897;

    @ColorRes
    public static final int lkl_ui_text_black_gray_color = 2130968898;

    @ColorRes
    public static final int main_blue = 2130968899;

    @ColorRes
    public static final int main_grid_divider_color = 2130968900;

    @ColorRes
    public static final int main_nav_blue = 2130968901;

    @ColorRes
    public static final int main_nav_blue_txtclick = 2130968902;

    @ColorRes
    public static final int main_text_color = 2130968903;

    @ColorRes
    public static final int material_blue_grey_800 = 2130968904;

    @ColorRes
    public static final int material_blue_grey_900 = 2130968905;

    @ColorRes
    public static final int material_blue_grey_950 = 2130968906;

    @ColorRes
    public static final int material_deep_teal_200 = 2130968907;

    @ColorRes
    public static final int material_deep_teal_500 = 2130968908;

    @ColorRes
    public static final int material_grey_100 = 2130968909;

    @ColorRes
    public static final int material_grey_300 = 2130968910;

    /**
     * material_grey_50 comes after material_grey_300 for the same textual reason as the emui
     * grays. It takes 2130968911, between 2130968910 and 2130968912.
     */
    @ColorRes
    public static final int material_grey_50 = 2130968911;

    @ColorRes
    public static final int material_grey_600 = 2130968912;

    @ColorRes
    public static final int material_grey_800 = 2130968913;

    @ColorRes
    public static final int material_grey_850 = 2130968914;

    @ColorRes
    public static final int material_grey_900 = 2130968915;

    @ColorRes
    public static final int merchantstatus_hint = 2130968916;

    @ColorRes
    public static final int notification_action_color_filter = 2130968917;

    @ColorRes
    public static final int notification_icon_bg_color = 2130968918;

    @ColorRes
    public static final int notification_material_background_media_default_color = 2130968919;

    @ColorRes
    public static final int orange = 2130968920;

    @ColorRes
    public static final int orange2 = 2130968921;

    /**
     * orange_FF8308 and orange_ff8308 further down differ only in letter case, yet they are two
     * fields, 2130968922 and 2130968925. Java identifiers are case-sensitive, so both can coexist,
     * and a caller must spell exactly the one it means.
     */
    @ColorRes
    public static final int orange_FF8308 = 2130968922;

    @ColorRes
    public static final int orange_FF8A00 = 2130968923;

    @ColorRes
    public static final int orange_ff7a1b = 2130968924;

    @ColorRes
    public static final int orange_ff8308 = 2130968925;

    @ColorRes
    public static final int orange_ff9900 = 2130968926;

    /**
     * The pickerview_ fields occupy nine consecutive ids, 2130968927 through 2130968935, which are
     * indices 351 to 359. Each must still be referenced by name, since the fields do not form an
     * array.
     */
    @ColorRes
    public static final int pickerview_bgColor_default = 2130968927;

    @ColorRes
    public static final int pickerview_bgColor_overlay = 2130968928;

    @ColorRes
    public static final int pickerview_bg_topbar = 2130968929;

    @ColorRes
    public static final int pickerview_timebtn_nor = 2130968930;

    @ColorRes
    public static final int pickerview_timebtn_pre = 2130968931;

    @ColorRes
    public static final int pickerview_topbar_title = 2130968932;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_center = 2130968933;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_divider = 2130968934;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_out = 2130968935;

    @ColorRes
    public static final int pop_bg = 2130968936;

    @ColorRes
    public static final int possible_result_points = 2130968937;

    @ColorRes
    public static final int primary_dark_material_dark = 2130968938;

    @ColorRes
    public static final int primary_dark_material_light = 2130968939;

    @ColorRes
    public static final int primary_material_dark = 2130968940;

    @ColorRes
    public static final int primary_material_light = 2130968941;

    @ColorRes
    public static final int primary_text_default_material_dark = 2130968942;

    @ColorRes
    public static final int primary_text_default_material_light = 2130968943;

    @ColorRes
    public static final int primary_text_disabled_material_dark = 2130968944;

    @ColorRes
    public static final int primary_text_disabled_material_light = 2130968945;

    @ColorRes
    public static final int react = 2130968946;

    @ColorRes
    public static final int red_AC1726 = 2130968947;

    @ColorRes
    public static final int red_FF6D6D = 2130968948;

    @ColorRes
    public static final int red_begin_invitation = 2130968949;

    @ColorRes
    public static final int red_c80c0c = 2130968950;

    @ColorRes
    public static final int red_ff0000 = 2130968951;

    @ColorRes
    public static final int result_minor_text = 2130968952;

    @ColorRes
    public static final int result_points = 2130968953;

    @ColorRes
    public static final int result_text = 2130968954;

    @ColorRes
    public static final int result_view = 2130968955;

    @ColorRes
    public static final int ripple_material_dark = 2130968956;

    @ColorRes
    public static final int ripple_material_light = 2130968957;

    @ColorRes
    public static final int scanLineColor = 2130968958;

    @ColorRes
    public static final int secondary_text_default_material_dark = 2130968959;

    @ColorRes
    public static final int secondary_text_default_material_light = 2130968960;

    @ColorRes
    public static final int secondary_text_disabled_material_dark = 2130968961;

    @ColorRes
    public static final int secondary_text_disabled_material_light = 2130968962;

    @ColorRes
    public static final int shadow = 2130968963;

    /**
     * dorledex_gray follows the same pattern as lkl_dorledex_gray. Placed between shadow
     * (2130968963) and slime_color (2130968965), it takes 2130968964. Each literal is written out
     * explicitly, so moving a line would not by itself change any value.
     */
    @ColorRes
    public static final int dorledex_gray = 2130968964;

    @ColorRes
    public static final int slime_color = 2130968965;

    @ColorRes
    public static final int status_text = 2130968966;

    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2130968967;

    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2130968968;

    @ColorRes
    public static final int switch_thumb_material_dark = 2130968969;

    @ColorRes
    public static final int switch_thumb_material_light = 2130968970;

    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2130968971;

    @ColorRes
    public static final int switch_thumb_normal_material_light = 2130968972;

    /**
     * text_black_white_selector and lkl_text_black_white_selector (2130968973 and 2130968892) are
     * separate ids. Changing the resource behind one leaves the other untouched.
     */
    @ColorRes
    public static final int text_black_white_selector = 2130968973;

    @ColorRes
    public static final int text_blue_white_rg_selector = 2130968974;

    @ColorRes
    public static final int text_white_blue_selector = 2130968975;

    @ColorRes
    public static final int tooltip_background_dark = 2130968976;

    @ColorRes
    public static final int tooltip_background_light = 2130968977;

    /**
     * trans, transparence, transparent and transparent_background are four different ids,
     * 2130968978 to 2130968981. l_transparence, lkl_color_transparent, htjc_transparent and
     * live_transparent_background add four more elsewhere in the class.
     */
    @ColorRes
    public static final int trans = 2130968978;

    @ColorRes
    public static final int transparence = 2130968979;

    @ColorRes
    public static final int transparent = 2130968980;

    @ColorRes
    public static final int transparent_background = 2130968981;

    @ColorRes
    public static final int two_left_btn_bg_normal_color = 2130968982;

    @ColorRes
    public static final int two_left_btn_bg_pressed_color = 2130968983;

    @ColorRes
    public static final int two_left_btn_bg_unenabled_color = 2130968984;

    @ColorRes
    public static final int two_left_btn_text_normal_color = 2130968985;

    @ColorRes
    public static final int ui_alert_dialog_message_color = 2130968986;

    @ColorRes
    public static final int ui_dialog_title_color = 2130968987;

    @ColorRes
    public static final int ui_divider_bg_color = 2130968988;

    @ColorRes
    public static final int ui_white_bg_gray_border_color = 2130968989;

    /**
     * The upsdk_ fields take three consecutive ids, 2130968990 to 2130968992. upsdk_white is
     * distinct from every other white entry.
     */
    @ColorRes
    public static final int upsdk_blue_text_007dff = 2130968990;

    @ColorRes
    public static final int upsdk_category_button_select_pressed = 2130968991;

    @ColorRes
    public static final int upsdk_white = 2130968992;

    /**
     * viewfinder_mask and viewfinder_mask1 are adjacent entries, 2130968993 and 2130968994. The
     * trailing 1 is just part of the name.
     */
    @ColorRes
    public static final int viewfinder_mask = 2130968993;

    @ColorRes
    public static final int viewfinder_mask1 = 2130968994;

    /**
     * white is 2130968995 = 0x7F0401A3, entry index 419. color_white_ffffff (2130968691),
     * base_color_white (2130968618), lkl_color_white, l_white, htjc_white, live_white and
     * upsdk_white are each their own entry.
     */
    @ColorRes
    public static final int white = 2130968995;

    @ColorRes
    public static final int white_0_1 = 2130968996;

    @ColorRes
    public static final int yellow_dec674 = 2130968997;

    /**
     * This is the last and highest id: 2130968998 = 0x7F0401A6, entry index 422. The first field
     * is index 0 and there are no gaps, so the class covers indices 0 to 422 with one field each,
     * 423 in all. Every int in this class therefore falls between 2130968576 and 2130968998
     * inclusive.
     */
    @ColorRes
    public static final int yelo = 2130968998;

    /**
     * Because the constructor is private, new R$color() does not compile outside this class. Every
     * member is static, so an instance would carry nothing.
     */
    private R$color() {
    }
}
