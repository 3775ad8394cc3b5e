package com.talmevo.app.appkit;

public final class R {
    public static final class attr {
        public static final int closeOnClick = 2130772008;
        public static final int expandDuration = 2130772007;
        public static final int mainImage = 2130772011;
        public static final int satelliteDistance = 2130772010;
        public static final int totalSpacingDegree = 2130772009;
        public static final int leftHolderWidth = 2130772006;
        public static final int fromDegrees = 2130771970;
        public static final int toDegrees = 2130771971;
        public static final int childSize = 2130771972;
        public static final int adSize = 2130771968;
        public static final int adUnitId = 2130771969;
        public static final int mapType = 2130771973;
        public static final int cameraBearing = 2130771974;
        public static final int cameraTargetLat = 2130771975;
        public static final int cameraTargetLng = 2130771976;
        public static final int cameraTilt = 2130771977;
        public static final int cameraZoom = 2130771978;
        public static final int uiCompass = 2130771979;
        public static final int uiRotateGestures = 2130771980;
        public static final int uiScrollGestures = 2130771981;
        public static final int uiTiltGestures = 2130771982;
        public static final int uiZoomControls = 2130771983;
        public static final int uiZoomGestures = 2130771984;
        public static final int useViewLifecycle = 2130771985;
        public static final int zOrderOnTop = 2130771986;
    }

    public static final class color {
        public static final int transparent = 2131099673;
        public static final int common_signin_btn_dark_text_default = 2131099649;
        public static final int common_signin_btn_light_text_default = 2131099654;
        public static final int common_signin_btn_dark_text_pressed = 2131099652;
        public static final int common_signin_btn_light_text_pressed = 2131099657;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_light_text_disabled = 2131099655;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_light_text_focused = 2131099656;
        public static final int contents_text = 2131099658;
        public static final int viewfinder_laser = 2131099674;
        public static final int viewfinder_mask = 2131099675;
        public static final int result_view = 2131099667;
        public static final int result_text = 2131099666;
        public static final int result_points = 2131099665;
        public static final int result_minor_text = 2131099664;
        public static final int status_text = 2131099669;
        public static final int encode_view = 2131099661;
        public static final int possible_result_points = 2131099663;
        public static final int common_signin_btn_default_background = 2131099653;
        public static final int common_signin_btn_text_dark = 2131099676;
        public static final int common_signin_btn_text_light = 2131099677;
        public static final int common_action_bar_splitter = 2131099648;
    }

    public static final class dimen {
        public static final int half_padding = 2131230722;
        public static final int standard_padding = 2131230728;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_dark = 2130837539;
        public static final int common_signin_btn_icon_disabled_dark = 2130837540;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837541;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837542;
        public static final int common_signin_btn_icon_disabled_light = 2130837543;
        public static final int common_signin_btn_icon_focus_dark = 2130837544;
        public static final int common_signin_btn_icon_focus_light = 2130837545;
        public static final int common_signin_btn_icon_light = 2130837546;
        public static final int common_signin_btn_icon_normal_dark = 2130837547;
        public static final int common_signin_btn_icon_normal_light = 2130837548;
        public static final int common_signin_btn_icon_pressed_dark = 2130837549;
        public static final int common_signin_btn_icon_pressed_light = 2130837550;
        public static final int common_signin_btn_text_dark = 2130837551;
        public static final int common_signin_btn_text_disabled_dark = 2130837552;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837553;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837554;
        public static final int common_signin_btn_text_disabled_light = 2130837555;
        public static final int common_signin_btn_text_focus_dark = 2130837556;
        public static final int common_signin_btn_text_focus_light = 2130837557;
        public static final int common_signin_btn_text_light = 2130837558;
        public static final int common_signin_btn_text_normal_dark = 2130837559;
        public static final int common_signin_btn_text_normal_light = 2130837560;
        public static final int common_signin_btn_text_pressed_dark = 2130837561;
        public static final int common_signin_btn_text_pressed_light = 2130837562;
        public static final int ic_action_accept = 2130837570;
        public static final int ic_action_cancel = 2130837571;
        public static final int ic_plusone_medium_off_client = 2130837572;
        public static final int ic_plusone_small_off_client = 2130837573;
        public static final int ic_plusone_standard_off_client = 2130837574;
        public static final int ic_plusone_tall_off_client = 2130837575;
        public static final int icon = 2130837576;
    }

