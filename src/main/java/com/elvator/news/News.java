/*
 * Entry screen of the news app. onCreate sets up the shared utilities, speech and configuration,
 * shows a one-level list of categories, and starts a CommonHelper. A category click opens
 * NewsMainActivity with that entry's id, except the settings entry, which opens
 * NewsSettingActivity. Back on the first level leaves the activity and on deeper levels goes up
 * one level. onDestroy releases the speech service connection and disables TTS.
 */
package com.elvator.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.AppUtil;
import com.elvator.common.CommonHelper;
import com.elvator.common.CommonListItem;
import com.elvator.common.ConfigLoader;
import com.elvator.common.ListForm;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.news.settings.TtsUtils;
import com.stat.agent.StatAgent;

public class News extends ListTouchFormActivity {

    /**
     * Overwritten by each onCreate, so it refers to the screen created most recently.
     */
    private static News instance;
    private CommonHelper helper;

    // the last entry opens the settings
    private int[] categoryIds={
            2131296651,
            2131296652,
            2131296653,
            2131296654,
            2131296655,
            2131296656,
            2131296555
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK reloads the helper's config; other results are
        // ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            helper.updateConfig();
        }
    }

    @Override
    public void onBackPressed() {// 如果是首层界面，则退出应用，否则返回上层界面
        if (mCurrentLevel == 1) {
            SpeechManager.getInstance().speakNow("返回");
            super.onBackPressed();
        } else {
            notifyBackToPreviousLevel(News.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unbinds only when the app holds a connected service; the IllegalArgumentException
            // that unbindService throws for a connection not registered with this context is
            // ignored.
            if (NewsApp.getInstance().speakService != null)
                unbindService(NewsApp.getInstance().serviceConnection);
        } catch (IllegalArgumentException e) {
        }
        TtsUtils.disableTts();
        super.onDestroy();
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            int cmdStrId = ((CommonListItem)mItemList.get(position)).cmdStrId;
            switch (cmdStrId){
                // The settings entry starts NewsSettingActivity through the application context;
                // any other id goes to NewsMainActivity as cmdId, and that activity closes itself
                // for 0.
                case 2131296555:
                    Intent intent = new Intent(getApplication(), NewsSettingActivity.class);
                    startActivity(intent);
                    break;
                default:
                    NewsMainActivity.start(News.this, cmdStrId);
                    break;
            }
        }
    };

    /**
     * The set-up of an entry screen; DMHeadLineActivity runs it too when a search starts it.
     */
    public static void init(Activity activity) {
        AppUtil.attach(activity);
        AppUtil.init(activity);
        SpeechManager.getInstance().init(activity);
        // Reads config.data from the app's private files directory, the same file NewsApp loads.
        ConfigLoader.load(activity.getFilesDir().getAbsolutePath() + "/config.data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set-up runs before the first level is entered and before StatAgent and the helper start.
        init(this);

        instance = this;

        ListForm form = new ListForm(categoryIds, itemClickListener, null,
                null);
        form.setStrings(getString(2131296499), getString(2131296499)+ ", 该界面是个列表界面，每项为不同的新闻类别，选中并点击，进入相应的新闻类别");

        notifyNewLevelEnter(News.this, form);

        StatAgent.init(mContext);

        // onActivityResult later reloads this helper's config.
        helper = new CommonHelper(getString(2131296466), this);
        helper.start();
    }

}
