/*
 * The ids are fixed when the class loads, taken from the app's own R class, so the shared common
 * package uses this app's row layouts without depending on any one screen.
 */
package com.elvator.common;

import com.elvator.news.R;

/**
 * The row layouts of CommonItemAdapter, by view type.
 */
public final class ResIds {
    public static final int listItemTitle = R.layout.common_list_item_base;
    public static final int listItemTitleIcon = R.layout.common_list_item_icon;
    public static final int listItemTitleDesc = R.layout.common_list_item_description;
    public static final int listItemTitleDescIcon = R.layout.common_list_item_icon_description;
    public static final int listItemTwoDesc = R.layout.common_list_item_icon_description2;

    private ResIds() {
    }
}
