/*
 * Settings screen for the separate voice used when reading news. fillListView builds one row per
 * itemIds entry, finds the VoiceOptionFragment whose settingId matches, and shows the stored
 * ConfigLoader value beside it. Tapping role, sound effect, speaking style, digit reading or word
 * reading enters the matching option fragment, which saves the choice and calls back into
 * refreshListView. Speed, volume and pitch instead open SelectorWidget for a result, which
 * onActivityResult stores. Each saved change is followed by ConfigLoader.save and
 * TtsUtils.clearParams.
 */
package com.elvator.news.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtil;
import com.elvator.common.CommonListItem;
import com.elvator.common.ConfigLoader;
import com.elvator.common.ListItem;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.news.R;
import com.elvator.news.service.ReadSettings;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

/**
 * 新闻阅读独立语音设置
 */

public final class NewsVoiceSettingsFragment extends CommonListFragment {

    /**
     * Voice list in pairs: each voice name id is followed by its tip id. The role fragment shows
     * every entry, and the row at position i selects optionValues[i].
     */
    int[] optionNameIds = {
            R.string.voice_xiaoyan, R.string.voice_xiaoyan_tip,
            R.string.voice_xiaoyan_enhance, R.string.voice_xiaoyan_enhance_tip,
            R.string.voice_xiaoyu, R.string.voice_xiaoyu_tip,
            R.string.voice_vinn, R.string.voice_vinn_tip,
            R.string.voice_xiaoping, R.string.voice_xiaoping_tip,
            R.string.voice_jiajia, R.string.voice_jiajia_tip,
            R.string.voice_xiaomei, R.string.voice_xiaomei_tip,
            R.string.voice_xiaolin, R.string.voice_xiaolin_tip,
            R.string.voice_henry, R.string.voice_henry_tip,
    };

    /**
     * Order of the rows on this screen: fillListView walks this array, not the fragments array, so
     * reordering it reorders the screen.
     */
    int[] itemIds = {
            R.string.settings_item_role,
            R.string.settings_item_play_speed,
            R.string.settings_item_volume,
            R.string.settings_item_pitch,
            R.string.settings_item_read_digit,
            R.string.settings_item_read_word,
            R.string.settings_item_speak_style,
            R.string.settings_item_volumetric,
    };

    // 与 optionNameIds 一一对应的发音人取值，带 0x80 标志的取值需要较新版本的读屏应用
    int[] optionValues = {3, 131, 4, 132, 51, 179, 52, 180, 53, 181, 54, 182, 55, 183, 15, 143, 56, 184};

    /**
     * A role value with the 0x80 flag, such as 131, is a restricted voice.
     */
    static boolean isRestrictedOption(int value) {
        // Checked one value at a time: 179 & 0x80 is 128 but 51 & 0x80 is 0, so every second entry
        // of optionValues is flagged.
        return (value & 0x80) > 0;
    }

    /**
     * Restricted voices are available only with a screen reader newer than version 4238.
     */
    static boolean isPurchased(NewsVoiceSettingsFragment fragment) {
        // VoiceOptionFragment.onCmdItemClicked repeats this same version test inline when a
        // flagged role is tapped.
        return AppUtil.getVersionCode(fragment.mActivity, "com.elvator.phoneapp") > 4238;
    }

    /**
     * Row position last clicked, which refreshListView restores so the focus stays on the row that
     * was just changed.
     */
    private int selectedIndex = 0;

