package com.elvator.news;

/**
 * Dimension IDs, type 0x07, entries 0 to 12 from 2131165184 (0x7F070000). A number changed here
 * while the packaged resources stay the same makes lookups miss or return another dimension.
 */
public final class R$dimen {
    public final static int common_guide_act_name_font = 2131165196;
    public final static int common_guide_app_info_width = 2131165195;
    public final static int common_guide_app_name_font = 2131165193;
    public final static int common_guide_app_version_font = 2131165194;
    public final static int common_guide_bg_size = 2131165192;
    public final static int common_list_icon_margin_right = 2131165191;
    public final static int common_list_icon_size = 2131165190;
    public final static int common_list_item_des_size_normal = 2131165189;
    public final static int common_list_item_height = 2131165186;
    public final static int common_list_item_height2 = 2131165187;
    public final static int common_list_item_padding = 2131165185;
    public final static int common_list_item_title_size_normal = 2131165188;
    public final static int config_viewConfigurationTouchSlop = 2131165184;
}
