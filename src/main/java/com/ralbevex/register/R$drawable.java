/*
 * Gives drawable resources int identifiers as public static final fields of a class that cannot be
 * instantiated, so other code can name each drawable by field instead of by a literal number. Most
 * fields get their value from an initializer, which makes them compile-time constants. The rest
 * are declared bare and set in the static block at the end, so they are read at run time. Every
 * value has the upper half 0x7f06. In declaration order the lower half rises from 0x0001 to
 * 0x02b5, and some numbers in that range have no field. Nothing here reads or changes the values;
 * callers only read them.
 */
package com.ralbevex.register;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated. Every field is static and final, so the class has no mutable state, and all access
 * goes through the field names.
 */
public final class R$drawable {
  /**
   * A field with an initializer like this one is a constant variable under Java rules. The
   * compiler copies the literal into each class that reads it, so a caller keeps the old number
   * until it is recompiled. Such a field may also serve as a switch case label or an annotation
   * value.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060001;

  public static final int abc_action_bar_item_background_material = 0x7f060002;

  public static final int abc_btn_borderless_material = 0x7f060003;

  /**
   * The next field jumps from 0x7f060004 to 0x7f060006, and no field here holds 0x7f060005. Code
   * that steps through ids by adding one from abc_btn_check_material would reach a number this
   * class gives no name to.
   */
  public static final int abc_btn_check_material = 0x7f060004;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060006;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060007;

  public static final int abc_btn_colored_material = 0x7f060008;

  public static final int abc_btn_default_mtrl_shape = 0x7f060009;

  public static final int abc_btn_radio_material = 0x7f06000a;

  /**
   * 0x7f06000b has no field, just as 0x7f060005 has none in the check series. Both _000 ids
   * therefore sit two above their _material id: 0x04 to 0x06, and 0x0a to 0x0c.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f06000c;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000d;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000e;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000f;

  public static final int abc_cab_background_internal_bg = 0x7f060010;

  public static final int abc_cab_background_top_material = 0x7f060011;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f060012;

  public static final int abc_control_background_material = 0x7f060013;

  public static final int abc_dialog_material_background = 0x7f060014;

  public static final int abc_edit_text_material = 0x7f060015;

  public static final int abc_ic_ab_back_material = 0x7f060016;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060017;

  public static final int abc_ic_clear_material = 0x7f060018;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060019;

  public static final int abc_ic_go_search_api_material = 0x7f06001a;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f06001b;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f06001c;

  public static final int abc_ic_menu_overflow_material = 0x7f06001d;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001e;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001f;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f060020;

  public static final int abc_ic_search_api_material = 0x7f060021;

  public static final int abc_ic_star_black_16dp = 0x7f060022;

  public static final int abc_ic_star_black_36dp = 0x7f060023;

  public static final int abc_ic_star_black_48dp = 0x7f060024;

  public static final int abc_ic_star_half_black_16dp = 0x7f060025;

  public static final int abc_ic_star_half_black_36dp = 0x7f060026;

  public static final int abc_ic_star_half_black_48dp = 0x7f060027;

  public static final int abc_ic_voice_search_api_material = 0x7f060028;

  public static final int abc_item_background_holo_dark = 0x7f060029;

  public static final int abc_item_background_holo_light = 0x7f06002a;

  public static final int abc_list_divider_material = 0x7f06002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f06002c;

  public static final int abc_list_focused_holo = 0x7f06002d;

  public static final int abc_list_longpressed_holo = 0x7f06002e;

  public static final int abc_list_pressed_holo_dark = 0x7f06002f;

  public static final int abc_list_pressed_holo_light = 0x7f060030;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f060031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f060032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f060033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f060034;

  public static final int abc_list_selector_holo_dark = 0x7f060035;

  public static final int abc_list_selector_holo_light = 0x7f060036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060037;

  public static final int abc_popup_background_mtrl_mult = 0x7f060038;

  public static final int abc_ratingbar_indicator_material = 0x7f060039;

  public static final int abc_ratingbar_material = 0x7f06003a;

  public static final int abc_ratingbar_small_material = 0x7f06003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f06003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f060040;

  public static final int abc_seekbar_thumb_material = 0x7f060041;

  public static final int abc_seekbar_tick_mark_material = 0x7f060042;

  public static final int abc_seekbar_track_material = 0x7f060043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f060044;

  public static final int abc_spinner_textfield_background_material = 0x7f060045;

  public static final int abc_switch_thumb_material = 0x7f060046;

  public static final int abc_switch_track_mtrl_alpha = 0x7f060047;

  public static final int abc_tab_indicator_material = 0x7f060048;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f060049;

  public static final int abc_text_cursor_material = 0x7f06004a;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f06004b;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f06004c;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004d;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004e;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004f;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f060050;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f060051;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f060052;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060053;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060054;

  public static final int abc_textfield_search_material = 0x7f060055;

  public static final int abc_vector_test = 0x7f060056;

  public static final int app_splash_max = 0x7f060057;

  public static final int base_corner_item_normal = 0x7f060058;

  public static final int base_loading = 0x7f060059;

  public static final int base_toast_back_with_corner = 0x7f06005a;

  public static final int base_ui_progress_bg = 0x7f06005b;

  public static final int base_ui_selector_dialog_common_btn = 0x7f06005c;

  public static final int base_ui_selector_dialog_common_leftbtn = 0x7f06005d;

  public static final int base_ui_selector_dialog_common_onebtn = 0x7f06005e;

  public static final int base_ui_selector_dialog_common_rightbtn = 0x7f06005f;

  public static final int bd_ocr_cancel = 0x7f060060;

  public static final int bd_ocr_close = 0x7f060061;

  public static final int bd_ocr_confirm = 0x7f060062;

  public static final int bd_ocr_gallery = 0x7f060063;

  /**
   * This is a blank final: it has no initializer, so Java requires exactly one assignment in the
   * static block, which gives it 0x7f060064. That fills the slot between bd_ocr_gallery (0x63) and
   * bd_ocr_hint_align_id_card (0x65). Because it is not a constant variable, callers read it at
   * run time, and it cannot appear as a switch case label or an annotation value.
   */
  public static final int bd_ocr_hint_align_bank_card;

