/*
 * Subclasses supply the row's title, description and spoken text through the three abstract
 * getters, and the public getters pass them on, with a null title bound as an empty string. Every
 * style getter here returns null and expects a caller to fall back to the matching static default,
 * which scales a fixed size by the screen's density.
 */
package com.elvator.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Row model that CommonItemAdapter binds: a title, optional descriptions and an optional icon.
 * The style getters return null for the defaults, which the static getDef* methods give.
 */
public abstract class ListItemData extends ListItemBase {

    protected abstract String getItem();

    protected abstract String getDescription();

    protected abstract String getSpeakString();

    /**
     * The text spoken when the row is focused.
     */
    public final String getSpeakText() {
        return getSpeakString();
    }

    public CharSequence getTransFormedCommonTitle() {
        String item = getItem();
        return item == null ? "" : item;
    }

    public CharSequence getCommonDescription() {
        return getDescription();
    }

    /**
     * Always null here, so a row shows a second description only when a subclass overrides this.
     */
    public CharSequence getCommonDescription2() {
        return null;
    }

    public Drawable getBackground(Context context) {
        return null;
    }

    public TextStyle getTitleFont(Context context) {
        return null;
    }

    public TextStyle getDesFont(Context context) {
        return null;
    }

    /**
     * 96 dp in pixels: at density 2.0 this is 192, with any fraction dropped by the int cast.
     */
    public int getItemHeight2(Context context) {
        return (int) (96 * context.getResources().getDisplayMetrics().density);
    }

    public boolean isMultiSelected() {
        return false;
    }

    public Drawable getCommonIcon(Context context) {
        return null;
    }

    /**
     * -1 stands for no icon resource.
     */
    public int getCommonIconId() {
        return -1;
    }

    public Rect getIconSize(Context context) {
        return null;
    }

    public static Drawable getDefBackground(Context context) {
        return null;
    }

    /**
     * 22 sp in opaque white: at scaledDensity 3.0 the size is 66 pixels.
     */
    public static TextStyle getDefTitleFont(Context context) {
        return new TextStyle(22 * context.getResources().getDisplayMetrics().scaledDensity, 0xFFFFFFFF);
    }

    /**
     * 16 sp in light grey, smaller than the title.
     */
    public static TextStyle getDefDesFont(Context context) {
        return new TextStyle(16 * context.getResources().getDisplayMetrics().scaledDensity, 0xFFCCCCCC);
    }

    /**
     * A square at the origin, 32 dp a side: at density 1.5 that is 48 by 48 pixels.
     */
    public static Rect getDefIconSize(Context context) {
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        return new Rect(0, 0, size, size);
    }
}
