/*
 * Screen for one news menu: start passes the chosen id as the cmdId extra, and onCreate shows a
 * NewsMainMenuFragment for it.
 */
package com.elvator.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvator.support.ui.CommonListActivity;

public class NewsMainActivity extends CommonListActivity {

    public static void start(Activity context, int cmdId) {
        Intent intent = new Intent(context, NewsMainActivity.class).putExtra("cmdId", cmdId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int cmdId = getIntent().getIntExtra("cmdId", 0);
        // A missing extra reads as 0, so the activity closes without showing anything.
        if (cmdId == 0) {
            finish();
            return;
        }
        enter(new NewsMainMenuFragment(this, cmdId));
    }
}
