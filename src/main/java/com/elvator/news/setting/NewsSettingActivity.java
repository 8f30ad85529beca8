/*
 * Opens a list-style screen and fills it with a new news settings fragment built around this
 * activity.
 */
package com.elvator.news.setting;

import android.os.Bundle;

import com.elvator.news.NewsSettingsFragment;
import com.elvator.support.ui.CommonListActivity;

public class NewsSettingActivity extends CommonListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enter(new NewsSettingsFragment(this));
    }

}
