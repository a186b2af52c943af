package com.lanrevan.gpstracker;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int font_size_array = 0x7f030000;
        public static int font_size_values_array = 0x7f030001;
    }

    public static final class attr {
        private attr() {}

        public static int backgroundColor = 0x7f010053;
        public static int fontButtonsColor = 0x7f010257;
        public static int fontLevelDetailsColor = 0x7f010259;
        public static int fontTitleColor = 0x7f010263;
        public static int primaryColor = 0x7f010434;
        public static int progressBackgroundColor = 0x7f010435;
        public static int progressTextColor = 0x7f010438;
        public static int secondaryColor = 0x7f010460;
    }

    public static final class color {
        private color() {}

        public static int black = 0x7f060021;
        public static int blue = 0x7f060022;
        public static int blue_background = 0x7f060023;
        public static int blue_primary = 0x7f060024;
        public static int blue_secondary = 0x7f060025;
        public static int colorAccent = 0x7f060038;
        public static int colorPrimary = 0x7f060039;
        public static int colorPrimaryDark = 0x7f06003a;
        public static int devider_color = 0x7f06006c;
        public static int divider_color = 0x7f060071;
        public static int green = 0x7f060076;
        public static int green_background = 0x7f060077;
        public static int green_primary = 0x7f060078;
        public static int green_secondary = 0x7f060079;
        public static int orange = 0x7f0603b8;
        public static int orange_background = 0x7f0603b9;
        public static int orange_primary = 0x7f0603ba;
        public static int orange_secondary = 0x7f0603bb;
        public static int pink_background = 0x7f0603bc;
        public static int pink_primary = 0x7f0603bd;
        public static int pink_secondary = 0x7f0603be;
        public static int purple_background = 0x7f0603c8;
        public static int purple_primary = 0x7f0603c9;
        public static int purple_secondary = 0x7f0603ca;
        public static int red = 0x7f0603cb;
        public static int white = 0x7f0603da;
        public static int yellow_background = 0x7f0603db;
        public static int yellow_primary = 0x7f0603dc;
        public static int yellow_secondary = 0x7f0603dd;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int extra_large_font_size = 0x7f070096;
        public static int extra_small_font_size = 0x7f070097;
        public static int large_font_size = 0x7f0700a5;
        public static int medium_font_size = 0x7f070332;
        public static int micro_font_size = 0x7f070333;
        public static int mini_font_size = 0x7f070334;
        public static int nano_font_size = 0x7f0703fa;
        public static int nav_header_height = 0x7f0703fb;
        public static int nav_header_vertical_spacing = 0x7f0703fc;
        public static int small_font_size = 0x7f070413;
    }

    public static final class drawable {
        private drawable() {}

        public static int round_corner_button_rectangle = 0x7f080103;
        public static int round_corner_button_rectangle_disabled = 0x7f080104;
        public static int side_nav_bar = 0x7f080105;
        public static int splash = 0x7f080106;
        public static int splash_screen = 0x7f080107;
    }

    public static final class id {
        private id() {}

        public static int adContainer = 0x7f090048;
        public static int adView = 0x7f090288;
        public static int advanced_label = 0x7f090289;
        public static int advanced_row = 0x7f09028a;
        public static int appearance_label = 0x7f09028b;
        public static int appearance_row = 0x7f09028c;
        public static int application_version = 0x7f090057;
        public static int avg_speed = 0x7f090062;
        public static int avg_speed_label = 0x7f090063;
        public static int avg_speed_row = 0x7f090064;
        public static int backIcon = 0x7f09028d;
        public static int bar_layout = 0x7f090066;
        public static int blue_theme = 0x7f09006e;
        public static int cache_location_label = 0x7f09028e;
        public static int cache_size_label = 0x7f09028f;
        public static int checkpoint_button = 0x7f090089;
        public static int classic_theme_label = 0x7f090290;
        public static int classic_themes = 0x7f090291;
        public static int clear_cache_label = 0x7f090292;
        public static int clear_cache_layout = 0x7f090293;
        public static int clear_cache_row = 0x7f090294;
        public static int clear_log_label = 0x7f090295;
        public static int clear_log_layout = 0x7f090296;
        public static int close_button = 0x7f090090;
        public static int coordinates_area = 0x7f09009b;
        public static int coordinates_field = 0x7f09009c;
        public static int details_icon = 0x7f0900b2;
        public static int distance_traveled = 0x7f0900bb;
        public static int distance_traveled_label = 0x7f0900bc;
        public static int distance_traveled_row = 0x7f0900bd;
        public static int divider1 = 0x7f0900be;
        public static int downRow = 0x7f090297;
        public static int download_app_label = 0x7f090298;
        public static int download_app_row = 0x7f090299;
        public static int drawer_layout = 0x7f0900c7;
        public static int enable_delete_box = 0x7f0900d2;
        public static int enable_delete_label = 0x7f0900d3;
        public static int end_time = 0x7f0900d7;
        public static int end_time_label = 0x7f0900d8;
        public static int end_time_row = 0x7f0900d9;
        public static int font_label = 0x7f0900ef;
        public static int font_size_label = 0x7f0900f0;
        public static int frame_title_label = 0x7f0900f3;
        public static int green_theme = 0x7f0900fb;
        public static int grp1 = 0x7f0900ff;
        public static int grp2 = 0x7f090100;
        public static int grp3 = 0x7f090101;
        public static int grp4 = 0x7f090102;
        public static int help_label = 0x7f090104;
        public static int help_row = 0x7f09029a;
        public static int imageView = 0x7f090116;
        public static int interval_label = 0x7f09011b;
        public static int interval_text_field = 0x7f09011c;
        public static int log_location_label = 0x7f09029b;
        public static int log_size_label = 0x7f09029c;
        public static int mainFrame = 0x7f090131;
        public static int main_container = 0x7f090132;
        public static int map = 0x7f090133;
        public static int mapLayout = 0x7f090134;
        public static int max_speed = 0x7f09014e;
        public static int max_speed_label = 0x7f09014f;
        public static int max_speed_row = 0x7f090150;
        public static int modern_themes = 0x7f09029d;
        public static int nav_header_main = 0x7f090173;
        public static int nav_help = 0x7f090174;
        public static int nav_main_menu = 0x7f090175;
        public static int nav_more_user_apps = 0x7f090176;
        public static int nav_preferences = 0x7f090177;
        public static int nav_privacy_policy = 0x7f090178;
        public static int nav_rate_us = 0x7f090179;
        public static int nav_share_app = 0x7f09017a;
        public static int nav_themes = 0x7f09017b;
        public static int nav_view = 0x7f09017c;
        public static int orange_theme = 0x7f0901a9;
        public static int pink_theme = 0x7f0901b9;
        public static int preference_cache_id = 0x7f0901bc;
        public static int privacy_label = 0x7f0901c1;
        public static int privacy_policy_title_row = 0x7f0901c2;
        public static int progress_bar = 0x7f0901c3;
        public static int progress_bar_message = 0x7f0901c4;
        public static int purple_theme = 0x7f0901c7;
        public static int remove_ads_label = 0x7f09029e;
        public static int restore_defaults_button = 0x7f0901cd;
        public static int restore_defaults_label = 0x7f09029f;
        public static int restore_defaults_row = 0x7f0902a0;
        public static int routeListView = 0x7f0901d5;
        public static int route_details_title_row = 0x7f0901d6;
        public static int route_name = 0x7f0901d7;
        public static int route_name_field = 0x7f0901d8;
        public static int route_name_label = 0x7f0901d9;
        public static int route_name_row = 0x7f0901da;
        public static int route_name_title_row = 0x7f0901db;
        public static int route_names_button = 0x7f0901dc;
        public static int save_button = 0x7f0902a1;
        public static int save_defaults_button = 0x7f0901e0;
        public static int scrollView = 0x7f0901e9;
        public static int second_label = 0x7f0901f5;
        public static int set_route_button = 0x7f0901fb;
        public static int set_route_row = 0x7f0901fc;
        public static int settingsLayout = 0x7f0901fd;
        public static int speed_icon = 0x7f09020f;
        public static int speed_textView = 0x7f090210;
        public static int speed_value_textView = 0x7f090211;
        public static int splash_screen_progress_bar = 0x7f090213;
        public static int start_auto_upload_button = 0x7f090223;
        public static int start_time = 0x7f090225;
        public static int start_time_label = 0x7f090226;
        public static int start_time_row = 0x7f090227;
        public static int stop_auto_upload_button = 0x7f09022c;
        public static int theme1_image = 0x7f0902a2;
        public static int theme1_mark_image = 0x7f0902a3;
        public static int theme2_image = 0x7f0902a4;
        public static int theme2_mark_image = 0x7f0902a5;
        public static int theme3_image = 0x7f0902a6;
        public static int theme3_mark_image = 0x7f0902a7;
        public static int theme4_image = 0x7f0902a8;
        public static int theme4_mark_image = 0x7f0902a9;
        public static int theme_basic_image = 0x7f0902aa;
        public static int theme_basic_mark_image = 0x7f0902ab;
        public static int theme_blue_image = 0x7f0902ac;
        public static int theme_blue_mark_image = 0x7f0902ad;
        public static int theme_green_image = 0x7f0902ae;
        public static int theme_green_mark_image = 0x7f0902af;
        public static int theme_red_image = 0x7f0902b0;
        public static int theme_red_mark_image = 0x7f0902b1;
        public static int themes_table = 0x7f090253;
        public static int time_traveled = 0x7f090255;
        public static int time_traveled_label = 0x7f090256;
        public static int time_traveled_row = 0x7f090257;
        public static int title_label = 0x7f09025a;
        public static int toolbar = 0x7f09025d;
        public static int upRow = 0x7f0902b2;
        public static int yellow_theme = 0x7f090287;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0c001c;
        public static int activity_splash = 0x7f0c001d;
        public static int advanced_activity = 0x7f0c009e;
        public static int app_bar_main = 0x7f0c001f;
        public static int appearance_activity = 0x7f0c009f;
        public static int clear_cache_activity = 0x7f0c00a0;
        public static int content_login = 0x7f0c0022;
        public static int content_main = 0x7f0c0023;
        public static int help_activity = 0x7f0c0035;
        public static int map_activity = 0x7f0c0040;
        public static int nav_header_main = 0x7f0c006f;
        public static int no_routes_layout = 0x7f0c0070;
        public static int privacy_policy = 0x7f0c0091;
        public static int progress_bar_layout = 0x7f0c0092;
        public static int remove_ads_activity = 0x7f0c00a1;
        public static int route_details_layout = 0x7f0c0093;
        public static int route_name_layout = 0x7f0c0094;
        public static int routes_activity = 0x7f0c0095;
        public static int routes_row_layout = 0x7f0c0096;
        public static int settings_activity = 0x7f0c009a;
        public static int themes_layout = 0x7f0c009d;
    }

    public static final class menu {
        private menu() {}

        public static int activity_main_drawer = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int appearance = 0x7f0f0000;
        public static int arrow = 0x7f0f0001;
        public static int back = 0x7f0f0002;
        public static int bottom = 0x7f0f0003;
        public static int check = 0x7f0f0004;
        public static int checkpoint = 0x7f0f0005;
        public static int clear_cache = 0x7f0f0006;
        public static int clear_log = 0x7f0f0007;
        public static int close = 0x7f0f0008;
        public static int delete = 0x7f0f0009;
        public static int details = 0x7f0f000a;
        public static int download = 0x7f0f000b;
        public static int help = 0x7f0f000c;
        public static int launcher = 0x7f0f000d;
        public static int more_apps = 0x7f0f000e;
        public static int preferences = 0x7f0f000f;
        public static int privacy = 0x7f0f0010;
        public static int rate_icon = 0x7f0f0011;
        public static int remove_add = 0x7f0f0012;
        public static int restore_defaults = 0x7f0f0013;
        public static int route_names = 0x7f0f0014;
        public static int save = 0x7f0f0015;
        public static int save_disabled = 0x7f0f0016;
        public static int settings_icon = 0x7f0f0017;
        public static int settings_icon_disabled = 0x7f0f0018;
        public static int share_icon = 0x7f0f0019;
        public static int show_on_map = 0x7f0f001a;
        public static int speed = 0x7f0f001b;
        public static int splash = 0x7f0f001c;
        public static int start_upload = 0x7f0f001d;
        public static int stop_upload = 0x7f0f001e;
        public static int up = 0x7f0f001f;
    }

    public static final class string {
        private string() {}

        public static int HelpContent = 0x7f110000;
        public static int ad_unit_id = 0x7f11001c;
        public static int app_name = 0x7f11001e;
        public static int avg_speed = 0x7f110020;
        public static int blue_theme = 0x7f110021;
        public static int clear_cache = 0x7f110031;
        public static int clear_cache_info = 0x7f110032;
        public static int clear_log = 0x7f110033;
        public static int close = 0x7f110035;
        public static int color_theme = 0x7f110036;
        public static int default_speed = 0x7f11004b;
        public static int delete = 0x7f11004c;
        public static int distance_traveled = 0x7f11004d;
        public static int download = 0x7f11004e;
        public static int enable_delete = 0x7f11004f;
        public static int end_time = 0x7f110050;
        public static int font_size = 0x7f11005a;
        public static int gps_coordinates = 0x7f11005b;
        public static int green_theme = 0x7f11005c;
        public static int help = 0x7f11005d;
        public static int interstitial_ad = 0x7f110060;
        public static int interval = 0x7f110061;
        public static int launch_activity = 0x7f110063;
        public static int location = 0x7f110064;
        public static int location_updated = 0x7f110065;
        public static int main_menu = 0x7f110077;
        public static int map = 0x7f110078;
        public static int max_speed = 0x7f11008f;
        public static int medium = 0x7f110090;
        public static int more_user_apps = 0x7f110091;
        public static int navigation_drawer_close = 0x7f1100d9;
        public static int navigation_drawer_open = 0x7f1100da;
        public static int no_connection = 0x7f1100db;
        public static int open_settings = 0x7f1100e8;
        public static int orange_theme = 0x7f1100e9;
        public static int pink_theme = 0x7f1100ef;
        public static int preferences = 0x7f1100f1;
        public static int privacy_content = 0x7f1100f2;
        public static int privacy_policy = 0x7f1100f3;
        public static int prod_ad_unit_id = 0x7f1100f4;
        public static int prod_interstitial_ad = 0x7f1100f5;
        public static int purple_theme = 0x7f1100f6;
        public static int quit_app = 0x7f1100f7;
        public static int rate_us = 0x7f1100f8;
        public static int remove_ads = 0x7f1100f9;
        public static int remove_ads_label = 0x7f1100fa;
        public static int remove_location_updates = 0x7f1100fb;
        public static int restore_defaults = 0x7f1100fc;
        public static int route_details = 0x7f1100fd;
        public static int route_name = 0x7f1100fe;
        public static int route_name_label = 0x7f1100ff;
        public static int route_names = 0x7f110100;
        public static int routes = 0x7f110101;
        public static int rowicon = 0x7f110102;
        public static int save_defaults = 0x7f11010a;
        public static int second = 0x7f11010f;
        public static int set_checkpoint = 0x7f110110;
        public static int set_route = 0x7f110111;
        public static int share_app = 0x7f110112;
        public static int show_on_map = 0x7f110113;
        public static int size = 0x7f110116;
        public static int speed = 0x7f110117;
        public static int start_auto_upload = 0x7f110118;
        public static int start_time = 0x7f110119;
        public static int stop_auto_upload = 0x7f11011b;
        public static int test_ad_unit_id = 0x7f11011d;
        public static int test_interstitial_ad = 0x7f11011e;
        public static int themes = 0x7f11011f;
        public static int time_traveled = 0x7f110120;
        public static int warning = 0x7f110123;
        public static int yellow_theme = 0x7f110125;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f12000b;
        public static int AppTheme_AppBarOverlay = 0x7f12000c;
        public static int AppTheme_NoActionBar = 0x7f12000d;
        public static int AppTheme_PopupOverlay = 0x7f12000e;
        public static int BlueTheme = 0x7f12012e;
        public static int GPSTrackerDialogTheme = 0x7f120132;
        public static int GreenTheme = 0x7f120133;
        public static int OrangeTheme = 0x7f12014e;
        public static int PinkTheme = 0x7f12014f;
        public static int PurpleTheme = 0x7f12017d;
        public static int RedTheme = 0x7f1201a0;
        public static int Theme_App_Starting = 0x7f120285;
        public static int TitleTextStyle = 0x7f12036b;
        public static int YellowTheme = 0x7f120509;
    }

    public static final class xml {
        private xml() {}

        public static int preference_layout = 0x7f140005;
    }
}
