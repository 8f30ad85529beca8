package com.elvator.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtil;
import com.elvator.common.ContentDetailView;
import com.elvator.common.DialogActivity;
import com.elvator.common.SpeechManager;

class PushMsgActivity$5 implements AdapterView.OnItemClickListener
{
  /**
   * The enclosing activity; curPushMessage is read from it on every click.
   */
  final PushMsgActivity activity;

  PushMsgActivity$5(PushMsgActivity pushMsgActivity)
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
