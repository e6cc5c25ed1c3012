/*
 * Defines named int constants in a final class with only a private constructor, so other code
 * refers to each value by field name instead of by the raw number. The fields hold no state and
 * need no order of calls. Each is a static final int with a literal initializer, which makes it a
 * compile-time constant: javac copies the value into every class that reads it, and it can serve
 * as a case label in a switch. The values rise strictly in declaration order and leave gaps, so
 * all of them are distinct but their spacing carries no meaning.
 */
package com.ralbevex.register;

/**
 * Final, with a private constructor as its only constructor, so the type works purely as a
 * namespace. No instance or subclass can exist, and every field is read through the class name, as
 * in R$id.container.
 */
public final class R$id {
  /**
   * GONE (2131165189) and the lower-case gone further down (2131165519) are separate fields with
   * different values, and so are INVISIBLE (2131165190) and invisible (2131165599). Java names are
   * case-sensitive, so swapping one spelling for the other still compiles but yields a different
   * number.
   */
  public static final int GONE = 2131165189;
  
  public static final int INVISIBLE = 2131165190;
  
  /**
   * Between INVISIBLE (2131165190) and this field (2131165195), four values are skipped. Gaps like
   * this recur throughout, so code must not step through consecutive integers expecting each one
   * to name a field here.
   */
  public static final int RelativeLayout1 = 2131165195;
  
  public static final int VISIBLE = 2131165203;
  
  public static final int account_name = 2131165243;
  
  public static final int action0 = 2131165248;
  
  /**
   * The action_bar fields run from 2131165249 to 2131165255 without a gap, ordered by the name
   * suffix. The difference between two of these values therefore says nothing about how the named
   * elements relate to each other.
   */
  public static final int action_bar = 2131165249;
  
  public static final int action_bar_activity_content = 2131165250;
  
  public static final int action_bar_container = 2131165251;
  
  public static final int action_bar_root = 2131165252;
  
  public static final int action_bar_spinner = 2131165253;
  
  public static final int action_bar_subtitle = 2131165254;
  
  public static final int action_bar_title = 2131165255;
  
  public static final int action_container = 2131165256;
  
  public static final int action_context_bar = 2131165257;
  
  public static final int action_divider = 2131165258;
  
  public static final int action_duration = 2131165259;
  
  public static final int action_image = 2131165260;
  
  public static final int action_menu_divider = 2131165261;
  
  public static final int action_menu_presenter = 2131165262;
  
  public static final int action_mode_bar = 2131165263;
  
  public static final int action_mode_bar_stub = 2131165264;
  
  public static final int action_mode_close_button = 2131165265;
  
  public static final int action_name = 2131165266;
  
  public static final int action_sheet_dialog_cancel = 2131165267;
  
  public static final int action_sheet_dialog_middle_layout = 2131165268;
  
  public static final int action_text = 2131165269;
  
  public static final int action_tv = 2131165270;
  
  public static final int actions = 2131165271;
  
  public static final int activity_chooser_view_content = 2131165272;
  
  public static final int adForIntenetViewPager = 2131165276;
  
  public static final int add = 2131165277;
  
  public static final int agreement = 2131165279;
  
  public static final int album_button = 2131165281;
  
  public static final int alertTitle = 2131165282;
  
  /**
   * The alert_dialog_ fields occupy 2131165283 to 2131165294 with no gap, and alert_list follows
   * at 2131165295. That contiguity holds only for this listing, so a loop over the range would
   * break as soon as a field is inserted.
   */
  public static final int alert_dialog_bottom_linear = 2131165283;
  
  public static final int alert_dialog_left_button = 2131165284;
  
  public static final int alert_dialog_left_divider_view = 2131165285;
  
  public static final int alert_dialog_message_textview = 2131165286;
  
  public static final int alert_dialog_middle_button = 2131165287;
  
  public static final int alert_dialog_middle_button_linear = 2131165288;
  
