package com.elvator.common;

/**
 * A command row: an id (usually the string resource id of its text), the text and a description.
 */
public class CommonListItem extends ListItem {
    public int cmdStrId;
    public String cmdStr;
    public String cmdDes;

    public CommonListItem() {
    }

    public CommonListItem(int id, String text) {
        this(id, text, null);
    }

    public CommonListItem(int id, String text, String desc) {
        this.cmdStrId = id;
        this.cmdStr = text;
        this.cmdDes = desc;
    }

    @Override
    protected String getItem() {
        return cmdStr;
    }

    @Override
    protected String getDescription() {
        return cmdDes;
    }
}
