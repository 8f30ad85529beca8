/*
 * A settings row for the auto-read switch; when spoken, it reads the label and the current state
 * joined by a comma, for example "label,开启".
 */
package com.elvator.news;

import com.elvator.common.CommonListItem;

final class AutoReadSwitchItem extends CommonListItem {
    final NewsSettingsFragment settingsFragment;

    AutoReadSwitchItem(NewsSettingsFragment fragment, String label, String state) {
        super(0x7f090134, label, state);
        settingsFragment = fragment;
    }

    protected final String getSpeakString() {
        return cmdStr + "," + cmdDes;
    }
}