    public static final class id {
        public static final int list = 2131165276;
        public static final int fragment_container = 2131165313;
        public static final int container = 2131165287;
        public static final int title = 2131165241;
        public static final int action_menu = 2131165198;
        public static final int imageView = 2131165274;
        public static final int function_bar = 2131165288;
        public static final int search_query = 2131165289;
        public static final int content = 2131165273;
        public static final int button1 = 2131165251;
        public static final int switcher = 2131165250;
        public static final int separator = 2131165249;
        public static final int textView = 2131165275;
        public static final int zoomIndicator = 2131165248;
        public static final int subtitle = 2131165247;
        public static final int text3 = 2131165246;
        public static final int progressBar = 2131165245;
        public static final int carrousel = 2131165244;
        public static final int navigationCellDisclosureIndicator = 2131165243;
        public static final int description = 2131165242;
        public static final int image1 = 2131165232;
        public static final int disclosure_indicator = 2131165231;
        public static final int text1 = 2131165230;
        public static final int text2 = 2131165229;
        public static final int favorite_star = 2131165228;
        public static final int favorite_indicator = 2131165227;
        public static final int static_text = 2131165226;
        public static final int status_view = 2131165225;
        public static final int shopper_button = 2131165224;
        public static final int result_button_view = 2131165223;
        public static final int contents_supplement_text_view = 2131165222;
        public static final int contents_text_view = 2131165221;
        public static final int meta_text_view = 2131165220;
        public static final int meta_text_view_label = 2131165219;
        public static final int time_text_view = 2131165218;
        public static final int type_text_view = 2131165217;
        public static final int format_text_view = 2131165216;
        public static final int barcode_image_view = 2131165215;
        public static final int result_view = 2131165214;
        public static final int viewfinder_view = 2131165213;
        public static final int preview_view = 2131165212;
        public static final int control_layout = 2131165211;
        public static final int item_layout = 2131165210;
        public static final int decode = 2131165199;
        public static final int decode_failed = 2131165200;
        public static final int decode_succeeded = 2131165201;
        public static final int grid_view_loader_id = 2131165202;
        public static final int launch_product_query = 2131165204;
        public static final int quit = 2131165205;
        public static final int restart_preview = 2131165206;
        public static final int return_scan_result = 2131165207;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int hybrid = 2131165188;
        public static final int satellite = 2131165186;
        public static final int terrain = 2131165187;
        public static final int detailImage1 = 2131165234;
        public static final int detailImage2 = 2131165235;
        public static final int detailImage3 = 2131165236;
        public static final int detailImage4 = 2131165237;
        public static final int detailImage5 = 2131165238;
        public static final int image = 2131165239;
        public static final int pubDate = 2131165240;
        public static final int main_box = 2131165233;
        public static final int display = 2131165302;
        public static final int emptyMessage = 2131165277;
        public static final int btn_delete_pic = 2131165280;
        public static final int readMoreContent = 2131165281;
        public static final int et_add_note = 2131165279;
        public static final int cancel_button = 2131165290;
        public static final int radio_group = 2131165291;
        public static final int innerContainer = 2131165293;
        public static final int options = 2131165292;
        public static final int containerLoggedIn = 2131165259;
        public static final int userName = 2131165254;
        public static final int password = 2131165255;
        public static final int containerNotLoggedIn = 2131165252;
        public static final int view_pager = 2131165278;
        public static final int keepMeLoggedInText = 2131165256;
        public static final int logOut = 2131165261;
        public static final int message = 2131165253;
        public static final int messageLoggedIn = 2131165260;
        public static final int logIn = 2131165258;
        public static final int keepMeLoggedIn = 2131165257;
        public static final int gridView = 2131165272;
        public static final int accept = 2131165316;
        public static final int action_zoom_out = 2131165315;
        public static final int action_zoom_in = 2131165314;
        public static final int grid_default_search = 2131165317;
        public static final int menu_spinner = 2131165318;
        public static final int top = 2131165300;
        public static final int subtitle2 = 2131165301;
        public static final int single_tab = 2131165297;
        public static final int listItemHorizontalWrapper = 2131165299;
        public static final int list_header_title = 2131165298;
        public static final int divider = 2131165294;
        public static final int text2Container = 2131165296;
        public static final int textContainer = 2131165295;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int arc_menu = 2130903040;
        public static final int capture = 2130903046;
        public static final int cell_add_to_addressbook_cell = 2130903047;
        public static final int cell_add_to_calendar_cell = 2130903048;
        public static final int cell_add_to_favorites_cell = 2130903049;
        public static final int cell_detail_label_left_cell = 2130903050;
        public static final int cell_detail_label_subtitle_cell = 2130903051;
        public static final int cell_detail_label_subtitle_image_left_cell = 2130903052;
        public static final int cell_detail_label_subtitle_image_left_related_images_cell = 2130903053;
        public static final int cell_detail_label_top_cell = 2130903054;
        public static final int cell_feed_item = 2130903055;
        public static final int cell_icon_cell = 2130903056;
        public static final int cell_image_cell = 2130903057;
        public static final int cell_image_column_cell = 2130903058;
        public static final int cell_image_text_cell = 2130903059;
        public static final int cell_large_text_cell = 2130903060;
        public static final int cell_left_image_text_cell = 2130903061;
        public static final int cell_navigation_cell = 2130903062;
        public static final int cell_navigation_image_left_cell = 2130903063;
        public static final int cell_pagination_cell = 2130903064;
        public static final int cell_producer_cell = 2130903065;
        public static final int cell_producer_header_cell = 2130903066;
        public static final int cell_producer_image_subtitle_cell = 2130903067;
        public static final int cell_product_cell = 2130903068;
        public static final int cell_read_more_cell = 2130903069;
        public static final int cell_share_cell = 2130903070;
        public static final int cell_show_on_map_cell = 2130903071;
        public static final int cell_small_text_cell = 2130903072;
        public static final int cell_ticker_cell = 2130903073;
        public static final int cell_webcontent_cell = 2130903074;
        public static final int dialog_fragment_login = 2130903075;
        public static final int fragment_base = 2130903076;
        public static final int fragment_collection = 2130903078;
        public static final int fragment_details = 2130903079;
        public static final int fragment_favorites = 2130903080;
        public static final int fragment_image_details = 2130903081;
        public static final int fragment_list = 2130903082;
        public static final int fragment_media = 2130903083;
        public static final int fragment_note = 2130903084;
        public static final int fragment_photos = 2130903085;
        public static final int fragment_read_more = 2130903086;
        public static final int fragment_search = 2130903088;
        public static final int fragment_settings = 2130903089;
        public static final int fragment_web = 2130903090;
        public static final int init_screen = 2130903091;
        public static final int item_collection = 2130903092;
        public static final int item_tab = 2130903093;
        public static final int list_header = 2130903094;
        public static final int list_header_search = 2130903095;
        public static final int list_item_feed = 2130903096;
        public static final int list_item_horizontal = 2130903097;
        public static final int main = 2130903099;
        public static final int test_activity = 2130903106;
    }

