/*
 * Gives each named item a fixed int identifier, so other code can use a Java name where a raw
 * number would otherwise appear. No logic runs here. Every member is a static final int, and in
 * declaration order the values climb by exactly one, from 0x7f070000 to 0x7f070428, which gives
 * 1065 distinct identifiers. These are compile-time constants, so the compiler copies them into
 * every class that names them; if any value changes, that calling code has to be rebuilt with this
 * class. Nothing is shared beyond these immutable values, and no call order matters.
 */
package com.fenvetix.shoudanmax;

/**
 * The dollar sign is a legal identifier character, so callers write R$id.name directly. Marking
 * the class final blocks subclassing, and with the private constructor at the end the type is only
 * a namespace. Every value is written out literally, so no initialisation order or static block
 * can change what a caller sees.
 */
public final class R$id {
  /**
   * First and smallest value. Each field's value is 0x7f070000 plus its zero-based position in
   * this list. For example, NO_DEBUG is the eleventh field, position 10, so its value is
   * 0x7f070000 + 0xa = 0x7f07000a. Every value is below 0x80000000, so each is a positive int and
   * passes checks such as value > 0.
   */
  public static final int ALT = 0x7f070000;

  public static final int CTRL = 0x7f070001;

  public static final int FUNCTION = 0x7f070002;

  /**
   * The names are ordered by character code, not case-insensitively. FUNCTION comes before
   * FixedBehind because 'U' is 0x55 and 'i' is 0x69. So mixed-case names land after all-caps names
   * that share their first letter.
   */
  public static final int FixedBehind = 0x7f070003;

  public static final int FixedFront = 0x7f070004;

  public static final int GONE = 0x7f070005;

  public static final int INVISIBLE = 0x7f070006;

  /**
   * LinearLayout1 sits at 0x7f070007, between INVISIBLE and META, because 'L' falls between 'I'
   * and 'M'. The trailing 1 is only part of the name and has no bearing on the value.
   */
  public static final int LinearLayout1 = 0x7f070007;

  public static final int META = 0x7f070008;

  /**
   * MatchLayout follows META because 'E' (0x45) sorts before 'a' (0x61) at the second character.
   * The pair still differs by exactly one: 0x08 and 0x09.
   */
  public static final int MatchLayout = 0x7f070009;

  public static final int NO_DEBUG = 0x7f07000a;

  public static final int RelativeLayout1 = 0x7f07000b;

  /**
   * From SHIFT to SYM the low part counts on without gaps: 0x0c, 0x0d, 0x0e, 0x0f, 0x10. The step
   * from 0x0f to 0x10 carries into the next hex digit but is still just plus one.
   */
  public static final int SHIFT = 0x7f07000c;

  public static final int SHOW_ALL = 0x7f07000d;

  public static final int SHOW_PATH = 0x7f07000e;

  public static final int SHOW_PROGRESS = 0x7f07000f;

  public static final int SYM = 0x7f070010;

  /**
   * Scale follows SYM because 'Y' (0x59) sorts before 'c' (0x63). Java treats names that differ
   * only in case as separate fields, so Scale and any lowercase spelling would hold unrelated
   * values.
   */
  public static final int Scale = 0x7f070011;

  public static final int Translate = 0x7f070012;

  /**
   * VISIBLE (0x7f070013) and the lowercase visible near the end (0x7f070419) are different fields,
   * 0x406 apart. Code that compares identifiers must use the exact spelling. The same holds for
   * GONE at 0x05 versus gone at 0x14f, and INVISIBLE at 0x06 versus invisible at 0x19f.
   */
  public static final int VISIBLE = 0x7f070013;

  /**
   * This is the first all-lowercase name. The 20 names above it start with a capital and take 0x00
   * through 0x13, so about_content gets 0x14, which is 20.
   */
  public static final int about_content = 0x7f070014;

  public static final int about_title = 0x7f070015;

  public static final int accelerate = 0x7f070016;

  public static final int accessibility_action_clickable_span = 0x7f070017;

  /**
   * The numbered accessibility_custom_action fields are ordered as text, not as numbers: _0, _1,
   * then _10 to _19, then _2, _20 and so on. So the number in a name cannot be added to a base to
   * get the value. _0 is 0x7f070018, but _2 is 0x7f070024, not 0x7f07001a.
   */
  public static final int accessibility_custom_action_0 = 0x7f070018;

  public static final int accessibility_custom_action_1 = 0x7f070019;

  /**
   * _10 takes 0x7f07001a, directly after _1 at 0x7f070019. In numeric order that slot would have
   * gone to _2.
   */
  public static final int accessibility_custom_action_10 = 0x7f07001a;

  public static final int accessibility_custom_action_11 = 0x7f07001b;

  public static final int accessibility_custom_action_12 = 0x7f07001c;

  public static final int accessibility_custom_action_13 = 0x7f07001d;

  public static final int accessibility_custom_action_14 = 0x7f07001e;

  public static final int accessibility_custom_action_15 = 0x7f07001f;

  public static final int accessibility_custom_action_16 = 0x7f070020;

  public static final int accessibility_custom_action_17 = 0x7f070021;

  public static final int accessibility_custom_action_18 = 0x7f070022;

  public static final int accessibility_custom_action_19 = 0x7f070023;

  /**
   * _2 comes right after _19: 0x7f070023 plus one gives 0x7f070024. A loop that visits these by
   * number must read each field by name rather than compute base plus n.
   */
  public static final int accessibility_custom_action_2 = 0x7f070024;

  public static final int accessibility_custom_action_20 = 0x7f070025;

  public static final int accessibility_custom_action_21 = 0x7f070026;

  public static final int accessibility_custom_action_22 = 0x7f070027;

  public static final int accessibility_custom_action_23 = 0x7f070028;

  public static final int accessibility_custom_action_24 = 0x7f070029;

  public static final int accessibility_custom_action_25 = 0x7f07002a;

  public static final int accessibility_custom_action_26 = 0x7f07002b;

  public static final int accessibility_custom_action_27 = 0x7f07002c;

  public static final int accessibility_custom_action_28 = 0x7f07002d;

  public static final int accessibility_custom_action_29 = 0x7f07002e;

  public static final int accessibility_custom_action_3 = 0x7f07002f;

  /**
   * _30 and _31 sit between _3 (0x2f) and _4 (0x32), again because the names are ordered as text.
   */
  public static final int accessibility_custom_action_30 = 0x7f070030;

  public static final int accessibility_custom_action_31 = 0x7f070031;

  public static final int accessibility_custom_action_4 = 0x7f070032;

  public static final int accessibility_custom_action_5 = 0x7f070033;

  public static final int accessibility_custom_action_6 = 0x7f070034;

  public static final int accessibility_custom_action_7 = 0x7f070035;

  public static final int accessibility_custom_action_8 = 0x7f070036;

  /**
   * _9 ends the group at 0x7f070037. That is 0x37 - 0x18 + 1 = 32 fields, with name suffixes 0 to
   * 31. account_cancellation then continues at 0x38 with no gap.
   */
  public static final int accessibility_custom_action_9 = 0x7f070037;

  public static final int account_cancellation = 0x7f070038;

  public static final int account_cancellation_content = 0x7f070039;

  public static final int account_cancellation_title = 0x7f07003a;

  public static final int account_name = 0x7f07003b;

  public static final int account_security = 0x7f07003c;

  public static final int account_security_content = 0x7f07003d;

  public static final int account_security_title = 0x7f07003e;

  public static final int action = 0x7f07003f;

  /**
   * action0 follows action because a name that is a prefix of a longer name sorts first. action0
   * then comes before action_bar because '0' (0x30) is below '_' (0x5F).
   */
  public static final int action0 = 0x7f070040;

  public static final int action_bar = 0x7f070041;

  public static final int action_bar_activity_content = 0x7f070042;

  public static final int action_bar_container = 0x7f070043;

  public static final int action_bar_root = 0x7f070044;

  public static final int action_bar_spinner = 0x7f070045;

  public static final int action_bar_subtitle = 0x7f070046;

  public static final int action_bar_title = 0x7f070047;

  public static final int action_container = 0x7f070048;

  public static final int action_context_bar = 0x7f070049;

  public static final int action_divider = 0x7f07004a;

  public static final int action_duration = 0x7f07004b;

  public static final int action_image = 0x7f07004c;

  public static final int action_menu_divider = 0x7f07004d;

  public static final int action_menu_presenter = 0x7f07004e;

  public static final int action_mode_bar = 0x7f07004f;

  public static final int action_mode_bar_stub = 0x7f070050;

  public static final int action_mode_close_button = 0x7f070051;

  public static final int action_name = 0x7f070052;

