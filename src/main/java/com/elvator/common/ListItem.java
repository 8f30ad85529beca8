package com.elvator.common;

import com.elvator.common.view.ListItemData;

/**
 * Row model of every list screen: the shown text, an optional description and the spoken text.
 */
public class ListItem extends ListItemData {

    @Override
    protected String getItem() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    /**
     * The item, followed by the description when there is one.
     */
    @Override
    protected String getSpeakString() {
        String item = getItem();
        String description = getDescription();
        if (description == null || description.length() == 0) {
            return item;
        }
        return item + "," + description;
    }
}
