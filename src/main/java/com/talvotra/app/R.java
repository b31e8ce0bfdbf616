package com.talvotra.app;

public final class R {
  private R() {}

  public static final class anim {
    public static final int slide_out_dialog = 0x7f01002a;

    public static final int slide_up_dialog = 0x7f01002b;

    private anim() {}
  }

  public static final class attr {
    public static final int status = 0x7f03040d;

    private attr() {}
  }

  public static final class color {
    public static final int alert_red = 0x7f05001b;

    public static final int asq_color_border = 0x7f05001e;

    public static final int background = 0x7f05001f;

    public static final int background_tree_of_life = 0x7f050024;

    public static final int bar_bad = 0x7f050025;

    public static final int bar_good = 0x7f050026;

    public static final int bar_warning = 0x7f050027;

    public static final int black = 0x7f050028;

    public static final int button_background_color = 0x7f05002f;

    public static final int button_text_color = 0x7f050032;

    public static final int checkbox_tint = 0x7f050037;

    public static final int checked_background = 0x7f050038;

    public static final int circle_banner_background = 0x7f050039;

    public static final int color_boy = 0x7f05003a;

    public static final int color_pp_black = 0x7f05003b;

    public static final int color_pp_brown = 0x7f05003c;

    public static final int color_pp_dark_yellow = 0x7f05003d;

    public static final int color_pp_green = 0x7f05003e;

    public static final int color_pp_red = 0x7f05003f;

    public static final int color_pp_yellow = 0x7f050040;

    public static final int communication_color = 0x7f050041;

    public static final int gold = 0x7f050070;

    public static final int gold_dark = 0x7f050071;

    public static final int gold_darker = 0x7f050072;

    public static final int gray = 0x7f050073;

    public static final int gray_light = 0x7f050074;

    public static final int gray_lighter = 0x7f050075;

    public static final int gross_motor_color = 0x7f050076;

    public static final int movement_color = 0x7f0502b1;

    public static final int number_selection_secondary = 0x7f0502eb;

    public static final int personal_social_color = 0x7f0502ec;

    public static final int plan_background = 0x7f0502ed;

    public static final int primary = 0x7f0502ee;

    public static final int primary_dark = 0x7f0502ef;

    public static final int primary_darker = 0x7f0502f2;

    public static final int primary_light = 0x7f0502f3;

    public static final int primary_lighter = 0x7f0502f4;

    public static final int primary_new = 0x7f0502f7;

    public static final int problem_solving_color = 0x7f0502fc;

    public static final int radio_text_color = 0x7f0502fd;

    public static final int radiobutton_tint_color = 0x7f0502fe;

    public static final int red_warning = 0x7f0502ff;

    public static final int secondary = 0x7f050302;

    public static final int secondary_dark = 0x7f050303;

    public static final int secondary_darker = 0x7f050304;

    public static final int secondary_light = 0x7f050305;

    public static final int secondary_lighter = 0x7f050306;

    public static final int semi_transparent_shadow = 0x7f05030b;

    public static final int sign_background_tint = 0x7f05030c;

    public static final int sign_button_text_color = 0x7f05030d;

    public static final int subscription_banner_background = 0x7f05030e;

    public static final int tertiary = 0x7f050315;

    public static final int tertiary_dark = 0x7f050316;

    public static final int tertiary_darker = 0x7f050317;

    public static final int tertiary_light = 0x7f050318;

    public static final int tertiary_lighter = 0x7f050319;

    public static final int tick_color = 0x7f05031a;

    public static final int unchecked_background = 0x7f05031d;

    public static final int unchecked_border = 0x7f05031e;

    public static final int warning_yellow_color = 0x7f05031f;

    public static final int warning_yellow_color_2 = 0x7f050320;

    public static final int white = 0x7f050321;

    public static final int yellow_warning = 0x7f050322;

    private color() {}
  }

  public static final class dimen {
    public static final int edt_padding = 0x7f060090;

    public static final int standard_margin = 0x7f060300;

    public static final int standard_margin_horizental = 0x7f060301;

    private dimen() {}
  }

  public static final class drawable {
    public static final int banner_game = 0x7f070079;

    public static final int banner_progress = 0x7f07007a;

    public static final int banner_ruler = 0x7f07007b;

    public static final int banner_welcome_1 = 0x7f07007c;

    public static final int banner_welcome_2 = 0x7f07007d;

    public static final int banner_welcome_3 = 0x7f07007e;

    public static final int banner_welcome_4 = 0x7f07007f;

    public static final int banner_welcome_5 = 0x7f070080;

    public static final int bg_edit_text_like_black = 0x7f070081;

    public static final int bg_edit_text_like_red = 0x7f070082;

    public static final int bg_textview_selector = 0x7f070083;

    public static final int border_shape = 0x7f070084;

    public static final int btn_state_selector = 0x7f07008d;

    public static final int checkbox_background = 0x7f07008e;

    public static final int custom_shadow = 0x7f07008f;

    public static final int dialog_rounded_background = 0x7f070095;

    public static final int dots_three_vertical = 0x7f070096;

    public static final int drw_asq_banner = 0x7f070097;

    public static final int drw_blue_circle = 0x7f070098;

    public static final int drw_blue_circle_stroke = 0x7f070099;

    public static final int drw_bookmark_icon = 0x7f07009a;

    public static final int drw_border_focus = 0x7f07009b;

    public static final int drw_check_box_tick = 0x7f07009c;

    public static final int drw_circle = 0x7f07009d;

    public static final int drw_circle_background = 0x7f07009e;

    public static final int drw_circle_red = 0x7f07009f;

    public static final int drw_circle_round_stroke = 0x7f0700a0;

    public static final int drw_circle_round_stroke_tertiary_color = 0x7f0700a1;

    public static final int drw_danger_square = 0x7f0700a2;

    public static final int drw_dialog_accept = 0x7f0700a3;

    public static final int drw_dialog_reject = 0x7f0700a4;

    public static final int drw_discount_background = 0x7f0700a5;

    public static final int drw_discount_correct_alert = 0x7f0700a6;

    public static final int drw_discount_set_background = 0x7f0700a7;

    public static final int drw_discount_wrong_alert = 0x7f0700a8;

    public static final int drw_empty_check_box = 0x7f0700a9;

    public static final int drw_gender_selector = 0x7f0700aa;

    public static final int drw_good_square = 0x7f0700ab;

    public static final int drw_goto_tests_result_button = 0x7f0700ac;

    public static final int drw_gray_light_circle = 0x7f0700ad;

    public static final int drw_gray_square = 0x7f0700ae;

    public static final int drw_growth_background = 0x7f0700af;

    public static final int drw_growth_button_background = 0x7f0700b0;

    public static final int drw_growth_process_normal_warning = 0x7f0700b1;

    public static final int drw_growth_process_red_warning = 0x7f0700b2;

    public static final int drw_growth_process_yellow_warning = 0x7f0700b3;

    public static final int drw_info_square = 0x7f0700b4;

    public static final int drw_pencil_simple = 0x7f0700b5;

    public static final int drw_plan_background_none = 0x7f0700b6;

    public static final int drw_plan_background_selected = 0x7f0700b7;

    public static final int drw_plan_button_background = 0x7f0700b8;

    public static final int drw_pp_color_background = 0x7f0700b9;

    public static final int drw_primary_circle = 0x7f0700ba;

    public static final int drw_primary_light_circle = 0x7f0700bb;

    public static final int drw_primary_light_circle_stroke = 0x7f0700bc;

    public static final int drw_primary_lighter_circle = 0x7f0700bd;

    public static final int drw_primary_stroke = 0x7f0700be;

    public static final int drw_progressbar = 0x7f0700bf;

    public static final int drw_radiobutton_background = 0x7f0700c0;