  public static final int action_sheet_dialog_cancel = 0x7f070053;

  public static final int action_sheet_dialog_middle_layout = 0x7f070054;

  public static final int action_text = 0x7f070055;

  public static final int action_tv = 0x7f070056;

  /**
   * actions comes after every action_ name because '_' (0x5F) is below 's' (0x73), so it takes
   * 0x7f070057 right after action_tv at 0x56.
   */
  public static final int actions = 0x7f070057;

  public static final int activity_chooser_view_content = 0x7f070058;

  public static final int activity_guide_imageview = 0x7f070059;

  public static final int activity_guide_viewpager = 0x7f07005a;

  public static final int adForIntenetScreenViewPager = 0x7f07005b;

  public static final int adForIntenetViewPager = 0x7f07005c;

  public static final int add = 0x7f07005d;

  public static final int advertising_layout = 0x7f07005e;

  public static final int agreement = 0x7f07005f;

  /**
   * agreement (0x5f) and agrment (0x60) are separate fields one apart. The exact spelling a caller
   * uses decides which value it gets.
   */
  public static final int agrment = 0x7f070060;

  public static final int album_button = 0x7f070061;

  /**
   * alertTitle comes before the alert_dialog fields because 'T' (0x54) is below '_' (0x5F).
   * Camel-case names and underscore names with the same prefix interleave this way throughout the
   * class.
   */
  public static final int alertTitle = 0x7f070062;

  public static final int alert_dialog_bottom_linear = 0x7f070063;

  public static final int alert_dialog_left_button = 0x7f070064;

  public static final int alert_dialog_left_divider_view = 0x7f070065;

  public static final int alert_dialog_message_textview = 0x7f070066;

  public static final int alert_dialog_middle_button = 0x7f070067;

  public static final int alert_dialog_middle_button_linear = 0x7f070068;

  public static final int alert_dialog_middle_divider_line = 0x7f070069;

  public static final int alert_dialog_middle_layout = 0x7f07006a;

  public static final int alert_dialog_right_button = 0x7f07006b;

  public static final int alert_dialog_right_button_linear = 0x7f07006c;

  public static final int alert_dialog_title_imageview = 0x7f07006d;

  public static final int alert_dialog_title_linear = 0x7f07006e;

  public static final int alert_list = 0x7f07006f;

  public static final int aligned = 0x7f070070;

  public static final int all = 0x7f070071;

  public static final int all_clean = 0x7f070072;

  public static final int allsize_textview = 0x7f070073;

  /**
   * The alter_dialog and altert_dialog spellings differ from alert_dialog at the fourth letter. So
   * they sort after all, all_clean and allsize_textview, at 0x74 to 0x76, and do not sit next to
   * the alert_dialog run at 0x63 to 0x6e. Searching for the alert_dialog prefix will not find
   * them.
   */
  public static final int alter_dialog_bottom_horizontal_line = 0x7f070074;

  public static final int alter_dialog_left_button_linear = 0x7f070075;

  public static final int altert_dialog_title_textview = 0x7f070076;

  public static final int always = 0x7f070077;

  public static final int animateToEnd = 0x7f070078;

  public static final int animateToStart = 0x7f070079;

  public static final int appsize_textview = 0x7f07007a;

  public static final int arrow = 0x7f07007b;

  public static final int asConfigured = 0x7f07007c;

  public static final int async = 0x7f07007d;

  public static final int autoComplete = 0x7f07007e;

  public static final int autoCompleteToEnd = 0x7f07007f;

  public static final int autoCompleteToStart = 0x7f070080;

  /**
   * auto_fit follows autoCompleteToStart because the two names first differ at the fifth
   * character, where 'C' (0x43) is below '_' (0x5F).
   */
  public static final int auto_fit = 0x7f070081;

  public static final int backSlash = 0x7f070082;

  /**
   * bank starts a run of eleven values, 0x83 through 0x8d. The camel-case names bankBottom to
   * bankNext come first, then bank_account to bank_type, because capital letters sort before '_'.
   */
  public static final int bank = 0x7f070083;

  public static final int bankBottom = 0x7f070084;

  public static final int bankHite = 0x7f070085;

  public static final int bankInput = 0x7f070086;

  public static final int bankNext = 0x7f070087;

  public static final int bank_account = 0x7f070088;

  public static final int bank_card_no = 0x7f070089;

  public static final int bank_code = 0x7f07008a;

  public static final int bank_list = 0x7f07008b;

  public static final int bank_name = 0x7f07008c;

  public static final int bank_type = 0x7f07008d;

  public static final int barrier = 0x7f07008e;

  public static final int base_container = 0x7f07008f;

  public static final int baseline = 0x7f070090;

  public static final int beginOnFirstDraw = 0x7f070091;

  public static final int beginning = 0x7f070092;

  public static final int bg_camera_doctype = 0x7f070093;

  public static final int bg_left = 0x7f070094;

  public static final int bg_right = 0x7f070095;

  public static final int bindcard_layout = 0x7f070096;

  /**
   * The biv_ fields take eight consecutive values, 0x97 to 0x9e. Each value is unique, so a plain
   * equality test tells any two of them apart.
   */
  public static final int biv_card_num = 0x7f070097;

  public static final int biv_check_num = 0x7f070098;

  public static final int biv_idcard_num = 0x7f070099;

  public static final int biv_idcard_type = 0x7f07009a;

  public static final int biv_name_text = 0x7f07009b;

  public static final int biv_phone_num = 0x7f07009c;

  public static final int biv_safe_num = 0x7f07009d;

  public static final int biv_valid_date = 0x7f07009e;

  public static final int blocking = 0x7f07009f;

  public static final int bold = 0x7f0700a0;

  public static final int both = 0x7f0700a1;

  public static final int bottom = 0x7f0700a2;

  public static final int bottom_color_bar = 0x7f0700a3;

  public static final int bottom_container = 0x7f0700a4;

  public static final int bounce = 0x7f0700a5;

  public static final int bt_open = 0x7f0700a6;

  public static final int bt_refresh = 0x7f0700a7;

  /**
   * btnCancel and btnSubmit come before btn_about for the same reason as alertTitle: capital
   * letters sort before '_'.
   */
  public static final int btnCancel = 0x7f0700a8;

  public static final int btnSubmit = 0x7f0700a9;

  public static final int btn_about = 0x7f0700aa;

  public static final int btn_action = 0x7f0700ab;

  public static final int btn_again = 0x7f0700ac;

  public static final int btn_back = 0x7f0700ad;

  public static final int btn_flash = 0x7f0700ae;

  public static final int btn_next_bank = 0x7f0700af;

  public static final int btn_next_baseinfo = 0x7f0700b0;

  public static final int btn_next_merchant = 0x7f0700b1;

  public static final int btn_ocrcard_submit = 0x7f0700b2;

  public static final int btn_pre_bank = 0x7f0700b3;

  public static final int btn_pre_merchant = 0x7f0700b4;

  public static final int btn_resume = 0x7f0700b5;

  public static final int btn_return = 0x7f0700b6;

  public static final int btn_sure = 0x7f0700b7;

  public static final int button = 0x7f0700b8;

  public static final int buttonPanel = 0x7f0700b9;

  public static final int button_bottom = 0x7f0700ba;

  public static final int button_center = 0x7f0700bb;

  public static final int button_left = 0x7f0700bc;

  public static final int button_right = 0x7f0700bd;

  public static final int bwv_privacy = 0x7f0700be;

  public static final int cache_measures = 0x7f0700bf;

  /**
   * camera_preview comes before camera_view because 'p' is below 'v'. Their values are 0xc0 and
   * 0xc1, so they are adjacent here only because no other name falls between them.
   */
  public static final int camera_preview = 0x7f0700c0;

  public static final int camera_view = 0x7f0700c1;

  public static final int cancel_action = 0x7f0700c2;

  public static final int cancel_bg = 0x7f0700c3;

  public static final int cancel_button = 0x7f0700c4;

  public static final int cancel_imageview = 0x7f0700c5;

  /**
   * card_1_ and card_2_ each have four members in the same order: iv, restart, show, upload. They
   * take 0xc6 to 0xc9 and 0xca to 0xcd, so each card_2 member equals its card_1 twin plus 4. For
   * example, card_2_upload is 0xc9 + 4 = 0xcd.
   */
  public static final int card_1_iv = 0x7f0700c6;

  public static final int card_1_restart = 0x7f0700c7;

  public static final int card_1_show = 0x7f0700c8;

  public static final int card_1_upload = 0x7f0700c9;

  public static final int card_2_iv = 0x7f0700ca;

  public static final int card_2_restart = 0x7f0700cb;

  public static final int card_2_show = 0x7f0700cc;