    public static final class menu {
        public static final int menu_collection = 2131492864;
        public static final int menu_notes = 2131492865;
        public static final int menu_search = 2131492866;
        public static final int menu_search_spinner = 2131492867;
    }

    public static final class raw {
        public static final int template = 2131034112;
    }

    public static final class string {
        public static final int auth_client_needs_enabling_title = 2131361792;
        public static final int auth_client_needs_installation_title = 2131361793;
        public static final int auth_client_needs_update_title = 2131361794;
        public static final int auth_client_play_services_err_notification_msg = 2131361795;
        public static final int auth_client_requested_by_msg = 2131361796;
        public static final int auth_client_using_bad_version_title = 2131361797;
        public static final int common_google_play_services_enable_button = 2131361798;
        public static final int common_google_play_services_enable_text = 2131361799;
        public static final int common_google_play_services_enable_title = 2131361800;
        public static final int common_google_play_services_install_button = 2131361801;
        public static final int common_google_play_services_install_text_phone = 2131361802;
        public static final int common_google_play_services_install_text_tablet = 2131361803;
        public static final int common_google_play_services_install_title = 2131361804;
        public static final int common_google_play_services_invalid_account_text = 2131361805;
        public static final int common_google_play_services_invalid_account_title = 2131361806;
        public static final int common_google_play_services_network_error_text = 2131361807;
        public static final int common_google_play_services_network_error_title = 2131361808;
        public static final int common_google_play_services_unknown_issue = 2131361809;
        public static final int common_google_play_services_unsupported_date_text = 2131361810;
        public static final int common_google_play_services_unsupported_text = 2131361811;
        public static final int common_google_play_services_unsupported_title = 2131361812;
        public static final int common_google_play_services_update_button = 2131361813;
        public static final int common_google_play_services_update_text = 2131361814;
        public static final int common_google_play_services_update_title = 2131361815;
        public static final int common_signin_button_text = 2131361816;
        public static final int common_signin_button_text_long = 2131361817;
    }

    public static final class style {
        public static final int Theme_App = 2131427345;
        public static final int Theme_AppVip = 2131427346;
        public static final int AppTheme = 2131427336;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969};
        public static final int[] ArcLayout = {2130771970, 2130771971, 2130771972};
        public static final int[] MapAttrs = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int[] RayLayout = {2130772006};
        public static final int[] SatelliteMenu = {2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int ArcLayout_fromDegrees = 0;
        public static final int ArcLayout_toDegrees = 1;
        public static final int ArcLayout_childSize = 2;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int RayLayout_leftHolderWidth = 0;
        public static final int SatelliteMenu_expandDuration = 0;
        public static final int SatelliteMenu_closeOnClick = 1;
        public static final int SatelliteMenu_totalSpacingDegree = 2;
        public static final int SatelliteMenu_satelliteDistance = 3;
        public static final int SatelliteMenu_mainImage = 4;
    }
}
