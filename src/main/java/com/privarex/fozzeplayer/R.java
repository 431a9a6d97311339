package com.privarex.fozzeplayer;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int download_bg_line_color = 2130903318;
        public static final int download_bg_line_width = 2130903319;
        public static final int download_line_color = 2130903320;
        public static final int download_line_width = 2130903321;
        public static final int download_text_color = 2130903322;
        public static final int download_text_size = 2130903323;
        public static final int emptyIcon = 2130903348;
        public static final int emptyText = 2130903349;
        public static final int play_bg_line_color = 2130903713;
        public static final int play_bg_line_width = 2130903714;
        public static final int play_line_color = 2130903715;
        public static final int play_line_width = 2130903716;

        private attr() {
        }
    }

    public static final class color {
        public static final int audio_player_bg = 2131034141;
        public static final int black = 2131034146;
        public static final int black_alpha10 = 2131034147;
        public static final int black_alpha35 = 2131034148;
        public static final int black_alpha40 = 2131034149;
        public static final int divider_line = 2131034205;
        public static final int gray_333 = 2131034210;
        public static final int gray_666 = 2131034211;
        public static final int gray_999 = 2131034212;
        public static final int gray_ccc = 2131034213;
        public static final int gray_f5f5f5 = 2131034214;
        public static final int green_alpha15 = 2131034215;
        public static final int item_album = 2131034218;
        public static final int main_bg = 2131034219;
        public static final int main_text = 2131034220;
        public static final int main_title_text = 2131034221;
        public static final int main_top_icon_color = 2131034222;
        public static final int message_text_color = 2131034257;
        public static final int orange_bg = 2131034311;
        public static final int orange_dark = 2131034312;
        public static final int orange_light = 2131034313;
        public static final int player_setting_bg = 2131034314;
        public static final int player_setting_text_white = 2131034315;
        public static final int player_setting_title_white = 2131034316;
        public static final int player_status_bar_text = 2131034317;
        public static final int player_videolist_item_text = 2131034318;
        public static final int progress_bar = 2131034327;
        public static final int status_bar_text = 2131034335;
        public static final int theme_color = 2131034344;
        public static final int theme_second_color = 2131034345;
        public static final int theme_txt_disable_sub = 2131034346;
        public static final int theme_txt_sub = 2131034347;
        public static final int transparent = 2131034350;
        public static final int version_bg = 2131034351;
        public static final int web_play_search_text = 2131034352;
        public static final int white = 2131034353;

        private color() {
        }
    }

    public static final class drawable {
        public static final int about_icon = 2131165270;
        public static final int about_logo = 2131165271;
        public static final int audio_file_icon = 2131165272;
        public static final int audio_icon_small = 2131165273;
        public static final int audio_setting_rate = 2131165274;
        public static final int audio_tab_icon = 2131165275;
        public static final int audio_tab_icon_gray = 2131165276;
        public static final int back_icon = 2131165279;
        public static final int bg_black_topright_6dp = 2131165280;
        public static final int bg_f5f5f5_6dp = 2131165281;
        public static final int bg_green_10dp = 2131165282;
        public static final int bg_main_top_icon = 2131165283;
        public static final int bg_orange_alpha008_8dp = 2131165284;
        public static final int bg_orange_gradient_8dp = 2131165285;
        public static final int bg_orange_stroke_8dp = 2131165286;
        public static final int bg_progress_bar = 2131165287;
        public static final int bg_setting_item = 2131165288;
        public static final int bg_transparent_6dp = 2131165289;
        public static final int bg_video_progress_bar = 2131165290;
        public static final int bg_video_setting = 2131165291;
        public static final int bg_white_12dp = 2131165292;
        public static final int bg_white_14dp = 2131165293;
        public static final int bg_white_top_12dp = 2131165294;
        public static final int capacity_bg = 2131165303;
        public static final int check = 2131165304;
        public static final int clear_cache = 2131165305;
        public static final int custom_dialog_shape = 2131165306;
        public static final int dark_mode = 2131165307;
        public static final int divider_ccc = 2131165313;
        public static final int doc_fra_bg = 2131165314;
        public static final int doc_fra_bg_backup = 2131165315;
        public static final int document_icon = 2131165316;
        public static final int expand_arrow = 2131165317;
        public static final int expand_arrow_small = 2131165318;
        public static final int file_aroow_icon = 2131165319;
        public static final int file_item_icon = 2131165320;
        public static final int fore_logo = 2131165321;
        public static final int front_tab_icon = 2131165322;
        public static final int front_tab_icon_gray = 2131165323;
        public static final int gride_model_icon = 2131165324;
        public static final int hard_decoding = 2131165325;
        public static final int ic_launcher_background = 2131165328;
        public static final int ic_launcher_foreground = 2131165329;
        public static final int lightdark_bar_album = 2131165334;
        public static final int lightdark_bar_next = 2131165335;
        public static final int lightdark_bar_pause = 2131165336;
        public static final int lightdark_bar_play = 2131165337;
        public static final int lightdark_circle = 2131165338;
        public static final int lightdark_in_order = 2131165339;
        public static final int lightdark_list = 2131165340;
        public static final int lightdark_next = 2131165341;
        public static final int lightdark_pause = 2131165342;
        public static final int lightdark_play = 2131165343;
        public static final int lightdark_previous = 2131165344;
        public static final int lightdark_random = 2131165345;
        public static final int lightdark_timer = 2131165346;
        public static final int list_model_icon = 2131165347;
        public static final int live_ico_delete = 2131165348;
        public static final int musical_note = 2131165369;
        public static final int my_file_bg = 2131165370;
        public static final int not_found_icon = 2131165372;
        public static final int ntf_close = 2131165385;
        public static final int ntf_default_album = 2131165386;
        public static final int ntf_next = 2131165387;
        public static final int ntf_pause = 2131165388;
        public static final int ntf_play = 2131165389;
        public static final int ntf_previous = 2131165390;
        public static final int pg = 2131165391;
        public static final int policy_icon = 2131165392;
        public static final int rate_icon = 2131165393;
        public static final int remember_playback_position = 2131165394;
        public static final int ripple_pressed = 2131165395;
        public static final int search_icon = 2131165396;
        public static final int search_nobg_icon = 2131165397;
        public static final int search_nobg_small = 2131165398;
        public static final int setting_icon = 2131165399;
        public static final int splash_background = 2131165400;
        public static final int splash_icon = 2131165401;
        public static final int switch_thumb = 2131165402;
        public static final int switch_thumb_off = 2131165403;
        public static final int switch_thumb_on = 2131165404;
        public static final int switch_track = 2131165405;
        public static final int switch_track_off = 2131165406;
        public static final int switch_track_on = 2131165407;
        public static final int tab_bg_av_doc = 2131165408;
        public static final int tab_btn_audio_page = 2131165409;
        public static final int tab_btn_front_page = 2131165410;
        public static final int tab_btn_video_page = 2131165411;
        public static final int tab_btn_web_play_page = 2131165412;
        public static final int video_back = 2131165417;
        public static final int video_capture_frame = 2131165418;
        public static final int video_icon_large = 2131165419;
        public static final int video_icon_medium = 2131165420;
        public static final int video_icon_small = 2131165421;
        public static final int video_in_order = 2131165422;
        public static final int video_play = 2131165423;
        public static final int video_play_back = 2131165424;
        public static final int video_play_float = 2131165425;
        public static final int video_play_forward = 2131165426;
        public static final int video_play_landscape = 2131165427;
        public static final int video_play_lock = 2131165428;
        public static final int video_play_next = 2131165429;
        public static final int video_play_pip = 2131165430;
        public static final int video_play_pip_backup = 2131165431;
        public static final int video_play_previous = 2131165432;
        public static final int video_play_turn = 2131165433;
        public static final int video_play_unlock = 2131165434;
        public static final int video_random = 2131165435;
        public static final int video_search = 2131165436;
        public static final int video_seek_progress = 2131165437;
        public static final int video_seek_thumb = 2131165438;
        public static final int video_seek_thumb_normal = 2131165439;
        public static final int video_seek_thumb_pressed = 2131165440;
        public static final int video_setting = 2131165441;
        public static final int video_setting_arrow_right = 2131165442;
        public static final int video_setting_audio = 2131165443;
        public static final int video_setting_rate = 2131165444;
        public static final int video_setting_rotate_x_f = 2131165445;
        public static final int video_setting_rotate_x_t = 2131165446;
        public static final int video_setting_rotate_y_f = 2131165447;
        public static final int video_setting_rotate_y_t = 2131165448;
        public static final int video_setting_subtitle = 2131165449;
        public static final int video_setting_timer = 2131165450;
        public static final int video_single_loop = 2131165451;
        public static final int video_tab_icon = 2131165452;
        public static final int video_tab_icon_gray = 2131165453;
        public static final int web_play_tab_icon = 2131165454;
        public static final int web_play_tab_icon_gray = 2131165455;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_item = 2131230734;
        public static final int album_arrow = 2131230789;
        public static final int album_count_tv = 2131230790;
        public static final int album_iv = 2131230791;
        public static final int album_name_tv = 2131230792;
        public static final int audioFra__search_iv = 2131230802;
        public static final int audioFra_content_rv = 2131230803;
        public static final int audioFra_emptyView = 2131230804;
        public static final int audioFra_swipe = 2131230805;
        public static final int audioFra_tab = 2131230806;
        public static final int audioFra_title = 2131230807;
        public static final int audio_control_ll = 2131230808;
        public static final int audio_fore_album = 2131230809;
        public static final int audio_fore_card = 2131230810;
        public static final int audio_fore_close = 2131230811;
        public static final int audio_fore_next = 2131230812;
        public static final int audio_fore_play = 2131230813;
        public static final int audio_fore_previous = 2131230814;
        public static final int audio_fore_title = 2131230815;
        public static final int audio_list = 2131230816;
        public static final int audio_play_rate = 2131230817;
        public static final int audio_progress_ll = 2131230818;
        public static final int audio_timer = 2131230819;
        public static final int audio_title = 2131230820;
        public static final int base_toolbar = 2131230826;
        public static final int cache_tv = 2131230835;
        public static final int cancel_clear_tv = 2131230837;
        public static final int capacity_pb = 2131230838;
        public static final int capacity_tip = 2131230839;
        public static final int capacity_tv = 2131230840;
        public static final int center_avatar_rl = 2131230842;
        public static final int cl_bg = 2131230856;
        public static final int clear_cache_item = 2131230857;
        public static final int clx_player_view = 2131230862;
        public static final int column_line = 2131230864;
        public static final int confirm_clear_tv = 2131230867;
        public static final int dark_mode_switch = 2131230878;
        public static final int dialog_cancel = 2131230892;
        public static final int dialog_content = 2131230893;
        public static final int dialog_list_item_check = 2131230894;
        public static final int dialog_list_item_img = 2131230895;
        public static final int dialog_list_item_size = 2131230896;
        public static final int dialog_list_item_text = 2131230897;
        public static final int dialog_list_view = 2131230898;
        public static final int dialog_setting_audio = 2131230899;
        public static final int dialog_setting_rate = 2131230900;
        public static final int dialog_setting_rotate_x = 2131230901;
        public static final int dialog_setting_rotate_y = 2131230902;
        public static final int dialog_setting_subtitle = 2131230903;
        public static final int dialog_setting_timer = 2131230904;
        public static final int dialog_title = 2131230905;
        public static final int docFra_doc_ib = 2131230912;
        public static final int docFra_myFile_ll = 2131230913;
        public static final int docFra_rv = 2131230914;
        public static final int docFra_search_ib = 2131230915;
        public static final int docFra_setting_ib = 2131230916;
        public static final int docFra_swipe = 2131230917;
        public static final int docFra_sys_album = 2131230918;
        public static final int docFra_title = 2131230919;
        public static final int emptyItem_icon = 2131230932;
        public static final int emptyItem_text = 2131230933;
        public static final int hard_decoding_switch = 2131230968;
        public static final int iv_lock = 2131230989;
        public static final int iv_unlock = 2131230990;
        public static final int link_name = 2131231000;
        public static final int ll_lock = 2131231003;
        public static final int loadMore_tv = 2131231004;
        public static final int mainAct_player_bar = 2131231005;
        public static final int mainAct_tab = 2131231006;
        public static final int mainAct_viewpager = 2131231007;
        public static final int message = 2131231028;
        public static final int musical_bg_iv = 2131231062;
        public static final int musical_note = 2131231063;
        public static final int negtive = 2131231069;
        public static final int permissions_set = 2131231093;
        public static final int play_mode = 2131231095;
        public static final int playback_position_switch = 2131231096;
        public static final int playerBar_ll = 2131231097;
        public static final int player_bar_album = 2131231098;
        public static final int player_bar_next = 2131231099;
        public static final int player_bar_play = 2131231100;
        public static final int player_bar_title = 2131231101;
        public static final int policy_item = 2131231102;
        public static final int policy_url = 2131231103;
        public static final int positive = 2131231105;
        public static final int progressBar_pb = 2131231107;
        public static final int progressbar = 2131231110;
        public static final int rotate_x_iv = 2131231119;
        public static final int rotate_y_iv = 2131231120;
        public static final int searchAct_back_iv = 2131231133;
        public static final int searchAct_content_rv = 2131231134;
        public static final int searchAct_openTo_tv = 2131231135;
        public static final int searchAct_search_et = 2131231136;
        public static final int searchAct_search_ll = 2131231137;
        public static final int setAct_cl = 2131231151;
        public static final int setting_countdown_timer = 2131231152;
        public static final int sure = 2131231185;
        public static final int thumbnail_v_cv = 2131231220;
        public static final int title = 2131231222;
        public static final int toolbar_left_icon = 2131231226;
        public static final int toolbar_right_icon = 2131231227;
        public static final int toolbar_title_tv = 2131231228;
        public static final int tv_back = 2131231240;
        public static final int version_tv = 2131231246;
        public static final int videoFile_cv = 2131231247;
        public static final int videoFile_duration = 2131231248;
        public static final int videoFile_iv = 2131231249;
        public static final int videoFile_name = 2131231250;
        public static final int videoFile_progress = 2131231251;
        public static final int videoFile_size = 2131231252;
        public static final int videoFra_content_rv = 2131231253;
        public static final int videoFra_emptyView = 2131231254;
        public static final int videoFra_listMode_iv = 2131231255;
        public static final int videoFra_search_iv = 2131231256;
        public static final int videoFra_swipe = 2131231257;
        public static final int videoFra_tab = 2131231258;
        public static final int videoFra_title = 2131231259;
        public static final int video_back = 2131231260;
        public static final int video_capture_frame = 2131231261;
        public static final int video_current = 2131231262;
        public static final int video_duration = 2131231263;
        public static final int video_layout_bottom = 2131231264;
        public static final int video_layout_middle = 2131231265;
        public static final int video_layout_top = 2131231266;
        public static final int video_list = 2131231267;
        public static final int video_play = 2131231268;
        public static final int video_play_back = 2131231269;
        public static final int video_play_forward = 2131231270;
        public static final int video_play_landscape = 2131231271;
        public static final int video_play_mode = 2131231272;
        public static final int video_play_next = 2131231273;
        public static final int video_play_pip = 2131231274;
        public static final int video_play_previous = 2131231275;
        public static final int video_play_turn = 2131231276;
        public static final int video_progress = 2131231277;
        public static final int video_setting = 2131231278;
        public static final int video_subtitle = 2131231279;
        public static final int video_title = 2131231280;
        public static final int webPlayFra_delete_ib = 2131231287;
        public static final int webPlayFra_disable_tip = 2131231288;
        public static final int webPlayFra_empty_tv = 2131231289;
        public static final int webPlayFra_history_tip = 2131231290;
        public static final int webPlayFra_openTo_tv = 2131231291;
        public static final int webPlayFra_rv = 2131231292;
        public static final int webPlayFra_search_et = 2131231293;
        public static final int webPlayFra_search_ll = 2131231294;
        public static final int webPlayFra_title = 2131231295;
        public static final int web_view = 2131231296;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131427356;
        public static final int activity_audio_player = 2131427357;
        public static final int activity_base = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_play = 2131427360;
        public static final int activity_search = 2131427361;
        public static final int activity_setting = 2131427362;
        public static final int activity_splash = 2131427363;
        public static final int activity_web_view = 2131427364;
        public static final int dialog_player_setting = 2131427381;
        public static final int dialog_player_setting_list = 2131427382;
        public static final int dialog_player_setting_list_item = 2131427383;
        public static final int dialog_player_video_list = 2131427384;
        public static final int dialog_player_video_list_item = 2131427385;
        public static final int fragment_audio = 2131427386;
        public static final int fragment_player_document = 2131427387;
        public static final int fragment_video = 2131427388;
        public static final int fragment_web_play = 2131427389;
        public static final int item_album = 2131427390;
        public static final int item_history_link = 2131427391;
        public static final int item_video_file = 2131427392;
        public static final int item_video_file_grid = 2131427393;
        public static final int layout_audio_notification = 2131427394;
        public static final int layout_audio_ntf_small = 2131427395;
        public static final int layout_clear_cache = 2131427396;
        public static final int layout_dialog_common = 2131427397;
        public static final int layout_dialog_policy = 2131427398;
        public static final int layout_item_empty = 2131427399;
        public static final int layout_item_more = 2131427400;
        public static final int layout_player_bar = 2131427401;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_log = 2131558400;
        public static final int ic_launcher = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name_str = 2131689502;

        private string() {
        }
    }

    public static final class style {
        public static final int SplashActivityTheme = 2131755302;
        public static final int Theme_PrivarexPlayer = 2131755420;
        public static final int bottom_sheet_dialog = 2131755732;
        public static final int bottom_sheet_style_wrapper = 2131755733;
        public static final int main_top_icon_style = 2131755734;
        public static final int settingAct_ll_arrow_style = 2131755735;
        public static final int settingAct_ll_style = 2131755736;
        public static final int settingAct_ll_switch_style = 2131755737;
        public static final int settingAct_ll_text_style = 2131755738;
        public static final int settingAct_textItem_style = 2131755739;
        public static final int textStyle_12sp_666 = 2131755740;
        public static final int textStyle_12sp_999 = 2131755741;
        public static final int textStyle_12sp_fff = 2131755742;
        public static final int textStyle_14sp_666 = 2131755743;
        public static final int textStyle_14sp_fff = 2131755744;
        public static final int textStyle_14sp_main_title_text = 2131755745;
        public static final int textStyle_16sp_666 = 2131755746;
        public static final int textStyle_16sp_main_title_text = 2131755747;
        public static final int textStyle_16sp_orangeDark = 2131755748;
        public static final int textStyle_17sp_bold_main_title_text = 2131755749;
        public static final int top_imageBtn_style = 2131755750;

        private style() {
        }
    }

    public static final class styleable {
        public static final int customizedRecyclerView_attrs_emptyIcon = 0;
        public static final int customizedRecyclerView_attrs_emptyText = 1;
        public static final int download_download_bg_line_color = 0;
        public static final int download_download_bg_line_width = 1;
        public static final int download_download_line_color = 2;
        public static final int download_download_line_width = 3;
        public static final int download_download_text_color = 4;
        public static final int download_download_text_size = 5;
        public static final int play_play_bg_line_color = 0;
        public static final int play_play_bg_line_width = 1;
        public static final int play_play_line_color = 2;
        public static final int play_play_line_width = 3;
        public static final int[] customizedRecyclerView_attrs = {R.attr.emptyIcon, R.attr.emptyText};
        public static final int[] download = {R.attr.download_bg_line_color, R.attr.download_bg_line_width, R.attr.download_line_color, R.attr.download_line_width, R.attr.download_text_color, R.attr.download_text_size};
        public static final int[] play = {R.attr.play_bg_line_color, R.attr.play_bg_line_width, R.attr.play_line_color, R.attr.play_line_width};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
