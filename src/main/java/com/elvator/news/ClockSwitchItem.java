/*
 * A settings row for the timed news switch; when spoken, it reads the label and the current state
 * joined by a comma, for example "label,关闭".
 */
package com.elvator.news;

import com.elvator.common.CommonListItem;

final class ClockSwitchItem extends CommonListItem {
    final NewsSettingsFragment settingsFragment;

    ClockSwitchItem(NewsSettingsFragment fragment, String label, String state) {
        super(0x7f090135, label, state);
        settingsFragment = fragment;
    }

    protected final String getSpeakString() {
        return cmdStr + "," + cmdDes;
    }
}
