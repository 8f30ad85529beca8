package com.elvator.news;

/**
 * String IDs, type 0x09, 401 entries with no gaps, from 2131296256 (0x7F090000,
 * contentdetailview_w) to 2131296656. app_name 2131296466 is 0x7F0900D2, entry 210. Fields are
 * ordered by name, not value, so neighbours in this listing are seldom neighbours in value.
 */
public final class R$string {
    /**
     * Each *_desc value is exactly one above the value of its base name, here 2131296322 and
     * 2131296323. This holds for every *_desc in this class as the values stand.
     */
    public final static int adjust_media_volume = 2131296322;
    public final static int adjust_media_volume_desc = 2131296323;
    public final static int adjust_ring_volume = 2131296324;
    public final static int adjust_ring_volume_desc = 2131296325;
    public final static int adjust_speed = 2131296318;
    public final static int adjust_speed_desc = 2131296319;
    public final static int adjust_volume = 2131296320;
    public final static int adjust_volume_desc = 2131296321;
    public final static int alert_dialog_cancel = 2131296261;
    public final static int alert_dialog_ok = 2131296260;
    public final static int answer_key_long_press = 2131296412;
    /**
     * answer_key_plus_0 to _9 are consecutive, 2131296396 to 2131296405, so base plus digit gives
     * an ID for digits only. After 9 the values run star 406, pound 407, up 408, down 409, left
     * 410 and right 411 (last three digits), which is not the listing order.
     */
    public final static int answer_key_plus_0 = 2131296396;
    public final static int answer_key_plus_1 = 2131296397;
    public final static int answer_key_plus_2 = 2131296398;
    public final static int answer_key_plus_3 = 2131296399;
    public final static int answer_key_plus_4 = 2131296400;
    public final static int answer_key_plus_5 = 2131296401;
    public final static int answer_key_plus_6 = 2131296402;
    public final static int answer_key_plus_7 = 2131296403;
    public final static int answer_key_plus_8 = 2131296404;
    public final static int answer_key_plus_9 = 2131296405;
    public final static int answer_key_plus_down = 2131296409;
    public final static int answer_key_plus_left = 2131296410;
    public final static int answer_key_plus_pound = 2131296407;
    public final static int answer_key_plus_right = 2131296411;
    public final static int answer_key_plus_star = 2131296406;
    public final static int answer_key_plus_up = 2131296408;
    public final static int app_name = 2131296466;
    public final static int append_copy_to_clipboard = 2131296307;
    public final static int auto_speak_news = 2131296564;
    public final static int auto_speak_news_source = 2131296566;
    public final static int back = 2131296263;
    public final static int bookfilelist_w = 2131296289;
    public final static int calling = 2131296272;
    public final static int cancel = 2131296286;
    public final static int canceldelete = 2131296284;
    public final static int click = 2131296270;
    public final static int click_f3 = 2131296428;
    public final static int clock_setting = 2131296565;
    public final static int clock_time = 2131296567;
    public final static int close_button_report = 2131296336;
    public final static int close_button_report_desc = 2131296337;
    public final static int close_dmphoneapp = 2131296310;
    public final static int close_dmphoneapp_desc = 2131296311;
    public final static int close_image_report = 2131296330;
    public final static int close_image_report_desc = 2131296331;
    public final static int close_screen_dim_state = 2131296342;
    public final static int close_screen_dim_state_desc = 2131296343;
    public final static int close_voice = 2131296308;
    public final static int close_voice_desc = 2131296309;
    public final static int clv_ntf_empty_list = 2131296295;
    public final static int clv_ntf_has_to_bottom = 2131296297;
    public final static int clv_ntf_has_to_top = 2131296296;
    public final static int clv_serial_num_report = 2131296298;
    public final static int confirmdialog_w = 2131296259;
    public final static int content_detail_view_help = 2131296258;
    public final static int contentdetailview_w = 2131296256;
    public final static int copy_news_content = 2131296559;
    public final static int copy_to_clipboard = 2131296306;
    public final static int cp_has_been_max = 2131296300;
    public final static int cp_has_been_min = 2131296301;
    public final static int current_read_news = 2131296509;
    public final static int day = 2131296469;
    public final static int decrease_granularity = 2131296314;
    public final static int decrease_granularity_desc = 2131296315;
    public final static int deleteallmsg = 2131296459;
    public final static int deletefailed = 2131296283;
    public final static int deletemsg = 2131296458;
    public final static int deleteok = 2131296282;
    public final static int deleting = 2131296281;
    public final static int digitreadset_w = 2131296618;
    public final static int dm_news = 2131296498;
    public final static int dmapps = 2131296447;
    public final static int doubleclick = 2131296271;
    public final static int doubleclick_f3 = 2131296429;
    public final static int doubleclick_volume_down = 2131296393;
    public final static int doubleclick_volume_up = 2131296391;
    public final static int dummyTagId = 2131296291;
    public final static int eastday_line = 2131296518;
    public final static int empty_content = 2131296257;
    public final static int enter = 2131296262;
    public final static int enter_dm_settings = 2131296316;
    public final static int enter_dm_settings_desc = 2131296317;
    public final static int explain_current = 2131296304;
    public final static int explain_current_desc = 2131296305;
    public final static int extract_phone_url = 2131296387;
    /**
     * Same layout as answer_key_plus_*: digits 0 to 9 are 2131296431 to 2131296440, then star,
     * pound, up, down, left and right take 441 to 446.
     */
    public final static int f3_key_plus_0 = 2131296431;
    public final static int f3_key_plus_1 = 2131296432;
    public final static int f3_key_plus_2 = 2131296433;
    public final static int f3_key_plus_3 = 2131296434;
    public final static int f3_key_plus_4 = 2131296435;
    public final static int f3_key_plus_5 = 2131296436;
    public final static int f3_key_plus_6 = 2131296437;
    public final static int f3_key_plus_7 = 2131296438;
    public final static int f3_key_plus_8 = 2131296439;
    public final static int f3_key_plus_9 = 2131296440;
    public final static int f3_key_plus_down = 2131296444;
    public final static int f3_key_plus_left = 2131296445;
    public final static int f3_key_plus_pound = 2131296442;
    public final static int f3_key_plus_right = 2131296446;
    public final static int f3_key_plus_star = 2131296441;
    public final static int f3_key_plus_up = 2131296443;
    public final static int finish = 2131296470;
    public final static int focused_touch_click = 2131296378;
    public final static int format_input_max = 2131296496;
    public final static int format_input_prefix = 2131296494;
    public final static int format_input_remain = 2131296495;
    public final static int head_line_list = 2131296560;
    public final static int headlinelist = 2131296519;
    public final static int headlinelistselect = 2131296520;
    public final static int image_or_button_translation = 2131296338;
    public final static int image_or_button_translation_desc = 2131296339;
    public final static int increase_granularity = 2131296312;
    public final static int increase_granularity_desc = 2131296313;
    public final static int item_about_faq = 2131296475;
    public final static int item_about_history = 2131296476;
    public final static int item_about_permission = 2131296477;
    public final static int item_about_version = 2131296474;
    public final static int item_backup = 2131296491;
    public final static int item_list_sync_manage = 2131296493;
    public final static int item_recover = 2131296492;
    /**
     * Value order here is AUTO 2131296619, AS_NUMBER 620, AS_VALUE 621. num_report_mode_* runs the
     * other way: value 2131296292, num 293, auto 294. The two sets do not line up by offset.
     */
    public final static int ivTTS_READDIGIT_AS_NUMBER = 2131296620;
    public final static int ivTTS_READDIGIT_AS_VALUE = 2131296621;
    public final static int ivTTS_READDIGIT_AUTO = 2131296619;
    public final static int ivTTS_READWORD_BY_ALPHA = 2131296625;
    public final static int ivTTS_READWORD_BY_AUTO = 2131296624;
    public final static int ivTTS_READWORD_BY_WORD = 2131296626;
    public final static int ivTTS_READ_DIGIT = 2131296617;
    public final static int ivTTS_READ_WORD = 2131296622;
    public final static int ivTTS_READ_WORD_w = 2131296623;
    public final static int ivTTS_SPEAK_STYLE = 2131296627;
    public final static int ivTTS_STYLE_NORMAL = 2131296630;
    public final static int ivTTS_STYLE_PLAIN = 2131296629;
    public final static int ivTTS_VEMODE = 2131296631;
    /**
     * The effect names run NONE 2131296633, WANDER 634, ECHO 635, ROBERT 636, CHROUS 637,
     * UNDERWATER 638, REVERB 639, ECCENTRIC 640. ivTTS_VEMODE itself is 631 and readeffectset_w
     * 632, so no unbroken range starts at ivTTS_VEMODE.
     */
    public final static int ivTTS_VEMODE_CHROUS = 2131296637;
    public final static int ivTTS_VEMODE_ECCENTRIC = 2131296640;
    public final static int ivTTS_VEMODE_ECHO = 2131296635;
    public final static int ivTTS_VEMODE_NONE = 2131296633;
    public final static int ivTTS_VEMODE_REVERB = 2131296639;
    public final static int ivTTS_VEMODE_ROBERT = 2131296636;
    public final static int ivTTS_VEMODE_UNDERWATER = 2131296638;
    public final static int ivTTS_VEMODE_WANDER = 2131296634;
    public final static int ivTTS_VOICE_PITCH = 2131296616;
    public final static int ivTTS_VOLUME = 2131296615;
    public final static int label_go_key = 2131296515;
    public final static int label_next_key = 2131296516;
    public final static int label_send_key = 2131296517;
    public final static int launch_dmvoice = 2131296448;
    public final static int left_fling = 2131296471;
    public final static int left_fling_edit = 2131296472;
    /**
     * Each list_item_voice_*_prompt is one above its base: role 2131296478/479, numberic 483/484,
     * word 485/486, style 487/488, effect 489/490. pitch, speed and volume have no prompt entry.
     */
    public final static int list_item_voice_effect = 2131296489;
    public final static int list_item_voice_effect_prompt = 2131296490;
    public final static int list_item_voice_numberic = 2131296483;
    public final static int list_item_voice_numberic_prompt = 2131296484;
    public final static int list_item_voice_pitch = 2131296482;
    public final static int list_item_voice_role = 2131296478;
    public final static int list_item_voice_role_prompt = 2131296479;
    public final static int list_item_voice_speed = 2131296480;
    public final static int list_item_voice_style = 2131296487;
    public final static int list_item_voice_style_prompt = 2131296488;
    public final static int list_item_voice_volume = 2131296481;
    public final static int list_item_voice_word = 2131296485;
    public final static int list_item_voice_word_prompt = 2131296486;
    public final static int load_more = 2131296554;
    public final static int loadmore = 2131296497;
    /**
     * Digits 0 to 9 run 2131296413 to 2131296422, and star and pound follow at 423 and 424.
     * long_press_key_f2 is 2131296427, because tap_key_qq and tap_key_mm sit at 425 and 426 in
     * between.
     */
    public final static int long_press_key_0 = 2131296413;
    public final static int long_press_key_1 = 2131296414;
    public final static int long_press_key_2 = 2131296415;
    public final static int long_press_key_3 = 2131296416;
    public final static int long_press_key_4 = 2131296417;
    public final static int long_press_key_5 = 2131296418;
    public final static int long_press_key_6 = 2131296419;
    public final static int long_press_key_7 = 2131296420;
    public final static int long_press_key_8 = 2131296421;
    public final static int long_press_key_9 = 2131296422;
    public final static int long_press_key_f2 = 2131296427;
    public final static int long_press_key_pound = 2131296424;
    public final static int long_press_key_star = 2131296423;
    public final static int longpress_f3 = 2131296430;
    public final static int longpress_volume_down = 2131296392;
    public final static int longpress_volume_up = 2131296390;
    public final static int month = 2131296468;
    public final static int musicfilelist_w = 2131296290;
    /**
     * The new_* values run old 2131296651, mh 652, bk 653, zl 654, gjjg 655, xxqg 656; xxqg is the
     * last string entry. The listing is alphabetical instead.
     */
    public final static int new_bk = 2131296653;
    public final static int new_gjjg = 2131296655;
    public final static int new_mh = 2131296652;
    public final static int new_old = 2131296651;
    public final static int new_xxqg = 2131296656;
    public final static int new_zl = 2131296654;
    public final static int news = 2131296499;
    public final static int news_163 = 2131296502;
    public final static int news_astrology = 2131296553;
    public final static int news_baby = 2131296540;
    public final static int news_caijing = 2131296504;
    public final static int news_car = 2131296534;
    public final static int news_career = 2131296526;
    public final static int news_channel_w = 2131296500;
    public final static int news_comic = 2131296528;
    public final static int news_culture = 2131296548;
    public final static int news_description = 2131296513;
    public final static int news_detail = 2131296510;
    public final static int news_detail_2 = 2131296512;
    public final static int news_discovery = 2131296543;
    public final static int news_edu = 2131296550;
    public final static int news_entertainment = 2131296531;
    public final static int news_essay = 2131296546;
    public final static int news_fashion = 2131296533;
    public final static int news_finance = 2131296541;
    public final static int news_food = 2131296539;
    public final static int news_funny = 2131296536;
    public final static int news_game = 2131296535;
    public final static int news_health = 2131296549;
    public final static int news_history = 2131296545;
    public final static int news_hot = 2131296523;
    public final static int news_house = 2131296552;
    public final static int news_huanqiu = 2131296507;
    public final static int news_ifeng = 2131296503;
    public final static int news_joke = 2131296522;
    public final static int news_military = 2131296529;
    public final static int news_pet = 2131296524;
    public final static int news_photography = 2131296527;
    public final static int news_pubDate = 2131296514;
    public final static int news_regimen = 2131296544;
    public final static int news_settings = 2131296555;
    public final static int news_sina = 2131296501;
    public final static int news_society = 2131296537;
    public final static int news_sports = 2131296525;
    public final static int news_story = 2131296542;
    public final static int news_tech = 2131296538;
    public final static int news_tencent = 2131296506;
    public final static int news_tianyaluntan = 2131296505;
    public final static int news_travel = 2131296532;
    public final static int news_web_wiew = 2131296511;
    public final static int news_world = 2131296530;
    public final static int news_xmly = 2131296508;
    public final static int nextpage = 2131296264;
    public final static int nextstep = 2131296287;
    public final static int num_report_mode_auto = 2131296294;
    public final static int num_report_mode_num = 2131296293;
    public final static int num_report_mode_value = 2131296292;
    public final static int ok = 2131296285;
    public final static int open_button_report = 2131296334;
    public final static int open_button_report_desc = 2131296335;
    public final static int open_image_report = 2131296328;
    public final static int open_image_report_desc = 2131296329;
    public final static int open_screen_dim_state = 2131296340;
    public final static int open_screen_dim_state_desc = 2131296341;
    public final static int openclose_button_report = 2131296332;
    public final static int openclose_button_report_desc = 2131296333;
    public final static int openclose_image_report = 2131296326;
    public final static int openclose_image_report_desc = 2131296327;
    public final static int openmsg = 2131296456;
    public final static int press_volume_down_up_at_the_same_time = 2131296394;
    public final static int previouspage = 2131296265;
    public final static int pushmsgactivity = 2131296460;
    public final static int pushmsgoperate = 2131296455;
    public final static int readeffectset_w = 2131296632;
    public final static int recommend = 2131296521;
    public final static int repeat_current = 2131296302;
    public final static int repeat_current_desc = 2131296303;
    public final static int right_fling = 2131296473;
    /**
     * Every role_*_HD value is one above the role with the same base name, for example
     * role_xiaoyan 2131296572 and role_xiaoyan_HD 2131296573. A role without an _HD entry is
     * followed directly by another role, as role_anita 593 by role_terry 594.
     */
    public final static int role_anita = 2131296593;
    public final static int role_anni = 2131296590;
    public final static int role_babyxu = 2131296610;
    public final static int role_babyxu_HD = 2131296611;
    public final static int role_bush = 2131296586;
    public final static int role_catherine = 2131296595;
    public final static int role_catherine_HD = 2131296596;
    public final static int role_dalong = 2131296612;
    public final static int role_dalong_HD = 2131296613;
    public final static int role_donaldduck = 2131296608;
    public final static int role_donaldduck_HD = 2131296609;
    public final static int role_duoxu = 2131296604;
    public final static int role_duoxu_HD = 2131296605;
    public final static int role_jiajia = 2131296582;
    public final static int role_jinger = 2131296581;
    public final static int role_jiuxu = 2131296602;
    public final static int role_jiuxu_HD = 2131296603;
    public final static int role_john = 2131296591;
    public final static int role_john_HD = 2131296592;
    public final static int role_laoma = 2131296585;
    public final static int role_nannan = 2131296580;
    public final static int role_sherri = 2131296578;
    public final static int role_terry = 2131296594;
    public final static int role_terryw = 2131296597;
    public final static int role_tianchang = 2131296570;
    public final static int role_wenjing = 2131296571;
    public final static int role_xiaofeng = 2131296575;
    public final static int role_xiaojin = 2131296579;
    public final static int role_xiaokun = 2131296601;
    public final static int role_xiaolin = 2131296598;
    public final static int role_xiaomei = 2131296588;
    public final static int role_xiaomei_HD = 2131296589;
    public final static int role_xiaomeng = 2131296599;
    public final static int role_xiaoping = 2131296606;
    public final static int role_xiaoping_HD = 2131296607;
    public final static int role_xiaoqian = 2131296584;
    public final static int role_xiaoqiang = 2131296600;
    public final static int role_xiaorong = 2131296587;
    public final static int role_xiaoyan = 2131296572;
    public final static int role_xiaoyan_HD = 2131296573;
    public final static int role_yanping = 2131296574;
    public final static int role_yuer = 2131296583;
    public final static int role_yufeng = 2131296576;
    public final static int role_yufeng_HD = 2131296577;
    public final static int save = 2131296273;
    public final static int savefailed = 2131296276;
    public final static int saveok = 2131296275;
    /**
     * The status strings run save 2131296273, saving 274, saveok 275, savefailed 276. send,
     * sending, sendok and sendfailed take 277 to 280, and deleting, deleteok and deletefailed take
     * 281 to 283.
     */
    public final static int saving = 2131296274;
    public final static int search = 2131296288;
    public final static int select_all = 2131296556;
    public final static int select_no = 2131296557;
    public final static int send = 2131296277;
    public final static int sendfailed = 2131296280;
    public final static int sending = 2131296278;
    public final static int sendok = 2131296279;
    public final static int share_news_content = 2131296558;
    public final static int sharemsg = 2131296457;
    /**
     * The gesture strings run slideup 2131296266, slidedown 267, slideright 268, sildeleft 269,
     * click 270 and doubleclick 271.
     */
    public final static int sildeleft = 2131296269;
    public final static int slidedown = 2131296267;
    public final static int slideright = 2131296268;
    public final static int slideup = 2131296266;
    public final static int speak_voice_setting = 2131296561;
    public final static int speaker_separator_short = 2131296299;
    public final static int speakstyleset_w = 2131296628;
    public final static int st_call_someone = 2131296384;
    public final static int st_content_changed_prompt = 2131296463;
    public final static int st_dmvoice_notepad = 2131296385;
    public final static int st_focus_first_edittext = 2131296362;
    public final static int st_focus_last_edittext = 2131296454;
    public final static int st_input_password = 2131296386;
    public final static int st_launch_iflytek_yudian = 2131296357;
    public final static int st_launch_mm = 2131296354;
    public final static int st_launch_qq = 2131296355;
    public final static int st_launch_system_settings = 2131296369;
    public final static int st_list_scroll_last_page = 2131296364;
    public final static int st_list_scroll_next_page = 2131296365;
    public final static int st_move_focus_bottom = 2131296367;
    public final static int st_move_focus_top = 2131296366;
    public final static int st_next_frequency_fmradio = 2131296381;
    public final static int st_notify_state = 2131296375;
    public final static int st_open_close_data_roaming = 2131296370;
    public final static int st_open_close_fmradio = 2131296380;
    public final static int st_open_close_wifi = 2131296371;
    public final static int st_open_dm_apps = 2131296360;
    public final static int st_open_notification_bar = 2131296356;
    public final static int st_open_system_apps = 2131296361;
    public final static int st_open_virtual_window = 2131296350;
    public final static int st_openclose_dmphoneapp = 2131296348;
    public final static int st_openclose_revert_counter = 2131296344;
    public final static int st_openclose_voice = 2131296347;
    public final static int st_popup_menu = 2131296349;
    public final static int st_previous_frequency_fmradio = 2131296382;
    public final static int st_recent_apps = 2131296363;
    public final static int st_recognize = 2131296453;
    public final static int st_repeat_all = 2131296374;
    public final static int st_repeat_remain = 2131296373;
    public final static int st_report_time_and_revertcounter = 2131296346;
    public final static int st_screencap = 2131296368;
    public final static int st_show_app_shortcut_menu = 2131296464;
    public final static int st_simulate_longpress = 2131296379;
    public final static int st_start_pause_dmbook = 2131296359;
    public final static int st_start_pause_dmmusic = 2131296358;
    public final static int st_start_record = 2131296351;
    public final static int st_start_stop_dmrecord = 2131296372;
    public final static int st_start_universal_gestures = 2131296388;
    public final static int st_start_voice_assistant = 2131296352;
    public final static int st_super_editor = 2131296465;
    public final static int st_super_reading = 2131296462;
    public final static int st_suspendcontinue_revert_counter = 2131296345;
    public final static int st_switch_mm_msg = 2131296376;
    public final static int st_switch_qq_msg = 2131296377;
    public final static int st_switch_screen_dim_state = 2131296353;
    public final static int st_third_app_handup_activation = 2131296461;
    public final static int st_toggle_audio_output_fmradio = 2131296383;
    public final static int st_undefined = 2131296389;
    public final static int t9_shortcut_managerment = 2131296395;
    public final static int tap_key_mm = 2131296426;
    public final static int tap_key_qq = 2131296425;
    public final static int tip = 2131296547;
    public final static int toggle_bluetooth_enable = 2131296451;
    public final static int toggle_flashlight = 2131296450;
    public final static int toggle_locationservice_enable = 2131296452;
    public final static int toggle_tp_state = 2131296449;
    public final static int use_native_tts = 2131296562;
    public final static int use_thirdparty_tts = 2131296563;
    /**
     * v1 to v10 are 2131296641 to 2131296650 in numeric order. v10 is listed after v1 only because
     * fields are sorted by name.
     */
    public final static int v1 = 2131296641;
    public final static int v10 = 2131296650;
    public final static int v2 = 2131296642;
    public final static int v3 = 2131296643;
    public final static int v4 = 2131296644;
    public final static int v5 = 2131296645;
    public final static int v6 = 2131296646;
    public final static int v7 = 2131296647;
    public final static int v8 = 2131296648;
    public final static int v9 = 2131296649;
    public final static int video = 2131296551;
    public final static int voicerole = 2131296568;
    public final static int voicerolesel_w = 2131296569;
    public final static int voicespeed = 2131296614;
    public final static int year = 2131296467;
}
