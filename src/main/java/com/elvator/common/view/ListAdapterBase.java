package com.elvator.common.view;

import android.widget.BaseAdapter;

/**
 * Adapter base of the common list screens: it hands out its rows as ListItemBase.
 */
public abstract class ListAdapterBase extends BaseAdapter {

    /**
     * The row model at the index.
     */
    public abstract ListItemBase getItemAt(int index);
}
