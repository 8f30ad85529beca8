package com.elvator.common.view;

/**
 * Base of every row model an adapter hands out through getItemAt.
 */
public abstract class ListItemBase {
    /**
     * Returned by the adapter's getItemId.
     */
    public long itemId = -1L;
}