  public static final int alert_dialog_middle_divider_line = 2131165289;
  
  public static final int alert_dialog_middle_layout = 2131165290;
  
  public static final int alert_dialog_right_button = 2131165291;
  
  public static final int alert_dialog_right_button_linear = 2131165292;
  
  public static final int alert_dialog_title_imageview = 2131165293;
  
  public static final int alert_dialog_title_linear = 2131165294;
  
  public static final int alert_list = 2131165295;
  
  public static final int alter_dialog_bottom_horizontal_line = 2131165300;
  
  public static final int alter_dialog_left_button_linear = 2131165301;
  
  public static final int altert_dialog_title_textview = 2131165302;
  
  public static final int always = 2131165303;
  
  public static final int arrow = 2131165307;
  
  public static final int async = 2131165309;
  
  public static final int auto_fit = 2131165313;
  
  public static final int bank = 2131165315;
  
  public static final int bank_account = 2131165320;
  
  public static final int bank_list = 2131165323;
  
  public static final int bank_type = 2131165325;
  
  public static final int base_container = 2131165327;
  
  public static final int beginning = 2131165330;
  
  public static final int blocking = 2131165343;
  
  public static final int bold = 2131165344;
  
  public static final int bottom = 2131165346;
  
  public static final int bottom_container = 2131165348;
  
  public static final int bt_refresh = 2131165351;
  
  /**
   * btnCancel (2131165352) and btnSubmit (2131165353) are constant expressions, so code can switch
   * on an int with case R$id.btnCancel and case R$id.btnSubmit. The compiler rejects duplicate
   * case labels, and the distinct values here never trigger that.
   */
  public static final int btnCancel = 2131165352;
  
  public static final int btnSubmit = 2131165353;
  
  public static final int btn_action = 2131165355;
  
  public static final int btn_again = 2131165356;
  
  /**
   * The three next-button fields hold consecutive values ordered by the text after btn_next_, so
   * bank (2131165359) comes before baseinfo (2131165360) and merchant (2131165361). Mapping a step
   * to a button therefore needs an explicit table rather than base-plus-offset arithmetic.
   */
  public static final int btn_next_bank = 2131165359;
  
  public static final int btn_next_baseinfo = 2131165360;
  
  public static final int btn_next_merchant = 2131165361;
  
  public static final int btn_ocrcard_submit = 2131165362;
  
  /**
   * Only bank (2131165363) and merchant (2131165364) have a btn_pre_ field, so a table that pairs
   * each next button with a previous button has no previous entry for baseinfo.
   */
  public static final int btn_pre_bank = 2131165363;
  
  public static final int btn_pre_merchant = 2131165364;
  
  public static final int btn_resume = 2131165365;
  
  public static final int btn_return = 2131165366;
  
  public static final int button = 2131165368;
  
  public static final int buttonPanel = 2131165369;
  
  public static final int button_left = 2131165372;
  
  public static final int bwv_privacy = 2131165374;
  
  public static final int camera_preview = 2131165376;
  
  public static final int camera_view = 2131165377;
  
  public static final int cancel_action = 2131165378;
  
  public static final int cancel_button = 2131165380;
  
  /**
   * Each card has four fields in a fixed run: card_1_ spans 2131165382 to 2131165385 and card_2_
   * spans 2131165386 to 2131165389, an offset of exactly 4. That offset lasts only while nothing
   * is added between them, so reference each field by name.
   */
  public static final int card_1_iv = 2131165382;
  
  public static final int card_1_restart = 2131165383;
  
  public static final int card_1_show = 2131165384;
  
  public static final int card_1_upload = 2131165385;
  
  public static final int card_2_iv = 2131165386;
  
  public static final int card_2_restart = 2131165387;
  
  public static final int card_2_show = 2131165388;
  
  public static final int card_2_upload = 2131165389;
  
  public static final int center = 2131165392;
  
  public static final int checkbox = 2131165398;
  
  public static final int chronometer = 2131165400;
  