  public static final int bd_ocr_hint_align_id_card = 0x7f060065;

  public static final int bd_ocr_hint_align_id_card_back = 0x7f060066;

  /**
   * The static block sets this field to 0x7f060067 and the next one to 0x7f060068. Their values
   * therefore still rise in declaration order between their initialized neighbours, 0x7f060066 and
   * 0x7f06006b. If one of them is given an initializer, its static block assignment must go,
   * because assigning a final field twice does not compile.
   */
  public static final int bd_ocr_id_card_locator_back;

  public static final int bd_ocr_id_card_locator_front;

  public static final int bd_ocr_light_off;

  public static final int bd_ocr_light_on;

  public static final int bd_ocr_passport_locator = 0x7f06006b;

  public static final int bd_ocr_reset = 0x7f06006c;

  public static final int bd_ocr_rotate = 0x7f06006d;

  /**
   * The static block assigns 0x7f06006e here, which fills the single slot between bd_ocr_rotate
   * (0x6d) and bd_ocr_take_photo_highlight (0x6f).
   */
  public static final int bd_ocr_round_corner;

  public static final int bd_ocr_take_photo_highlight = 0x7f06006f;

  public static final int bd_ocr_take_photo_normal = 0x7f060070;

  public static final int bd_ocr_take_photo_selector = 0x7f060071;

  /**
   * The values from 0x7f06000c up to this one, 0x7f060072, run without a gap once the blank
   * finals' static assignments are counted in. The next value is 0x7f060075, so 0x7f060073 and
   * 0x7f060074 have no field.
   */
  public static final int bg_cancel = 0x7f060072;

  /**
   * The static block sets this to 0x7f060075. bg_white_selector below is 0x7f060078, so 0x7f060076
   * and 0x7f060077 have no field, and these neighbours differ by more than one.
   */
  public static final int bg_radio_selector2;

  public static final int bg_white_selector = 0x7f060078;

  public static final int bill_detail_selector = 0x7f060079;

  public static final int bluetooth_list_text1_selector = 0x7f06007a;

  public static final int bluetooth_list_text_selector = 0x7f06007b;

  public static final int btn_arrow_back = 0x7f06007d;

  public static final int btn_arrow_down = 0x7f06007e;

  public static final int btn_arrow_go = 0x7f06007f;

