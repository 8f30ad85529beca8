package com.elvator.push;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvator.common.AppUtil;
import com.elvator.common.CommonListItem;
import com.elvator.common.ContentDetailView;
import com.elvator.common.DialogActivity;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.common.view.CommonItemAdapter;
import com.elvator.common.view.CommonListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息界面: shows one push message and lists its four actions (detail, share, delete it,
 * delete all), which ActionClickListener handles.
 *
 * It is opened with the extras PushMsgId and PushMsgContent. The messages are kept in the shared
 * preferences file push_messages, one entry per id: a message shown here is kept there until it is
 * deleted, and an intent with only PushMsgId shows the kept message of that id.
 */
public class PushMsgActivity extends Activity {

	static final String STORE_NAME = "push_messages";

	PushMessage curPushMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences store = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
		String id = getIntent().getStringExtra("PushMsgId");
		String content = getIntent().getStringExtra("PushMsgContent");
		if (id == null) {
			id = String.valueOf(System.currentTimeMillis());
		}
		if (content == null) {
			content = store.getString(id, null);
		} else {
			store.edit().putString(id, content).commit();
		}
		if (content == null) {
			SpeechManager.getInstance().speakNow("没有推送消息");
			finish();
			return;
		}
		curPushMessage = new PushMessage(id, content);

		TextView contentView = new TextView(this);
		contentView.setText(content);
		List<ListItem> items = new ArrayList<ListItem>();
		items.add(new CommonListItem(0, "查看详细内容"));
		items.add(new CommonListItem(1, "分享"));
		items.add(new CommonListItem(2, "删除此消息"));
		items.add(new CommonListItem(3, "删除所有消息"));
		CommonListView listView = new CommonListView(this);
		listView.setAdapter(new CommonItemAdapter(this, items));
		listView.setOnItemClickListener(new ActionClickListener(this));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(contentView);
		layout.addView(listView);
		setContentView(layout);
		listView.selectPosition(0);

		SpeechManager.getInstance().speakNow("推送消息," + content);
	}

	/**
	 * Request code 0 is the confirmation of deleting this message, 1 of deleting all messages; only
	 * a confirmed dialog (RESULT_OK) deletes, and the screen then closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		SharedPreferences store = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
		switch (requestCode) {
		case 0:
			store.edit().remove(curPushMessage.getId()).commit();
			SpeechManager.getInstance().speakNow("已删除此消息");
			finish();
			break;
		case 1:
			store.edit().clear().commit();
			SpeechManager.getInstance().speakNow("已删除所有消息");
			finish();
			break;
		default:
			break;
		}
	}

	private static class ActionClickListener implements AdapterView.OnItemClickListener
	{
		/**
		 * The enclosing activity; curPushMessage is read from it on every click.
		 */
		final PushMsgActivity activity;

		ActionClickListener(PushMsgActivity pushMsgActivity)
		{
			activity = pushMsgActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			Intent intent;
			// List positions map in order to detail, share, delete one and delete all.
			switch (position)
			{
			case 0: 
				SpeechManager.getInstance().speak("进入详细内容界面，");
				intent = new Intent(activity.getApplication(), ContentDetailView.class);
				intent.putExtra("ContentDetail", activity.curPushMessage.getContent());
				intent.putExtra("TextSize", 15);
				activity.startActivity(intent);
				return;
			case 1: 
				SpeechManager.getInstance().speak("进入到分享界面");
				intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.TEXT", activity.curPushMessage.getContent());
				// Starting the SEND intent can throw when no app handles it; the error is only printed.
				try
				{
					// 该机型直接发送，不弹出选择器
					if (AppUtil.getDeviceModel().equals("GiONEE_W900_GiONEE")) {
						activity.startActivity(intent);
						return;
					}
					activity.startActivity(Intent.createChooser(intent, "Share"));
					return;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return;
				}
			case 2: 
				intent = new Intent(activity.getApplication(), DialogActivity.class);
				intent.putExtra("PromptString", "您确认删除此消息吗？");
				// Request code 0 separates this single-delete confirmation from the delete-all prompt, which
				// uses code 1.
				activity.startActivityForResult(intent, 0);
				return;
			case 3: 
				intent = new Intent(activity.getApplication(), DialogActivity.class);
				intent.putExtra("PromptString", "您确认删除所有消息吗？");
				activity.startActivityForResult(intent, 1);
				return;
			default:
				break;
			}
		}
	}
}
