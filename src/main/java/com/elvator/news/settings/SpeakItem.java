package com.elvator.news.settings;

import com.elvator.common.CommonListItem;

final class SpeakItem extends CommonListItem {
    final NewsVoiceSettingsFragment owner;

    SpeakItem(NewsVoiceSettingsFragment fragment, int id, String label) {
        super(id, label);
        this.owner = fragment;
    }

    @Override
    protected final String getDescription() {
        return "";
    }

    @Override
    protected final String getItem() {
        return this.cmdStr;
    }

    @Override
    protected final String getSpeakString() {
        // Restricted options ask the user to install a newer host app instead of speaking the role tag
        int value = this.owner.optionValues[this.cmdStrId];
        if (NewsVoiceSettingsFragment.isRestrictedOption(value) && !NewsVoiceSettingsFragment.isPurchased(this.owner)) {
            return this.cmdStr + ",\u8bf7\u5b89\u88c5\u6700\u65b0\u7248\u70b9\u660e\u5b89\u5353\u540e\u518d\u8bd5!";
        }
        // The "[m<value>]" prefix is the role tag of TtsUtils.getParams, so the label is spoken
        // with that role's voice.
        return "[m" + value + "]" + this.cmdStr;
    }
}