  public static final int btn_arrow_go_gray = 0x7f060080;

  public static final int btn_camera_nol = 0x7f060082;

  public static final int btn_cancel_white = 0x7f060083;

  /**
   * The value before this is btn_cancel_white at 0x7f060083, so the four numbers 0x7f060084 to
   * 0x7f060087 have no field. Likewise btn_camera_nol (0x82) leaves 0x7f060081 unused.
   */
  public static final int btn_common_with_stroke_selector = 0x7f060088;

  public static final int btn_common_with_stroke_selector_blue = 0x7f060089;

  public static final int btn_dl_return_nor = 0x7f06008a;

  public static final int btn_dl_return_nor_black = 0x7f06008b;

  public static final int btn_dl_return_pressed = 0x7f06008c;

  public static final int btn_dl_return_pressed_black = 0x7f06008d;

  public static final int btn_down = 0x7f06008e;

  public static final int btn_gray_white_keyboard_selector = 0x7f060090;

  /**
   * The static block sets this to 0x7f060091. btn_gray_white_keyboard_selector is 0x90 and
   * btn_information_nol is 0x93, so 0x7f060092 has no field.
   */
  public static final int btn_gray_white_selector;

  public static final int btn_information_nol = 0x7f060093;

  public static final int btn_location = 0x7f060094;

  public static final int btn_location_nol = 0x7f060095;

  public static final int btn_location_sel = 0x7f060096;

  /**
   * btn_location_sel ends at 0x7f060096, so 0x97 through 0x9b, five numbers, have no field before
   * this one.
   */
  public static final int btn_rectangle_small = 0x7f06009c;

  public static final int btn_rectangle_small_empty = 0x7f06009d;

  public static final int btn_rectangle_small_normal = 0x7f06009e;

  public static final int btn_rectangle_small_pressed = 0x7f06009f;

  public static final int btn_rectangle_xiao = 0x7f0600a0;

  public static final int btn_rectangle_xiaokong = 0x7f0600a1;

  public static final int btn_return_nor = 0x7f0600a2;

  public static final int btn_return_pressed = 0x7f0600a3;

  public static final int btn_topline_disable = 0x7f0600a4;

  public static final int btn_topline_normal = 0x7f0600a5;

  public static final int btn_topline_pressed = 0x7f0600a6;

  public static final int btn_topline_selector = 0x7f0600a7;

  public static final int btn_up = 0x7f0600a8;

  public static final int check_box_select = 0x7f0600a9;

  public static final int check_box_unselect = 0x7f0600aa;

  public static final int check_selector = 0x7f0600ab;

  public static final int common_bg_motion_image = 0x7f0600ac;

  public static final int common_ic_loading = 0x7f0600ad;

  public static final int common_ic_motion_step_done = 0x7f0600ae;

  public static final int common_ic_motion_step_ing = 0x7f0600af;

  public static final int common_ic_motion_step_wait = 0x7f0600b0;

  public static final int common_interaction_bg_toast = 0x7f0600b1;

  public static final int corner_item_normal = 0x7f0600b2;

  public static final int dialog_bg_img = 0x7f0600b3;

  public static final int dialog_black_round = 0x7f0600b4;

  public static final int dialog_white_round = 0x7f0600b5;

  public static final int dot_selector = 0x7f0600b6;

  /**
   * dot_selector is 0x7f0600b6, so 0xb7 to 0xbc have no field. From 0xbd the ids run without a
   * break through the htjc fields to htjc_waiting_anim at 0x110, and on through icon_back at
   * 0x11a, apart from 0x117.
   */
  public static final int gray_EFEFEF = 0x7f0600bd;

  public static final int gray_setting = 0x7f0600be;

  public static final int home_icon_xzan = 0x7f0600bf;

  public static final int htjc_anim_garrador_flickering = 0x7f0600c0;

  public static final int htjc_anim_garrador_succeed = 0x7f0600c1;

  public static final int htjc_bagpic = 0x7f0600c2;

  public static final int htjc_blink_close = 0x7f0600c3;

  public static final int htjc_btn_again = 0x7f0600c4;

  public static final int htjc_btn_again_hover = 0x7f0600c5;

  public static final int htjc_btn_again_selector = 0x7f0600c6;

  public static final int htjc_btn_return = 0x7f0600c7;

