package com.elvator.news;

/**
 * Drawable IDs, type 0x02, from 2130837504 (0x7F020000). A name here can recur in another R class
 * with a different value: btn_left is 2130837505 here but 2131427348 in R$id. Passing the other
 * class's constant reaches another resource or none.
 */
public final class R$drawable {
    public final static int backgroud = 2130837504;
    public final static int btn_left = 2130837505;
    public final static int btn_right = 2130837506;
    public final static int btnbackground = 2130837507;
    public final static int close_normal = 2130837508;
    public final static int close_press = 2130837509;
    public final static int close_selector = 2130837510;
    public final static int common_guide_bulb = 2130837511;
    public final static int dialog_bg = 2130837512;
    public final static int fling_left = 2130837513;
    public final static int fling_left_ = 2130837514;
    public final static int fling_left_pressed = 2130837515;
    public final static int fling_right = 2130837516;
    public final static int fling_right_pressed = 2130837517;
    public final static int focused_application_background = 2130837518;
    public final static int grid_selector = 2130837519;
    public final static int ic_launcher = 2130837520;
    public final static int ic_launcher_folder = 2130837521;
    public final static int ic_menu_help = 2130837522;
    public final static int ic_mp_song_playback = 2130837523;
    public final static int icon = 2130837524;
    public final static int icon_book = 2130837525;
    public final static int ind_unread = 2130837526;
    public final static int multi_selected = 2130837527;
    public final static int music_cover = 2130837528;
    public final static int quickcontact_slider_presence_active = 2130837529;
    public final static int round_corner = 2130837530;
}
