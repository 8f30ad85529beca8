package com.elvator.news;

/**
 * Layout IDs, type 0x03: activity_titled is 2130903040 (0x7F030000) and selectwidget 2130903065,
 * entry 25. Here name order matches entry order. R$array does not keep that order.
 */
public final class R$layout {
    public final static int activity_titled = 2130903040;
    public final static int common_guide_activity = 2130903041;
    public final static int common_list_item_base = 2130903042;
    public final static int common_list_item_description = 2130903043;
    public final static int common_list_item_icon = 2130903044;
    public final static int common_list_item_icon_description = 2130903045;
    public final static int common_list_item_icon_description2 = 2130903046;
    public final static int content_detail_view = 2130903047;
    public final static int content_detail_view_popup_menu = 2130903048;
    public final static int dialog_activity = 2130903049;
    public final static int dialog_confirm = 2130903050;
    public final static int dialog_date = 2130903051;
    public final static int dialog_input = 2130903052;
    public final static int icon_list_row = 2130903053;
    public final static int list = 2130903054;
    public final static int listnewui = 2130903055;
    public final static int newbrowser = 2130903056;
    public final static int news_auto_read_activity = 2130903057;
    public final static int news_auto_read_item = 2130903058;
    public final static int normal_list = 2130903059;
    public final static int normal_list_item_base = 2130903060;
    public final static int normal_list_item_description = 2130903061;
    public final static int normal_list_item_icon = 2130903062;
    public final static int normal_list_item_icon_description = 2130903063;
    public final static int playmusic = 2130903064;
    public final static int selectwidget = 2130903065;
}