  public static final int htjc_btn_return_hover = 0x7f0600c8;

  public static final int htjc_btn_return_selector = 0x7f0600c9;

  public static final int htjc_btn_start = 0x7f0600ca;

  public static final int htjc_btn_start_selecter = 0x7f0600cb;

  public static final int htjc_dark = 0x7f0600cc;

  public static final int htjc_down = 0x7f0600cd;

  public static final int htjc_fail = 0x7f0600ce;

  public static final int htjc_fail_face = 0x7f0600cf;

  public static final int htjc_hazy_blue = 0x7f0600d0;

  public static final int htjc_hazy_face = 0x7f0600d1;

  public static final int htjc_ic_launcher = 0x7f0600d2;

  public static final int htjc_img = 0x7f0600d3;

  /**
   * The three count ids are consecutive, 0x7f0600d4 to 0x7f0600d6. For example, htjc_img_count_3
   * is 0xd4 + 2 = 0xd6. No code in this class connects them other than that order.
   */
  public static final int htjc_img_count_1 = 0x7f0600d4;

  public static final int htjc_img_count_2 = 0x7f0600d5;

  public static final int htjc_img_count_3 = 0x7f0600d6;

  public static final int htjc_img_dialog_bg = 0x7f0600d7;

  public static final int htjc_img_dialog_bg_1 = 0x7f0600d8;

  public static final int htjc_img_error_bg = 0x7f0600d9;

  public static final int htjc_img_error_bg_1 = 0x7f0600da;

  public static final int htjc_img_info_bg = 0x7f0600db;

  public static final int htjc_img_info_bg_1 = 0x7f0600dc;

  public static final int htjc_img_look_bg = 0x7f0600dd;

  public static final int htjc_img_look_bg_1 = 0x7f0600de;

  /**
   * The succeed ids _0 to _5 are consecutive from 0x7f0600df, so _3 is 0xdf + 3 = 0xe2. Only the
   * literal values keep them in order, and inserting a field here changes none of them.
   */
  public static final int htjc_img_succeed_0 = 0x7f0600df;

  public static final int htjc_img_succeed_1 = 0x7f0600e0;

  public static final int htjc_img_succeed_2 = 0x7f0600e1;

  public static final int htjc_img_succeed_3 = 0x7f0600e2;

  public static final int htjc_img_succeed_4 = 0x7f0600e3;

  public static final int htjc_img_succeed_5 = 0x7f0600e4;

  public static final int htjc_img_succeed_bg = 0x7f0600e5;

  public static final int htjc_img_succeed_bg_1 = 0x7f0600e6;

  public static final int htjc_img_success = 0x7f0600e7;

  public static final int htjc_img_titleinfo_bg = 0x7f0600e8;

  public static final int htjc_img_wait = 0x7f0600e9;

  public static final int htjc_img_waitingbg = 0x7f0600ea;

  public static final int htjc_img_waitingbg1 = 0x7f0600eb;

  public static final int htjc_left = 0x7f0600ec;

  public static final int htjc_line2 = 0x7f0600ed;

  public static final int htjc_live_rocket = 0x7f0600ee;

  public static final int htjc_main_dcim = 0x7f0600ef;

  public static final int htjc_main_dcim_hover = 0x7f0600f0;

  public static final int htjc_main_dcim_selector = 0x7f0600f1;

  public static final int htjc_main_face = 0x7f0600f2;

  public static final int htjc_main_face_frame = 0x7f0600f3;

  public static final int htjc_main_glasses = 0x7f0600f4;

  public static final int htjc_main_start = 0x7f0600f5;

  public static final int htjc_main_start_bak = 0x7f0600f6;

  public static final int htjc_main_start_hover = 0x7f0600f7;

  public static final int htjc_main_start_hover_bak = 0x7f0600f8;

  public static final int htjc_main_start_selector = 0x7f0600f9;

  public static final int htjc_main_sun = 0x7f0600fa;

  public static final int htjc_miaodaianim = 0x7f0600fb;

  public static final int htjc_miaodaianimblink = 0x7f0600fc;

  public static final int htjc_miaodaianimleft = 0x7f0600fd;

  public static final int htjc_miaodaianimnod = 0x7f0600fe;

  public static final int htjc_miaodaianimopenmouth = 0x7f0600ff;