    public static final int drw_rotated_line = 0x7f0700c1;

    public static final int drw_round_about_intro_outro = 0x7f0700c2;

    public static final int drw_round_about_intro_outro_16dp = 0x7f0700c3;

    public static final int drw_round_about_intro_outro_16dp_primary_darker = 0x7f0700c4;

    public static final int drw_round_about_sheykh_bahaie = 0x7f0700c5;

    public static final int drw_round_age_detection = 0x7f0700c6;

    public static final int drw_round_danger_warning = 0x7f0700c7;

    public static final int drw_round_disable_button = 0x7f0700c8;

    public static final int drw_round_edt = 0x7f0700c9;

    public static final int drw_round_game_btn = 0x7f0700ca;

    public static final int drw_round_gray = 0x7f0700cb;

    public static final int drw_round_gray_light = 0x7f0700cc;

    public static final int drw_round_ok_warning = 0x7f0700cd;

    public static final int drw_round_primary_light = 0x7f0700ce;

    public static final int drw_round_primary_lighter = 0x7f0700cf;

    public static final int drw_round_strok_danger_transparent = 0x7f0700d0;

    public static final int drw_round_strok_warning_transparent = 0x7f0700d1;

    public static final int drw_round_test_card_image = 0x7f0700d2;

    public static final int drw_round_test_image = 0x7f0700d3;

    public static final int drw_round_warning = 0x7f0700d4;

    public static final int drw_round_warning_report = 0x7f0700d5;

    public static final int drw_round_without_test = 0x7f0700d6;

    public static final int drw_round_without_test_stroke = 0x7f0700d7;

    public static final int drw_selected = 0x7f0700d8;

    public static final int drw_show_subscription_background = 0x7f0700d9;

    public static final int drw_sign_background = 0x7f0700da;

    public static final int drw_sign_button_background = 0x7f0700db;

    public static final int drw_sign_toggle_not_selected = 0x7f0700dc;

    public static final int drw_sign_toggle_selected = 0x7f0700dd;

    public static final int drw_signs_background = 0x7f0700de;

    public static final int drw_signs_toggle_background = 0x7f0700df;

    public static final int drw_square_asq = 0x7f0700e0;

    public static final int drw_stroke_line = 0x7f0700e1;

    public static final int drw_subscription_button_stroke = 0x7f0700e2;

    public static final int drw_subscription_options = 0x7f0700e3;

    public static final int drw_subscription_round = 0x7f0700e4;

    public static final int drw_task_background = 0x7f0700e5;

    public static final int drw_test_category_background = 0x7f0700e6;

    public static final int drw_timeline_circle = 0x7f0700e7;

    public static final int drw_timeline_time = 0x7f0700e8;

    public static final int drw_toggle_selection = 0x7f0700e9;

    public static final int drw_trash = 0x7f0700ea;

    public static final int drw_warning_circle = 0x7f0700eb;

    public static final int drw_warning_square = 0x7f0700ec;

    public static final int drw_white_circle = 0x7f0700ed;

    public static final int drw_white_rectangle = 0x7f0700ee;

    public static final int drw_white_rectangle_rounded = 0x7f0700ef;

    public static final int drw_white_round_tab = 0x7f0700f0;

    public static final int edt_round_stroke = 0x7f0700f1;

    public static final int edt_round_stroke_error = 0x7f0700f2;

    public static final int edt_round_stroke_primary_lighter = 0x7f0700f3;

    public static final int fade_top_gradient = 0x7f0700f4;

    public static final int ic_add = 0x7f0700f5;

    public static final int ic_add_primary = 0x7f0700f6;

    public static final int ic_app_icon = 0x7f0700f7;

    public static final int ic_arrow_forward = 0x7f0700f9;

    public static final int ic_arrow_left = 0x7f0700fa;

    public static final int ic_arrow_right = 0x7f0700fb;

    public static final int ic_arrow_right_black = 0x7f0700fc;

    public static final int ic_asq = 0x7f0700fd;

    public static final int ic_asq_check = 0x7f0700fe;

    public static final int ic_asq_ruler = 0x7f0700ff;

    public static final int ic_atie = 0x7f070100;

    public static final int ic_atie_new = 0x7f070101;

    public static final int ic_back_to_register = 0x7f070102;

    public static final int ic_bar = 0x7f070103;

    public static final int ic_bookmarked = 0x7f070104;

    public static final int ic_briefcase = 0x7f070105;

    public static final int ic_calendar = 0x7f070106;

    public static final int ic_calendar_blank = 0x7f070107;

    public static final int ic_camera = 0x7f070108;

    public static final int ic_caret_down = 0x7f070109;

    public static final int ic_caret_up = 0x7f07010a;

    public static final int ic_chart_line = 0x7f07010b;

    public static final int ic_chartline = 0x7f07010c;

    public static final int ic_check = 0x7f07010d;

    public static final int ic_check_primary = 0x7f07010e;

    public static final int ic_circle = 0x7f07010f;

    public static final int ic_circle_stroke = 0x7f070110;

    public static final int ic_close = 0x7f070113;

    public static final int ic_communication_outline = 0x7f070114;

    public static final int ic_cross = 0x7f070115;

    public static final int ic_cup = 0x7f070116;

    public static final int ic_danger = 0x7f070117;

    public static final int ic_delete = 0x7f070118;

    public static final int ic_diaper = 0x7f070119;

    public static final int ic_diaper_both = 0x7f07011a;

    public static final int ic_diaper_pee = 0x7f07011b;

    public static final int ic_diaper_pp = 0x7f07011c;

    public static final int ic_diapper_ruler = 0x7f07011d;

    public static final int ic_dot = 0x7f07011e;

    public static final int ic_down = 0x7f07011f;

    public static final int ic_edit = 0x7f070120;

    public static final int ic_expand_less = 0x7f070121;

    public static final int ic_expand_more = 0x7f070122;

    public static final int ic_gross_motor_outline = 0x7f070123;

    public static final int ic_growth_diaper = 0x7f070124;

    public static final int ic_growth_milk = 0x7f070125;

    public static final int ic_growth_sleep = 0x7f070126;

    public static final int ic_head = 0x7f070127;

    public static final int ic_head_ruler = 0x7f070128;

    public static final int ic_head_timeline = 0x7f070129;

    public static final int ic_health = 0x7f07012a;

    public static final int ic_height = 0x7f07012b;

    public static final int ic_height_ruler = 0x7f07012c;

    public static final int ic_height_timeline = 0x7f07012d;

    public static final int ic_home = 0x7f07012e;

    public static final int ic_home_new = 0x7f07012f;

    public static final int ic_hospital = 0x7f070130;

    public static final int ic_info = 0x7f070131;

    public static final int ic_kid = 0x7f070133;

    public static final int ic_launcher_background = 0x7f070134;

    public static final int ic_launcher_foreground = 0x7f070135;

    public static final int ic_left = 0x7f070136;

    public static final int ic_list_bullets = 0x7f070137;

    public static final int ic_logo_with_text = 0x7f070138;

    public static final int ic_milk = 0x7f07013c;

    public static final int ic_milk_mother = 0x7f07013d;

    public static final int ic_milk_ruler = 0x7f07013e;

    public static final int ic_milked = 0x7f07013f;

    public static final int ic_more = 0x7f070140;

    public static final int ic_movement_outline = 0x7f070141;

    public static final int ic_my_kid = 0x7f070146;

    public static final int ic_my_kid_gray = 0x7f070147;

    public static final int ic_nbic = 0x7f070148;

    public static final int ic_nbic_new = 0x7f070149;

    public static final int ic_next_question = 0x7f07014a;

    public static final int ic_no = 0x7f07014b;

    public static final int ic_not_bookmarked = 0x7f07014c;

