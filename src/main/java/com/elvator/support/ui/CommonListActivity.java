package com.elvator.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.common.gesture.GestureHelper;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.common.view.CommonItemAdapter;
import com.elvator.common.view.CommonListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen that shows a stack of CommonListFragments: entering one speaks its prompt and
 * shows its rows; going back shows the one before, or leaves from the first.
 */
public class CommonListActivity extends Activity {

    public CommonListView mListView;
    public boolean mIsEvaluationVersion;
    protected Context mContext;
    private final List<ListItem> listItems = new ArrayList<ListItem>();
    private final ArrayList<CommonListFragment> fragments = new ArrayList<CommonListFragment>();
    private CommonItemAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mIsEvaluationVersion = TouchFormActivity.mStaticIsEvaluation;
        mListView = new CommonListView(this);
        listAdapter = new CommonItemAdapter(this, listItems);
        mListView.setAdapter(listAdapter);
        setContentView(mListView);
        GestureHelper gesture = new GestureHelper(this, mListView);
        gesture.setEnabled(true);
        gesture.setListener(GestureHelper.SWIPE_RIGHT, new GestureListener() {
            @Override
            public void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
                CommonListFragment current = getCurrentFragment();
                if (current != null) {
                    current.onRightFling();
                }
            }
        });
    }

    public void enter(CommonListFragment fragment) {
        fragments.add(fragment);
        show(fragment);
    }

    public void back() {
        if (fragments.size() <= 1) {
            fragments.clear();
            finish();
            return;
        }
        fragments.remove(fragments.size() - 1);
        show(getCurrentFragment());
    }

    private void show(CommonListFragment fragment) {
        mListView.setOnItemClickListener(fragment);
        fragment.refreshListView();
        mListView.selectPosition(0);
        SpeechManager.getInstance().speakNow(fragment.getPromptText());
    }

    public CommonListFragment getCurrentFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public CommonListView getListView() {
        return mListView;
    }

    public CommonItemAdapter getListAdapter() {
        return listAdapter;
    }

    public List<ListItem> getListItems() {
        return listItems;
    }

    @Override
    public void onBackPressed() {
        CommonListFragment current = getCurrentFragment();
        if (current == null || current.isBackConfirm()) {
            back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonListFragment current = getCurrentFragment();
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
