package com.elvator.news;

/**
 * Color IDs, type 0x06, entries 0 to 19 with no gaps; transparent is 2131099648, 0x7F060000. These
 * are static final ints, so Java inlines them into callers, and a changed number reaches only code
 * rebuilt against it.
 */
public final class R$color {
    public final static int common_guide_bg = 2131099662;
    public final static int common_guide_label = 2131099663;
    public final static int common_guide_text = 2131099664;
    public final static int common_list_bg = 2131099649;
    public final static int common_list_bg_2 = 2131099650;
    public final static int common_list_divider = 2131099660;
    public final static int common_list_divider_2 = 2131099661;
    public final static int common_list_item_bg_normal = 2131099651;
    public final static int common_list_item_bg_normal_2 = 2131099652;
    public final static int common_list_item_bg_pressed = 2131099657;
    public final static int common_list_item_bg_selected = 2131099658;
    public final static int common_list_item_bg_selected_2 = 2131099659;
    public final static int common_list_item_des_color_normal = 2131099655;
    public final static int common_list_item_des_color_normal_2 = 2131099656;
    public final static int common_list_item_title_color_normal = 2131099653;
    public final static int common_list_item_title_color_normal_2 = 2131099654;
    public final static int read_text = 2131099665;
    public final static int read_text_select = 2131099667;
    public final static int read_title = 2131099666;
    public final static int transparent = 2131099648;
}