    /**
     * Field initializers run after the super constructor returns and in textual order, so
     * optionNameIds and optionValues must stay declared above this field, or null would be passed.
     * The 3 serves as the default stored role and equals optionValues[0].
     */
    VoiceOptionFragment roleFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_role,
                    3,
                    "IvTTSROLEValue_b",
                    optionNameIds,
                    optionValues,
                    R.string.Voice_Role_1,
                    "，该界面是个列表界面，列出所有的读屏发音人。单指向上或向下拖动，可以试听不同的发音。选中并单击您想要的发音角色，设置成功，返回上一界面");


    /**
     * Values 0 and 1 pair with the two style ids by position; the default 1 shows the second
     * style.
     */
    VoiceOptionFragment speakStyleFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_speak_style,
                    1,
                    "IvTTSSPEAKSTYLE_b",
                    new int[]{
                            R.string.speak_style_one_by_one,
                            R.string.speak_style_flat
                    },
                    new int[]{0, 1},
                    R.string.Voice_TTSSPEAKSTYLE_1,
                    "，该界面是个列表界面，自上而下列出2个选项：一字一顿、平铺直叙。单指向上或向下拖动，可以试听不同的发音风格。选中单击您想要的发音风格，设置成功返回上一界面");

    /**
     * Ids pair with stored values 0, 1 and 2 by position, so when nothing is stored the default 0
     * shows the first option.
     */
    VoiceOptionFragment digitReadingFragment =
            new VoiceOptionFragment(
            this,
            this.mActivity,
            R.string.settings_item_read_digit,
            0,
            "IvTTSREADDIGIT_b",
            new int[]{
                    R.string.auto_judge,
                    R.string.by_digit_code,
                    R.string.by_number_value
            },
            new int[]{0, 1, 2},
            R.string.Voice_TTSREADDIGIT_1,
            "，该界面是个列表界面，自上而下列出3个选项：自动判断、按号码方式读数字、按数值方式读数字。选中单击您想要的数字读法，设置成功返回上一界面");

    /**
     * Same three-value layout as the digit setting, kept under its own key.
     */
    VoiceOptionFragment wordReadingFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_read_word,
                    0,
                    "IvTTSREADWORD_b",
                    new int[]{
                            2131296624,
                            R.string.by_letter,
                            R.string.by_word
                    },
                    new int[]{0, 1, 2},
                    R.string.Voice_TTSREADWORD_1,
                    "，该界面是个列表界面，自上而下列出3个选项：自动判断、按字母方式读、按单词方式读。选中单击您想要的单词读法，设置成功返回上一界面");

    /**
     * With no option arrays, fillListView shows the raw stored number, and a tap opens
     * SelectorWidget rather than this fragment. The default 6 must match the fallbacks in
     * onCmdItemClicked and onActivityResult.
     */
    VoiceOptionFragment speedFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_play_speed,
                    6,
                    "IvTTSSPEEDValue_b",
                    null,
                    null,
                    0,
                    null);

    /**
     * Pitch default 5, equal to the fallbacks used for the selector and for its result.
     */
    VoiceOptionFragment pitchFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_pitch,
                    5,
                    "IvTTSPITCHValue_b",
                    null,
                    null,
                    0,
                    null);

    /**
     * Volume default 0x08, that is 8, the same as the selector fallbacks further down.
     */
    VoiceOptionFragment volumeFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_volume,
                    0x08,
                    "IvTTSVOLUMEValue_b",
                    null,
                    null,
                    0,
                    null);

    /**
     * Eight effect ids pair with stored values 0 to 7 by position, so the default 0 shows the
     * first effect.
     */
    VoiceOptionFragment soundEffectFragment =
            new VoiceOptionFragment(
                    this,
                    this.mActivity,
                    R.string.settings_item_volumetric,
                    0,
                    "IvTTSVEMODE_b",
                    new int[]{
                            R.string.sound_effect_none,
                            R.string.sound_effect_echo,
                            R.string.sound_effect_robot,
                            R.string.sound_effect_chorus,
                            R.string.sound_effect_underwater,
                            R.string.sound_effect_reverberation,
                            R.string.sound_effect_yang,
                            R.string.sound_effect_yin,
                    },
                    new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                    R.string.Voice_TTSVEMODE_1,
                    ",该界面是个列表界面，列出了各种音效，包括：忽远忽近、回声、机器人、合唱、水下、混响和阴阳怪气。选中单击您想要的音效，设置成功后自动返回上一界面");

    VoiceOptionFragment spareDigitReadingFragment =
            new VoiceOptionFragment(
            this,
            this.mActivity,
            R.string.settings_item_read_digit,
            0,
            "IvTTSREADDIGIT_b",
            new int[]{
                    R.string.auto_judge,
                    R.string.by_digit_code,
                    R.string.by_number_value
            },
            new int[]{0, 1, 2},
            R.string.Voice_TTSREADDIGIT_1,
            "，该界面是个列表界面，自上而下列出3个选项：自动判断、按号码方式读数字、按数值方式读数字。选中单击您想要的数字读法，设置成功返回上一界面");

    public NewsVoiceSettingsFragment(CommonListActivity activity) {
        super(activity);
    }

    @Override
    public void fillListView(List<ListItem> list) {
        // Lookup table only: each itemIds entry is matched against these by settingId, so the
        // order here does not affect the screen.
        VoiceOptionFragment[] fragments = new VoiceOptionFragment[]{
                roleFragment,
                soundEffectFragment,
                speakStyleFragment,
                digitReadingFragment,
                wordReadingFragment,
                speedFragment,
                volumeFragment,
                pitchFragment,
        };

        // For each row the inner loop leaves j at the matching fragment, or at fragments.length
        // when none matches, which the test below checks.
        for (int i = 0; i < itemIds.length; ++i) {
            int j;
            for (j = 0; j < fragments.length; ++j) {
                if (itemIds[i] == fragments[j].settingId) {
                    break;
                }
            }
            if (j < fragments.length) {
                // Slider settings such as speed carry no arrays, so the stored integer itself is
                // shown, for example 6 when speed was never set. Such rows are added only when
                // kind is 1, which the VoiceOptionFragment constructor sets.
                if ((fragments[j].boolValues == null) && (fragments[j].optionValues == null)) {
                    if (fragments[j].kind == 1) {
                        int value = ConfigLoader.getInstance().get(fragments[j].prefKey, fragments[j].defaultIndex);
                        list.add(new CommonListItem(itemIds[i], mActivity.getString(itemIds[i]), String.valueOf(value)));
                    }
                } else {
                    // List settings: the stored value is looked up in optionValues, and the string
                    // id at the same position is shown. For example, a stored role of 131 is found
                    // at position 1, so the voice_xiaoyan_tip text appears. A value not in the
                    // array leaves valueStrId at -1, and the row gets a null value.
                    if (fragments[j].kind != 0) {
                        int selectedValue = ConfigLoader.getInstance().get(fragments[j].prefKey, fragments[j].defaultIndex);
                        String cmdName = this.mActivity.getString(itemIds[i]);
                        int valueStrId = -1;
                        for (int k = 0; k < fragments[j].optionValues.length; ++k) {
                            if (fragments[j].optionValues[k] == selectedValue) {
                                valueStrId = fragments[j].optionStrIds[k];
                                break;
                            }
                        }

                        String value = null;
                        if (valueStrId != -1) {
                            value = this.mActivity.getString(valueStrId);
                        }
                        list.add(new CommonListItem(itemIds[i], cmdName, value));
                    } else {
                        boolean valueBool = ConfigLoader.getInstance().get(fragments[j].prefKey, fragments[j].boolValues[fragments[j].defaultIndex]);
                        String cmdName = this.mActivity.getString(itemIds[i]);
                        String value = this.mActivity.getString(fragments[j].optionStrIds[valueBool ? 0 : 1]);
                        list.add(new CommonListItem(itemIds[i], cmdName, value));
                    }
                }
            } else {
                // A row id with no matching fragment gets a plain row with no value.
                list.add(new CommonListItem(itemIds[i], mActivity.getString(itemIds[i])));
            }
        }
    }

    @Override
    public boolean isBackConfirm() {
        // Passes false to ReadSettings.setUserThirdTTSSpeak on every back confirmation, then lets
        // the base class decide whether leaving is allowed.
        ReadSettings.getInstance().setUserThirdTTSSpeak(false);
        return super.isBackConfirm();
    }

    @Override
    public String getPromptText() {
        return "新闻阅读独立语音设置";
    }

    @Override
    public void onCmdItemClicked(CommonListItem item) {
        Intent intent;
        // Speed, volume and pitch open a SelectorWidget for a result, while the other rows enter
        // the prebuilt option fragments. Request codes 5, 4 and 7 must match the cases in
        // onActivityResult.
        switch (item.cmdStrId) {
            case R.string.settings_item_play_speed: {
                // The speed selector ranges from 0 to 10 and starts from the stored speed, or 6.
                intent = new Intent(this.mActivity, SelectorWidget.class);
                intent.putExtra("Selectors", 1);
                intent.putExtra("StartValue1", 0);
                int currentVal = ConfigLoader.getInstance().get("IvTTSSPEEDValue_b", 6);
                intent.putExtra("SpecialForVoiceSpeed_b", true);
                intent.putExtra("EndValue1", 10);
                intent.putExtra("CurrentValue1", currentVal);
                intent.putExtra("CounterPrompt1", ",请设置发音速度，当前速度为");
                intent.putExtra("NextValueWithLimit", true);
                this.mActivity.startActivityForResult(intent, 5);
                break;
            }
            case R.string.settings_item_read_digit: {
                this.mActivity.enter(digitReadingFragment);
                break;
            }
            case R.string.settings_item_read_word: {
                this.mActivity.enter(wordReadingFragment);
                break;
            }
            case R.string.settings_item_volume: {
                // Volume starts its range at 1 rather than 0 and falls back to 8, like
                // volumeFragment.
                intent = new Intent(this.mActivity, SelectorWidget.class);
                intent.putExtra("Selectors", 1);
                intent.putExtra("StartValue1", 1);
                int currentVal = ConfigLoader.getInstance().get("IvTTSVOLUMEValue_b", 8);
                intent.putExtra("EndValue1", 10);
                intent.putExtra("CurrentValue1", currentVal);
                intent.putExtra("CounterPrompt1", ",请设置读屏音量，当前音量为");
                intent.putExtra("SpecialForVoiceVolume", true);
                intent.putExtra("NextValueWithLimit", true);
                this.mActivity.startActivityForResult(intent, 4);
                break;
            }
            case R.string.settings_item_pitch: {
                // The pitch selector ranges from 0 to 10, with fallback 5 and request code 7.
                intent = new Intent(this.mActivity, SelectorWidget.class);
                intent.putExtra("Selectors", 1);
                intent.putExtra("StartValue1", 0);
                int currentVal = ConfigLoader.getInstance().get("IvTTSPITCHValue_b", 5);
                intent.putExtra("EndValue1", 10);
                intent.putExtra("SpecialForVoicePitch", true);
                intent.putExtra("CurrentValue1", currentVal);
                intent.putExtra("CounterPrompt1", ",请设置读屏音调，当前音调为");
                intent.putExtra("NextValueWithLimit", true);
                this.mActivity.startActivityForResult(intent, 7);
                break;
            }
            case R.string.settings_item_role: {
                this.mActivity.enter(roleFragment);
                break;
            }
            case R.string.settings_item_volumetric: {
                this.mActivity.enter(soundEffectFragment);
                break;
            }
            case R.string.settings_item_speak_style: {
                this.mActivity.enter(speakStyleFragment);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Remembers the clicked position after the base handling so that refreshListView can
        // restore it.
        super.onItemClick(adapterView, view, pos, id);
        this.selectedIndex = pos;
    }

    @Override
    public void refreshListView() {
        super.refreshListView();
        // Failures here are printed and swallowed, so callers such as onActivityResult still go on
        // to save and speak.
        try {
            if (this.mActivity.getListView() != null) {
                mActivity.getListView().selectPosition(this.selectedIndex);
            }
            this.mActivity.getListAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes match the ones set in onCmdItemClicked; any other code is ignored.
        switch (requestCode) {
            case 4: {
                if (resultCode == Activity.RESULT_OK) {
                    // If the result has no SelectResult1 extra, the stored volume is kept. The
                    // list is refreshed from the new value before the store is saved and
                    // TtsUtils.clearParams is called, as after every saved voice change on this
                    // screen.
                    int selectedValue = data.getIntExtra("SelectResult1", ConfigLoader.getInstance().get("IvTTSVOLUMEValue_b", 8));
                    ConfigLoader.getInstance().set("IvTTSVOLUMEValue_b", selectedValue);
                    refreshListView();
                    ConfigLoader.getInstance().save();
                    TtsUtils.clearParams();
                    SpeechManager.getInstance().speak("音量设置成功");
                } else {
                    SpeechManager.getInstance().speak("取消设置");
                }
                break;
            }
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    int selectedValue = data.getIntExtra("SelectResult1", ConfigLoader.getInstance().get("IvTTSSPEEDValue_b", 6));
                    ConfigLoader.getInstance().set("IvTTSSPEEDValue_b", selectedValue);
                    refreshListView();
                    ConfigLoader.getInstance().save();
                    TtsUtils.clearParams();
                    SpeechManager.getInstance().speak("语速设置成功");
                } else {
                    // Cancelling speed uses speakNow, while cancelling volume or pitch uses speak.
                    SpeechManager.getInstance().speakNow("取消设置");
                }
                break;
            }
            case 7: {
                if (resultCode == Activity.RESULT_OK) {
                    int selectedValue = data.getIntExtra("SelectResult1", ConfigLoader.getInstance().get("IvTTSPITCHValue_b", 5));
                    ConfigLoader.getInstance().set("IvTTSPITCHValue_b", selectedValue);
                    refreshListView();
                    ConfigLoader.getInstance().save();
                    TtsUtils.clearParams();
                    SpeechManager.getInstance().speak("音调设置成功");
                } else {
                    SpeechManager.getInstance().speak("取消设置");
                }
                break;
            }
        }
    }
}