    public static final int ic_pencil = 0x7f07014d;

    public static final int ic_personal_social_outline = 0x7f07014e;

    public static final int ic_play = 0x7f07014f;

    public static final int ic_play_new = 0x7f070150;

    public static final int ic_powder_milk = 0x7f070151;

    public static final int ic_pp_color = 0x7f070152;

    public static final int ic_prev_question = 0x7f070153;

    public static final int ic_problem_solving_outline = 0x7f070154;

    public static final int ic_progress_new = 0x7f070155;

    public static final int ic_prohibit = 0x7f070156;

    public static final int ic_question = 0x7f070157;

    public static final int ic_question_mark = 0x7f070158;

    public static final int ic_red_circle = 0x7f070159;

    public static final int ic_reuleauxtriangle = 0x7f07015a;

    public static final int ic_right = 0x7f07015b;

    public static final int ic_rotated_reuleauxtriangle = 0x7f07015c;

    public static final int ic_round_check = 0x7f07015d;

    public static final int ic_round_info = 0x7f07015e;

    public static final int ic_ruler = 0x7f07015f;

    public static final int ic_salamat = 0x7f070160;

    public static final int ic_selected = 0x7f070162;

    public static final int ic_sign_out = 0x7f070163;

    public static final int ic_signs_danger = 0x7f070164;

    public static final int ic_signs_ok = 0x7f070165;

    public static final int ic_signs_warning = 0x7f070166;

    public static final int ic_sleep = 0x7f070167;

    public static final int ic_sleep_growth = 0x7f070168;

    public static final int ic_sleep_ruler = 0x7f070169;

    public static final int ic_sometimes = 0x7f07016a;

    public static final int ic_star = 0x7f07016b;

    public static final int ic_test_no_answer_background = 0x7f07016c;

    public static final int ic_test_result_forward = 0x7f07016d;

    public static final int ic_up = 0x7f07016e;

    public static final int ic_ut = 0x7f07016f;

    public static final int ic_warning = 0x7f070170;

    public static final int ic_weight = 0x7f070171;

    public static final int ic_weight_ruler = 0x7f070172;

    public static final int ic_weight_timeline = 0x7f070173;

    public static final int ic_yellow_circle = 0x7f070174;

    public static final int ic_yes = 0x7f070175;

    public static final int icon_guid = 0x7f070176;

    public static final int larg_notification_icon = 0x7f070177;

    public static final int profile_user = 0x7f0701bf;

    public static final int rounded_dot = 0x7f0701c0;

    public static final int select_profile_checked = 0x7f0701c1;

    public static final int select_profile_circle = 0x7f0701c2;

    public static final int small_notification_icon = 0x7f0701c3;

    public static final int warning_gray = 0x7f0701c7;

    private drawable() {}
  }

  public static final class font {
    public static final int yekan_black = 0x7f080000;

    public static final int yekan_bold = 0x7f080001;

    public static final int yekan_demibold = 0x7f080002;

    public static final int yekan_extra_black = 0x7f080003;

    public static final int yekan_extra_bold = 0x7f080004;

    public static final int yekan_heavy = 0x7f080005;

    public static final int yekan_light = 0x7f080006;

    public static final int yekan_medium = 0x7f080007;

    public static final int yekan_regular = 0x7f080008;

    public static final int yekan_thin = 0x7f080009;

    public static final int yekan_ultra_light = 0x7f08000a;

    private font() {}
  }

  public static final class id {
    public static final int age_detect = 0x7f090047;

    public static final int alarm_icon = 0x7f090048;

    public static final int babyAge = 0x7f090059;

    public static final int babyIcon = 0x7f09005a;

    public static final int babyName = 0x7f09005b;

    public static final int babyRecyclerView = 0x7f09005c;

    public static final int baby_growth_curve = 0x7f09005d;

    public static final int banner_image = 0x7f09005e;

    public static final int banner_text = 0x7f09005f;

    public static final int banner_title = 0x7f090060;

    public static final int bar_color = 0x7f090061;

    public static final int bar_img = 0x7f090062;

    public static final int birth_date_alarm = 0x7f090068;

    public static final int bookmark_done = 0x7f09006a;

    public static final int bookmark_img = 0x7f09006b;

    public static final int bookmark_toggle = 0x7f09006c;

    public static final int bookmark_txt = 0x7f09006d;

    public static final int btnMore = 0x7f090074;

    public static final int btn_accept = 0x7f090075;

    public static final int btn_add = 0x7f090076;

    public static final int btn_add_note = 0x7f090077;

    public static final int btn_can = 0x7f090078;

    public static final int btn_cant = 0x7f090079;

    public static final int btn_choose = 0x7f09007a;

    public static final int btn_close = 0x7f09007b;

    public static final int btn_discount = 0x7f09007c;

    public static final int btn_download = 0x7f09007d;

    public static final int btn_edit_discount = 0x7f09007e;

    public static final int btn_exit = 0x7f09007f;

    public static final int btn_more_about = 0x7f090080;

    public static final int btn_new_baby = 0x7f090081;

    public static final int btn_next = 0x7f090082;

    public static final int btn_no = 0x7f090083;

    public static final int btn_pay = 0x7f090084;

    public static final int btn_prev = 0x7f090085;

    public static final int btn_register = 0x7f090086;

    public static final int btn_reject = 0x7f090087;

    public static final int btn_save = 0x7f090088;

    public static final int btn_select = 0x7f090089;

    public static final int btn_set = 0x7f09008a;

    public static final int btn_show_plans = 0x7f09008b;

    public static final int btn_show_subscription = 0x7f09008c;

    public static final int btn_signs = 0x7f09008d;

    public static final int btn_sometimes = 0x7f09008e;

    public static final int btn_yes = 0x7f09008f;

    public static final int cancel_button = 0x7f090093;

    public static final int card = 0x7f090094;

    public static final int card_growth_description = 0x7f090095;

    public static final int card_lyt_growth_history = 0x7f090096;

    public static final int category_background = 0x7f090098;

    public static final int category_description = 0x7f090099;

    public static final int category_img = 0x7f09009a;

    public static final int category_title = 0x7f09009b;

    public static final int childContainer = 0x7f0900a6;

    public static final int childrenRecyclerView = 0x7f0900a7;

    public static final int chk_both = 0x7f0900a8;

    public static final int chk_communication = 0x7f0900a9;

    public static final int chk_constipation_pp = 0x7f0900aa;

    public static final int chk_diarrhea_pp = 0x7f0900ab;

    public static final int chk_gross_motor = 0x7f0900ac;

    public static final int chk_left = 0x7f0900ad;

    public static final int chk_milked = 0x7f0900ae;

    public static final int chk_mother_milk = 0x7f0900af;

    public static final int chk_movement = 0x7f0900b0;

    public static final int chk_normal_pp = 0x7f0900b1;

    public static final int chk_pee = 0x7f0900b2;

    public static final int chk_pee_and_pp = 0x7f0900b3;

    public static final int chk_pee_brown = 0x7f0900b4;

    public static final int chk_pee_dark_yellow = 0x7f0900b5;

    public static final int chk_pee_red = 0x7f0900b6;

    public static final int chk_pee_white = 0x7f0900b7;

    public static final int chk_pee_yellow = 0x7f0900b8;

    public static final int chk_personal_social = 0x7f0900b9;

    public static final int chk_powder_milk = 0x7f0900ba;

    public static final int chk_pp = 0x7f0900bb;

    public static final int chk_pp_black = 0x7f0900bc;

    public static final int chk_pp_brown = 0x7f0900bd;

    public static final int chk_pp_green = 0x7f0900be;

    public static final int chk_pp_yellow = 0x7f0900bf;

    public static final int chk_problem_solving = 0x7f0900c0;