  public static final int card_2_upload = 0x7f0700cd;

  public static final int cb_agreen_pro = 0x7f0700ce;

  public static final int cb_status = 0x7f0700cf;

  public static final int center = 0x7f0700d0;

  public static final int center_container = 0x7f0700d1;

  public static final int center_horizontal = 0x7f0700d2;

  public static final int center_vertical = 0x7f0700d3;

  public static final int chain = 0x7f0700d4;

  public static final int chains = 0x7f0700d5;

  public static final int checkbox = 0x7f0700d6;

  public static final int checked = 0x7f0700d7;

  public static final int chronometer = 0x7f0700d8;

  public static final int city = 0x7f0700d9;

  public static final int click_show_keybroad = 0x7f0700da;

  public static final int clip_horizontal = 0x7f0700db;

  public static final int clip_vertical = 0x7f0700dc;

  public static final int close_button = 0x7f0700dd;

  public static final int collapseActionView = 0x7f0700de;

  public static final int common = 0x7f0700df;

  public static final int comp_ref = 0x7f0700e0;

  public static final int comp_type = 0x7f0700e1;

  public static final int complete = 0x7f0700e2;

  public static final int completed = 0x7f0700e3;

  public static final int confirm_button = 0x7f0700e4;

  public static final int confirm_info = 0x7f0700e5;

  public static final int confirm_result_container = 0x7f0700e6;

  public static final int container = 0x7f0700e7;

  public static final int content = 0x7f0700e8;

  public static final int contentPanel = 0x7f0700e9;

  public static final int content_container = 0x7f0700ea;

  public static final int content_layout = 0x7f0700eb;

  public static final int content_textview = 0x7f0700ec;

  public static final int context = 0x7f0700ed;

  public static final int cos = 0x7f0700ee;

  public static final int countdown_inputbox = 0x7f0700ef;

  public static final int creditCard = 0x7f0700f0;

  public static final int crop_container = 0x7f0700f1;

  public static final int crop_mask_view = 0x7f0700f2;

  public static final int crop_view = 0x7f0700f3;

  public static final int crop_view_container = 0x7f0700f4;

  public static final int custom = 0x7f0700f5;

  public static final int customPanel = 0x7f0700f6;

  public static final int dashed = 0x7f0700f7;

  public static final int date = 0x7f0700f8;

  public static final int datetime = 0x7f0700f9;

  /**
   * The date-part names are spread across the range because they sort with all the other names:
   * day 0xfa, hour 0x15f, min 0x259, month 0x25c, second 0x303, year 0x426. Their values carry no
   * time order and no unit size.
   */
  public static final int day = 0x7f0700fa;

  public static final int decelerate = 0x7f0700fb;

  public static final int decelerateAndComplete = 0x7f0700fc;

  public static final int decor_content_parent = 0x7f0700fd;

  public static final int default_activity_button = 0x7f0700fe;

  public static final int deltaRelative = 0x7f0700ff;

  public static final int dependency_ordering = 0x7f070100;

  public static final int dialog_bottom_button = 0x7f070101;

  public static final int dialog_button = 0x7f070102;

  public static final int dialog_middle_text = 0x7f070103;

  public static final int dialog_rl = 0x7f070104;

  public static final int dialog_title = 0x7f070105;

  public static final int dialog_top_image = 0x7f070106;

  public static final int dialog_top_text = 0x7f070107;

  public static final int dialog_view = 0x7f070108;

  public static final int dimensions = 0x7f070109;

  public static final int direct = 0x7f07010a;

  public static final int disableHome = 0x7f07010b;

  public static final int disablePostScroll = 0x7f07010c;

  public static final int disableScroll = 0x7f07010d;

  public static final int display_image_view = 0x7f07010e;

  public static final int divider = 0x7f07010f;

  public static final int download_info_progress = 0x7f070110;

  /**
   * The six drag names, Down, End, Left, Right, Start and Up, take 0x111 to 0x116 in letter order.
   * The values say nothing about direction or opposites.
   */
  public static final int dragDown = 0x7f070111;

  public static final int dragEnd = 0x7f070112;

  public static final int dragLeft = 0x7f070113;

  public static final int dragRight = 0x7f070114;

  public static final int dragStart = 0x7f070115;

  public static final int dragUp = 0x7f070116;

  public static final int duration = 0x7f070117;

  /**
   * easeIn comes before easeInOut because it is a prefix of it. easeOut follows because 'O' is
   * above 'I'. That gives 0x118, 0x119 and 0x11a.
   */
  public static final int easeIn = 0x7f070118;

  public static final int easeInOut = 0x7f070119;

  public static final int easeOut = 0x7f07011a;

  public static final int edit_confirm_password = 0x7f07011b;

  public static final int edit_f_code = 0x7f07011c;

  public static final int edit_input = 0x7f07011d;

  public static final int edit_new_password = 0x7f07011e;

  public static final int edit_old_password = 0x7f07011f;

  public static final int edit_password = 0x7f070120;

  public static final int edit_phone_num = 0x7f070121;

  public static final int edit_query = 0x7f070122;

  public static final int email = 0x7f070123;

  public static final int enable_service_text = 0x7f070124;

  public static final int end = 0x7f070125;

  public static final int end_padder = 0x7f070126;

  public static final int err_ditail = 0x7f070127;

  public static final int error = 0x7f070128;

  public static final int et_check_code = 0x7f070129;

  public static final int et_input = 0x7f07012a;

  public static final int et_login_pwd = 0x7f07012b;

  public static final int et_phone_num = 0x7f07012c;

  public static final int et_set_pwd_line01 = 0x7f07012d;

  public static final int et_set_pwd_line02 = 0x7f07012e;

  public static final int event_name = 0x7f07012f;

  public static final int event_payload = 0x7f070130;

  public static final int expand_activities_button = 0x7f070131;

  public static final int expanded_menu = 0x7f070132;

  public static final int face_authentication = 0x7f070133;

  public static final int face_authentication_status = 0x7f070134;

  public static final int face_course = 0x7f070135;

  public static final int fail_img = 0x7f070136;

  public static final int fail_top_iv = 0x7f070137;

  public static final int failed_layout = 0x7f070138;

  public static final int failed_reason = 0x7f070139;

  public static final int filename_list = 0x7f07013a;

  public static final int fill = 0x7f07013b;

  public static final int fill_horizontal = 0x7f07013c;

  /**
   * fill_parent here is an ordinary positive identifier, 0x7f07013d. It is not a layout size. The
   * same goes for match_parent (0x251) and wrap_content (0x423); none of them equals the negative
   * size constants some layout APIs use.
   */
  public static final int fill_parent = 0x7f07013d;

  public static final int fill_vertical = 0x7f07013e;

  public static final int finish_button = 0x7f07013f;

  public static final int fl_content = 0x7f070140;

  public static final int fl_rocket = 0x7f070141;

  public static final int flashLightIv = 0x7f070142;

  public static final int flashLightLayout = 0x7f070143;

  public static final int flashLightTv = 0x7f070144;

  public static final int flip = 0x7f070145;

  public static final int follow_fenvetix = 0x7f070146;

  public static final int forever = 0x7f070147;

  public static final int forward_face = 0x7f070148;

  public static final int fragment_container = 0x7f070149;

  public static final int friendly_tip = 0x7f07014a;

  public static final int glide_custom_view_target_tag = 0x7f07014b;

  public static final int go_portrait_signature = 0x7f07014c;

  public static final int go_signature_activity = 0x7f07014d;

  public static final int goback_app = 0x7f07014e;

  public static final int gone = 0x7f07014f;

  public static final int graph = 0x7f070150;

  public static final int graph_wrap = 0x7f070151;

  public static final int group_divider = 0x7f070152;

  public static final int grouping = 0x7f070153;

  public static final int groups = 0x7f070154;

  public static final int gv_ad = 0x7f070155;

  public static final int help_content = 0x7f070156;

  public static final int help_title = 0x7f070157;

  public static final int hms_message_text = 0x7f070158;

  public static final int hms_progress_bar = 0x7f070159;

  public static final int hms_progress_text = 0x7f07015a;

  public static final int home = 0x7f07015b;

  public static final int homeAsUp = 0x7f07015c;

  public static final int honorRequest = 0x7f07015d;

  public static final int horizontal = 0x7f07015e;

  public static final int hour = 0x7f07015f;

  public static final int ib_qq = 0x7f070160;

  public static final int ib_wechat_friend = 0x7f070161;

  public static final int ib_wechat_moment = 0x7f070162;

  public static final int ib_weibo = 0x7f070163;

  public static final int ic_checked = 0x7f070164;

  public static final int icon = 0x7f070165;

