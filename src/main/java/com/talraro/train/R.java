package com.talraro.train;

public final class R {

    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
        public static final int tutorail_scalate_top=0x7f040004;
    }
    public static final class array {
        public static final int array_hot_city_en=0x7f060002;
        public static final int array_hot_city_id=0x7f060001;
        public static final int array_hot_city_name=0x7f060000;
        public static final int bj_people=0x7f060008;
        public static final int city_name=0x7f060003;
        public static final int course_detail_tab_array=0x7f060009;
        public static final int kb_time=0x7f060007;
        public static final int order_mode=0x7f060004;
        public static final int price_area=0x7f060005;
        public static final int school_detail_tab_array=0x7f06000a;
        public static final int sk_time=0x7f060006;
    }
    public static final class attr {
        /**  ViewPager indicator attrs 
         */
        public static final int pstsDividerColor=0x7f010002;
        public static final int pstsDividerPadding=0x7f010005;
        public static final int pstsIndicatorColor=0x7f010000;
        public static final int pstsIndicatorHeight=0x7f010003;
        public static final int pstsScrollOffset=0x7f010007;
        public static final int pstsShouldExpand=0x7f010009;
        public static final int pstsTabBackground=0x7f010008;
        public static final int pstsTabPaddingLeftRight=0x7f010006;
        public static final int pstsTextAllCaps=0x7f01000a;
        public static final int pstsUnderlineColor=0x7f010001;
        public static final int pstsUnderlineHeight=0x7f010004;
        public static final int selectedTabTextColor=0x7f01000b;
    }
    public static final class color {
        public static final int background_tab_pressed=0x7f070000;
        public static final int bg=0x7f07001a;
        public static final int black=0x7f070012;
        public static final int black_text_color=0x7f070019;
        public static final int black_tran50=0x7f07001b;
        public static final int color_radiobutton_selector=0x7f07001c;
        public static final int d9_gray_color=0x7f07000f;
        public static final int gray=0x7f070014;
        public static final int gray_34=0x7f070018;
        public static final int gray_8a=0x7f070016;
        public static final int gray_ca=0x7f070017;
        public static final int gray_color=0x7f07000e;
        public static final int gray_f5=0x7f070015;
        public static final int line=0x7f070013;
        public static final int line_color=0x7f07000b;
        public static final int main_color=0x7f07000c;
        public static final int main_color_press=0x7f07000d;
        public static final int pink_color=0x7f070010;
        public static final int subscribe_item_disabled_bg=0x7f070005;
        public static final int subscribe_item_disabled_stroke=0x7f070006;
        public static final int subscribe_item_drag_bg=0x7f070002;
        public static final int subscribe_item_drag_stroke=0x7f070001;
        public static final int subscribe_item_normal_bg=0x7f070009;
        public static final int subscribe_item_normal_stroke=0x7f07000a;
        public static final int subscribe_item_pressed_bg=0x7f070007;
        public static final int subscribe_item_pressed_stroke=0x7f070008;
        public static final int subscribe_item_selected_bg=0x7f070003;
        public static final int subscribe_item_selected_stroke=0x7f070004;
        public static final int white=0x7f070011;
    }
    public static final class dimen {
        /**  activity_course_detail 
         */
        public static final int course_detail_activity_header_height=0x7f080000;
        public static final int course_detail_activity_header_min_height=0x7f080001;
        public static final int course_detail_overage=0x7f080003;
        public static final int course_detail_pagerslidingtabstrip_height=0x7f080002;
        public static final int hotfragemnt_PagerSlidingTabStrip_text_size=0x7f080009;
        public static final int school_detail_activity_header_height=0x7f080004;
        public static final int school_detail_activity_header_min_height=0x7f080005;
        public static final int school_detail_overage=0x7f080007;
        public static final int school_detail_pagerslidingtabstrip_height=0x7f080006;
        public static final int top_menu_height=0x7f080008;
    }
    public static final class drawable {
        public static final int about_arrow=0x7f020000;
        public static final int about_logo=0x7f020001;
        public static final int add_img=0x7f020002;
        public static final int arrow=0x7f020003;
        public static final int auth_follow_cb_chd=0x7f020004;
        public static final int auth_follow_cb_unc=0x7f020005;
        public static final int auth_title_back=0x7f020006;
        public static final int background_tab=0x7f020007;
        public static final int bg_map_gray=0x7f020008;
        public static final int bg_map_white=0x7f020009;
        public static final int bg_round_white=0x7f02000a;
        public static final int bg_text_map_search=0x7f02000b;
        public static final int blue_point=0x7f02000c;
        public static final int blue_rectangle_view_selector=0x7f02000d;
        public static final int blue_round_view_selector=0x7f02000e;
        public static final int btn_back_nor=0x7f02000f;
        public static final int btn_selector=0x7f020010;
        public static final int btn_start_enter=0x7f020011;
        public static final int btn_start_enter_press=0x7f020012;
        public static final int btn_start_enter_selector=0x7f020013;
        public static final int btn_version_selector=0x7f020014;
        public static final int classic_platform_corners_bg=0x7f020015;
        public static final int course=0x7f020016;
        public static final int edittext_back=0x7f020017;
        public static final int filter_text_selector=0x7f020018;
        public static final int find_arrow_down=0x7f020019;
        public static final int find_arrow_up=0x7f02001a;
        public static final int griditem_class_child_selector=0x7f02001b;
        public static final int griditem_filter_selector=0x7f02001c;
        public static final int ic_launcher=0x7f02001d;
        public static final int image1=0x7f02001e;
        public static final int image2=0x7f02001f;
        public static final int image3=0x7f020020;
        public static final int img_banner_close=0x7f020021;
        public static final int img_cancel=0x7f020022;
        public static final int img_consult_chart=0x7f020023;
        public static final int img_consult_phone=0x7f020024;
        public static final int img_delete_search_history=0x7f020025;
        public static final int img_detail_search_history=0x7f020026;
        public static final int img_dot_selector=0x7f020027;
        public static final int img_edittext_delete=0x7f020028;
        public static final int img_hotfragment_channel_glide=0x7f020029;
        public static final int img_hotfragment_down_arrow=0x7f02002a;
        public static final int img_hotfragment_search=0x7f02002b;
        public static final int img_location=0x7f02002c;
        public static final int img_location_press=0x7f02002d;
        public static final int img_location_selector=0x7f02002e;
        public static final int img_map_detail=0x7f02002f;
        public static final int img_map_go=0x7f020030;
        public static final int img_marker_icon=0x7f020031;
        public static final int img_menu_back=0x7f020032;
        public static final int img_menu_findbyclass=0x7f020033;
        public static final int img_menu_findclass_normal=0x7f020034;
        public static final int img_menu_map=0x7f020035;
        public static final int img_menu_search=0x7f020036;
        public static final int img_menu_share=0x7f020037;
        public static final int img_next=0x7f020038;
        public static final int img_next_press=0x7f020039;
        public static final int img_next_selector=0x7f02003a;
        public static final int img_pink_location_icon=0x7f02003b;
        public static final int img_previous=0x7f02003c;
        public static final int img_previous_press=0x7f02003d;
        public static final int img_previous_selector=0x7f02003e;
        public static final int img_red_star=0x7f02003f;
        public static final int img_refresh=0x7f020040;
        public static final int img_refresh_press=0x7f020041;
        public static final int img_refresh_selector=0x7f020042;
        public static final int img_teacher=0x7f020043;
        public static final int light_blue_point=0x7f020044;
        public static final int listitem_class_parent_selector=0x7f020045;
        public static final int listitem_class_parent_selector2=0x7f020046;
        public static final int listitem_line_selector=0x7f020047;
        public static final int listitem_line_selector2=0x7f020048;
        public static final int listitem_selector=0x7f020049;
        public static final int listitem_text_filter_selector=0x7f02004a;
        public static final int listitem_text_selector=0x7f02004b;
        public static final int listitem_text_selector2=0x7f02004c;
        public static final int loading=0x7f02004d;
        public static final int location_arrow=0x7f02004e;
        public static final int logo_bluetooth=0x7f02004f;
        public static final int logo_douban=0x7f020050;
        public static final int logo_dropbox=0x7f020051;
        public static final int logo_email=0x7f020052;
        public static final int logo_evernote=0x7f020053;
        public static final int logo_facebook=0x7f020054;
        public static final int logo_facebookmessenger=0x7f020055;
        public static final int logo_flickr=0x7f020056;
        public static final int logo_foursquare=0x7f020057;
        public static final int logo_googleplus=0x7f020058;
        public static final int logo_instagram=0x7f020059;
        public static final int logo_instapaper=0x7f02005a;
        public static final int logo_kaixin=0x7f02005b;
        public static final int logo_kakaostory=0x7f02005c;
        public static final int logo_kakaotalk=0x7f02005d;
        public static final int logo_laiwang=0x7f02005e;
        public static final int logo_laiwangmoments=0x7f02005f;
        public static final int logo_line=0x7f020060;
        public static final int logo_linkedin=0x7f020061;
        public static final int logo_mingdao=0x7f020062;
        public static final int logo_pinterest=0x7f020063;
        public static final int logo_pocket=0x7f020064;
        public static final int logo_qq=0x7f020065;
        public static final int logo_qzone=0x7f020066;
        public static final int logo_renren=0x7f020067;
        public static final int logo_shortmessage=0x7f020068;
        public static final int logo_sinaweibo=0x7f020069;
        public static final int logo_sohusuishenkan=0x7f02006a;
        public static final int logo_tencentweibo=0x7f02006b;
        public static final int logo_tumblr=0x7f02006c;
        public static final int logo_twitter=0x7f02006d;
        public static final int logo_vkontakte=0x7f02006e;
        public static final int logo_wechat=0x7f02006f;
        public static final int logo_wechatfavorite=0x7f020070;
        public static final int logo_wechatmoments=0x7f020071;
        public static final int logo_whatsapp=0x7f020072;
        public static final int logo_yixin=0x7f020073;
        public static final int logo_yixinmoments=0x7f020074;
        public static final int logo_youdao=0x7f020075;
        public static final int map_arraw_down=0x7f020076;
        public static final int map_arraw_up=0x7f020077;
        public static final int map_detail=0x7f020078;
        public static final int mark_blue_1=0x7f020079;
        public static final int mark_blue_10=0x7f02007a;
        public static final int mark_blue_2=0x7f02007b;
        public static final int mark_blue_3=0x7f02007c;
        public static final int mark_blue_4=0x7f02007d;
        public static final int mark_blue_5=0x7f02007e;
        public static final int mark_blue_6=0x7f02007f;
        public static final int mark_blue_7=0x7f020080;
        public static final int mark_blue_8=0x7f020081;
        public static final int mark_blue_9=0x7f020082;
        public static final int mark_red_1=0x7f020083;
        public static final int mark_red_10=0x7f020084;
        public static final int mark_red_2=0x7f020085;
        public static final int mark_red_3=0x7f020086;
        public static final int mark_red_4=0x7f020087;
        public static final int mark_red_5=0x7f020088;
        public static final int mark_red_6=0x7f020089;
        public static final int mark_red_7=0x7f02008a;
        public static final int mark_red_8=0x7f02008b;
        public static final int mark_red_9=0x7f02008c;
        public static final int menu_assort=0x7f02008d;
        public static final int menu_bg_selector=0x7f02008e;
        public static final int more_about_we=0x7f02008f;
        public static final int more_arrow=0x7f020090;
        public static final int more_clear_cache=0x7f020091;
        public static final int more_feedback=0x7f020092;
        public static final int more_share=0x7f020093;
        public static final int more_store=0x7f020094;
        public static final int more_update=0x7f020095;
        public static final int oper_load=0x7f020096;
        public static final int oper_ok=0x7f020097;
        public static final int pin=0x7f020098;
        public static final int progressbar_bg=0x7f020099;
        public static final int progressbar_one=0x7f02009a;
        public static final int radbtn_main_tab1=0x7f02009b;
        public static final int radbtn_main_tab1_press=0x7f02009c;
        public static final int radbtn_main_tab1_selector=0x7f02009d;
        public static final int radbtn_main_tab2=0x7f02009e;
        public static final int radbtn_main_tab2_press=0x7f02009f;
        public static final int radbtn_main_tab2_selector=0x7f0200a0;
        public static final int radbtn_main_tab3=0x7f0200a1;
        public static final int radbtn_main_tab3_press=0x7f0200a2;
        public static final int radbtn_main_tab3_selector=0x7f0200a3;
        public static final int school=0x7f0200a4;
        public static final int search_map=0x7f0200a5;
        public static final int skyblue_actionbar_back_btn=0x7f0200a6;
        public static final int skyblue_actionbar_ok_btn=0x7f0200a7;
        public static final int skyblue_editpage_bg=0x7f0200a8;
        public static final int skyblue_editpage_close=0x7f0200a9;
        public static final int skyblue_editpage_divider=0x7f0200aa;
        public static final int skyblue_editpage_image_bg=0x7f0200ab;
        public static final int skyblue_editpage_image_remove=0x7f0200ac;
        public static final int skyblue_logo_baidutieba=0x7f0200ad;
        public static final int skyblue_logo_baidutieba_checked=0x7f0200ae;
        public static final int skyblue_logo_bluetooth=0x7f0200af;
        public static final int skyblue_logo_bluetooth_checked=0x7f0200b0;
        public static final int skyblue_logo_douban=0x7f0200b1;
        public static final int skyblue_logo_douban_checked=0x7f0200b2;
        public static final int skyblue_logo_dropbox=0x7f0200b3;
        public static final int skyblue_logo_dropbox_checked=0x7f0200b4;
        public static final int skyblue_logo_email=0x7f0200b5;
        public static final int skyblue_logo_email_checked=0x7f0200b6;
        public static final int skyblue_logo_evernote=0x7f0200b7;
        public static final int skyblue_logo_evernote_checked=0x7f0200b8;
        public static final int skyblue_logo_facebook=0x7f0200b9;
        public static final int skyblue_logo_facebook_checked=0x7f0200ba;
        public static final int skyblue_logo_facebookmessenger=0x7f0200bb;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200bc;
        public static final int skyblue_logo_flickr=0x7f0200bd;
        public static final int skyblue_logo_flickr_checked=0x7f0200be;
        public static final int skyblue_logo_foursquare=0x7f0200bf;
        public static final int skyblue_logo_foursquare_checked=0x7f0200c0;
        public static final int skyblue_logo_googleplus=0x7f0200c1;
        public static final int skyblue_logo_googleplus_checked=0x7f0200c2;
        public static final int skyblue_logo_instagram=0x7f0200c3;
        public static final int skyblue_logo_instagram_checked=0x7f0200c4;
        public static final int skyblue_logo_instapaper=0x7f0200c5;
        public static final int skyblue_logo_instapaper_checked=0x7f0200c6;
        public static final int skyblue_logo_kaixin=0x7f0200c7;
        public static final int skyblue_logo_kaixin_checked=0x7f0200c8;
        public static final int skyblue_logo_kakaostory=0x7f0200c9;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200ca;
        public static final int skyblue_logo_kakaotalk=0x7f0200cb;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200cc;
        public static final int skyblue_logo_laiwangmoments=0x7f0200cd;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f0200ce;
        public static final int skyblue_logo_line=0x7f0200cf;
        public static final int skyblue_logo_line_checked=0x7f0200d0;
        public static final int skyblue_logo_linkedin=0x7f0200d1;
        public static final int skyblue_logo_linkedin_checked=0x7f0200d2;
        public static final int skyblue_logo_mingdao=0x7f0200d3;
        public static final int skyblue_logo_mingdao_checked=0x7f0200d4;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200d5;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200d6;
        public static final int skyblue_logo_pinterest=0x7f0200d7;
        public static final int skyblue_logo_pinterest_checked=0x7f0200d8;
        public static final int skyblue_logo_pocket=0x7f0200d9;
        public static final int skyblue_logo_pocket_checked=0x7f0200da;
        public static final int skyblue_logo_qq=0x7f0200db;
        public static final int skyblue_logo_qq_checked=0x7f0200dc;
        public static final int skyblue_logo_qzone=0x7f0200dd;
        public static final int skyblue_logo_qzone_checked=0x7f0200de;
        public static final int skyblue_logo_renren=0x7f0200df;
        public static final int skyblue_logo_renren_checked=0x7f0200e0;
        public static final int skyblue_logo_shortmessage=0x7f0200e1;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200e2;
        public static final int skyblue_logo_sinaweibo=0x7f0200e3;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200e4;
        public static final int skyblue_logo_sohumicroblog=0x7f0200e5;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200e6;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200e7;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200e8;
        public static final int skyblue_logo_tencentweibo=0x7f0200e9;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200ea;
        public static final int skyblue_logo_tumblr=0x7f0200eb;
        public static final int skyblue_logo_tumblr_checked=0x7f0200ec;
        public static final int skyblue_logo_twitter=0x7f0200ed;
        public static final int skyblue_logo_twitter_checked=0x7f0200ee;
        public static final int skyblue_logo_vkontakte=0x7f0200ef;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200f0;
        public static final int skyblue_logo_wechat=0x7f0200f1;
        public static final int skyblue_logo_wechat_checked=0x7f0200f2;
        public static final int skyblue_logo_wechatfavorite=0x7f0200f3;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200f4;
        public static final int skyblue_logo_wechatmoments=0x7f0200f5;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200f6;
        public static final int skyblue_logo_whatsapp=0x7f0200f7;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200f8;
        public static final int skyblue_logo_yixin=0x7f0200f9;
        public static final int skyblue_logo_yixin_checked=0x7f0200fa;
        public static final int skyblue_logo_yixinmoments=0x7f0200fb;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200fc;
        public static final int skyblue_logo_youdao=0x7f0200fd;
        public static final int skyblue_logo_youdao_checked=0x7f0200fe;
        public static final int skyblue_platform_checked=0x7f0200ff;
        public static final int skyblue_platform_checked_disabled=0x7f020100;
        public static final int skyblue_platform_list_item=0x7f020101;
        public static final int skyblue_platform_list_item_selected=0x7f020102;
        public static final int skyblue_platform_list_selector=0x7f020103;
        public static final int splash=0x7f020104;
        public static final int ssdk_auth_title_back=0x7f020105;
        public static final int ssdk_back_arr=0x7f020106;
        public static final int ssdk_logo=0x7f020107;
        public static final int ssdk_oks_ptr_ptr=0x7f020108;
        public static final int ssdk_oks_shake_to_share_back=0x7f020109;
        public static final int ssdk_oks_yaoyiyao=0x7f02010a;
        public static final int ssdk_title_div=0x7f02010b;
        public static final int subscribe_item_bg=0x7f02010c;
        public static final int tab_hot_normal=0x7f02010d;
        public static final int tab_hot_pressed=0x7f02010e;
        public static final int tab_more_normal=0x7f02010f;
        public static final int tab_more_pressed=0x7f020110;
        public static final int tab_search_normal=0x7f020111;
        public static final int tab_search_pressed=0x7f020112;
        public static final int title_back=0x7f020113;
        public static final int title_shadow=0x7f020114;
        public static final int triangle=0x7f020115;
        public static final int triangle_right=0x7f020116;
        public static final int white_rectangle_selector=0x7f020117;
        public static final int white_round_view=0x7f020118;
        public static final int white_search_round_view=0x7f020119;
    }
    public static final class id {
        public static final int _line=0x7f0a0065;
        public static final int _txt=0x7f0a0072;
        public static final int actionbarLayout=0x7f0a00c1;
        public static final int atDescTextView=0x7f0a00cd;
        public static final int atLayout=0x7f0a00c8;
        public static final int atTextView=0x7f0a00cc;
        public static final int backImageView=0x7f0a00d0;
        public static final int bmapView=0x7f0a0034;
        public static final int btn_layout=0x7f0a004a;
        public static final int btn_prompt_cancle=0x7f0a004b;
        public static final int btn_prompt_sure=0x7f0a004c;
        public static final int btn_start_enter=0x7f0a00b5;
        public static final int catalog=0x7f0a0063;
        public static final int checkedImageView=0x7f0a00d5;
        public static final int cityLetterListView=0x7f0a0010;
        public static final int city_layout=0x7f0a000e;
        public static final int closeImageView=0x7f0a00c5;
        public static final int divider=0x7f0a00c6;
        public static final int edittext_join_course_name=0x7f0a0023;
        public static final int edittext_join_user_name=0x7f0a0026;
        public static final int edittext_join_user_phone=0x7f0a0029;
        public static final int edittext_search=0x7f0a000d;
        public static final int edt_email=0x7f0a001c;
        public static final int edt_search_top=0x7f0a0036;
        public static final int edt_text=0x7f0a0019;
        public static final int framelayout_header=0x7f0a0013;
        public static final int framelayout_main=0x7f0a0033;
        public static final int grid1=0x7f0a00a6;
        public static final int grid2=0x7f0a00a7;
        public static final int grid3=0x7f0a00a8;
        public static final int gridView=0x7f0a00d2;
        public static final int grid_child=0x7f0a004f;
        public static final int gridview=0x7f0a008b;
        public static final int hScrollView=0x7f0a00ca;
        public static final int head_arrowImageView=0x7f0a00bb;
        public static final int head_contentLayout=0x7f0a00ba;
        public static final int head_lastUpdatedTextView=0x7f0a00be;
        public static final int head_progressBar=0x7f0a00bc;
        public static final int head_tipsTextView=0x7f0a00bd;
        public static final int image=0x7f0a0045;
        public static final int imageRemoveBtn=0x7f0a00cf;
        public static final int imageView=0x7f0a00ce;
        public static final int image_1=0x7f0a0078;
        public static final int image_close=0x7f0a002c;
        public static final int image_dot1=0x7f0a002e;
        public static final int image_dot2=0x7f0a002f;
        public static final int image_dot3=0x7f0a0030;
        public static final int image_head=0x7f0a0014;
        public static final int image_menu_consult_chart=0x7f0a0086;
        public static final int image_menu_consult_phone=0x7f0a0085;
        public static final int image_menu_left=0x7f0a00ab;
        public static final int image_menu_right=0x7f0a00ad;
        public static final int image_menu_right0=0x7f0a00ae;
        public static final int imagesLinearLayout=0x7f0a00cb;
        public static final int img_add=0x7f0a001b;
        public static final int img_add_channel=0x7f0a0052;
        public static final int img_course_list=0x7f0a0066;
        public static final int img_layoutview1=0x7f0a00b2;
        public static final int img_layoutview2=0x7f0a00b3;
        public static final int img_layoutview3=0x7f0a00b4;
        public static final int img_next=0x7f0a009a;
        public static final int img_next_result=0x7f0a00a0;
        public static final int img_previous=0x7f0a0098;
        public static final int img_previous_result=0x7f0a009e;
        public static final int img_teacher=0x7f0a003f;
        public static final int img_welcome=0x7f0a003d;
        public static final int itemtext_search=0x7f0a0060;
        public static final int layout_bottom=0x7f0a0035;
        public static final int layout_bottom_menu=0x7f0a0011;
        public static final int layout_editText=0x7f0a000c;
        public static final int layout_feedback=0x7f0a0018;
        public static final int layout_freetrail=0x7f0a0020;
        public static final int layout_hot_middle_menu=0x7f0a0051;
        public static final int layout_hot_top_menu=0x7f0a0050;
        public static final int layout_image=0x7f0a0039;
        public static final int layout_join_course_name=0x7f0a0021;
        public static final int layout_join_user_name=0x7f0a0024;
        public static final int layout_join_user_phone=0x7f0a0027;
        public static final int layout_main=0x7f0a0031;
        public static final int layout_map=0x7f0a0004;
        public static final int layout_more=0x7f0a0055;
        public static final int layout_star=0x7f0a0069;
        public static final int layout_teacher_intro=0x7f0a003e;
        public static final int layout_top_menu=0x7f0a0002;
        public static final int layout_top_menu_search=0x7f0a003a;
        public static final int line=0x7f0a000a;
        public static final int linlayout_bottom=0x7f0a002d;
        public static final int list1=0x7f0a00a4;
        public static final int list2=0x7f0a00a5;
        public static final int listView=0x7f0a0054;
        public static final int list_campuses_info=0x7f0a0003;
        public static final int list_course=0x7f0a00a3;
        public static final int list_course_star1=0x7f0a006a;
        public static final int list_course_star2=0x7f0a006b;
        public static final int list_course_star3=0x7f0a006c;
        public static final int list_course_star4=0x7f0a006d;
        public static final int list_course_star5=0x7f0a006e;
        public static final int list_find=0x7f0a001e;
        public static final int list_parent=0x7f0a004e;
        public static final int list_search_history=0x7f0a003b;
        public static final int list_search_result=0x7f0a003c;
        public static final int list_view=0x7f0a004d;
        public static final int listview=0x7f0a0038;
        public static final int listview_citys=0x7f0a000f;
        public static final int ll_bottom=0x7f0a0094;
        public static final int ll_search_result=0x7f0a0037;
        public static final int ll_upload_img=0x7f0a001a;
        public static final int load_more=0x7f0a00c0;
        public static final int logoImageView=0x7f0a00d3;
        public static final int mPagerSlidingTabStrip=0x7f0a0053;
        public static final int mainRelLayout=0x7f0a00c2;
        public static final int main_bottom=0x7f0a0032;
        public static final int map=0x7f0a0005;
        public static final int nameTextView=0x7f0a00d4;
        public static final int notification_icon=0x7f0a00b6;
        public static final int notification_text=0x7f0a00b9;
        public static final int notification_time=0x7f0a00b8;
        public static final int notification_title=0x7f0a00b7;
        public static final int okImageView=0x7f0a00d1;
        public static final int otherGridView=0x7f0a0017;
        public static final int pagerSlidingTabStrip=0x7f0a0015;
        public static final int pull_to_refresh_progress=0x7f0a00bf;
        public static final int relayout_go=0x7f0a000b;
        public static final int relayout_price=0x7f0a0071;
        public static final int relayout_schoolname=0x7f0a0076;
        public static final int relayout_see_details=0x7f0a0006;
        public static final int rg_tab=0x7f0a0096;
        public static final int rl_about_we=0x7f0a0059;
        public static final int rl_area=0x7f0a0090;
        public static final int rl_check_update=0x7f0a0056;
        public static final int rl_clear_cache=0x7f0a0057;
        public static final int rl_feedback=0x7f0a0058;
        public static final int rl_filter=0x7f0a0092;
        public static final int rl_job_class=0x7f0a008c;
        public static final int rl_left=0x7f0a009d;
        public static final int rl_price_area=0x7f0a008e;
        public static final int rl_prompt=0x7f0a001f;
        public static final int rl_share_pal=0x7f0a005a;
        public static final int rl_store=0x7f0a005b;
        public static final int rl_subscribe=0x7f0a005e;
        public static final int rl_synergism_phone=0x7f0a0001;
        public static final int text=0x7f0a0046;
        public static final int text1=0x7f0a007e;
        public static final int text2=0x7f0a007f;
        public static final int textCounterTextView=0x7f0a00c9;
        public static final int textEditText=0x7f0a00c7;
        public static final int text_1=0x7f0a0008;
        public static final int text_campuses_address=0x7f0a0009;
        public static final int text_campuses_bus_line=0x7f0a0061;
        public static final int text_campuses_look_map=0x7f0a0062;
        public static final int text_campuses_name=0x7f0a0007;
        public static final int text_commit=0x7f0a002a;
        public static final int text_course_free_trial=0x7f0a0070;
        public static final int text_course_name=0x7f0a0067;
        public static final int text_course_price=0x7f0a006f;
        public static final int text_course_school_name=0x7f0a0068;
        public static final int text_free_trail=0x7f0a0082;
        public static final int text_history=0x7f0a0083;
        public static final int text_item=0x7f0a005f;
        public static final int text_join_course_name=0x7f0a0022;
        public static final int text_join_user_name=0x7f0a0025;
        public static final int text_join_user_phone=0x7f0a0028;
        public static final int text_location_city=0x7f0a0089;
        public static final int text_location_restart=0x7f0a008a;
        public static final int text_location_status=0x7f0a0088;
        public static final int text_menu_course_free_trial=0x7f0a0087;
        public static final int text_menu_left=0x7f0a00af;
        public static final int text_menu_title=0x7f0a00ac;
        public static final int text_newversion=0x7f0a0048;
        public static final int text_nowversion=0x7f0a0047;
        public static final int text_old_price=0x7f0a0073;
        public static final int text_open_info_branchname=0x7f0a0081;
        public static final int text_open_info_time=0x7f0a0080;
        public static final int text_price=0x7f0a0074;
        public static final int text_school_name=0x7f0a0077;
        public static final int text_search_menu=0x7f0a00b0;
        public static final int text_see_more=0x7f0a005c;
        public static final int text_start_search=0x7f0a00b1;
        public static final int text_teacher_degrees=0x7f0a0041;
        public static final int text_teacher_intro=0x7f0a0044;
        public static final int text_teacher_name=0x7f0a0040;
        public static final int text_teacher_school=0x7f0a0042;
        public static final int text_teacher_see_detail=0x7f0a0084;
        public static final int text_teacher_type=0x7f0a0043;
        public static final int text_updatebody=0x7f0a0049;
        public static final int title=0x7f0a0064;
        public static final int titleEditText=0x7f0a00c4;
        public static final int titleLayout=0x7f0a00c3;
        public static final int txt_addr=0x7f0a00a1;
        public static final int txt_app_info=0x7f0a0000;
        public static final int txt_area=0x7f0a0091;
        public static final int txt_detail=0x7f0a00a2;
        public static final int txt_filter=0x7f0a0093;
        public static final int txt_job_class=0x7f0a008d;
        public static final int txt_locate=0x7f0a009b;
        public static final int txt_location=0x7f0a009c;
        public static final int txt_new_course=0x7f0a0075;
        public static final int txt_ok=0x7f0a00aa;
        public static final int txt_old_price=0x7f0a007c;
        public static final int txt_org=0x7f0a007b;
        public static final int txt_page_info=0x7f0a0099;
        public static final int txt_page_result=0x7f0a009f;
        public static final int txt_price=0x7f0a007d;
        public static final int txt_price_area=0x7f0a008f;
        public static final int txt_reset=0x7f0a00a9;
        public static final int txt_search=0x7f0a0097;
        public static final int txt_submit=0x7f0a001d;
        public static final int txt_title=0x7f0a007a;
        public static final int userGridView=0x7f0a0016;
        public static final int view_line=0x7f0a0095;
        public static final int viewpager=0x7f0a0012;
        public static final int viewpager_fristlunch=0x7f0a002b;
        public static final int webview_course_intro=0x7f0a0079;
        public static final int webview_school_intro=0x7f0a005d;
    }
    public static final class layout {
        public static final int activity_about_we=0x7f030000;
        public static final int activity_campuses_info=0x7f030001;
        public static final int activity_campuses_map=0x7f030002;
        public static final int activity_city_selection=0x7f030003;
        public static final int activity_course_detail=0x7f030004;
        public static final int activity_course_item=0x7f030005;
        public static final int activity_feedback=0x7f030006;
        public static final int activity_find_list=0x7f030007;
        public static final int activity_freetrial=0x7f030008;
        public static final int activity_fristlaunch=0x7f030009;
        public static final int activity_main=0x7f03000a;
        public static final int activity_map=0x7f03000b;
        public static final int activity_new_open_class=0x7f03000c;
        public static final int activity_school_detail=0x7f03000d;
        public static final int activity_search=0x7f03000e;
        public static final int activity_search_result=0x7f03000f;
        public static final int activity_splash=0x7f030010;
        public static final int activity_teacher=0x7f030011;
        public static final int dialog_prompt=0x7f030012;
        public static final int dialog_update_version=0x7f030013;
        public static final int fragment_course_list=0x7f030014;
        public static final int fragment_find_course=0x7f030015;
        public static final int fragment_hot=0x7f030016;
        public static final int fragment_list=0x7f030017;
        public static final int fragment_more=0x7f030018;
        public static final int fragment_school_intro=0x7f030019;
        public static final int item_grid_class=0x7f03001a;
        public static final int item_grid_courseclass=0x7f03001b;
        public static final int item_grid_filter=0x7f03001c;
        public static final int item_grid_hot_city=0x7f03001d;
        public static final int item_list_campuses_info=0x7f03001e;
        public static final int item_list_city_select_sort=0x7f03001f;
        public static final int item_list_class=0x7f030020;
        public static final int item_list_course=0x7f030021;
        public static final int item_list_course2=0x7f030022;
        public static final int item_list_course_intro=0x7f030023;
        public static final int item_list_find=0x7f030024;
        public static final int item_list_newopen_class=0x7f030025;
        public static final int item_list_open_info=0x7f030026;
        public static final int item_list_search_history=0x7f030027;
        public static final int item_list_teacher=0x7f030028;
        public static final int item_list_text_left=0x7f030029;
        public static final int item_list_text_left2=0x7f03002a;
        public static final int item_list_text_left3=0x7f03002b;
        public static final int layout_bottom_menu=0x7f03002c;
        public static final int layout_city_select_hotcity=0x7f03002d;
        public static final int layout_city_select_overlay=0x7f03002e;
        public static final int layout_filter=0x7f03002f;
        public static final int layout_list_foot=0x7f030030;
        public static final int layout_main_tab=0x7f030031;
        public static final int layout_map_bottom=0x7f030032;
        public static final int layout_map_top=0x7f030033;
        public static final int layout_popup_list=0x7f030034;
        public static final int layout_popup_mult_list=0x7f030035;
        public static final int layout_popup_other=0x7f030036;
        public static final int layout_top_menu=0x7f030037;
        public static final int layout_top_menu_find=0x7f030038;
        public static final int layout_top_menu_hot=0x7f030039;
        public static final int layout_top_menu_search=0x7f03003a;
        public static final int layout_tutorial_1=0x7f03003b;
        public static final int layout_tutorial_2=0x7f03003c;
        public static final int layout_tutorial_3=0x7f03003d;
        public static final int list_item=0x7f03003e;
        public static final int notification_custom_builder=0x7f03003f;
        public static final int pull_to_refresh_head=0x7f030040;
        public static final int pull_to_refresh_load_more=0x7f030041;
        public static final int skyblue_editpage=0x7f030042;
        public static final int skyblue_editpage_at_layout=0x7f030043;
        public static final int skyblue_editpage_inc_image_layout=0x7f030044;
        public static final int skyblue_share_actionbar=0x7f030045;
        public static final int skyblue_share_platform_list=0x7f030046;
        public static final int skyblue_share_platform_list_item=0x7f030047;
        public static final int view_course_header_placeholder=0x7f030048;
        public static final int view_school_header_placeholder=0x7f030049;
    }
    public static final class string {
        public static final int about_we=0x7f05009d;
        public static final int add_course_item_text=0x7f050075;
        public static final int add_course_myfocus_title2_text=0x7f050077;
        public static final int add_course_myfocus_title_text=0x7f050076;
        public static final int add_course_othercourse_title_text=0x7f050078;
        public static final int add_img=0x7f0500a4;
        public static final int app_name=0x7f05005e;
        public static final int area=0x7f050083;
        public static final int baidutieba=0x7f05003c;
        public static final int baidutieba_client_inavailable=0x7f05000e;
        public static final int bj_people=0x7f05008a;
        public static final int bluetooth=0x7f050032;
        public static final int campusesinfo_look_map_text=0x7f0500b0;
        public static final int campusesinfo_text=0x7f0500af;
        public static final int cancel=0x7f050046;
        public static final int center_location=0x7f05007e;
        public static final int check_loading=0x7f0500a0;
        public static final int check_update=0x7f05009a;
        public static final int checkupdate_title=0x7f0500c2;
        public static final int city_selection_Locating=0x7f05006e;
        public static final int city_selection_current_location_city=0x7f050070;
        public static final int city_selection_edittext_hint_text=0x7f050073;
        public static final int city_selection_hotcity_text=0x7f050074;
        public static final int city_selection_location_error=0x7f050071;
        public static final int city_selection_no_info=0x7f05006d;
        public static final int city_selection_restart=0x7f05006f;
        public static final int city_selection_title_text=0x7f050072;
        public static final int clear_cache=0x7f05009b;
        public static final int clear_loading=0x7f0500a1;
        public static final int clear_ok=0x7f0500a2;
        public static final int clear_search_history_text=0x7f05006c;
        public static final int commit_text=0x7f050094;
        public static final int course_list_price_text=0x7f050069;
        public static final int define=0x7f05008c;
        public static final int detail=0x7f05007d;
        public static final int detail_course_intro_school=0x7f0500b5;
        public static final int detail_course_old_price=0x7f0500b7;
        public static final int detail_course_price=0x7f0500b6;
        public static final int detail_teacher_degrees_text=0x7f0500b2;
        public static final int detail_teacher_name_text=0x7f0500b1;
        public static final int detail_teacher_school_text=0x7f0500b3;
        public static final int detail_teacher_type_text=0x7f0500b4;
        public static final int douban=0x7f05001f;
        public static final int dropbox=0x7f050029;
        public static final int email=0x7f05001a;
        public static final int email_error=0x7f0500a8;
        public static final int email_label=0x7f0500a5;
        public static final int error_join_user_phone_text=0x7f050098;
        public static final int evernote=0x7f050021;
        public static final int facebook=0x7f050016;
        public static final int facebookmessenger=0x7f05003b;
        public static final int feedback=0x7f05009c;
        public static final int feedback_input_prompt=0x7f0500a3;
        public static final int feedback_prompt=0x7f0500a6;
        public static final int filter=0x7f050084;
        public static final int finish=0x7f050047;
        public static final int flickr=0x7f050027;
        public static final int foursquare=0x7f050024;
        public static final int google_plus_client_inavailable=0x7f050005;
        public static final int googleplus=0x7f050023;
        public static final int hot_fragment_search_text=0x7f05006b;
        public static final int image_content=0x7f05005f;
        public static final int instagram=0x7f05002b;
        public static final int instagram_client_inavailable=0x7f050008;
        public static final int instapager_email_or_password_incorrect=0x7f05003a;
        public static final int instapager_login_html=0x7f050000;
        public static final int instapaper=0x7f050035;
        public static final int instapaper_email=0x7f050036;
        public static final int instapaper_login=0x7f050038;
        public static final int instapaper_logining=0x7f050039;
        public static final int instapaper_pwd=0x7f050037;
        public static final int job_class=0x7f050081;
        public static final int join_course_name_text=0x7f050091;
        public static final int join_user_name_text=0x7f050092;
        public static final int join_user_phone_text=0x7f050093;
        public static final int kaixin=0x7f050019;
        public static final int kakaostory=0x7f050030;
        public static final int kakaostory_client_inavailable=0x7f05000c;
        public static final int kakaotalk=0x7f05002f;
        public static final int kakaotalk_client_inavailable=0x7f05000b;
        public static final int kb_time=0x7f050089;
        public static final int laiwang=0x7f05003d;
        public static final int laiwang_client_inavailable=0x7f05000f;
        public static final int laiwangmoments=0x7f05003e;
        public static final int line=0x7f050031;
        public static final int line_client_inavailable=0x7f05000a;
        public static final int linkedin=0x7f050022;
        public static final int list_friends=0x7f05004f;
        public static final int load_not_data=0x7f05008f;
        public static final int location=0x7f05007b;
        public static final int main_fragment2_title_text=0x7f050063;
        public static final int main_fragment3_title_text=0x7f050064;
        public static final int main_tab1_text=0x7f050060;
        public static final int main_tab2_text=0x7f050061;
        public static final int main_tab3_text=0x7f050062;
        public static final int map_input_prompt=0x7f05007c;
        public static final int map_search=0x7f050079;
        public static final int mart_price=0x7f050087;
        public static final int mingdao=0x7f05002e;
        public static final int mingdao_share_content=0x7f050042;
        public static final int multi_share=0x7f05004b;
        public static final int net_not_good_text=0x7f050065;
        public static final int neteasemicroblog=0x7f05001e;
        public static final int new_course=0x7f050086;
        public static final int newversion_info=0x7f0500c5;
        public static final int no_course_name_text=0x7f050095;
        public static final int no_join_user_name_text=0x7f050096;
        public static final int no_join_user_phone_text=0x7f050097;
        public static final int not_have_course_info_text=0x7f050067;
        public static final int not_have_qq=0x7f050068;
        public static final int not_have_school_teacher_info_text=0x7f050066;
        public static final int nowversion_info=0x7f0500c4;
        public static final int p2refresh_doing_end_refresh=0x7f05005c;
        public static final int p2refresh_doing_head_refresh=0x7f05005b;
        public static final int p2refresh_end_click_load_more=0x7f050058;
        public static final int p2refresh_end_load_more=0x7f050057;
        public static final int p2refresh_head_load_more=0x7f050056;
        public static final int p2refresh_pull_to_refresh=0x7f05005a;
        public static final int p2refresh_refresh_lasttime=0x7f05005d;
        public static final int p2refresh_release_refresh=0x7f050059;
        public static final int page_info=0x7f050080;
        public static final int pinterest=0x7f050026;
        public static final int pinterest_client_inavailable=0x7f050007;
        public static final int pocket=0x7f050034;
        public static final int price_area=0x7f050082;
        public static final int pull_to_refresh=0x7f050051;
        public static final int qq=0x7f050025;
        public static final int qq_client_inavailable=0x7f050006;
        public static final int query=0x7f05008d;
        public static final int qzone=0x7f050012;
        public static final int refreshing=0x7f050053;
        public static final int release_to_refresh=0x7f050052;
        public static final int renren=0x7f050018;
        public static final int reset=0x7f05008b;
        public static final int restart_app_prompt=0x7f0500c9;
        public static final int school_detail_see_more=0x7f05006a;
        public static final int search=0x7f05007a;
        public static final int search_loading=0x7f05007f;
        public static final int select_a_friend=0x7f050055;
        public static final int select_one_plat_at_least=0x7f05004e;
        public static final int shake2share=0x7f050054;
        public static final int share=0x7f05004a;
        public static final int share_app_image_url=0x7f0500bb;
        public static final int share_app_text=0x7f0500ba;
        public static final int share_app_title=0x7f0500b8;
        public static final int share_app_url=0x7f0500b9;
        public static final int share_canceled=0x7f05004d;
        public static final int share_completed=0x7f05004c;
        public static final int share_course_text=0x7f0500c1;
        public static final int share_course_title=0x7f0500bf;
        public static final int share_course_url=0x7f0500c0;
        public static final int share_failed=0x7f050050;
        public static final int share_pal=0x7f05009e;
        public static final int share_school_text=0x7f0500be;
        public static final int share_school_title=0x7f0500bc;
        public static final int share_school_url=0x7f0500bd;
        public static final int share_to=0x7f050049;
        public static final int share_to_baidutieba=0x7f05003f;
        public static final int share_to_mingdao=0x7f050043;
        public static final int share_to_qq=0x7f050041;
        public static final int share_to_qzone=0x7f050040;
        public static final int share_to_qzone_default=0x7f050044;
        public static final int sharing=0x7f050048;
        public static final int shortmessage=0x7f05001b;
        public static final int sinaweibo=0x7f050010;
        public static final int sk_time=0x7f050088;
        public static final int sohumicroblog=0x7f05001c;
        public static final int sohusuishenkan=0x7f05001d;
        public static final int store_score=0x7f05009f;
        public static final int submit=0x7f0500a7;
        public static final int submit_loading=0x7f0500aa;
        public static final int submit_success=0x7f0500a9;
        public static final int submit_success_text=0x7f050099;
        public static final int synergism_phone=0x7f0500ad;
        public static final int synergism_phone2=0x7f0500ae;
        public static final int tencentweibo=0x7f050011;
        public static final int test=0x7f0500ca;
        public static final int test_50=0x7f0500cb;
        public static final int text_course_free_trial=0x7f050090;
        public static final int tumblr=0x7f050028;
        public static final int twitter=0x7f050017;
        public static final int unknown=0x7f05008e;
        public static final int unlimited=0x7f050085;
        public static final int update_canclebtn=0x7f0500c7;
        public static final int update_surebtn=0x7f0500c8;
        public static final int updateinfo_title=0x7f0500c6;
        public static final int use_login_button=0x7f050045;
        public static final int version_info=0x7f0500ac;
        public static final int version_name=0x7f0500ab;
        public static final int versioninfo_title=0x7f0500c3;
        public static final int vkontakte=0x7f05002a;
        public static final int website=0x7f050002;
        public static final int wechat=0x7f050013;
        public static final int wechat_client_inavailable=0x7f050004;
        public static final int wechatfavorite=0x7f050015;
        public static final int wechatmoments=0x7f050014;
        public static final int weibo_oauth_regiseter=0x7f050001;
        public static final int weibo_upload_content=0x7f050003;
        public static final int whatsapp=0x7f050033;
        public static final int whatsapp_client_inavailable=0x7f05000d;
        public static final int yixin=0x7f05002c;
        public static final int yixin_client_inavailable=0x7f050009;
        public static final int yixinmoments=0x7f05002d;
        public static final int youdao=0x7f050020;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f090005;
        /** Base application theme, dependent on API level. This theme is replaced
            by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
         */
        public static final int AppBaseTheme=0x7f090000;
        /** Application theme.
            All customizations that are NOT specific to a particular API-level can go here.
         */
        public static final int AppTheme=0x7f090001;
        public static final int horizontal_line_style=0x7f090002;
        public static final int main_radiobtn_style=0x7f090004;
        public static final int my_progressbar=0x7f090006;
        public static final int vertical_line_style=0x7f090003;
    }
    public static final class styleable {
        /** Attributes that can be used with a PagerSlidingTabStrip.
           <p>
           Includes the following attributes:
           </p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.talraro.train:pstsDividerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.talraro.train:pstsDividerPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.talraro.train:pstsIndicatorColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.talraro.train:pstsIndicatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.talraro.train:pstsScrollOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.talraro.train:pstsShouldExpand}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.talraro.train:pstsTabBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.talraro.train:pstsTabPaddingLeftRight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.talraro.train:pstsTextAllCaps}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.talraro.train:pstsUnderlineColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.talraro.train:pstsUnderlineHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_selectedTabTextColor com.talraro.train:selectedTabTextColor}</code></td><td></td></tr>
           </table>
           @see #PagerSlidingTabStrip_pstsDividerColor
           @see #PagerSlidingTabStrip_pstsDividerPadding
           @see #PagerSlidingTabStrip_pstsIndicatorColor
           @see #PagerSlidingTabStrip_pstsIndicatorHeight
           @see #PagerSlidingTabStrip_pstsScrollOffset
           @see #PagerSlidingTabStrip_pstsShouldExpand
           @see #PagerSlidingTabStrip_pstsTabBackground
           @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
           @see #PagerSlidingTabStrip_pstsTextAllCaps
           @see #PagerSlidingTabStrip_pstsUnderlineColor
           @see #PagerSlidingTabStrip_pstsUnderlineHeight
           @see #PagerSlidingTabStrip_selectedTabTextColor
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.talraro.train:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
           Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr name com.talraro.train:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.talraro.train:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
           Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr name com.talraro.train:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
           Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr name com.talraro.train:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.talraro.train:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
          or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.talraro.train:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
           Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr name com.talraro.train:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.talraro.train:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.talraro.train:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
           Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr name com.talraro.train:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.talraro.train.R.attr#selectedTabTextColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr name com.talraro.train:selectedTabTextColor
        */
        public static final int PagerSlidingTabStrip_selectedTabTextColor = 11;
    }
}