  public static final int htjc_miaodaianimright = 0x7f060100;

  public static final int htjc_music_list_edit_checkbox_normal = 0x7f060101;

  public static final int htjc_music_list_edit_checkbox_pressed = 0x7f060102;

  public static final int htjc_normal = 0x7f060103;

  public static final int htjc_openmouth_open = 0x7f060104;

  public static final int htjc_progress1 = 0x7f060105;

  public static final int htjc_progress2 = 0x7f060106;

  public static final int htjc_progress_horizontal = 0x7f060107;

  public static final int htjc_remind_bg = 0x7f060108;

  public static final int htjc_remind_bg_bak = 0x7f060109;

  public static final int htjc_right = 0x7f06010a;

  public static final int htjc_slog = 0x7f06010b;

  public static final int htjc_success = 0x7f06010c;

  public static final int htjc_success_frame = 0x7f06010d;

  public static final int htjc_title_return = 0x7f06010e;

  public static final int htjc_up = 0x7f06010f;

  public static final int htjc_waiting_anim = 0x7f060110;

  public static final int ic_back = 0x7f060111;

  public static final int ic_close = 0x7f060112;

  public static final int ic_common_back = 0x7f060113;

  public static final int ic_common_interaction_footer = 0x7f060114;

  public static final int ic_launcher_background = 0x7f060115;

  public static final int ic_launcher_foreground = 0x7f060116;

  /**
   * ic_launcher_foreground is 0x7f060116, so 0x7f060117 has no field before this one.
   */
  public static final int ic_open = 0x7f060118;

  public static final int ic_photo = 0x7f060119;

  public static final int icon_back = 0x7f06011a;

  /**
   * icon_back is 0x7f06011a, so the 28 numbers 0x11b through 0x136 (0x136 − 0x11b + 1 = 0x1c) have
   * no field before this one.
   */
  public static final int icon_trace_event_info = 0x7f060137;

  public static final int id_card_bt = 0x7f06013a;

  public static final int iv_image = 0x7f06013b;

  public static final int key_00 = 0x7f06013c;

  /**
   * The static block sets this to 0x7f06013d and key_00_selector to 0x7f06013f. These interleave
   * with key_00 (0x13c) and key_00_down (0x13e), so the four key_00 ids fill 0x13c to 0x13f
   * without a gap.
   */
  public static final int key_00_disable;

  public static final int key_00_down = 0x7f06013e;

  public static final int key_00_selector;

  public static final int key_title = 0x7f060140;

  /**
   * The static block sets these two blank finals to 0x7f060142 and 0x7f060144. key_title (0x140)
   * and fenvetix_bg_qgd (0x145) sit around them, so 0x141 and 0x143 have no field.
   */
  public static final int l_edit_clear_normal;

  public static final int l_edit_delete_selector;

  /**
   * The next field is 0x7f060149, so 0x146 to 0x148 have no field. Unlike the rest of the file,
   * the fenvetix fields come after the l_edit ones; declaration order follows the ids here, not
   * the alphabetical order of the names.
   */
  public static final int fenvetix_bg_qgd = 0x7f060145;

  public static final int fenvetix_divide_line = 0x7f060149;

  public static final int fenvetix_icon_0 = 0x7f06014a;

  public static final int fenvetix_icon_1 = 0x7f06014b;

  public static final int fenvetix_icon_2 = 0x7f06014c;

  public static final int fenvetix_icon_3 = 0x7f06014d;

  public static final int fenvetix_icon_4 = 0x7f06014e;

  public static final int fenvetix_icon_5 = 0x7f06014f;

  public static final int fenvetix_icon_6 = 0x7f060150;

  public static final int fenvetix_icon_7 = 0x7f060151;

  public static final int fenvetix_icon_8 = 0x7f060152;

  public static final int fenvetix_icon_9 = 0x7f060153;

  /**
   * These three ids, 0x154 to 0x156, continue the run that starts with the digit icons at 0x14a.
   * The run goes on through fenvetix_icon_point and fenvetix_icon_x in the static block.
   */
  public static final int fenvetix_icon_backpace = 0x7f060154;

  public static final int fenvetix_icon_multiply = 0x7f060155;

  public static final int fenvetix_icon_plus = 0x7f060156;