  public static final int icon_group = 0x7f070166;

  /**
   * A field named id inside R$id is legal, and callers write R$id.id. Its value, 0x7f070167, is
   * simply the next one after icon_group at 0x166.
   */
  public static final int id = 0x7f070167;

  public static final int id_about_us_version_name = 0x7f070168;

  public static final int id_common_guide_button = 0x7f070169;

  public static final int id_common_guide_button_layout = 0x7f07016a;

  public static final int id_input_scroll = 0x7f07016b;

  /**
   * id_keypad_0 comes before id_keypad_00 because the shorter name is a prefix of the longer one.
   * Then 1 through 9 take 0x16e to 0x176. So id_keypad_n is 0x7f07016e + (n - 1) for n from 1 to
   * 9, not 0x7f07016c + n.
   */
  public static final int id_keypad_0 = 0x7f07016c;

  public static final int id_keypad_00 = 0x7f07016d;

  public static final int id_keypad_1 = 0x7f07016e;

  public static final int id_keypad_2 = 0x7f07016f;

  public static final int id_keypad_3 = 0x7f070170;

  public static final int id_keypad_4 = 0x7f070171;

  public static final int id_keypad_5 = 0x7f070172;

  public static final int id_keypad_6 = 0x7f070173;

  public static final int id_keypad_7 = 0x7f070174;

  public static final int id_keypad_8 = 0x7f070175;

  public static final int id_keypad_9 = 0x7f070176;

  /**
   * Letters sort after digits, so c, comma, del, hide and root_layout take 0x177 to 0x17b, after
   * id_keypad_9. comma comes after c because c is a prefix of comma.
   */
  public static final int id_keypad_c = 0x7f070177;

  public static final int id_keypad_comma = 0x7f070178;

  public static final int id_keypad_del = 0x7f070179;

  public static final int id_keypad_hide = 0x7f07017a;

  public static final int id_keypad_root_layout = 0x7f07017b;

  public static final int id_message = 0x7f07017c;

  public static final int id_time = 0x7f07017d;

  public static final int id_title_text = 0x7f07017e;

  public static final int identify_card_no = 0x7f07017f;

  public static final int ifRoom = 0x7f070180;

  public static final int ignore = 0x7f070181;

  public static final int ignoreRequest = 0x7f070182;

  public static final int image = 0x7f070183;

  public static final int image_layout = 0x7f070184;

  public static final int imbtn_camera_about = 0x7f070185;

  public static final int imbtn_camera_back = 0x7f070186;

  public static final int imbtn_flash = 0x7f070187;

  public static final int img = 0x7f070188;

  public static final int img_account_type = 0x7f070189;

  public static final int img_area_more = 0x7f07018a;

  public static final int img_back = 0x7f07018b;

  public static final int img_blink = 0x7f07018c;

  public static final int img_count = 0x7f07018d;

  public static final int img_customer_service = 0x7f07018e;

  public static final int img_fuwuzhongxin = 0x7f07018f;

  public static final int img_image = 0x7f070190;

  public static final int img_left = 0x7f070191;

  public static final int img_loading = 0x7f070192;

  public static final int img_nod = 0x7f070193;

  public static final int img_openmouth = 0x7f070194;

  public static final int img_right = 0x7f070195;

  public static final int img_sensetime = 0x7f070196;

  public static final int img_shake = 0x7f070197;

  public static final int img_wait = 0x7f070198;

  public static final int img_weibo = 0x7f070199;

  public static final int include2 = 0x7f07019a;

  public static final int info = 0x7f07019b;

  public static final int info_content = 0x7f07019c;

  public static final int integral_cardView = 0x7f07019d;

  public static final int integral_text = 0x7f07019e;

  public static final int invisible = 0x7f07019f;

  public static final int italic = 0x7f0701a0;

  public static final int item_navsubmenu_root_linear = 0x7f0701a1;

  public static final int item_touch_helper_previous_elevation = 0x7f0701a2;

  public static final int itv_about = 0x7f0701a3;

  public static final int itv_certification = 0x7f0701a4;

  public static final int itv_colletion = 0x7f0701a5;

  public static final int itv_help = 0x7f0701a6;

  public static final int itv_keep = 0x7f0701a7;

  public static final int itv_message = 0x7f0701a8;

  public static final int itv_message_content_img = 0x7f0701a9;

  public static final int itv_message_title = 0x7f0701aa;

  public static final int itv_more = 0x7f0701ab;

  public static final int itv_pay_vip_line = 0x7f0701ac;

  public static final int itv_prodDes = 0x7f0701ad;

  public static final int itv_vip_member = 0x7f0701ae;

  public static final int itv_vip_member_line = 0x7f0701af;

  public static final int iv = 0x7f0701b0;

  public static final int iv_arrow_go = 0x7f0701b1;

  public static final int iv_arrow_go_gray = 0x7f0701b2;

  public static final int iv_auth_access = 0x7f0701b3;

  public static final int iv_back = 0x7f0701b4;

  public static final int iv_bank = 0x7f0701b5;

  public static final int iv_bank_type_arrow = 0x7f0701b6;

  public static final int iv_bind_success = 0x7f0701b7;

  public static final int iv_bt_bind_card = 0x7f0701b8;

  public static final int iv_card_icon = 0x7f0701b9;

  public static final int iv_close = 0x7f0701ba;

  public static final int iv_delete = 0x7f0701bb;

  public static final int iv_error = 0x7f0701bc;

  public static final int iv_facerect = 0x7f0701bd;

  public static final int iv_float_adv = 0x7f0701be;

  public static final int iv_float_adv_close = 0x7f0701bf;

  public static final int iv_go_auth = 0x7f0701c0;

  public static final int iv_go_bind_list = 0x7f0701c1;

  public static final int iv_guider = 0x7f0701c2;

  public static final int iv_icon = 0x7f0701c3;

  public static final int iv_icon2 = 0x7f0701c4;

  public static final int iv_image = 0x7f0701c5;

  public static final int iv_light = 0x7f0701c6;

  public static final int iv_location = 0x7f0701c7;

  public static final int iv_logo = 0x7f0701c8;

  public static final int iv_messeage = 0x7f0701c9;

  public static final int iv_petty_cash = 0x7f0701ca;

  public static final int iv_qualified = 0x7f0701cb;

  public static final int iv_return = 0x7f0701cc;

  public static final int iv_right = 0x7f0701cd;

  public static final int iv_scan_pay_commit_status = 0x7f0701ce;

  public static final int iv_scan_pay_desc = 0x7f0701cf;

  public static final int iv_service = 0x7f0701d0;

  public static final int iv_splash = 0x7f0701d1;

  public static final int iv_start = 0x7f0701d2;

  public static final int iv_succeed = 0x7f0701d3;

  public static final int iv_system_permission = 0x7f0701d4;

  public static final int iv_trade_success_adv_icon = 0x7f0701d5;

  public static final int iv_trade_success_adv_icon2 = 0x7f0701d6;

  public static final int iv_trade_success_adv_icon3 = 0x7f0701d7;

  public static final int iv_trade_success_icon = 0x7f0701d8;

  public static final int jumpToEnd = 0x7f0701d9;

  public static final int jumpToStart = 0x7f0701da;

  public static final int keep_content = 0x7f0701db;

  public static final int keep_title = 0x7f0701dc;

  /**
   * key_0 to key_9 follow the same pattern: _0 at 0x1dd, _00 at 0x1de, then _1 at 0x1df. So key_n
   * is 0x7f0701df + (n - 1) for n from 1 to 9; for example, key_9 is 0x1df + 8 = 0x1e7.
   */
  public static final int key_0 = 0x7f0701dd;

  public static final int key_00 = 0x7f0701de;

  public static final int key_1 = 0x7f0701df;

  public static final int key_2 = 0x7f0701e0;

  public static final int key_3 = 0x7f0701e1;

  public static final int key_4 = 0x7f0701e2;

  public static final int key_5 = 0x7f0701e3;

  public static final int key_6 = 0x7f0701e4;

  public static final int key_7 = 0x7f0701e5;

  public static final int key_8 = 0x7f0701e6;

  public static final int key_9 = 0x7f0701e7;

  /**
   * key_confirm through key_plus sort after the digits and take 0x1e8 to 0x1ef in letter order:
   * confirm, del, div, dot, equals, min, mul, plus. key_title at 0x1f0 ends the key_ run.
   */
  public static final int key_confirm = 0x7f0701e8;

  public static final int key_del = 0x7f0701e9;

  public static final int key_div = 0x7f0701ea;

  public static final int key_dot = 0x7f0701eb;

  public static final int key_equals = 0x7f0701ec;

  public static final int key_min = 0x7f0701ed;