  public static final int city = 2131165401;
  
  public static final int close_button = 2131165405;
  
  public static final int collapseActionView = 2131165406;
  
  public static final int comp_ref = 2131165408;
  
  public static final int comp_type = 2131165409;
  
  public static final int confirm_button = 2131165412;
  
  public static final int confirm_result_container = 2131165414;
  
  /**
   * Because the initializer is a literal, javac inlines 2131165415 into each class that reads
   * container. After a value here changes, every reader must be recompiled, or it keeps comparing
   * against the old number.
   */
  public static final int container = 2131165415;
  
  public static final int content = 2131165416;
  
  public static final int contentPanel = 2131165417;
  
  public static final int content_container = 2131165418;
  
  /**
   * The crop fields run contiguously from 2131165425 to 2131165428, ordered by name: container,
   * mask_view, view, view_container.
   */
  public static final int crop_container = 2131165425;
  
  public static final int crop_mask_view = 2131165426;
  
  public static final int crop_view = 2131165427;
  
  public static final int crop_view_container = 2131165428;
  
  public static final int custom = 2131165429;
  
  public static final int customPanel = 2131165430;
  
  /**
   * day, hour, min, month, second and year are spread from 2131165434 to 2131166246, with many
   * unrelated fields between them. They cannot be treated as one contiguous range when iterating
   * over date and time fields.
   */
  public static final int day = 2131165434;
  
  public static final int decor_content_parent = 2131165437;
  
  public static final int default_activity_button = 2131165438;
  
  public static final int dialog_bottom_button = 2131165441;
  
  public static final int dialog_middle_text = 2131165443;
  
  public static final int dialog_title = 2131165445;
  
  public static final int dialog_top_image = 2131165446;
  
  public static final int dialog_top_text = 2131165447;
  
  public static final int dialog_view = 2131165448;
  
  public static final int disableHome = 2131165451;
  
  public static final int display_image_view = 2131165454;
  
  public static final int divider = 2131165455;
  
  /**
   * duration (2131165463) and action_duration (2131165259) are separate constants, so code that
   * needs one cannot substitute the other even though the names overlap.
   */
  public static final int duration = 2131165463;
  
  public static final int edit_f_code = 2131165468;
  
  public static final int edit_query = 2131165474;
  
  public static final int email = 2131165475;
  
  public static final int end = 2131165477;
  
  public static final int end_padder = 2131165478;
  
  public static final int et_input = 2131165482;
  
  public static final int event_name = 2131165487;
  
  public static final int event_payload = 2131165488;
  
  public static final int expand_activities_button = 2131165489;
  
  public static final int expanded_menu = 2131165490;
  
  public static final int face_authentication = 2131165491;
  
  public static final int face_authentication_status = 2131165492;
  
  public static final int face_course = 2131165493;
  
  public static final int fail_img = 2131165494;
  
  public static final int fail_top_iv = 2131165495;
  
  public static final int finish_button = 2131165503;
  
  public static final int fl_rocket = 2131165505;
  
  public static final int flashLightIv = 2131165506;
  
  public static final int flashLightLayout = 2131165507;
  
  public static final int flashLightTv = 2131165508;
  
  public static final int forever = 2131165511;
  
  public static final int forward_face = 2131165512;
  
  public static final int fragment_container = 2131165513;
  
  public static final int friendly_tip = 2131165514;
  
  public static final int glide_custom_view_target_tag = 2131165515;
  
  public static final int gone = 2131165519;
  
  public static final int group_divider = 2131165522;
  
  public static final int home = 2131165531;
  
  public static final int homeAsUp = 2131165532;
  
  public static final int hour = 2131165535;
  
  public static final int ic_checked = 2131165540;
  
  public static final int icon = 2131165541;
  
  public static final int icon_group = 2131165542;
  
  public static final int id = 2131165543;
  
  public static final int id_input_scroll = 2131165547;
  
