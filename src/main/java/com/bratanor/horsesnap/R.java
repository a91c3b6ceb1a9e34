package com.bratanor.horsesnap;

public final class R {
    public static final class anim {
        /** 
 Animations
 
         */
        public static final int slide_in_down=0x7f040000;
        public static final int slide_in_left=0x7f040001;
        public static final int slide_in_right=0x7f040002;
        public static final int slide_in_up=0x7f040003;
        public static final int slide_out_down=0x7f040004;
        public static final int slide_out_left=0x7f040005;
        public static final int slide_out_right=0x7f040006;
        public static final int slide_out_up=0x7f040007;
    }
    public static final class attr {
        public static final int mapType=0x7f010000;
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
                public static final int AppBGColor=0x7f05001c;
        public static final int BadBlueColor=0x7f050017;
        public static final int BlackColor=0x7f05000f;
        public static final int BlueColor=0x7f050010;
        public static final int DarkGrayColor=0x7f050013;
        public static final int GrayColor=0x7f05000e;
        public static final int GreenBGColor=0x7f05000a;
        public static final int GreenTextColor=0x7f050016;
        public static final int InAppBarColor=0x7f050018;
        public static final int LightBlueColor=0x7f050015;
        public static final int LightGrayColor=0x7f050012;
        public static final int LightGreenBGColor=0x7f05000b;
        public static final int LightGreenColor=0x7f050014;
        public static final int LightRedColor=0x7f050019;
        public static final int LightWhiteColor=0x7f050011;
        public static final int NavBGColor=0x7f05001b;
        public static final int RedColor=0x7f05000d;
        public static final int TabbarBGColor=0x7f05001a;
        public static final int WhiteColor=0x7f05000c;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05001d;
        public static final int common_signin_btn_text_light=0x7f05001e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int btn_add_friends=0x7f020000;
        public static final int btn_back=0x7f020001;
        public static final int btn_close=0x7f020002;
        public static final int btn_friends_blue=0x7f020003;
        public static final int btn_friends_white=0x7f020004;
        public static final int btn_map=0x7f020005;
        public static final int btn_notifications=0x7f020006;
        public static final int btn_user_blue=0x7f020007;
        public static final int btn_user_white=0x7f020008;
        public static final int circle_textview=0x7f020009;
        public static final int common_signin_btn_icon_dark=0x7f02000a;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000e;
        public static final int common_signin_btn_icon_focus_dark=0x7f02000f;
        public static final int common_signin_btn_icon_focus_light=0x7f020010;
        public static final int common_signin_btn_icon_light=0x7f020011;
        public static final int common_signin_btn_icon_normal_dark=0x7f020012;
        public static final int common_signin_btn_icon_normal_light=0x7f020013;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020014;
        public static final int common_signin_btn_icon_pressed_light=0x7f020015;
        public static final int common_signin_btn_text_dark=0x7f020016;
        public static final int common_signin_btn_text_disabled_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020019;
        public static final int common_signin_btn_text_disabled_light=0x7f02001a;
        public static final int common_signin_btn_text_focus_dark=0x7f02001b;
        public static final int common_signin_btn_text_focus_light=0x7f02001c;
        public static final int common_signin_btn_text_light=0x7f02001d;
        public static final int common_signin_btn_text_normal_dark=0x7f02001e;
        public static final int common_signin_btn_text_normal_light=0x7f02001f;
        public static final int common_signin_btn_text_pressed_dark=0x7f020020;
        public static final int common_signin_btn_text_pressed_light=0x7f020021;
        public static final int ic_launcher=0x7f020022;
        public static final int ic_plusone_medium_off_client=0x7f020023;
        public static final int ic_plusone_small_off_client=0x7f020024;
        public static final int ic_plusone_standard_off_client=0x7f020025;
        public static final int ic_plusone_tall_off_client=0x7f020026;
        public static final int icon_green_pin=0x7f020027;
        public static final int segment_left=0x7f020028;
        public static final int segment_left_active=0x7f020029;
        public static final int segment_radio_left=0x7f02002a;
        public static final int segment_radio_right=0x7f02002b;
        public static final int segment_right=0x7f02002c;
        public static final int segment_right_active=0x7f02002d;
        public static final int segmented_friends_button=0x7f02002e;
        public static final int segmented_user_button=0x7f02002f;
        public static final int splash=0x7f020030;
        public static final int tab_camera_active_icon=0x7f020031;
        public static final int tab_camera_icon=0x7f020032;
        public static final int tab_camera_layer_btn=0x7f020033;
        public static final int tab_camera_layer_btn_tap=0x7f020034;
        public static final int tab_camera_state_btn=0x7f020035;
        public static final int tab_explore_active_icon=0x7f020036;
        public static final int tab_explore_icon=0x7f020037;
        public static final int tab_explore_layer_btn=0x7f020038;
        public static final int tab_explore_layer_btn_tap=0x7f020039;
        public static final int tab_explore_state_btn=0x7f02003a;
        public static final int tab_friends_active_icon=0x7f02003b;
        public static final int tab_friends_icon=0x7f02003c;
        public static final int tab_friends_layer_btn=0x7f02003d;
        public static final int tab_friends_layer_btn_tap=0x7f02003e;
        public static final int tab_friends_state_btn=0x7f02003f;
        public static final int tab_home_active_icon=0x7f020040;
        public static final int tab_home_icon=0x7f020041;
        public static final int tab_home_layer_btn=0x7f020042;
        public static final int tab_home_layer_btn_tap=0x7f020043;
        public static final int tab_home_state_btn=0x7f020044;
        public static final int tab_settings_active_icon=0x7f020045;
        public static final int tab_settings_icon=0x7f020046;
        public static final int tab_settings_layer_btn=0x7f020047;
        public static final int tab_settings_layer_btn_tap=0x7f020048;
        public static final int tab_settings_state_btn=0x7f020049;
    }
    public static final class id {
        public static final int btn_add_friends=0x7f060013;
        public static final int btn_add_friends1=0x7f060012;
        public static final int btn_back=0x7f060006;
        public static final int btn_back1=0x7f06000a;
        public static final int btn_close=0x7f06000c;
        public static final int btn_close1=0x7f06000b;
        public static final int btn_error=0x7f060009;
        public static final int btn_friends=0x7f06001b;
        public static final int btn_self=0x7f06001a;
        public static final int camera=0x7f060020;
        public static final int hybrid=0x7f060004;
        public static final int imageView1=0x7f06000f;
        public static final int library=0x7f060021;
        public static final int lyt_notifications=0x7f060015;
        public static final int map=0x7f060018;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int realtabcontent=0x01010000;
        public static final int satellite=0x7f060002;
        public static final int segmented_control=0x7f060019;
        public static final int tab_icon=0x7f06001f;
        public static final int tabsLayout=0x7f06001e;
        public static final int terrain=0x7f060003;
        public static final int tv_error=0x7f060008;
        public static final int tv_notifications=0x7f060016;
        public static final int tv_title=0x7f060005;
        public static final int wv_explore=0x7f060010;
        public static final int wv_friends=0x7f060014;
        public static final int wv_home=0x7f060017;
        public static final int wv_login=0x7f060007;
        public static final int wv_modal=0x7f06000d;
        public static final int wv_notifications=0x7f06001c;
        public static final int wv_post=0x7f06000e;
        public static final int wv_settings=0x7f06001d;
        public static final int wv_user=0x7f060011;
    }
    public static final class layout {
        public static final int activity_bottom_tab=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_modal=0x7f030002;
        public static final int activity_post=0x7f030003;
        public static final int activity_splash=0x7f030004;
        public static final int fragment_explore_main=0x7f030005;
        public static final int fragment_friends_main=0x7f030006;
        public static final int fragment_home_main=0x7f030007;
        public static final int fragment_home_map=0x7f030008;
        public static final int fragment_home_notifications=0x7f030009;
        public static final int fragment_settings_main=0x7f03000a;
        public static final int tabs_icon=0x7f03000b;
    }
    public static final class menu {
        public static final int context_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f07002c;
        public static final int already_registered=0x7f07001b;
        public static final int app_name=0x7f07001a;
        public static final int auth_client_needs_enabling_title=0x7f070014;
        public static final int auth_client_needs_installation_title=0x7f070015;
        public static final int auth_client_needs_update_title=0x7f070016;
        public static final int auth_client_play_services_err_notification_msg=0x7f070017;
        public static final int auth_client_requested_by_msg=0x7f070018;
        public static final int auth_client_using_bad_version_title=0x7f070013;
        public static final int com_crashlytics_android_build_id=0x7f070019;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070010;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070011;
        public static final int common_signin_button_text_long=0x7f070012;
        public static final int gcm_deleted=0x7f070021;
        public static final int gcm_error=0x7f07001f;
        public static final int gcm_message=0x7f07001e;
        public static final int gcm_recoverable_error=0x7f070020;
        public static final int gcm_registered=0x7f07001c;
        public static final int gcm_unregistered=0x7f07001d;
        public static final int hello_world=0x7f07002d;
        public static final int options_clear=0x7f070029;
        public static final int options_exit=0x7f07002a;
        public static final int options_register=0x7f070027;
        public static final int options_unregister=0x7f070028;
        public static final int server_register_error=0x7f070025;
        public static final int server_registered=0x7f070023;
        public static final int server_registering=0x7f070022;
        public static final int server_unregister_error=0x7f070026;
        public static final int server_unregistered=0x7f070024;
        public static final int title_activity_main=0x7f07002b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] CompoundButton = {
            0x01010107
        };
        public static final int CompoundButton_android_button = 0;
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
