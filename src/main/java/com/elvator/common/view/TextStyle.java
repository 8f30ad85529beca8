package com.elvator.common.view;

/**
 * A text size in pixels and a colour.
 */
public final class TextStyle {
    public final float size;
    public final int color;

    public TextStyle(float size, int color) {
        this.size = size;
        this.color = color;
    }
}