  /**
   * Keypad values do not follow the digit. id_keypad_0 is 2131165548, id_keypad_00 is 2131165549
   * and id_keypad_1 is 2131165550, so id_keypad_0 + 1 lands on the 00 key and id_keypad_0 + d
   * gives digit d - 1 for each d from 1 to 9. Map digits to fields explicitly.
   */
  public static final int id_keypad_0 = 2131165548;
  
  public static final int id_keypad_00 = 2131165549;
  
  public static final int id_keypad_1 = 2131165550;
  
  public static final int id_keypad_2 = 2131165551;
  
  public static final int id_keypad_3 = 2131165552;
  
  public static final int id_keypad_4 = 2131165553;
  
  public static final int id_keypad_5 = 2131165554;
  
  public static final int id_keypad_6 = 2131165555;
  
  public static final int id_keypad_7 = 2131165556;
  
  public static final int id_keypad_8 = 2131165557;
  
  public static final int id_keypad_9 = 2131165558;
  
  /**
   * After the digits come c, comma, del and hide in name order (2131165559 to 2131165562), then
   * the root layout at 2131165563. The whole keypad block runs from 2131165548 to 2131165563 with
   * no gap, but nothing enforces that.
   */
  public static final int id_keypad_c = 2131165559;
  
  public static final int id_keypad_comma = 2131165560;
  
  public static final int id_keypad_del = 2131165561;
  
  public static final int id_keypad_hide = 2131165562;
  
  public static final int id_keypad_root_layout = 2131165563;
  
  public static final int id_message = 2131165564;
  
  public static final int id_time = 2131165565;
  
  public static final int id_title_text = 2131165566;
  
  public static final int ifRoom = 2131165568;
  
  public static final int image = 2131165571;
  
  public static final int img = 2131165576;
  
  public static final int img_account_type = 2131165577;
  
  public static final int img_area_more = 2131165578;
  
  public static final int img_back = 2131165579;
  
  public static final int img_blink = 2131165580;
  
  public static final int img_count = 2131165581;
  
  public static final int img_image = 2131165584;
  
  public static final int img_left = 2131165585;
  
  public static final int img_nod = 2131165587;
  
  public static final int img_openmouth = 2131165588;
  
  public static final int img_right = 2131165589;
  
  public static final int img_sensetime = 2131165590;
  
  public static final int img_shake = 2131165591;
  
  public static final int img_wait = 2131165592;
  
  public static final int info = 2131165595;
  
  public static final int info_content = 2131165596;
  
  public static final int invisible = 2131165599;
  
  public static final int italic = 2131165600;
  
  public static final int item_navsubmenu_root_linear = 2131165601;
  
  public static final int item_touch_helper_previous_elevation = 2131165602;
  
  /**
   * The jump from 2131165602 to 2131165616 is one of the wider gaps. An int anywhere in that span
   * matches no field of this class, so a lookup by value must allow for no match.
   */
  public static final int iv = 2131165616;
  
  public static final int iv_back = 2131165620;
  
  public static final int iv_bank = 2131165621;
  
  public static final int iv_bank_type_arrow = 2131165622;
  
  public static final int iv_facerect = 2131165629;
  
  public static final int iv_guider = 2131165634;
  
  public static final int iv_image = 2131165637;
  
  public static final int iv_location = 2131165639;
  
  public static final int iv_logo = 2131165640;
  
  public static final int iv_return = 2131165644;
  
  public static final int iv_start = 2131165650;
  
  public static final int iv_succeed = 2131165651;
  
  public static final int key_title = 2131165680;
  
  public static final int layout_bank_account_info = 2131165685;
  
  public static final int layout_base_info = 2131165686;
  
  public static final int layout_edit_f_code = 2131165688;
  
  public static final int layout_f_code = 2131165689;
  
  public static final int layout_first_step = 2131165690;
  
  public static final int layout_identity_card_ocr = 2131165692;
  
  public static final int layout_merchant_info = 2131165693;
  