    public static final int chk_right = 0x7f0900c1;

    public static final int chk_tree = 0x7f0900c2;

    public static final int chk_vomit_dark_yellow = 0x7f0900c3;

    public static final int chk_vomit_green = 0x7f0900c4;

    public static final int chk_vomit_white = 0x7f0900c5;

    public static final int close_icon = 0x7f0900cc;

    public static final int communication_bar = 0x7f0900d1;

    public static final int condition_scrollview = 0x7f0900d3;

    public static final int content_img = 0x7f0900d9;

    public static final int content_tag = 0x7f0900da;

    public static final int content_title = 0x7f0900db;

    public static final int continue_dialog_txt = 0x7f0900dd;

    public static final int correct_code = 0x7f0900e0;

    public static final int cover = 0x7f0900e3;

    public static final int dateTitle = 0x7f0900e9;

    public static final int date_selector = 0x7f0900eb;

    public static final int delete_item = 0x7f0900f0;

    public static final int desc_full = 0x7f0900f3;

    public static final int desc_less = 0x7f0900f4;

    public static final int description = 0x7f0900f5;

    public static final int dialog_title = 0x7f0900fc;

    public static final int discount = 0x7f090103;

    public static final int discount_layout = 0x7f090104;

    public static final int dot_0 = 0x7f090106;

    public static final int dot_1 = 0x7f090107;

    public static final int dot_2 = 0x7f090108;

    public static final int dot_3 = 0x7f090109;

    public static final int dot_4 = 0x7f09010a;

    public static final int edit_icon = 0x7f090119;

    public static final int edit_item = 0x7f09011a;

    public static final int edit_phone = 0x7f09011b;

    public static final int edt_comment = 0x7f09011d;

    public static final int edt_discount = 0x7f09011e;

    public static final int edt_gender = 0x7f09011f;

    public static final int edt_head = 0x7f090120;

    public static final int edt_height = 0x7f090121;

    public static final int edt_name = 0x7f090122;

    public static final int edt_note = 0x7f090123;

    public static final int edt_parent_name = 0x7f090124;

    public static final int edt_parent_name_title = 0x7f090125;

    public static final int edt_relation = 0x7f090126;

    public static final int edt_weight = 0x7f090127;

    public static final int expandable_frame = 0x7f090130;

    public static final int expandable_show = 0x7f090131;

    public static final int expandable_title = 0x7f090132;

    public static final int fab_add_growth_data = 0x7f090134;

    public static final int first_button = 0x7f09013a;

    public static final int flex = 0x7f090141;

    public static final int flex_signs = 0x7f090143;

    public static final int frame_main = 0x7f090149;

    public static final int frame_timeline = 0x7f09014a;

    public static final int frm_circle = 0x7f09014b;

    public static final int frm_empty = 0x7f09014c;

    public static final int frm_game_recycler = 0x7f09014d;

    public static final int frm_growth_milk_btn_add_milk = 0x7f09014e;

    public static final int frm_growth_milk_lyt_empty = 0x7f09014f;

    public static final int frm_growth_milk_recycler = 0x7f090150;

    public static final int frm_growth_milk_txt_child = 0x7f090151;

    public static final int frm_home_articles_recycler = 0x7f090152;

    public static final int frm_home_banner_recycler = 0x7f090153;

    public static final int frm_home_games_recycler = 0x7f090154;

    public static final int frm_home_img_left = 0x7f090155;

    public static final int frm_home_img_right = 0x7f090156;

    public static final int frm_home_tasks_recycler = 0x7f090157;

    public static final int frm_home_toolbar = 0x7f090158;

    public static final int frm_main_frame = 0x7f090159;

    public static final int frm_main_navigation = 0x7f09015a;

    public static final int frm_register_btn_next = 0x7f09015b;

    public static final int frm_register_chk_terms = 0x7f09015c;

    public static final int frm_register_edt_phone_number = 0x7f09015d;

    public static final int frm_register_txt_terms = 0x7f09015e;

    public static final int frm_report_recycler = 0x7f09015f;

    public static final int frm_resource_webview = 0x7f090160;

    public static final int frm_ruler_btn_diaper = 0x7f090161;

    public static final int frm_ruler_btn_head = 0x7f090162;

    public static final int frm_ruler_btn_height = 0x7f090163;

    public static final int frm_ruler_btn_milk = 0x7f090164;

    public static final int frm_ruler_btn_periodic_test = 0x7f090165;

    public static final int frm_ruler_btn_sleep = 0x7f090166;

    public static final int frm_ruler_btn_weight = 0x7f090167;

    public static final int frm_ruler_lyt_periodic_status = 0x7f090168;

    public static final int frm_ruler_progress_percentage = 0x7f090169;

    public static final int frm_ruler_progressbar = 0x7f09016a;

    public static final int frm_ruler_status_handle = 0x7f09016b;

    public static final int frm_subscription = 0x7f09016c;

    public static final int frm_subscription_container = 0x7f09016d;

    public static final int frm_tab_pager = 0x7f09016e;

    public static final int frm_tab_tab = 0x7f09016f;

    public static final int frm_verify_btn_resend = 0x7f090170;

    public static final int frm_verify_btn_verify = 0x7f090171;

    public static final int frm_verify_edt_code = 0x7f090172;

    public static final int frm_verify_txt_countdown = 0x7f090173;

    public static final int frm_verify_txt_phone = 0x7f090174;

    public static final int frm_warnings = 0x7f090175;

    public static final int gender_alarm = 0x7f090178;

    public static final int go_to_report_btn = 0x7f09017c;

    public static final int go_to_test_btn = 0x7f09017d;

    public static final int growth_milk_btn_add_milk = 0x7f090184;

    public static final int growth_milk_lyt_empty = 0x7f090185;

    public static final int growth_milk_recycler = 0x7f090186;

    public static final int growth_milk_txt_child = 0x7f090187;

    public static final int head_alarm = 0x7f090188;

    public static final int head_label = 0x7f090189;

    public static final int height_alarm = 0x7f09018b;

    public static final int height_label = 0x7f09018c;

    public static final int htab_header = 0x7f090192;

    public static final int img_back = 0x7f090199;

    public static final int img_circle_signs = 0x7f09019a;

    public static final int img_close = 0x7f09019b;

    public static final int img_cover = 0x7f09019c;

    public static final int img_done = 0x7f09019d;

    public static final int img_edit = 0x7f09019e;

    public static final int img_game = 0x7f09019f;

    public static final int img_growth_icon = 0x7f0901a0;

    public static final int img_more = 0x7f0901a1;

    public static final int img_next = 0x7f0901a2;

    public static final int img_pp_type = 0x7f0901a3;

    public static final int img_prev = 0x7f0901a4;

    public static final int img_profile = 0x7f0901a5;

    public static final int img_star = 0x7f0901a6;

    public static final int img_suggested = 0x7f0901a7;

    public static final int img_task = 0x7f0901a8;

    public static final int img_timeline_icon = 0x7f0901a9;

    public static final int img_view = 0x7f0901aa;

    public static final int img_yellow_continue_reading = 0x7f0901ab;

    public static final int info_content = 0x7f0901b0;

    public static final int info_layout = 0x7f0901b1;

    public static final int known_btn = 0x7f0901b9;

    public static final int large_bar = 0x7f0901bb;

    public static final int layout_danger = 0x7f0901bd;

    public static final int layout_ok = 0x7f0901be;

    public static final int layout_warning = 0x7f0901bf;

    public static final int layout_warning_2 = 0x7f0901c0;

    public static final int layout_warning_premium = 0x7f0901c1;

    public static final int line_chart = 0x7f0901c8;

    public static final int loading = 0x7f0901cc;

    public static final int lyt_add_dialog = 0x7f0901cd;

