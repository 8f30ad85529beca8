package com.elvator.common;

/**
 * Fills or restores the rows of a list level.
 */
public interface ItemListHandler {
    void fillItemList();
}
