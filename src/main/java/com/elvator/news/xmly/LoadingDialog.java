/*
 * Shows a modal progress dialog that the user cannot cancel with the back key or by touching
 * outside it. Any touch or key release on the dialog speaks the current task name through
 * text-to-speech. dismissLater closes it from any thread by posting the dismiss call to the owning
 * activity's UI thread.
 */
package com.elvator.news.xmly;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.support.Fusion;

public final class LoadingDialog extends ProgressDialog {
  /** 当前正在执行任务的名称 */
  private String taskName;
  
  private final Activity ownerActivity;

  public LoadingDialog(Activity activity, String message) {
    super(activity);
    ownerActivity = activity;
    taskName = message;
    setMessage(message);
    // With both flags off, the user cannot close the dialog, so code must call dismiss or
    // dismissLater.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  private void announceTask() {
    // A null task name leaves touches and key releases silent; otherwise the task name is spoken
    // after a fixed prefix.
    if (taskName != null) {
      Fusion.syncTTS("正在" + taskName);
    }
  }

  /**
   * 触屏手势 任务进度统报
   */
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    announceTask();
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 按键 任务进度统报
   */
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    announceTask();
    return super.onKeyUp(keyCode, event);
  }
  
  /** 在界面线程上关闭对话框 */
  public final void dismissLater() {
    ownerActivity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          // Any exception from dismiss, such as a window that is no longer attached, is only
          // printed.
          dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