  public static final int layout_motions_hint = 2131165694;
  
  public static final int layout_silent_liveness = 2131165695;
  
  /**
   * layout_step_four (2131165696) comes before layout_step_two (2131165697) because values follow
   * name order. Ranking these ids numerically does not recover the order of the steps.
   */
  public static final int layout_step_four = 2131165696;
  
  public static final int layout_step_two = 2131165697;
  
  public static final int layout_success_tips = 2131165698;
  
  public static final int left = 2131165701;
  
  public static final int light_button = 2131165704;
  
  public static final int line = 2131165705;
  
  /**
   * line1 and line3 hold adjacent values, 2131165706 and 2131165707, so the digit inside a field
   * name does not predict its value.
   */
  public static final int line1 = 2131165706;
  
  public static final int line3 = 2131165707;
  
  /**
   * Here name order and step order happen to agree: first_to_second is 2131165708, second_to_third
   * is 2131165709 and third_to_fourth is 2131165710. The ripple_step_ and txt_step_ fields do not
   * keep this pattern, so don't generalize from it.
   */
  public static final int line_first_to_second = 2131165708;
  
  public static final int line_second_to_third = 2131165709;
  
  public static final int line_third_to_fourth = 2131165710;
  
  public static final int link_liveness_activity_close_image = 2131165716;
  
  public static final int linkface_bottom_textview = 2131165717;
  
  public static final int linkface_noteText = 2131165718;
  
  public static final int linkface_sound_play_btn = 2131165719;
  
  public static final int linkface_time_view = 2131165720;
  
  public static final int list = 2131165721;
  
  public static final int listMode = 2131165722;
  
  public static final int list_item = 2131165727;
  
  public static final int lkl_cooperation_agreement = 2131165728;
  
  public static final int ll_blink = 2131165735;
  
  public static final int ll_content = 2131165739;
  
  public static final int ll_gaze3 = 2131165741;
  
  public static final int ll_gazeiv3 = 2131165742;
  
  public static final int ll_layout = 2131165745;
  
  public static final int ll_left = 2131165746;
  
  public static final int ll_location = 2131165748;
  
  public static final int ll_nod = 2131165752;
  
  public static final int ll_openmouth = 2131165753;
  
  public static final int ll_pointer = 2131165758;
  
  public static final int ll_right = 2131165759;
  
  public static final int ll_shake = 2131165764;
  
  public static final int ll_start = 2131165765;
  
  public static final int log_level = 2131165772;
  
  public static final int log_list = 2131165773;
  
  public static final int look_sign_order = 2131165775;
  
  public static final int media_actions = 2131165778;
  
  public static final int mer_addr = 2131165779;
  
  public static final int mer_name = 2131165780;
  
  public static final int message = 2131165781;
  
  public static final int middle = 2131165782;
  
  public static final int middle_container = 2131165783;
  
  public static final int middle_layout = 2131165784;
  
  public static final int min = 2131165785;
  
  public static final int miss_pw = 2131165786;
  
  public static final int month = 2131165788;
  
  public static final int msg_flag = 2131165790;
  
  public static final int multiply = 2131165792;
  
  public static final int name = 2131165793;
  
  /**
   * The nav_ fields fill 2131165796 to 2131165805 contiguously, after which navigation_bar jumps
   * to 2131165810. A range test such as value >= nav_back && value <= nav_right_progress stays
   * correct only while this block is unchanged.
   */
  public static final int nav_back = 2131165796;
  
  public static final int nav_bar_root = 2131165797;
  
  public static final int nav_bottom_image = 2131165798;
  
  public static final int nav_box_action = 2131165799;
  
  public static final int nav_box_back = 2131165800;
  
  public static final int nav_center_img = 2131165801;
  
  public static final int nav_center_text = 2131165802;
  
  public static final int nav_left_close = 2131165803;
  
  public static final int nav_right_btn = 2131165804;
  
  public static final int nav_right_progress = 2131165805;
  
