/*
 * A submenu with two rows: one opens the news voice settings screen, and the other marks reading
 * as using a third-party text-to-speech engine, then opens the system TTS settings.
 */
package com.elvator.news;

import android.content.Intent;

import com.elvator.common.CommonListItem;
import com.elvator.common.SpeechManager;
import com.elvator.news.service.ReadSettings;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class NewsVoiceMenuFragment extends CommonListFragment {
    final NewsSettingsFragment settingsFragment;

    public NewsVoiceMenuFragment(NewsSettingsFragment fragment, CommonListActivity activity) {
        super(activity);
        settingsFragment = fragment;
    }

    public final void fillListView(List list) {
        list.add(new CommonListItem(0x7f090132, mActivity.getString(0x7f090132)));
        list.add(new CommonListItem(0x7f090133, mActivity.getString(0x7f090133)));
    }

    public final String getPromptText() {
        return "\u65B0\u95FB\u5185\u5BB9\u64AD\u62A5\u8BED\u97F3\u8BBE\u7F6E\u754C\u9762";
    }

    public final void onCmdItemClicked(CommonListItem item) {
        // The decimal case labels equal the hex ids 0x7f090132 and 0x7f090133 used for the two
        // rows in fillListView, so the first row opens the voice settings and the second takes the
        // third-party path.
        switch (item.cmdStrId) {
            default:
                break;

            case 2131296562:
                mActivity.enter(new com.elvator.news.settings.NewsVoiceSettingsFragment(mActivity));
                break;

            case 2131296563:
                // The flag is stored before the settings screen is started, so it stays set even
                // if no settings screen can be opened.
                ReadSettings.getInstance().setUserThirdTTSSpeak(Boolean.valueOf(true));
                SpeechManager.getInstance().speakNow("\u8bf7\u5728\u7cfb\u7edf\u7684\u6587\u5b57\u8f6c\u8bed\u97f3(TTS)\u8f93\u51fa\u8bbe\u7f6e\u4e2d\u7b2c\u4e09\u65b9\u8bed\u97f3\u5e93");
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    // If no activity handles the action, the exception is only printed and this
                    // menu stays open.
                    mActivity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }
}
