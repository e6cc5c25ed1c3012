/*
 * Holds one int constant per drawable resource, each an ID that Android resource APIs accept to
 * look up and load that drawable at run time. The class has no behavior: callers only read its
 * static fields. Every field is a static final int with a constant initializer, so javac copies
 * each value into the calling bytecode instead of reading the field at run time. The private
 * constructor leaves the class as nothing more than a namespace for these constants.
 */
package com.dorledex.swiper;

/**
 * Declared final with only static members, so neither subclasses nor instances could add anything.
 * The $ is legal in a Java identifier, and it matches the binary-name form of a nested class
 * called drawable inside a class R.
 */
public final class R$drawable {
    /**
     * Each value must equal the ID that the packaged resource table gives the drawable of the same
     * name. An int that matches no entry makes lookups such as Resources.getDrawable throw
     * Resources.NotFoundException. Because the value is inlined at compile time, editing it here
     * has no effect on callers that are already compiled until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;
    public static final int abc_action_bar_item_background_material = 2131099650;
    public static final int abc_btn_borderless_material = 2131099651;
    public static final int abc_btn_check_material = 2131099652;
    /**
     * The values are plain positive ints below Integer.MAX_VALUE (2147483647), so they fit in int
     * fields and Bundles. Java also allows them as switch case labels, because each one is a
     * compile-time constant.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;
    public static final int abc_btn_colored_material = 2131099656;
    public static final int abc_btn_default_mtrl_shape = 2131099657;
    /**
     * Treat IDs as opaque. From abc_btn_radio_material (2131099658) to
     * abc_btn_radio_to_on_mtrl_000 (2131099660) the step is 2, not 1, so adding 1 to one constant
     * does not reach the next listed field.
     */
    public static final int abc_btn_radio_material = 2131099658;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;
    /**
     * A numeric suffix in a name says nothing about the ID. _00001 is 2131099662 and _00012 is
     * 2131099663: the two IDs are adjacent even though the suffixes are 11 apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;
    public static final int abc_cab_background_internal_bg = 2131099664;
    public static final int abc_cab_background_top_material = 2131099665;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099666;
    public static final int abc_control_background_material = 2131099667;
    public static final int abc_dialog_material_background = 2131099668;
    public static final int abc_edit_text_material = 2131099669;
    public static final int abc_ic_ab_back_material = 2131099670;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;
    public static final int abc_ic_clear_material = 2131099672;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099673;
    public static final int abc_ic_go_search_api_material = 2131099674;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099675;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099676;
    public static final int abc_ic_menu_overflow_material = 2131099677;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099678;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099679;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099680;
    public static final int abc_ic_search_api_material = 2131099681;
    /**
     * The three star_black entries are consecutive (2131099682, 2131099683, 2131099684), and so
     * are the three star_half_black ones after them. Code should still name each constant rather
     * than compute one from another, since only the resource table decides how the numbers are
     * given out.
     */
    public static final int abc_ic_star_black_16dp = 2131099682;
    public static final int abc_ic_star_black_36dp = 2131099683;
    public static final int abc_ic_star_black_48dp = 2131099684;
    public static final int abc_ic_star_half_black_16dp = 2131099685;
    public static final int abc_ic_star_half_black_36dp = 2131099686;
    public static final int abc_ic_star_half_black_48dp = 2131099687;
    public static final int abc_ic_voice_search_api_material = 2131099688;
    public static final int abc_item_background_holo_dark = 2131099689;
    public static final int abc_item_background_holo_light = 2131099690;
    public static final int abc_list_divider_material = 2131099691;
    public static final int abc_list_divider_mtrl_alpha = 2131099692;
    public static final int abc_list_focused_holo = 2131099693;
    public static final int abc_list_longpressed_holo = 2131099694;
    public static final int abc_list_pressed_holo_dark = 2131099695;
    public static final int abc_list_pressed_holo_light = 2131099696;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099697;
    public static final int abc_list_selector_background_transition_holo_light = 2131099698;
    public static final int abc_list_selector_disabled_holo_dark = 2131099699;
    public static final int abc_list_selector_disabled_holo_light = 2131099700;
    public static final int abc_list_selector_holo_dark = 2131099701;
    public static final int abc_list_selector_holo_light = 2131099702;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099703;
    public static final int abc_popup_background_mtrl_mult = 2131099704;
    public static final int abc_ratingbar_indicator_material = 2131099705;
    public static final int abc_ratingbar_material = 2131099706;
    public static final int abc_ratingbar_small_material = 2131099707;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099712;
    public static final int abc_seekbar_thumb_material = 2131099713;
    public static final int abc_seekbar_tick_mark_material = 2131099714;
    public static final int abc_seekbar_track_material = 2131099715;
    public static final int abc_spinner_mtrl_am_alpha = 2131099716;
    public static final int abc_spinner_textfield_background_material = 2131099717;
    public static final int abc_switch_thumb_material = 2131099718;
    public static final int abc_switch_track_mtrl_alpha = 2131099719;
    public static final int abc_tab_indicator_material = 2131099720;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099721;
    public static final int abc_text_cursor_material = 2131099722;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099723;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099724;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099725;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099726;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099727;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099728;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099729;
    public static final int abc_textfield_default_mtrl_alpha = 2131099730;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099731;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099732;
    public static final int abc_textfield_search_material = 2131099733;
    /**
     * abc_vector_test is an ordinary drawable ID like the rest. Nothing in this class tells
     * vector, bitmap or selector drawables apart, so the kind of drawable behind a name is known
     * only from the resource itself.
     */
    public static final int abc_vector_test = 2131099734;
    /**
     * From here on, entries with several prefixes (app_, base_, bd_ocr_, bg_, btn_ and others)
     * share one flat namespace, so every field name must be unique across all of them. For
     * example, corner_item_normal and base_corner_item_normal stay distinct only because their
     * full names differ, and they carry different values (2131099826 and 2131099736).
     */
    public static final int app_splash_max = 2131099735;
    public static final int base_corner_item_normal = 2131099736;
    public static final int base_loading = 2131099737;
    public static final int base_toast_back_with_corner = 2131099738;
    public static final int base_ui_progress_bg = 2131099739;
    public static final int base_ui_selector_dialog_common_btn = 2131099740;
    public static final int base_ui_selector_dialog_common_leftbtn = 2131099741;
    public static final int base_ui_selector_dialog_common_onebtn = 2131099742;
    public static final int base_ui_selector_dialog_common_rightbtn = 2131099743;
    /**
     * The bd_ocr_ block runs without a break from 2131099744 to 2131099761, eighteen entries in
     * all. Renaming any of them changes the field that every source file referring to it must use.
     */
    public static final int bd_ocr_cancel = 2131099744;
    public static final int bd_ocr_close = 2131099745;
    public static final int bd_ocr_confirm = 2131099746;
    public static final int bd_ocr_gallery = 2131099747;
    public static final int bd_ocr_hint_align_bank_card = 2131099748;
    public static final int bd_ocr_hint_align_id_card = 2131099749;
    public static final int bd_ocr_hint_align_id_card_back = 2131099750;
    public static final int bd_ocr_id_card_locator_back = 2131099751;
    public static final int bd_ocr_id_card_locator_front = 2131099752;
    public static final int bd_ocr_light_off = 2131099753;
    public static final int bd_ocr_light_on = 2131099754;
    public static final int bd_ocr_passport_locator = 2131099755;
    public static final int bd_ocr_reset = 2131099756;
    public static final int bd_ocr_rotate = 2131099757;
    public static final int bd_ocr_round_corner = 2131099758;
    public static final int bd_ocr_take_photo_highlight = 2131099759;
    public static final int bd_ocr_take_photo_normal = 2131099760;
    /**
     * A field whose name ends in _selector is still just an int. Any state-dependent choice
     * between the _highlight and _normal images listed just above is made by the resource, not by
     * this class.
     */
    public static final int bd_ocr_take_photo_selector = 2131099761;
    public static final int bg_cancel = 2131099762;
    public static final int bg_information_white = 2131099763;
    public static final int bg_layout = 2131099764;
    /**
     * Here the value jumps from 2131099764 (bg_layout) to 2131099768, a step of 4. Neighboring
     * fields therefore cannot be used as a counter or an index range.
     */
    public static final int bg_white_selector = 2131099768;
    public static final int bill_detail_selector = 2131099769;
    public static final int bluetooth_list_text1_selector = 2131099770;
    public static final int bluetooth_list_text_selector = 2131099771;
    public static final int btn_arrow_back = 2131099773;
    public static final int btn_arrow_down = 2131099774;
    public static final int btn_arrow_go = 2131099775;
    public static final int btn_arrow_go_gray = 2131099776;
    public static final int btn_cancel_white = 2131099779;
    public static final int btn_common_with_stroke_selector = 2131099784;
    /**
     * The _nor, _pressed and _black variants are four separate IDs, 2131099786 to 2131099789. Each
     * constant names exactly one resource, so choosing among them at run time is left to the
     * calling code or to a state-list resource.
     */
    public static final int btn_dl_return_nor = 2131099786;
    public static final int btn_dl_return_nor_black = 2131099787;
    public static final int btn_dl_return_pressed = 2131099788;
    public static final int btn_dl_return_pressed_black = 2131099789;
    public static final int btn_down = 2131099790;
    public static final int btn_grzx_information = 2131099794;
    public static final int btn_rectangle_buchong = 2131099803;
    public static final int btn_return_nor = 2131099810;
    public static final int btn_return_pressed = 2131099811;
    public static final int btn_topline_pressed = 2131099814;
    public static final int btn_up = 2131099816;
    /**
     * The common_ motion-step entries (2131099822 to 2131099824) are three independent IDs.
     * Showing a different step means passing a different constant, for example to
     * ImageView.setImageResource, which takes an ID of this kind.
     */
    public static final int common_bg_motion_image = 2131099820;
    public static final int common_ic_loading = 2131099821;
    public static final int common_ic_motion_step_done = 2131099822;
    public static final int common_ic_motion_step_ing = 2131099823;
    public static final int common_ic_motion_step_wait = 2131099824;
    public static final int common_interaction_bg_toast = 2131099825;
    public static final int corner_item_normal = 2131099826;
    public static final int dialog_bg_img = 2131099827;
    public static final int dialog_black_round = 2131099828;
    public static final int dialog_white_round = 2131099829;
    public static final int dot_selector = 2131099830;
    public static final int home_icon_xzan = 2131099839;
    /**
     * The htjc_ prefix covers the longest unbroken run in the class, 81 entries from 2131099840 to
     * 2131099920. Field order in this run follows the numeric values.
     */
    public static final int htjc_anim_garrador_flickering = 2131099840;
    public static final int htjc_anim_garrador_succeed = 2131099841;
    public static final int htjc_bagpic = 2131099842;
    public static final int htjc_blink_close = 2131099843;
    public static final int htjc_btn_again = 2131099844;
    public static final int htjc_btn_again_hover = 2131099845;
    public static final int htjc_btn_again_selector = 2131099846;
    public static final int htjc_btn_return = 2131099847;
    public static final int htjc_btn_return_hover = 2131099848;
    public static final int htjc_btn_return_selector = 2131099849;
    public static final int htjc_btn_start = 2131099850;
    public static final int htjc_btn_start_selecter = 2131099851;
    public static final int htjc_dark = 2131099852;
    public static final int htjc_down = 2131099853;
    public static final int htjc_fail = 2131099854;
    public static final int htjc_fail_face = 2131099855;
    public static final int htjc_hazy_blue = 2131099856;
    public static final int htjc_hazy_face = 2131099857;
    public static final int htjc_ic_launcher = 2131099858;
    public static final int htjc_img = 2131099859;
    /**
     * htjc_img_count_1 to _3 are 2131099860 to 2131099862, so a count n maps to 2131099859 + n.
     * For n = 2 that gives 2131099861, htjc_img_count_2. Relying on that formula ties correctness
     * to this exact numbering, while referring to the constants themselves does not.
     */
    public static final int htjc_img_count_1 = 2131099860;
    public static final int htjc_img_count_2 = 2131099861;
    public static final int htjc_img_count_3 = 2131099862;
    public static final int htjc_img_dialog_bg = 2131099863;
    public static final int htjc_img_dialog_bg_1 = 2131099864;
    public static final int htjc_img_error_bg = 2131099865;
    public static final int htjc_img_error_bg_1 = 2131099866;
    public static final int htjc_img_info_bg = 2131099867;
    public static final int htjc_img_info_bg_1 = 2131099868;
    public static final int htjc_img_look_bg = 2131099869;
    public static final int htjc_img_look_bg_1 = 2131099870;
    /**
     * htjc_img_succeed_0 to _5 take 2131099871 to 2131099876, and htjc_img_succeed_bg follows at
     * 2131099877. A loop that keeps adding 1 past frame 5 would therefore land on the background's
     * ID, not on a seventh frame.
     */
    public static final int htjc_img_succeed_0 = 2131099871;
    public static final int htjc_img_succeed_1 = 2131099872;
    public static final int htjc_img_succeed_2 = 2131099873;
    public static final int htjc_img_succeed_3 = 2131099874;
    public static final int htjc_img_succeed_4 = 2131099875;
    public static final int htjc_img_succeed_5 = 2131099876;
    public static final int htjc_img_succeed_bg = 2131099877;
    public static final int htjc_img_succeed_bg_1 = 2131099878;
    public static final int htjc_img_success = 2131099879;
    public static final int htjc_img_titleinfo_bg = 2131099880;
    public static final int htjc_img_wait = 2131099881;
    public static final int htjc_img_waitingbg = 2131099882;
    public static final int htjc_img_waitingbg1 = 2131099883;
    public static final int htjc_left = 2131099884;
    public static final int htjc_line2 = 2131099885;
    public static final int htjc_live_rocket = 2131099886;
    public static final int htjc_main_dcim = 2131099887;
    public static final int htjc_main_dcim_hover = 2131099888;
    public static final int htjc_main_dcim_selector = 2131099889;
    public static final int htjc_main_face = 2131099890;
    public static final int htjc_main_face_frame = 2131099891;
    public static final int htjc_main_glasses = 2131099892;
    public static final int htjc_main_start = 2131099893;
    /**
     * The _bak variants are IDs of their own. Holding the field loads nothing; only passing the ID
     * to a resource API brings the drawable into memory.
     */
    public static final int htjc_main_start_bak = 2131099894;
    public static final int htjc_main_start_hover = 2131099895;
    public static final int htjc_main_start_hover_bak = 2131099896;
    public static final int htjc_main_start_selector = 2131099897;
    public static final int htjc_main_sun = 2131099898;
    public static final int htjc_miaodaianim = 2131099899;
    public static final int htjc_miaodaianimblink = 2131099900;
    public static final int htjc_miaodaianimleft = 2131099901;
    public static final int htjc_miaodaianimnod = 2131099902;
    public static final int htjc_miaodaianimopenmouth = 2131099903;
    public static final int htjc_miaodaianimright = 2131099904;
    public static final int htjc_music_list_edit_checkbox_normal = 2131099905;
    public static final int htjc_music_list_edit_checkbox_pressed = 2131099906;
    public static final int htjc_normal = 2131099907;
    public static final int htjc_openmouth_open = 2131099908;
    public static final int htjc_progress1 = 2131099909;
    public static final int htjc_progress2 = 2131099910;
    public static final int htjc_progress_horizontal = 2131099911;
    public static final int htjc_remind_bg = 2131099912;
    public static final int htjc_remind_bg_bak = 2131099913;
    public static final int htjc_right = 2131099914;
    public static final int htjc_slog = 2131099915;
    public static final int htjc_success = 2131099916;
    public static final int htjc_success_frame = 2131099917;
    public static final int htjc_title_return = 2131099918;
    public static final int htjc_up = 2131099919;
    public static final int htjc_waiting_anim = 2131099920;
    /**
     * ic_launcher_foreground is 2131099926 and ic_open is 2131099928. The skipped number is not a
     * field of this class, so no constant here resolves to it.
     */
    public static final int ic_back = 2131099921;
    public static final int ic_close = 2131099922;
    public static final int ic_common_back = 2131099923;
    public static final int ic_common_interaction_footer = 2131099924;
    public static final int ic_launcher_background = 2131099925;
    public static final int ic_launcher_foreground = 2131099926;
    public static final int ic_open = 2131099928;
    public static final int ic_photo = 2131099929;
    public static final int icon_back = 2131099930;
    public static final int icon_fail = 2131099932;
    public static final int icon_query = 2131099939;
    public static final int icon_trace_event_info = 2131099959;
    public static final int iv_image = 2131099963;
    public static final int keybroad_hide = 2131099969;
    public static final int l_edit_delete_selector = 2131099972;
    /**
     * The fenvetix_ entries appear after l_edit_delete_selector, and their values continue upward
     * from it (2131099972, then 2131099973). Field order here follows the numeric IDs, not the
     * alphabetical order of the names.
     */
    public static final int fenvetix_bg_qgd = 2131099973;
    public static final int fenvetix_btn_caculate_blue_gray_selector = 2131099974;
    public static final int fenvetix_btn_caculate_blue_shape = 2131099975;
    public static final int fenvetix_btn_caculate_gray_shape = 2131099976;
    public static final int fenvetix_divide_line = 2131099977;
    /**
     * Between fenvetix_divide_line (2131099977) and this entry the value jumps by 16, so this
     * field starts a separate run that ends at fenvetix_swipe_triple (2131099996).
     */
    public static final int fenvetix_keybroad_operator_select = 2131099993;
    public static final int fenvetix_swipe_force_qpboc = 2131099994;
    public static final int fenvetix_swipe_only = 2131099995;
    public static final int fenvetix_swipe_triple = 2131099996;
    public static final int line_left_16 = 2131099997;
    public static final int linkface_close = 2131099998;
    public static final int linkface_dialog_bg_img = 2131099999;
    public static final int linkface_icon_novoice = 2131100000;
    public static final int linkface_icon_voice = 2131100001;
    public static final int linkface_mask = 2131100002;
    public static final int linkface_ui_dialog_left_button_bg_drawable = 2131100003;
    public static final int linkface_ui_dialog_middle_button_bg_drawble = 2131100004;
    public static final int linkface_ui_dialog_right_button_bg_drawable = 2131100005;
    public static final int linkface_ui_dialog_single_button_bg_drawable = 2131100006;
    /**
     * The lkl_ entries are widely spaced: 2131100070, 2131100153, 2131100169 and 2131100199. Treat
     * them as four unrelated constants rather than as a range.
     */
    public static final int lkl_cli_pic_zhifuwancheng = 2131100070;
    public static final int lkl_pic_bind_result_banner = 2131100153;
    public static final int lkl_pic_sy_banner = 2131100169;
    public static final int lkl_select_ad_pointer = 2131100199;
    public static final int loading = 2131100218;
    public static final int loading_anim = 2131100219;
    public static final int logo_new_2 = 2131100220;
    public static final int navigation_back_black_background = 2131100223;
    public static final int navigation_back_blue_background = 2131100224;
    public static final int navsubmenu_checked = 2131100225;
    /**
     * The notification_ IDs are consecutive from 2131100226 to 2131100236, and
     * notify_panel_notification_icon_bg continues at 2131100237. A shared prefix does not
     * guarantee a shared run, though, as the lkl_ entries show.
     */
    public static final int notification_action_background = 2131100226;
    public static final int notification_bg = 2131100227;
    public static final int notification_bg_low = 2131100228;
    public static final int notification_bg_low_normal = 2131100229;
    public static final int notification_bg_low_pressed = 2131100230;
    public static final int notification_bg_normal = 2131100231;
    public static final int notification_bg_normal_pressed = 2131100232;
    public static final int notification_icon_background = 2131100233;
    public static final int notification_template_icon_bg = 2131100234;
    public static final int notification_template_icon_low_bg = 2131100235;
    public static final int notification_tile_bg = 2131100236;
    public static final int notify_panel_notification_icon_bg = 2131100237;
    /**
     * pic_0 is 2131100241, but pic_00 takes 2131100242, so pic_1 is 2131100243 and pic_5 is
     * 2131100247. Computing a digit's ID as pic_0 + d would return pic_00 for d = 1 and pic_4 for
     * d = 5. Digit lookups stay correct only by naming each constant.
     */
    public static final int pic_0 = 2131100241;
    public static final int pic_00 = 2131100242;
    public static final int pic_1 = 2131100243;
    public static final int pic_2 = 2131100244;
    public static final int pic_3 = 2131100245;
    public static final int pic_4 = 2131100246;
    public static final int pic_5 = 2131100247;
    public static final int pic_6 = 2131100248;
    public static final int pic_7 = 2131100249;
    public static final int pic_8 = 2131100250;
    public static final int pic_9 = 2131100251;
    public static final int pic_background2 = 2131100252;
    public static final int pic_clean = 2131100254;
    /**
     * The sign images (decimal point, division, equals, then minus, plus and times further down)
     * are spread across the pic_ run. pic_times_sign (2131100284) is separated from pic_srmm
     * (2131100279) by a jump of 5, so there is no fixed offset between operators.
     */
    public static final int pic_decimal_point = 2131100257;
    public static final int pic_division_sign = 2131100258;
    public static final int pic_equal_sign = 2131100259;
    public static final int pic_gg_banner = 2131100260;
    public static final int pic_hide = 2131100261;
    public static final int pic_hide_down = 2131100262;
    /**
     * The nine loading frames are contiguous, 2131100265 to 2131100273, so frame k (1 to 9) equals
     * 2131100264 + k. For k = 4 that is 2131100268, pic_loading_04. Listing the constants in an
     * array keeps the frame order independent of these numbers.
     */
    public static final int pic_loading_01 = 2131100265;
    public static final int pic_loading_02 = 2131100266;
    public static final int pic_loading_03 = 2131100267;
    public static final int pic_loading_04 = 2131100268;
    public static final int pic_loading_05 = 2131100269;
    public static final int pic_loading_06 = 2131100270;
    public static final int pic_loading_07 = 2131100271;
    public static final int pic_loading_08 = 2131100272;
    public static final int pic_loading_09 = 2131100273;
    public static final int pic_minus_sign = 2131100274;
    public static final int pic_plus_sign = 2131100275;
    public static final int pic_retreat = 2131100276;
    public static final int pic_sk1 = 2131100277;
    public static final int pic_smsb = 2131100278;
    public static final int pic_srmm = 2131100279;
    public static final int pic_times_sign = 2131100284;
    public static final int pic_trade_success = 2131100285;
    /**
     * The normal and pressed images are 2131100291 and 2131100292, and the selector that names
     * them in its own name follows at 2131100293. All three are plain IDs with no built-in link to
     * each other.
     */
    public static final int radio_button_blue_bg_click_normal = 2131100291;
    public static final int radio_button_blue_bg_click_pressed = 2131100292;
    public static final int radio_button_blue_bg_selector = 2131100293;
    public static final int round_whilte3 = 2131100303;
    public static final int scan_light = 2131100304;
    public static final int selector_pickerview_btn = 2131100305;
    public static final int shape_arriver_dialoge = 2131100306;
    public static final int shape_dialog_bg = 2131100307;
    /**
     * At 2131100308 this entry follows shape_dialog_bg (2131100307) by one, so adjacent IDs need
     * not share a name prefix.
     */
    public static final int dorledex_top_back_normal_selector = 2131100308;
    public static final int success = 2131100310;
    public static final int toast_back_with_corner = 2131100313;
    public static final int tooltip_frame_dark = 2131100314;
    public static final int tooltip_frame_light = 2131100315;
    public static final int u11_line = 2131100317;
    public static final int ui_common_item_selector = 2131100318;
    public static final int ui_common_item_text_color_selector = 2131100319;
    /**
     * ui_dialog_*_bg_drawable echoes the names of the linkface_ui_dialog_* fields above but has
     * different values (2131100320 here, 2131100003 there). Swapping one prefix for the other in
     * calling code selects a different resource.
     */
    public static final int ui_dialog_left_button_bg_drawable = 2131100320;
    public static final int ui_dialog_middle_button_bg_drawble = 2131100321;
    public static final int ui_dialog_right_button_bg_drawable = 2131100322;
    public static final int ui_dialog_single_button_bg_drawable = 2131100323;
    public static final int ui_frame_loading2 = 2131100324;
    public static final int ui_jiaoyi_jilu_center_menu_bg = 2131100325;
    public static final int ui_jiaoyi_jilu_right_menu_bg = 2131100326;
    public static final int ui_progress_bg = 2131100327;
    public static final int ui_progress_loading = 2131100328;
    public static final int ui_selector_dialog_common_btn = 2131100329;
    public static final int ui_selector_dialog_common_leftbtn = 2131100330;
    public static final int ui_selector_dialog_common_onebtn = 2131100331;
    public static final int ui_selector_dialog_common_rightbtn = 2131100332;
    public static final int weex_error = 2131100339;
    /**
     * whiteitem_longclick holds the last and largest value in the class, 2131100341. That is about
     * 16.4 million below Integer.MAX_VALUE, so no ID here is negative or overflows an int.
     */
    public static final int whiteitem_longclick = 2131100341;

    /**
     * The private constructor stops code outside the class from creating instances. Since every
     * member is static, an instance would carry no data anyway.
     */
    private R$drawable() {
    }
}
