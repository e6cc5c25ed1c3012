/*
 * Holds the int resource IDs of the string resources, one public static final constant per
 * resource name, so that code can fetch text through the Android resource system. Each value
 * follows the packed Android layout 0xPPTTEEEE: the top byte is the package (0x7F), the next byte
 * is the resource type, and the low 16 bits are the entry index. Every constant here has type byte
 * 0x0D, which keeps these IDs apart from the XML IDs in R$xml, whose type byte is 0x10. The class
 * exposes only these constants and cannot be instantiated.
 */
package com.dorledex.swiper;

/**
 * Callers read these fields statically, for example R$string.app_name. The class is final and has
 * a private constructor, so it cannot be subclassed or instantiated and acts only as a holder for
 * the constants.
 */
public final class R$string {
    /**
     * AES_AFTER_ONE is 2131558400, which is 0x7F0D0000: package 0x7F, type 0x0D, entry 0. Each
     * field is a static final int set from a literal, so javac inlines its value into every class
     * that reads it. Changing a number here has no effect on those classes until they are also
     * recompiled.
     */
    public static final int AES_AFTER_ONE = 2131558400;
    /**
     * Each *_KEY name is a separate resource with its own ID, one above its partner (2131558401 -
     * 2131558400 = 1). Look it up through its own field rather than as an offset from the base
     * name.
     */
    public static final int AES_AFTER_ONE_KEY = 2131558401;
    public static final int AES_AFTER_TWO = 2131558402;
    public static final int AES_AFTER_TWO_KEY = 2131558403;
    /**
     * The numbering jumps here from entry 3 (AES_AFTER_TWO_KEY) to entry 18 (2131558418 -
     * 2131558400). IDs in this class are therefore not consecutive, so each must be read from its
     * field and never derived by adding to another.
     */
    public static final int OPTIONS_SIGN_AFTER = 2131558418;
    public static final int OPTIONS_SQLITE_AFTER = 2131558419;
    /**
     * TEST1 is entry 21 (0x15). The uppercase names come before the lowercase ones below, and the
     * IDs rise down the whole list in that same character-code name order.
     */
    public static final int TEST1 = 2131558421;
    /**
     * A name is tied to its resource only through the number beside it. Renaming a field changes
     * nothing at run time, but changing the number changes which string every lookup with that
     * field returns.
     */
    public static final int abc_action_bar_home_description = 2131558425;
    public static final int abc_action_bar_up_description = 2131558426;
    public static final int abc_action_menu_overflow_description = 2131558427;
    public static final int abc_action_mode_done = 2131558428;
    public static final int abc_activity_chooser_view_see_all = 2131558429;
    public static final int abc_activitychooserview_choose_application = 2131558430;
    public static final int abc_capital_off = 2131558431;
    public static final int abc_capital_on = 2131558432;
    public static final int abc_menu_alt_shortcut_label = 2131558433;
    public static final int abc_menu_ctrl_shortcut_label = 2131558434;
    public static final int abc_menu_delete_shortcut_label = 2131558435;
    public static final int abc_menu_enter_shortcut_label = 2131558436;
    public static final int abc_menu_function_shortcut_label = 2131558437;
    public static final int abc_menu_meta_shortcut_label = 2131558438;
    public static final int abc_menu_shift_shortcut_label = 2131558439;
    public static final int abc_menu_space_shortcut_label = 2131558440;
    public static final int abc_menu_sym_shortcut_label = 2131558441;
    public static final int abc_prepend_shortcut_label = 2131558442;
    public static final int abc_search_hint = 2131558443;
    public static final int abc_searchview_description_clear = 2131558444;
    public static final int abc_searchview_description_query = 2131558445;
    public static final int abc_searchview_description_search = 2131558446;
    public static final int abc_searchview_description_submit = 2131558447;
    public static final int abc_searchview_description_voice = 2131558448;
    public static final int abc_shareactionprovider_share_with = 2131558449;
    public static final int abc_shareactionprovider_share_with_application = 2131558450;
    public static final int abc_toolbar_collapse_description = 2131558451;
    /**
     * appName (entry 65, 0x41) and app_name below (entry 67, 0x43) are two distinct resources.
     * appName sorts first because 'N' is 0x4E and '_' is 0x5F. Using one in place of the other
     * returns whatever text the other entry holds.
     */
    public static final int appName = 2131558465;
    public static final int app_name = 2131558467;
    public static final int back_to_main = 2131558472;
    public static final int base_ui_allow = 2131558480;
    public static final int base_ui_certain = 2131558481;
    public static final int base_ui_refused = 2131558482;
    public static final int binding = 2131558485;
    public static final int bottom_tips = 2131558486;
    public static final int button_cancel = 2131558488;
    public static final int button_ok = 2131558489;
    public static final int camera_permission_required = 2131558513;
    public static final int cancel = 2131558514;
    public static final int card_owner_sign = 2131558519;
    public static final int cardholder_signature = 2131558523;
    /**
     * The common_ names occupy entries 134 (2131558534 - 2131558400) to 188 (2131558588 -
     * 2131558400). Keep this in mind when matching a logged ID back to its field.
     */
    public static final int common_blink_description = 2131558534;
    public static final int common_blink_tag = 2131558535;
    public static final int common_covered_brow = 2131558536;
    public static final int common_covered_eye = 2131558537;
    public static final int common_covered_mouth = 2131558538;
    public static final int common_covered_nose = 2131558539;
    public static final int common_detecting = 2131558540;
    public static final int common_error_action_over = 2131558541;
    public static final int common_error_alignment_model_not_found = 2131558542;
    public static final int common_error_anti_spoofing_model_not_found = 2131558543;
    public static final int common_error_api_key_secret = 2131558544;
    public static final int common_error_camera_init_fail = 2131558545;
    public static final int common_error_check_config_fail = 2131558546;
    public static final int common_error_check_license_fail = 2131558547;
    public static final int common_error_check_model_fail = 2131558548;
    public static final int common_error_detection_model_not_found = 2131558549;
    public static final int common_error_distance_param_invalid = 2131558550;
    public static final int common_error_error_no_listener_set = 2131558551;
    public static final int common_error_error_server = 2131558552;
    public static final int common_error_error_time_out = 2131558553;
    public static final int common_error_face_covered = 2131558554;
    public static final int common_error_frame_select_model_not_found = 2131558555;
    public static final int common_error_interactive_detection_fail = 2131558556;
    public static final int common_error_invalid_arguments = 2131558557;
    public static final int common_error_license_expire = 2131558558;
    public static final int common_error_license_file_not_found = 2131558559;
    public static final int common_error_license_package_name_mismatch = 2131558560;
    public static final int common_error_model_expire = 2131558561;
    public static final int common_error_model_file_not_found = 2131558562;
    public static final int common_error_no_camera_permission = 2131558563;
    public static final int common_error_no_internet_permission = 2131558564;
    public static final int common_error_platform_not_support = 2131558565;
    public static final int common_error_sdk_not_match = 2131558566;
    public static final int common_error_server_timeout = 2131558567;
    public static final int common_error_system_risk = 2131558568;
    public static final int common_error_wrong_state = 2131558569;
    public static final int common_face_covered = 2131558570;
    public static final int common_face_too_close = 2131558571;
    public static final int common_face_too_far = 2131558572;
    public static final int common_interactive_detect_again = 2131558574;
    public static final int common_interactive_liveness = 2131558575;
    public static final int common_interactive_prefix_of_signature = 2131558576;
    public static final int common_load_error = 2131558577;
    public static final int common_loading = 2131558578;
    public static final int common_mouth_description = 2131558579;
    public static final int common_mouth_tag = 2131558580;
    public static final int common_nod_description = 2131558581;
    public static final int common_nod_tag = 2131558582;
    public static final int common_ready = 2131558583;
    public static final int common_tracking_missed = 2131558584;
    public static final int common_txt_back = 2131558585;
    public static final int common_unknow_tag = 2131558586;
    public static final int common_yaw_description = 2131558587;
    public static final int common_yaw_tag = 2131558588;
    public static final int complete = 2131558589;
    public static final int connect_yout_card_reader = 2131558591;
    public static final int consulting_case = 2131558592;
    public static final int detect_card_connected = 2131558605;
    public static final int device_verifaction_not_pass = 2131558606;
    public static final int device_verifaction_passed = 2131558607;
    public static final int dis_connect = 2131558608;
    public static final int error_face_angle_error = 2131558612;
    public static final int error_face_count_cheek = 2131558613;
    public static final int error_light_to_dim = 2131558614;
    public static final int error_pageant_blur = 2131558615;
    public static final int error_status_angle = 2131558616;
    public static final int error_status_blur = 2131558617;
    public static final int error_status_eye_closed = 2131558618;
    public static final int error_status_normal = 2131558619;
    public static final int error_status_not_found = 2131558620;
    public static final int error_status_occlusion_brow = 2131558621;
    public static final int error_status_occlusion_cheek = 2131558622;
    public static final int error_status_occlusion_eye = 2131558623;
    public static final int error_status_occlusion_mouth = 2131558624;
    public static final int error_status_occlusion_nose = 2131558625;
    public static final int error_status_out_bound = 2131558626;
    public static final int error_status_overexposure = 2131558627;
    public static final int error_status_too_close = 2131558628;
    public static final int error_status_too_dark = 2131558629;
    public static final int error_status_too_far = 2131558630;
    /**
     * The htjc_ names run from entry 285 (2131558685) to entry 351 (2131558751), in the same
     * ascending order as the rest of the list.
     */
    public static final int htjc_app_name = 2131558685;
    public static final int htjc_app_name_overlight = 2131558686;
    public static final int htjc_app_name_picquality = 2131558687;
    public static final int htjc_attention_not_shake = 2131558688;
    public static final int htjc_btn_dec = 2131558689;
    public static final int htjc_btn_inc = 2131558690;
    public static final int htjc_btn_resume = 2131558691;
    public static final int htjc_btn_return = 2131558692;
    public static final int htjc_camera_not_start = 2131558693;
    public static final int htjc_face_in_box = 2131558694;
    public static final int htjc_fail_camera_quanxian = 2131558695;
    public static final int htjc_fail_reason = 2131558696;
    public static final int htjc_fail_remind_3d = 2131558697;
    public static final int htjc_fail_remind_abnormality = 2131558698;
    public static final int htjc_fail_remind_badcolor = 2131558699;
    public static final int htjc_fail_remind_badcontinuity = 2131558700;
    public static final int htjc_fail_remind_badmovementtype = 2131558701;
    public static final int htjc_fail_remind_default = 2131558702;
    public static final int htjc_fail_remind_moreface = 2131558703;
    public static final int htjc_fail_remind_noface = 2131558704;
    public static final int htjc_fail_remind_notlive = 2131558705;
    public static final int htjc_fail_remind_pgp_fail = 2131558706;
    public static final int htjc_fail_remind_timeout = 2131558707;
    public static final int htjc_fail_result = 2131558708;
    public static final int htjc_fail_title = 2131558709;
    public static final int htjc_friendly_tip_0 = 2131558710;
    public static final int htjc_friendly_tip_1 = 2131558711;
    public static final int htjc_friendly_tip_2 = 2131558712;
    public static final int htjc_friendly_tip_3 = 2131558713;
    public static final int htjc_guide_remind_bright = 2131558714;
    public static final int htjc_guide_remind_dark = 2131558715;
    public static final int htjc_guide_time_out = 2131558716;
    public static final int htjc_hello_world = 2131558717;
    public static final int htjc_look_at_me = 2131558718;
    public static final int htjc_main_remind1 = 2131558719;
    public static final int htjc_main_remind2 = 2131558720;
    public static final int htjc_main_title = 2131558721;
    public static final int htjc_memory_not_enough = 2131558722;
    public static final int htjc_multi_face = 2131558723;
    public static final int htjc_no_SDCard = 2131558724;
    public static final int htjc_no_best_pic = 2131558725;
    public static final int htjc_no_face = 2131558726;
    public static final int htjc_no_facing_front_camera = 2131558727;
    public static final int htjc_no_pass_reason_blur = 2131558728;
    public static final int htjc_no_pass_reason_mouthclosed = 2131558729;
    public static final int htjc_no_pass_reason_multi_face = 2131558730;
    public static final int htjc_no_pass_reason_no_face = 2131558731;
    public static final int htjc_no_pass_reason_picangle = 2131558732;
    public static final int htjc_no_pass_reason_skew_face = 2131558733;
    public static final int htjc_no_pass_reason_too_bright = 2131558734;
    public static final int htjc_no_pass_reason_too_dark = 2131558735;
    public static final int htjc_no_pass_reason_too_far = 2131558736;
    public static final int htjc_no_pass_reason_yawangle = 2131558737;
    public static final int htjc_pic_decting = 2131558738;
    public static final int htjc_shake_head = 2131558739;
    public static final int htjc_str_exit = 2131558740;
    public static final int htjc_str_live_txt_title = 2131558741;
    public static final int htjc_str_look_left_right = 2131558742;
    public static final int htjc_str_main = 2131558743;
    public static final int htjc_str_main_btn_quality_judge = 2131558744;
    public static final int htjc_str_main_btn_setting = 2131558745;
    public static final int htjc_str_main_btn_start_check = 2131558746;
    public static final int htjc_str_main_btn_tip = 2131558747;
    public static final int htjc_success_result = 2131558748;
    public static final int htjc_success_title = 2131558749;
    public static final int htjc_timerdialog_recheck = 2131558750;
    public static final int htjc_timerdialog_return = 2131558751;
    /**
     * These are plain ints, so the compiler accepts any int where one of these IDs is expected.
     * Resources.getString throws Resources.NotFoundException for a value with no entry in the
     * running package's resource table; it does not return null.
     */
    public static final int http_error = 2131558752;
    public static final int landscape = 2131558767;
    public static final int liveness_bottom_reminder = 2131558768;
    public static final int liveness_dialog_msg = 2131558769;
    public static final int liveness_ui_cancel = 2131558770;
    public static final int liveness_ui_certain = 2131558771;
    /**
     * Because every field is a compile-time constant, these IDs can serve as case labels in a
     * switch. The values rise strictly down the list, so no two fields share an ID and such a
     * switch has no duplicate labels.
     */
    public static final int login = 2131558854;
    public static final int msg_camera_framework_bug = 2131558882;
    public static final int new_device = 2131558886;
    public static final int now_transacting = 2131558891;
    public static final int ok = 2131558894;
    public static final int old_network_fail = 2131558895;
    public static final int old_plat_http_001 = 2131558896;
    public static final int old_plat_http_002 = 2131558897;
    public static final int old_plat_http_003 = 2131558898;
    public static final int old_plat_http_004 = 2131558899;
    public static final int old_plat_http_005 = 2131558900;
    public static final int old_plat_http_server_error = 2131558901;
    public static final int old_plat_login_state_error = 2131558902;
    public static final int pickerview_cancel = 2131558913;
    public static final int pickerview_day = 2131558914;
    public static final int pickerview_hours = 2131558915;
    public static final int pickerview_minutes = 2131558916;
    public static final int pickerview_month = 2131558917;
    public static final int pickerview_seconds = 2131558918;
    public static final int pickerview_submit = 2131558919;
    public static final int pickerview_year = 2131558920;
    public static final int plat_forget_password_title = 2131558921;
    public static final int please_input_phone_pinzheng = 2131558943;
    public static final int portrait = 2131558944;
    public static final int pwd_error_and_reswip = 2131558959;
    public static final int pwd_input_time_out = 2131558960;
    public static final int re_sign = 2131558962;
    public static final int receivable_amount = 2131558965;
    public static final int receivables = 2131558966;
    public static final int reconnect = 2131558968;
    public static final int request_open_bluetooth = 2131558972;
    public static final int restart_search = 2131558974;
    public static final int search_device = 2131558982;
    public static final int search_menu_title = 2131558983;
    public static final int searing_bluetooth_device = 2131558984;
    public static final int sign_requisitions = 2131558990;
    public static final int socket_fail = 2131558992;
    public static final int status_bar_notification_info_overflow = 2131558993;
    public static final int success = 2131558995;
    public static final int sumbit_ok = 2131558996;
    /**
     * swiper_time_out is 2131559000, which is 0x7F0D0258: entry 600 (2131559000 - 2131558400 = 600
     * = 0x258). The package and type bytes are unchanged from the first entry.
     */
    public static final int swiper_time_out = 2131559000;
    public static final int toast_input_correct_phone_num = 2131559007;
    public static final int transaction_exception = 2131559014;
    public static final int transaction_time = 2131559015;
    public static final int transacton_fail = 2131559016;
    public static final int txt_detect_fail = 2131559017;
    public static final int txt_detect_success = 2131559018;
    public static final int txt_error_cancel_face_change = 2131559019;
    public static final int txt_error_cancel_face_lost = 2131559020;
    public static final int txt_error_canceled = 2131559021;
    public static final int txt_error_timeout = 2131559022;
    public static final int txt_hint_null = 2131559023;
    public static final int txt_readr_error_timeout = 2131559024;
    public static final int ui_alert_dialog_default_message = 2131559026;
    public static final int ui_cancel = 2131559028;
    public static final int ui_certain = 2131559029;
    public static final int ui_continue = 2131559030;
    public static final int ui_give_up = 2131559035;
    public static final int ui_progress_dialog_default_message = 2131559038;
    public static final int ui_tip = 2131559041;
    public static final int use_card_reader_input_pwd = 2131559070;
    public static final int use_card_reader_pass = 2131559071;
    public static final int use_card_reader_swip_or_insert = 2131559072;
    public static final int use_card_reader_swip_or_insert_or_pass = 2131559073;
    public static final int use_card_reader_swipe = 2131559074;
    public static final int verifacting_your_device = 2131559075;
    public static final int viewfinderview_status_text1 = 2131559076;
    /**
     * This is the highest ID in the class, 2131559077 = 0x7F0D02A5 (entry 677). The entry field
     * holds values up to 0xFFFF, so every ID here keeps type byte 0x0D.
     */
    public static final int viewfinderview_status_text2 = 2131559077;

    /**
     * Being private, this constructor blocks instantiation. Nothing in the class uses instance
     * state.
     */
    private R$string() {
    }
}