  public static final int navigation_bar = 2131165810;
  
  public static final int never = 2131165811;
  
  public static final int none = 2131165812;
  
  public static final int normal = 2131165813;
  
  public static final int notification_background = 2131165814;
  
  public static final int notification_main_column = 2131165815;
  
  public static final int notification_main_column_container = 2131165816;
  
  public static final int np__decrement = 2131165817;
  
  public static final int np__increment = 2131165818;
  
  public static final int ocr_bank_card = 2131165823;
  
  /**
   * options1 to options3 are 2131165826 to 2131165828, and optionspicker follows at 2131165829.
   * Here options1 + n - 1 equals optionsn for n from 1 to 3, but only within this listing.
   */
  public static final int options1 = 2131165826;
  
  public static final int options2 = 2131165827;
  
  public static final int options3 = 2131165828;
  
  public static final int optionspicker = 2131165829;
  
  public static final int other = 2131165830;
  
  public static final int outmost_container = 2131165831;
  
  public static final int overlay_interactive = 2131165833;
  
  public static final int overlay_view = 2131165834;
  
  public static final int packed = 2131165835;
  
  public static final int paizhao = 2131165836;
  
  public static final int parent = 2131165837;
  
  public static final int parentPanel = 2131165838;
  
  public static final int percent = 2131165844;
  
  public static final int perf_list = 2131165845;
  
  public static final int preview_view = 2131165852;
  
  public static final int progress_circular = 2131165856;
  
  public static final int progress_dialog_layout_message = 2131165857;
  
  public static final int progress_horizontal = 2131165858;
  
  public static final int province = 2131165860;
  
  public static final int quxiao = 2131165877;
  
  public static final int radio = 2131165878;
  
  /**
   * rb_bank_account_info (2131165882) and rb_base_info (2131165883) are adjacent, but
   * rb_merchant_info jumps to 2131165888. The three selectors therefore cannot be addressed as a
   * contiguous range.
   */
  public static final int rb_bank_account_info = 2131165882;
  
  public static final int rb_base_info = 2131165883;
  
  public static final int rb_merchant_info = 2131165888;
  
  public static final int region = 2131165894;
  
  public static final int restart_distinguish = 2131165900;
  
  public static final int rezion_tv = 2131165905;
  
  public static final int rg_step = 2131165906;
  
  public static final int right = 2131165907;
  
  public static final int right_icon = 2131165910;
  
  public static final int right_side = 2131165912;
  
  /**
   * Values follow the name, not the step: first is 2131165914, fourth 2131165915, second
   * 2131165916 and third 2131165917. Sorting these ids numerically yields first, fourth, second,
   * third.
   */
  public static final int ripple_step_first = 2131165914;
  
  public static final int ripple_step_fourth = 2131165915;
  
  public static final int ripple_step_second = 2131165916;
  
  public static final int ripple_step_third = 2131165917;
  
  public static final int rl_back = 2131165918;
  
  public static final int rl_progress_anim = 2131165922;
  
  public static final int rl_tip = 2131165925;
  
  public static final int rl_title_bar = 2131165926;
  
  public static final int rl_top = 2131165927;
  
  public static final int rotate_button = 2131165930;
  
  public static final int roundProgressBar = 2131165931;
  
  public static final int rv_privacy_list = 2131165934;
  
  public static final int rv_topbar = 2131165935;
  
  public static final int screen = 2131165937;
  
  public static final int scrollIndicatorDown = 2131165938;
  
  public static final int scrollIndicatorUp = 2131165939;
  
  public static final int scrollView = 2131165940;
  
  /**
   * The search_ fields run without a gap from 2131165943 to 2131165953, ordered by the text after
   * search_.
   */
  public static final int search_badge = 2131165943;
  
  public static final int search_bar = 2131165944;
  
  public static final int search_button = 2131165945;
  
  public static final int search_close_btn = 2131165946;
  