    public static final int lyt_background = 0x7f0901ce;

    public static final int lyt_danger = 0x7f0901cf;

    public static final int lyt_discount = 0x7f0901d0;

    public static final int lyt_expanded = 0x7f0901d1;

    public static final int lyt_first_step = 0x7f0901d2;

    public static final int lyt_get_subscription = 0x7f0901d3;

    public static final int lyt_growth_chart = 0x7f0901d4;

    public static final int lyt_growth_description = 0x7f0901d5;

    public static final int lyt_growth_history = 0x7f0901d6;

    public static final int lyt_pp_type = 0x7f0901d7;

    public static final int lyt_price = 0x7f0901d8;

    public static final int lyt_second_step = 0x7f0901d9;

    public static final int lyt_shrink = 0x7f0901da;

    public static final int lyt_special_game_subscription = 0x7f0901db;

    public static final int lyt_subscription_info = 0x7f0901dc;

    public static final int lyt_tests_not_answered = 0x7f0901dd;

    public static final int lyt_title = 0x7f0901de;

    public static final int lyt_warning = 0x7f0901df;

    public static final int lyt_which_color = 0x7f0901e0;

    public static final int lyt_which_side = 0x7f0901e1;

    public static final int lyt_which_side_optional = 0x7f0901e2;

    public static final int main_message = 0x7f0901e4;

    public static final int material_card = 0x7f0901e9;

    public static final int mnu_delete = 0x7f090202;

    public static final int myChildrenLabel = 0x7f090222;

    public static final int name_alarm = 0x7f090223;

    public static final int name_title = 0x7f090224;

    public static final int nav_game = 0x7f090225;

    public static final int nav_home = 0x7f090226;

    public static final int nav_mykid = 0x7f090227;

    public static final int nav_resource = 0x7f090228;

    public static final int nav_ruler = 0x7f090229;

    public static final int nested_scroll_view = 0x7f090231;

    public static final int nested_web_view = 0x7f090232;

    public static final int normal = 0x7f090239;

    public static final int not_available_card = 0x7f09023b;

    public static final int not_available_layout = 0x7f09023c;

    public static final int nothing_found = 0x7f09023d;

    public static final int number_picker = 0x7f090242;

    public static final int optional_title = 0x7f090246;

    public static final int overlay = 0x7f090249;

    public static final int pager = 0x7f09024c;

    public static final int parent_name_alarm = 0x7f090252;

    public static final int personal_bar = 0x7f090258;

    public static final int picker_centimeter_select = 0x7f090259;

    public static final int picker_day = 0x7f09025a;

    public static final int picker_gram_select = 0x7f09025b;

    public static final int picker_hour = 0x7f09025c;

    public static final int picker_hour_select = 0x7f09025d;

    public static final int picker_kilo_select = 0x7f09025e;

    public static final int picker_milli_liter = 0x7f09025f;

    public static final int picker_millimeter_select = 0x7f090260;

    public static final int picker_minute = 0x7f090261;

    public static final int picker_minute_select = 0x7f090262;

    public static final int picker_month = 0x7f090263;

    public static final int picker_year = 0x7f090264;

    public static final int plan_low = 0x7f090266;

    public static final int plan_lowest = 0x7f090267;

    public static final int plan_suggested = 0x7f090268;

    public static final int profile_page = 0x7f09026d;

    public static final int progress = 0x7f09026e;

    public static final int progressBar = 0x7f09026f;

    public static final int progress_subscription = 0x7f090272;

    public static final int read_more = 0x7f090276;

    public static final int recycler = 0x7f090278;

    public static final int recycler_timeline_history = 0x7f090279;

    public static final int recycler_warnings = 0x7f09027a;

    public static final int relation_alarm = 0x7f09027b;

    public static final int root_layout = 0x7f090284;

    public static final int scrollIndicator = 0x7f09028f;

    public static final int scroll_view = 0x7f090293;

    public static final int second_button = 0x7f0902ad;

    public static final int select_boy = 0x7f0902ae;

    public static final int select_father = 0x7f0902b0;

    public static final int select_girl = 0x7f0902b1;

    public static final int select_mom = 0x7f0902b2;

    public static final int select_other = 0x7f0902b3;

    public static final int select_side = 0x7f0902b4;

    public static final int selectionIcon = 0x7f0902b6;

    public static final int separator = 0x7f0902b8;

    public static final int shimmer = 0x7f0902bb;

    public static final int shimmer_article = 0x7f0902bc;

    public static final int shimmer_chart = 0x7f0902bd;

    public static final int shimmer_game = 0x7f0902be;

    public static final int shimmer_pager = 0x7f0902bf;

    public static final int shimmer_task = 0x7f0902c0;

    public static final int small_bar = 0x7f0902c9;

    public static final int solving_bar = 0x7f0902ce;

    public static final int sub_text = 0x7f0902e7;

    public static final int submitButton = 0x7f0902e9;

    public static final int text = 0x7f0902fa;

    public static final int third_button = 0x7f09030a;

    public static final int time_selector = 0x7f09030c;

    public static final int timeline_line = 0x7f09030d;

    public static final int title = 0x7f09030e;

    public static final int titleText = 0x7f090310;

    public static final int title_linear = 0x7f090311;

    public static final int toggle_belly = 0x7f090314;

    public static final int toggle_lethargic = 0x7f090315;

    public static final int toggle_no = 0x7f090316;

    public static final int toggle_none = 0x7f090317;

    public static final int toggle_pale = 0x7f090318;

    public static final int toggle_refuse = 0x7f090319;

    public static final int toggle_urine = 0x7f09031a;

    public static final int toggle_yes = 0x7f09031b;

    public static final int toolbar_img_about = 0x7f09031c;

    public static final int toolbar_img_profile = 0x7f09031d;

    public static final int toolbar_txt_title = 0x7f09031e;

    public static final int top_fade_overlay = 0x7f090321;

    public static final int top_line = 0x7f090322;

    public static final int tree_Of_life_recycler = 0x7f09032c;

    public static final int tree_tag = 0x7f09032d;

    public static final int tree_txt = 0x7f09032e;

    public static final int tv_full_content = 0x7f090330;

    public static final int tv_link = 0x7f090331;

    public static final int tv_toggle = 0x7f090332;

    public static final int txt_additional_info = 0x7f090333;

    public static final int txt_after_vomit = 0x7f090334;

    public static final int txt_age = 0x7f090335;

    public static final int txt_answer_test = 0x7f090336;

    public static final int txt_communication = 0x7f090337;

    public static final int txt_contain_blood = 0x7f090338;

    public static final int txt_content = 0x7f090339;

    public static final int txt_date = 0x7f09033a;

    public static final int txt_day_of_week = 0x7f09033b;

    public static final int txt_description = 0x7f09033c;

    public static final int txt_discount_code = 0x7f09033d;

    public static final int txt_display_date = 0x7f09033e;

    public static final int txt_full_content = 0x7f09033f;

    public static final int txt_game_description = 0x7f090340;

    public static final int txt_game_title_age = 0x7f090341;

    public static final int txt_game_title_cat = 0x7f090342;

    public static final int txt_game_title_name = 0x7f090343;

    public static final int txt_green_text = 0x7f090344;

    public static final int txt_gross_motor = 0x7f090345;

    public static final int txt_history_button = 0x7f090346;

    public static final int txt_history_title = 0x7f090347;

    public static final int txt_milked = 0x7f090348;

    public static final int txt_mother_milk = 0x7f090349;

    public static final int txt_movement = 0x7f09034a;

    public static final int txt_much_value = 0x7f09034b;

    public static final int txt_name = 0x7f09034c;

    public static final int txt_not_active_title = 0x7f09034d;

    public static final int txt_pee_description = 0x7f09034e;

