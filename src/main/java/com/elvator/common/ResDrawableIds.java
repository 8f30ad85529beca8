/*
 * Exposes the app's multi-selected drawable id from its R class.
 */
package com.elvator.common;

import com.elvator.news.R;

public final class ResDrawableIds {
    public static final int multiSelected = R.drawable.multi_selected;

    private ResDrawableIds() {
    }
}
