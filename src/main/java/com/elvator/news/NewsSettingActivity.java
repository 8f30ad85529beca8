/*
 * Opens the news settings screen by entering a NewsSettingsFragment into the common list activity.
 */
package com.elvator.news;

import android.os.Bundle;

import com.elvator.support.ui.CommonListActivity;

/**
 * 新闻设置页面
 */
public class NewsSettingActivity extends CommonListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enter(new NewsSettingsFragment(this));
	}
}