  /**
   * Blank final assigned in the static block, with id 0x7f060157. The fenvetix_icon digits 0 to 9
   * occupy 0x7f06014a to 0x7f060153, but code should map a digit to its drawable by name rather
   * than by adding the digit to fenvetix_icon_0.
   */
  public static final int fenvetix_icon_point;

  /**
   * This is the last fenvetix id: the static block sets it to 0x7f060158, one above
   * fenvetix_icon_point. line_left_16 is 0x7f06015d, so 0x159 to 0x15c have no field.
   */
  public static final int fenvetix_icon_x;

  public static final int line_left_16 = 0x7f06015d;

  public static final int linkface_close = 0x7f06015e;

  public static final int linkface_dialog_bg_img = 0x7f06015f;

  public static final int linkface_icon_novoice = 0x7f060160;

  public static final int linkface_icon_voice = 0x7f060161;

  public static final int linkface_mask = 0x7f060162;

  public static final int linkface_ui_dialog_left_button_bg_drawable = 0x7f060163;

  public static final int linkface_ui_dialog_middle_button_bg_drawble = 0x7f060164;

  public static final int linkface_ui_dialog_right_button_bg_drawable = 0x7f060165;

  public static final int linkface_ui_dialog_single_button_bg_drawable = 0x7f060166;

  /**
   * This is the widest break in the file. The field before this one ends at 0x7f060166, and this
   * one is 0x7f0601f9, so 0x167 to 0x1f8, 146 numbers (0x1f8 − 0x167 + 1 = 0x92), have no field.
   */
  public static final int lkl_pic_bind_result_banner = 0x7f0601f9;

  public static final int lkl_pic_sy_banner = 0x7f060209;

  public static final int lkl_select_ad_pointer = 0x7f060227;

  public static final int loading = 0x7f06023a;

  public static final int loading_anim = 0x7f06023b;

  public static final int logo_new_2 = 0x7f06023c;

  public static final int navigation_back_black_background = 0x7f06023f;

  public static final int navigation_back_blue_background = 0x7f060240;

  public static final int navsubmenu_checked = 0x7f060241;

  public static final int notification_action_background = 0x7f060242;

  public static final int notification_bg = 0x7f060243;

  public static final int notification_bg_low = 0x7f060244;

  public static final int notification_bg_low_normal = 0x7f060245;

  public static final int notification_bg_low_pressed = 0x7f060246;

  public static final int notification_bg_normal = 0x7f060247;

  public static final int notification_bg_normal_pressed = 0x7f060248;

  public static final int notification_icon_background = 0x7f060249;

  public static final int notification_template_icon_bg = 0x7f06024a;

  public static final int notification_template_icon_low_bg = 0x7f06024b;

  public static final int notification_tile_bg = 0x7f06024c;

  public static final int notify_panel_notification_icon_bg = 0x7f06024d;

  /**
   * The static block sets this to 0x7f06024e. The next field, pic_changbeijing, is 0x7f06025d, so
   * the fourteen numbers 0x24f to 0x25c have no field.
   */
  public static final int ocr_hint;

  public static final int pic_changbeijing = 0x7f06025d;

  public static final int pic_cp_nol = 0x7f06025f;

  public static final int pic_cp_sel = 0x7f060260;

  public static final int pic_gg_banner = 0x7f060264;

  public static final int pic_id_back = 0x7f060267;

  public static final int pic_id_front = 0x7f060268;

  public static final int pic_trade_success = 0x7f06027d;

  public static final int pic_triangle_blue = 0x7f06027e;

  public static final int plat_btn_white_gray_selector = 0x7f060280;

  public static final int radio_button_blue_bg = 0x7f060281;

  public static final int radio_button_blue_bg_click = 0x7f060282;

  public static final int radio_button_blue_bg_click_normal = 0x7f060283;

  public static final int radio_button_blue_bg_click_pressed = 0x7f060284;

  public static final int radio_button_blue_bg_selector = 0x7f060285;

  public static final int radio_button_blue_bg_unclick = 0x7f060286;

  public static final int radio_button_red_bg_click_normal = 0x7f060287;

  public static final int radio_button_red_bg_click_normal_smalll = 0x7f060288;

  public static final int radio_button_red_bg_click_pressed = 0x7f060289;

