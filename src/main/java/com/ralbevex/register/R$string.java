/*
 * Maps each string name to a fixed int ID that other code passes wherever a string ID is expected.
 * Nothing here is computed: every field is a static final int set from a literal, so the class
 * holds no mutable state and needs no call order. The values rise strictly from top to bottom with
 * gaps between some of them, so each name has its own ID and no two names share one.
 */
package com.ralbevex.register;

/**
 * Being final with only a private constructor, the class acts purely as a namespace: it cannot be
 * extended, and no other class can create an instance. Every field is a compile-time constant, so
 * javac copies the value into each class that reads it, and reading R$string.X does not load or
 * initialise this class.
 */
public final class R$string {
    /**
     * Each field is a constant variable in the Java sense, so its value is inlined at every use. A
     * caller compiled against 2131558400 keeps that number even if this line changes, so a changed
     * value only reaches callers once every one of them is recompiled.
     */
    public static final int AES_AFTER_ONE = 2131558400;
    /**
     * A _KEY suffix gives no special treatment; this is an ordinary int like the rest, 2131558401,
     * placed directly after AES_AFTER_ONE, and nothing in this class links the two beyond their
     * adjacent values.
     */
    public static final int AES_AFTER_ONE_KEY = 2131558401;
    public static final int AES_AFTER_TWO = 2131558402;
    public static final int AES_AFTER_TWO_KEY = 2131558403;
    /**
     * After AES_AFTER_TWO_KEY at 2131558403 the next value is 2131558418, a gap of 15, so the IDs
     * do not form a dense range. Deriving one ID from another by adding an offset fails here:
     * 2131558403 + 1 matches no field in this class.
     */
    public static final int OPTIONS_SIGN_AFTER = 2131558418;
    public static final int OPTIONS_SQLITE_AFTER = 2131558419;
    /**
     * OPTIONS_SQLITE_AFTER is 2131558419 and TEST1 is 2131558421, so 2131558420 has no name. The
     * upper-case names come before the lower-case ones, which matches character-code order, and
     * the numbers follow the same order.
     */
    public static final int TEST1 = 2131558421;
    /**
     * This run through abc_toolbar_collapse_description is dense: 27 names take 2131558425 up to
     * 2131558451 with no gaps, so within this block the ID rises by exactly one per line.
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
     * about_client_photo at 2131558452 carries straight on from abc_toolbar_collapse_description
     * at 2131558451. Because values rise strictly in listing order across the whole class, no two
     * names can share an ID.
     */
    public static final int about_client_photo = 2131558452;
    public static final int about_client_title = 2131558453;
    public static final int about_registration_line1 = 2131558454;
    public static final int about_registration_line2 = 2131558455;
    public static final int about_us = 2131558456;
    public static final int about_version_code = 2131558457;
    public static final int acc_data_not_passed = 2131558458;
    public static final int account_all = 2131558459;
    public static final int account_receive = 2131558460;
    public static final int accountsafe_managepwd = 2131558461;
    public static final int again_send = 2131558462;
    public static final int alert = 2131558463;
    public static final int already_registered = 2131558464;
    /**
     * appName, app_name and application_name hold three different IDs, 2131558465, 2131558467 and
     * 2131558468, with app_info at 2131558466 between them, so swapping one of these names for
     * another selects a different entry.
     */
    public static final int appName = 2131558465;
    public static final int app_info = 2131558466;
    public static final int app_name = 2131558467;
    public static final int application_name = 2131558468;
    public static final int arriver_msg_01 = 2131558469;
    public static final int arriver_msg_02 = 2131558470;
    /**
     * back_to_main is 2131558472 and arriver_msg_02 above it is 2131558470, so a raw 2131558471
     * cannot be matched to any constant in this class.
     */
    public static final int back_to_main = 2131558472;
    public static final int bank_credit_card_error = 2131558473;
    public static final int bank_credit_card_hint = 2131558474;
    public static final int bank_name = 2131558475;
    public static final int bank_type = 2131558476;
    public static final int bank_type_name = 2131558477;
    public static final int bankaccount_name_input_error = 2131558478;
    public static final int bankaccount_no_input_error = 2131558479;
    public static final int base_ui_allow = 2131558480;
    public static final int base_ui_certain = 2131558481;
    public static final int base_ui_refused = 2131558482;
    public static final int bind_introduce_msg = 2131558483;
    public static final int bind_success = 2131558484;
    public static final int binding = 2131558485;
    public static final int bottom_tips = 2131558486;
    public static final int business_bank_card_eror = 2131558487;
    /**
     * button_cancel and button_ok have IDs separate from cancel, ok, sure, ui_cancel and
     * ui_certain further down. None of these names share a value, so each call site gets exactly
     * the entry whose field it names.
     */
    public static final int button_cancel = 2131558488;
    public static final int button_ok = 2131558489;
    /**
     * From button_ok at 2131558489 to camera_permission_required at 2131558513 there are 23
     * unnamed values. Because of gaps like this, a table keyed by these IDs has to use sparse
     * keys; an array indexed from 2131558400 would be full of holes.
     */
    public static final int camera_permission_required = 2131558513;
    public static final int cancel = 2131558514;
    public static final int card_code = 2131558515;
    public static final int card_end_num_bottom = 2131558516;
    public static final int card_end_num_title = 2131558517;
    public static final int card_mobile = 2131558518;
    public static final int card_owner_sign = 2131558519;
    public static final int card_safe = 2131558520;
    public static final int card_type = 2131558521;
    public static final int card_validity = 2131558522;
    public static final int cardholder_signature = 2131558523;
    public static final int cash_back_tips = 2131558524;
    public static final int check_code = 2131558525;
    public static final int check_keep_acount = 2131558526;
    /**
     * collection_fail 2131558529 and collection_success 2131558531 sit two apart, with 2131558530
     * unnamed, so names that read as a pair are not guaranteed neighbouring values.
     */
    public static final int collection_fail = 2131558529;
    public static final int collection_success = 2131558531;
    /**
     * From committing_register_info at 2131558533 the values run without a gap to
     * common_face_too_far at 2131558572, 40 names in a row.
     */
    public static final int committing_register_info = 2131558533;
    public static final int common_blink_description = 2131558534;
    public static final int common_blink_tag = 2131558535;
    public static final int common_covered_brow = 2131558536;
    public static final int common_covered_eye = 2131558537;
    public static final int common_covered_mouth = 2131558538;
    public static final int common_covered_nose = 2131558539;
    public static final int common_detecting = 2131558540;
    /**
     * The common_error_ block runs without a gap from 2131558541 to 2131558569, 29 names. These
     * are constant ints, so a switch over an incoming ID can use them as case labels, and because
     * they are distinct no two labels can clash.
     */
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
    /**
     * common_face_covered 2131558570 is a different ID from common_error_face_covered 2131558554
     * and from each common_covered_ entry, so names describing the same situation still resolve to
     * separate entries.
     */
    public static final int common_face_covered = 2131558570;
    public static final int common_face_too_close = 2131558571;
    public static final int common_face_too_far = 2131558572;
    /**
     * common_interactive_detect_again is 2131558574 and common_face_too_far above it is
     * 2131558572, so 2131558573 has no name here.
     */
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
    public static final int confirm_remit_protocal_text2 = 2131558590;
    public static final int connect_yout_card_reader = 2131558591;
    public static final int consulting_case = 2131558592;
    /**
     * credit_number at 2131558602 follows consulting_case at 2131558592, and the nine values
     * 2131558593 to 2131558601 between them are unnamed.
     */
    public static final int credit_number = 2131558602;
    public static final int day_name_format = 2131558603;
    /**
     * detect_card_connected is 2131558605, two above day_name_format at 2131558603, which leaves
     * 2131558604 unnamed.
     */
    public static final int detect_card_connected = 2131558605;
    public static final int device_verifaction_not_pass = 2131558606;
    public static final int device_verifaction_passed = 2131558607;
    public static final int dis_connect = 2131558608;
    public static final int dist_not_selected = 2131558609;
    public static final int email_input_error = 2131558610;
    public static final int enterprise_account = 2131558611;
    /**
     * The error_ names from here through error_status_too_far take consecutive values 2131558612
     * to 2131558630. That range does not overlap the common_error_ range of 2131558541 to
     * 2131558569, so the two sets can be told apart by value alone.
     */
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
     * f_code_is_error 2131558639 follows error_status_too_far 2131558630, with the eight values
     * 2131558631 to 2131558638 unnamed.
     */
    public static final int f_code_is_error = 2131558639;
    public static final int fail_get_phone_number = 2131558640;
    public static final int foregift_account = 2131558642;
    public static final int forgift_msg_lin01 = 2131558643;
    public static final int forgift_msg_lin02 = 2131558644;
    public static final int fragment_my_notif = 2131558645;
    public static final int frozen_account = 2131558646;
    public static final int get_data = 2131558648;
    public static final int get_need_account = 2131558649;
    /**
     * get_need_account is 2131558649 and this name is 2131558685, leaving 35 unnamed values, the
     * widest gap up to this point. From here the values then rise one per line for 87 names, up to
     * liveness_ui_certain at 2131558771.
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
    /**
     * The suffix and the ID rise together in these four names, 0 at 2131558710 up to 3 at
     * 2131558713. That pairing holds only on these four lines; gaps elsewhere break such
     * arithmetic.
     */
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
     * http_error 2131558752 continues the one-per-line run. The values keep rising in listing
     * order even where the names stop sorting alphabetically, as in the block a few lines below.
     */
    public static final int http_error = 2131558752;
    public static final int id_delete_message = 2131558753;
    public static final int id_no_input_date = 2131558754;
    public static final int id_no_input_error = 2131558755;
    public static final int input_code_null = 2131558756;
    public static final int input_credit_number = 2131558757;
    public static final int input_fenvetix_password = 2131558758;
    public static final int input_login_pwd = 2131558759;
    public static final int invalid_date = 2131558760;
    /**
     * These six names break the alphabetical order of their neighbours, yet their IDs, 2131558761
     * to 2131558766, continue the rising run from invalid_date at 2131558760. Values, not names,
     * set the order in this class.
     */
    public static final int fenvetix_advance_payment_protocol = 2131558761;
    public static final int fenvetix_business_collaboration_protocol = 2131558762;
    public static final int fenvetix_client_service_protocol = 2131558763;
    public static final int fenvetix_map_key = 2131558764;
    public static final int fenvetix_user_private_protocol = 2131558765;
    public static final int fenvetix_weibo = 2131558766;
    public static final int landscape = 2131558767;
    public static final int liveness_bottom_reminder = 2131558768;
    public static final int liveness_dialog_msg = 2131558769;
    public static final int liveness_ui_cancel = 2131558770;
    public static final int liveness_ui_certain = 2131558771;
    /**
     * These four names take 2131558823 to 2131558826, after a gap of 51 unnamed values following
     * liveness_ui_certain at 2131558771. The third name breaks alphabetical order, but its value
     * still rises.
     */
    public static final int lkl_protocol_cooperation = 2131558823;
    public static final int lkl_protocol_service_wx = 2131558824;
    public static final int lkl_protocol_dorledex_underline = 2131558825;
    public static final int lkl_protocol_underline = 2131558826;
    /**
     * The lockscreen_access_pattern_ names start at 2131558850, leaving 23 unnamed values after
     * 2131558826.
     */
    public static final int lockscreen_access_pattern_cell_added = 2131558850;
    public static final int lockscreen_access_pattern_cleared = 2131558851;
    public static final int lockscreen_access_pattern_detected = 2131558852;
    public static final int lockscreen_access_pattern_start = 2131558853;
    /**
     * login, login_pwd and login_pwd_management are three separate IDs, 2131558854 to 2131558856,
     * and input_login_pwd and set_login_pwd are two more. A shared word in a name never means a
     * shared value.
     */
    public static final int login = 2131558854;
    public static final int login_pwd = 2131558855;
    public static final int login_pwd_management = 2131558856;
    /**
     * The managepwd_ group runs without a gap from 2131558857 to 2131558869. Callers must use the
     * identifiers exactly as spelled here, including the vaild and vaild2 forms.
     */
    public static final int managepwd_change_gesturepwd = 2131558857;
    public static final int managepwd_change_loginpwd = 2131558858;
    public static final int managepwd_change_paypwd = 2131558859;
    public static final int managepwd_find_paypwd = 2131558860;
    public static final int managepwd_input_confirm_login_password_vaild = 2131558861;
    public static final int managepwd_input_confirm_login_password_vaild2 = 2131558862;
    public static final int managepwd_input_login_password_again = 2131558863;
    public static final int managepwd_modify_gesturepwd = 2131558864;
    public static final int managepwd_modify_gesturepwd_decription = 2131558865;
    public static final int managepwd_new_password = 2131558866;
    public static final int managepwd_set_paypwd = 2131558867;
    public static final int managepwd_set_paypwd_problem = 2131558868;
    public static final int managepwd_show_password = 2131558869;
    public static final int merchant_name_has_error = 2131558870;
    public static final int merchant_open_success = 2131558871;
    public static final int modify_login_password = 2131558872;
    public static final int money_input_error = 2131558873;
    public static final int month_name_format = 2131558874;
    public static final int monty_input_super = 2131558875;
    public static final int more_contact_weibo = 2131558876;
    public static final int more_guanzhu_us = 2131558877;
    public static final int mrch_address_input_error = 2131558878;
    public static final int mrch_name_input_error = 2131558879;
    public static final int mrch_name_input_length_error = 2131558880;
    /**
     * msg_camera_framework_bug 2131558882 is two past mrch_name_input_length_error 2131558880, and
     * new_device is 2131558886, so 2131558881 and 2131558883 to 2131558885 are unnamed.
     */
    public static final int msg_camera_framework_bug = 2131558882;
    public static final int new_device = 2131558886;
    public static final int no_credit_data = 2131558887;
    public static final int nomore = 2131558888;
    public static final int not_read_contact = 2131558889;
    public static final int not_support_bank = 2131558890;
    public static final int now_transacting = 2131558891;
    public static final int ocr_bank_card_eror = 2131558892;
    public static final int ocr_id_card_eror = 2131558893;
    public static final int ok = 2131558894;
    public static final int old_network_fail = 2131558895;
    /**
     * The old_plat_http_ names numbered 001 to 005 map in step to 2131558896 to 2131558900, with
     * old_plat_http_server_error next at 2131558901. The suffix number and the ID match only
     * within this run.
     */
    public static final int old_plat_http_001 = 2131558896;
    public static final int old_plat_http_002 = 2131558897;
    public static final int old_plat_http_003 = 2131558898;
    public static final int old_plat_http_004 = 2131558899;
    public static final int old_plat_http_005 = 2131558900;
    public static final int old_plat_http_server_error = 2131558901;
    public static final int old_plat_login_state_error = 2131558902;
    public static final int open_account_bank_not_selected = 2131558903;
    public static final int open_bank_not_same = 2131558904;
    public static final int open_business_hint = 2131558905;
    public static final int open_data = 2131558906;
    public static final int openbusiness_failure = 2131558907;
    public static final int openbusiness_success = 2131558908;
    /**
     * password_chars_repeat is 2131558910, and 2131558909, after openbusiness_success at
     * 2131558908, has no name.
     */
    public static final int password_chars_repeat = 2131558910;
    public static final int password_is_too_simple = 2131558911;
    public static final int password_limit = 2131558912;
    /**
     * The pickerview_ names fill 2131558913 to 2131558920. pickerview_cancel is yet another cancel
     * ID, distinct from cancel, button_cancel, ui_cancel and liveness_ui_cancel.
     */
    public static final int pickerview_cancel = 2131558913;
    public static final int pickerview_day = 2131558914;
    public static final int pickerview_hours = 2131558915;
    public static final int pickerview_minutes = 2131558916;
    public static final int pickerview_month = 2131558917;
    public static final int pickerview_seconds = 2131558918;
    public static final int pickerview_submit = 2131558919;
    public static final int pickerview_year = 2131558920;
    /**
     * plat_forget_password_title 2131558921 is followed by nine unnamed values before
     * plat_plese_input_your_password at 2131558931.
     */
    public static final int plat_forget_password_title = 2131558921;
    public static final int plat_plese_input_your_password = 2131558931;
    public static final int plat_plese_input_your_password_error = 2131558932;
    public static final int plat_plese_input_your_phonenumber = 2131558933;
    public static final int plat_plese_input_your_phonenumber_error = 2131558934;
    public static final int plat_set_gesture_password = 2131558935;
    public static final int plat_set_gesture_password_prompt = 2131558936;
    public static final int plat_set_success = 2131558937;
    public static final int pleanse_selected_pri_public_type = 2131558938;
    public static final int please_check_agreen = 2131558939;
    public static final int please_choose_date = 2131558940;
    public static final int please_get_checkcode_first = 2131558941;
    public static final int please_input_amount = 2131558942;
    public static final int please_input_phone_pinzheng = 2131558943;
    public static final int portrait = 2131558944;
    public static final int post_code = 2131558945;
    public static final int press_back_again_and_exit = 2131558946;
    public static final int private_account = 2131558947;
    /**
     * The pull_to_load_ and pull_to_refresh_ sets share a suffix pattern but occupy 2131558949 to
     * 2131558952 and 2131558953 to 2131558956, so every label has its own ID.
     */
    public static final int pull_to_load_loading_label = 2131558949;
    public static final int pull_to_load_pull_label = 2131558950;
    public static final int pull_to_load_release_label = 2131558951;
    public static final int pull_to_load_tap_label = 2131558952;
    public static final int pull_to_refresh_pull_label = 2131558953;
    public static final int pull_to_refresh_refreshing_label = 2131558954;
    public static final int pull_to_refresh_release_label = 2131558955;
    public static final int pull_to_refresh_tap_label = 2131558956;
    /**
     * pwd_error_and_reswip at 2131558959 follows pull_to_refresh_tap_label at 2131558956, with
     * 2131558957 and 2131558958 unnamed.
     */
    public static final int pwd_error_and_reswip = 2131558959;
    public static final int pwd_input_time_out = 2131558960;
    public static final int pwd_setting_success = 2131558961;
    public static final int re_sign = 2131558962;
    public static final int real_name_input_error = 2131558963;
    public static final int realname_bankaccount_name_not_match = 2131558964;
    public static final int receivable_amount = 2131558965;
    public static final int receivables = 2131558966;
    public static final int reconnect = 2131558968;
    public static final int regeister_max_agreement = 2131558969;
    public static final int repay_amount_hint = 2131558970;
    public static final int repayment_money = 2131558971;
    public static final int request_open_bluetooth = 2131558972;
    public static final int reset_login_password = 2131558973;
    public static final int restart_search = 2131558974;
    public static final int return_last_data = 2131558975;
    public static final int safety_management = 2131558976;
    /**
     * search_device is 2131558982 and safety_management is 2131558976, so the five values
     * 2131558977 to 2131558981 are unnamed.
     */
    public static final int search_device = 2131558982;
    public static final int search_menu_title = 2131558983;
    public static final int searing_bluetooth_device = 2131558984;
    public static final int select_crecard = 2131558985;
    public static final int send_error = 2131558986;
    public static final int send_ok = 2131558987;
    public static final int service_protocal = 2131558988;
    public static final int set_login_pwd = 2131558989;
    public static final int sign_requisitions = 2131558990;
    public static final int socket_error = 2131558991;
    public static final int socket_fail = 2131558992;
    public static final int status_bar_notification_info_overflow = 2131558993;
    public static final int submit_audit = 2131558994;
    public static final int success = 2131558995;
    public static final int sumbit_ok = 2131558996;
    public static final int sure = 2131558997;
    public static final int sure_cancellation_current_login = 2131558998;
    public static final int sure_input_credit_number = 2131558999;
    /**
     * swiper_time_out is 2131559000. Adding 1 gives 2131559001, which matches no name, because
     * tel_phone is 2131559002.
     */
    public static final int swiper_time_out = 2131559000;
    public static final int tel_phone = 2131559002;
    public static final int toast_card_number_null = 2131559005;
    public static final int toast_creditcard = 2131559006;
    public static final int toast_input_correct_phone_num = 2131559007;
    public static final int toast_input_edit_history = 2131559008;
    public static final int toast_input_not_equal = 2131559009;
    public static final int toast_money_format_error = 2131559010;
    public static final int toast_money_null = 2131559011;
    public static final int toast_phone_empty = 2131559012;
    public static final int trans_drawmoney_protocal_text = 2131559013;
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
    /**
     * The ui_ group runs without a gap from 2131559025 to 2131559041. ui_allow, ui_refused and
     * ui_certain are separate from base_ui_allow, base_ui_refused and base_ui_certain at
     * 2131558480 to 2131558482.
     */
    public static final int ui_SMS_verifyCode = 2131559025;
    public static final int ui_alert_dialog_default_message = 2131559026;
    public static final int ui_allow = 2131559027;
    public static final int ui_cancel = 2131559028;
    public static final int ui_certain = 2131559029;
    public static final int ui_continue = 2131559030;
    public static final int ui_count_prompt = 2131559031;
    public static final int ui_count_prompt2 = 2131559032;
    public static final int ui_email_error = 2131559033;
    public static final int ui_get_verifycode = 2131559034;
    public static final int ui_give_up = 2131559035;
    public static final int ui_input_your_verifycode = 2131559036;
    public static final int ui_network_not_avaiable = 2131559037;
    public static final int ui_progress_dialog_default_message = 2131559038;
    public static final int ui_progress_dialog_location_message = 2131559039;
    public static final int ui_refused = 2131559040;
    public static final int ui_tip = 2131559041;
    /**
     * updata_idcard_backpic 2131559044 comes three values after ui_tip 2131559041. The
     * use_card_reader_ names that follow start at 2131559070, after 24 unnamed values.
     */
    public static final int updata_idcard_backpic = 2131559044;
    public static final int updata_idcard_frontpic = 2131559045;
    public static final int use_card_reader_input_pwd = 2131559070;
    public static final int use_card_reader_pass = 2131559071;
    public static final int use_card_reader_swip_or_insert = 2131559072;
    public static final int use_card_reader_swip_or_insert_or_pass = 2131559073;
    public static final int use_card_reader_swipe = 2131559074;
    public static final int verifacting_your_device = 2131559075;
    public static final int viewfinderview_status_text1 = 2131559076;
    public static final int viewfinderview_status_text2 = 2131559077;
    /**
     * watch_support_bank is 2131559079 and viewfinderview_status_text2 above it is 2131559077, so
     * 2131559078 has no name.
     */
    public static final int watch_support_bank = 2131559079;
    public static final int xiaomi_bolby_closed = 2131559080;
    public static final int xlistview_footer_hint_normal = 2131559081;
    public static final int xlistview_footer_hint_ready = 2131559082;
    public static final int xlistview_header_hint_loading = 2131559083;
    public static final int xlistview_header_hint_normal = 2131559084;
    public static final int xlistview_header_hint_ready = 2131559085;
    /**
     * This is the highest ID in the class, 2131559086. Every value stays below the int limit of
     * 2147483647, so all are positive ints that fit without long or unsigned handling.
     */
    public static final int xlistview_header_last_time = 2131559086;

    /**
     * This private, empty constructor is the only one declared, so no other class can create an
     * instance; every member is static, so an instance would carry nothing.
     */
    private R$string() {
    }
}
