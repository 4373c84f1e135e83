package com.dalnobex.skyirandroidtabapp;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */
public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f040000;
        public static final int dark_overlay=0x7f040003;
        public static final int gray_overlay=0x7f040001;
        public static final int gray_solid=0x7f040002;
        public static final int light_overlay=0x7f040004;
    }
    public static final class drawable {
        public static final int e_gradient_bg=0x7f020000;
        public static final int gplay_icon=0x7f020001;
        public static final int gradient_bg=0x7f020002;
        public static final int gradient_bg_hover=0x7f020003;
        public static final int header_buttons=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int image_bg=0x7f020006;
        public static final int in_favorites1=0x7f020007;
        public static final int in_favorites1_focused=0x7f020008;
        public static final int in_favorites1_focused_dark=0x7f020009;
        public static final int in_favorites2=0x7f02000a;
        public static final int list_selector=0x7f02000b;
        public static final int list_selector_expanded=0x7f02000c;
        public static final int login_tulix=0x7f02000d;
        public static final int logo_tulix=0x7f02000e;
        public static final int no_logo=0x7f02000f;
        public static final int not_favorite=0x7f020010;
        public static final int not_favorite_focused=0x7f020011;
        public static final int play_icon=0x7f020012;
        public static final int skip_ad_view=0x7f020013;
        public static final int skip_ad_view_activated=0x7f020014;
        public static final int splash_bg=0x7f020015;
        public static final int splash_tulix=0x7f020016;
        public static final int startup_tulix=0x7f020017;
        public static final int tab_buttons=0x7f020018;
        public static final int view_hide_anim_fade_out=0x7f020019;
        public static final int view_hide_anim_slide_down=0x7f02001a;
        public static final int view_hide_anim_slide_left=0x7f02001b;
        public static final int view_hide_anim_slide_right=0x7f02001c;
        public static final int view_hide_anim_slide_up=0x7f02001d;
        public static final int view_show_anim_fade_in=0x7f02001e;
        public static final int view_show_anim_slide_down=0x7f02001f;
        public static final int view_show_anim_slide_left=0x7f020020;
        public static final int view_show_anim_slide_right=0x7f020021;
        public static final int view_show_anim_slide_up=0x7f020022;
    }
    public static final class id {
        public static final int ContainerSkipAdd=0x7f07003a;
        public static final int ViewCategoriesList=0x7f070013;
        public static final int ViewChannelsList=0x7f070010;
        public static final int ViewContainerListViews=0x7f07000f;
        public static final int ViewFavoritesList=0x7f070015;
        public static final int backBtn=0x7f070021;
        public static final int btnCategoriesList=0x7f07000d;
        public static final int btnChannelsList=0x7f07000c;
        public static final int btnFavoritesList=0x7f07000e;
        public static final int btnPerfomrSearch=0x7f070008;
        public static final int btnSearch=0x7f070004;
        public static final int buttonLogIn=0x7f070037;
        public static final int category_logo=0x7f07001a;
        public static final int category_name=0x7f07001b;
        public static final int channel_category=0x7f070028;
        public static final int channel_list_item_rellayout=0x7f07001c;
        public static final int channel_list_item_rl=0x7f070024;
        public static final int channel_logo=0x7f070025;
        public static final int channel_name=0x7f070027;
        public static final int channelsList=0x7f070012;
        public static final int chkRememberPassword=0x7f070036;
        public static final int containerRLayout=0x7f07003d;
        public static final int contentLay=0x7f070022;
        public static final int country_logo=0x7f07002b;
        public static final int country_name=0x7f07002c;
        public static final int dvr_description=0x7f070020;
        public static final int dvr_list_view=0x7f070023;
        public static final int dvr_logo=0x7f07001f;
        public static final int dvr_name=0x7f07001d;
        public static final int dvr_thumbnail=0x7f07001e;
        public static final int expandableListCategories=0x7f070014;
        public static final int fav_channel_category=0x7f070031;
        public static final int fav_channel_logo=0x7f07002e;
        public static final int fav_channel_name=0x7f070030;
        public static final int fav_viewChannelNameAndCategory=0x7f07002f;
        public static final int favorites_list_item_rellayout=0x7f07002d;
        public static final int filterSearchHeaderContainer=0x7f070006;
        public static final int filtersHeader=0x7f07000a;
        public static final int imageView1=0x7f070002;
        public static final int imgFavoritesIcon=0x7f070029;
        public static final int linearLayoutContentBody=0x7f070005;
        public static final int linerLayoutContentBody=0x7f07000b;
        public static final int listViewFavorites=0x7f070017;
        public static final int logoutBtn=0x7f070003;
        public static final int player=0x7f070038;
        public static final int progressBar1=0x7f070039;
        public static final int relativeLayout1=0x7f070032;
        public static final int searchHeader=0x7f070007;
        public static final int surface=0x7f07003e;
        public static final int tableLoginScreen=0x7f070033;
        public static final int textSkipAddAfter=0x7f07003c;
        public static final int textViewNoFavorites=0x7f070016;
        public static final int textViewNoSearchResults=0x7f070011;
        public static final int thumbnail=0x7f070019;
        public static final int topLay=0x7f070000;
        public static final int txtEmail=0x7f070034;
        public static final int txtFirstName=0x7f070001;
        public static final int txtPassword=0x7f070035;
        public static final int txtSearch=0x7f070009;
        public static final int viewChannelNameAndCategory=0x7f070026;
        public static final int viewSkipAdd=0x7f07003b;
        public static final int view_category_group_list_item=0x7f070018;
        public static final int view_country_group_header=0x7f07002a;
    }
    public static final class layout {
        public static final int activity_channel_listing_screen=0x7f030000;
        public static final int activity_launch_splash_screen=0x7f030001;
        public static final int category_group_list_item=0x7f030002;
        public static final int channel_dvr_item=0x7f030003;
        public static final int channel_dvr_listing=0x7f030004;
        public static final int channel_list_item=0x7f030005;
        public static final int country_group_item=0x7f030006;
        public static final int favorite_list_item=0x7f030007;
        public static final int user_login_screen=0x7f030008;
        public static final int video_player_activity=0x7f030009;
        public static final int videoplayer_surface=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int back_btn_label=0x7f050009;
        public static final int desc=0x7f050016;
        public static final int dummy_button=0x7f050001;
        public static final int dummy_content=0x7f050002;
        public static final int dvr_item_image_description=0x7f050017;
        public static final int email_hint=0x7f050006;
        public static final int email_label=0x7f050003;
        public static final int label_btn_categories=0x7f05000f;
        public static final int label_btn_channels=0x7f05000e;
        public static final int label_btn_favorites=0x7f050010;
        public static final int label_btn_search=0x7f05000d;
        public static final int label_text_view_no_favorites=0x7f050011;
        public static final int label_text_view_no_search_results=0x7f050012;
        public static final int login_btn_label=0x7f05000a;
        public static final int logout_btn_label=0x7f05000c;
        public static final int password_hint=0x7f050007;
        public static final int password_label=0x7f050005;
        public static final int placeholder_search_text_field=0x7f050013;
        public static final int remember_me_label=0x7f050008;
        public static final int skip_ad_btn_label=0x7f05000b;
        public static final int skip_ad_label=0x7f050004;
        public static final int videoplayer_btn_Screen_label=0x7f050015;
        public static final int videoplayer_btn_label=0x7f050014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonBar=0x7f060003;
        public static final int ButtonBarButton=0x7f060004;
        public static final int FullscreenActionBarStyle=0x7f060005;
        public static final int FullscreenTheme=0x7f060002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
    0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    }
}
