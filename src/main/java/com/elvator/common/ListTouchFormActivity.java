package com.elvator.common;

import android.app.Activity;
import android.os.Bundle;

import com.elvator.common.view.CommonItemAdapter;
import com.elvator.common.view.CommonListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen with levels: each ListForm entered becomes the current level, and going back shows
 * the level before it again.
 */
public class ListTouchFormActivity extends TouchFormActivity {

    public List<ListItem> mItemList = new ArrayList<ListItem>();
    public CommonItemAdapter mListAdapter;
    protected CommonListView mListView;
    protected int mCurrentLevel = 0;
    private final ArrayList<ListForm> forms = new ArrayList<ListForm>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEnterString = "";
        mListView = new CommonListView(this);
        mListAdapter = new CommonItemAdapter(this, mItemList);
        mListView.setAdapter(mListAdapter);
        setContentView(mListView);
    }

    /**
     * Shows the form as a new level: its fixed rows or its loader, then speaks its title.
     */
    public void notifyNewLevelEnter(Activity activity, ListForm form) {
        forms.add(form);
        mCurrentLevel = forms.size();
        if (form.cmdStrIds != null) {
            mItemList.clear();
            for (int id : form.cmdStrIds) {
                mItemList.add(new CommonListItem(id, activity.getString(id)));
            }
        }
        show(form, form.load);
    }

    /**
     * Leaves the current level and shows the one before through its restorer; from the first
     * level the activity finishes.
     */
    public void notifyBackToPreviousLevel(Activity activity) {
        if (forms.size() <= 1) {
            activity.finish();
            return;
        }
        forms.remove(forms.size() - 1);
        mCurrentLevel = forms.size();
        ListForm form = forms.get(forms.size() - 1);
        if (form.cmdStrIds != null) {
            mItemList.clear();
            for (int id : form.cmdStrIds) {
                mItemList.add(new CommonListItem(id, activity.getString(id)));
            }
        }
        show(form, form.restore);
    }

    private void show(ListForm form, ItemListHandler handler) {
        mContextHelpString = form.help;
        if (handler != null) {
            handler.fillItemList();
        }
        mListView.setOnItemClickListener(form.listener);
        mListAdapter.notifyDataSetChanged();
        mListView.selectPosition(0);
        if (form.title != null) {
            SpeechManager.getInstance().speakNow(form.title);
        }
    }
}
