/*
 * One list of choices for a news voice setting, built by NewsVoiceSettingsFragment with a
 * ConfigLoader key, option string ids and the stored values that pair with them by position. The
 * role setting shows the owner's voice list as SpeakItem rows, and other settings show one
 * CommonListItem per option id. Tapping an option stores the paired value, saves, clears TTS
 * params, backs out and makes the owner refresh its rows.
 */
package com.elvator.news.settings;

import com.elvator.common.AppUtil;
import com.elvator.common.CommonListItem;
import com.elvator.common.ConfigLoader;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.news.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class VoiceOptionFragment extends CommonListFragment {

    int[] optionStrIds;
    int settingId;
    int kind;
    int defaultIndex;
    int[] optionValues;
    String prefKey;
    boolean[] boolValues;
    int titleStrId;
    String promptSuffix;
    final NewsVoiceSettingsFragment owner;

    public VoiceOptionFragment(
            NewsVoiceSettingsFragment owner,
            CommonListActivity activity,
            int settingId,
            int defaultValue,
            String prefKey,
            int[] optionStrIds,
            int[] optionValues,
            int titleStrId,
            String promptSuffix) {
        super(activity);
        this.owner = owner;
        this.settingId = settingId;
        // Every instance made here has kind 1 and no boolValues, so taps store an int from
        // optionValues and the owner reads an int back.
        this.kind = 1;
        this.optionStrIds = optionStrIds;
        // defaultValue is kept as defaultIndex, but the owner uses it as the default stored value,
        // not as an array position.
        this.defaultIndex = defaultValue;
        this.prefKey = prefKey;
        this.optionValues = optionValues;
        this.boolValues = null;
        this.titleStrId = titleStrId;
        this.promptSuffix = promptSuffix;
    }

    @Override
    public void fillListView(List<ListItem> list) {
        if (settingId == R.string.settings_item_role) {
            for (int i = 0; i < owner.optionNameIds.length; i++) {
                // Position i in owner.optionNameIds matches the same position in optionStrIds and
                // optionValues, because the role fragment is built from those same arrays.
                list.add(new SpeakItem(owner, i, this.mActivity.getString(owner.optionNameIds[i])));
            }
        } else {
            for (int i = 0; i < optionStrIds.length; ++i) {
                list.add(new CommonListItem(optionStrIds[i], this.mActivity.getString(optionStrIds[i])));
            }
        }
    }

    @Override
    public String getPromptText() {
        return this.mActivity.getString(titleStrId) + promptSuffix;
    }

    @Override
    public void onCmdItemClicked(CommonListItem item) {
        int resId = item.cmdStrId;
        // 发音人列表项的 cmdStrId 是下标
        if (settingId == R.string.settings_item_role) {
            resId = optionStrIds[resId];
        }
        // Takes the first position holding that string id. With no match nothing is stored, yet
        // the save, back and refresh below still run.
        for (int i = 0; i < optionStrIds.length; ++i) {
            if (optionStrIds[i] != resId) {
                continue;
            }
            if (kind == 0) {
                ConfigLoader.getInstance().set(prefKey, boolValues[i]);
            } else {
                if (settingId == R.string.settings_item_role) {
                    // 带 0x80 标志的发音人需要较新版本的读屏应用
                    if (((optionValues[i] & 0x80) > 0) &&
                            !(AppUtil.getVersionCode(mActivity, "com.elvator.phoneapp") > 4238)) {
                        SpeechManager.getInstance().speak("请安装最新版晨光安卓后再试!");
                        return;
                    }
                }
                ConfigLoader.getInstance().set(prefKey, optionValues[i]);
            }
            break;
        }
        ConfigLoader.getInstance().save();
        TtsUtils.clearParams();
        SpeechManager.getInstance().speakNow("返回");
        mActivity.back();
        owner.refreshListView();
    }
}