  public static final int key_mul = 0x7f0701ee;

  public static final int key_plus = 0x7f0701ef;

  public static final int key_title = 0x7f0701f0;

  public static final int keyboard_soudan = 0x7f0701f1;

  public static final int label_edit_password = 0x7f0701f2;

  public static final int layout = 0x7f0701f3;

  public static final int layout2 = 0x7f0701f4;

  public static final int layout_bank_account_info = 0x7f0701f5;

  public static final int layout_base_info = 0x7f0701f6;

  public static final int layout_bottom = 0x7f0701f7;

  public static final int layout_edit_f_code = 0x7f0701f8;

  public static final int layout_f_code = 0x7f0701f9;

  public static final int layout_first_step = 0x7f0701fa;

  public static final int layout_fuwuzhongxin = 0x7f0701fb;

  public static final int layout_identity_card_ocr = 0x7f0701fc;

  public static final int layout_merchant_info = 0x7f0701fd;

  public static final int layout_motions_hint = 0x7f0701fe;

  public static final int layout_silent_liveness = 0x7f0701ff;

  public static final int layout_step_four = 0x7f070200;

  public static final int layout_step_two = 0x7f070201;

  public static final int layout_success_tips = 0x7f070202;

  public static final int layout_title = 0x7f070203;

  public static final int layout_weibo = 0x7f070204;

  public static final int left = 0x7f070205;

  public static final int left_icon = 0x7f070206;

  public static final int left_text_container = 0x7f070207;

  public static final int light_button = 0x7f070208;

  public static final int line = 0x7f070209;

  public static final int line1 = 0x7f07020a;

  public static final int line3 = 0x7f07020b;

  /**
   * The three line_ fields are in step order: first_to_second 0x20c, second_to_third 0x20d,
   * third_to_fourth 0x20e. That is only because their leading words happen to sort that way.
   */
  public static final int line_first_to_second = 0x7f07020c;

  public static final int line_second_to_third = 0x7f07020d;

  public static final int line_third_to_fourth = 0x7f07020e;

  public static final int line_view = 0x7f07020f;

  public static final int linear = 0x7f070210;

  public static final int linearLayout = 0x7f070211;

  public static final int linearLayout2 = 0x7f070212;

  public static final int linearLayout3 = 0x7f070213;

  public static final int link_liveness_activity_close_image = 0x7f070214;

  public static final int linkface_bottom_textview = 0x7f070215;

  public static final int linkface_noteText = 0x7f070216;

  public static final int linkface_sound_play_btn = 0x7f070217;

  public static final int linkface_time_view = 0x7f070218;

  public static final int list = 0x7f070219;

  public static final int listMode = 0x7f07021a;

  public static final int list_adv_apply = 0x7f07021b;

  public static final int list_adv_collect = 0x7f07021c;

  public static final int list_adv_integral = 0x7f07021d;

  public static final int list_adv_life = 0x7f07021e;

  public static final int list_item = 0x7f07021f;

  public static final int lkl_cooperation_agreement = 0x7f070220;

  public static final int ll_auth_no_pass = 0x7f070221;

  public static final int ll_auth_open_date_msg = 0x7f070222;

  public static final int ll_auth_passed = 0x7f070223;

  public static final int ll_auth_user_msg = 0x7f070224;

  public static final int ll_back = 0x7f070225;

  public static final int ll_bind_card = 0x7f070226;

  public static final int ll_blink = 0x7f070227;

  public static final int ll_bottom = 0x7f070228;

  public static final int ll_check_code = 0x7f070229;

  public static final int ll_collection = 0x7f07022a;

  public static final int ll_content = 0x7f07022b;

  public static final int ll_coupon = 0x7f07022c;

  public static final int ll_gaze3 = 0x7f07022d;

  public static final int ll_gazeiv3 = 0x7f07022e;

  public static final int ll_go_arrow = 0x7f07022f;

  public static final int ll_icon = 0x7f070230;

  public static final int ll_layout = 0x7f070231;

  public static final int ll_left = 0x7f070232;

  public static final int ll_light = 0x7f070233;

  public static final int ll_location = 0x7f070234;

  public static final int ll_mpos_scan = 0x7f070235;

  public static final int ll_mpos_scan_click = 0x7f070236;

  public static final int ll_msg_dialog = 0x7f070237;

  public static final int ll_nod = 0x7f070238;

  public static final int ll_openmouth = 0x7f070239;

  public static final int ll_pay_vip = 0x7f07023a;

  public static final int ll_phone_num = 0x7f07023b;

  public static final int ll_phone_scan = 0x7f07023c;

  public static final int ll_phone_scan_click = 0x7f07023d;

  public static final int ll_pointer = 0x7f07023e;

  public static final int ll_right = 0x7f07023f;

  public static final int ll_scan_pay_amount = 0x7f070240;

  public static final int ll_scan_pay_time = 0x7f070241;

  public static final int ll_set_pwd_line_01 = 0x7f070242;

  public static final int ll_set_pwd_line_02 = 0x7f070243;

  public static final int ll_shake = 0x7f070244;

  public static final int ll_start = 0x7f070245;

  public static final int ll_swiping = 0x7f070246;

  public static final int ll_top = 0x7f070247;

  public static final int ll_top_bg = 0x7f070248;

  public static final int ll_trade_detail = 0x7f070249;

  public static final int ll_user_info = 0x7f07024a;

  public static final int ll_weibo = 0x7f07024b;

  public static final int log_level = 0x7f07024c;

  public static final int log_list = 0x7f07024d;

  public static final int logo = 0x7f07024e;

  public static final int look_sign_order = 0x7f07024f;

  public static final int main_tab_group = 0x7f070250;

  /**
   * match_parent is 0x7f070251, a positive identifier with no size meaning. Passing it where a
   * layout width or height is expected would be read as a very large number, not as a fill
   * request.
   */
  public static final int match_parent = 0x7f070251;

  public static final int media_actions = 0x7f070252;

  public static final int mer_addr = 0x7f070253;

  public static final int mer_name = 0x7f070254;

  public static final int message = 0x7f070255;

  public static final int middle = 0x7f070256;

  public static final int middle_container = 0x7f070257;

  public static final int middle_layout = 0x7f070258;

  public static final int min = 0x7f070259;

  public static final int miss_pw = 0x7f07025a;

  public static final int modify_login_password = 0x7f07025b;

  public static final int month = 0x7f07025c;

  public static final int motion_base = 0x7f07025d;

  public static final int msg_flag = 0x7f07025e;

  public static final int msg_push_switch = 0x7f07025f;

  public static final int multiply = 0x7f070260;

  public static final int name = 0x7f070261;

  public static final int name_layout = 0x7f070262;

  public static final int name_textview = 0x7f070263;

  public static final int nav_back = 0x7f070264;

  public static final int nav_bar_root = 0x7f070265;

  public static final int nav_bottom_image = 0x7f070266;

  public static final int nav_box_action = 0x7f070267;

  public static final int nav_box_back = 0x7f070268;

  public static final int nav_center_img = 0x7f070269;

  public static final int nav_center_text = 0x7f07026a;

  public static final int nav_left_close = 0x7f07026b;

  public static final int nav_right_btn = 0x7f07026c;

  public static final int nav_right_progress = 0x7f07026d;

  public static final int navbar_left = 0x7f07026e;

  public static final int navbar_left_close = 0x7f07026f;

  public static final int navbar_right = 0x7f070270;

  public static final int navbar_title = 0x7f070271;

  public static final int navigation_bar = 0x7f070272;

  public static final int never = 0x7f070273;

  public static final int none = 0x7f070274;

  public static final int normal = 0x7f070275;

  public static final int notification_background = 0x7f070276;

  public static final int notification_main_column = 0x7f070277;

  public static final int notification_main_column_container = 0x7f070278;

  public static final int np__decrement = 0x7f070279;

  public static final int np__increment = 0x7f07027a;

  public static final int nsv_main = 0x7f07027b;

  public static final int number = 0x7f07027c;

  public static final int numberDecimal = 0x7f07027d;

  public static final int numberSigned = 0x7f07027e;

  public static final int ocr_bank_card = 0x7f07027f;

  /**
   * off sorts before on, so off is the smaller value: 0x280 against 0x281. Nothing ties these two
   * to true and false, or to 0 and 1.
   */
  public static final int off = 0x7f070280;

  public static final int on = 0x7f070281;

  /**
   * options1 to options3 are consecutive, 0x282 to 0x284. optionspicker follows at 0x285 because
   * digits sort before letters.
   */
  public static final int options1 = 0x7f070282;

  public static final int options2 = 0x7f070283;

  public static final int options3 = 0x7f070284;