    public static final int txt_percent = 0x7f09034f;

    public static final int txt_personal_social = 0x7f090350;

    public static final int txt_powder_milk = 0x7f090351;

    public static final int txt_pp_type = 0x7f090352;

    public static final int txt_price = 0x7f090353;

    public static final int txt_problem_solving = 0x7f090354;

    public static final int txt_range = 0x7f090355;

    public static final int txt_red_text = 0x7f090356;

    public static final int txt_short_content = 0x7f090357;

    public static final int txt_signs = 0x7f090358;

    public static final int txt_special_game_error_text = 0x7f090359;

    public static final int txt_status = 0x7f09035a;

    public static final int txt_subscription_date = 0x7f09035b;

    public static final int txt_subscription_remaining = 0x7f09035c;

    public static final int txt_task_title = 0x7f09035d;

    public static final int txt_test_title = 0x7f09035e;

    public static final int txt_time = 0x7f09035f;

    public static final int txt_title = 0x7f090360;

    public static final int txt_title_text = 0x7f090361;

    public static final int txt_today = 0x7f090362;

    public static final int txt_toggle = 0x7f090363;

    public static final int txt_total_price = 0x7f090364;

    public static final int txt_type = 0x7f090365;

    public static final int txt_update_text = 0x7f090366;

    public static final int txt_value = 0x7f090367;

    public static final int txt_yellow_text = 0x7f090368;

    public static final int txt_yellow_text_2 = 0x7f090369;

    public static final int values_of_baby = 0x7f09036f;

    public static final int view_blur = 0x7f090371;

    public static final int warning_container = 0x7f09037a;

    public static final int warning_image = 0x7f09037b;

    public static final int warning_layout = 0x7f09037c;

    public static final int warning_main_container = 0x7f09037d;

    public static final int web_view = 0x7f09037e;

    public static final int week_alarm = 0x7f09037f;

    public static final int week_selector = 0x7f090380;

    public static final int weight_alarm = 0x7f090381;

    public static final int weight_label = 0x7f090382;

    public static final int which_color_pee = 0x7f090384;

    public static final int which_color_pp = 0x7f090385;

    public static final int whole_view = 0x7f090386;

    public static final int width_label = 0x7f090387;

    public static final int wrong_code = 0x7f09038f;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about = 0x7f0c001c;

    public static final int activity_article = 0x7f0c001d;

    public static final int activity_condition = 0x7f0c001e;

    public static final int activity_game = 0x7f0c001f;

    public static final int activity_game_premium = 0x7f0c0020;

    public static final int activity_games = 0x7f0c0021;

    public static final int activity_growth = 0x7f0c0022;

    public static final int activity_growth_chart = 0x7f0c0023;

    public static final int activity_growth_new = 0x7f0c0024;

    public static final int activity_main = 0x7f0c0025;

    public static final int activity_new_child = 0x7f0c0026;

    public static final int activity_profile = 0x7f0c0027;

    public static final int activity_subscription = 0x7f0c0028;

    public static final int activity_test = 0x7f0c0029;

    public static final int activity_test_category = 0x7f0c002a;

    public static final int activity_tests = 0x7f0c002b;

    public static final int activity_welcome = 0x7f0c002c;

    public static final int activity_yellow_warning = 0x7f0c002d;

    public static final int bottom_sheet_weeks = 0x7f0c002e;

    public static final int dialog_add_growth = 0x7f0c003f;

    public static final int dialog_add_sign = 0x7f0c0040;

    public static final int dialog_continue = 0x7f0c0041;

    public static final int dialog_delete = 0x7f0c0042;

    public static final int dialog_edit_growth_data = 0x7f0c0043;

    public static final int dialog_more = 0x7f0c0044;

    public static final int dialog_pp_type = 0x7f0c0045;

    public static final int dialog_select_gender = 0x7f0c0046;

    public static final int dialog_select_relation = 0x7f0c0047;

    public static final int dialog_select_relation_other = 0x7f0c0048;

    public static final int dialog_specialgame_error = 0x7f0c0049;

    public static final int dialog_update = 0x7f0c004a;

    public static final int empty_rounded_cardview = 0x7f0c004b;

    public static final int fragment_bookmark = 0x7f0c004c;

    public static final int fragment_game = 0x7f0c004d;

    public static final int fragment_growth_milk = 0x7f0c004e;

    public static final int fragment_home = 0x7f0c004f;

    public static final int fragment_main = 0x7f0c0050;

    public static final int fragment_register = 0x7f0c0051;

    public static final int fragment_report = 0x7f0c0052;

    public static final int fragment_resource = 0x7f0c0053;

    public static final int fragment_ruler = 0x7f0c0054;

    public static final int fragment_subscription = 0x7f0c0055;

    public static final int fragment_tab = 0x7f0c0056;

    public static final int fragment_tree_of_life = 0x7f0c0057;

    public static final int fragment_verify = 0x7f0c0058;

    public static final int item_baby = 0x7f0c0059;

    public static final int item_baby_edit_delete = 0x7f0c005a;

    public static final int item_expandable = 0x7f0c005b;

    public static final int lyt_add_diaper_sign = 0x7f0c005c;

    public static final int lyt_add_diapper = 0x7f0c005d;

    public static final int lyt_add_head = 0x7f0c005e;

    public static final int lyt_add_height = 0x7f0c005f;

    public static final int lyt_add_milk = 0x7f0c0060;

    public static final int lyt_add_milk_sign = 0x7f0c0061;

    public static final int lyt_add_sleep = 0x7f0c0062;

    public static final int lyt_add_weight = 0x7f0c0063;

    public static final int lyt_growth_process_alarm_gray = 0x7f0c0064;

    public static final int lyt_growth_process_alarm_normal = 0x7f0c0065;

    public static final int lyt_growth_process_alarm_red = 0x7f0c0066;

    public static final int lyt_growth_process_alarm_subscription = 0x7f0c0067;

    public static final int lyt_growth_process_alarm_yellow = 0x7f0c0068;

    public static final int lyt_growth_process_chart = 0x7f0c0069;

    public static final int lyt_growth_process_description = 0x7f0c006a;

    public static final int lyt_growth_process_history = 0x7f0c006b;

    public static final int lyt_test_description = 0x7f0c006c;

    public static final int profile_edit_activity = 0x7f0c00a6;

    public static final int recycler_bookmark = 0x7f0c00a7;

    public static final int recycler_content = 0x7f0c00a8;

    public static final int recycler_danger_warning = 0x7f0c00a9;

    public static final int recycler_game_category = 0x7f0c00aa;

    public static final int recycler_game_feature = 0x7f0c00ab;

    public static final int recycler_report = 0x7f0c00ac;

    public static final int recycler_task = 0x7f0c00ad;

    public static final int recycler_test_category = 0x7f0c00ae;

    public static final int recycler_test_type = 0x7f0c00af;

    public static final int recycler_test_type_2 = 0x7f0c00b0;

    public static final int recycler_timeline = 0x7f0c00b1;

    public static final int recycler_timeline_date = 0x7f0c00b2;

    public static final int recycler_tree_of_life_item = 0x7f0c00b3;

    public static final int recycler_warning = 0x7f0c00b4;

    public static final int report_warning_dialog = 0x7f0c00b5;

    public static final int viewgroup_banner = 0x7f0c00ba;

    public static final int viewgroup_profile = 0x7f0c00bb;

    public static final int viewgroup_tree_of_life = 0x7f0c00bc;

    public static final int viewgroup_welcome = 0x7f0c00bd;

    public static final int widget_bar = 0x7f0c00be;

    public static final int widget_date_select = 0x7f0c00bf;

    public static final int widget_navigation = 0x7f0c00c0;

    public static final int widget_plan = 0x7f0c00c1;