  public static final int search_edit_frame = 2131165947;
  
  public static final int search_go_btn = 2131165948;
  
  public static final int search_mag_icon = 2131165949;
  
  public static final int search_plate = 2131165950;
  
  public static final int search_src_text = 2131165951;
  
  public static final int search_view = 2131165952;
  
  public static final int search_voice_btn = 2131165953;
  
  public static final int second = 2131165955;
  
  public static final int segment_control = 2131165956;
  
  public static final int select_dialog_listview = 2131165957;
  
  public static final int sfv_preview = 2131165958;
  
  public static final int shop_name_regular = 2131165959;
  
  public static final int shortcut = 2131165960;
  
  /**
   * This field sits between shortcut (2131165960) and showCustom (2131165964), and its value
   * 2131165962 fits that position. The listing keeps numeric order even where its name would sort
   * elsewhere, so look fields up by name rather than by alphabetical position.
   */
  public static final int dorledex_openbank = 2131165962;
  
  public static final int showCustom = 2131165964;
  
  public static final int showHome = 2131165965;
  
  public static final int showTitle = 2131165966;
  
  public static final int spacer = 2131165975;
  
  public static final int spinner = 2131165976;
  
  public static final int split_action_bar = 2131165978;
  
  public static final int spread = 2131165979;
  
  public static final int spread_inside = 2131165980;
  
  public static final int src_atop = 2131165982;
  
  public static final int src_in = 2131165983;
  
  public static final int src_over = 2131165984;
  
  public static final int start = 2131165986;
  
  public static final int status_bar_latest_event_content = 2131165991;
  
  public static final int statusbarutil_fake_status_bar_view = 2131165992;
  
  public static final int statusbarutil_translucent_view = 2131165993;
  
  public static final int sub_events = 2131165995;
  
  public static final int submenuarrow = 2131165996;
  
  public static final int submit_area = 2131165997;
  
  public static final int success_img = 2131165999;
  
  public static final int support_bank_list = 2131166000;
  
  public static final int tabMode = 2131166004;
  
  /**
   * tag (2131166005) is directly followed by tag1 to tag3 (2131166006 to 2131166008), while the
   * tag_ fields start at 2131166014. tag + n equals tagn only for n from 1 to 3.
   */
  public static final int tag = 2131166005;
  
  public static final int tag1 = 2131166006;
  
  public static final int tag2 = 2131166007;
  
  public static final int tag3 = 2131166008;
  
  public static final int tag_transition_group = 2131166014;
  
  public static final int tag_unhandled_key_event_manager = 2131166015;
  
  public static final int tag_unhandled_key_listeners = 2131166016;
  
  public static final int take_photo_button = 2131166017;
  
  public static final int take_picture_container = 2131166018;
  
  /**
   * text (2131166019) and text2 (2131166020) are adjacent, but textSpacerNoButtons jumps to
   * 2131166039. The gap of 19 means a value in between names no field here.
   */
  public static final int text = 2131166019;
  
  public static final int text2 = 2131166020;
  
  public static final int textSpacerNoButtons = 2131166039;
  
  public static final int textSpacerNoTitle = 2131166040;
  
  public static final int textView = 2131166042;
  
  public static final int textView7 = 2131166043;
  
  public static final int time = 2131166049;
  
  public static final int timeConsuming_tv = 2131166050;
  
  public static final int timepicker = 2131166051;
  
  public static final int tipTextView = 2131166052;
  
  public static final int tipbox_bg = 2131166053;
  
  public static final int tipbox_bgicon = 2131166054;
  
  public static final int tips = 2131166055;
  
  public static final int title = 2131166057;
  
  public static final int titleDividerNoCustom = 2131166058;
  
  public static final int title_template = 2131166059;
  
  public static final int top = 2131166062;
  
  public static final int topPanel = 2131166063;
  
  public static final int top_container = 2131166065;
  
  public static final int tv = 2131166071;
  
  public static final int tvTitle = 2131166072;
  