  public static final int optionspicker = 0x7f070285;

  public static final int other = 0x7f070286;

  public static final int outmost_container = 0x7f070287;

  public static final int overlay = 0x7f070288;

  public static final int overlay_interactive = 0x7f070289;

  public static final int overlay_view = 0x7f07028a;

  public static final int packed = 0x7f07028b;

  public static final int paizhao = 0x7f07028c;

  public static final int parent = 0x7f07028d;

  public static final int parentPanel = 0x7f07028e;

  public static final int parentRelative = 0x7f07028f;

  public static final int password_management = 0x7f070290;

  public static final int password_management_content = 0x7f070291;

  public static final int path = 0x7f070292;

  public static final int pathRelative = 0x7f070293;

  public static final int percent = 0x7f070294;

  public static final int perf_list = 0x7f070295;

  public static final int phone = 0x7f070296;

  public static final int plat_activity_input_get_verifycode_button = 0x7f070297;

  public static final int plat_activity_input_verifycode_edittext = 0x7f070298;

  public static final int plat_activity_input_verifycode_lable_textview = 0x7f070299;

  public static final int position = 0x7f07029a;

  public static final int postLayout = 0x7f07029b;

  public static final int preview_view = 0x7f07029c;

  public static final int privacy_management = 0x7f07029d;

  public static final int privacy_management_content = 0x7f07029e;

  public static final int progress_bar = 0x7f07029f;

  public static final int progress_circular = 0x7f0702a0;

  public static final int progress_dialog_layout_message = 0x7f0702a1;

  public static final int progress_horizontal = 0x7f0702a2;

  public static final int prompt = 0x7f0702a3;

  public static final int province = 0x7f0702a4;

  public static final int pullDownFromTop = 0x7f0702a5;

  public static final int pullUpFromBottom = 0x7f0702a6;

  /**
   * The push_big_ fields take 0x2a7 to 0x2b1, then the two push_pure_ fields take 0x2b2 and 0x2b3,
   * and push_switch ends the push run at 0x2b4, all in plain letter order.
   */
  public static final int push_big_bigtext_defaultView = 0x7f0702a7;

  public static final int push_big_bigview_defaultView = 0x7f0702a8;

  public static final int push_big_defaultView = 0x7f0702a9;

  public static final int push_big_notification = 0x7f0702aa;

  public static final int push_big_notification_content = 0x7f0702ab;

  public static final int push_big_notification_date = 0x7f0702ac;

  public static final int push_big_notification_icon = 0x7f0702ad;

  public static final int push_big_notification_icon2 = 0x7f0702ae;

  public static final int push_big_notification_title = 0x7f0702af;

  public static final int push_big_pic_default_Content = 0x7f0702b0;

  public static final int push_big_text_notification_area = 0x7f0702b1;

  public static final int push_pure_bigview_banner = 0x7f0702b2;

  public static final int push_pure_bigview_expanded = 0x7f0702b3;

  public static final int push_switch = 0x7f0702b4;

  public static final int quxiao = 0x7f0702b5;

  public static final int radio = 0x7f0702b6;

  public static final int radioGroup = 0x7f0702b7;

  public static final int rate = 0x7f0702b8;

  public static final int ratio = 0x7f0702b9;

  public static final int rb_bank_account_info = 0x7f0702ba;

  public static final int rb_base_info = 0x7f0702bb;

  /**
   * rb_menu_00 to rb_menu_03 are zero-padded, so text order matches number order. Each value is
   * rb_menu_00's value plus the number in its name; for example, rb_menu_03 is 0x2bc + 3 = 0x2bf.
   */
  public static final int rb_menu_00 = 0x7f0702bc;

  public static final int rb_menu_01 = 0x7f0702bd;

  public static final int rb_menu_02 = 0x7f0702be;

  public static final int rb_menu_03 = 0x7f0702bf;

  public static final int rb_merchant_info = 0x7f0702c0;

  public static final int re_sign = 0x7f0702c1;

  public static final int re_swip = 0x7f0702c2;

  public static final int rectangles = 0x7f0702c3;

  public static final int recyclerView = 0x7f0702c4;

  public static final int refreshLayout = 0x7f0702c5;

  public static final int region = 0x7f0702c6;

  public static final int relativeLayout = 0x7f0702c7;

  public static final int relative_content_layout = 0x7f0702c8;

  public static final int relative_layout = 0x7f0702c9;

  public static final int rember_phone_number = 0x7f0702ca;

  public static final int reset_login_password = 0x7f0702cb;

  public static final int restart_distinguish = 0x7f0702cc;

  public static final int result_icon = 0x7f0702cd;

  public static final int result_list = 0x7f0702ce;

  public static final int result_title = 0x7f0702cf;

  public static final int reverseSawtooth = 0x7f0702d0;

  public static final int rezion_tv = 0x7f0702d1;

  public static final int rg_step = 0x7f0702d2;

  public static final int right = 0x7f0702d3;

  public static final int right_arrow = 0x7f0702d4;

  public static final int right_box = 0x7f0702d5;

  public static final int right_icon = 0x7f0702d6;

  public static final int right_line = 0x7f0702d7;

  public static final int right_side = 0x7f0702d8;

  public static final int right_text = 0x7f0702d9;

  /**
   * The ripple_step names sort by word: first, fourth, second, third take 0x2da to 0x2dd. Step
   * order and value order differ here, so fourth is not the largest.
   */
  public static final int ripple_step_first = 0x7f0702da;

  public static final int ripple_step_fourth = 0x7f0702db;

  public static final int ripple_step_second = 0x7f0702dc;

  public static final int ripple_step_third = 0x7f0702dd;

  public static final int rl_back = 0x7f0702de;

  public static final int rl_bind_card = 0x7f0702df;

  public static final int rl_content = 0x7f0702e0;

  public static final int rl_privacy_policy = 0x7f0702e1;

  public static final int rl_progress_anim = 0x7f0702e2;

  public static final int rl_system_permission = 0x7f0702e3;

  public static final int rl_third_access = 0x7f0702e4;

  public static final int rl_tip = 0x7f0702e5;

  public static final int rl_title_bar = 0x7f0702e6;

  public static final int rl_top = 0x7f0702e7;

  public static final int rl_top_view = 0x7f0702e8;

  public static final int root_layout = 0x7f0702e9;

  public static final int rotate_button = 0x7f0702ea;

  public static final int roundProgressBar = 0x7f0702eb;

  public static final int rv_card_list = 0x7f0702ec;

  public static final int rv_permission_list = 0x7f0702ed;

  public static final int rv_privacy_list = 0x7f0702ee;

  public static final int rv_topbar = 0x7f0702ef;

  public static final int sawtooth = 0x7f0702f0;

  public static final int screen = 0x7f0702f1;

  public static final int scrollIndicatorDown = 0x7f0702f2;

  public static final int scrollIndicatorUp = 0x7f0702f3;

  public static final int scrollView = 0x7f0702f4;

  public static final int scroll_layout = 0x7f0702f5;

  public static final int scroll_view = 0x7f0702f6;

  public static final int search_badge = 0x7f0702f7;

  public static final int search_bar = 0x7f0702f8;

  public static final int search_button = 0x7f0702f9;

  public static final int search_close_btn = 0x7f0702fa;

  public static final int search_edit_frame = 0x7f0702fb;

  public static final int search_go_btn = 0x7f0702fc;

  public static final int search_mag_icon = 0x7f0702fd;

  public static final int search_plate = 0x7f0702fe;

  public static final int search_src_text = 0x7f0702ff;

  public static final int search_view = 0x7f070300;

  public static final int search_voice_btn = 0x7f070301;

  public static final int sec_title = 0x7f070302;

  public static final int second = 0x7f070303;

  public static final int segment_control = 0x7f070304;

  public static final int select_dialog_listview = 0x7f070305;

  public static final int sfv_preview = 0x7f070306;

  public static final int shop_name_regular = 0x7f070307;

  public static final int shortcut = 0x7f070308;

  /**
   * dorledex_calculator_rslt continues the unbroken sequence at 0x7f070309, right after shortcut
   * at 0x308. The three dorledex fields run to 0x30b, and showCustom follows at 0x30c. As
   * everywhere in this class, a value follows the field's position in the list.
   */
  public static final int dorledex_calculator_rslt = 0x7f070309;

  public static final int dorledex_openbank = 0x7f07030a;

  public static final int dorledex_result = 0x7f07030b;

  public static final int showCustom = 0x7f07030c;

  public static final int showHome = 0x7f07030d;

  public static final int showTitle = 0x7f07030e;

  public static final int show_hide = 0x7f07030f;

  public static final int signature = 0x7f070310;

  public static final int signature_layout = 0x7f070311;

