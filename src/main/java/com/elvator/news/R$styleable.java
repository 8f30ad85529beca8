package com.elvator.news;

/**
 * Each *Attrs array lists attribute IDs in ascending order. Framework IDs (0x0101xxxx, such as
 * 16842766) come before this package's 0x7F01xxxx IDs, because Android's styled-attribute lookup
 * expects a sorted array. Each Name_attr constant is that attribute's index in the matching array.
 */
public final class R$styleable {
    public final static int BootstrapButton_android_enabled = 0;
    public final static int BootstrapButton_android_layout_weight = 4;
    public final static int BootstrapButton_android_layout_width = 2;
    public final static int BootstrapButton_android_text = 3;
    public final static int BootstrapButton_android_textSize = 1;
    public final static int BootstrapButton_bb_icon_left = 6;
    public final static int BootstrapButton_bb_icon_right = 7;
    public final static int BootstrapButton_bb_roundedCorners = 8;
    public final static int BootstrapButton_bb_size = 10;
    public final static int BootstrapButton_bb_text_alignment = 9;
    public final static int BootstrapButton_bb_text_gravity = 11;
    public final static int BootstrapButton_bb_type = 5;
    public final static int BootstrapCircleThumbnail_android_text = 0;
    public final static int BootstrapCircleThumbnail_bct_image = 1;
    public final static int BootstrapCircleThumbnail_bct_minimal = 3;
    public final static int BootstrapCircleThumbnail_bct_size = 2;
    public final static int BootstrapEditText_android_enabled = 0;
    public final static int BootstrapEditText_android_hint = 3;
    public final static int BootstrapEditText_android_text = 2;
    public final static int BootstrapEditText_android_textSize = 1;
    public final static int BootstrapEditText_be_roundedCorners = 4;
    public final static int BootstrapEditText_be_state = 5;
    public final static int BootstrapThumbnail_android_text = 0;
    public final static int BootstrapThumbnail_bt_height = 4;
    public final static int BootstrapThumbnail_bt_image = 2;
    public final static int BootstrapThumbnail_bt_inside_padding = 5;
    public final static int BootstrapThumbnail_bt_roundedCorners = 1;
    public final static int BootstrapThumbnail_bt_width = 3;
    public final static int CommonListView_pressed_item_bg = 1;
    public final static int CommonListView_selected_item_bg = 0;
    public final static int FontAwesomeText_fa_icon = 0;
    /**
     * BootstrapButton_bb_type is 5 because BootstrapButtonAttrs[5] is 2130771970, R$attr.bb_type.
     * Reordering or inserting an element shifts every later index. final fixes only the array
     * reference, so an element written at run time is seen by every reader, unlike the inlined int
     * constants.
     */
    public final static int[] BootstrapButtonAttrs = new int[]{16842766, 16842901, 16842996, 16843087, 16843137, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
    public final static int[] BootstrapCircleThumbnailAttrs = new int[]{16843087, 2130771985, 2130771986, 2130771987};
    public final static int[] BootstrapEditTextAttrs = new int[]{16842766, 16842901, 16843087, 16843088, 2130771978, 2130771979};
    public final static int[] BootstrapThumbnailAttrs = new int[]{16843087, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public final static int[] CommonListViewAttrs = new int[]{2130771968, 2130771969};
    public final static int[] FontAwesomeTextAttrs = new int[]{2130771977};
}