  /**
   * tv_1 and tv_2 are 2131166073 and 2131166074. Like line1 and line3, their digits are part of
   * the name only and carry no arithmetic relation beyond this listing.
   */
  public static final int tv_1 = 2131166073;
  
  public static final int tv_2 = 2131166074;
  
  public static final int tv_agree = 2131166077;
  
  public static final int tv_area_value = 2131166078;
  
  public static final int tv_back = 2131166088;
  
  public static final int tv_bank_name = 2131166089;
  
  public static final int tv_btn_to_write_f = 2131166101;
  
  public static final int tv_cancel = 2131166105;
  
  public static final int tv_count = 2131166117;
  
  public static final int tv_description_f_code = 2131166125;
  
  public static final int tv_gaze = 2131166127;
  
  public static final int tv_hint = 2131166131;
  
  public static final int tv_label = 2131166134;
  
  public static final int tv_line = 2131166136;
  
  public static final int tv_message = 2131166139;
  
  public static final int tv_msg = 2131166140;
  
  public static final int tv_name = 2131166145;
  
  public static final int tv_ok = 2131166149;
  
  public static final int tv_option = 2131166151;
  
  public static final int tv_person1 = 2131166155;
  
  public static final int tv_privacy = 2131166157;
  
  public static final int tv_progress = 2131166161;
  
  public static final int tv_refuse = 2131166164;
  
  public static final int tv_result = 2131166168;
  
  public static final int tv_result_erroremail = 2131166169;
  
  public static final int tv_status = 2131166179;
  
  public static final int tv_text = 2131166184;
  
  public static final int tv_time_tips = 2131166186;
  
  public static final int tv_tip = 2131166187;
  
  public static final int tv_title = 2131166189;
  
  public static final int tv_toast = 2131166190;
  
  public static final int tv_value = 2131166198;
  
  public static final int txt_message = 2131166200;
  
  public static final int txt_signature = 2131166201;
  
  /**
   * Name order again: four is 2131166202, one 2131166203, three 2131166204 and two 2131166205. A
   * step number n cannot be turned into a field by adding n to any base, so use a lookup keyed by
   * step.
   */
  public static final int txt_step_four = 2131166202;
  
  public static final int txt_step_one = 2131166203;
  
  public static final int txt_step_three = 2131166204;
  
  public static final int txt_step_two = 2131166205;
  
  public static final int txt_title = 2131166206;
  
  public static final int txt_toast_message = 2131166207;
  
  public static final int ui_alert_dialog_top_title_divider = 2131166208;
  
  public static final int uniform = 2131166210;
  
  public static final int up = 2131166211;
  
  public static final int useLogo = 2131166212;
  
  public static final int v_bank_empty = 2131166213;
  
  public static final int v_tag = 2131166214;
  
  public static final int value = 2131166215;
  
  public static final int view_seperator = 2131166224;
  
  public static final int view_type = 2131166226;
  
  public static final int viewf = 2131166229;
  
  public static final int viewfinder_view = 2131166230;
  
  /**
   * web_view (2131166236) and webview (2131166238) differ only by an underscore and are distinct
   * values. Using the wrong one compiles and simply refers to a different number.
   */
  public static final int web_view = 2131166236;
  
  public static final int webview = 2131166238;
  
  public static final int webview_protocal = 2131166239;
  
  public static final int withText = 2131166240;
  
  public static final int wrap = 2131166242;
  
  public static final int wrap_content = 2131166243;
  
  public static final int xiangce = 2131166245;
  
  /**
   * year holds the largest value here, 2131166246, which is still 16317401 below Integer.MAX_VALUE
   * (2147483647). Since the smallest value is 2131165189, every field is positive, so a sentinel
   * such as 0 or -1 never equals any of them.
   */
  public static final int year = 2131166246;
  
  /**
   * Private and empty, so no instance can be created from outside. The class is used only through
   * its static constants.
   */
  private R$id() {}
}