  public static final int sin = 0x7f070312;

  public static final int size_layout = 0x7f070313;

  public static final int slash = 0x7f070314;

  public static final int solid = 0x7f070315;

  public static final int soukuan_acount = 0x7f070316;

  public static final int spacer = 0x7f070317;

  public static final int spinner = 0x7f070318;

  public static final int spline = 0x7f070319;

  public static final int split_action_bar = 0x7f07031a;

  public static final int spread = 0x7f07031b;

  public static final int spread_inside = 0x7f07031c;

  public static final int square = 0x7f07031d;

  public static final int src_atop = 0x7f07031e;

  public static final int src_in = 0x7f07031f;

  public static final int src_over = 0x7f070320;

  public static final int standard = 0x7f070321;

  public static final int start = 0x7f070322;

  public static final int startHorizontal = 0x7f070323;

  public static final int startVertical = 0x7f070324;

  public static final int staticLayout = 0x7f070325;

  public static final int staticPostLayout = 0x7f070326;

  public static final int status_bar_latest_event_content = 0x7f070327;

  public static final int statusbarutil_fake_status_bar_view = 0x7f070328;

  public static final int statusbarutil_translucent_view = 0x7f070329;

  public static final int stop = 0x7f07032a;

  public static final int sub_events = 0x7f07032b;

  public static final int submenuarrow = 0x7f07032c;

  public static final int submit_area = 0x7f07032d;

  public static final int submit_back = 0x7f07032e;

  public static final int success_img = 0x7f07032f;

  public static final int support_bank_list = 0x7f070330;

  public static final int surfaceViwe = 0x7f070331;

  public static final int switch_image = 0x7f070332;

  public static final int switch_text = 0x7f070333;

  public static final int tabMode = 0x7f070334;

  public static final int tag = 0x7f070335;

  public static final int tag1 = 0x7f070336;

  public static final int tag2 = 0x7f070337;

  public static final int tag3 = 0x7f070338;

  /**
   * The tag_ fields take 0x339 to 0x340, after tag, tag1, tag2 and tag3. tag3 comes before
   * tag_accessibility_actions because '3' (0x33) is below '_'.
   */
  public static final int tag_accessibility_actions = 0x7f070339;

  public static final int tag_accessibility_clickable_spans = 0x7f07033a;

  public static final int tag_accessibility_heading = 0x7f07033b;

  public static final int tag_accessibility_pane_title = 0x7f07033c;

  public static final int tag_screen_reader_focusable = 0x7f07033d;

  public static final int tag_transition_group = 0x7f07033e;

  public static final int tag_unhandled_key_event_manager = 0x7f07033f;

  public static final int tag_unhandled_key_listeners = 0x7f070340;

  public static final int take_photo_button = 0x7f070341;

  public static final int take_picture_container = 0x7f070342;

  public static final int text = 0x7f070343;

  /**
   * text2 follows text and comes before textAutoComplete because '2' (0x32) is below 'A' (0x41).
   */
  public static final int text2 = 0x7f070344;

  public static final int textAutoComplete = 0x7f070345;

  public static final int textAutoCorrect = 0x7f070346;

  public static final int textCapCharacters = 0x7f070347;

  public static final int textCapSentences = 0x7f070348;

  public static final int textCapWords = 0x7f070349;

  public static final int textEmailAddress = 0x7f07034a;

  public static final int textEmailSubject = 0x7f07034b;

  public static final int textFilter = 0x7f07034c;

  public static final int textImeMultiLine = 0x7f07034d;

  public static final int textIndicator = 0x7f07034e;

  public static final int textLongMessage = 0x7f07034f;

  public static final int textMultiLine = 0x7f070350;

  public static final int textNoSuggestions = 0x7f070351;

  /**
   * textPassword at 0x352 and textVisiblePassword at 0x35c are ten apart, not adjacent. Names such
   * as textPersonName and textUri sort between them by their own letters.
   */
  public static final int textPassword = 0x7f070352;

  public static final int textPersonName = 0x7f070353;

  public static final int textPhonetic = 0x7f070354;

  public static final int textPostalAddress = 0x7f070355;

  public static final int textShortMessage = 0x7f070356;

  public static final int textSpacerNoButtons = 0x7f070357;

  public static final int textSpacerNoTitle = 0x7f070358;

  public static final int textUri = 0x7f070359;

  public static final int textView = 0x7f07035a;

  /**
   * textView7 follows textView at 0x35b because textView is its prefix. The 7 is only part of the
   * name; the value is just the next one in the sequence.
   */
  public static final int textView7 = 0x7f07035b;

  public static final int textVisiblePassword = 0x7f07035c;

  public static final int textWebEditText = 0x7f07035d;

  public static final int third_app_dl_progress_text = 0x7f07035e;

  public static final int third_app_dl_progressbar = 0x7f07035f;

  public static final int third_app_warn_text = 0x7f070360;

  public static final int time = 0x7f070361;

  public static final int timeConsuming_tv = 0x7f070362;

  public static final int timepicker = 0x7f070363;

  public static final int tipTextView = 0x7f070364;

  public static final int tipbox_bg = 0x7f070365;

  public static final int tipbox_bgicon = 0x7f070366;

  public static final int tips = 0x7f070367;

  public static final int tips_image = 0x7f070368;

  public static final int title = 0x7f070369;

  public static final int titleDividerNoCustom = 0x7f07036a;

  public static final int title_template = 0x7f07036b;

  public static final int toggle = 0x7f07036c;

  public static final int toolbar = 0x7f07036d;

  public static final int top = 0x7f07036e;

  public static final int topPanel = 0x7f07036f;

  public static final int top_color_bar = 0x7f070370;

  public static final int top_container = 0x7f070371;

  public static final int top_title = 0x7f070372;

  public static final int transaction_records = 0x7f070373;

  public static final int transitionToEnd = 0x7f070374;

  public static final int transitionToStart = 0x7f070375;

  public static final int triangle = 0x7f070376;

  public static final int tv = 0x7f070377;

  public static final int tvTitle = 0x7f070378;

  /**
   * tvTitle (0x378) comes before tv_1 because 'T' is below '_'. Then tv_1 and tv_2 come before
   * tv_ad because digits sort before letters.
   */
  public static final int tv_1 = 0x7f070379;

  public static final int tv_2 = 0x7f07037a;

  public static final int tv_ad = 0x7f07037b;

  public static final int tv_advance_payment_protocl = 0x7f07037c;

  public static final int tv_agree = 0x7f07037d;

  public static final int tv_area_value = 0x7f07037e;

  public static final int tv_auth_access_content = 0x7f07037f;

  public static final int tv_auth_access_title = 0x7f070380;

  public static final int tv_auth_explain_msg = 0x7f070381;

  public static final int tv_auth_open_date = 0x7f070382;

  public static final int tv_auth_open_date_msg = 0x7f070383;

  public static final int tv_auth_status = 0x7f070384;

  public static final int tv_auth_status_msg = 0x7f070385;

  public static final int tv_auth_user_name = 0x7f070386;

  public static final int tv_auth_user_name_msg = 0x7f070387;

  public static final int tv_back = 0x7f070388;

  public static final int tv_bank_name = 0x7f070389;

  public static final int tv_bank_no = 0x7f07038a;

  public static final int tv_bind_card = 0x7f07038b;

  public static final int tv_bind_card_status = 0x7f07038c;

  public static final int tv_bind_card_title = 0x7f07038d;

  public static final int tv_bind_count = 0x7f07038e;

  public static final int tv_bind_limit = 0x7f07038f;

  public static final int tv_bind_msg = 0x7f070390;

  public static final int tv_bind_success = 0x7f070391;

  public static final int tv_blue = 0x7f070392;

  public static final int tv_bottom_forget_pwd = 0x7f070393;

  public static final int tv_bottom_regeister = 0x7f070394;

  public static final int tv_btn_to_write_f = 0x7f070395;

  public static final int tv_business_collaboration_protocl = 0x7f070396;

  public static final int tv_camera_doctype = 0x7f070397;

  public static final int tv_camera_doctype_01 = 0x7f070398;

  public static final int tv_cancel = 0x7f070399;

  public static final int tv_cancle = 0x7f07039a;

  public static final int tv_cancle_dialog = 0x7f07039b;

  public static final int tv_card_no = 0x7f07039c;

  public static final int tv_card_num = 0x7f07039d;

  public static final int tv_card_num_msg = 0x7f07039e;

  public static final int tv_card_type = 0x7f07039f;

  public static final int tv_client_service_protocol = 0x7f0703a0;

  public static final int tv_collectin = 0x7f0703a1;

  public static final int tv_commit_bind = 0x7f0703a2;

