/*
 * The constructor finds the row's title, two description views and icon by id once, so later binds
 * reuse them instead of searching the row again. The view type stays -1 until setViewType is
 * called.
 */
package com.elvator.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.news.R;

/**
 * The views of one row, kept as the row's tag. A view the row layout does not have is null.
 */
public class ViewHolder {
    private final TextView titleView;
    private final TextView descView;
    private final TextView desc2View;
    private final ImageView iconView;
    private int viewType = -1;

    /**
     * Each lookup runs once per row view; the casts assume the ids name a TextView and an
     * ImageView.
     */
    public ViewHolder(View row) {
        this.titleView = (TextView) row.findViewById(R.id.item_title);
        this.descView = (TextView) row.findViewById(R.id.item_desc);
        this.desc2View = (TextView) row.findViewById(R.id.item_desc2);
        this.iconView = (ImageView) row.findViewById(R.id.item_icon);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getDesc2View() {
        return desc2View;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