  public static final int radio_button_red_bg_click_pressed_small = 0x7f06028a;

  public static final int radio_button_red_bg_selector = 0x7f06028b;

  public static final int radio_button_red_bg_selector_small = 0x7f06028c;

  /**
   * The static block sets this to 0x7f06028e. radio_button_red_bg_selector_small is 0x28c and
   * scan_light is 0x290, so 0x28d and 0x28f have no field.
   */
  public static final int round_whilte2;

  public static final int scan_light = 0x7f060290;

  public static final int selector_pickerview_btn = 0x7f060291;

  public static final int shape_dialog_bg = 0x7f060293;

  /**
   * This field follows shape_dialog_bg (0x293) with 0x294, even though the names are out of
   * alphabetical order. A new field keeps the file in step by going where its id falls, not where
   * its name would sort.
   */
  public static final int dorledex_top_back_normal_selector = 0x7f060294;

  public static final int tab_2way_left_selected = 0x7f060297;

  public static final int tab_2way_right_normal = 0x7f060298;

  public static final int toast_back_with_corner = 0x7f060299;

  public static final int tooltip_frame_dark = 0x7f06029a;

  public static final int tooltip_frame_light = 0x7f06029b;

  public static final int u11_line = 0x7f06029d;

  public static final int ui_common_item_selector = 0x7f06029e;

  public static final int ui_common_item_text_color_selector = 0x7f06029f;

  public static final int ui_dialog_left_button_bg_drawable = 0x7f0602a0;

  public static final int ui_dialog_middle_button_bg_drawble = 0x7f0602a1;

  public static final int ui_dialog_right_button_bg_drawable = 0x7f0602a2;

  public static final int ui_dialog_single_button_bg_drawable = 0x7f0602a3;

  /**
   * 0x7f0602a4 has no field: the ui_dialog_single button id above ends at 0x2a3, and this one
   * starts at 0x2a5.
   */
  public static final int ui_jiaoyi_jilu_center_menu_bg = 0x7f0602a5;

  public static final int ui_jiaoyi_jilu_right_menu_bg = 0x7f0602a6;

  public static final int ui_progress_bg = 0x7f0602a7;

  public static final int ui_progress_loading = 0x7f0602a8;

  public static final int ui_selector_dialog_common_btn = 0x7f0602a9;

  public static final int ui_selector_dialog_common_leftbtn = 0x7f0602aa;

  public static final int ui_selector_dialog_common_onebtn = 0x7f0602ab;

  public static final int ui_selector_dialog_common_rightbtn = 0x7f0602ac;

  /**
   * ui_selector_dialog_common_rightbtn ends at 0x7f0602ac, so 0x2ad to 0x2b2 have no field. The
   * ids then run up to whiteitem_longclick at 0x7f0602b5, the highest value in the class.
   */
  public static final int weex_error = 0x7f0602b3;

  public static final int white = 0x7f0602b4;

  public static final int whiteitem_longclick = 0x7f0602b5;

  /**
   * The constructor is empty. It exists only so that nothing outside the class can create an
   * instance.
   */
  private R$drawable() { }

  static {
    // The static initializer runs once, when the class is initialized, and gives each blank final
    // its value. Every bare declaration above needs exactly one assignment here. Removing one
    // fails compilation, because a blank static final must be definitely assigned when the static
    // initializers end. The assignments follow the declaration order, so the ids still rise in
    // that order.
    bd_ocr_hint_align_bank_card = 0x7f060064;
    bd_ocr_id_card_locator_back = 0x7f060067;
    bd_ocr_id_card_locator_front = 0x7f060068;
    bd_ocr_light_off = 0x7f060069;
    bd_ocr_light_on = 0x7f06006a;
    bd_ocr_round_corner = 0x7f06006e;
    bg_radio_selector2 = 0x7f060075;
    btn_gray_white_selector = 0x7f060091;
    key_00_disable = 0x7f06013d;
    key_00_selector = 0x7f06013f;
    l_edit_clear_normal = 0x7f060142;
    l_edit_delete_selector = 0x7f060144;
    fenvetix_icon_point = 0x7f060157;
    fenvetix_icon_x = 0x7f060158;
    ocr_hint = 0x7f06024e;
    round_whilte2 = 0x7f06028e;
  }
}