  public static final int tv_content_msg = 0x7f0703a3;

  public static final int tv_copyRight = 0x7f0703a4;

  public static final int tv_count = 0x7f0703a5;

  public static final int tv_coupon = 0x7f0703a6;

  /**
   * The credit and debit limit fields come in day, month, times triples, at 0x3a7 to 0x3a9 and
   * 0x3aa to 0x3ac. So each debit field equals its credit twin plus 3.
   */
  public static final int tv_credit_card_day_limit = 0x7f0703a7;

  public static final int tv_credit_card_month_limit = 0x7f0703a8;

  public static final int tv_credit_card_times_limit = 0x7f0703a9;

  public static final int tv_debit_card_day_limit = 0x7f0703aa;

  public static final int tv_debit_card_month_limit = 0x7f0703ab;

  public static final int tv_debit_card_times_limit = 0x7f0703ac;

  public static final int tv_description_f_code = 0x7f0703ad;

  public static final int tv_edit_popupwindow_tips = 0x7f0703ae;

  public static final int tv_gaze = 0x7f0703af;

  public static final int tv_go_auth = 0x7f0703b0;

  public static final int tv_go_back = 0x7f0703b1;

  public static final int tv_go_bind = 0x7f0703b2;

  public static final int tv_hint = 0x7f0703b3;

  public static final int tv_item_desc = 0x7f0703b4;

  public static final int tv_item_title = 0x7f0703b5;

  public static final int tv_label = 0x7f0703b6;

  public static final int tv_light = 0x7f0703b7;

  public static final int tv_line = 0x7f0703b8;

  public static final int tv_login = 0x7f0703b9;

  public static final int tv_login_pwd = 0x7f0703ba;

  public static final int tv_message = 0x7f0703bb;

  public static final int tv_msg = 0x7f0703bc;

  public static final int tv_msg_check_code = 0x7f0703bd;

  public static final int tv_msg_phone_num = 0x7f0703be;

  public static final int tv_msg_set_pwd_line01 = 0x7f0703bf;

  public static final int tv_msg_set_pwd_line02 = 0x7f0703c0;

  public static final int tv_name = 0x7f0703c1;

  public static final int tv_no = 0x7f0703c2;

  public static final int tv_no_recog = 0x7f0703c3;

  public static final int tv_num = 0x7f0703c4;

  public static final int tv_ok = 0x7f0703c5;

  public static final int tv_ok_dialog = 0x7f0703c6;

  public static final int tv_option = 0x7f0703c7;

  public static final int tv_out = 0x7f0703c8;

  public static final int tv_permission_msg = 0x7f0703c9;

  public static final int tv_permission_ok = 0x7f0703ca;

  public static final int tv_person1 = 0x7f0703cb;

  public static final int tv_phone = 0x7f0703cc;

  public static final int tv_privacy = 0x7f0703cd;

  public static final int tv_privacy_policy_content = 0x7f0703ce;

  public static final int tv_privacy_policy_title = 0x7f0703cf;

  public static final int tv_private_protocol = 0x7f0703d0;

  public static final int tv_progress = 0x7f0703d1;

  public static final int tv_proof = 0x7f0703d2;

  public static final int tv_protoct = 0x7f0703d3;

  public static final int tv_refuse = 0x7f0703d4;

  public static final int tv_register = 0x7f0703d5;

  public static final int tv_request_check_code = 0x7f0703d6;

  public static final int tv_reset_pwd_sure = 0x7f0703d7;

  public static final int tv_result = 0x7f0703d8;

  public static final int tv_result_erroremail = 0x7f0703d9;

  public static final int tv_right_desc = 0x7f0703da;

  /**
   * Each scan_pay pair has content before title, because 'c' sorts before 't'. tv_scan_pay_status
   * at 0x3dd falls between the amount pair (0x3db, 0x3dc) and the time pair (0x3de, 0x3df).
   */
  public static final int tv_scan_pay_amount_content = 0x7f0703db;

  public static final int tv_scan_pay_amount_title = 0x7f0703dc;

  public static final int tv_scan_pay_status = 0x7f0703dd;

  public static final int tv_scan_pay_time_content = 0x7f0703de;

  public static final int tv_scan_pay_time_title = 0x7f0703df;

  public static final int tv_set_pwd_msg = 0x7f0703e0;

  public static final int tv_sign = 0x7f0703e1;

  public static final int tv_small_speakers = 0x7f0703e2;

  public static final int tv_status = 0x7f0703e3;

  public static final int tv_submit_dialog = 0x7f0703e4;

  public static final int tv_support_bank = 0x7f0703e5;

  public static final int tv_system_permission_content = 0x7f0703e6;

  public static final int tv_system_permission_title = 0x7f0703e7;

  public static final int tv_text = 0x7f0703e8;

  public static final int tv_time = 0x7f0703e9;

  public static final int tv_time_tips = 0x7f0703ea;

  public static final int tv_tip = 0x7f0703eb;

  public static final int tv_tips = 0x7f0703ec;

  public static final int tv_title = 0x7f0703ed;

  public static final int tv_toast = 0x7f0703ee;

  public static final int tv_today = 0x7f0703ef;

  public static final int tv_trade_count = 0x7f0703f0;

  public static final int tv_trade_msg = 0x7f0703f1;

  public static final int tv_type = 0x7f0703f2;

  public static final int tv_unbind_card = 0x7f0703f3;

  public static final int tv_user_name = 0x7f0703f4;

  public static final int tv_user_name_msg = 0x7f0703f5;

  public static final int tv_value = 0x7f0703f6;

  public static final int tv_withdrawals_limit = 0x7f0703f7;

  public static final int txt_message = 0x7f0703f8;

  public static final int txt_signature = 0x7f0703f9;

  /**
   * The txt_step names sort by word: four 0x3fa, one 0x3fb, three 0x3fc, two 0x3fd. So
   * txt_step_one is not the smallest of the four.
   */
  public static final int txt_step_four = 0x7f0703fa;

  public static final int txt_step_one = 0x7f0703fb;

  public static final int txt_step_three = 0x7f0703fc;

  public static final int txt_step_two = 0x7f0703fd;

  public static final int txt_title = 0x7f0703fe;

  public static final int txt_toast_message = 0x7f0703ff;

  public static final int ui_alert_dialog_top_title_divider = 0x7f070400;

  public static final int unchecked = 0x7f070401;

  public static final int uniform = 0x7f070402;

  public static final int up = 0x7f070403;

  public static final int useLogo = 0x7f070404;

  public static final int v_bank_empty = 0x7f070405;

  public static final int v_tag = 0x7f070406;

  public static final int value = 0x7f070407;

  public static final int version_layout = 0x7f070408;

  public static final int version_textview = 0x7f070409;

  public static final int vertical = 0x7f07040a;

  public static final int vertical_result_list = 0x7f07040b;

  public static final int video = 0x7f07040c;

  public static final int viewPager = 0x7f07040d;

  public static final int view_execute_update = 0x7f07040e;

  public static final int view_line = 0x7f07040f;

  public static final int view_seperator = 0x7f070410;

  public static final int view_top = 0x7f070411;

  public static final int view_type = 0x7f070412;

  public static final int view_update_img = 0x7f070413;

  public static final int view_update_img_close = 0x7f070414;

  public static final int viewf = 0x7f070415;

  public static final int viewfinder_view = 0x7f070416;

  public static final int viewpager_adv2s = 0x7f070417;

  public static final int viewpager_advdy = 0x7f070418;

  public static final int visible = 0x7f070419;

  public static final int vp_lm = 0x7f07041a;

  public static final int vp_pointer_adv2 = 0x7f07041b;

  public static final int web_view = 0x7f07041c;

  public static final int web_view_upgrade = 0x7f07041d;

  public static final int webview = 0x7f07041e;

  public static final int webview_protocal = 0x7f07041f;

  public static final int withText = 0x7f070420;

  public static final int withdrawals = 0x7f070421;

  public static final int wrap = 0x7f070422;

  public static final int wrap_content = 0x7f070423;

  public static final int wv_msg = 0x7f070424;

  public static final int xiangce = 0x7f070425;

  public static final int year = 0x7f070426;

  public static final int yinghang_code = 0x7f070427;

  /**
   * Last and largest value, 0x7f070428, which is position 1064 counting from zero, so the class
   * holds 1065 fields. Adding a field in the middle while keeping the one-step sequence would
   * renumber every later field. Every class that inlined one of those values would then need
   * rebuilding.
   */
  public static final int yuan = 0x7f070428;

  /**
   * Private, so no code outside this class can write new R$id(). All use goes through the static
   * fields, so callers never need or hold an instance.
   */
  private R$id() {}
}
