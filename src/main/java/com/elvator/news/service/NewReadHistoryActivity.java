/*
 * Shows the news playback history by entering a ReadHistoryFragment, passing itself as both owner
 * and parent activity.
 */
package com.elvator.news.service;

import android.os.Bundle;

import com.elvator.support.ui.CommonListActivity;

public class NewReadHistoryActivity extends CommonListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enter(new ReadHistoryFragment(this, this));
	}
}