    public static final int widget_plan_suggested = 0x7f0c00c2;

    public static final int widget_time_select = 0x7f0c00c3;

    public static final int widget_toolbar = 0x7f0c00c4;

    private layout() {}
  }

  public static final class menu {
    public static final int timeline_menu = 0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_adaptive_back = 0x7f0f0001;

    public static final int ic_launcher_adaptive_fore = 0x7f0f0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int about_more = 0x7f11001b;

    public static final int about_paragraph_five = 0x7f11001c;

    public static final int about_paragraph_four = 0x7f11001d;

    public static final int about_paragraph_intro = 0x7f11001e;

    public static final int about_paragraph_one = 0x7f11001f;

    public static final int about_paragraph_outro = 0x7f110020;

    public static final int about_paragraph_six = 0x7f110021;

    public static final int about_paragraph_three = 0x7f110022;

    public static final int about_paragraph_two = 0x7f110023;

    public static final int about_sheykh_bahaie = 0x7f110024;

    public static final int app_name = 0x7f110026;

    public static final int condition_10th_bill = 0x7f110033;

    public static final int condition_10th_bill_text_1 = 0x7f110034;

    public static final int condition_11th_bill = 0x7f110035;

    public static final int condition_11th_bill_text_1 = 0x7f110036;

    public static final int condition_11th_bill_text_2 = 0x7f110037;

    public static final int condition_12th_bill = 0x7f110038;

    public static final int condition_12th_bill_text_1 = 0x7f110039;

    public static final int condition_13th_bill = 0x7f11003a;

    public static final int condition_13th_bill_text_1 = 0x7f11003b;

    public static final int condition_14th_bill = 0x7f11003c;

    public static final int condition_14th_bill_text_1 = 0x7f11003d;

    public static final int condition_1st_bill = 0x7f11003e;

    public static final int condition_1st_bill_text_1 = 0x7f11003f;

    public static final int condition_1st_bill_text_2 = 0x7f110040;

    public static final int condition_1st_bill_text_3 = 0x7f110041;

    public static final int condition_1st_bill_text_4 = 0x7f110042;

    public static final int condition_1st_bill_text_5 = 0x7f110043;

    public static final int condition_2nd_bill = 0x7f110044;

    public static final int condition_2nd_bill_text_1 = 0x7f110045;

    public static final int condition_3rd_bill = 0x7f110046;

    public static final int condition_3rd_bill_text_1 = 0x7f110047;

    public static final int condition_3rd_bill_text_2 = 0x7f110048;

    public static final int condition_3rd_bill_text_3 = 0x7f110049;

    public static final int condition_3rd_bill_text_4 = 0x7f11004a;

    public static final int condition_3rd_bill_text_5 = 0x7f11004b;

    public static final int condition_4th_bill = 0x7f11004c;

    public static final int condition_4th_bill_text_1 = 0x7f11004d;

    public static final int condition_4th_bill_text_2 = 0x7f11004e;

    public static final int condition_4th_bill_text_3 = 0x7f11004f;

    public static final int condition_4th_bill_text_4 = 0x7f110050;

    public static final int condition_4th_bill_text_5 = 0x7f110051;

    public static final int condition_4th_bill_text_6 = 0x7f110052;

    public static final int condition_4th_bill_text_7 = 0x7f110053;

    public static final int condition_5th_bill = 0x7f110054;

    public static final int condition_5th_bill_text_1 = 0x7f110055;

    public static final int condition_5th_bill_text_2 = 0x7f110056;

    public static final int condition_6th_bill = 0x7f110057;

    public static final int condition_6th_bill_text_1 = 0x7f110058;

    public static final int condition_6th_bill_text_2 = 0x7f110059;

    public static final int condition_6th_bill_text_3 = 0x7f11005a;

    public static final int condition_6th_bill_text_4 = 0x7f11005b;

    public static final int condition_6th_bill_text_5 = 0x7f11005c;

    public static final int condition_7th_bill = 0x7f11005d;

    public static final int condition_7th_bill_text_1 = 0x7f11005e;

    public static final int condition_7th_bill_text_10 = 0x7f11005f;

    public static final int condition_7th_bill_text_11 = 0x7f110060;

    public static final int condition_7th_bill_text_2 = 0x7f110061;

    public static final int condition_7th_bill_text_3 = 0x7f110062;

    public static final int condition_7th_bill_text_4 = 0x7f110063;

    public static final int condition_7th_bill_text_5 = 0x7f110064;

    public static final int condition_7th_bill_text_6 = 0x7f110065;

    public static final int condition_7th_bill_text_7 = 0x7f110066;

    public static final int condition_7th_bill_text_8 = 0x7f110067;

    public static final int condition_7th_bill_text_9 = 0x7f110068;

    public static final int condition_8th_bill = 0x7f110069;

    public static final int condition_8th_bill_text_1 = 0x7f11006a;

    public static final int condition_8th_bill_text_2 = 0x7f11006b;

    public static final int condition_8th_bill_text_3 = 0x7f11006c;

    public static final int condition_8th_bill_text_4 = 0x7f11006d;

    public static final int condition_8th_bill_text_5 = 0x7f11006e;

    public static final int condition_8th_bill_text_6 = 0x7f11006f;

    public static final int condition_8th_bill_text_7 = 0x7f110070;

    public static final int condition_8th_bill_text_8 = 0x7f110071;

    public static final int condition_8th_bill_text_9 = 0x7f110072;

    public static final int condition_9th_bill = 0x7f110073;

    public static final int condition_9th_bill_text_1 = 0x7f110074;

    public static final int condition_9th_bill_text_2 = 0x7f110075;

    public static final int condition_9th_bill_text_3 = 0x7f110076;

    public static final int condition_intro = 0x7f110077;

    public static final int description_about_kidora = 0x7f110078;

    public static final int growth_status_green = 0x7f11007e;

    public static final int growth_status_green_2 = 0x7f11007f;

    public static final int kidora_logo = 0x7f110083;

    public static final int kidora_service_heading = 0x7f110084;

    public static final int kidora_service_text_2 = 0x7f110085;

    public static final int kidora_service_text_3 = 0x7f110086;

    public static final int kidora_service_text_4 = 0x7f110087;

    public static final int kidora_service_text_5 = 0x7f110088;

    public static final int kidora_serviceـtext_1 = 0x7f110089;

    public static final int link_app_website = 0x7f11008a;

    public static final int partial_underline = 0x7f1100ee;

    public static final int signs_after_milk = 0x7f1100fa;

    public static final int txt_about_how_much_took = 0x7f1100fc;

    public static final int txt_accept_continue = 0x7f1100fd;

    public static final int txt_accept_delete = 0x7f1100fe;

    public static final int txt_accept_terms = 0x7f1100ff;

    public static final int txt_access_all_games = 0x7f110100;

    public static final int txt_add = 0x7f110101;

    public static final int txt_after_vomit = 0x7f110102;

    public static final int txt_are_you_want_to_continue_3 = 0x7f110103;

    public static final int txt_are_you_want_to_delete = 0x7f110104;

    public static final int txt_articles = 0x7f110105;

    public static final int txt_attention = 0x7f110106;

    public static final int txt_back_to_register = 0x7f110107;

    public static final int txt_belly_swelling = 0x7f110108;

    public static final int txt_black = 0x7f110109;

    public static final int txt_bookmarked = 0x7f11010a;

    public static final int txt_both = 0x7f11010b;

    public static final int txt_boy = 0x7f11010c;

    public static final int txt_brown = 0x7f11010d;

    public static final int txt_cancel = 0x7f11010e;

    public static final int txt_cant = 0x7f11010f;

    public static final int txt_categories = 0x7f110110;

    public static final int txt_communication = 0x7f110111;

    public static final int txt_condition_intro_text = 0x7f110112;

