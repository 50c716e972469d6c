/*
 * Maps each string resource name to the fixed int ID that Android resource lookups take, one
 * public static final int per entry, and holds no text itself. Callers pass these IDs to the
 * platform's resource methods, and the text comes from the app's resource table. Each initializer
 * is a constant expression, so Java copies the value into every class that reads it when that
 * class is compiled, and a changed value only reaches a caller once the caller is rebuilt. The IDs
 * run from 2131230720 to 2131231120, one apart. They work as distinct keys and as switch labels,
 * but their order does not follow what the strings mean.
 */
package com.lorvaria.alarmclock;

/**
 * Final, with no instance fields, so no state is kept here. Each member is a static constant read
 * by name; for example, R$string.app_name yields 2131230769.
 */
public final class R$string
{
    /**
     * The abc_ entries from here to abc_toolbar_collapse_description take the lowest IDs in the
     * class, 2131230720 through 2131230738, nineteen values one apart. Each name is its own key,
     * so two screens with the same wording still resolve through whichever single field they
     * reference.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    /**
     * The int says nothing about what the text looks like. Whether the stored text expects format
     * arguments can't be seen from this ID, so a caller that formats it depends on the resource
     * text alone.
     */
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_capital_off = 2131230728;
    public static final int abc_capital_on = 2131230729;
    public static final int abc_search_hint = 2131230730;
    public static final int abc_searchview_description_clear = 2131230731;
    public static final int abc_searchview_description_query = 2131230732;
    public static final int abc_searchview_description_search = 2131230733;
    public static final int abc_searchview_description_submit = 2131230734;
    public static final int abc_searchview_description_voice = 2131230735;
    public static final int abc_shareactionprovider_share_with = 2131230736;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int abc_toolbar_collapse_description = 2131230738;
    /**
     * The common_ group fills 2131230739 to 2131230758 and follows the last abc_ entry at
     * 2131230738 with no gap between them.
     */
    public static final int common_google_play_services_enable_button = 2131230739;
    public static final int common_google_play_services_enable_text = 2131230740;
    public static final int common_google_play_services_enable_title = 2131230741;
    public static final int common_google_play_services_install_button = 2131230742;
    /**
     * The phone and tablet variants are separate IDs, 2131230743 and 2131230744. Choosing between
     * them is left to whoever reads these constants, since nothing here depends on the device.
     */
    public static final int common_google_play_services_install_text_phone = 2131230743;
    public static final int common_google_play_services_install_text_tablet = 2131230744;
    public static final int common_google_play_services_install_title = 2131230745;
    public static final int common_google_play_services_notification_ticker = 2131230746;
    public static final int common_google_play_services_unknown_issue = 2131230747;
    public static final int common_google_play_services_unsupported_text = 2131230748;
    public static final int common_google_play_services_unsupported_title = 2131230749;
    public static final int common_google_play_services_update_button = 2131230750;
    public static final int common_google_play_services_update_text = 2131230751;
    public static final int common_google_play_services_update_title = 2131230752;
    public static final int common_google_play_services_updating_text = 2131230753;
    public static final int common_google_play_services_updating_title = 2131230754;
    public static final int common_google_play_services_wear_update_text = 2131230755;
    public static final int common_open_on_phone = 2131230756;
    public static final int common_signin_button_text = 2131230757;
    public static final int common_signin_button_text_long = 2131230758;
    /**
     * The seven exo_controls_ descriptions take 2131230759 to 2131230765. As compile-time
     * constants they can serve as case labels when one handler must tell these IDs apart.
     */
    public static final int exo_controls_fastforward_description = 2131230759;
    public static final int exo_controls_next_description = 2131230760;
    public static final int exo_controls_pause_description = 2131230761;
    public static final int exo_controls_play_description = 2131230762;
    public static final int exo_controls_previous_description = 2131230763;
    public static final int exo_controls_rewind_description = 2131230764;
    public static final int exo_controls_stop_description = 2131230765;
    /**
     * search_menu_title and status_bar_notification_info_overflow close the first run at
     * 2131230766 and 2131230767. The entries after them restart with unrelated names, so position
     * in the listing gives no hint about which feature reads a string.
     */
    public static final int search_menu_title = 2131230766;
    public static final int status_bar_notification_info_overflow = 2131230767;
    /**
     * app_name is declared before ad_install_now but holds the higher ID, 2131230769 against
     * 2131230768, so source order and ID order can differ. Anything that sorts these constants
     * must compare the values themselves.
     */
    public static final int app_name = 2131230769;
    public static final int ad_install_now = 2131230768;
    public static final int auto_rotate = 2131230770;
    public static final int aval_time = 2131230771;
    public static final int bluetooth = 2131230772;
    /**
     * cancle here (2131230773) and cancel further down (2131230865) are two separate entries with
     * different IDs. Referencing one never yields the other's text, so each caller stays bound to
     * the field it names.
     */
    public static final int cancle = 2131230773;
    public static final int clean_finish_faster_percent = 2131230774;
    public static final int clean_finish_ram = 2131230775;
    public static final int grand_permission_explain_text = 2131230776;
    public static final int lock_screen_ad_delete = 2131230777;
    public static final int lock_screen_ad_open = 2131230778;
    public static final int lock_screen_clean_button_text = 2131230779;
    public static final int lock_screen_discharge = 2131230780;
    public static final int lock_screen_display = 2131230781;
    public static final int lock_screen_display_info = 2131230782;
    public static final int lock_screen_full = 2131230783;
    public static final int lock_screen_internet = 2131230784;
    public static final int lock_screen_notification_head_title = 2131230785;
    public static final int lock_screen_permission_tips = 2131230786;
    public static final int lock_screen_phone = 2131230787;
    public static final int lock_screen_ram = 2131230788;
    public static final int lock_screen_setting = 2131230789;
    public static final int lock_screen_slide = 2131230790;
    public static final int lock_screen_state_continue = 2131230791;
    public static final int lock_screen_state_fast = 2131230792;
    public static final int lock_screen_state_finish = 2131230793;
    public static final int lock_screen_take_time_info = 2131230794;
    public static final int lock_screen_time_hour = 2131230795;
    public static final int lock_screen_time_mins = 2131230796;
    public static final int lock_screen_time_mins_simple = 2131230797;
    public static final int lock_screen_video = 2131230798;
    public static final int lockersdk_desk_clean_none_less = 2131230799;
    public static final int ringing = 2131230800;
    public static final int wifi = 2131230801;
    /**
     * The duapps_ad_ entries run from 2131230802 to 2131230814 without a gap, thirteen values.
     * None of the numbers encodes a tab, footer or title role; only the field name shows it.
     */
    public static final int duapps_ad_loading_switch_google_play_des = 2131230802;
    public static final int duapps_ad_offer_wall_footer_end = 2131230803;
    public static final int duapps_ad_offer_wall_footer_loading = 2131230804;
    public static final int duapps_ad_offer_wall_loading = 2131230805;
    public static final int duapps_ad_offer_wall_pull_refresh = 2131230806;
    public static final int duapps_ad_offer_wall_retry = 2131230807;
    public static final int duapps_ad_offer_wall_tab_apps = 2131230808;
    public static final int duapps_ad_offer_wall_tab_games = 2131230809;
    public static final int duapps_ad_offer_wall_tab_recommend = 2131230810;
    public static final int duapps_ad_offer_wall_tab_topic_popular = 2131230811;
    public static final int duapps_ad_offer_wall_tab_topic_recommendation = 2131230812;
    public static final int duapps_ad_offer_wall_tab_topic_trending = 2131230813;
    public static final int duapps_ad_offer_wall_title_v2 = 2131230814;
    /**
     * Alarm_duration and Weather_title start with capitals. Java names are case-sensitive, so a
     * reference spelled with a lowercase first letter fails to compile instead of quietly
     * resolving to some other ID.
     */
    public static final int Alarm_duration = 2131230815;
    public static final int Weather_title = 2131230816;
    /**
     * The abc_font_family_ entries sit at 2131230817 to 2131230828, far from the first abc_ run
     * that ends at 2131230738. A shared prefix therefore doesn't mean neighbouring IDs, and no
     * single range check on abc_ values covers both runs.
     */
    public static final int abc_font_family_body_1_material = 2131230817;
    public static final int abc_font_family_body_2_material = 2131230818;
    public static final int abc_font_family_button_material = 2131230819;
    public static final int abc_font_family_caption_material = 2131230820;
    public static final int abc_font_family_display_1_material = 2131230821;
    public static final int abc_font_family_display_2_material = 2131230822;
    public static final int abc_font_family_display_3_material = 2131230823;
    public static final int abc_font_family_display_4_material = 2131230824;
    public static final int abc_font_family_headline_material = 2131230825;
    public static final int abc_font_family_menu_material = 2131230826;
    public static final int abc_font_family_subhead_material = 2131230827;
    public static final int abc_font_family_title_material = 2131230828;
    public static final int about_term_text_content = 2131230829;
    public static final int about_term_title_terms_policy = 2131230830;
    public static final int about_us = 2131230831;
    public static final int accept = 2131230832;
    public static final int action_reply = 2131230833;
    public static final int action_share = 2131230834;
    /**
     * activity_add_clock_ and activity_edit_business_ keep parallel settings labels under separate
     * IDs. For example, activity_add_clock_volume is 2131230843 and activity_edit_business_volume
     * is 2131230851, so changing the text behind one leaves the other unchanged.
     */
    public static final int activity_add_clock_alarm_memo = 2131230835;
    public static final int activity_add_clock_alarm_memo_hint = 2131230836;
    public static final int activity_add_clock_alarm_mode = 2131230837;
    public static final int activity_add_clock_go_off_tip = 2131230838;
    public static final int activity_add_clock_repeat = 2131230839;
    public static final int activity_add_clock_ringtones = 2131230840;
    public static final int activity_add_clock_ringtones_fadein = 2131230841;
    public static final int activity_add_clock_snooze_time = 2131230842;
    public static final int activity_add_clock_volume = 2131230843;
    public static final int activity_edit_business_alarm_mode = 2131230844;
    public static final int activity_edit_business_reminder = 2131230845;
    public static final int activity_edit_business_reminder_schedule = 2131230846;
    public static final int activity_edit_business_repeat_mode = 2131230847;
    public static final int activity_edit_business_ringtions = 2131230848;
    public static final int activity_edit_business_ringtones_fadein = 2131230849;
    public static final int activity_edit_business_snooze_time = 2131230850;
    public static final int activity_edit_business_volume = 2131230851;
    public static final int ad_choice = 2131230852;
    public static final int ad_choice_content = 2131230853;
    public static final int ad_tip = 2131230854;
    public static final int add_clock_title = 2131230855;
    public static final int alarm = 2131230856;
    public static final int alarm_lock = 2131230857;
    public static final int alarm_mode_ring_tip = 2131230858;
    public static final int alarm_mode_ring_vibrate_tip = 2131230859;
    public static final int alarm_mode_vibrate_tip = 2131230860;
    public static final int alarm_ringtone = 2131230861;
    public static final int app_name_big_capital = 2131230862;
    public static final int appbar_scrolling_view_behavior = 2131230863;
    public static final int apply_gaussian_blur_on_current_wallpager = 2131230864;
    public static final int cancel = 2131230865;
    public static final int character_counter_pattern = 2131230866;
    public static final int check_up_update = 2131230867;
    public static final int city_item = 2131230868;
    public static final int clock = 2131230869;
    public static final int confirm_dialog_button_content = 2131230870;
    public static final int confirm_dialog_button_no = 2131230871;
    public static final int confirm_dialog_button_save = 2131230872;
    public static final int confirm_dialog_waring = 2131230873;
    public static final int congrats_alarm_add_successful = 2131230874;
    public static final int count_down = 2131230875;
    public static final int count_down_continue = 2131230876;
    public static final int count_down_notification_content_text = 2131230877;
    public static final int count_down_notification_remain_time = 2131230878;
    public static final int count_down_notification_text = 2131230879;
    public static final int count_down_pause = 2131230880;
    public static final int count_down_reset = 2131230881;
    public static final int count_down_start = 2131230882;
    public static final int count_down_stop = 2131230883;
    public static final int create_calendar_message = 2131230884;
    public static final int create_calendar_title = 2131230885;
    public static final int current_location = 2131230886;
    public static final int day = 2131230887;
    public static final int days = 2131230888;
    public static final int decline = 2131230889;
    public static final int default_goto_sleep_clock_title = 2131230890;
    public static final int default_wake_up_clock_title = 2131230891;
    public static final int delete = 2131230892;
    public static final int dialog_alarm_clock_ring = 2131230893;
    public static final int dialog_alarm_clock_ring_vibrate = 2131230894;
    public static final int dialog_alarm_clock_title = 2131230895;
    public static final int dialog_alarm_clock_vibrate = 2131230896;
    /**
     * The four repeat choices take 2131230897 to 2131230900 in name order: everyday, one_time,
     * weekend, workday. The ID order follows the spelling of the names, not any schedule order a
     * dialog may show.
     */
    public static final int dialog_repeat_everyday = 2131230897;
    public static final int dialog_repeat_one_time = 2131230898;
    public static final int dialog_repeat_weekend = 2131230899;
    public static final int dialog_repeat_workday = 2131230900;
    /**
     * dialog_snooze_time_10mins is 2131230901, 15mins is 2131230902, 5mins is 2131230903 and never
     * is 2131230904. The IDs follow the character order of the names rather than the minute
     * values, so ID order can't stand in for the order of the options.
     */
    public static final int dialog_snooze_time_10mins = 2131230901;
    public static final int dialog_snooze_time_15mins = 2131230902;
    public static final int dialog_snooze_time_5mins = 2131230903;
    public static final int dialog_snooze_time_never = 2131230904;
    public static final int dialog_snooze_time_title = 2131230905;
    public static final int edit = 2131230906;
    public static final int edit_clock_ringtone_default = 2131230907;
    public static final int edit_clock_title = 2131230908;
    public static final int edit_text_hint = 2131230909;
    public static final int features_records = 2131230910;
    public static final int features_timer = 2131230911;
    public static final int feed_back = 2131230912;
    public static final int feed_back_email = 2131230913;
    public static final int first_tip = 2131230914;
    public static final int flashlight_error = 2131230915;
    public static final int four_tip = 2131230916;
    public static final int friday = 2131230917;
    /**
     * ga_trackingId, gcm_defaultSenderId and the google_ entries below each hold only an int ID,
     * such as 2131230921. The text they refer to is kept in the resource table and is read through
     * that ID.
     */
    public static final int ga_trackingId = 2131230918;
    public static final int gaussian_blur = 2131230919;
    public static final int gcm_defaultSenderId = 2131230920;
    public static final int google_api_key = 2131230921;
    public static final int google_app_id = 2131230922;
    public static final int google_crash_reporting_api_key = 2131230923;
    public static final int got_it = 2131230924;
    public static final int guide_feedback_tip = 2131230925;
    public static final int guide_main_tip = 2131230926;
    public static final int guide_rate_us_tip = 2131230927;
    public static final int help_us_to_improve = 2131230928;
    public static final int i_love_it = 2131230929;
    public static final int install = 2131230930;
    public static final int install_now = 2131230931;
    public static final int keep_screen_on = 2131230932;
    public static final int keep_screen_on_while_running = 2131230933;
    public static final int location = 2131230934;
    public static final int lock_notification = 2131230935;
    public static final int lock_screen_activity = 2131230936;
    public static final int lock_setting_display = 2131230937;
    public static final int lockersdk_clean_text = 2131230938;
    public static final int lockersdk_clean_text2 = 2131230939;
    public static final int lockersdk_notification_empty_tips = 2131230940;
    public static final int lockersdk_notification_permission_tips = 2131230941;
    public static final int lockersdk_settings_blur_summary = 2131230942;
    public static final int lockersdk_settings_blur_title = 2131230943;
    public static final int lockersdk_settings_boost_summary = 2131230944;
    public static final int lockersdk_settings_boost_title = 2131230945;
    public static final int lockersdk_settings_display_area = 2131230946;
    public static final int lockersdk_settings_features_area = 2131230947;
    public static final int lockersdk_settings_general_area = 2131230948;
    public static final int lockersdk_settings_notification_summary = 2131230949;
    public static final int lockersdk_settings_notification_title = 2131230950;
    public static final int lockersdk_settings_temp_warn_summary = 2131230951;
    public static final int lockersdk_settings_temp_warn_title = 2131230952;
    public static final int main_activity_exit_tip = 2131230953;
    /**
     * The _c and _f temperature labels are adjacent IDs, 2131230954 and 2131230955. Choosing
     * between them is the caller's job, since nothing but the field name tells the two apart.
     */
    public static final int main_activity_side_setting_temperature_text_c = 2131230954;
    public static final int main_activity_side_setting_temperature_text_f = 2131230955;
    public static final int main_new_features_content = 2131230956;
    public static final int main_new_features_get_it = 2131230957;
    public static final int main_new_features_whats_new = 2131230958;
    public static final int main_next_alarm = 2131230959;
    public static final int main_next_alarm_empty = 2131230960;
    public static final int main_no_data_taps = 2131230961;
    public static final int main_no_more_data_taps = 2131230962;
    public static final int main_snoozing_dialog_button_remain = 2131230963;
    public static final int main_snoozing_dialog_button_stop = 2131230964;
    public static final int main_snoozing_dialog_content = 2131230965;
    public static final int main_snoozing_dialog_title = 2131230966;
    /**
     * The five main_tab_ entries run from 2131230967 to 2131230971 in name order: clock,
     * count_down, features, mission, setting. Adding a tab index to main_tab_clock only lines up
     * with that alphabetical order.
     */
    public static final int main_tab_clock = 2131230967;
    public static final int main_tab_count_down = 2131230968;
    public static final int main_tab_features = 2131230969;
    public static final int main_tab_mission = 2131230970;
    public static final int main_tab_setting = 2131230971;
    public static final int mission_coming_soon = 2131230972;
    public static final int mission_default_alarm = 2131230973;
    public static final int mission_default_wallpaper_gallery = 2131230974;
    public static final int mission_default_wallpaper_in_use = 2131230975;
    public static final int mission_default_wallpaper_photo = 2131230976;
    public static final int mission_default_wallpaper_title = 2131230977;
    public static final int mission_default_wallpapter_sd_tips = 2131230978;
    public static final int mission_golden_egg = 2131230979;
    public static final int mission_level = 2131230980;
    public static final int mission_math_problems = 2131230981;
    public static final int mission_prefer = 2131230982;
    public static final int mission_settings_difficulty = 2131230983;
    public static final int mission_settings_easy = 2131230984;
    public static final int mission_settings_egg = 2131230985;
    public static final int mission_settings_egg_difficult_tip = 2131230986;
    public static final int mission_settings_egg_difficult_title = 2131230987;
    public static final int mission_settings_egg_tip2 = 2131230988;
    public static final int mission_settings_hard = 2131230989;
    public static final int mission_settings_math = 2131230990;
    public static final int mission_settings_math_difficult_title = 2131230991;
    public static final int mission_settings_mute_duration = 2131230992;
    public static final int mission_settings_problem_rounds = 2131230993;
    public static final int mission_surprise_constantly = 2131230994;
    public static final int mission_tips_dialog_egg_content = 2131230995;
    public static final int mission_tips_dialog_title = 2131230996;
    /**
     * monday is 2131230997, but 2131230998 belongs to network_error_common_error_tips, and tuesday
     * is 2131231110. Weekday IDs are scattered, so a day's string can't be reached by adding a day
     * offset to monday.
     */
    public static final int monday = 2131230997;
    public static final int network_error_common_error_tips = 2131230998;
    public static final int network_error_parse_error_tips = 2131230999;
    public static final int network_error_server_error_tips = 2131231000;
    public static final int network_error_timeout_tips = 2131231001;
    public static final int never = 2131231002;
    public static final int new_message_notification_placeholder_text_template = 2131231003;
    public static final int new_message_notification_title_template = 2131231004;
    public static final int no_result_find = 2131231005;
    public static final int not_flashlight_tip = 2131231006;
    public static final int not_great = 2131231007;
    public static final int not_now = 2131231008;
    public static final int noticepage_default_title = 2131231009;
    public static final int noticepage_math_answer_tip = 2131231010;
    public static final int noticepage_math_dialog_button_text = 2131231011;
    public static final int noticepage_math_silent = 2131231012;
    public static final int noticepage_math_tip = 2131231013;
    public static final int noticepage_math_topic = 2131231014;
    public static final int noticepage_mins_format = 2131231015;
    public static final int noticepage_no_overlay_permission_tips = 2131231016;
    public static final int noticepage_op_tip = 2131231017;
    public static final int noticepage_prefer = 2131231018;
    public static final int noticepage_setting = 2131231019;
    public static final int noticepage_slide_tips = 2131231020;
    public static final int noticepage_snooze = 2131231021;
    public static final int noticepage_stop = 2131231022;
    public static final int notification_snooze_button = 2131231023;
    public static final int notification_snooze_tip = 2131231024;
    public static final int open_now = 2131231025;
    public static final int opps_suprise_on_the_way = 2131231026;
    public static final int preview = 2131231027;
    public static final int rate_banner_text = 2131231028;
    public static final int rate_feedback_btn_text = 2131231029;
    public static final int rate_feedback_explain = 2131231030;
    public static final int rate_feedback_quit = 2131231031;
    public static final int rate_feedback_red_text = 2131231032;
    public static final int rate_feedback_title = 2131231033;
    public static final int rate_gotorate_btn_text = 2131231034;
    public static final int rate_gotorate_explain = 2131231035;
    public static final int rate_gotorate_highlight_text = 2131231036;
    public static final int rate_gotorate_info = 2131231037;
    public static final int rate_gotorate_new_title = 2131231038;
    public static final int rate_gotorate_quit = 2131231039;
    public static final int rate_gotorate_red_text = 2131231040;
    public static final int rate_gotorate_title = 2131231041;
    public static final int rate_guide_explain = 2131231042;
    /**
     * The five rate_guide_level entries rise by name (five, four, one, three, two) from 2131231043
     * to 2131231047. A rating of 1 therefore maps to 2131231045, not to a base plus the rating,
     * and any mapping has to name each field.
     */
    public static final int rate_guide_levelfive_comment_text = 2131231043;
    public static final int rate_guide_levelfour_comment_text = 2131231044;
    public static final int rate_guide_levelone_comment_text = 2131231045;
    public static final int rate_guide_levelthree_comment_text = 2131231046;
    public static final int rate_guide_leveltwo_comment_text = 2131231047;
    public static final int rate_guide_title = 2131231048;
    public static final int rate_us = 2131231049;
    public static final int rate_us_5_stars = 2131231050;
    public static final int rate_us_5star = 2131231051;
    public static final int recommond_sdk_common_progress_loading = 2131231052;
    public static final int recommond_sdk_net_error_tips = 2131231053;
    public static final int recommond_sdk_no_googleplay_install = 2131231054;
    public static final int recommond_sdk_no_recommond_tips = 2131231055;
    public static final int recommond_sdk_no_recommond_title = 2131231056;
    public static final int recommond_sdk_recommond_item_action_text = 2131231057;
    /**
     * The record_ entries fill 2131231058 to 2131231078 in one run of 21. record_delete and
     * record_list_delete are distinct IDs, and so are record_dialog_button_cancel and
     * record_list_cancel, so the same action can carry different text on each screen.
     */
    public static final int record_delete = 2131231058;
    public static final int record_delete_dialog_content = 2131231059;
    public static final int record_deleted_successfully = 2131231060;
    public static final int record_dialog_button_cancel = 2131231061;
    public static final int record_dialog_button_not_now = 2131231062;
    public static final int record_dialog_button_quit = 2131231063;
    public static final int record_dialog_button_save = 2131231064;
    public static final int record_dialog_quit_content = 2131231065;
    public static final int record_dialog_title_notice = 2131231066;
    public static final int record_list_cancel = 2131231067;
    public static final int record_list_delete = 2131231068;
    public static final int record_list_no_data = 2131231069;
    public static final int record_list_rename = 2131231070;
    public static final int record_list_rename_dialog_title = 2131231071;
    public static final int record_list_rename_dialog_title2 = 2131231072;
    public static final int record_my_voice = 2131231073;
    public static final int record_recording = 2131231074;
    public static final int record_recording_pause = 2131231075;
    public static final int record_saved_successfully = 2131231076;
    public static final int record_voice_record = 2131231077;
    public static final int record_warning = 2131231078;
    /**
     * ringtone_1_minutes, ringtone_3_minutes and ringtone_5_minutes get 2131231079, 2131231080 and
     * 2131231081. Here the order matches the minute counts only because the digits sort that way;
     * the snooze entries show it does not hold in general.
     */
    public static final int ringtone_1_minutes = 2131231079;
    public static final int ringtone_3_minutes = 2131231080;
    public static final int ringtone_5_minutes = 2131231081;
    public static final int ringtone_activity_tip = 2131231082;
    public static final int ringtone_time_for_song = 2131231083;
    public static final int saturday = 2131231084;
    public static final int save = 2131231085;
    public static final int search_location = 2131231086;
    public static final int searching = 2131231087;
    public static final int second_tip = 2131231088;
    public static final int set_minutes = 2131231089;
    public static final int setting = 2131231090;
    public static final int setting_about = 2131231091;
    public static final int setting_about_us = 2131231092;
    public static final int setting_alarm = 2131231093;
    public static final int setting_alarm_mode = 2131231094;
    public static final int setting_feedback = 2131231095;
    public static final int setting_hour_format = 2131231096;
    public static final int setting_ringtones = 2131231097;
    public static final int setting_timer = 2131231098;
    /**
     * six_hours is 2131231099, twelve_hours 2131231111, twenty_four_hours 2131231112 and two_hours
     * 2131231113. They are spread out by spelling, so a list of duration choices needs each field
     * named rather than arithmetic on the IDs.
     */
    public static final int six_hours = 2131231099;
    public static final int store_picture_message = 2131231100;
    public static final int store_picture_title = 2131231101;
    public static final int sunday = 2131231102;
    public static final int temp_item = 2131231103;
    public static final int temperature = 2131231104;
    public static final int the_alarm_will_go_off_in_ = 2131231105;
    public static final int three_tip = 2131231106;
    public static final int thursday = 2131231107;
    public static final int transition_edit_clock_time = 2131231108;
    public static final int transition_edit_clock_weekday = 2131231109;
    public static final int tuesday = 2131231110;
    public static final int twelve_hours = 2131231111;
    public static final int twenty_four_hours = 2131231112;
    public static final int two_hours = 2131231113;
    public static final int unlock_time_tip = 2131231114;
    public static final int update_dialog_update = 2131231115;
    public static final int update_no_new_version = 2131231116;
    public static final int update_schedule = 2131231117;
    public static final int update_time = 2131231118;
    public static final int update_version_name = 2131231119;
    /**
     * wednesday, at 2131231120, is the highest ID in the class. It is exactly 400 above the
     * lowest, 2131230720, which matches the 401 entries listed one value apart.
     */
    public static final int wednesday = 2131231120;
}
