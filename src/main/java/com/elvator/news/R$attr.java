package com.elvator.news;

/**
 * Attribute IDs, type 0x01, entries 0 to 19: selected_item_bg 2130771968 is 0x7F010000. The same
 * numbers appear in the R$styleable attribute arrays, so the two classes must agree.
 */
public final class R$attr {
    public final static int bb_icon_left = 2130771971;
    public final static int bb_icon_right = 2130771972;
    public final static int bb_roundedCorners = 2130771973;
    public final static int bb_size = 2130771975;
    public final static int bb_text_alignment = 2130771974;
    public final static int bb_text_gravity = 2130771976;
    public final static int bb_type = 2130771970;
    public final static int bct_image = 2130771985;
    public final static int bct_minimal = 2130771987;
    public final static int bct_size = 2130771986;
    public final static int be_roundedCorners = 2130771978;
    public final static int be_state = 2130771979;
    public final static int bt_height = 2130771983;
    public final static int bt_image = 2130771981;
    public final static int bt_inside_padding = 2130771984;
    public final static int bt_roundedCorners = 2130771980;
    public final static int bt_width = 2130771982;
    public final static int fa_icon = 2130771977;
    public final static int pressed_item_bg = 2130771969;
    public final static int selected_item_bg = 2130771968;
}