    public static final int txt_continueـattntion = 0x7f110113;

    public static final int txt_correct_discount_code = 0x7f110114;

    public static final int txt_daily_information = 0x7f110115;

    public static final int txt_danger_go_to_doctor = 0x7f110116;

    public static final int txt_dark_yellow = 0x7f110117;

    public static final int txt_decrease_urine = 0x7f110118;

    public static final int txt_description_of_baby_info = 0x7f110119;

    public static final int txt_description_of_pregnancy_weeks = 0x7f11011a;

    public static final int txt_diagram = 0x7f11011b;

    public static final int txt_diapper = 0x7f11011c;

    public static final int txt_do_you_have_discount = 0x7f11011d;

    public static final int txt_done = 0x7f11011e;

    public static final int txt_enter_code = 0x7f11011f;

    public static final int txt_enter_discount_code = 0x7f110120;

    public static final int txt_enter_phone_number = 0x7f110121;

    public static final int txt_exit = 0x7f110122;

    public static final int txt_game_description = 0x7f110123;

    public static final int txt_game_description_primume_1 = 0x7f110124;

    public static final int txt_game_description_primume_2 = 0x7f110125;

    public static final int txt_game_description_primume_3 = 0x7f110126;

    public static final int txt_gender = 0x7f110127;

    public static final int txt_get_subscription = 0x7f110128;

    public static final int txt_girl = 0x7f110129;

    public static final int txt_good_growth = 0x7f11012a;

    public static final int txt_green = 0x7f11012b;

    public static final int txt_growth_dec_complete = 0x7f11012c;

    public static final int txt_growth_dec_short = 0x7f11012d;

    public static final int txt_have_blood = 0x7f11012e;

    public static final int txt_head_width = 0x7f11012f;

    public static final int txt_health_test = 0x7f110130;

    public static final int txt_height = 0x7f110131;

    public static final int txt_home = 0x7f110132;

    public static final int txt_how_much_milli_liter = 0x7f110133;

    public static final int txt_how_much_took = 0x7f110134;

    public static final int txt_large_movements = 0x7f110135;

    public static final int txt_left = 0x7f110136;

    public static final int txt_lethargic = 0x7f110137;

    public static final int txt_milk = 0x7f110138;

    public static final int txt_milked = 0x7f110139;

    public static final int txt_mother_milk = 0x7f11013a;

    public static final int txt_my_baby = 0x7f11013b;

    public static final int txt_need_learning = 0x7f11013c;

    public static final int txt_new_baby = 0x7f11013d;

    public static final int txt_next = 0x7f11013e;

    public static final int txt_next_step = 0x7f11013f;

    public static final int txt_no = 0x7f110140;

    public static final int txt_no_data = 0x7f110141;

    public static final int txt_none = 0x7f110142;

    public static final int txt_not_yet = 0x7f110143;

    public static final int txt_note = 0x7f110144;

    public static final int txt_pale_or_bruise = 0x7f110145;

    public static final int txt_pay = 0x7f110146;

    public static final int txt_periodic_tests = 0x7f110147;

    public static final int txt_personal_social = 0x7f110148;

    public static final int txt_phone_number = 0x7f110149;

    public static final int txt_plans = 0x7f11014a;

    public static final int txt_powder_milk = 0x7f11014b;

    public static final int txt_price = 0x7f11014c;

    public static final int txt_problem_solving = 0x7f11014d;

    public static final int txt_profile = 0x7f11014e;

    public static final int txt_put_growth_information = 0x7f11014f;

    public static final int txt_put_note = 0x7f110150;

    public static final int txt_red = 0x7f110151;

    public static final int txt_refuse_milk = 0x7f110152;

    public static final int txt_register_date = 0x7f110153;

    public static final int txt_register_title = 0x7f110154;

    public static final int txt_reject_contnue = 0x7f110155;

    public static final int txt_reject_delete = 0x7f110156;

    public static final int txt_remaining_time = 0x7f110157;

    public static final int txt_remaining_time_2 = 0x7f110158;

    public static final int txt_report = 0x7f110159;

    public static final int txt_resend_code = 0x7f11015a;

    public static final int txt_right = 0x7f11015b;

    public static final int txt_see_plans = 0x7f11015c;

    public static final int txt_select = 0x7f11015d;

    public static final int txt_sent_code = 0x7f11015e;

    public static final int txt_show_test_report_button = 0x7f11015f;

    public static final int txt_signs = 0x7f110160;

    public static final int txt_sleep = 0x7f110161;

    public static final int txt_small_movements = 0x7f110162;

    public static final int txt_sometimes = 0x7f110163;

    public static final int txt_special_chart_subscription = 0x7f110164;

    public static final int txt_special_game_description_one = 0x7f110165;

    public static final int txt_special_game_description_three = 0x7f110166;

    public static final int txt_special_game_description_two = 0x7f110167;

    public static final int txt_special_game_subscription = 0x7f110168;

    public static final int txt_subscribe_title = 0x7f110169;

    public static final int txt_subscription_date = 0x7f11016a;

    public static final int txt_subscription_description = 0x7f11016b;

    public static final int txt_subscription_remaining = 0x7f11016c;

    public static final int txt_subscription_status = 0x7f11016d;

    public static final int txt_suggest_games = 0x7f11016e;

    public static final int txt_terms = 0x7f11016f;

    public static final int txt_test_para_1 = 0x7f110170;

    public static final int txt_test_para_2 = 0x7f110171;

    public static final int txt_test_para_3 = 0x7f110172;

    public static final int txt_test_para_4 = 0x7f110173;

    public static final int txt_test_para_5 = 0x7f110174;

    public static final int txt_test_para_6 = 0x7f110175;

    public static final int txt_test_para_7 = 0x7f110176;

    public static final int txt_tests_title = 0x7f110177;

    public static final int txt_to_start_add = 0x7f110178;

    public static final int txt_today_games = 0x7f110179;

    public static final int txt_tree_of_life = 0x7f11017a;

    public static final int txt_verify = 0x7f11017b;

    public static final int txt_vomit_color = 0x7f11017c;

    public static final int txt_weight = 0x7f11017d;

    public static final int txt_when_started = 0x7f11017e;

    public static final int txt_which_day = 0x7f11017f;

    public static final int txt_which_milk = 0x7f110180;

    public static final int txt_which_state = 0x7f110181;

    public static final int txt_which_time = 0x7f110182;

    public static final int txt_white = 0x7f110183;

    public static final int txt_why_kidora_subscription = 0x7f110184;

    public static final int txt_wrong_discount_code = 0x7f110185;

    public static final int txt_yellow = 0x7f110186;

    public static final int txt_yes = 0x7f110187;

    public static final int txt_your_job = 0x7f110188;

    public static final int underlined_text = 0x7f110189;

    public static final int you_do_not_pass_test = 0x7f11018a;

    private string() {}
  }

  public static final class style {
    public static final int CustomProgressBar = 0x7f12011c;

    public static final int LinkedText = 0x7f12011d;

    public static final int NumberPickerColor = 0x7f120132;

    public static final int PrimaryButton = 0x7f120141;

    public static final int RoundEditText = 0x7f120142;

    public static final int RoundedDialogStyle = 0x7f120143;

    public static final int TextTitle = 0x7f120208;

    public static final int Theme_Kidora = 0x7f120225;

    public static final int TitleText = 0x7f1202df;

    private style() {}
  }

  public static final class styleable {
    public static final int AnimatedDotView_android_color = 0;

    public static final int LoadingButton_status = 0;

    public static final int[] AnimatedDotView = { 0x010101a5 };

    public static final int[] LoadingButton = { 0x7f03040d };

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    public static final int network_security_config = 0x7f140002;

    private xml() {}
  }
}
