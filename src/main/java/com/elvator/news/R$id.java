package com.elvator.news;

/**
 * View IDs, type 0x0B: RelativeLayout1 is 2131427328, 0x7F0B0000. These identify views, not
 * classes, even where named like RelativeLayout. Names shared with other R classes are separate
 * resources: list is 2131427330 here and 2130903054 in R$layout, and day, month and year also
 * exist in R$string with other values. Looking one up with another class's constant finds nothing
 * or something else.
 */
public final class R$id {
    public final static int RelativeLayout = 2131427344;
    public final static int RelativeLayout1 = 2131427328;
    public final static int btn_left = 2131427348;
    public final static int btn_right = 2131427349;
    public final static int currenttime = 2131427366;
    public final static int day = 2131427352;
    public final static int description = 2131427357;
    public final static int displayedtext = 2131427369;
    public final static int divider = 2131427347;
    public final static int drawview = 2131427343;
    public final static int duration = 2131427367;
    public final static int frameId = 2131427342;
    public final static int headline = 2131427353;
    public final static int icon = 2131427345;
    public final static int icon1 = 2131427355;
    public final static int imageView = 2131427329;
    public final static int imageView1 = 2131427331;
    public final static int item = 2131427356;
    public final static int iv_list_item_icon = 2131427338;
    public final static int linearLayout1 = 2131427365;
    public final static int linearlayout = 2131427340;
    public final static int list = 2131427330;
    public final static int month = 2131427351;
    public final static int musicname = 2131427363;
    public final static int name = 2131427354;
    public final static int news_auto_main = 2131427359;
    public final static int op_tips = 2131427368;
    public final static int seekBar1 = 2131427364;
    public final static int text = 2131427341;
    public final static int textView1 = 2131427332;
    public final static int title = 2131427346;
    public final static int tv_cg_act_name = 2131427333;
    public final static int tv_cg_app_name = 2131427334;
    public final static int tv_cg_app_version = 2131427335;
    public final static int tv_list_item_description = 2131427337;
    public final static int tv_list_item_description2 = 2131427339;
    public final static int tv_list_item_title = 2131427336;
    public final static int webContentItem = 2131427362;
    public final static int webContentList = 2131427361;
    public final static int webTitle = 2131427360;
    public final static int webview = 2131427358;
    public final static int year = 2131427350;
}
